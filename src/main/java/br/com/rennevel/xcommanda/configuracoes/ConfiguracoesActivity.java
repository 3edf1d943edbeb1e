/*
 * Settings screen that picks a default customer and a code mode. onCreate restores the mode radio
 * button from the "Preferences" store and then loads every customer into a searchable spinner.
 * Spinner entries sit one index higher than the clientes list, because index 0 holds the
 * "Selecione..." placeholder. On save, the customer's code, the spinner position and the mode are
 * stored, and MainActivity is opened. On the next load, the stored position reselects the same
 * index if it is still in range.
 */
package br.com.rennevel.xcommanda.configuracoes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.Toast;

import br.com.rennevel.xcommanda.Cliente;
import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.principal.MainActivity;
import br.com.rennevel.xcommanda.rest.ApiClient;
import br.com.rennevel.xcommanda.rest.ApiInterface;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ConfiguracoesActivity extends AppCompatActivity {

    @BindView(R.id.spinnerCliente)
    SearchableSpinner spinnerCliente;

    @BindView(R.id.codigoPadrao)
    RadioButton codigoPadrao;
    @BindView(R.id.codigoPersonalizado)
    RadioButton codigoPersonalizado;

    private ProgressDialog progressDialog;

    private ApiInterface apiService;

    private ArrayList<String> spinnerArray = new ArrayList<>();
    private ArrayList<String> spinnerFiado = new ArrayList<>();

    private SharedPreferences configuracoes;

    private List<Cliente> clientes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracoes);
        ButterKnife.bind(this);

        apiService =
                ApiClient.getClient().create(ApiInterface.class);

        // A private preferences file that holds the keys "codigoPadrao", "cliente" and "posicao",
        // all read or written by this class.
        configuracoes = getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        // If the key is absent, it defaults to true, so on first use the default-code option is
        // checked.
        if (configuracoes.getBoolean("codigoPadrao", true)) {
            codigoPadrao.setChecked(true);
        }else{
            codigoPersonalizado.setChecked(true);
        }

        spinnerCliente.setTitle("Selecione o cliente...");
        spinnerCliente.setPositiveButton("Fechar");

        carregarClientes();

    }

    public void carregarClientes() {

        // The dialog is indeterminate and cannot be cancelled (the arguments true and false), so
        // it blocks the screen until one of the callbacks dismisses it.
        progressDialog = ProgressDialog.show(this, "Aguarde...",
                "Carregando clientes...", true, false);

        Call<List<Cliente>> call = apiService.getClientes();
        call.enqueue(new Callback<List<Cliente>>() {
            @Override
            public void onResponse(Call<List<Cliente>> call, Response<List<Cliente>> response) {
                if (!response.isSuccessful()) {
                    // Non-2xx responses go through onFailure, which also dismisses the dialog.
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                clientes = response.body();
                // Adding the placeholder first puts each customer at its list index plus one.
                spinnerArray.add("Selecione...");
                for (Cliente c : clientes) {
                    spinnerArray.add(c.getNome());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ConfiguracoesActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, spinnerArray);
                spinnerCliente.setAdapter(adapter);
                // Example: a saved posicao of 5 with three customers gives a size of 4, and 5 is
                // not below 4, so the selection falls back to the placeholder at 0.
                if (configuracoes.getInt("posicao", 0) < spinnerArray.size()) {
                    spinnerCliente.setSelection(configuracoes.getInt("posicao", 0));
                } else {
                    spinnerCliente.setSelection(0);
                }
            }

            @Override
            public void onFailure(Call<List<Cliente>> call, Throwable t) {
                progressDialog.dismiss();
                if (t instanceof IOException) {
                    Toast.makeText(ConfiguracoesActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                Toast.makeText(ConfiguracoesActivity.this, "Verifique o servidor e tente novamente!", Toast.LENGTH_SHORT).show();

            }
        });

    }

    @OnClick(R.id.btSalvar)
    public void onClickSalvar() {

        SharedPreferences.Editor c = configuracoes.edit();
        // position 0 is the "Selecione..." placeholder; negative means nothing selected or list not loaded
        if (spinnerCliente.getSelectedItemPosition() <= 0) {
            Toast.makeText(this, "Por favor, selecione o cliente padrão...", Toast.LENGTH_SHORT).show();
            // In this branch, 1 is written to "cliente" while the mode and position are left as
            // they were, and the apply at the end still commits it.
            c.putInt("cliente", 1);
        } else {
            Toast.makeText(this, "Configurações salvas com sucesso...", Toast.LENGTH_SHORT).show();
            // If neither radio button is checked, the stored mode is left unchanged.
            if(codigoPadrao.isChecked()){
                c.putBoolean("codigoPadrao", true);
            }else if(codigoPersonalizado.isChecked()){
                c.putBoolean("codigoPadrao", false);
            }
            // Subtracting 1 undoes the placeholder offset. For example, spinner position 3 maps to
            // clientes.get(2).
            c.putInt("cliente", clientes.get(spinnerCliente.getSelectedItemPosition() - 1).getCodigo());
            c.putInt("posicao", spinnerCliente.getSelectedItemPosition());

            Intent i = new Intent(ConfiguracoesActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }
        // apply commits the edits asynchronously for both branches. It still runs after finish
        // because finish only schedules the activity to close.
        c.apply();
    }
}
