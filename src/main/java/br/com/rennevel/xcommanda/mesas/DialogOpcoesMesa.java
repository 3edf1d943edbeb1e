/*
 * An alert dialog that holds one Mesa, which setMesa replaces and getMesa returns, and closes
 * itself when its btVoltar button is clicked.
 */
package br.com.rennevel.xcommanda.mesas;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import br.com.rennevel.xcommanda.R;

public class DialogOpcoesMesa extends AlertDialog {
    private Button btVoltar;
    private Mesa mesa;

    protected DialogOpcoesMesa(@NonNull Context context, Mesa mesa) {
        super(context);
        this.mesa = mesa;
    }

    public Mesa getMesa() {
        return mesa;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The button is looked up only when the dialog starts, and the result is used without a
        // null check, so the dialog's content must include an R.id.btVoltar view by then.
        btVoltar = findViewById(R.id.btVoltar);
        btVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMesa(Mesa mesa) {
        this.mesa = mesa;
    }
}
