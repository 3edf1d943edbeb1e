/*
 * Lists payment methods in a RecyclerView, each row pairing a method's description with a currency
 * field for the amount paid with it. Every edit of a field is forwarded to the hosting
 * PagamentoActivity, which keeps the payment list and the remaining balance; the adapter also
 * reads and writes that activity's public total and restante fields directly. A distinct view type
 * per position gives each row its own holder, which the bind-once flag relies on so that each
 * field gets a single watcher. The context passed in must be a PagamentoActivity, since the
 * constructor casts it.
 */
package br.com.rennevel.xcommanda.pagamento;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;

import faranjit.currency.edittext.CurrencyEditText;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collections;
import java.util.List;

public class FormaPagamentoAdapter extends RecyclerView.Adapter<FormaPagamentoAdapter.ItemViewHolder> {

    private Context mContext;
    private List<FormaPagamento> itensForma = Collections.emptyList();
    private PagamentoActivity pagamentoActivity;
    private BigDecimal atual = new BigDecimal("0");
    private BigDecimal temp = new BigDecimal("0");


    public FormaPagamentoAdapter(Context context) {
        mContext = context;
        // Any other context makes this cast throw ClassCastException, so only PagamentoActivity
        // can host this adapter.
        pagamentoActivity = (PagamentoActivity) context;
    }

    public void setLista(List<FormaPagamento> formaPagamentos) {
        itensForma = formaPagamentos;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pagamento, parent, false);
        return new ItemViewHolder(view, mContext, itensForma);
    }

    @Override
    public void onBindViewHolder(final FormaPagamentoAdapter.ItemViewHolder holder, final int posicao) {

        holder.tituloForma.setText(itensForma.get(posicao).getDescricao());
        // Each position has its own holder (see getItemViewType), so a rebind keeps the amount
        // typed and the watcher already added.
        if (holder.vinculado) {
            return;
        }
        holder.vinculado = true;
        // Set before the watcher is attached, so this initial zero is not reported to the activity
        // as a payment.
        holder.editValor.setText("0");

        holder.editValor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    // Captures the amount shown before the edit; if that amount plus the current
                    // remainder exceeds the total, the remainder is reset to the total. Example:
                    // total 50, restante 20 and a field showing 40 give 60 > 50, so restante
                    // becomes 50.
                    atual = BigDecimal.valueOf(holder.editValor.getCurrencyDouble());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (pagamentoActivity.restante.add(atual).compareTo(pagamentoActivity.total) > 0) {
                    pagamentoActivity.restante = pagamentoActivity.total;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Reports the new amount under this row's method code; the activity replaces
                    // any earlier amount for that code, so repeated keystrokes don't stack. On a
                    // parse error the exception is thrown before the call, so no payment is
                    // recorded for that edit.
                    pagamentoActivity.adicionarOuAtualizarPagamento(itensForma.get(posicao).getCodigo(), holder.editValor.getCurrencyDouble());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return itensForma.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so the RecyclerView never
        // hands one row's holder, with its typed amount, to another row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from the method code, matching setHasStableIds(true) in the activity;
        // codes must be distinct for the ids to be unique.
        return itensForma.get(position).getCodigo();
    }


    protected static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tituloForma;
        private CurrencyEditText editValor;
        /**
         * Set on first bind so the watcher and the initial zero are applied only once per holder.
         */
        private boolean vinculado;


        public ItemViewHolder(final View itemView, final Context context, final List<FormaPagamento> lista) {
            super(itemView);
            tituloForma = itemView.findViewById(R.id.tituloForma);
            editValor = itemView.findViewById(R.id.editValor);
        }

    }
}
