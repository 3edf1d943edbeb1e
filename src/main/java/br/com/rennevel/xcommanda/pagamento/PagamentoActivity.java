/*
 * Runs the payment screen for either a table or a counter order, chosen by the isBalcao extra.
 * onCreate reads the order code, table code and order total from the intent, loads payment methods
 * from the API into FormaPagamentoAdapter, and shows the total and the remaining balance. As the
 * user types amounts, the adapter calls adicionarOuAtualizarPagamento, which keeps one Pagamento
 * per method code and lowers restante accordingly; the ten-percent button shifts both total and
 * restante. Finishing checks restante, optionally asks for the selected customer's password, then
 * posts the payments and closes the screen on success.
 */
package br.com.rennevel.xcommanda.pagamento;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.rennevel.xcommanda.Cliente;
import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.balcao.ObjPagamentoBalcao;
import br.com.rennevel.xcommanda.clientes.AddClienteActivity;
import br.com.rennevel.xcommanda.rest.ApiClient;
import br.com.rennevel.xcommanda.rest.ApiInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class PagamentoActivity extends AppCompatActivity {

    private static final String DEBUG_TAG = "[PAGAMENTO]";

    private SharedPreferences configuracoes;
    @BindView(R.id.btCalcular)
    Button btCalcular;
    @BindView(R.id.recyclerFormas)
    RecyclerView recyclerFormas;
    @BindView(R.id.valorTotal)
    TextView valorTotal;
    @BindView(R.id.valorRestante)
    TextView valorRestante;
    @BindView(R.id.btQtdPessoas)
    ElegantNumberButton btQtdPessoas;

    private FormaPagamentoAdapter mAdapter;
    private List<FormaPagamento> listaFormas = new ArrayList<>();
    /**
     * Holds one entry per method code as long as entries are added only through
     * adicionarOuAtualizarPagamento.
     */
    public List<Pagamento> pagamentos = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * True while the ten percent is included in total and restante; clickCalcular flips it.
     */
    private boolean calculado = false;
    public BigDecimal total;
    /**
     * Ten percent of the original order total, computed once in onCreate so that adding and later
     * removing it cancel out exactly.
     */
    public BigDecimal dezPorCento;
    /**
     * Amount still to be paid: total minus the latest amount typed for each method; the adapter's
     * watcher may also reset it to total.
     */
    public BigDecimal restante;
    private double totalPedido;
    private int cdPedido;
    private int cdMesa;
    private ApiInterface apiService;
    /**
     * Null until a customer is picked in AddClienteActivity; once set, its code is sent with the
     * payment and its password is asked before paying.
     */
    private Cliente cliente = null;
    private final int REQUEST_CLIENTE = 1002;
    @BindView(R.id.btAddCliente)
    Button btAddCliente;
    @BindView(R.id.separador)
    View separador;
    @BindView(R.id.numPessoas)
    View numPessoas;

    /**
     * Counter order rather than table; hides the people count and the ten-percent button, and
     * switches the endpoint and the messages.
     */
    private boolean isBalcao = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagamento);
        ButterKnife.bind(this);

        configuracoes = getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        btQtdPessoas.setNumber("1");

        apiService = ApiClient.getClient().create(ApiInterface.class);


        isBalcao = getIntent().getBooleanExtra("isBalcao", false);
        // -1 and 0 are the fallbacks when the caller omits these extras.
        cdMesa = getIntent().getIntExtra("cdMesa", -1);
        cdPedido = getIntent().getIntExtra("cdPedido", -1);
        totalPedido = getIntent().getDoubleExtra("totalPedido", 0);

        if (isBalcao) {
            separador.setVisibility(View.GONE);
            numPessoas.setVisibility(View.GONE);
            btCalcular.setVisibility(View.GONE);
        }


        total = new BigDecimal(totalPedido);
        // Dividing by ten always terminates, so divide needs no rounding mode here; a total of
        // 85.5 gives 8.55.
        dezPorCento = total.divide(BigDecimal.TEN);
        restante = new BigDecimal(totalPedido);

        valorTotal.setText(getString(R.string.precoTotal, total));
        valorRestante.setText(getString(R.string.precoRestante, restante));


        mAdapter = new FormaPagamentoAdapter(this);
        // Stable ids rely on getItemId returning each method's code.
        mAdapter.setHasStableIds(true);

        recyclerFormas.setLayoutManager(new LinearLayoutManager(this));
        recyclerFormas.setAdapter(mAdapter);


        Call<List<FormaPagamento>> listCall = apiService.getFormasDePagamento();

        progressDialog = ProgressDialog.show(this, "Aguarde...",
                "Carregando formas de pagamento...", true, false);
        listCall.enqueue(new retrofit2.Callback<List<FormaPagamento>>() {
            @Override
            public void onResponse(Call<List<FormaPagamento>> call, Response<List<FormaPagamento>> response) {
                progressDialog.dismiss();

                // A failed or empty response leaves the list as it was, so no rows appear and no
                // amounts can be typed.
                if (response.isSuccessful() && response.body().size() > 0) {
                    listaFormas = response.body();
                    mAdapter.setLista(listaFormas);
                }
            }

            @Override
            public void onFailure(Call<List<FormaPagamento>> call, Throwable t) {
                progressDialog.dismiss();
                // A network error adds a connection hint before the generic failure message.
                if (t instanceof IOException) {
                    Toast.makeText(PagamentoActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                Toast.makeText(PagamentoActivity.this, "Falha ao obter lista de formas de pagamento... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Records the amount typed for one method and adjusts restante. An existing entry's old value
     * is first added back and the new value then subtracted, so restante reflects only the latest
     * amount per method. Example: restante 100 and method 1 at 30 give 70; changing it to 50 adds
     * 30 back to reach 100 and subtracts 50, leaving 50.
     */
    public void adicionarOuAtualizarPagamento(int codPagamento, double valor) {

        boolean naoExiste = true;

        for (int i = 0; i < pagamentos.size(); i++) {
            if (pagamentos.get(i).getCodPagamento() == codPagamento) {
                restante = restante.add(BigDecimal.valueOf(pagamentos.get(i).getValorPagamento()));
                pagamentos.get(i).setValorPagamento(valor);
                naoExiste = false;
            }
        }

        // The first amount for a method creates its entry; a zero amount is still stored as an
        // entry.
        if (naoExiste) {
            Pagamento obj = new Pagamento();
            obj.setCodigoMesa(cdMesa);
            obj.setCodPagamento(codPagamento);
            obj.setValorPagamento(valor);
            pagamentos.add(obj);
        }

        restante = restante.subtract(BigDecimal.valueOf(valor));
        // The label is refreshed on every keystroke, since this method runs from the adapter's
        // watcher.
        valorRestante.setText(getString(R.string.precoRestante, restante));
    }

    @OnClick(R.id.btFinalizarPag)
    public void clickFinalizar() {
        Log.d("restante", String.valueOf(restante));
        // Accepts a restante within 0.12 of zero either way, absorbing cent-level differences; for
        // example 0.05 and -0.10 pass, while 0.12 and -0.12 do not.
        if (restante.compareTo(BigDecimal.ZERO) == 0 ||
                (restante.compareTo(new BigDecimal("0.12")) < 0 &&
                restante.compareTo(new BigDecimal("-0.12")) > 0)) {

            new AlertDialog.Builder(this)
                    .setTitle(isBalcao ? "Finalizar pedido" : "Finalizar Mesa")
                    .setMessage(isBalcao ? "Desejar realmente realizar o pagamento e finalizar o pedido?" :
                            "Desejar realmente realizar o pagamento e finalizar a mesa?")
                    .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            verificarSenhaCliente();
                        }
                    }).setNegativeButton("Cancelar", null)
                    .show();

        } else if (restante.compareTo(BigDecimal.ZERO) < 0) {
            // Reached when restante is at or below -0.12, meaning the amounts typed exceed the
            // total.
            Toast.makeText(this, "O valor do pagamento é maior que o valor total do pedido", Toast.LENGTH_LONG).show();
        } else {
            // Counter orders must be paid in full; tables may instead take a partial payment after
            // confirmation.
            if (isBalcao) {
                Toast.makeText(this, "O valor do pagamento é menor que o valor total do pedido", Toast.LENGTH_LONG).show();

            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Pagamento parcial")
                        .setMessage("O valor informado é menor que o total, deseja lançar um pagamento parcial?")
                        .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                verificarSenhaCliente();
                            }
                        }).setNegativeButton("Cancelar", null)
                        .show();
            }
        }
    }

    /**
     * Without a selected customer the payment is sent at once; with one, a dialog first asks for
     * that customer's password.
     */
    private void verificarSenhaCliente() {

        if (cliente == null) {
            realizarPagamento();

        } else {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_senha);

            final EditText editText = dialog.findViewById(R.id.editSenha);
            Button btProsseguir = dialog.findViewById(R.id.btProsseguir);
            btProsseguir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The typed text is compared untrimmed against the trimmed stored password; a
                    // mismatch only shows a toast and sends nothing.
                    if (editText.getText().toString().equals(cliente.getSenhaFiado().trim())) {
                        realizarPagamento();
                    } else {
                        Toast.makeText(PagamentoActivity.this, "Senha incorreta, tente novamente!", Toast.LENGTH_LONG).show();
                    }

                    // Dismissed after either outcome, so after a wrong password the user must tap
                    // finish again.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

            });
            dialog.show();
        }

    }

    /**
     * Builds the request for the current mode, wraps it in a one-element list, and sends the same
     * pagamentos list in both cases. A progress dialog blocks the screen until the callback
     * dismisses it.
     */
    public void realizarPagamento() {

        Call<ResponseBody> pagar = null;

        if (isBalcao) {
            ObjPagamentoBalcao obj = new ObjPagamentoBalcao();
            obj.setCodigo(cdPedido);
            // Falls back to the customer and user codes saved in preferences, or to 1 when those
            // keys are absent.
            obj.setCodPessoa(cliente != null ? cliente.getCodigo() : configuracoes.getInt("cliente", 1));
            obj.setCodUsuario(configuracoes.getInt("usuario", 1));
            obj.setPagamentos(pagamentos);

            List<ObjPagamentoBalcao> objPedido = new ArrayList<>();
            objPedido.add(obj);

            Log.d(DEBUG_TAG, "Pagamento balcao: " + new Gson().toJson(objPedido));
            pagar = apiService.pagarPedidoBalcao(objPedido);
            progressDialog = ProgressDialog.show(this, "Aguarde...",
                    "Realizando pagamento e finalizando pedido...", true, false);


        } else {
            ObjPagamento obj = new ObjPagamento();
            obj.setCodigo(cdPedido);
            // The people count is sent only for tables; counter orders leave it out.
            obj.setNumeroPessoas(Integer.parseInt(btQtdPessoas.getNumber()));
            obj.setCodUsuario(configuracoes.getInt("usuario", 1));
            obj.setCodPessoa(cliente != null ? cliente.getCodigo() : configuracoes.getInt("cliente", 1));
            obj.setPagamentos(pagamentos);
            List<ObjPagamento> lista = new ArrayList<>();
            lista.add(obj);
            Log.d("listaobj", new Gson().toJson(lista));
            pagar = apiService.fecharMesa(lista);
            progressDialog = ProgressDialog.show(this, "Aguarde...",
                    "Realizando pagamento e finalizando a mesa...", true, false);

        }

        // On success the screen closes; on an HTTP error or a network failure it stays open,
        // keeping the entries so the user can retry.
        pagar.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    Toast.makeText(PagamentoActivity.this, "Pagamento realizado com sucesso...", Toast.LENGTH_LONG).show();
                    PagamentoActivity.this.finish();

                } else {
                    Toast.makeText(PagamentoActivity.this, "Falha ao realizar pagamento... Tente novamente!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                if (t instanceof IOException) {
                    Toast.makeText(PagamentoActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                Toast.makeText(PagamentoActivity.this, isBalcao ?
                        "Falha ao fechar pedido... Tente novamente!" :
                        "Falha ao fechar mesa... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Toggles the ten percent on total and restante by the same fixed amount, so repeated taps
     * return to the original figures. Example: a total of 80 gives dezPorCento 8; the first tap
     * shows 88 and the next shows 80 again, with restante moving by 8 each time.
     */
    @OnClick(R.id.btCalcular)
    public void clickCalcular() {

        if (!calculado) {
            total = total.add(dezPorCento);
            restante = restante.add(dezPorCento);
        } else {
            total = total.subtract(dezPorCento);
            restante = restante.subtract(dezPorCento);
        }

        calculado = !calculado;

        btCalcular.setText(getString(calculado ? R.string.voltar10 : R.string.calcular10));
        valorTotal.setText(getString(R.string.precoTotal, total));
        valorRestante.setText(getString(R.string.precoRestante, restante));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for REQUEST_CLIENTE sets the customer; the button shows the
        // name, or a generic label when the name is null or empty.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CLIENTE) {
            cliente = (Cliente) data.getSerializableExtra("cliente");
            btAddCliente.setText(cliente.getNome() != null && !cliente.getNome().isEmpty() ? cliente.getNome() : "Cliente");
        }
    }

    @OnClick(R.id.btAddCliente)
    public void clickAddCliente() {
        // The chosen customer comes back through onActivityResult with this request code.
        startActivityForResult(new Intent(PagamentoActivity.this, AddClienteActivity.class), REQUEST_CLIENTE);
    }
}
