/*
 * Shows the summary of an order before it is sent, in one of two modes chosen by the "balcao"
 * intent extra: a table order built from ItemPedido rows or a counter order built from ItemBalcao
 * rows, each kept in a local ORMLite table. Every onResume rebuilds that table. The unsent rows
 * (enviado = 0) are set aside, both item tables are wiped, and the unsent rows are put back. The
 * server's items for cdPedido are then added as sent, and the list and the SQL sum are shown.
 * Finishing first creates the order on the server when cdPedido is not positive, then posts only
 * the unsent rows. All server calls use Retrofit's enqueue and share one progress dialog, and most
 * failures close the screen.
 */
package br.com.rennevel.xcommanda.finalizarpedido;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.balcao.ItemBalcao;
import br.com.rennevel.xcommanda.balcao.PedidoBalcao;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.pagamento.PagamentoActivity;
import br.com.rennevel.xcommanda.pedido.Pedido;
import br.com.rennevel.xcommanda.pedido.PedidoJSON;
import br.com.rennevel.xcommanda.pedido.item.AddItemActivity;
import br.com.rennevel.xcommanda.pedido.item.ItemPedido;
import br.com.rennevel.xcommanda.rest.ApiClient;
import br.com.rennevel.xcommanda.rest.ApiInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FinalizarPedidoActivity extends AppCompatActivity {

    private static final String DEBUG_TAG = "FINALIZARPEDIDO";
    private ItemPedido itemPedido;
    private ItemBalcao itemBalcao;
    /**
     * Every row of the local ItemPedido table as last read by atualizar. It is the same list
     * handed to the adapter, so excluirItem indexes it by adapter position.
     */
    private List<ItemPedido> listaItens;
    /**
     * Counter-mode counterpart of listaItens, filled by atualizarBalcao from the ItemBalcao table
     * and given to the adapter through setListaBalcao.
     */
    private List<ItemBalcao> listaItensBalcao;
    /**
     * Table code from the intent, or -1 when the extra is absent. In counter mode it is never read
     * and stays at 0.
     */
    private int cdMesa;
    /**
     * Server order code from the intent, or -1 when absent. A value of 0 or less means the order
     * does not exist on the server yet: finishing creates it first, counter mode still accepts new
     * items, and closing for payment is refused.
     */
    private int cdPedido;

    @BindView(R.id.listaResumo)
    RecyclerView listaResumo;

    @BindView(R.id.btNovoItem)
    Button novoItem;

    @BindView(R.id.btFinalizar)
    Button btFinalizar;

    @BindView(R.id.btFechar)
    Button btFechar;

    @BindView(R.id.valorResumo)
    TextView valorResumo;

    @BindView(R.id.finalizarpedidoactivity)
    View finalizarpedido;


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds the "cliente" and "usuario" codes that go into a newly created order; each falls back
     * to 1 when missing.
     */
    private SharedPreferences configuracoes;

    private BancoDeDadosHelper BdHelper;
    private ApiInterface apiService;
    /**
     * onCreate sets only the pair of DAOs that belongs to the current mode and leaves the other
     * pair null, so each method here must run in its own mode.
     */
    private Dao<ItemPedido, Integer> mItemPedidoDAO = null;
    private Dao<ItemBalcao, Integer> mItemBalcaoDAO = null;
    private Dao<PedidoBalcao, Integer> mPedidoBalcaoDAO = null;
    private Dao<Pedido, Integer> mPedidoDAO = null;


    private FinalizarPedidoAdapter mAdapter;

    /**
     * Sum of the price column of the local item table after the last refresh. It is sent as the
     * new order's total and passed on to payment, and it keeps its previous value if the sum query
     * throws.
     */
    double valorTotal = 0.0d;

    String nomeCliente = "";
    String senha = "";

    /**
     * Shared by every request in this screen. Each new request replaces the reference, so only
     * the latest dialog can be dismissed through it.
     */
    private ProgressDialog progressDialog;
    /**
     * Rows still marked unsent when the last refresh began. enviarItens posts only these, and
     * their count decides whether the finish button is enabled.
     */
    List<ItemPedido> listaItensTemp = new ArrayList<>();
    List<ItemBalcao> listaItensTempBalcao = new ArrayList<>();
    private PedidoJSON pedidoJSON;
    private PedidoBalcao pedidoBalcao;
    private boolean isPedidoBalcao;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalizar_pedido);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        configuracoes = getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        apiService = ApiClient.getClient(this).create(ApiInterface.class);

        // A missing extra means table mode.
        isPedidoBalcao = getIntent().getBooleanExtra("balcao", false);

        Log.d("FinalizarPedidoActivity", "isPedidoBalcao = " + String.valueOf(isPedidoBalcao));

        // Counter mode needs the customer name and password for the order, and it shows the
        // close-for-payment button that clickFechar handles.
        if (isPedidoBalcao) {
            nomeCliente = getIntent().getStringExtra("nomeCliente");
            senha = getIntent().getStringExtra("senha");
            itemBalcao = (ItemBalcao) getIntent().getSerializableExtra("itemBalcao");
            btFechar.setVisibility(View.VISIBLE);
        } else {
            cdMesa = getIntent().getIntExtra("cdMesa", -1);
            itemPedido = (ItemPedido) getIntent().getSerializableExtra("itemPedido");
        }

        // cdPedido is read in both modes, and -1 stands for "not given".
        cdPedido = getIntent().getIntExtra("cdPedido", -1);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        BdHelper = new BancoDeDadosHelper(this);
        try {
            if (isPedidoBalcao) {
                Log.d(DEBUG_TAG, "É balcão");
                mItemBalcaoDAO = BdHelper.getItemBalcaoDAO();
                mPedidoBalcaoDAO = BdHelper.getPedidoBalcaoDAO();
            } else {
                Log.d(DEBUG_TAG, "Não é balcao");
                mItemPedidoDAO = BdHelper.getItemPedidoDAO();
                mPedidoDAO = BdHelper.getPedidoDAO();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (isPedidoBalcao) {
            Log.d(DEBUG_TAG, "É balcão");
            listaItensBalcao = new ArrayList<>();

        } else {
            Log.d(DEBUG_TAG, "Não é balcão");
            listaItens = new ArrayList<>();

        }

        Log.d(DEBUG_TAG, "Código do pedido: " + cdPedido);
        Log.d(DEBUG_TAG, "Código da mesa: " + cdMesa);

        // Rows reach the adapter only through setLista or setListaBalcao in the refresh callbacks,
        // which onResume starts after onCreate.
        mAdapter = new FinalizarPedidoAdapter(this, cdPedido, cdMesa, isPedidoBalcao);

        listaResumo.setLayoutManager(new LinearLayoutManager(this));
        listaResumo.setAdapter(mAdapter);

    }

    /**
     * Rebuilds the local ItemPedido table and the summary. pegarListaTemp runs synchronously
     * first, so the table holds only unsent rows when the request starts. The response then adds
     * the server's items, which are read back together with the unsent rows. If the order were
     * reversed, the wipe in pegarListaTemp would delete the rows that were just downloaded.
     */
    public void atualizar() {
        pegarListaTemp();
        Log.d(DEBUG_TAG, "Codigo do pedido atualizar: " + cdPedido);
        Call<List<ItemPedido>> listaItensPedido = apiService.getItensPedido(cdPedido);
        //Execução assíncrona
        progressDialog = ProgressDialog.show(FinalizarPedidoActivity.this, "Aguarde...", "Atualizando lista de itens...", true, false);

        // Retrofit delivers these callbacks on the Android main thread, which is why they can
        // update views directly.
        listaItensPedido.enqueue(new Callback<List<ItemPedido>>() {
            @Override
            public void onResponse(Call<List<ItemPedido>> call, Response<List<ItemPedido>> response) {
                progressDialog.dismiss();

                // A missing body, as with an error status, adds nothing, and the screen then shows
                // only the unsent rows.
                if (response.body() != null) {
                    for (ItemPedido item : response.body()) {
                        try {
                            //Salva no BD
                            Log.d("CODIGO ITEM PEDI", String.valueOf(item.getCodigo()));
                            // Marking each downloaded row as sent keeps it out of listaItensTemp
                            // at the next refresh. It is wiped there and downloaded again instead
                            // of being posted twice.
                            item.setEnviado(ItemPedido.ENVIADO);
                            mItemPedidoDAO.create(item);
                        } catch (SQLException se) {
                            se.printStackTrace();
                        }
                    }
                }
                try {
                    // Reads back every row, unsent and freshly downloaded, both for display and
                    // for the emptiness check below.
                    listaItens = mItemPedidoDAO.queryForAll();
                    Log.d(DEBUG_TAG, "Lista itens: " + new Gson().toJson(listaItens));
                    Log.d(DEBUG_TAG, "Tamanho da lista mesa: " + listaItens.size());
                    // SUM over an empty table gives NULL, which Double.valueOf cannot parse, so
                    // the query runs only when there is at least one row.
                    if (listaItens.size() > 0) {
                        // For example, two rows with PrecoTotalItem 12.5 and 7.5 produce a single
                        // result row "20.0", so valorTotal becomes 20.0.
                        GenericRawResults<Double> results = mItemPedidoDAO.queryRaw("SELECT SUM(PrecoTotalItem) FROM item_pedido", new RawRowMapper<Double>() {
                            @Override
                            public Double mapRow(String[] columnNames, String[] resultColumns) {
                                return Double.valueOf(resultColumns[0]);
                            }
                        });

                        // The aggregate has one row, and the loop simply takes its value.
                        for (Double soma : results) {
                            valorTotal = soma;
                        }

                        results.close();
                    } else {
                        valorTotal = 0.0;
                    }
                } catch (SQLException se) {
                    se.printStackTrace();
                }

                mAdapter.setLista(listaItens);
                valorResumo.setText(getString(R.string.preco, valorTotal));

                // The finish button tracks whether anything is left to send. With 3 unsent rows it
                // is enabled and given the accent color. With 0 it is disabled and given the
                // disabled accent, even if sent items are listed.
                if (listaItensTemp.size() > 0) {
                    if (!btFinalizar.isEnabled()) {
                        btFinalizar.setEnabled(true);
                        // Context.getColor exists from API 23 (M) onward; older versions go
                        // through ContextCompat.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            btFinalizar.setBackgroundColor(getColor(R.color.colorAccent));
                        } else {
                            btFinalizar.setBackgroundColor(ContextCompat.getColor(FinalizarPedidoActivity.this, R.color.colorAccent));
                        }
                    }
                } else {
                    btFinalizar.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        btFinalizar.setBackgroundColor(getColor(R.color.colorAccentDisabled));
                    } else {
                        btFinalizar.setBackgroundColor(ContextCompat.getColor(FinalizarPedidoActivity.this, R.color.colorAccentDisabled));
                    }
                }

            }

            @Override
            public void onFailure(Call<List<ItemPedido>> call, Throwable t) {
                progressDialog.dismiss();

                // A network-level failure gets an extra hint before the general message. In both
                // cases the screen closes, and the user has to reopen it to retry.
                if (t instanceof IOException) {
                    Toast.makeText(FinalizarPedidoActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                Toast.makeText(FinalizarPedidoActivity.this, "Falha ao obter lista de itens do pedido... Tente novamente!", Toast.LENGTH_LONG).show();
                finalizarActivity();


            }
        });
    }

    /**
     * Counter-mode twin of atualizar. It works on ItemBalcao rows, the PrecoTotal column of
     * item_balcao and setListaBalcao, and keeps the same wipe-then-download order.
     */
    public void atualizarBalcao() {

        pegarListaTempBalcao();

        Call<List<ItemBalcao>> listaItensPedido = apiService.getItensBalcao(cdPedido);
        //Execução assíncrona
        progressDialog = ProgressDialog.show(FinalizarPedidoActivity.this, "Aguarde...", "Atualizando lista de itens...", true, false);

        listaItensPedido.enqueue(new Callback<List<ItemBalcao>>() {
            @Override
            public void onResponse(Call<List<ItemBalcao>> call, Response<List<ItemBalcao>> response) {
                progressDialog.dismiss();
                if (response.body() != null) {
                    for (ItemBalcao item : response.body()) {
                        try {
                            //Salva no BD
                            Log.d("CODIGO ITEM PEDI", String.valueOf(item.getCodigo()));
                            item.setEnviado(ItemBalcao.ENVIADO);
                            mItemBalcaoDAO.create(item);
                        } catch (SQLException se) {
                            se.printStackTrace();
                        }
                    }
                }
                try {
                    listaItensBalcao = mItemBalcaoDAO.queryForAll();
                    if (listaItensBalcao.size() > 0) {
                        // Same empty-table guard as in atualizar. For example, rows priced 8.0 and
                        // 2.0 make valorTotal 10.0.
                        GenericRawResults<Double> results = mItemBalcaoDAO.queryRaw("SELECT SUM(PrecoTotal) FROM item_balcao", new RawRowMapper<Double>() {
                            @Override
                            public Double mapRow(String[] columnNames, String[] resultColumns) {
                                return Double.valueOf(resultColumns[0]);
                            }
                        });

                        for (Double soma : results) {
                            valorTotal = soma;
                        }

                        results.close();
                    } else {
                        valorTotal = 0.0;
                    }
                } catch (SQLException se) {
                    se.printStackTrace();
                }

                mAdapter.setListaBalcao(listaItensBalcao);
                valorResumo.setText(getString(R.string.preco, valorTotal));

                // Same button rule as the table mode, driven by the unsent counter rows captured
                // in pegarListaTempBalcao.
                if (listaItensTempBalcao.size() > 0) {
                    if (!btFinalizar.isEnabled()) {
                        btFinalizar.setEnabled(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            btFinalizar.setBackgroundColor(getColor(R.color.colorAccent));
                        } else {
                            btFinalizar.setBackgroundColor(ContextCompat.getColor(FinalizarPedidoActivity.this, R.color.colorAccent));
                        }
                    }
                } else {
                    btFinalizar.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        btFinalizar.setBackgroundColor(getColor(R.color.colorAccentDisabled));
                    } else {
                        btFinalizar.setBackgroundColor(ContextCompat.getColor(FinalizarPedidoActivity.this, R.color.colorAccentDisabled));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ItemBalcao>> call, Throwable t) {
                progressDialog.dismiss();

                if (t instanceof IOException) {
                    Toast.makeText(FinalizarPedidoActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                Toast.makeText(FinalizarPedidoActivity.this, "Falha ao obter lista de itens do pedido... Tente novamente!", Toast.LENGTH_LONG).show();
                finalizarActivity();


            }
        });
    }

    /**
     * Keeps the unsent counter items and rebuilds the local table from them alone. Both item
     * tables are wiped, including the table-mode one. If the query throws, listaItensTempBalcao
     * keeps its previous contents, and those are what get reinserted.
     */
    private void pegarListaTempBalcao() {
        Log.d("pegarListaTempBalcao", "vai");
        try {
            listaItensTempBalcao = mItemBalcaoDAO.queryBuilder()
                    .where()
                    .eq("enviado", 0)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The query result is held in memory before the wipe; running the wipe first would lose
        // the unsent rows.
        BdHelper.limparItensBalcao();
        BdHelper.limparItensPedido();

        for (ItemBalcao item : listaItensTempBalcao) {
            try {
                mItemBalcaoDAO.create(item);
            } catch (SQLException s) {
                s.printStackTrace();
            }
        }
    }

    /**
     * Table-mode counterpart: captures the ItemPedido rows with enviado = 0 into listaItensTemp,
     * wipes both item tables and reinserts just those rows.
     */
    private void pegarListaTemp() {


        try {
            listaItensTemp = mItemPedidoDAO.queryBuilder()
                    .where()
                    .eq("enviado", 0)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        BdHelper.limparItensBalcao();
        BdHelper.limparItensPedido();

        // After the wipe, the captured objects are the only copy left. An insert that throws drops
        // that item from the local table, but it stays in listaItensTemp and is still sent.
        for (ItemPedido item : listaItensTemp) {
            try {
                mItemPedidoDAO.create(item);
            } catch (SQLException s) {
                s.printStackTrace();
            }
        }
    }

    /**
     * Opens AddItemActivity with the order context. In counter mode this is allowed only before
     * the order exists on the server; with cdPedido 5, for example, a snackbar appears instead.
     * Table mode always opens the item screen.
     */
    @OnClick(R.id.btNovoItem)
    public void clickNovoItem() {


        if (isPedidoBalcao) {


            if (cdPedido <= 0) {

                Intent intent = new Intent(FinalizarPedidoActivity.this, AddItemActivity.class);
                intent.putExtra("cdMesa", cdMesa);
                intent.putExtra("cdPedido", cdPedido);
                intent.putExtra("balcao", isPedidoBalcao);
                // The customer name and password go along only here, in the counter branch.
                if (isPedidoBalcao) {
                    intent.putExtra("senha", senha);
                    intent.putExtra("nomeCliente", nomeCliente);
                }
                startActivity(intent);
            } else {
                // The action's listener is empty. It only gives the indefinite snackbar a button,
                // and tapping that button dismisses the snackbar.
                Snackbar.make(finalizarpedido,"Pedido já finalizado", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Confirmar", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }

        } else {

            // Table mode opens the item screen whatever cdPedido is. The name and password are not
            // added here, because isPedidoBalcao is false in this branch.
            Intent intent = new Intent(FinalizarPedidoActivity.this, AddItemActivity.class);
            intent.putExtra("cdMesa", cdMesa);
            intent.putExtra("cdPedido", cdPedido);
            intent.putExtra("balcao", isPedidoBalcao);
            if (isPedidoBalcao) {
                intent.putExtra("senha", senha);
                intent.putExtra("nomeCliente", nomeCliente);
            }
            startActivity(intent);
        }
    }


    /**
     * The row at posicao in the list shown by the adapter is deleted by its Codigo column.
     */
    public void excluirItem(final int posicao) {
        // Nothing is deleted until the user taps Sim; Cancelar only closes the dialog.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle("Excluir item do pedido.")
                .setMessage("Desejar realmente excluir o item do pedido?")
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // After the delete, the refresh for the current mode runs again. It
                        // rebuilds the table from the unsent rows, downloads the server items
                        // again, and recomputes the total and the button state.
                        if (isPedidoBalcao) {
                            try {

                                DeleteBuilder<ItemBalcao, Integer> deleteBuilder = mItemBalcaoDAO.deleteBuilder();
                                Log.d("codigo excluir", String.valueOf(listaItensBalcao.get(posicao).getCodigo()));

                                // posicao must be a valid index into the list loaded by the last
                                // refresh, because the Codigo value is taken from that list.
                                deleteBuilder.where().eq("Codigo", listaItensBalcao.get(posicao).getCodigo());

                                deleteBuilder.delete();

                            } catch (SQLException se) {
                                se.printStackTrace();
                            }

                            atualizarBalcao();
                        } else {
                            try {

                                DeleteBuilder<ItemPedido, Integer> deleteBuilder = mItemPedidoDAO.deleteBuilder();
                                Log.d("codigo excluir", String.valueOf(listaItens.get(posicao).getCodigo()));

                                deleteBuilder.where().eq("Codigo", listaItens.get(posicao).getCodigo());

                                deleteBuilder.delete();

                            } catch (SQLException se) {
                                se.printStackTrace();
                            }

                            atualizar();
                        }
                    }
                })
                .setNegativeButton("Cancelar", null);
        builder.show();


    }

    /**
     * Finishes a table order. With cdPedido 0 or less, such as the -1 default, the order is first
     * created on the server with the current total and table code, and the items follow only after
     * a successful reply. With a positive cdPedido, the items are posted to that order directly.
     */
    public void enviarPedido() {
        Log.d("CDPEDIDO", String.valueOf(cdPedido));

        if (cdPedido <= 0) {


            pedidoJSON = new PedidoJSON();
            pedidoJSON.setCodPessoa(configuracoes.getInt("cliente", 1));
            pedidoJSON.setCodigo(null);
            pedidoJSON.setCodUsuario(configuracoes.getInt("usuario", 1));
            pedidoJSON.setTotalPedido(valorTotal);
            // The Z in the pattern is a quoted literal, not a zone field, so the formatter is set
            // to UTC to make that suffix true. Locale.US keeps the output in ASCII digits.
            SimpleDateFormat agora = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            agora.setTimeZone(TimeZone.getTimeZone("UTC"));
            pedidoJSON.setRealizadoEm(agora.format(new Date()));
            // cdMesa is the intent value, or -1 if the extra was missing.
            pedidoJSON.setCodigoMesa(cdMesa);
            // The API takes a list, so the single order is wrapped in one.
            List<PedidoJSON> list = new ArrayList<>();
            list.add(pedidoJSON);
            Log.d(DEBUG_TAG, new Gson().toJson(pedidoJSON));
            Log.d(DEBUG_TAG, new Gson().toJson(list));
            Call<ResponseBody> call = apiService.criarPedido(list);
            progressDialog = ProgressDialog.show(this, "Aguarde...", "Criando pedido...", true, false);
            //Execução assíncrona
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    // Retrofit calls onResponse for any HTTP reply, so an error status is handed
                    // to onFailure; the items are sent only to an order the server created.
                    enviarItens();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Any failure, including a non-success status passed on by onResponse, closes
                    // the screen without sending items.
                    progressDialog.dismiss();

                    if (t instanceof IOException) {
                        Toast.makeText(FinalizarPedidoActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                    }
                    t.printStackTrace();
                    Toast.makeText(FinalizarPedidoActivity.this, "Falha ao criar item... Tente novamente!", Toast.LENGTH_LONG).show();
                    finalizarActivity();
                }
            });
        } else {
            enviarItens();
        }
    }

    /**
     * Counter-mode twin of enviarPedido. The new order carries the customer name and password
     * instead of a table code and timestamp, and it is sent with code 0. enviarItensBalcao runs
     * only after the server accepts the order.
     */
    public void enviarPedidoBalcao() {
        if (cdPedido <= 0) {
            pedidoBalcao = new PedidoBalcao();
            pedidoBalcao.setCodPessoa(configuracoes.getInt("cliente", 1));
            pedidoBalcao.setCodigo(0);
            pedidoBalcao.setCodUsuario(configuracoes.getInt("usuario", 1));
            pedidoBalcao.setTotalPedido(valorTotal);
            pedidoBalcao.setNomeCliente(nomeCliente);
            pedidoBalcao.setSenha(senha);

            List<PedidoBalcao> list = new ArrayList<>();
            list.add(pedidoBalcao);
            Log.d("PEDIDO balcao json", new Gson().toJson(pedidoBalcao));
            Log.d("LISTA PEDIDO balcao", new Gson().toJson(list));
            Call<ResponseBody> call = apiService.criarPedidoBalcao(list);
            progressDialog = ProgressDialog.show(this, "Aguarde...", "Criando pedido...", true, false);
            //Execução assíncrona
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progressDialog.dismiss();
                    // An error status is handed to onFailure here as well, so items are never
                    // posted after a rejected order creation.
                    if (!response.isSuccessful()) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    enviarItensBalcao();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();

                    if (t instanceof IOException) {
                        Toast.makeText(FinalizarPedidoActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                    }
                    t.printStackTrace();
                    Toast.makeText(FinalizarPedidoActivity.this, "Falha ao criar item... Tente novamente!", Toast.LENGTH_LONG).show();
                    finalizarActivity();
                }
            });
        } else {
            enviarItensBalcao();
        }
    }

    /**
     * The refresh callbacks enable this button only when they found unsent rows; the mode then
     * picks the request chain.
     */
    @OnClick(R.id.btFinalizar)
    public void clickFinalizar() {
        if (isPedidoBalcao) {
            enviarPedidoBalcao();
        } else {
            enviarPedido();
        }
    }

    /**
     * Posts the unsent rows captured by the last pegarListaTemp; rows downloaded as already sent
     * are not included. On success the local item table is wiped and the screen closes. Any
     * failure also closes it.
     */
    public void enviarItens() {

        Log.d(DEBUG_TAG, "Enviando pedido: " + new Gson().toJson(listaItensTemp));
        Log.d(DEBUG_TAG, "Codigo Pedido: " + cdPedido);

        // The request carries 0 as each item's Codigo instead of the local row code.
        for (int i = 0; i < listaItensTemp.size(); i++) {
            listaItensTemp.get(i).setCodigo(0);
        }

        // listaItensTemp is the snapshot from the last refresh, not a fresh query.
        Call<ResponseBody> call = apiService.enviarItens(listaItensTemp);
        progressDialog = ProgressDialog.show(this, "Aguarde...", "Enviando itens para o pedido...", true, false);
        //Execução assíncrona
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The server holds the items now; their unsent local copies would be sent again.
                BdHelper.limparItensPedido();

                finalizarActivity();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();

                if (t instanceof IOException) {
                    Toast.makeText(FinalizarPedidoActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                Toast.makeText(FinalizarPedidoActivity.this, "Falha ao criar item... Tente novamente!", Toast.LENGTH_LONG).show();
                finalizarActivity();
            }
        });
    }


    /**
     * Posts the unsent counter items, each stamped with the order's password first. Both success
     * and failure close the screen.
     */
    public void enviarItensBalcao() {
        Log.d("temp balcao", new Gson().toJson(listaItensTempBalcao));
        for (int i = 0; i < listaItensTempBalcao.size(); i++) {
            listaItensTempBalcao.get(i).setSenha(senha);
        }

        Call<ResponseBody> call = apiService.enviarItensBalcao(listaItensTempBalcao);
        progressDialog = ProgressDialog.show(this, "Aguarde...", "Enviando itens para o pedido...", true, false);
        //Execução assíncrona
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                finalizarActivity();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();

                if (t instanceof IOException) {
                    Toast.makeText(FinalizarPedidoActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                Toast.makeText(FinalizarPedidoActivity.this, "Falha ao criar item... Tente novamente!", Toast.LENGTH_LONG).show();
                finalizarActivity();
            }
        });
    }

    /**
     * Hands a created counter order to payment with the total from the last refresh. onCreate
     * makes this button visible only in counter mode, which is why isBalcao is sent as true. This
     * screen finishes, so it is not on the back stack behind payment.
     */
    @OnClick(R.id.btFechar)
    public void clickFechar() {
        Intent intent;
        if (cdPedido > 0) {
            intent = new Intent(this, PagamentoActivity.class);
            intent.putExtra("isBalcao", true);
            intent.putExtra("cdPedido", cdPedido);
            intent.putExtra("totalPedido", valorTotal);
            startActivity(intent);
            finish();
        } else {
            // Without a server order there is nothing to pay yet. The action button only dismisses
            // the snackbar.
            Snackbar.make(finalizarpedido,"Pedido ainda não finalizado", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Confirmar", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
        }

    }

    /**
     * Replaces the local Pedido table with the server's orders and then closes the screen.
     * limparPedidos runs before the request, so nothing it removed is restored if the request
     * fails. This method uses mPedidoDAO, which onCreate sets only in table mode.
     */
    public void carregarPedidos() {

        BdHelper.limparPedidos();
        Call<List<Pedido>> pedidos = apiService.getPedidos();
        progressDialog = ProgressDialog.show(this, "Aguarde...", "Atualizando pedidos...", true, false);
        //Execução assíncrona
        pedidos.enqueue(new Callback<List<Pedido>>() {
            @Override
            public void onResponse(Call<List<Pedido>> call, Response<List<Pedido>> response) {

                // The dialog is dismissed after the inserts, so the wait also covers the database
                // writes.
                if (response.body() != null && response.body().size() > 0) {
                    for (Pedido pedido : response.body()) {
                        try {
                            mPedidoDAO.create(pedido);
                        } catch (SQLException se) {
                            se.printStackTrace();
                        }
                    }
                }
                progressDialog.dismiss();

                finalizarActivity();

            }

            @Override
            public void onFailure(Call<List<Pedido>> call, Throwable t) {
                progressDialog.dismiss();

                if (t instanceof IOException) {
                    Toast.makeText(FinalizarPedidoActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                // Unlike the other failure paths, this one leaves the screen open.
                Toast.makeText(FinalizarPedidoActivity.this, "Falha ao obter lista de pedidos... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * The network callbacks and the cancel dialog end the screen through this method; clickFechar
     * calls finish directly.
     */
    public void finalizarActivity() {
        finish();
    }

    /**
     * Runs after onCreate and again on every return, for example from AddItemActivity, so the list
     * and total are refreshed each time. An item screen still referenced by
     * AddItemActivity.activity is closed first, and any exception from that is only printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AddItemActivity.activity != null) {
            try {
                AddItemActivity.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isPedidoBalcao) {
            atualizarBalcao();
        } else {
            atualizar();
        }
    }

    /**
     * Android reports a dialog still showing when its window goes away as a leaked window. This
     * closes the dialog the field points to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
    }

    /**
     * Also closes the dialog when the screen stops. A callback that arrives later calls dismiss on
     * a dialog that is no longer showing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        progressDialog.dismiss();
    }

    /**
     * Asks before leaving. Confirming only closes the screen, leaving the local item table and any
     * server order as they are.
     */
    private void cancelarPedido() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Cancelar item");
        builder.setMessage("Deseja realmente cancelar o item?");
        builder.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                finalizarActivity();

            }
        });
        builder.setNegativeButton("Cancelar", null);
        builder.create();
        builder.show();
    }

    /**
     * Back is intercepted, so the screen closes only through the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        cancelarPedido();
    }

    /**
     * Because super is not called, the default up navigation never runs; the false result reports
     * the event as not handled, and closing is left to the dialog.
     */
    @Override
    public boolean onSupportNavigateUp() {
        cancelarPedido();
        return false;
    }
}
