/*
 * Builds one ordered item, either a table item (ItemPedido) or a counter item (ItemBalcao, chosen
 * by the "balcao" extra), and walks the user through one page per option type linked to the
 * product. onCreate prefills the item from the Intent's product and quantity, loads the product's
 * option types and options from the local database, and turns each recognised type into a step
 * fragment in a ViewPager. Pages move only through the Next and Back buttons. On the last page, or
 * at once when there are no steps, the total is multiplied by the quantity, the item is inserted
 * and FinalizarPedidoActivity is started with it, closing the wizard.
 */
package br.com.rennevel.xcommanda.pedido.item;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.balcao.ItemBalcao;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.finalizarpedido.FinalizarPedidoActivity;
import br.com.rennevel.xcommanda.pedido.PassoEditText;
import br.com.rennevel.xcommanda.pedido.PassoNumeric;
import br.com.rennevel.xcommanda.pedido.PassoRadioButton;
import br.com.rennevel.xcommanda.produto.Produto;
import br.com.rennevel.xcommanda.produto.ProdutoOpcao;
import br.com.rennevel.xcommanda.produto.opcao.ListaTipoOpcoes;
import br.com.rennevel.xcommanda.produto.opcao.Opcao;
import br.com.rennevel.xcommanda.produto.opcao.tipo.TipoOpcao;
import br.com.rennevel.xcommanda.rest.ApiClient;
import br.com.rennevel.xcommanda.rest.ApiInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.layer_net.stepindicator.StepIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WizardPedidoActivity extends AppCompatActivity {


    @BindView(R.id.btProximo)
    Button btProximo;
    @BindView(R.id.btVoltar)
    Button btVoltar;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.step_indicator)
    StepIndicator stepIndicator;

    WizardAdapter wizardAdapter;

    private Dao<Opcao, Integer> mOpcaoDAO = null;
    private Dao<ProdutoOpcao, Integer> mProdutoOpcaoDAO = null;
    /**
     * Only one of these two item DAOs is set, matching isPedidoBalcao; the other stays null.
     */
    private Dao<ItemBalcao, Integer> mItemBalcaoDAO = null;
    private Dao<TipoOpcao, Integer> mTipoOpcaoDAO = null;
    /**
     * One entry per option type; page titles read it by page position.
     */
    private List<ListaTipoOpcoes> listaTipoOpcoes = new ArrayList<>();
    private int cdPedido;
    private SharedPreferences configuracoes;
    private int cdMesa;
    private Dao<ItemPedido, Integer> mItemPedidoDAO = null;
    private BancoDeDadosHelper BdHelper;
    private ItemPedido itemPedido;

    /**
     * After onCreate's loop this holds only the rows for the last option type processed.
     */
    private List<ProdutoOpcao> produtoOpcoes = new ArrayList<>();
    private List<Fragment> fList = new ArrayList<>();
    private int quantidade;
    private Produto produto;
    private ApiInterface apiService;
/**
 * nomeCliente and senha are used only for counter orders and are forwarded to finalization.
 */
