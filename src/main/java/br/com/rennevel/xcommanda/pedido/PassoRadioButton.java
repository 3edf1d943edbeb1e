/*
 * Builds a single-choice wizard step with one RadioButton per option of the option type at the
 * step position. Each button is labelled with the option name and the product price plus that
 * option's price, read from the ProdutoOpcao table. Choosing a button enables the wizard's next
 * action and updates the current item held by WizardPedidoActivity, either the counter item or the
 * table item. The field anterior remembers the last chosen index, so a change of choice swaps the
 * previous option's price and name for the new ones instead of adding both. onPrepareOptionsMenu
 * keeps the next action in line with whether any button is checked.
 */
package br.com.rennevel.xcommanda.pedido;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.balcao.ItemBalcao;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.pedido.item.ItemPedido;
import br.com.rennevel.xcommanda.pedido.item.WizardPedidoActivity;
import br.com.rennevel.xcommanda.produto.Produto;
import br.com.rennevel.xcommanda.produto.ProdutoOpcao;
import br.com.rennevel.xcommanda.produto.opcao.ListaTipoOpcoes;
import br.com.rennevel.xcommanda.produto.opcao.Opcao;

import com.github.mikephil.charting.utils.Utils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class PassoRadioButton extends Fragment {

    /**
     * Obtained in onCreateView from a new BancoDeDadosHelper, and left null if getting the DAO
     * throws SQLException.
     */
    private Dao<ProdutoOpcao, Integer> mProdutoOpcaoDAO = null;

    private BancoDeDadosHelper BdHelper;

    private static final String POSICAO = "section_number";
    private int minimo;
    private int maximo;
    private List<Opcao> listaOpcoesItens = Collections.emptyList();
    private List<ProdutoOpcao> produtoOpcoes = Collections.emptyList();
    private Produto produto;
    private ListaTipoOpcoes lto;
    /**
     * Index of the previously checked button, or -1 when nothing has been chosen yet. The
     * constructor sets it to -1, and it is updated at the end of every check change.
     */
    private int anterior;

    private RadioGroup radioGroup;


    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static PassoRadioButton newInstance(int posicao, Produto produto) {
        PassoRadioButton fragment = new PassoRadioButton();
        Bundle args = new Bundle();
        args.putInt(POSICAO, posicao);
        args.putSerializable("produto", produto);

        fragment.setArguments(args);
        return fragment;
    }

    public PassoRadioButton() {
        anterior = -1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        ((WizardPedidoActivity) getActivity()).setProximoHabilitado(false);
        if (radioGroup != null) {
            if (radioGroup.getCheckedRadioButtonId() >= 0) {
                ((WizardPedidoActivity) getActivity()).setProximoHabilitado(true);
            } else {
                ((WizardPedidoActivity) getActivity()).setProximoHabilitado(false);
            }
        }
        MenuItem multi = menu.findItem(R.id.multiploSabores);
        multi.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_radio, container, false);
        radioGroup = rootView.findViewById(R.id.radioGroup);

        BdHelper = new BancoDeDadosHelper(getActivity());
        try {
            mProdutoOpcaoDAO = BdHelper.getProdutoOpcaoDAO();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        int posicao = this.getArguments().getInt(POSICAO);

        produto = (Produto) this.getArguments().getSerializable("produto");

        listaOpcoesItens = ((WizardPedidoActivity) getActivity()).getListaTipoOpcoes().get(posicao).getOpcoes();

        produtoOpcoes = ((WizardPedidoActivity) getActivity()).getProdutoOpcoes();


        for (int i = 0; i < listaOpcoesItens.size(); i++) {
            RadioButton rb = new RadioButton(getActivity());
            // Stays 0.0 when the query throws, so the label then shows only the product price.
            Double preco = 0.0;
            try {
                // só o primeiro
                ProdutoOpcao produtoOpcao = mProdutoOpcaoDAO.queryBuilder().where().eq("CodProduto", produto.getCodigo())
                                                            .and()
                                                            .eq("CodOpcao", listaOpcoesItens.get(i).getCdOpcao())
                                                            .queryForFirst();
                preco = produtoOpcao.getPreco();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            rb.setPadding(16, 0, 0, 0);
            // 54 dp is converted to pixels through MPAndroidChart's Utils, so rows keep the same
            // physical height across screen densities.
            rb.setHeight((int) Utils.convertDpToPixel(54f));
            rb.setTextSize(20);
            rb.setGravity(Gravity.CENTER_VERTICAL);
            // Example: a product price of 20.0 and an option price of 2.5 give the sum 22.5, which
            // is passed with the option name into the R.string.radio format.
            rb
                    .setText(String.format(getActivity().getString(R.string.radio),
                                           listaOpcoesItens.get(i).getNome(),
                                           preco + produto.getPreco()));
            // The button id equals the option index, which lets the listener pass checkedId and
            // anterior straight to listaOpcoesItens.get.
            rb.setId(i);
            radioGroup.addView(rb);
        }


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                ((WizardPedidoActivity) getActivity()).setProximoHabilitado(true);

                Double preco = 0.0;
                try {
                    ProdutoOpcao produtoOpcao = mProdutoOpcaoDAO.queryBuilder().where()
                                                                .eq("CodProduto", produto.getCodigo()).and()
                                                                .eq("CodOpcao", listaOpcoesItens.get(checkedId).getCdOpcao())
                                                                .queryForFirst();
                    preco = produtoOpcao.getPreco();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // With no earlier choice (anterior is -1), nothing is subtracted from the total.
                Double precoAnterior = 0.0;
                if (anterior >= 0) {
                    try {
                        ProdutoOpcao produtoOpcao = mProdutoOpcaoDAO.queryBuilder().where()
                                                                    .eq("CodProduto", produto.getCodigo()).and()
                                                                    .eq("CodOpcao", listaOpcoesItens.get(anterior).getCdOpcao())
                                                                    .queryForFirst();
                        precoAnterior = produtoOpcao.getPreco();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }

                // Trace with the name "Pizza", option A at 2.0 and option B at 5.0. Choosing A
                // first adds 2.0 to the total and appends the name, giving "Pizza A". Switching to
                // B subtracts 2.0 and adds 5.0 (net +3.0), and replaces "A" with "B" in the name.
                if (((WizardPedidoActivity) getActivity()).isPedidoBalcao()) {
                    ItemBalcao itemBalcao = ((WizardPedidoActivity) getActivity()).getItemBalcao();
                    itemBalcao.setPrecoTotal(itemBalcao.getPrecoTotal() - precoAnterior + preco);
                    if (anterior < 0) {
                        itemBalcao.setNomeProduto(itemBalcao.getNomeProduto() + " " + listaOpcoesItens.get(checkedId).getNome());
                    } else if (anterior >= 0) {
                        itemBalcao.setNomeProduto(itemBalcao.getNomeProduto().replace(listaOpcoesItens.get(anterior).getNome(), listaOpcoesItens.get(checkedId).getNome()));
                    }
                } else {
                    ItemPedido itemPedido = ((WizardPedidoActivity) getActivity()).getItemPedido();
                    itemPedido.setPrecoTotalItem(itemPedido.getPrecoTotalItem() - precoAnterior + preco);
                    if (anterior < 0) {
                        itemPedido.setNomeProduto(itemPedido.getNomeProduto() + " " + listaOpcoesItens.get(checkedId).getNome());
                    } else if (anterior >= 0) {
                        itemPedido.setNomeProduto(itemPedido.getNomeProduto().replace(listaOpcoesItens.get(anterior).getNome(), listaOpcoesItens.get(checkedId).getNome()));
                    }
                }
                // Recorded last, so the next change knows which option's price and name it must
                // undo.
                anterior = checkedId;
            }
        });

        return rootView;
    }


}
