/*
 * Collects a counter customer's name and senha and passes them, trimmed, to AddItemActivity
 * together with a balcao flag set to true. The form then finishes itself. ButterKnife binding in
 * onCreate has to happen before the click handler runs, because the handler reads the two bound
 * fields.
 */
package br.com.rennevel.xcommanda.balcao;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.pedido.item.AddItemActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Starts a counter order: takes the customer's name and senha and opens the product list in
 * counter mode with them.
 */
public class PedidoBalcaoActivity extends AppCompatActivity {

    @BindView(R.id.input_cliente)
    TextInputEditText inputCliente;
    @BindView(R.id.input_senha)
    TextInputEditText inputSenha;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedido_balcao);
        // Binding has to follow setContentView, since the bound views are looked up in the layout
        // that call inflates.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Novo pedido balcão");
        }
    }

    @OnClick(R.id.btProsseguir)
    public void clickProsseguir() {
        Intent intent = new Intent(this, AddItemActivity.class);
        intent.putExtra("balcao", true);
        // Blank fields are not rejected: trimming turns them into empty strings, and those are
        // still sent on.
        intent.putExtra("nomeCliente", inputCliente.getText().toString().trim());
        intent.putExtra("senha", inputSenha.getText().toString().trim());
        startActivity(intent);
        // Finishing takes this form off the back stack, so Back from the product list does not
        // return here.
        finish();
    }
}
