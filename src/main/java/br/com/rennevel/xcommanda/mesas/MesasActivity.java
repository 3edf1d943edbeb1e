/*
 * Shows the tables in a three-column grid, first from the local cache and then from the server
 * each time the screen resumes or Atualizar is pressed. A refresh empties local order items,
 * fetches the tables, replaces the cached rows, re-reads them into the adapter and then fetches
 * orders into the order table. Both requests share one progress dialog. The table request is kept
 * in a field so onDestroy can cancel it.
 */
package br.com.rennevel.xcommanda.mesas;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.pedido.Pedido;
import br.com.rennevel.xcommanda.rest.ApiClient;
import br.com.rennevel.xcommanda.rest.ApiInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MesasActivity extends AppCompatActivity {

    /**
     * These are set in onCreate from BdHelper and passed to MesasAdapter, so the adapter and this
     * screen use the same DAO objects.
     */
    public Dao<Pedido, Integer> mPedidoDAO = null;
    public Dao<Mesa, Integer> mMesaDAO = null;

    private ProgressDialog progressDialog;

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    private ApiInterface apiService;
    private Call<List<Mesa>> callMesas;

    private MesasAdapter mAdapter;

    private BancoDeDadosHelper BdHelper;

    /**
     * Starts as an empty list so the adapter gets a non-null list even if the first query fails.
     */
    private List<Mesa> mesas = Collections.emptyList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mesas);

        ButterKnife.bind(this);
        apiService = ApiClient.getClient(MesasActivity.this).create(ApiInterface.class);

        BdHelper = new BancoDeDadosHelper(this);

        try {
            mMesaDAO = BdHelper.getMesaDAO();
            mPedidoDAO = BdHelper.getPedidoDAO();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Carrega os dados do banco de dados ORMLite nos objetos Mesa
        try {
            mesas = mMesaDAO.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MesasAdapter(this, mPedidoDAO, apiService, BdHelper, mMesaDAO, Mesa.MESA_NAO_TRANSFERIR, Mesa.MESA_NAO_TRANSFERIR, Mesa.MESA_NAO_TRANSFERIR);
        mRecyclerView.setAdapter(mAdapter);
        // The cached list is shown at once. onResume follows onCreate, so a server refresh starts
        // right after.
        mAdapter.setLista(mesas);
    }

    @OnClick(R.id.btAtualizar) public void clickAtualizar() {
        carregarMesas();
    }

    @OnClick(R.id.btInicio) public void clickInicio() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        carregarMesas();
    }

    /**
     * The order request is made from inside the table response handler, so orders are fetched only
     * after a non-empty table list has arrived and been stored.
     */
    public void carregarMesas() {
        // A dialog left from an earlier refresh of this screen is closed before a new one opens.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Local items are emptied before the request. The cached tables are replaced only when
        // the server sends a list, so a failed request keeps them for the next start.
        BdHelper.limparItensPedido();

        // Stored so onDestroy can cancel it. Each refresh overwrites the field, so only the latest
        // table request can be cancelled.
        callMesas = apiService.getMesas();

        // The dialog is indeterminate and not cancelable, so the back key cannot close it. It
        // closes on a response, on a failure or in onDestroy.
        progressDialog = ProgressDialog.show(MesasActivity.this, "Aguarde...", "Carregando mesas...", true, false);

        callMesas.enqueue(new Callback<List<Mesa>>() {
            @Override
            public void onResponse(Call<List<Mesa>> call, Response<List<Mesa>> response) {
                progressDialog.dismiss();

                // A null body, which Retrofit gives for an unsuccessful status, or an empty list
                // leaves the cached tables, the adapter and the orders unchanged.
                if (response.body() != null && response.body().size() > 0) {
                    BdHelper.limparMesas();
                    for (Mesa mesa : response.body()) {
                        try {
                            // A row that fails to insert is logged and skipped, so the cache can
                            // hold fewer rows than the server sent.
                            mMesaDAO.create(mesa);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    // Carrega os dados do banco de dados ORMLite nos objetos Mesa
                    try {
                        // The adapter gets the rows as re-read from the database, not the parsed
                        // response, so it shows what was actually stored.
                        mesas = mMesaDAO.queryForAll();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    mAdapter.setLista(mesas);
                    carregarPedidos();
                }
            }

            @Override
            public void onFailure(Call<List<Mesa>> call, Throwable t) {
                progressDialog.dismiss();

                // Only IOException failures get the network toast, unless the screen cancelled
                // the call; any other throwable is just logged.
                if (t instanceof IOException && !call.isCanceled()) {
                    Toast.makeText(MesasActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }

                t.printStackTrace();
            }
        });
    }

    /**
     * Orders are cleared before the request, so a failed or empty response leaves no local orders
     * until the next refresh. Received orders are only stored here, not shown.
     */
    public void carregarPedidos() {

        BdHelper.limparPedidos();

        Call<List<Pedido>> pedidos = apiService.getPedidos();
        // Reuses the dialog created by carregarMesas, which must therefore run first.
        progressDialog.setMessage("Carregando pedidos...");

        pedidos.enqueue(new Callback<List<Pedido>>() {
            @Override
            public void onResponse(Call<List<Pedido>> call, Response<List<Pedido>> response) {
                if (response.body() != null && response.body().size() > 0) {
                    for (Pedido pedido : response.body()) {
                        try {
                            mPedidoDAO.create(pedido);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Pedido>> call, Throwable t) {
                progressDialog.dismiss();

                // This call is not stored and is never cancelled, so there is no isCanceled check
                // here.
                if (t instanceof IOException) {
                    Toast.makeText(MesasActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }

                t.printStackTrace();
                // Shown on every failure, after the network message where that one applies.
                Toast.makeText(MesasActivity.this, "Falha ao obter lista de produtos... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Retrofit reports a cancelled call through onFailure with isCanceled true, and the table
        // handler uses that to skip its network toast.
        callMesas.cancel();
        progressDialog.dismiss();
    }
}
