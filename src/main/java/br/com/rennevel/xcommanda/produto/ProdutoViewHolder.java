/*
 * Child row of an expandable list that shows a product's name and formatted price. Tapping the row
 * opens a quantity dialog limited to 1–99. Confirming it starts WizardPedidoActivity with the
 * product, the chosen quantity and one of two extra sets. A counter order sends a balcao flag, a
 * senha and a client name, while any other order sends the order code and the table code. The
 * context passed in must be an AddItemActivity, because the dialog layout is inflated with that
 * activity's inflater.
 */
package br.com.rennevel.xcommanda.produto;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.pedido.item.AddItemActivity;
import br.com.rennevel.xcommanda.pedido.item.WizardPedidoActivity;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class ProdutoViewHolder extends ChildViewHolder{

    private View item = null;
    private Context mContext;
    private TextView mTituloProduto;
    private TextView mPrecoProduto;

    public ProdutoViewHolder(View viewItem, Context context){
        super(viewItem);
        item = viewItem;
        mContext = context;

        // The two text views are found once here and reused on every bind when the row is
        // recycled.
        mTituloProduto = item.findViewById(R.id.tituloProduto);
        mPrecoProduto = item.findViewById(R.id.precoProduto);
    }

    /**
     * Each call replaces the row's click listener, so after recycling the dialog uses the latest
     * product and order data.
     */
    public void bind(final Produto produto, final int cdPedido, final int cdMesa, final boolean isPedidoBalcao, final String nomeCliente, final String senha){
        mTituloProduto.setText(produto.getNome());
        // The preco string resource is formatted with the product price as its argument.
        mPrecoProduto.setText(mContext.getString(R.string.preco, produto.getPreco()));

        if(item != null){
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Dialog de quantidade
                    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // This cast throws ClassCastException if the holder was built with any context
                    // other than AddItemActivity.
                    View view = ((AddItemActivity)mContext).getLayoutInflater().inflate(R.layout.dialog_quantidade, null);
                    final NumberPicker numeroQtd = view.findViewById(R.id.numeroQtd);

                    // The picker offers only 1–99, so the quantity sent is never zero or negative.
                    numeroQtd.setMinValue(1);
                    numeroQtd.setMaxValue(99);

                    builder.setView(view);
                    builder.setTitle("Quantidade:");

                    builder.setPositiveButton("Definir", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(mContext, WizardPedidoActivity.class);
                            // putExtra with an object only compiles for Serializable or Parcelable
                            // types, so Produto must stay one of them.
                            intent.putExtra("produto", produto);

                            // Only one branch's extras are sent, so the receiving activity has to
                            // check "balcao" before reading either set.
                            if(isPedidoBalcao){
                                intent.putExtra("balcao", true);
                                intent.putExtra("senha", senha);
                                intent.putExtra("nomeCliente", nomeCliente);
                            } else{
                                intent.putExtra("cdPedido", cdPedido);
                                intent.putExtra("cdMesa", cdMesa);
                            }

                            // The picker value is read when Definir is pressed, so it is the last
                            // number the user scrolled to.
                            intent.putExtra("quantidade", numeroQtd.getValue());
                            mContext.startActivity(intent);
                        }
                    });

                    // Cancelar only closes the dialog and starts nothing.
                    builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    // Back or an outside tap also closes the dialog without starting the wizard.
                    builder.setCancelable(true);
                    builder.create().show();
                }
            });
        }
    }
}
