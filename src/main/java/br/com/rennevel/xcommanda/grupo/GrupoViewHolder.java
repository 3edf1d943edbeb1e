/*
 * Binds one group header row: it sets the group's title and shows a button only when the group's
 * MultiploSabores parses to 1. The button opens MultiploSaboresActivity for that group and passes
 * either the counter order's client name and password or the table code. It then finishes the
 * hosting screen, so the context must be an AddItemActivity.
 */
package br.com.rennevel.xcommanda.grupo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.multiplo.MultiploSaboresActivity;
import br.com.rennevel.xcommanda.pedido.item.AddItemActivity;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public class GrupoViewHolder extends ParentViewHolder {

    private TextView mTituloGrupo;
    private ImageButton btMultiplo;
    private Context mContext;

    public GrupoViewHolder(View itemView, Context context) {
        super(itemView);

        mTituloGrupo = itemView.findViewById(R.id.tituloGrupo);
        btMultiplo = itemView.findViewById(R.id.btMultiplo);
        mContext = context;
    }

    public void bind(final Grupo grupo, final int cdMesa, final boolean isPedidoBalcao,
                     final String nomeCliente, final String senha) {

        mTituloGrupo.setText(grupo.getNome());
        // A recycled row may have shown the button for another group.
        btMultiplo.setVisibility(View.GONE);

        // A null or empty value leaves the button hidden. Any other value goes to
        // Integer.parseInt, which throws NumberFormatException if the text is not a number. For
        // example, "1" shows the button, while "0" or "2" keep it hidden.
        if ((grupo.getMultiploSabores() != null) && (!grupo.getMultiploSabores().equals(""))) {
            if (Integer.parseInt(grupo.getMultiploSabores()) == 1) {
                btMultiplo.setVisibility(View.VISIBLE);
                btMultiplo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, MultiploSaboresActivity.class);
                        i.putExtra("cdGrupo", grupo.getCdGrupo());
                        // Counter orders are identified by client name and password, and table
                        // orders only by cdMesa. The flag "balcao" tells the next screen which set
                        // of extras to read.
                        if (isPedidoBalcao) {
                            i.putExtra("balcao", true);
                            i.putExtra("nomeCliente", nomeCliente);
                            i.putExtra("senha", senha);
                        } else {
                            i.putExtra("cdMesa", cdMesa);
                        }
                        // The item screen is finished right after the multi-flavour screen starts,
                        // so pressing back from that screen does not return to this list.
                        mContext.startActivity(i);
                        ((AddItemActivity) mContext).finish();
                    }
                });
            }
        }
    }
}
