/*
 * Runs a two-page wizard that builds one ItemPedido for a multi-flavour order, saves it and moves
 * on to finalization. onCreate reads the order, table and group codes from the Intent and fills
 * the item with defaults. It then loads the group's products and sets up a ViewPager holding
 * PassoRadioMultiplo and PassoEditTextMultiplo, which changes page only through the Back and Next
 * buttons. The pages share state with the activity through its getters and setters: the item, four
 * option codes and names, the size and produtoMaior. Next on a page before the last stores the
 * highest-priced product among the four codes in produtoMaior. Next on the last page builds the
 * name, inserts the item and opens FinalizarPedidoActivity.
 */
package br.com.rennevel.xcommanda.multiplo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.finalizarpedido.FinalizarPedidoActivity;
import br.com.rennevel.xcommanda.pedido.item.ItemPedido;
import br.com.rennevel.xcommanda.produto.Produto;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.layer_net.stepindicator.StepIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WizardMultiploActivity extends AppCompatActivity
{

    private static final String DEBUG_TAG = "[WIZARD]";
    WizardAdapter wizardAdapter;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.btProximo)
    Button btProximo;
    @BindView(R.id.btVoltar)
    Button btVoltar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.step_indicator)
    StepIndicator stepIndicator;
    /**
     * Order and table codes come from the Intent and are forwarded to FinalizarPedidoActivity.
     */
    private int cdPedido;
    private int cdMesa;
    private BancoDeDadosHelper BdHelper;
    private Dao<Produto, Integer> mProdutoDAO = null;
    private Dao<ItemPedido, Integer> mItemPedidoDAO = null;
    private SharedPreferences configuracoes;
    private List<Produto> produtos = new ArrayList<>();
    private ItemPedido itemPedido;
    private List<Fragment> fList = new ArrayList<>();
    /**
     * Option names, joined in this order with no separator to form the saved item name.
     */
    private String opcao1;
    private String opcao2;
    private String opcao3;
    private String opcao4;

    private String tamanho;
    private int cdGrupo;
    /**
     * Product codes placed in the IN list of the highest-price query. The first three default to 0
     * and the fourth to -1.
     */
    private int cdOpcao1;
    private int cdOpcao2;
    private int cdOpcao3;
    private int cdOpcao4 = -1;
    /**
     * -1 until Next finds a product; PassoRadioMultiplo loads its options only while this is above
     * zero.
     */
    private int produtoMaior = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard_pedido);
        ButterKnife.bind(this);
        // The user code for the item is read from the "usuario" key, defaulting to 1.
        configuracoes =
                getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        cdPedido = getIntent().getIntExtra("cdPedido", 0);
        // Defaults when extras are absent: order 0, table -1, group 0.
        cdMesa = getIntent().getIntExtra("cdMesa",-1);
        cdGrupo = getIntent().getIntExtra("cdGrupo", 0);

        // The item starts with code 0, quantity 1, zero prices, empty texts and enviado 0; the
        // pages fill in the product and prices later.
        itemPedido = new ItemPedido();
        itemPedido.setCodigoMesa(cdMesa);
        itemPedido.setCodigo(0);
        itemPedido.setCodProduto(0);
        itemPedido.setCodUsuario(configuracoes.getInt("usuario",1));
        itemPedido.setEnviado(0);
        itemPedido.setNomeProduto("");
        itemPedido.setQuantidade(1.0);
        itemPedido.setPrecoItem(0.0);
        itemPedido.setPrecoTotalItem(0.0);
        itemPedido.setItem("");

        BdHelper = new BancoDeDadosHelper(this);
        try
        {
            mProdutoDAO = BdHelper.getProdutoDAO();
            mItemPedidoDAO = BdHelper.getItemPedidoDAO();
            // Products whose CodGrupo equals cdGrupo, exposed through getProdutos. On SQLException
            // the list stays empty.
            produtos  = mProdutoDAO.queryBuilder().where().eq("CodGrupo",cdGrupo).query();

        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }
        // Page order matters: the radio page is index 0 and the text page is index 1. The adapter
        // and onPageSelected both use this same list.
        fList.add(PassoRadioMultiplo.newInstance(1));
        fList.add(PassoEditTextMultiplo.newInstance(2));
        wizardAdapter = new WizardAdapter(getSupportFragmentManager(),fList);
        mViewPager.setAdapter(wizardAdapter);
        btVoltar.setEnabled(false);
        // Labels Next as finish on the last page and disables Back on page 0. The listener does
        // not fire for the initial page, which is why Back is disabled just above.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position)
            {
                if (position == fList.size()-1)
                {
                    btProximo.setText(getString(R.string.ms_end));
                }
                else
                {
                    btProximo.setText(getString(R.string.ms_next));
                }
                if (position == 0)
                {
                    btVoltar.setEnabled(false);
                }
                else
                {
                    btVoltar.setEnabled(true);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // Swiping is disabled; pages change only through the buttons
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        stepIndicator.setupWithViewPager(mViewPager);
        // Also stops taps on the step indicator from changing the page.
        stepIndicator.setOnTouchListener(null);
        stepIndicator.setClickable(false);
    }

    /**
     * Current page index plus adjust; on page 0, getAtual(1) returns 1.
     */
    public int getAtual(int adjust)
    {
        return mViewPager.getCurrentItem() + adjust;
    }

    @OnClick(R.id.btProximo)
    public void clickProximo()
    {
        // With two pages, only page 0 runs the lookup and moves forward; the last page saves the
        // item.
        if (mViewPager.getCurrentItem() < fList.size() - 1)
        {
            try
            {
                // Picks the most expensive of the chosen products
                GenericRawResults<Integer> mResult = mItemPedidoDAO.queryRaw("SELECT Codigo FROM produtos WHERE Codigo in (" + String.valueOf(cdOpcao1) + "," + String.valueOf(cdOpcao2) + "," + String.valueOf(cdOpcao3) + "," + String.valueOf(cdOpcao4) +")" + " ORDER BY Preco DESC", new RawRowMapper<Integer>() {
                    @Override
                    public Integer mapRow(String[] columnNames, String[] resultColumns) {
                        return Integer.parseInt(resultColumns[0]);
                    }
                });

                produtoMaior =  mResult.getFirstResult();
                // Closes the raw results to release the underlying cursor.
                mResult.close();
            }
            catch (SQLException ex)
            {
                ex.printStackTrace();
            }

            mViewPager.setCurrentItem(getAtual(1), true);
        }
        else
        {
            // Overwrites any name built earlier. For example, "A","B","C","D" and size "Grande"
            // give "ABCD - Grande".
            itemPedido.setNomeProduto(opcao1 + opcao2 + opcao3 + opcao4 + " - " + tamanho);

            try
            {
                // If the insert fails, a toast is shown and the activity finishes without opening
                // finalization.
                mItemPedidoDAO.create(itemPedido);
            }
            catch (SQLException ex)
            {
                ex.printStackTrace();
                Toast.makeText(this, "Falha ao salvar o item... Tente novamente!", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            Intent intentFinalizar = new Intent(this, FinalizarPedidoActivity.class);
            // The item travels as an Intent extra, so ItemPedido must be Serializable or
            // Parcelable.
            intentFinalizar.putExtra("itemPedido", itemPedido);
            intentFinalizar.putExtra("cdPedido", cdPedido);
            intentFinalizar.putExtra("cdMesa", cdMesa);
            startActivity(intentFinalizar);
            // Finishing removes the wizard from the back stack.
            finish();
        }
    }


    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        this.itemPedido = itemPedido;
    }

    /**
     * The pages call this to allow or block moving on.
     */
    public void setProximoHabilitado(boolean habilitado)
    {
        btProximo.setEnabled(habilitado);
    }

    @OnClick(R.id.btVoltar)
    public void clickVoltar()
    {
        // Goes back one page. Back is disabled on page 0, so the button never asks for index -1.
        mViewPager.setCurrentItem(getAtual(-1), true);
    }

    public List<Produto> getProdutos()
    {
        return produtos;
    }

    public String getOpcao1() {
        return opcao1;
    }

    public void setOpcao1(String opcao1) {
        this.opcao1 = opcao1;
    }

    public String getOpcao2() {
        return opcao2;
    }

    public void setOpcao2(String opcao2) {
        this.opcao2 = opcao2;
    }

    public String getOpcao3() {
        return opcao3;
    }

    public void setOpcao3(String opcao3) {
        this.opcao3 = opcao3;
    }

    public String getOpcao4() {
        return opcao4;
    }

    public void setOpcao4(String opcao4) {
        this.opcao4 = opcao4;
    }

    public int getCdOpcao1() {
        return cdOpcao1;
    }

    public void setCdOpcao1(int cdOpcao1) {
        this.cdOpcao1 = cdOpcao1;
    }

    public int getCdOpcao2() {
        return cdOpcao2;
    }

    public void setCdOpcao2(int cdOpcao2) {
        this.cdOpcao2 = cdOpcao2;
    }

    public int getCdOpcao3() {
        return cdOpcao3;
    }

    public void setCdOpcao3(int cdOpcao3) {
        this.cdOpcao3 = cdOpcao3;
    }

    public int getCdOpcao4() {
        return cdOpcao4;
    }

    public void setCdOpcao4(int cdOpcao4) {
        this.cdOpcao4 = cdOpcao4;
    }

    public int getProdutoMaior() {
        return produtoMaior;
    }

    public void setProdutoMaior(int produtoMaior) {
        this.produtoMaior = produtoMaior;
    }

    public String getTamanho() {
        return tamanho;
    }

    public void setTamanho(String tamanho) {
        this.tamanho = tamanho;
    }

    /**
     * Serves pages from the list it is given, which is the same object as fList, and uses one
     * fixed title for every page.
     */
    public class WizardAdapter extends FragmentPagerAdapter
    {
        private List<Fragment> fragments;

        public WizardAdapter(FragmentManager fm, List<Fragment> fragments)
        {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) { return this.fragments.get(position); }

        @Override
        public int getCount()
        {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Múltiplo sabores";
        }

    }

}
