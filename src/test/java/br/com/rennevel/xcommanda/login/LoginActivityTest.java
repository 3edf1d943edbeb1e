/*
 * Drives LoginActivity in Robolectric against the server inherited from TesteComServidor, checking
 * the launcher route, where a successful login leads, what it stores, and how failures are
 * reported. Each test logs in with entrar, then reads the next started activity, the shared
 * preferences, the local database or the latest toast. Failures are simulated by stopping the
 * server or by adding "METHOD path" routes to recusadas. Results that arrive asynchronously are
 * awaited with esperar before the asserts.
 */
package br.com.rennevel.xcommanda.login;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.configuracoes.ConfiguracoesActivity;
import br.com.rennevel.xcommanda.principal.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends TesteComServidor {

    @Test
    public void theLauncherOpensLoginWhichAsksForTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so this checks the app's real launcher
        // entry rather than only the class.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertAbre(LoginActivity.class, launcher);
        LoginActivity login = abrir(launcher);
        // The server field is prefilled with the scheme alone, and the click below must treat that
        // prefix as no address at all.
        assertEquals("http://", ((EditText) login.findViewById(R.id.input_servidor)).getText().toString());
        assertNotNull(login.findViewById(R.id.input_usuario));
        assertNotNull(login.findViewById(R.id.input_senha));

        login.findViewById(R.id.btLogin).performClick();
        assertEquals("Digite o endereço do servidor!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginFillsTheDatabaseAndAsksForSettingsFirst() throws Exception {
        // No "cliente" preference is set, so the manager's login must go to the settings screen
        // and finish the login screen.
        LoginActivity login = entrar("gerente", "4321");
        assertAbre(ConfiguracoesActivity.class, proximaAtividade());
        assertTrue(login.isFinishing());

        BancoDeDadosHelper banco = new BancoDeDadosHelper(RuntimeEnvironment.getApplication());
        // Each count is the rows the login copied from the server into the local database, with
        // one assert per DAO.
        assertEquals(6, banco.getMesaDAO().countOf());
        assertEquals(6, banco.getProdutoDAO().countOf());
        assertEquals(7, banco.getOpcaoDAO().countOf());
        assertEquals(7, banco.getProdutoOpcaoDAO().countOf());
        assertEquals(3, banco.getTipoOpcaoDAO().countOf());
        assertEquals(3, banco.getGrupoDAO().countOf());
        assertEquals(1, preferencias().getInt("usuario", 0));
        assertTrue(preferencias().getBoolean("podeFinalizar", false));
        assertEquals("http://127.0.0.1:" + servidor.porta() + "/", preferencias().getString("servidor", ""));
    }

    @Test
    public void withADefaultClientLoginOpensTheHomeScreen() {
        // commit writes the default client synchronously, before the login reads it, so the login
        // skips settings and opens the home screen.
        preferencias().edit().putInt("cliente", 2).commit();
        entrar("garcom", "1234");
        assertAbre(MainActivity.class, proximaAtividade());
        // The default here is true, so the waiter's login has to store false explicitly.
        assertFalse(preferencias().getBoolean("podeFinalizar", true));
    }

    @Test
    public void wrongPasswordShowsAnErrorAndStays() {
        LoginActivity login = entrar("garcom", "errada");
        // The error toast arrives asynchronously, so this waits for any toast before comparing its
        // text.
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Erro: Usuário ou senha incorretos!", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anErrorStatusEndsTheLoginWithAMessage() {
        // Refusing the user request gives the same message as an unreachable server, and the
        // loading dialog must be closed afterwards.
        recusadas.add("GET api/usuario");
        LoginActivity login = entrar("gerente", "4321");
        esperar(() -> "Verifique o servidor e tente novamente!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogo().isShowing());

        // On the second try the user request passes but the table list is refused, which gives its
        // own message; the screen stays open for another try.
        recusadas.clear();
        recusadas.add("GET api/mesa");
        ocioso();
        login.findViewById(R.id.btLogin).performClick();
        esperar(() -> "Falha ao obter lista de mesas... Tente novamente!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialogo().isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void unreachableServerAsksToCheckIt() {
        // With the server stopped the connection itself fails, and the toast matches the one for
        // an error status.
        servidor.parar();
        LoginActivity login = entrar("gerente", "4321");
        esperar(() -> "Verifique o servidor e tente novamente!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
