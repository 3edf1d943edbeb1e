/*
 * Shows groups that expand to list their products, using the ExpandableRecyclerAdapter library.
 * Groups are drawn from item_grupo through GrupoViewHolder and products from item_lista_produtos
 * through ProdutoViewHolder. The order context given to the constructor is passed into every bind
 * call, so each row carries what it needs to act on the current order.
 */
package br.com.rennevel.xcommanda.pedido.item;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.grupo.Grupo;
import br.com.rennevel.xcommanda.grupo.GrupoViewHolder;
import br.com.rennevel.xcommanda.produto.Produto;
import br.com.rennevel.xcommanda.produto.ProdutoViewHolder;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class ItemAdapter extends ExpandableRecyclerAdapter<GrupoViewHolder, ProdutoViewHolder> {

    private Context mContext;
    private int cdPedido, cdMesa;
    private boolean isPedidoBalcao;
    private String nomeCliente, senha;

    /**
     * The list must hold Grupo objects, since onBindParentViewHolder casts each parent item to
     * Grupo; for counter orders cdPedido and cdMesa arrive as 0.
     */
    public ItemAdapter(Context context, @NonNull List<? extends ParentListItem> itemList, int cdPedido, int cdMesa, boolean isPedidoBalcao, String nomeCliente, String senha) {
        super(itemList);
        mContext = context;
        this.cdPedido = cdPedido;
        this.cdMesa = cdMesa;
        this.isPedidoBalcao = isPedidoBalcao;
        this.nomeCliente = nomeCliente;
        this.senha = senha;
    }

    @Override
    public GrupoViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // Inflated against the parent for layout parameters but not attached; the RecyclerView
        // attaches the view itself.
        View grupoView = LayoutInflater.from(mContext).inflate(R.layout.item_grupo, parentViewGroup, false);
        return new GrupoViewHolder(grupoView, mContext);
    }

    @Override
    public ProdutoViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View produtoView = LayoutInflater.from(mContext).inflate(R.layout.item_lista_produtos, childViewGroup, false);
        return new ProdutoViewHolder(produtoView, mContext);
    }

    @Override
    public void onBindParentViewHolder(GrupoViewHolder grupoViewHolder, int position, ParentListItem parentListItem) {
        Grupo grupo = (Grupo) parentListItem;
        // Group rows get the table code and counter details but not cdPedido, which only product
        // rows receive.
        grupoViewHolder.bind(grupo, cdMesa, isPedidoBalcao, nomeCliente, senha);
    }

    @Override
    public void onBindChildViewHolder(ProdutoViewHolder produtoViewHolder, int position, Object childListItem) {
        // Child items are cast to Produto, so each group's child list must contain products.
        Produto produto = (Produto) childListItem;
        produtoViewHolder.bind(produto, cdPedido, cdMesa, isPedidoBalcao, nomeCliente, senha);
    }
}
