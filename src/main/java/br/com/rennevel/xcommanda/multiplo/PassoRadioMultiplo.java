/*
 * Shows the price options of the product that the wizard activity reports through getProdutoMaior
 * as a radio list, and writes the chosen option into the activity's shared ItemPedido.
 * onCreateView inflates the layout and opens the DAOs. atualizar then rebuilds the list from
 * ProdutoOpcao links of type 1 for that product and the Opcao rows they point to. It runs from
 * onPrepareOptionsMenu once the activity holds a product code above zero. The selection listener
 * sets the item's prices, the activity's size and the item name, keeping the last choice in
 * anterior so it can be swapped out later.
 */
package br.com.rennevel.xcommanda.multiplo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.pedido.item.ItemPedido;
import br.com.rennevel.xcommanda.produto.Produto;
import br.com.rennevel.xcommanda.produto.ProdutoOpcao;
import br.com.rennevel.xcommanda.produto.opcao.ListaTipoOpcoes;
import br.com.rennevel.xcommanda.produto.opcao.Opcao;
import br.com.rennevel.xcommanda.produto.opcao.tipo.TipoOpcao;

import com.github.mikephil.charting.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PassoRadioMultiplo extends Fragment
{
    /**
     * Key under which newInstance stores the section number in the fragment's argument bundle.
     */
    private static final String POSICAO = "section_number";
    private RadioGroup rg;
    private BancoDeDadosHelper BdHelper;
    private Produto produto;
    /**
     * Option rows shown as buttons; entry i belongs to the radio button whose id is i.
     */
    private List<Opcao> opcoes = new ArrayList<>();
    /**
     * Product-option links of type 1 for the current product, replaced by the query result on each
     * refresh.
     */
    private List<ProdutoOpcao> produtoOpcoes = new ArrayList<>();
    private Dao<Opcao, Integer> mOpcaoDAO = null;
    private Dao<Produto, Integer> mProdutoDAO = null;
    private Dao<TipoOpcao, Integer> mTipoOpcoesDAO = null;
    private Dao<ProdutoOpcao, Integer> mProdutoOpcoesDAO = null;
    /**
     * Index in opcoes of the previously checked button. It stays -1 until the first choice, so later
     * choices swap the size name instead of appending it again.
     */
    private int anterior = -1;
    private ListaTipoOpcoes lto;

    /**
     * Passes the number through setArguments so Android can restore it when it recreates the
     * fragment.
     */
    public static PassoRadioMultiplo newInstance(int sectionNumber) {
        PassoRadioMultiplo fragment = new PassoRadioMultiplo();
        Bundle args = new Bundle();
        args.putInt(POSICAO, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs because onCreate calls setHasOptionsMenu. produtoMaior starts at -1 in the activity, so
     * nothing is loaded until a product code has been stored. Next is disabled first and enabled
     * again only if the group exists and has a checked button; before onCreateView, rg is null and
     * Next stays disabled.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (((WizardMultiploActivity)getActivity()).getProdutoMaior() > 0)
        {
            atualizar();
        }
        ((WizardMultiploActivity)getActivity()).setProximoHabilitado(false);
        if (rg != null)
        {
            if (rg.getCheckedRadioButtonId() != -1)
            {
                ((WizardMultiploActivity)getActivity()).setProximoHabilitado(true);
            }
            else
            {
                ((WizardMultiploActivity)getActivity()).setProximoHabilitado(false);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_radio, container, false);
        rg = rootView.findViewById(R.id.radioGroup);
        // On SQLException the stack trace is only printed and the DAO fields stay null.
        BdHelper = new BancoDeDadosHelper(getActivity());
        try
        {
            mProdutoOpcoesDAO = BdHelper.getProdutoOpcaoDAO();
            mOpcaoDAO = BdHelper.getOpcaoDAO();
            mProdutoDAO = BdHelper.getProdutoDAO();
            mTipoOpcoesDAO = BdHelper.getTipoOpcaoDAO();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }

        return rootView;
    }

    /**
     * Clears the links, the buttons and the options first, so a repeated call rebuilds the list
     * instead of appending to it.
     */
    public void atualizar()
    {
        produtoOpcoes.clear();
        rg.removeAllViews();
        opcoes.clear();

        try
        {
            produto = mProdutoDAO.queryBuilder().where().eq("Codigo", ((WizardMultiploActivity)getActivity()).getProdutoMaior()).queryForFirst();
            QueryBuilder<TipoOpcao,Integer> subQuery = mTipoOpcoesDAO.queryBuilder();
            subQuery.where().eq("tipo", produto.getCodigo()).and().eq("CodTipo",1);

            // Keeps links whose CodProduto is the product's code and whose CodTipo is 1. If an
            // earlier step throws, produtoOpcoes stays the cleared empty list and no buttons are
            // created.
            produtoOpcoes =  mProdutoOpcoesDAO.queryBuilder().joinOr(subQuery).where().eq("CodProduto", produto.getCodigo()).and().eq("CodTipo",1).query();
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
        }

        for (int x=0;x<produtoOpcoes.size();x++)
        {
            try
            {
                // One link code can match several Opcao rows. All of them are appended, so the
                // order of opcoes follows the order of produtoOpcoes.
                opcoes.addAll(mOpcaoDAO.queryBuilder().where().eq("Codigo", produtoOpcoes.get(x).getCdOpcao()).query());
            }
            catch (SQLException ex)
            {
                ex.printStackTrace();
            }
        }

        for(int x=0;x<opcoes.size();x++)
        {
            RadioButton rb = new RadioButton(getActivity());
            double valor = 0.0f;
            try
            {
                // Extra price of this option for this product; the label adds the base price. For
                // example, a base of 30.0 and an option price of 5.0 show 35.0. On SQLException
                // the extra stays 0.
                valor = mProdutoOpcoesDAO.queryBuilder().where().eq("CodProduto",produto.getCodigo()).and().eq("CodOpcao", opcoes.get(x).getCdOpcao()).queryForFirst().getPreco();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }

            rb.setPadding(16,0,0,0);
            // Converts 48 dp to pixels so each row has the same touch height on every screen
            // density.
            int height = (int) Utils.convertDpToPixel(48f);
            rb.setHeight(height);
            rb.setTextSize(20);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            rb.setText(String.format(getActivity().getString(R.string.radio), opcoes.get(x).getNome(), valor + produto.getPreco()));
            // The button id equals the index in opcoes, so the listener can use checkedId directly as
            // an index into opcoes.
            rb.setId(x);
            rg.addView(rb);
        }

        // Set on every refresh, replacing the previous listener.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                ((WizardMultiploActivity)getActivity()).setProximoHabilitado(true);
                ItemPedido itemPedido = ((WizardMultiploActivity)getActivity()).getItemPedido();
                double num = 0.0f;

                try
                {
                    // Uses the same lookup as the label, with checkedId used as the index into
                    // opcoes.
                    num = mProdutoOpcoesDAO.queryBuilder().where().eq("CodProduto",produto.getCodigo()).and().eq("CodOpcao", opcoes.get(checkedId).getCdOpcao()).queryForFirst().getPreco();
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }

                // The item price is the base price, and the total adds the option. For example,
                // 30.0 and 5.0 give a total of 35.0.
                itemPedido.setPrecoItem(produto.getPreco());
                itemPedido.setPrecoTotalItem(produto.getPreco() + num);
                itemPedido.setCodProduto(produto.getCodigo());

                ((WizardMultiploActivity) getActivity()).setTamanho(opcoes.get(checkedId).getNome());

                // The first choice appends the name, so "Pizza" becomes "Pizza Grande". A later
                // choice of "Media" replaces "Grande" with "Media", giving "Pizza Media".
                if (anterior < 0)
                    itemPedido.setNomeProduto(itemPedido.getNomeProduto() + " " + opcoes.get(checkedId).getNome());
                else
                if (anterior >= 0)
                    itemPedido.setNomeProduto(itemPedido.getNomeProduto().replace(opcoes.get(anterior).getNome(), opcoes.get(checkedId).getNome()));

                anterior = checkedId;
            }
        });

    }

}
