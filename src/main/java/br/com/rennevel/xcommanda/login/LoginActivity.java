package br.com.rennevel.xcommanda.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.configuracoes.ConfiguracoesActivity;
import br.com.rennevel.xcommanda.grupo.Grupo;
import br.com.rennevel.xcommanda.mesas.Mesa;
import br.com.rennevel.xcommanda.pedido.Pedido;
import br.com.rennevel.xcommanda.principal.MainActivity;
import br.com.rennevel.xcommanda.produto.Produto;
import br.com.rennevel.xcommanda.produto.ProdutoOpcao;
import br.com.rennevel.xcommanda.produto.opcao.Opcao;
import br.com.rennevel.xcommanda.produto.opcao.tipo.TipoOpcao;
import br.com.rennevel.xcommanda.rest.ApiClient;
import br.com.rennevel.xcommanda.rest.ApiInterface;
import br.com.rennevel.xcommanda.usuario.Usuario;
import br.com.rennevel.xcommanda.utils.Criptografia;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.btLogin)
    Button btLogin;
    @BindView(R.id.input_servidor)
    TextInputEditText inputServidor;
    @BindView(R.id.input_usuario)
    TextInputEditText inputUsuario;
    @BindView(R.id.input_senha)
    TextInputEditText inputSenha;
    /**
     * Created in onClickLogin and shared by every loader, which only changes its message; it is
     * shown as not cancelable, so it stays up until a failure or the last loader dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Address from the field, always ending in "/"; written to preferences only when a user
     * matches.
     */
    private String servidor;

    /**
     * Built in onClickLogin; every loader reads it, so a loader must never run before a login
     * click.
     */
    private ApiInterface apiService;
    private SharedPreferences configuracoes;

    private BancoDeDadosHelper BdHelper;
    /**
     * Filled in onCreate in the order below; if one getter throws SQLException, that DAO and every
     * one after it stay null.
     */
    private Dao<Mesa, Integer> mMesaDAO = null;
    private Dao<Produto, Integer> mProdutoDAO = null;
    private Dao<Pedido, Integer> mPedidoDAO = null;
    private Dao<Opcao, Integer> mOpcaoDAO = null;
    private Dao<ProdutoOpcao, Integer> mProdutoOpcaoDAO = null;
    private Dao<TipoOpcao, Integer> mTipoOpcaoDAO = null;
    private Dao<Grupo, Integer> mGrupoDAO = null;

    /**
     * The field is forced to start with this prefix, and a field equal to it alone counts as no
     * address in onClickLogin.
     */
    private final String PREFIXO = "http://";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Views take their font from the fontPath attribute; the wrapper in attachBaseContext
        // applies this config.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // Holds the saved server, user code and podeFinalizar flag, and is read for "cliente" once
        // loading ends.
        configuracoes = getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        BdHelper = new BancoDeDadosHelper(this);
        try {
            mMesaDAO = BdHelper.getMesaDAO();
            mProdutoDAO = BdHelper.getProdutoDAO();
            mPedidoDAO = BdHelper.getPedidoDAO();
            mOpcaoDAO = BdHelper.getOpcaoDAO();
            mProdutoOpcaoDAO = BdHelper.getProdutoOpcaoDAO();
            mTipoOpcaoDAO = BdHelper.getTipoOpcaoDAO();
            mGrupoDAO = BdHelper.getGrupoDAO();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (!inputServidor.getText().toString().startsWith(PREFIXO)) {
            // "http:/" is the prefix minus its last slash, checked so that a deleted slash is
            // repaired and not doubled.
            String prefixoTemp = PREFIXO.substring(0, PREFIXO.length() - 1);
            String semPrefixo = inputServidor.getText().toString().startsWith(prefixoTemp)
                    ? inputServidor.getText().toString().replaceAll(prefixoTemp, "")
                    : inputServidor.getText().toString().replaceAll(PREFIXO, "");
            inputServidor.setText(PREFIXO + semPrefixo + configuracoes.getString("servidor", "").replace(PREFIXO, ""));
            // Cursor goes to the end of the rebuilt address.
            inputServidor.setSelection(inputServidor.getText().toString().length());
        }

        // garante que o endereço comece com o prefixo "http://"
        inputServidor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().startsWith(PREFIXO)) {
                    String prefixoTemp = PREFIXO.substring(0, PREFIXO.length() - 1);
                    String semPrefixo = s.toString().startsWith(prefixoTemp)
                            ? s.toString().replaceAll(prefixoTemp, "")
                            : s.toString().replaceAll(PREFIXO, "");
                    inputServidor.setText(PREFIXO + semPrefixo);
                    inputServidor.setSelection(PREFIXO.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.btLogin)
    void onClickLogin() {
        // Only the bare prefix with nothing after it is rejected here; any other text goes to the
        // server.
        if (!inputServidor.getText().toString().equals(PREFIXO)) {
            progressDialog = ProgressDialog.show(this, "Aguarde...", "Realizando login...", true, false);

            if(inputServidor.getText().toString().endsWith("/"))
                servidor = inputServidor.getText().toString();
            else servidor = inputServidor.getText().toString() + "/";

            ApiClient.BASE_URL = servidor;

            apiService = ApiClient.getClient().create(ApiInterface.class);

            Call<List<Usuario>> call = apiService.getUsuarios();

            call.enqueue(new Callback<List<Usuario>>() {
                @Override
                public void onResponse(Call<List<Usuario>> call, Response<List<Usuario>> response) {
                    // The trimmed user and password are joined by "_" (user "ana" and password
                    // "123" give "ana_123"), passed through Criptografia.criptografar and
                    // upper-cased, then compared with each user's getSenha.
                    String senha = Criptografia.criptografar(inputUsuario.getText().toString().trim() + "_" + inputSenha.getText().toString().trim()).toUpperCase();
                    int login = 0;

                    if (response.isSuccessful()) { // resposta do servidor
                        // Linear search: the first user whose name equals the untrimmed typed name
                        // and whose getSenha matches wins, and its code, flag and the server are
                        // saved before the loop breaks. An empty list leaves login at 0.
                        for (int i = 0; i < response.body().size(); i++) {
                            if (inputUsuario.getText().toString().equals(response.body().get(i).getNome()) && response.body().get(i).getSenha().equals(senha)) {
                                SharedPreferences.Editor editor = configuracoes.edit();
                                editor.putString("servidor", servidor);
                                editor.putInt("usuario", response.body().get(i).getCodigo());
                                editor.putBoolean("podeFinalizar", response.body().get(i).isPodeFinalizar());
                                editor.apply();
                                login = 1;
                                break;
                            }
                        }

                        if (login == 1) {
                            // limparDados runs before any loader inserts rows, so it cannot remove
                            // the data loaded next.
                            BdHelper.limparDados();
                            carregarMesas();
                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity.this, "Erro: Usuário ou senha incorretos!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-2xx reply is routed to onFailure as an HttpException, so HTTP
                        // errors and network errors share one message path.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<List<Usuario>> call, Throwable t) {
                    // The dialog is dismissed first, since it cannot be cancelled by the user; on
                    // an IOException both the network toast and the server toast are shown.
                    progressDialog.dismiss();
                    if(t instanceof IOException)
                        Toast.makeText(LoginActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                    t.printStackTrace();
                    Toast.makeText(LoginActivity.this, "Verifique o servidor e tente novamente!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "Digite o endereço do servidor!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First loader. Every loader follows the same steps: set the dialog message, fetch a list,
     * insert each item with its DAO, then call the next loader. Only a failed request or a non-2xx
     * reply stops the chain.
     */
    public void carregarMesas() {
        Call<List<Mesa>> call = apiService.getMesas();
        progressDialog.setMessage("Carregando mesas...");

        call.enqueue(new Callback<List<Mesa>>() {
            @Override
            public void onResponse(Call<List<Mesa>> call, Response<List<Mesa>> response) {
                // A non-2xx reply goes to onFailure, and the return keeps the chain from
                // continuing.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // An empty list skips the inserts but still moves on to the next loader.
                if (response.body().size() > 0) {
                    for (Mesa mesa : response.body()) {
                        try {
                            // A SQLException on one row is only printed; the remaining rows and
                            // the next loader still run.
                            mMesaDAO.create(mesa);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                carregarProdutos();
            }

            @Override
            public void onFailure(Call<List<Mesa>> call, Throwable t) {
                progressDialog.dismiss();
                if(t instanceof IOException)
                    Toast.makeText(LoginActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                Toast.makeText(LoginActivity.this, "Falha ao obter lista de mesas... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Second loader, run after tables; it continues with orders.
     */
    public void carregarProdutos() {
        Call<List<Produto>> call = apiService.getProdutos();
        progressDialog.setMessage("Carregando produtos...");

        call.enqueue(new Callback<List<Produto>>() {
            @Override
            public void onResponse(Call<List<Produto>> call, Response<List<Produto>> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().size() > 0) {
                    for (Produto produto : response.body()) {
                        try {
                            mProdutoDAO.create(produto);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                carregarPedidos();
            }

            @Override
            public void onFailure(Call<List<Produto>> call, Throwable t) {
                progressDialog.dismiss();
                if(t instanceof IOException)
                    Toast.makeText(LoginActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                Toast.makeText(LoginActivity.this, "Falha ao obter lista de produtos... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Third loader; it continues with options.
     */
    public void carregarPedidos() {
        Call<List<Pedido>> call = apiService.getPedidos();
        progressDialog.setMessage("Carregando pedidos...");

        call.enqueue(new Callback<List<Pedido>>() {
            @Override
            public void onResponse(Call<List<Pedido>> call, Response<List<Pedido>> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().size() > 0) {
                    for (Pedido pedido : response.body()) {
                        try {
                            mPedidoDAO.create(pedido);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                carregarOpcoes();
            }

            @Override
            public void onFailure(Call<List<Pedido>> call, Throwable t) {
                progressDialog.dismiss();
                if(t instanceof IOException)
                    Toast.makeText(LoginActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                Toast.makeText(LoginActivity.this, "Falha ao obter lista de produtos... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fourth loader; it continues with product options.
     */
    public void carregarOpcoes() {
        Call<List<Opcao>> call = apiService.getOpcoes();
        progressDialog.setMessage("Carregando opções...");

        call.enqueue(new Callback<List<Opcao>>() {
            @Override
            public void onResponse(Call<List<Opcao>> call, Response<List<Opcao>> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().size() > 0) {
                    for (Opcao opcao : response.body()) {
                        try {
                            mOpcaoDAO.create(opcao);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                carregarOpcoesProduto();
            }

            @Override
            public void onFailure(Call<List<Opcao>> call, Throwable t) {
                progressDialog.dismiss();
                if(t instanceof IOException)
                    Toast.makeText(LoginActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                Toast.makeText(LoginActivity.this, "Falha ao obter lista de opções... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fifth loader; it continues with option types.
     */
    public void carregarOpcoesProduto() {
        Call<List<ProdutoOpcao>> call = apiService.getProdutoOpcoes();
        progressDialog.setMessage("Carregando opções de produtos...");

        call.enqueue(new Callback<List<ProdutoOpcao>>() {
            @Override
            public void onResponse(Call<List<ProdutoOpcao>> call, Response<List<ProdutoOpcao>> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().size() > 0) {
                    for (ProdutoOpcao opcao : response.body()) {
                        try {
                            mProdutoOpcaoDAO.create(opcao);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                carregarTipoOpcao();
            }

            @Override
            public void onFailure(Call<List<ProdutoOpcao>> call, Throwable t) {
                progressDialog.dismiss();
                if(t instanceof IOException)
                    Toast.makeText(LoginActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                Toast.makeText(LoginActivity.this, "Falha ao obter lista de opções de produtos... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sixth loader; it continues with groups.
     */
    public void carregarTipoOpcao() {
        Call<List<TipoOpcao>> call = apiService.getTipoOpcao();
        progressDialog.setMessage("Carregando tipos de opções...");

        call.enqueue(new Callback<List<TipoOpcao>>() {
            @Override
            public void onResponse(Call<List<TipoOpcao>> call, Response<List<TipoOpcao>> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().size() > 0) {
                    for (TipoOpcao opcao : response.body()) {
                        try {
                            mTipoOpcaoDAO.create(opcao);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                carregarGrupos();
            }

            @Override
            public void onFailure(Call<List<TipoOpcao>> call, Throwable t) {
                progressDialog.dismiss();
                if(t instanceof IOException)
                    Toast.makeText(LoginActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                Toast.makeText(LoginActivity.this, "Falha ao obter lista de tipos de opções... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Last loader: after inserting groups it closes the dialog and chooses the next screen, so it
     * is the only success path that dismisses the dialog.
     */
    public void carregarGrupos() {
        Call<List<Grupo>> call = apiService.getGrupos();
        progressDialog.setMessage("Carregando categorias...");

        call.enqueue(new Callback<List<Grupo>>() {
            @Override
            public void onResponse(Call<List<Grupo>> call, Response<List<Grupo>> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().size() > 0) {
                    for (Grupo grupo : response.body()) {
                        try {
                            mGrupoDAO.create(grupo);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }
                }

                progressDialog.dismiss();

                Log.d("Login", "Valor: " + configuracoes.getInt("cliente", 0));

                // A "cliente" value of 0, which is also the default when it is unset, opens
                // ConfiguracoesActivity; any other value opens MainActivity. In both cases finish
                // removes this screen, so Back does not return to it.
                if(configuracoes.getInt("cliente", 0) == 0) {
                    startActivity(new Intent(LoginActivity.this, ConfiguracoesActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<List<Grupo>> call, Throwable t) {
                progressDialog.dismiss();
                if(t instanceof IOException)
                    Toast.makeText(LoginActivity.this, "Verifique sua conexão com a rede!", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
                Toast.makeText(LoginActivity.this, "Falha ao obter lista de tipos de categorias... Tente novamente!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets the font config from onCreate apply to
        // this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
