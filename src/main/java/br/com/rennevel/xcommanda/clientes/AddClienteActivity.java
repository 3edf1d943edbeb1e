/*
 * Shows a list of customers fetched from the API's getClientesFiado call and returns the one the
 * user taps to the calling activity. onCreate inflates and binds the views, then setupView sets up
 * the RecyclerView with a SlimAdapter, creates the API service and starts the asynchronous
 * request. When the request succeeds, the callback hides the progress view, hands the list to the
 * adapter and reveals the data layout. Tapping a row puts that Cliente in the result Intent under
 * the key "cliente", sets RESULT_OK and closes the screen.
 */
package br.com.rennevel.xcommanda.clientes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import br.com.rennevel.xcommanda.Cliente;
import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.rest.ApiClient;
import br.com.rennevel.xcommanda.rest.ApiInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AddClienteActivity extends AppCompatActivity {

    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.recyclerCliente)
    RecyclerView recyclerCliente;
    @BindView(R.id.layData)
    View layData;
    @BindView(R.id.progress)
    View progress;
    private SlimAdapter slimAdapter;
    private ApiInterface apiService;
    private List<Cliente> clientes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cliente);
        // Binding has to come after setContentView so the @BindView ids resolve against the
        // inflated layout, and setupView must come after it because it uses the bound fields.
        ButterKnife.bind(this);

        setupView();
    }

    private void setupView() {
        //recycler
        recyclerCliente.setLayoutManager(new LinearLayoutManager(AddClienteActivity.this));

        // Each Cliente item is drawn with item_cliente. onInject fills in the name and phone and
        // attaches a click listener that captures that row's own Cliente.
        slimAdapter = SlimAdapter.create().register(R.layout.item_cliente, new SlimInjector<Cliente>() {
            @Override
            public void onInject(@NonNull final Cliente cliente, @NonNull IViewInjector injector) {

                injector.text(R.id.nomeCliente, cliente.getNome())
                        .text(R.id.telefone, cliente.getTelefone())
                        .clicked(R.id.itemView, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent();
                                // putExtra only accepts the object if Cliente is Parcelable or
                                // Serializable.
                                i.putExtra("cliente", cliente);

                                // The result is set before finish so the caller's onActivityResult
                                // receives RESULT_OK together with the chosen customer.
                                setResult(Activity.RESULT_OK, i);
                                finish();
                            }
                        })
                ;

            }
        }).attachTo(recyclerCliente);

        apiService = ApiClient.getClient(AddClienteActivity.this).create(ApiInterface.class);

        Call<List<Cliente>> call = apiService.getClientesFiado();


        // enqueue runs the request off the main thread, and Retrofit on Android calls these
        // callbacks back on the main thread, so views can be changed directly here.
        call.enqueue(new Callback<List<Cliente>>() {
            @Override
            public void onResponse(Call<List<Cliente>> call, Response<List<Cliente>> response) {
                if (!response.isSuccessful()) {
                    // A response that is not 2xx is wrapped in an HttpException and passed to
                    // onFailure, so HTTP errors and transport errors share one path. On that path
                    // the progress view stays visible and layData stays hidden.
                    onFailure(call, new HttpException(response));
                    return;
                }
                progress.setVisibility(View.GONE);
                // The response body replaces the field list, and updateData pushes the same list
                // to the adapter.
                clientes = response.body();

                slimAdapter.updateData(clientes);
                layData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<List<Cliente>> call, Throwable t) {
                // A network-level IOException shows a connection toast first, and the general
                // server toast is shown after it.
                if (t instanceof IOException) {
                    Toast.makeText(AddClienteActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                }
                t.printStackTrace();
                Toast.makeText(AddClienteActivity.this, "Verifique o servidor e tente novamente!", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
