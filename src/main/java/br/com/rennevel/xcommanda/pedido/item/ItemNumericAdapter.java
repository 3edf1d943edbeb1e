/*
 * Lists a product's options, each with a plus/minus counter, for a wizard step whose PassoNumeric
 * fragment keeps the running count of chosen units. setLista supplies the options. Each counter
 * change checks the fragment's count against maximo, looks up the option's price for this product
 * in the ProdutoOpcao table, updates the row's price, and adjusts the item held by
 * WizardPedidoActivity: the counter item or the table order item. That adjustment covers its total
 * price and its text, where each chosen option appears as " + N name". The context must be that
 * activity, since the listener casts it.
 */
package br.com.rennevel.xcommanda.pedido.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.balcao.ItemBalcao;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.pedido.PassoNumeric;
import br.com.rennevel.xcommanda.produto.ProdutoOpcao;
import br.com.rennevel.xcommanda.produto.opcao.Opcao;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class ItemNumericAdapter extends RecyclerView.Adapter<ItemNumericAdapter.ItemViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 until setLista is called.
     */
    private List<Opcao> opcoes = Collections.emptyList();
    private List<ProdutoOpcao> produtoOpcoes;
    /**
     * cdProduto keys the price query; maximo caps the fragment's total count of units across all
     * rows.
     */
    private int cdProduto, cdMesa, minimo, maximo;
    private Context context;
    private PassoNumeric fragment;

    // BANCO DE DADOS
    private BancoDeDadosHelper BdHelper;
    private Dao<ProdutoOpcao, Integer> mProdutoOpcaoDAO = null;

    /**
     * One option row: its name, its price for the current count, and the plus/minus counter.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        protected TextView tituloOpcao, precoItem;
        protected ElegantNumberButton btQtdCard;

        public ItemViewHolder(View v) {
            super(v);
            tituloOpcao = v.findViewById(R.id.tituloOpcao);
            precoItem = v.findViewById(R.id.precoOpcao);
            btQtdCard = v.findViewById(R.id.btQtdItem);
        }
    }

    public ItemNumericAdapter(Context context, List<ProdutoOpcao> produtoOpcoes, int cdProduto, int cdMesa, int min, int max, PassoNumeric fragment) {
        this.produtoOpcoes = produtoOpcoes;
        this.cdProduto = cdProduto;
        this.context = context;
        this.cdMesa = cdMesa;
        this.minimo = min;
        this.maximo = max;
        this.fragment = fragment;
    }

    /**
     * Replaces the option list and redraws every row.
     */
    public void setLista(List<Opcao> o) {
        this.opcoes = o;
        notifyDataSetChanged();
    }

    /**
     * Returning the position makes each row a view type of its own, so a holder, with its counter
     * value, is only ever rebound to the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ItemNumericAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_numeric, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int i) {
        // Position read at bind time and captured by the counter listener, which uses it to pick
        // the option and its price.
        final int posicao = holder.getAdapterPosition();

        // BANCO DE DADOS
        BdHelper = new BancoDeDadosHelper(context);
        try {
            mProdutoOpcaoDAO = BdHelper.getProdutoOpcaoDAO();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        holder.tituloOpcao.setText(opcoes.get(posicao).getNome());

        double valor = 0;
        // Shows a zero price until the quantity changes. Each row has its own holder (see
        // getItemViewType), so a rebound row keeps its count and the price shown for it.
        if (holder.btQtdCard.getNumber().equals("0")) {
            holder.precoItem.setText(context.getString(R.string.preco, valor));
        }

        holder.btQtdCard.setOnValueChangeListener(new ElegantNumberButton.OnValueChangeListener() {
            @Override
            public void onValueChange(ElegantNumberButton view, int oldValue, int newValue) {
                // A blocked increase puts the counter back. With maximo 3 and a total of 3,
                // tapping plus from 1 to 2 resets that row to 1 and shows the limit toast;
                // decreases always pass.
                if (fragment.getQtdTotal() >= maximo && newValue > oldValue) {
                    holder.btQtdCard.setNumber(String.valueOf(oldValue));
                    Toast.makeText(context, "Limite atingido!", Toast.LENGTH_SHORT).show();
                } else {
                    Opcao opcao = opcoes.get(posicao);

                    double preco = 0;
                    try {
                        // Takes the first ProdutoOpcao row for this product and option pair; a
                        // failed query leaves the price at 0.
                        preco = mProdutoOpcaoDAO.queryBuilder().where()
                                .eq("CodProduto", cdProduto)
                                .and().eq("CodOpcao", opcoes.get(posicao).getCdOpcao())
                                .queryForFirst().getPreco();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // The row shows the unit price times the new count, for example 2.00 × 3 =
                    // 6.00.
                    holder.precoItem.setText(context.getString(R.string.preco, preco * newValue));

                    if (((WizardPedidoActivity) context).isPedidoBalcao()) {
                        // Counter orders edit the activity's ItemBalcao, and table orders edit its
                        // ItemPedido, by the same rules.
                        ItemBalcao item = ((WizardPedidoActivity) context).getItemBalcao();
                        // Each step adds or subtracts preco × the change in quantity. With a
                        // unit price of 2.00: 0→1 adds 2.00, 1→2 adds 2.00 (total 4.00), 2→1
                        // subtracts 2.00 and 1→0 subtracts 2.00, back to 0. The count moves by one
                        // per step.
                        if (newValue >= oldValue) {
                            item.setPrecoTotal(item.getPrecoTotal() + (preco * (newValue - oldValue)));
                            fragment.setQtdTotal(fragment.getQtdTotal() + 1);
                        } else {
                            item.setPrecoTotal(item.getPrecoTotal() - (preco * (oldValue - newValue)));
                            fragment.setQtdTotal(fragment.getQtdTotal() - 1);
                        }

                        // With an option named Bacon: 0→1 appends " + 1 Bacon" and a newline; 1→2
                        // replaces " + 1 Bacon" with " + 2 Bacon"; 1→0 removes " + 1 Bacon" along
                        // with its newline.
                        if (newValue == 0) {
                            item.setItem(item.getItem().replace(" + " + String.valueOf(oldValue) + " " + opcao.getNome() + "\n", ""));
                        } else if (oldValue == 0 && newValue == 1) {
                            item.setItem(item.getItem() + " + " + String.valueOf(newValue) + " " + opcao.getNome() + "\n");
                        } else if (newValue > 0){
                            item.setItem(item.getItem().replace(" + " + String.valueOf(oldValue) + " " + opcao.getNome(), " + " + String.valueOf(newValue) + " " + opcao.getNome()));
                        }

                        ((WizardPedidoActivity) context).setItemBalcao(item);
                    } else {
                        // Same price, count and text rules as the counter branch, applied to the
                        // table order's item through setPrecoTotalItem.
                        ItemPedido item = ((WizardPedidoActivity) context).getItemPedido();
                        if (newValue >= oldValue) {
                            item.setPrecoTotalItem(item.getPrecoTotalItem() + (preco * (newValue - oldValue)));
                            fragment.setQtdTotal(fragment.getQtdTotal() + 1);
                        } else {
                            item.setPrecoTotalItem(item.getPrecoTotalItem() - (preco * (oldValue - newValue)));
                            fragment.setQtdTotal(fragment.getQtdTotal() - 1);
                        }

                        if (newValue == 0) {
                            item.setItem(item.getItem().replace(" + " + String.valueOf(oldValue) + " " + opcao.getNome() + "\n", ""));
                        } else if (oldValue == 0 && newValue == 1) {
                            item.setItem(item.getItem() + " + " + String.valueOf(newValue) + " " + opcao.getNome() + "\n");
                        } else if (newValue > 0){
                            item.setItem(item.getItem().replace(" + " + String.valueOf(oldValue) + " " + opcao.getNome(), " + " + String.valueOf(newValue) + " " + opcao.getNome()));
                        }

                        ((WizardPedidoActivity) context).setItemPedido(item);
                    }
                }

                // Runs after every change, blocked or not, and logs the fragment's count plus one.
                Log.d("QTD TOTAL", String.valueOf(fragment.getQtdTotal() + 1));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per option in the list last given to setLista.
        return opcoes.size();
    }
}
