/*
 * Lists counter orders: it fetches them from the REST API, caches them in a local ORMLite table,
 * and shows them in a RecyclerView through PedidoBalcaoAdapter. The screen first shows whatever is
 * cached, then every onResume clears the list and calls carregarPedidos. That method wipes the
 * local tables, downloads the orders, inserts each one, and re-reads the table into the adapter.
 * The floating button opens PedidoBalcaoActivity, and returning from it triggers onResume, so the
 * list is reloaded after each new order.
 */
package br.com.rennevel.xcommanda.balcao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.rest.ApiClient;
import br.com.rennevel.xcommanda.rest.ApiInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.dao.Dao;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalcaoActivity extends AppCompatActivity {

    /**
     * DAO for the pedidos_balcao table, used both to insert orders from the server and to read the
     * displayed list back.
     */
    public Dao<PedidoBalcao, Integer> mPedidoBalcaoDAO = null;
    private ApiInterface apiService;
    private BancoDeDadosHelper BdHelper;
    private PedidoBalcaoAdapter mAdapter;
    /**
     * The same list object is handed to the adapter by setLista, so clearing it in onResume also
     * empties what the adapter shows.
     */
    private List<PedidoBalcao> pedidosBalcao = new ArrayList<>();
    private ProgressDialog progressDialog;

    @BindView(R.id.recyclerBalcao) RecyclerView recyclerBalcao;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balcao);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Pedidos Balcão");
        }

        apiService =
                ApiClient.getClient(this).create(ApiInterface.class);

        BdHelper = new BancoDeDadosHelper(this);
        try {
            mPedidoBalcaoDAO = BdHelper.getPedidoBalcaoDAO();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Loads the rows cached by the previous session so the list is not blank while the network
        // call runs.
        try {
            pedidosBalcao = mPedidoBalcaoDAO.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BalcaoActivity.this);
        recyclerBalcao.setLayoutManager(linearLayoutManager);

        mAdapter = new PedidoBalcaoAdapter(this);
        recyclerBalcao.setAdapter(mAdapter);
        mAdapter.setLista(pedidosBalcao);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears in place rather than reassigning, so the adapter, which holds this same
        // reference, sees an empty list after notifyDataSetChanged.
        pedidosBalcao.clear();
        mAdapter.notifyDataSetChanged();
        carregarPedidos();
    }

    /**
     * Wired by BalcaoActivity_ViewBinding to the fabNovoPedido button.
     */
    @OnClick(R.id.fabNovoPedido) public void clickNovoPedido() {
        startActivity(new Intent(this, PedidoBalcaoActivity.class));
    }

    /**
     * Clears the local item and order tables before the request, so the cache holds only what this
     * response returns; if the call fails, the tables stay empty.
     */
    public void carregarPedidos() {
        BdHelper.limparItensBalcao();
        BdHelper.limparPedidosBalcao();

        // Indeterminate and not cancelable (the true, false arguments), so the user waits until
        // onResponse or onFailure dismisses it.
        progressDialog = ProgressDialog.show(this, "Aguarde...", "Carregando pedidos do balcão...", true, false);

        Call<List<PedidoBalcao>> call = apiService.getPedidosBalcao();
        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, which makes the UI work inside them valid.
        call.enqueue(new Callback<List<PedidoBalcao>>() {
            @Override
            public void onResponse(Call<List<PedidoBalcao>> call, Response<List<PedidoBalcao>> response) {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
                // A null body (for example, a non-2xx response) or an empty list inserts nothing,
                // and the list cleared in onResume stays empty.
                if(response.body() != null && response.body().size() > 0) {
                    for (PedidoBalcao p : response.body()) {
                        try {
                            // Each order is inserted separately; a failed insert is only logged,
                            // and the loop goes on with the rest.
                            mPedidoBalcaoDAO.create(p);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // Re-reads from the table instead of using the response body, so the
                        // screen shows exactly what was stored; this assigns a new list object,
                        // which setLista then passes to the adapter.
                        pedidosBalcao = mPedidoBalcaoDAO.queryForAll();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    mAdapter.setLista(pedidosBalcao);
                }
            }

            @Override
            public void onFailure(Call<List<PedidoBalcao>> call, Throwable t) {
                progressDialog.dismiss();
                // Network errors show the connection toast and then also the generic failure toast
                // below; other errors show only the generic one.
                if (t instanceof IOException) {
                    Toast.makeText(BalcaoActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                Toast.makeText(BalcaoActivity.this, "Falha ao obter lista de produtos... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });
    }
}
