/*
 * Lets the user pick the destination table for a move, showing the locally stored tables in a
 * three-column grid driven by MesasAdapter. The intent extras posMesa and itemPedido decide
 * whether a whole table or a single item is moved. The adapter sends the request and finishes this
 * activity when the server answers.
 */
package br.com.rennevel.xcommanda.mesas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.pedido.Pedido;
import br.com.rennevel.xcommanda.rest.ApiClient;
import br.com.rennevel.xcommanda.rest.ApiInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class TransferirMesaActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private MesasAdapter mAdapter;
    private ApiInterface apiService;
    private BancoDeDadosHelper BdHelper;
    private int posMesa;
    private int itemPedido;
    public Dao<Pedido, Integer> mPedidoDAO = null;
    public Dao<Mesa, Integer> mMesaDAO = null;
    private List<Mesa> mesas = Collections.emptyList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tranferir_mesa);
        ButterKnife.bind(this);

        apiService = ApiClient.getClient(this).create(ApiInterface.class);

        // Missing extras default to -1.
        posMesa = getIntent().getIntExtra("posMesa", -1);
        itemPedido = getIntent().getIntExtra("itemPedido", -1);

        BdHelper = new BancoDeDadosHelper(this);
        try {
            mMesaDAO = BdHelper.getMesaDAO();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            // Tables come only from the local database, not from the server, so posMesa is used as
            // an index into this stored list.
            mesas = mMesaDAO.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Three columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Whole-table mode needs an origin position and no item. Any other combination uses item
        // mode, passing posMesa through unchanged.
        if(posMesa > -1 && itemPedido < 0) {
            // In this mode the item argument is MESA_NAO_TRANSFERIR, since no item code applies.
            mAdapter = new MesasAdapter(this, mPedidoDAO, apiService, BdHelper, mMesaDAO, Mesa.TRANSFERIR_MESA, posMesa, Mesa.MESA_NAO_TRANSFERIR);
        }else{
            mAdapter = new MesasAdapter(this, mPedidoDAO, apiService, BdHelper, mMesaDAO, Mesa.TRANSFERIR_ITEM, posMesa, itemPedido);
        }

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLista(mesas);
    }

    /**
     * The start button behaves like the back key.
     */
    @OnClick(R.id.btInicio)
    public void clickInicio(){
        onBackPressed();
    }
}
