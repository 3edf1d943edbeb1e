/*
 * Builds the screen for picking a product to add to an order. onCreate loads every group from the
 * local database, attaches each group's products, and hands that list to an expandable
 * ItemAdapter. With it go either the table order's codes or the counter order's customer name and
 * password, read from the launching Intent. clickCodigo opens a numeric keypad that searches the
 * same in-memory list by product code. A first matching OK shows the product's name and price; a
 * further matching OK asks for a quantity and starts WizardPedidoActivity with the product, the
 * quantity and the same order extras.
 */
package br.com.rennevel.xcommanda.pedido.item;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.grupo.Grupo;
import br.com.rennevel.xcommanda.produto.Produto;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.math.BigInteger;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Holds the group list loaded in onCreate so the keypad search can reuse it without querying
 * again. For counter orders cdPedido and cdMesa are never assigned and stay 0.
 */
@SuppressWarnings("FieldCanBeLocal")
public class AddItemActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind and then assigned again from findViewById with the same id, so
     * both paths yield the same view.
     */
    @BindView(R.id.recyclerProdutos)
    RecyclerView recyclerView;

    /**
     * Groups with their products attached, shared by the adapter and by the keypad search, which
     * walks getProdutos on each group.
     */
    private List<Grupo> lista;
    private SharedPreferences configuracoes;

    /**
     * Assigned only for table orders, taking -1 when the Intent lacks the extra; they are
     * forwarded both to the adapter and to the wizard.
     */
    private int cdPedido, cdMesa;
    /**
     * Whether the keypad has already matched a code once since it was opened or last cleared; it
     * decides between showing the product and asking for a quantity.
     */
    private boolean isPedidoBalcao, proClick = false;

    /**
     * Static reference to the instance created last; onCreate sets it and onDestroy clears it.
     */
    public static AddItemActivity activity;

    /**
     * Scratch list reused for each group's query in onCreate; after the loop it still refers to
     * the last group's products.
     */
    private List<Produto> listaProdutos ;
    private Dao<Grupo, Integer> mGrupoDAO = null;
    private Dao<Produto, Integer> mProdutoDAO = null;

    private BancoDeDadosHelper BdHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_item);
        activity = this;
        // Must follow setContentView, because binding looks views up in the inflated layout; it
        // also wires btVoltar and btCodigo to clickVoltar and clickCodigo.
        ButterKnife.bind(this);

        // The "codigoPadrao" flag read in clickCodigo comes from these preferences.
        configuracoes = getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        /** Configura fonte customizada **/
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // BANCO DE DADOS
        BdHelper = new BancoDeDadosHelper(this);
        try
        {
            // Both DAOs come from the same helper; the group DAO feeds the outer query and the
            // product DAO the per-group queries.
            mGrupoDAO = BdHelper.getGrupoDAO();
            mProdutoDAO = BdHelper.getProdutoDAO();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        lista = null;

        try
        {
            // Reads every group row, with no filter or ordering applied here.
            lista = mGrupoDAO.queryForAll();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        // One query per group selects products whose CodGrupo column equals that group's code, so
        // n groups cost n queries, and a group with no products gets an empty list.
        for ( int i = 0; i < lista.size(); i++ )
        {
            // Reset before each query so that a failed query stores null for this group rather
            // than the previous group's products.
            listaProdutos = null;
            try
            {
                //noinspection ConstantConditions
                listaProdutos = mProdutoDAO.queryBuilder().where().eq("CodGrupo", lista.get(i).getCdGrupo()).query();
            } catch (SQLException e)
            {
                e.printStackTrace();
            }
            lista.get(i).setProdutos(listaProdutos);
        }

        recyclerView = findViewById(R.id.recyclerProdutos);

        // The "balcao" extra picks counter mode versus table mode; when it is absent, the default
        // false means a table order.
        isPedidoBalcao = getIntent().getBooleanExtra("balcao", false);

        Log.d("AddItemActivity", "isPedidoBalcao = " + String.valueOf(isPedidoBalcao));

        String nomeCliente = "", senha = "";
        if ( isPedidoBalcao )
        {
            // Counter mode takes the customer name and password from the Intent; table mode leaves
            // both as empty strings.
            nomeCliente = getIntent().getStringExtra("nomeCliente");
            senha = getIntent().getStringExtra("senha");
        }
        else
        {
            cdPedido = getIntent().getIntExtra("cdPedido", -1);
            cdMesa = getIntent().getIntExtra("cdMesa", -1);
        }

        Log.d("AddItem", "senha= " + senha);

        // The adapter receives both sets of values whatever the mode, so in counter mode it gets 0
        // for cdPedido and cdMesa, and in table mode empty strings for nomeCliente and senha.
        ItemAdapter itemAdapter = new ItemAdapter(this, lista, cdPedido, cdMesa, isPedidoBalcao, nomeCliente, senha);

        // A vertical linear layout lists the groups with their expandable product rows beneath
        // them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(itemAdapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the font attribute configured in
        // onCreate to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.btVoltar)
    public void clickVoltar() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this instance unless a newer one has taken its place.
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Each call inflates a fresh keypad dialog. The ten digit buttons, delete and OK share one
     * listener, which edits the typed code and searches lista.
     */
    @OnClick(R.id.btCodigo)
    public void clickCodigo() {
        // A new keypad starts again at the name-and-price step.
        proClick = false;
        // Define o layout
        final LayoutInflater inflater = this.getLayoutInflater();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with no parent because the AlertDialog supplies the container once setView is
        // called.
        final View view = inflater.inflate(R.layout.dialog_codigo, null);

        final TextView codigoDigitado = view.findViewById(R.id.codigoDigitado);
        final TextView nomeProduto = view.findViewById(R.id.nomeProduto);
        final TextView precoProduto = view.findViewById(R.id.precoProduto);
        final RelativeLayout layNmProduto = view.findViewById(R.id.layNmProduto);
        final TextView legendaNaoEncontrado = view.findViewById(R.id.legendaNaoEncontrado);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Digit buttons append their digit to the displayed text, so the typed code can
                // only ever contain the characters 0 to 9.
                switch (v.getId()) {
                    case R.id.bt0:
                        codigoDigitado.setText(codigoDigitado.getText().toString() + "0");
                        break;

                    case R.id.bt1:
                        codigoDigitado.setText(codigoDigitado.getText().toString() + "1");
                        break;

                    case R.id.bt2:
                        codigoDigitado.setText(codigoDigitado.getText().toString() + "2");
                        break;

                    case R.id.bt3:
                        codigoDigitado.setText(codigoDigitado.getText().toString() + "3");
                        break;

                    case R.id.bt4:
                        codigoDigitado.setText(codigoDigitado.getText().toString() + "4");
                        break;

                    case R.id.bt5:
                        codigoDigitado.setText(codigoDigitado.getText().toString() + "5");
                        break;

                    case R.id.bt6:
                        codigoDigitado.setText(codigoDigitado.getText().toString() + "6");
                        break;

                    case R.id.bt7:
                        codigoDigitado.setText(codigoDigitado.getText().toString() + "7");
                        break;

                    case R.id.bt8:
                        codigoDigitado.setText(codigoDigitado.getText().toString() + "8");
                        break;

                    case R.id.bt9:
                        codigoDigitado.setText(codigoDigitado.getText().toString() + "9");
                        break;

                    // Drops the last typed digit; on empty text nothing changes.
                    case R.id.btDel:
                        String codigo = codigoDigitado.getText().toString();
                        if ((codigo != null) && (codigo.length() > 0)) {
                            codigo = codigo.substring(0, codigoDigitado.getText().toString().length() - 1);
                            codigoDigitado.setText(codigo);
                        }

                        break;

                    // An empty code hides both the product panel and the not-found label and
                    // clears the matched state.
                    case R.id.btOk:
                        codigo = codigoDigitado.getText().toString();

                        if (codigo.equals("") || codigo.length() <= 0)
                        {
                            proClick = false;
                            legendaNaoEncontrado.setVisibility(View.GONE);
                            layNmProduto.setVisibility(View.GONE);
                        }
                        else
                        {
                            // Procura o produto cadastrado
                            for (int i = 0; i < lista.size(); i++) {
                                for (int j = 0; j < lista.get(i).getProdutos().size(); j++) {
                                    boolean compara;
                                    // With "codigoPadrao" true (the default), the typed digits are
                                    // compared as a number of any length against getCodigo, so
                                    // "007" matches 7. Otherwise the text must equal
                                    // getCodigoPersonalizado exactly.
                                    if (configuracoes.getBoolean("codigoPadrao", true)) {
                                        compara = BigInteger.valueOf(lista.get(i).getProdutos().get(j).getCodigo()).equals(new BigInteger(codigo));
                                    } else {
                                        compara = (lista.get(i).getProdutos().get(j).getCodigoPersonalizado().equals(codigo));
                                    }

                                    if (compara) {
                                        nomeProduto.setText(lista.get(i).getProdutos().get(j).getNome());
                                        // The price is formatted through the R.string.preco
                                        // resource, the same one ItemNumericAdapter uses for
                                        // option prices.
                                        precoProduto.setText(getString(R.string.preco, lista.get(i).getProdutos().get(j).getPreco()));
                                        legendaNaoEncontrado.setVisibility(View.GONE);
                                        layNmProduto.setVisibility(View.VISIBLE);

                                        // proClick is cleared by a new keypad and by an empty or
                                        // unmatched OK. Once a code has matched, any later matching
                                        // OK opens the quantity dialog directly, even for a
                                        // different code.
                                        if ( proClick )
                                        {
                                            // Final copies of the loop indexes let the Definir
                                            // listener fetch the matched product after the loop
                                            // has returned.
                                            final int indexI = i, indexJ = j;
                                            AlertDialog.Builder builder = new AlertDialog.Builder(AddItemActivity.this);
                                            View view_quantidade = inflater.inflate(R.layout.dialog_quantidade, null);

                                            NumberPicker numeroQtd = view_quantidade.findViewById(R.id.numeroQtd);
                                            // The quantity picker allows 1 to 99 and starts at its
                                            // minimum, 1.
                                            numeroQtd.setMinValue(1);
                                            numeroQtd.setMaxValue(99);

                                            builder.setView(view_quantidade);
                                            builder.setTitle("Quantidade:");
                                            // Definir starts the order wizard with the product,
                                            // the chosen quantity and either the counter or the
                                            // table extras, matching the mode read in onCreate.
                                            builder.setPositiveButton("Definir", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent wizard = new Intent(AddItemActivity.this, WizardPedidoActivity.class);
                                                    wizard.putExtra("produto", lista.get(indexI).getProdutos().get(indexJ));
                                                    if ( isPedidoBalcao )
                                                    {
                                                        wizard.putExtra("balcao", true);
                                                        // Counter values are read again from this activity's
                                                        // Intent rather than from the locals in onCreate;
                                                        // both come from the same extras.
                                                        wizard.putExtra("senha", getIntent().getStringExtra("senha"));
                                                        wizard.putExtra("nomeCliente", getIntent().getStringExtra("nomeCliente"));
                                                    }
                                                    else
                                                    {
                                                        wizard.putExtra("cdPedido", cdPedido);
                                                        wizard.putExtra("cdMesa", cdMesa);
                                                    }
                                                    wizard.putExtra("quantidade", numeroQtd.getValue());

                                                    dialog.cancel();
                                                    startActivity(wizard);
                                                }
                                            });

                                            // Cancelar only closes the quantity dialog; the keypad
                                            // stays open with its typed code.
                                            builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });

                                            builder.setCancelable(true);
                                            builder.create().show();
                                        }
                                        else
                                        {
                                            proClick = true;
                                        }
                                        // Leaves the listener after the first match, so the
                                        // not-found steps below run only when nothing matched.
                                        return;
                                    }
                                }
                            }

                            // Reached only when no product matched: shows the not-found label,
                            // hides the product panel and clears the matched state.
                            proClick = false;
                            legendaNaoEncontrado.setVisibility(View.VISIBLE);
                            layNmProduto.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };

        Button bt1 = view.findViewById(R.id.bt1),
                bt2 = view.findViewById(R.id.bt2),
                bt3 = view.findViewById(R.id.bt3),
                bt4 = view.findViewById(R.id.bt4),
                bt5 = view.findViewById(R.id.bt5),
                bt6 = view.findViewById(R.id.bt6),
                bt7 = view.findViewById(R.id.bt7),
                bt8 = view.findViewById(R.id.bt8),
                bt9 = view.findViewById(R.id.bt9),
                bt0 = view.findViewById(R.id.bt0);
        ImageButton btDel = view.findViewById(R.id.btDel);
        Button btOk = view.findViewById(R.id.btOk);

        // Every keypad button gets the same listener, which tells the buttons apart by view id.
        bt1.setOnClickListener(onClickListener);
        bt2.setOnClickListener(onClickListener);
        bt3.setOnClickListener(onClickListener);
        bt4.setOnClickListener(onClickListener);
        bt5.setOnClickListener(onClickListener);
        bt6.setOnClickListener(onClickListener);
        bt7.setOnClickListener(onClickListener);
        bt8.setOnClickListener(onClickListener);
        bt9.setOnClickListener(onClickListener);
        bt0.setOnClickListener(onClickListener);
        btDel.setOnClickListener(onClickListener);
        btOk.setOnClickListener(onClickListener);

        builder.setView(view);

        builder.setCancelable(true);
        builder.show();
    }
}
