/*
 * Lets the user build one order item from up to four products of a single group, picked in four
 * chained spinners, and shows how many have been picked as a pie chart. All four spinners share
 * one adapter whose first row is a placeholder, so spinner position p maps to produtos index p -
 * 1. Each spinner's listener stores the picked name and code, enables the next spinner and sets
 * its slot in valores. Resetting a spinner to the placeholder clears that slot and every later
 * one, and any change redraws the chart. On continue, getMaiorProduto picks the highest-priced
 * chosen product, renames it with the joined flavour names and sends it to the order wizard.
 */
package br.com.rennevel.xcommanda.multiplo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.pedido.item.WizardPedidoActivity;
import br.com.rennevel.xcommanda.produto.Produto;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MultiploSaboresActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btProsseguir)
    Button btProsseguir;

    /**
     * Created in onCreate; its DAO is reused later by getMaiorProduto, so the helper must outlive
     * that call.
     */
    private BancoDeDadosHelper BdHelper;
    private Dao<Produto, Integer> mProdutoDAO = null;
    /**
     * Products whose CodGrupo equals the group passed in the intent, in the same order as the
     * spinner rows after the placeholder.
     */
    private List<Produto> produtos = new ArrayList<>();
    private static final String POSICAO = "section_number";
    private Spinner spinnerOpcao1, spinnerOpcao2, spinnerOpcao3, spinnerOpcao4;
    private ArrayList<String> spinnerArray = new ArrayList<>();
    /**
     * One flag per spinner slot: 1 when that slot holds a product, 0 otherwise; the flags are
     * drawn directly as slice values.
     */
    private List<Integer> valores = new ArrayList<>();
    /**
     * opcao2 to opcao4 are stored with a leading " / ", so joining all four gives a name like "A /
     * B / C".
     */
    private String opcao1, opcao2, opcao3, opcao4 = "";
    /**
     * Only cdOpcao4 and produtoMaior start at -1; the other codes start at 0. The continue check
     * treats 0 and -1 alike as "no flavour".
     */
    private int cdPedido, cdOpcao1, cdOpcao2, cdOpcao3, cdOpcao4 = -1, cdMesa, cdGrupo, produtoMaior = -1;
    private PieChart graficoPizza;
    private Produto maior;

    private int yValues[] = {1, 2, 3, 4};
    private String xValues[] = {"Present Days", "Absents", "Leaves"};
    /**
     * Slice colours in slot order, so slot i is always drawn with colour i.
     */
    public ArrayList<Integer> cores = new ArrayList<Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_multiplo);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Múltiplos sabores");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        cdPedido = getIntent().getIntExtra("cdPedido", 0);
        // A missing table code arrives as -1, while missing order and group codes arrive as 0.
        cdMesa = getIntent().getIntExtra("cdMesa", -1);
        cdGrupo = getIntent().getIntExtra("cdGrupo", 0);

        BdHelper = new BancoDeDadosHelper(MultiploSaboresActivity.this);
        try {
            mProdutoDAO = BdHelper.getProdutoDAO();
            // On SQLException, produtos stays the empty list and the spinners offer only the
            // placeholder.
            produtos = mProdutoDAO.queryBuilder().where().eq("CodGrupo", cdGrupo).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        graficoPizza = findViewById(R.id.graficoPizza);
        spinnerOpcao1 = findViewById(R.id.opcao1);
        spinnerOpcao2 = findViewById(R.id.opcao2);
        spinnerOpcao3 = findViewById(R.id.opcao3);
        spinnerOpcao4 = findViewById(R.id.opcao4);

        cores.add(ContextCompat.getColor(this, R.color.colorAccent));
        cores.add(ContextCompat.getColor(this, R.color.verdeAgua));
        cores.add(ContextCompat.getColor(this, R.color.rosa));
        cores.add(ContextCompat.getColor(this, R.color.roxo));

        //INICIALIZA COM ZERO OS 4 VALORES
        valores.add(0);
        // The listeners call valores.set with indexes up to 3, which needs all four entries to
        // exist before any selection callback runs.
        valores.add(0);
        valores.add(0);
        valores.add(0);

        btProsseguir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // cdOpcao1 is positive only while the first spinner holds a product, and later
                // spinners can only be enabled after that.
                if(cdOpcao1>0){
                    Intent cadPedido = new Intent(MultiploSaboresActivity.this, WizardPedidoActivity.class);
                    // Hands on the counter order's balcao, nomeCliente and senha extras too.
                    cadPedido.putExtras(getIntent());
                    // getMaiorProduto runs here, at click time, so it sees the codes and names as
                    // they stand now.
                    cadPedido.putExtra("produto", getMaiorProduto());
                    cadPedido.putExtra("cdPedido", cdPedido);
                    cadPedido.putExtra("cdMesa", cdMesa);
                    cadPedido.putExtra("quantidade", 1);
                    startActivity(cadPedido);
                    // Closing this screen means going back from the wizard skips the flavour
                    // picker.
                    finish();
                } else {
                    Toast.makeText(MultiploSaboresActivity.this, "Por favor selecione pelo menos um sabor", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //INICIA O SPINNER COM AS OPCOES DE SABOR
        spinnerArray.add("Selecione...");

        // The placeholder added above occupies position 0, which is why every listener subtracts
        // one from the position.
        for (Produto produto : produtos) {
            spinnerArray.add(produto.getNome());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, spinnerArray);

        spinnerOpcao1.setAdapter(adapter);
        spinnerOpcao2.setAdapter(adapter);
        spinnerOpcao3.setAdapter(adapter);
        spinnerOpcao4.setAdapter(adapter);

        //OPCOES 2,3 4 INICIAM DESABILITADAS
        spinnerOpcao2.setEnabled(false);
        spinnerOpcao3.setEnabled(false);
        spinnerOpcao4.setEnabled(false);

        //SETA UM LISTENER PARA AS SELECOES DAS OPCOES DE SABOR
        spinnerOpcao1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder; any other position is a real product.
                if (position > 0) {
                    setOpcao1(produtos.get(position - 1).getNome());
                    setCdOpcao1(produtos.get(position - 1).getCodigo());
                    spinnerOpcao2.setEnabled(true);
                    valores.set(0, 1);
                    graficoPizza.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the first flavour clears all four, since each later slot is only
                    // reachable through the one before it.
                    graficoPizza.setVisibility(View.GONE);
                    valores.set(0, 0);
                    valores.set(1, 0);
                    valores.set(2, 0);
                    valores.set(3, 0);
                    setOpcao1("");
                    setCdOpcao1(-1);
                    setOpcao2("");
                    setCdOpcao2(-1);
                    setOpcao3("");
                    setCdOpcao3(-1);
                    setOpcao4("");
                    setCdOpcao4(-1);
                    // Resetting the later spinners keeps their displayed rows in step with the
                    // cleared fields and flags.
                    spinnerOpcao2.setSelection(0);
                    spinnerOpcao3.setSelection(0);
                    spinnerOpcao4.setSelection(0);
                    spinnerOpcao2.setEnabled(false);
                    spinnerOpcao3.setEnabled(false);
                    spinnerOpcao4.setEnabled(false);
                }

                // The chart is rebuilt from valores after every change, whichever branch ran.
                setDataForPieChart();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });

        spinnerOpcao2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    // The " / " prefix separates this name from the first when getMaiorProduto
                    // joins them.
                    setOpcao2(" / " + produtos.get(position - 1).getNome());
                    setCdOpcao2(produtos.get(position - 1).getCodigo());
                    spinnerOpcao3.setEnabled(true);
                    valores.set(1, 1);
                } else {
                    // Only this slot and the later ones are cleared; slot 0 and the first flavour
                    // stay as they were.
                    valores.set(1, 0);
                    valores.set(2, 0);
                    valores.set(3, 0);
                    setOpcao2("");
                    setCdOpcao2(-1);
                    setOpcao3("");
                    setCdOpcao3(-1);
                    setOpcao4("");
                    setCdOpcao4(-1);
                    spinnerOpcao3.setSelection(0);
                    spinnerOpcao4.setSelection(0);
                    spinnerOpcao3.setEnabled(false);
                    spinnerOpcao4.setEnabled(false);
                }

                setDataForPieChart();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }

        });

        spinnerOpcao3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    setOpcao3(" / " + produtos.get(position - 1).getNome());
                    setCdOpcao3(produtos.get(position - 1).getCodigo());
                    spinnerOpcao4.setEnabled(true);
                    valores.set(2, 1);
                } else {
                    valores.set(2, 0);
                    valores.set(3, 0);
                    setOpcao3("");
                    setCdOpcao3(-1);
                    setOpcao4("");
                    setCdOpcao4(-1);
                    spinnerOpcao4.setSelection(0);
                    spinnerOpcao4.setEnabled(false);
                }

                setDataForPieChart();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}

        });

        spinnerOpcao4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The last spinner has no successor to enable, so it only updates its own slot.
                if (position > 0) {
                    setOpcao4(" / " + produtos.get(position - 1).getNome());
                    setCdOpcao4(produtos.get(position - 1).getCodigo());
                    valores.set(3, 1);
                } else {
                    valores.set(3, 0);
                    setOpcao4("");
                    setCdOpcao4(-1);
                }

                setDataForPieChart();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        graficoPizza.setRotationEnabled(false);

        // First draw, with every flag at 0.
        setDataForPieChart();

    }

    /**
     * Queries the codes of the chosen products ordered by Preco descending and keeps the first
     * row, the most expensive. It loads that Produto and replaces its name with the joined flavour
     * names. Example: codes 5 (price 30) and 8 (price 35) with slots 3 and 4 empty; the first row
     * is 8, so product 8 is returned named "A / B". On SQLException it returns whatever maior
     * already held, which is null on the first call.
     */
    private Produto getMaiorProduto() {

        try {
            GenericRawResults<Integer> rawResults = mProdutoDAO.queryRaw("SELECT Codigo FROM produtos " +
                    "WHERE Codigo in (" + String.valueOf(cdOpcao1) + "," + String.valueOf(cdOpcao2) + ","
                    + String.valueOf(cdOpcao3) + "," + String.valueOf(cdOpcao4) + ") "
                    + "ORDER BY Preco DESC", new RawRowMapper<Integer>() {
                @Override
                public Integer mapRow(String[] columnNames, String[] resultColumns) {
                    // The query selects only Codigo, so each row's single column is parsed as the
                    // product code.
                    return Integer.parseInt(resultColumns[0]);
                }
            });

            produtoMaior = rawResults.getFirstResult();
            // Closing releases the underlying cursor once the one needed row is read.
            rawResults.close();

            maior = mProdutoDAO.queryBuilder().where().eq("Codigo", produtoMaior).queryForFirst();
            // Only the in-memory object is renamed; no update is issued, so the stored product
            // keeps its name.
            maior.setNome(opcao1 + opcao2 + opcao3 + opcao4);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return maior;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one PieEntry per slot from valores, coloured by slot index. With percent values on,
     * each chosen flavour gets an equal share: two chosen gives 50% each, three gives about 33.3%
     * each. Slots at 0 add nothing visible.
     */
    public void setDataForPieChart() {
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();

        for (int i = 0; i < valores.size(); i++) {
            yVals.add(new PieEntry((float) valores.get(i), i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xValues.length; i++)
            xVals.add(xValues[i]);

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(cores);

        PieData data = new PieData(dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        graficoPizza.setData(data);
        graficoPizza.setDescription(null);

        // Clears any slice highlight left over from the previous data.
        graficoPizza.highlightValues(null);

        graficoPizza.setUsePercentValues(true);
        // Forces a redraw so the new data shows at once.
        graficoPizza.invalidate();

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

    /**
     * Holds the code of the highest-priced chosen product once getMaiorProduto has run, and -1
     * before that.
     */
    public int getProdutoMaior() {
        return produtoMaior;
    }

    public void setProdutoMaior(int produtoMaior) {
        this.produtoMaior = produtoMaior;
    }
}
