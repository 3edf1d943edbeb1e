/*
 * Adapts groups and their products to an expandable RecyclerView, with each Grupo as a parent row
 * and each Produto as a child row. The order context is stored at construction and passed
 * unchanged into every bind. Parent rows get the table code, the counter flag, the customer name
 * and senha. Child rows get the order and table codes.
 */
package br.com.rennevel.xcommanda.cardapio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.grupo.Grupo;
import br.com.rennevel.xcommanda.grupo.GrupoViewHolder;
import br.com.rennevel.xcommanda.produto.Produto;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class CardapioAdapter extends ExpandableRecyclerAdapter<GrupoViewHolder, ProdutoCardapioViewHolder> {

    private Context mContext = null;
    private int cdPedido;
    private int cdMesa;
    private boolean isPedidoBalcao;
    private String nomeCliente;
    private String senha;

    /**
     * Every element of parentItemList must be a Grupo and every child item a Produto, because the
     * bind methods cast without checking.
     */
    public CardapioAdapter(Context context, @NonNull List<? extends ParentListItem> parentItemList, int p_cdPedido, int p_cdMesa, boolean isPedidoBalcao, String nomeCliente, String senha) {
        super(parentItemList);
        this.mContext = context;
        cdPedido = p_cdPedido;
        cdMesa = p_cdMesa;
        this.isPedidoBalcao = isPedidoBalcao;
        this.nomeCliente = nomeCliente;
        this.senha = senha;
    }

    @Override
    public GrupoViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grupo, parentViewGroup, false);
        return new GrupoViewHolder(view, mContext);
    }

    @Override
    public ProdutoCardapioViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_lista_produtos, childViewGroup, false);
        return new ProdutoCardapioViewHolder(view, mContext);
    }

    @Override
    public void onBindParentViewHolder(GrupoViewHolder grupoViewHolder, int parentPosition, ParentListItem parentListItem) {
        Grupo grupo = (Grupo) parentListItem;
        // The group holder receives cdMesa and the counter data but not cdPedido.
        grupoViewHolder.bind(grupo, cdMesa, isPedidoBalcao, nomeCliente, senha);
    }

    @Override
    public void onBindChildViewHolder(ProdutoCardapioViewHolder childViewHolder, int childPosition, Object childListItem) {
        Produto produto = (Produto) childListItem;
        // Child rows get the same cdPedido and cdMesa for every product. In counter mode both are
        // 0.
        childViewHolder.bind(produto, cdPedido, cdMesa);
    }
}
