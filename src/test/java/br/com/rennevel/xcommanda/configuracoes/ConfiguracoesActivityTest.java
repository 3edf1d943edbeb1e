/*
 * Tests the settings screen that follows a login with no default client saved. It covers the
 * client spinner filled from the server and saving a client and code mode to the shared
 * preferences. It also covers the messages for a refused client list and for saving with no client
 * chosen.
 */
package br.com.rennevel.xcommanda.configuracoes;

import android.widget.RadioButton;
import android.widget.Spinner;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;
import br.com.rennevel.xcommanda.principal.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConfiguracoesActivityTest extends TesteComServidor {

    private ConfiguracoesActivity abrirComClientes() {
        entrar("gerente", "4321");
        ConfiguracoesActivity tela = abrir(proximaAtividade());
        final Spinner clientes = tela.findViewById(R.id.spinnerCliente);
        // The test waits until the spinner has an adapter, which it uses as the sign that the
        // client list has arrived.
        esperar(() -> clientes.getAdapter() != null);
        return tela;
    }

    @Test
    public void savingAClientAndCodeModeStoresThemAndOpensHome() {
        ConfiguracoesActivity tela = abrirComClientes();
        Spinner clientes = tela.findViewById(R.id.spinnerCliente);
        // Position 0 holds the "Selecione..." placeholder, so the four clients take positions 1 to
        // 4.
        assertEquals(5, clientes.getAdapter().getCount());
        assertEquals("Selecione...", clientes.getAdapter().getItem(0));
        assertEquals("Ana Souza", clientes.getAdapter().getItem(2));

        clientes.setSelection(2);
        ((RadioButton) tela.findViewById(R.id.codigoPersonalizado)).setChecked(true);
        tela.findViewById(R.id.btSalvar).performClick();

        // Saving stores both the client code and the spinner position, and choosing the
        // custom-code option stores codigoPadrao as false.
        assertEquals(2, preferencias().getInt("cliente", 0));
        assertEquals(2, preferencias().getInt("posicao", 0));
        assertFalse(preferencias().getBoolean("codigoPadrao", true));
        assertAbre(MainActivity.class, proximaAtividade());

        // Coming back shows what was saved.
        ConfiguracoesActivity deNovo = abrir(new android.content.Intent(tela, ConfiguracoesActivity.class));
        final Spinner outra = deNovo.findViewById(R.id.spinnerCliente);
        esperar(() -> outra.getAdapter() != null);
        // A screen opened afresh restores the saved position and the saved code mode.
        assertEquals(2, outra.getSelectedItemPosition());
        assertTrue(((RadioButton) deNovo.findViewById(R.id.codigoPersonalizado)).isChecked());
    }

    @Test
    public void anErrorStatusForTheClientsAsksToCheckTheServer() {
        // The client list request gets status 500.
        recusadas.add("GET api/cliente");
        entrar("gerente", "4321");
        ConfiguracoesActivity tela = abrir(proximaAtividade());
        esperar(() -> "Verifique o servidor e tente novamente!".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading dialog is gone, and the screen stays open so the user can
        // try again.
        assertFalse(dialogo().isShowing());
        assertFalse(tela.isFinishing());
    }

    @Test
    public void savingWithoutAClientAsksForOne() {
        ConfiguracoesActivity tela = abrirComClientes();
        // With the placeholder still selected, saving is refused and the screen stays open.
        tela.findViewById(R.id.btSalvar).performClick();
        assertEquals("Por favor, selecione o cliente padrão...", ShadowToast.getTextOfLatestToast());
        assertFalse(tela.isFinishing());
    }
}
