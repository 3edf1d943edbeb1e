/*
 * Hosts a wizard step where each option of one option type gets a numeric quantity, listed in a
 * vertical RecyclerView driven by ItemNumericAdapter. newInstance packs the step position, the
 * product code and the minimum and maximum into the arguments. onCreate reads the bounds and
 * onCreateView reads the rest, so the arguments must be set before the fragment is created. The
 * options come from the activity's getListaTipoOpcoes() at the step position, and the
 * product-option list comes from getProdutoOpcoes(). The fragment hands itself to the adapter, and
 * qtdTotal with its accessors is the running count it exposes.
 */
package br.com.rennevel.xcommanda.pedido;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.pedido.item.ItemNumericAdapter;
import br.com.rennevel.xcommanda.pedido.item.WizardPedidoActivity;
import br.com.rennevel.xcommanda.produto.ProdutoOpcao;
import br.com.rennevel.xcommanda.produto.opcao.Opcao;

import java.util.Collections;
import java.util.List;

/**
 * A fragment containing a simple view.
 */
public class PassoNumeric extends Fragment {
    private static final String POSICAO = "section_number";
    private int minimo;
    private int maximo;
    private List<Opcao> listaOpcoesItens = Collections.emptyList();
    private List<ProdutoOpcao> produtoOpcoes = Collections.emptyList();
    private ItemNumericAdapter itemNumericAdapter;
    private RecyclerView recyclerOpcoes;

    /**
     * Running quantity total for this step; it starts at 0 and is reset to 0 in onInflate.
     */
    private int qtdTotal = 0;


    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static PassoNumeric newInstance(int posicao, int cdProduto, int min, int max) {
        PassoNumeric fragment = new PassoNumeric();
        Bundle args = new Bundle();
        args.putInt(POSICAO, posicao);
        args.putInt("cdProduto", cdProduto);
        args.putInt("minimo", min);
        args.putInt("maximo", max);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        qtdTotal = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // If a key is absent from the arguments, the range falls back to 0 for the minimum and 99
        // for the maximum.
        minimo = getArguments().getInt("minimo", 0);
        maximo = getArguments().getInt("maximo", 99);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_numeric, container, false);

        recyclerOpcoes = rootView.findViewById(R.id.listaOpcoesItens);

        int posicao = this.getArguments().getInt(POSICAO);

        int cdProduto = this.getArguments().getInt("cdProduto");

        // posicao is used directly as an index into the activity's option-type list, so it must be
        // a valid index there.
        listaOpcoesItens = ((WizardPedidoActivity) getActivity()).getListaTipoOpcoes().get(posicao).getOpcoes();

        produtoOpcoes = ((WizardPedidoActivity) getActivity()).getProdutoOpcoes();

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerOpcoes.setLayoutManager(llm);

        itemNumericAdapter = new ItemNumericAdapter(getActivity(), produtoOpcoes, cdProduto, 1, minimo, maximo, this);
        recyclerOpcoes.setAdapter(itemNumericAdapter);
        // When the option type returns a null option list, setLista is skipped and the adapter
        // gets no list from this method.
        if (listaOpcoesItens != null) {
            itemNumericAdapter.setLista(listaOpcoesItens);
        }

        return rootView;
    }

    public int getQtdTotal() {
        return qtdTotal;
    }

    public void setQtdTotal(int qtdTotal) {
        this.qtdTotal = qtdTotal;
    }
}
