/*
 * Binds a list of PedidoBalcao orders to rows showing the client name and Senha. setLista swaps
 * the backing list and refreshes every row. Tapping a row opens FinalizarPedidoActivity with a
 * "balcao" flag set to true and the order's client name, Senha, code and total as extras.
 */
package br.com.rennevel.xcommanda.balcao;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.finalizarpedido.FinalizarPedidoActivity;
import br.com.rennevel.xcommanda.produto.ProdutoOpcao;

import com.j256.ormlite.dao.Dao;

import java.util.Collections;
import java.util.List;

public class PedidoBalcaoAdapter extends RecyclerView.Adapter<PedidoBalcaoAdapter.ItemViewHolder> {

    private Dao<ProdutoOpcao, Integer> mProdutoOpcaoDAO = null;
    private BancoDeDadosHelper BdHelper;
    private Context context;
    /**
     * An immutable empty default, so getItemCount returns 0 before setLista is first called.
     */
    private List<PedidoBalcao> pedidos = Collections.emptyList();

    public PedidoBalcaoAdapter(Context c) {
        context = c;
    }

    /**
     * Keeps the caller's reference instead of copying it. BalcaoActivity depends on this: clearing
     * its own list and calling notifyDataSetChanged empties the rows.
     */
    public void setLista(List<PedidoBalcao> pedidos) {
        this.pedidos = pedidos;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        // Inflates with attachToRoot false, as RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_balcao, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder viewHolder, final int posicao) {
        viewHolder.nmCliente.setText(pedidos.get(posicao).getNomeCliente());
        viewHolder.senha.setText(pedidos.get(posicao).getSenha());

        // A new listener is set on every bind and captures posicao at bind time. If the list
        // changes without a rebind, the tap reads the order now at that index.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, FinalizarPedidoActivity.class);
                // These extra keys and types (boolean, two strings, int, double) are what the
                // receiving activity has to read under the same names.
                intent.putExtra("balcao", true);
                intent.putExtra("nomeCliente", pedidos.get(posicao).getNomeCliente());
                intent.putExtra("senha", pedidos.get(posicao).getSenha());
                intent.putExtra("cdPedido", pedidos.get(posicao).getCodigo());
                intent.putExtra("totalPedido", pedidos.get(posicao).getTotalPedido());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pedidos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row a distinct view type, so RecyclerView never
        // recycles a holder from one position to another; onCreateViewHolder ignores viewType and
        // inflates the same layout each time.
        return position;
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder, so onBindViewHolder only sets text and does not search the
         * view tree again.
         */
        private TextView nmCliente, senha;

        public ItemViewHolder(View view) {
            super(view);
            nmCliente = view.findViewById(R.id.nmCliente);
            senha = view.findViewById(R.id.senha);
        }
    }
}
