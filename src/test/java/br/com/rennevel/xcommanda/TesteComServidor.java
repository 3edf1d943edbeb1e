package br.com.rennevel.xcommanda;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.login.LoginActivity;
import br.com.rennevel.xcommanda.pedido.Pedido;
import br.com.rennevel.xcommanda.pedido.PedidoJSON;
import br.com.rennevel.xcommanda.pedido.item.ItemPedido;
import br.com.rennevel.xcommanda.produto.Produto;
import br.com.rennevel.xcommanda.rest.ApiClient;
import br.com.rennevel.xcommanda.rest.ApiInterface;

import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.sql.SQLException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import servidor.ServidorRestaurante;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in on a free port for each test and drives the app against it, the way
 * a waiter would: typing its address into LoginActivity first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TesteComServidor {

    protected ServidorRestaurante servidor;
    /** Requests, as "GET api/mesa", that get an error status (500) instead of the server's answer. */
    protected final Set<String> recusadas = new HashSet<>();
    /** Every request the server got, as "POST api/pedido". */
    protected final List<String> pedidas = new CopyOnWriteArrayList<>();

    @Before
    public void iniciarServidor() throws Exception {
        servidor = new ServidorRestaurante("stubs/server/dados.json") {
            @Override
            public void handle(HttpExchange troca) throws IOException {
                String pedida = troca.getRequestMethod() + " " + troca.getRequestURI().getPath().substring(1).toLowerCase(Locale.ROOT);
                pedidas.add(pedida);
                if (recusadas.contains(pedida)) {
                    troca.sendResponseHeaders(500, -1);
                    troca.close();
                } else {
                    super.handle(troca);
                }
            }
        }.iniciar(0);
    }

    /** Idles first, so ButterKnife's click debouncing is enabled again for the next test. */
    @After
    public void pararServidor() {
        ocioso();
        servidor.parar();
    }

    /** Runs what is due on the main looper: dialog button messages, re-enabling debounced clicks. */
    protected void ocioso() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected SharedPreferences preferencias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    protected LoginActivity entrar(String usuario, String senha) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        digitar(login, R.id.input_servidor, "http://127.0.0.1:" + servidor.porta());
        digitar(login, R.id.input_usuario, usuario);
        digitar(login, R.id.input_senha, senha);
        login.findViewById(R.id.btLogin).performClick();
        return login;
    }

    /** Logs in as "gerente" with a default client saved, and opens the screen login leads to. */
    protected Activity entrarComoGerente() {
        preferencias().edit().putInt("cliente", 1).commit();
        entrar("gerente", "4321");
        return abrir(proximaAtividade());
    }

    /** The app's own API client for the server the last login saved. */
    protected ApiInterface api() {
        return ApiClient.getClient(RuntimeEnvironment.getApplication()).create(ApiInterface.class);
    }

    /** Opens the table's order on the server and sends it one item, as the summary screen does. */
    protected Pedido ocuparMesa(int mesa, int produto, String nome, double preco) throws IOException {
        PedidoJSON pedido = new PedidoJSON();
        pedido.setCodigoMesa(mesa);
        pedido.setCodPessoa(1);
        pedido.setCodUsuario(1);
        api().criarPedido(Collections.singletonList(pedido)).execute().body().close();
        ItemPedido item = new ItemPedido();
        item.setCodigoMesa(mesa);
        item.setCodProduto(produto);
        item.setNomeProduto(nome);
        item.setQuantidade(1);
        item.setPrecoItem(preco);
        item.setPrecoTotalItem(preco);
        item.setItem("");
        api().enviarItens(Collections.singletonList(item)).execute().body().close();
        return pedidoDaMesa(mesa);
    }

    /** The table's open order on the server, or null. */
    protected Pedido pedidoDaMesa(int mesa) throws IOException {
        for (Pedido pedido : api().getPedidos().execute().body()) {
            if (pedido.getCdMesa() == mesa) {
                return pedido;
            }
        }
        return null;
    }

    /** A product as the login stored it in the local database. */
    protected Produto produto(int codigo) throws SQLException {
        return new BancoDeDadosHelper(RuntimeEnvironment.getApplication()).getProdutoDAO().queryForEq("Codigo", codigo).get(0);
    }

    protected void digitar(Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    /** Runs the main looper, with the replies that reached it, until the condition holds. */
    protected void esperar(BooleanSupplier condicao) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condicao.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("a condição não se cumpriu");
    }

    protected Intent proximaAtividade() {
        final Intent[] proxima = new Intent[1];
        esperar(() -> (proxima[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return proxima[0];
    }

    protected void assertAbre(Class<? extends Activity> esperada, Intent intent) {
        assertEquals(esperada.getName(), intent.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T abrir(Intent intent) {
        try {
            Class<T> classe = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(classe, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The row at a position of a list, laid out. */
    protected View linha(RecyclerView lista, int posicao) {
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 4000);
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }

    protected Dialog dialogo() {
        return ShadowDialog.getLatestDialog();
    }
}
