/*
 * Shows the restaurant's tables as a grid of coloured cells and turns a tap into one of three
 * flows, chosen by the transferir mode given to the constructor. In the two transfer modes a tap
 * asks for confirmation, posts the move to the server through apiService and then finishes the
 * hosting TransferirMesaActivity. In the normal mode a tap first reloads all tables from the
 * server into the local database, then carregarPedidos reloads all orders and either opens
 * AddItemActivity for a free table or shows an options dialog. The fields progressDialog, pedido
 * and alert are shared between the click handler, carregarPedidos, abrirAddItem and the dialog
 * buttons, so these steps rely on running in that order.
 */
package br.com.rennevel.xcommanda.mesas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.finalizarpedido.FinalizarPedidoActivity;
import br.com.rennevel.xcommanda.pagamento.PagamentoActivity;
import br.com.rennevel.xcommanda.pedido.Pedido;
import br.com.rennevel.xcommanda.pedido.item.AddItemActivity;
import br.com.rennevel.xcommanda.pedido.item.ItemTransfereObj;
import br.com.rennevel.xcommanda.rest.ApiInterface;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MesasAdapter extends RecyclerView.Adapter<MesasAdapter.MesaViewHolder> {

    /**
     * Empty until setLista is called, so getItemCount returns 0 and nothing is drawn before then.
     */
    private List<Mesa> mesas = Collections.emptyList();

    private Context mContext;
    private ApiInterface apiService;
    private BancoDeDadosHelper BdHelper;
    /**
     * Index in mesas of the origin table in whole-table transfer mode; it is read with mesas.get,
     * so it must be a valid position in the current list.
     */
    private int posMesaAnterior;
    /**
     * Code of the order item to move in single-item mode, sent as the item's code in the transfer
     * request.
     */
    private int itemPedido;
    // 1 = transfer a whole table, 2 = transfer a single item, otherwise a click opens the table
    private int transferir;
    /**
     * Created by the click handler and reused by carregarPedidos, which changes its message and
     * dismisses it.
     */
    private ProgressDialog progressDialog;
    private Dao<Pedido, Integer> mPedidoDAO = null;
    public Dao<Mesa, Integer> mMesaDAO = null;
    /**
     * Most recent options dialog, kept so the dialog's buttons and abrirAddItem can dismiss it
     * before starting another screen.
     */
    DialogOpcoesMesa alert = null;
    /**
     * Order found for the last clicked table by carregarPedidos; null when that table has none.
     * abrirAddItem and the dialog buttons read it.
     */
    private Pedido pedido = null;

    /**
     * Only stores its collaborators; the list stays empty until setLista supplies the tables.
     */
    MesasAdapter(Context mContext, Dao<Pedido, Integer> mPedidoDAO, ApiInterface apiService,
                 BancoDeDadosHelper bdHelper, Dao<Mesa, Integer> mMesaDAO, int transferir, int posMesaAnterior, int itemPedido) {
        this.mContext = mContext;
        this.mPedidoDAO = mPedidoDAO;
        this.apiService = apiService;
        BdHelper = bdHelper;
        this.mMesaDAO = mMesaDAO;
        this.transferir = transferir;
        this.posMesaAnterior = posMesaAnterior;
        this.itemPedido = itemPedido;
    }


    /**
     * Caches the cell's title, icon and card layout, looked up once per inflated cell rather than
     * on every bind.
     */
    static class MesaViewHolder extends RecyclerView.ViewHolder {
        TextView tituloMesa;
        ImageView imgMesa;
        RelativeLayout layCard;

        private MesaViewHolder(View view) {
            super(view);
            tituloMesa = view.findViewById(R.id.tituloMesa);
            imgMesa = view.findViewById(R.id.imgMesa);
            layCard = view.findViewById(R.id.layCard);
        }
    }

    @Override
    public MesaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_mesas, viewGroup, false);

        return new MesaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MesaViewHolder holder, final int posicao) {
        // The title is built from the R.string.mesa format resource filled with the table number.
        holder.tituloMesa.setText(mContext.getString(R.string.mesa, mesas.get(posicao).getNumeroMesa()));
        // A recycled cell may come from a greyed-out status-3 table.
        holder.layCard.setBackgroundColor(Color.TRANSPARENT);
        holder.itemView.setEnabled(true);

        // Icon tint and title colour follow the table status, each status using its own colour
        // resource.
        if (mesas.get(posicao).getStatus() == Mesa.LIVRE) {
            holder.imgMesa.setColorFilter(ContextCompat.getColor(mContext, R.color.verde));
            holder.tituloMesa.setTextColor(ContextCompat.getColor(mContext, R.color.verde));
        } else if (mesas.get(posicao).getStatus() == Mesa.OCUPADA) {
            holder.imgMesa.setColorFilter(ContextCompat.getColor(mContext, R.color.laranja));
            holder.tituloMesa.setTextColor(ContextCompat.getColor(mContext, R.color.laranja));
        } else if (mesas.get(posicao).getStatus() == Mesa.INDISPONIVEL) {
            // When transferir is above MESA_NAO_TRANSFERIR, an unavailable table is greyed and its
            // cell disabled, and a disabled view does not deliver taps, so it cannot be picked as
            // a destination.
            if (transferir > Mesa.MESA_NAO_TRANSFERIR) {
                holder.layCard.setBackgroundColor(mContext.getResources().getColor(R.color.desabilitado));
                holder.itemView.setEnabled(false);
            }
            holder.imgMesa.setColorFilter(ContextCompat.getColor(mContext, R.color.vermelho));
            holder.tituloMesa.setTextColor(ContextCompat.getColor(mContext, R.color.vermelho));
        }

        // The listener keeps posicao, the position at bind time, and reads mesas only when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                // An occupied destination gets a merge warning, because its items and the origin's
                // end up together; any other destination gets a plain confirmation.
                if (transferir == Mesa.TRANSFERIR_MESA) {
                    if (mesas.get(posicao).getStatus() == Mesa.OCUPADA) {
                        alertDialog.setTitle("ATENÇÃO: União de Mesas");
                        // The origin table is read from this same list at posMesaAnterior, so both
                        // indexes refer to the list passed to setLista.
                        alertDialog.setMessage("Ao transferir a Mesa " + mesas.get(posMesaAnterior).getNumeroMesa() +
                                " para a Mesa " + mesas.get(posicao).getNumeroMesa() +
                                ", todos itens serão adicionados na Mesa de destino. Deseja realmente continuar?");
                    } else {
                        alertDialog.setTitle("Tranferir itens");
                        alertDialog.setMessage("Deseja realmente tranferir os itens da Mesa "
                                + mesas.get(posMesaAnterior).getNumeroMesa() + " para a Mesa " + mesas.get(posicao).getNumeroMesa() + "?");
                    }
                    alertDialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The server call takes a list, so the single origin-to-destination
                            // pair is wrapped in a one-element list.
                            List<MesaTransfereObj> listaMesas = new ArrayList<>();
                            MesaTransfereObj objMesa = new MesaTransfereObj();
                            objMesa.setCodigoMesaOrigem(mesas.get(posMesaAnterior).getCodigo());
                            objMesa.setCodigoMesaDestino(mesas.get(posicao).getCodigo());
                            listaMesas.add(objMesa);
                            Call<ResponseBody> callMesa = apiService.transferirMesa(listaMesas);
                            // The progress dialog is indeterminate and not cancelable, so it
                            // blocks the screen until a callback dismisses it.
                            progressDialog = ProgressDialog.show(mContext, "Aguarde...", "Transferindo mesa...", true, false);
                            callMesa.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // Retrofit calls onResponse for every HTTP response, whatever
                                    // its status code, so an error status gets the failure message.
                                    progressDialog.dismiss();
                                    Toast.makeText(mContext, response.isSuccessful() ? "Mesa transferida com sucesso!" : "Falha ao transferir mesa... Tente novamente!", Toast.LENGTH_SHORT).show();
                                    ((TransferirMesaActivity) mContext).finish();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    progressDialog.dismiss();
                                    // A network IOException shows an extra connection toast. The
                                    // generic failure toast is always shown after it, and the
                                    // screen is closed in both cases.
                                    if (t instanceof IOException) {
                                        Toast.makeText(mContext, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                                    }
                                    t.printStackTrace();
                                    Toast.makeText(mContext, "Falha ao transferir mesa... Tente novamente!", Toast.LENGTH_LONG).show();
                                    ((TransferirMesaActivity) mContext).finish();
                                }
                            });
                        }
                    });
                    // The empty listener only closes the dialog, leaving the screen open for
                    // another choice.
                    alertDialog.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alertDialog.create().show();
                } else if (transferir == Mesa.TRANSFERIR_ITEM) {
                    alertDialog.setTitle("Tranferir item");
                    alertDialog.setMessage("Deseja realmente tranferir o item para a Mesa " + mesas.get(posicao).getNumeroMesa() + "?");
                    alertDialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            List<ItemTransfereObj> list = new ArrayList<>();
                            ItemTransfereObj obj = new ItemTransfereObj();
                            // itemPedido is sent as the item's own code, with the tapped table's
                            // code as the destination.
                            obj.setCodigo(itemPedido);
                            obj.setCodigoMesaDestino(mesas.get(posicao).getCodigo());
                            list.add(obj);
                            Call<ResponseBody> call = apiService.transferirItemMesa(list);
                            // Logs the request body as JSON under the tag "obj transf".
                            Log.d("obj transf", new Gson().toJson(list));
                            progressDialog = ProgressDialog.show(mContext, "Aguarde...", "Transferindo item de mesa...", true, false);
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    progressDialog.dismiss();
                                    Toast.makeText(mContext, response.isSuccessful() ? "Item transferido de Mesa com sucesso!" : "Falha ao transferir mesa... Tente novamente!", Toast.LENGTH_SHORT).show();
                                    ((TransferirMesaActivity) mContext).finish();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    progressDialog.dismiss();
                                    if (t instanceof IOException) {
                                        Toast.makeText(mContext, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                                    }
                                    t.printStackTrace();
                                    Toast.makeText(mContext, "Falha ao transferir mesa... Tente novamente!", Toast.LENGTH_LONG).show();
                                    ((TransferirMesaActivity) mContext).finish();
                                }
                            });
                        }
                    });
                    // A null listener just closes the dialog.
                    alertDialog.setNegativeButton("Não", null);
                    alertDialog.create().show();
                } else {
                    // Normal mode refreshes the tables from the server before opening the tapped
                    // one, so its status and code match the server.
                    Call<List<Mesa>> chamadaMesas = apiService.getMesas();
                    progressDialog = ProgressDialog.show(mContext, "Aguarde...", "Carregando mesas...", true, false);
                    chamadaMesas.enqueue(new Callback<List<Mesa>>() {
                        @Override
                        public void onResponse(Call<List<Mesa>> call, Response<List<Mesa>> response) {
                            // An empty or error response leaves the adapter's list and the stored
                            // tables untouched. Orders are loaded either way. A list replaces the
                            // stored tables, so they hold only the server's copy.
                            if (response.body() != null && response.body().size() > 0) {
                                BdHelper.limparMesas();
                                for (Mesa mesa : response.body()) {
                                    try {
                                        // A failing insert is only logged and skips that one
                                        // table; the others are still stored.
                                        mMesaDAO.create(mesa);

                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }

                                try {
                                    // The list is re-read from the database so the grid shows
                                    // exactly the stored rows. On an SQL error the previous list
                                    // is kept.
                                    mesas = mMesaDAO.queryForAll();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }

                                setLista(mesas);
                            }
                            progressDialog.dismiss();
                            // Orders are loaded even when the table refresh returned nothing.
                            carregarPedidos(posicao);
                        }

                        @Override
                        public void onFailure(Call<List<Mesa>> call, Throwable t) {
                            // On failure carregarPedidos is not called, so the tap ends with no
                            // screen or dialog.
                            progressDialog.dismiss();
                            if (t instanceof IOException) {
                                Toast.makeText(mContext, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                            }
                            t.printStackTrace();
                        }
                    });
                }

            }
        });
    }

    /**
     * Precondition: progressDialog must already exist, since its message is changed before the
     * request. Stored orders are cleared before the request is sent, so a failed request leaves no
     * local orders. On success every returned order is stored, and the first one whose CodigoMesa
     * equals the tapped table's code becomes pedido. A free table then goes straight to
     * abrirAddItem. Any other status shows an options dialog with the order's total and entry
     * time, plus buttons to add items, view the order, transfer the table or close the bill.
     */
    public void carregarPedidos(final int posicao) {
        BdHelper.limparPedidos();
        Call<List<Pedido>> pedidos = apiService.getPedidos();
        progressDialog.setMessage("Carregando pedidos...");
        pedidos.enqueue(new Callback<List<Pedido>>() {
            @Override
            public void onResponse(Call<List<Pedido>> call, Response<List<Pedido>> response) {
                progressDialog.dismiss();
                // A non-2xx reply is passed to onFailure as an HttpException. That is not an
                // IOException, so only the stack trace is printed and no dialog opens.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                List<Pedido> pedidos = response.body();
                if (pedidos.size() > 0) {
                    for (Pedido pedido : pedidos) {
                        try {
                            // A failing insert is logged and skipped, so one bad order does not
                            // stop the rest.
                            mPedidoDAO.create(pedido);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // queryForFirst yields null when no stored order belongs to this table. On an
                    // SQL error pedido keeps its value from an earlier tap.
                    pedido = mPedidoDAO.queryBuilder()
                            .where()
                            .eq("CodigoMesa", mesas.get(posicao).getCodigo()).queryForFirst();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // A free table needs no options, so the add-item screen opens at once, with
                // cdPedido -1 if no order matched.
                if(mesas.get(posicao).getStatus() == Mesa.LIVRE){
                    abrirAddItem(posicao);
                }else{
                    // The Mesa passed here is a new, empty one; what the user sees comes from the
                    // layout set with setView below.
                    alert = new DialogOpcoesMesa(mContext, new Mesa());
                    // The cast requires the adapter's context to be a MesasActivity in this mode.
                    LayoutInflater inflater = ((MesasActivity) mContext).getLayoutInflater();
                    View dialogLayout = inflater.inflate(R.layout.dialog_opcoes_mesa, null);
                    TextView tvNumeroMesa = dialogLayout.findViewById(R.id.numeroMesa);
                    TextView tvPreco = dialogLayout.findViewById(R.id.preco);
                    TextView tvDtEntrada = dialogLayout.findViewById(R.id.dtEntrada);
                    LinearLayout layAddItem = dialogLayout.findViewById(R.id.btAddItem);
                    LinearLayout layVisualizarComanda = dialogLayout.findViewById(R.id.btVisualizarComanda);
                    LinearLayout layTransferir = dialogLayout.findViewById(R.id.btTransferir);
                    LinearLayout layFecharComanda = dialogLayout.findViewById(R.id.btFecharComanda);
                    tvNumeroMesa.setText(mContext.getString(R.string.mesa, mesas.get(posicao).getNumeroMesa()));

                    // Without an order, the price and entry time views keep whatever the layout
                    // defines.
                    if (pedido != null) {
                        tvPreco.setText(mContext.getString(R.string.preco, pedido.getTotalPedido()));

                        // The server time is parsed as UTC. The display format has no time zone
                        // set, so it shows the time in the device's default zone.
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("pt", "BR"));
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        DateFormat formatoExibicao = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("pt", "BR"));
                        Date date = null;
                        try {
                            date = format.parse(pedido.getRealizadoEm());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // A parse error leaves date null, so the entry time stays unset instead of
                        // showing a wrong value.
                        if (date != null) {
                            tvDtEntrada.setText(formatoExibicao.format(date));
                        }
                    }

                    layAddItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alert != null) {
                                alert.dismiss();
                            }
                            abrirAddItem(posicao);
                        }
                    });
                    layVisualizarComanda.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alert != null) {
                                alert.dismiss();
                            }
                            // Opens the order view for this table.
                            Intent intent = new Intent(mContext, FinalizarPedidoActivity.class);
                            intent.putExtra("cdMesa", mesas.get(posicao).getCodigo());
                            // -1, as in abrirAddItem, when the table has no order.
                            intent.putExtra("cdPedido", pedido != null ? pedido.getCodigo() : -1);
                            mContext.startActivity(intent);
                        }
                    });
                    layTransferir.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alert != null) {
                                alert.dismiss();
                            }
                            Intent intent = new Intent(mContext, TransferirMesaActivity.class);
                            // Only the position is passed and no itemPedido extra, so
                            // TransferirMesaActivity picks whole-table mode and uses this position
                            // as the origin index.
                            intent.putExtra("posMesa", posicao);
                            mContext.startActivity(intent);
                        }
                    });
                    layFecharComanda.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alert != null) {
                                alert.dismiss();
                            }
                            // Closing a bill needs the podeFinalizar flag in the "Preferences"
                            // file; a missing key reads as false and denies it.
                            SharedPreferences preferences = mContext.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                            // A missing order is checked before permission, so a table with no
                            // order always gets that message.
                            if (pedido == null) {
                                Toast.makeText(mContext, "Não há pedido aberto para esta mesa!", Toast.LENGTH_LONG).show();
                            } else if (preferences.getBoolean("podeFinalizar", false)) {
                                Intent intent = new Intent(mContext, PagamentoActivity.class);
                                intent.putExtra("cdMesa", mesas.get(posicao).getCodigo());
                                intent.putExtra("cdPedido", pedido.getCodigo());
                                // The total is passed along so the payment screen has the amount
                                // due.
                                intent.putExtra("totalPedido", pedido.getTotalPedido());
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "Você não possui permissão para finalizar uma mesa!", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                    alert.setView(dialogLayout);
                    // Cancelable, so a back press or an outside tap closes the options without any
                    // action.
                    alert.setCancelable(true);
                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<List<Pedido>> call, Throwable t) {
                if (t instanceof IOException) {
                    Toast.makeText(mContext, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Relies on pedido being set by carregarPedidos for the same table; with no order it sends
     * cdPedido -1. Any open options dialog is dismissed first.
     */
    public void abrirAddItem(int posicao) {
        if (alert != null) {
            alert.dismiss();
        }
        Intent intent = new Intent(mContext, AddItemActivity.class);
        if (pedido != null) {
            intent.putExtra("cdPedido", pedido.getCodigo());
        } else {
            intent.putExtra("cdPedido", -1);
        }
        intent.putExtra("cdMesa", mesas.get(posicao).getCodigo());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return mesas.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every cell, since any table may have
     * changed.
     */
    void setLista(List<Mesa> mesas) {
        this.mesas = mesas;
        notifyDataSetChanged();
    }
}