String nomeCliente="";
    String senha="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_pedido);
        ButterKnife.bind(this);
        apiService = ApiClient.getClient().create(ApiInterface.class);
        // The "usuario" key here gives the user code stored on the item, defaulting to 1.
        configuracoes = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Must be read before the DAOs are chosen, since it decides which item table and type are
        // used.
        this.isPedidoBalcao = getIntent().getBooleanExtra("balcao", false);
        Log.d("WizardPedidoActivity", "isPedidoBalcao = " + String.valueOf(isPedidoBalcao));
        BdHelper = new BancoDeDadosHelper(this);
        try {
            mOpcaoDAO = BdHelper.getOpcaoDAO();
            mProdutoOpcaoDAO = BdHelper.getProdutoOpcaoDAO();
            mTipoOpcaoDAO = BdHelper.getTipoOpcaoDAO();


            if (this.isPedidoBalcao) {
                mItemBalcaoDAO = BdHelper.getItemBalcaoDAO();
            } else {
                mItemPedidoDAO = BdHelper.getItemPedidoDAO();
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        quantidade = getIntent().getIntExtra("quantidade", 1);
        // Precondition: the Intent carries a "produto" extra, since its code, name and price are
        // read below.
        produto = (Produto) getIntent().getSerializableExtra("produto");


        if (this.isPedidoBalcao) {

            nomeCliente = getIntent().getStringExtra("nomeCliente");
            senha = getIntent().getStringExtra("senha");
            itemBalcao = new ItemBalcao();
            itemBalcao.setCodProduto(produto.getCodigo());
            itemBalcao.setCodUsuario(configuracoes.getInt("usuario", 1));
            itemBalcao.setNomeProduto(produto.getNome());
            itemBalcao.setQuantidade(quantidade);
            itemBalcao.setPrecoUnitario(produto.getPreco());
            // Total starts at the unit price; it is multiplied by quantidade only when the item is
            // saved.
            itemBalcao.setPrecoTotal(produto.getPreco());
            itemBalcao.setEnviado(0);
            itemBalcao.setItem("");
            Log.d("Wizard", "senha= " + senha);
            itemBalcao.setSenha(senha);

        } else {


            // cdPedido defaults to 0 and cdMesa to -1 when the extras are absent.
            cdPedido = getIntent().getIntExtra("cdPedido", 0);
            cdMesa = getIntent().getIntExtra("cdMesa", -1);

            itemPedido = new ItemPedido();
            itemPedido.setCodigoMesa(cdMesa);
            Integer maiorCodigo = 0;
            try {
                maiorCodigo = (int) mItemPedidoDAO.queryRawValue("SELECT MAX(Codigo) FROM item_pedido");

            } catch (SQLException e) {
                e.printStackTrace();
            }
            // One above the highest stored Codigo, so it stays unique after deletes: with rows
            // 1, 2 and 4 the new item gets Codigo 5. With no rows, or if the query fails, it gets 1.
            itemPedido.setCodigo(maiorCodigo + 1);
            itemPedido.setCodProduto(produto.getCodigo());
            itemPedido.setCodUsuario(configuracoes.getInt("usuario", 1));
            itemPedido.setEnviado(0);
            itemPedido.setNomeProduto(produto.getNome());
            itemPedido.setQuantidade(quantidade);
            itemPedido.setPrecoItem(produto.getPreco());
            itemPedido.setPrecoTotalItem(produto.getPreco());
            itemPedido.setItem("");

        }
        // Selecting only CodTipo with distinct yields one partly filled ProdutoOpcao per option
        // type of this product.
        List<ProdutoOpcao> tipos = new ArrayList<>();

        try {
            tipos = mProdutoOpcaoDAO.queryBuilder()
                    .distinct()
                    .selectColumns("CodTipo")
                    .where()
                    .eq("CodProduto", produto.getCodigo())
                    .query();
            Log.d("FDP", new Gson().toJson(tipos));
        } catch (SQLException e) {

            e.printStackTrace();
        }
        listaTipoOpcoes = new ArrayList<>();

        for (int i = 0; i < tipos.size(); i++) {
            ListaTipoOpcoes opcoes = new ListaTipoOpcoes();
            try {
                // Step order follows the order in which the distinct query returned the types;
                // this orderBy only ranks rows sharing this single Codigo.
                opcoes.setTipoOpcao(mTipoOpcaoDAO.queryBuilder().orderBy("OrdenExibicao", true).where().eq("Codigo", tipos.get(i).getCdTipo()).queryForFirst());

                produtoOpcoes = mProdutoOpcaoDAO.queryBuilder().where().eq("CodProduto", produto.getCodigo()).and().eq("CodTipo", opcoes.getTipoOpcao().getCdTipoOpcao()).query();

                Log.d("OPACAO", new Gson().toJson(produtoOpcoes));
                List<Opcao> listTmp = new ArrayList<>();

                for (int j = 0; j < produtoOpcoes.size(); j++) {
                    try {
                        // A failed lookup for one option is logged and skipped, so the rest of
                        // this type's options still load.
                        listTmp.addAll(mOpcaoDAO.queryBuilder().where().eq("Codigo", produtoOpcoes.get(j).getCdOpcao()).query());
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

                Log.d("errado", new Gson().toJson(listTmp));
                opcoes.setOpcoes(listTmp);

            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Added even when a query above failed, carrying whatever was set before the failure.
            listaTipoOpcoes.add(opcoes);
        }

        fList = new ArrayList<>();
        // Counts only recognised types, so step indices stay contiguous: 0, 1, 2.
        int passo = 0;

        for (int i = 0; i < listaTipoOpcoes.size(); i++) {
            switch (listaTipoOpcoes.get(i).getTipoOpcao().getTipo()) {
                case TipoOpcao.RADIO:
                    fList.add(PassoRadioButton.newInstance(passo, produto));
                    passo++;
                    break;
                case TipoOpcao.NUMERIC:
                    fList.add(PassoNumeric.newInstance(passo, produto.getCodigo(), listaTipoOpcoes.get(i).getTipoOpcao().getMinimoOpcionais(), listaTipoOpcoes.get(i).getTipoOpcao().getMaximoOpcionais()));
                    passo++;
                    break;

                case TipoOpcao.TEXTBOX:
                    fList.add(PassoEditText.newInstance(passo));
                    passo++;
                    break;
                default:
                    // An unknown type closes the wizard, but the loop goes on; the check below
                    // sees isFinishing() and skips saving.
                    finish();

                    break;
            }

        }


        // With no steps, the item is saved and finalization opens at once, unless an unknown
        // option type has already closed the wizard.
        if (fList.size() < 1 && !isFinishing()) {

            Intent intentFinalizar = new Intent(this, FinalizarPedidoActivity.class);
            if (this.isPedidoBalcao) {

                // Example: unit price 12.5 with quantity 3 gives a total of 37.5. The same step is
                // repeated in clickProximo and both must stay in step.
                itemBalcao.setPrecoTotal(itemBalcao.getPrecoTotal()*quantidade);
                intentFinalizar.putExtra("itemBalcao", itemBalcao);
                intentFinalizar.putExtra("nomeCliente", nomeCliente);
                intentFinalizar.putExtra("senha", senha);
                intentFinalizar.putExtra("balcao", true);

            } else {
                itemPedido.setPrecoTotalItem(itemPedido.getPrecoTotalItem()*quantidade);
                intentFinalizar.putExtra("itemPedido", itemPedido);
                intentFinalizar.putExtra("cdPedido", cdPedido);
                intentFinalizar.putExtra("cdMesa", cdMesa);
            }
            // The item is inserted before finalization starts; if the insert fails, a toast is
            // shown and the wizard closes without opening it.
            try {
                if (this.isPedidoBalcao) {
                    mItemBalcaoDAO.create(itemBalcao);
                } else {
                    mItemPedidoDAO.create(itemPedido);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                Toast.makeText(this, "Falha ao salvar o item... Tente novamente!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            startActivity(intentFinalizar);
            finish();
        }
        // Still runs when the activity is already finishing, with an empty page list in that case.
        wizardAdapter = new WizardAdapter(getSupportFragmentManager(), fList);

        mViewPager.setAdapter(wizardAdapter);
        // Page 0 has no previous page, so Back starts disabled.
        btVoltar.setEnabled(false);

        if (listaTipoOpcoes.size() > 0) {
            getSupportActionBar().setTitle(listaTipoOpcoes.get(0).getTipoOpcao().getNome());
        }

        // The listener is attached only with two or more option types; with one, the indicator is
        // given a fixed count of 2 instead.
        if (listaTipoOpcoes.size() - 1 > 0) {

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    getSupportActionBar().setTitle(listaTipoOpcoes.get(position).getTipoOpcao().getNome());

                    // On the last page Next shows the end label, since clicking it then saves the
                    // item.
                    if (position == fList.size() - 1) {
                        btProximo.setText(getString(R.string.ms_end));
                    } else {
                        btProximo.setText(getString(R.string.ms_next));
                    }
                    if (position == 0) {
                        btVoltar.setEnabled(false);
                    } else {
                        btVoltar.setEnabled(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Returning true consumes every touch, so pages cannot be swiped and change only
            // through the buttons.
            mViewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            stepIndicator.setupWithViewPager(mViewPager);
            //Bloqueia ação no stepindicator
            stepIndicator.setOnTouchListener(null);
            stepIndicator.setClickable(false);

        } else {
            stepIndicator.setStepsCount(2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wizard_pedido, menu);
        return true;
    }

    //Pedido Balcao
    private ItemBalcao itemBalcao;
    private boolean isPedidoBalcao;

    public boolean isPedidoBalcao() {
        return isPedidoBalcao;
    }

    public void setPedidoBalcao(boolean pedidoBalcao) {
        isPedidoBalcao = pedidoBalcao;
    }

    public List<ProdutoOpcao> getProdutoOpcoes() {
        return produtoOpcoes;
    }

    public List<ListaTipoOpcoes> getListaTipoOpcoes() {
        return listaTipoOpcoes;
    }

    public ItemBalcao getItemBalcao() {
        return itemBalcao;
    }

    public void setItemBalcao(ItemBalcao itemBalcao) {
        this.itemBalcao = itemBalcao;
    }

    /**
     * Inserts the row, or updates it when one with the same id exists. The item DAO is set only
     * for table orders.
     */
    public void addOpcaoPedido(ItemPedido pedido) {
        try {
            mItemPedidoDAO.createOrUpdate(pedido);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before leaving; "Sim" closes the wizard without saving the item being built, "Não" only
     * dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Cancelar item atual");
        builder.setMessage("Deseja realmente voltar para a lista de produtos?");

        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();

            }
        });
        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void setProximoHabilitado(boolean habilitado) {
        btProximo.setEnabled(habilitado);
    }

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        this.itemPedido = itemPedido;
    }

    /**
     * Any SQLException is passed on to the caller rather than handled here.
     */
    public void removerOpcaoPedido(ItemPedido itemPedido) throws SQLException {
        mItemPedidoDAO.delete(itemPedido);
    }

    /**
     * Serves the fragments in fList by position; page titles come from listaTipoOpcoes at the same
     * position.
     */
    public class WizardAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public WizardAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {


            return listaTipoOpcoes.get(position).getTipoOpcao().getNome();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);

        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }





    /**
     * Current page plus an offset, e.g. page 2 with -1 gives 1.
     */
    public int getAtual(int deslocamento){
        return mViewPager.getCurrentItem()+deslocamento;
    }

    /**
     * Before the last page Next advances one page; on the last page it saves the item and opens
     * finalization, as onCreate does when there are no steps.
     */
    @OnClick(R.id.btProximo)
    public void clickProximo() {
        if (mViewPager.getCurrentItem() < (fList.size() - 1)) {
            mViewPager.setCurrentItem(getAtual(1), true);
        }else{

            Intent intentFinalizar = new Intent(this, FinalizarPedidoActivity.class);
            if (this.isPedidoBalcao) {
                itemBalcao.setPrecoTotal(itemBalcao.getPrecoTotal()*quantidade);
                intentFinalizar.putExtra("itemBalcao", itemBalcao);
                intentFinalizar.putExtra("nomeCliente", nomeCliente);
                intentFinalizar.putExtra("senha", senha);
                intentFinalizar.putExtra("balcao", true);

            } else {
                itemPedido.setPrecoTotalItem(itemPedido.getPrecoTotalItem()*quantidade);
                intentFinalizar.putExtra("itemPedido", itemPedido);
                intentFinalizar.putExtra("cdPedido", cdPedido);
                intentFinalizar.putExtra("cdMesa", cdMesa);
            }

            try {
                if (this.isPedidoBalcao) {
                    Log.d("itemBalcao", new Gson().toJson(itemBalcao));
                    mItemBalcaoDAO.create(itemBalcao);
                } else {
                    Log.d("itemPedido",new Gson().toJson(itemPedido));
                    mItemPedidoDAO.create(itemPedido);
                }
            } catch (SQLException e) {
                e.printStackTrace();
                Toast.makeText(this, "Falha ao salvar o item... Tente novamente!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            startActivity(intentFinalizar);
            finish();
        }
    }

    @OnClick(R.id.btVoltar)
    public void clickVoltar() {
        // Back is enabled only away from page 0, so this normally targets an existing page.
        mViewPager.setCurrentItem(getAtual(-1), true);
    }
}
