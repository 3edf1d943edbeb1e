/*
 * Holds one product row of the menu. It finds its views once at construction and fills the title
 * and the formatted price on each bind.
 */
package br.com.rennevel.xcommanda.cardapio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.produto.Produto;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class ProdutoCardapioViewHolder extends ChildViewHolder {
    private View item = null;
    private Context mContext;

    private TextView mTituloProduto, mPrecoProduto;
    private ImageView mFotoProduto;

    public ProdutoCardapioViewHolder(View item, Context context) {
        super(item);
        this.item = item;
        this.mContext = context;
        // Looking the views up once per holder lets recycled rows rebind without searching the
        // layout again.
        mTituloProduto = item.findViewById(R.id.tituloProduto);
        mPrecoProduto = item.findViewById(R.id.precoProduto);
        mFotoProduto = item.findViewById(R.id.fotoProduto);
    }

    public void bind(final Produto produto, final int cdPedido, final int cdMesa) {
        mTituloProduto.setText(produto.getNome());
        // The price is the single argument to the R.string.preco format, so its format specifier
        // must accept the type returned by getPreco.
        mPrecoProduto.setText(mContext.getString(R.string.preco, produto.getPreco()));
    }
}
