/*
 * Shows the menu screen. It loads every group and, for each group, its products, then gives the
 * list to an expandable adapter together with the order context read from the launching intent.
 * The intent selects one of two modes. A table order carries cdPedido and cdMesa. A counter order
 * carries the balcao flag, the customer name and senha, and both codes are then set to 0.
 */
package br.com.rennevel.xcommanda.cardapio;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.grupo.Grupo;
import br.com.rennevel.xcommanda.produto.Produto;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CardapioActivity extends AppCompatActivity {
    private Dao<Grupo, Integer> mGrupoDAO = null;
    private Dao<Produto, Integer> mProdutoDAO = null;
    private BancoDeDadosHelper BdHelper;
    @BindView(R.id.recyclerProdutos)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item);
        ButterKnife.bind(this);
        // The default font config is set on each creation. attachBaseContext then applies it
        // through the wrapped context.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        BdHelper = new BancoDeDadosHelper(this);
        try {
            mGrupoDAO = BdHelper.getGrupoDAO();
            mProdutoDAO = BdHelper.getProdutoDAO();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        List<Grupo> mGrupos = new ArrayList<>();
        try {
            // If the query fails, the empty list stays in place and the menu shows no groups.
            mGrupos = mGrupoDAO.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < mGrupos.size(); i++) {
            List<Produto> produtos = new ArrayList<>();
            try {
                // Runs one query per group, so 5 groups cost 1 group query plus 5 product queries.
                // The column name "CodGrupo" must match the name in Produto's mapping, or the
                // query fails.
                produtos = mProdutoDAO.queryBuilder()
                        .where()
                        .eq("CodGrupo", mGrupos.get(i).getCdGrupo())
                        .query();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // After a failed query the group still gets an empty product list, so it shows with no
            // children.
            mGrupos.get(i).setProdutos(produtos);
        }
        recyclerView = findViewById(R.id.recyclerProdutos);
        int cdPedido = -1;
        int cdMesa = -1;
        String nomeCliente = "";
        String senha = "";
        boolean isPedidoBalcao = getIntent().getBooleanExtra("balcao", false);
        if (!isPedidoBalcao) {
            // A missing extra leaves the code at -1.
            cdPedido = getIntent().getIntExtra("cdPedido", -1);
            cdMesa = getIntent().getIntExtra("cdMesa", -1);
        }
        else {
            // getStringExtra returns null when an extra is absent, so nomeCliente and senha can
            // reach the adapter as null.
            nomeCliente = getIntent().getStringExtra("nomeCliente");
            senha = getIntent().getStringExtra("senha");
            // A counter order has no order or table code, so both are set to 0.
            cdPedido = 0;
            cdMesa = 0;
        }
        CardapioAdapter adapter = new CardapioAdapter(this, mGrupos, cdPedido, cdMesa, isPedidoBalcao, nomeCliente, senha);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy's wrapper lets views inflated by this activity use the fontPath attribute.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.btVoltar)
    public void clickVoltar() {
        finish();
    }
}
