/*
 * Lists the items of one order in a RecyclerView. The list holds either table items (ItemPedido)
 * or counter items (ItemBalcao), chosen once by isPedidoBalcao in the constructor, and the other
 * list is ignored. setLista and setListaBalcao replace their list and rebind every row. Each row
 * shows the name, total price and quantity. Tapping a row opens a details dialog, and the delete
 * button calls FinalizarPedidoActivity.excluirItem with the row position. A long press on a sent
 * table item offers to move it to another table. The context must be a FinalizarPedidoActivity,
 * because the delete and long-press handlers cast it.
 */
package br.com.rennevel.xcommanda.finalizarpedido;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.balcao.ItemBalcao;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.mesas.TransferirMesaActivity;
import br.com.rennevel.xcommanda.pedido.item.ItemPedido;
import br.com.rennevel.xcommanda.produto.ProdutoOpcao;

import com.j256.ormlite.dao.Dao;

import java.util.Collections;
import java.util.List;

public class FinalizarPedidoAdapter extends RecyclerView.Adapter<FinalizarPedidoAdapter.ItemViewHolder> {

    private Context context;
    private BancoDeDadosHelper BdHelper;
    private int cdPedido, cdMesa;
    private boolean isPedidoBalcao;
    private Dao<ProdutoOpcao, Integer> mProdutoOpcaoDAO = null;
    /**
     * Both lists start empty, so getItemCount returns 0 and no row is bound until data is set.
     */
    private List<ItemPedido> itensPedido = Collections.emptyList();
    private List<ItemBalcao> itensBalcao = Collections.emptyList();

    public FinalizarPedidoAdapter(Context context, int cdPedido, int cdMesa, boolean isPedidoBalcao) {
        this.cdPedido = cdPedido;
        this.context = context;
        this.cdMesa = cdMesa;
        this.isPedidoBalcao = isPedidoBalcao;
    }

    /**
     * Stores the caller's list itself, so the caller and the adapter share one list. Every row is
     * redrawn, not just the rows that changed.
     */
    public void setLista(List<ItemPedido> itens) {
        this.itensPedido = itens;
        notifyDataSetChanged();
    }

    public void setListaBalcao(List<ItemBalcao> itensBalcao) {
        this.itensBalcao = itensBalcao;
        notifyDataSetChanged();
    }

    @Override
    public FinalizarPedidoAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_resumo, viewGroup, false);
        return new FinalizarPedidoAdapter.ItemViewHolder(view, context, itensPedido, itensBalcao);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int posicao) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Detalhes");
                // Back presses and taps outside do not close the dialog, so the Fechar button is
                // the only way out.
                builder.setCancelable(false);

                if (isPedidoBalcao) {
                    // An empty item text shows "Sem detalhes..." instead of a blank message. For
                    // example, an item with text "" shows that placeholder.
                    if(itensBalcao.get(posicao).getItem().equals("")){
                        builder.setMessage("Sem detalhes...");
                    } else {
                        builder.setMessage(itensBalcao.get(posicao).getItem());
                    }
                } else {
                    if(itensPedido.get(posicao).getItem().equals("")){
                        builder.setMessage("Sem detalhes...");
                    } else {
                        builder.setMessage(itensPedido.get(posicao).getItem());
                    }
                }

                // The handler is empty because AlertDialog already dismisses itself when one of
                // its buttons is pressed.
                builder.setNegativeButton("Fechar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        });

        if (isPedidoBalcao) {

            holder.tituloOpcao.setText(itensBalcao.get(posicao).getNomeProduto());

            holder.precoItem.setText(context.getString(R.string.preco, itensBalcao.get(posicao).getPrecoTotal()));

            holder.btExcluir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FinalizarPedidoActivity) context).excluirItem(posicao);
                }
            });

            // The (int) cast truncates any fractional part of the quantity before it is formatted.
            holder.qtdOpcao.setText(context.getString(R.string.quantidade, (int) itensBalcao.get(posicao).getQuantidade()));

            // Sent items hide the delete button.
            if(itensBalcao.get(posicao).getEnviado()==ItemBalcao.ENVIADO) {
                holder.layBtExcluir.setVisibility(View.GONE);
            } else {
                holder.layBtExcluir.setVisibility(View.VISIBLE);
            }
        } else {

            // Any positive getEnviado value enables the transfer option. The delete button, by
            // contrast, is hidden only when the value equals ItemPedido.ENVIADO.
            if (itensPedido.get(posicao).getEnviado() > 0) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        // The layout is inflated without a parent, and the BottomSheetDialog
                        // supplies its layout when setContentView is called.
                        View bottomView = ((FinalizarPedidoActivity)context).getLayoutInflater().inflate(R.layout.bottom_opcoes, null);

                        RelativeLayout transferir = bottomView.findViewById(R.id.opcTransferirItem);

                        final BottomSheetDialog dialog = new BottomSheetDialog(context);

                        transferir.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(context, TransferirMesaActivity.class);
                                // Only the item's code is passed, under the key "itemPedido".
                                // TransferirMesaActivity looks up the item from that code.
                                i.putExtra("itemPedido", itensPedido.get(posicao).getCodigo());
                                context.startActivity(i);
                                // The sheet is dismissed after the new screen starts, so it is not
                                // still open when the user returns.
                                dialog.dismiss();
                            }
                        });

                        dialog.setContentView(bottomView);
                        dialog.show();

                        // Returning true consumes the long press, so the row's click listener
                        // does not also fire when the finger lifts.
                        return true;
                    }
                });
            } else {
                // The holder may have shown a sent item before a refresh moved the rows.
                holder.itemView.setOnLongClickListener(null);
            }

            holder.tituloOpcao.setText(itensPedido.get(posicao).getNomeProduto());

            holder.precoItem.setText(context.getString(R.string.preco, itensPedido.get(posicao).getPrecoTotalItem()));

            holder.btExcluir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((FinalizarPedidoActivity) context).excluirItem(posicao);
                }
            });

            holder.qtdOpcao.setText(context.getString(R.string.quantidade, (int) itensPedido.get(posicao).getQuantidade()));

            // This is the same rule as in the counter branch, here compared against
            // ItemPedido.ENVIADO.
            if(itensPedido.get(posicao).getEnviado()==ItemPedido.ENVIADO) {
                holder.layBtExcluir.setVisibility(View.GONE);
            } else {
                holder.layBtExcluir.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list matches the order type, so the empty list of the
        // other type never adds rows.
        if (isPedidoBalcao) {
            return itensBalcao.size();
        } else {
            return itensPedido.size();
        }
    }

    /**
     * Looks up the row's child views once per inflated row, so binding only sets text, listeners
     * and visibility.
     */
    protected static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tituloOpcao, precoItem, qtdOpcao;
        private RelativeLayout layBtExcluir;
        private ImageButton btExcluir;

        public ItemViewHolder(View itemView, Context context, List<ItemPedido> itensPedido, List<ItemBalcao> itensBalcao) {
            super(itemView);

            tituloOpcao = itemView.findViewById(R.id.tituloOpcao);
            precoItem = itemView.findViewById(R.id.precoOpcao);
            btExcluir = itemView.findViewById(R.id.btExcluir);
            layBtExcluir = itemView.findViewById(R.id.layBtExcluir);
            qtdOpcao = itemView.findViewById(R.id.qtdOpcao);
        }
    }


    /**
     * Each position is its own view type, so a holder is only reused at the same position.
     */
    @Override
    public int getItemViewType(int position) {
        // Positions still shift after a deletion, so a holder can be rebound to a different item.
        // That is why binding resets visibility and the long-press listener every time.
        return position;
    }
}
