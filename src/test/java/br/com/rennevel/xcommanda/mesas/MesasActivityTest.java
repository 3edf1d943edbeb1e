/*
 * Tests MesasActivity, the grid of tables: its colours by status, refreshing from the server,
 * falling back to the tables stored locally when a refresh is refused, and what a tap or a table's
 * options dialog opens. The helpers abrirMesas, cor and opcoesDaMesa share the mesas and grade
 * fields. abrirMesas must therefore run first in each test, and it waits for the loading dialog to
 * close so the grid is filled. Orders are created on the server with ocuparMesa before the screen
 * opens.
 */
package br.com.rennevel.xcommanda.mesas;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.finalizarpedido.FinalizarPedidoActivity;
import br.com.rennevel.xcommanda.pagamento.PagamentoActivity;
import br.com.rennevel.xcommanda.pedido.Pedido;
import br.com.rennevel.xcommanda.pedido.item.AddItemActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MesasActivityTest extends TesteComServidor {

    /**
     * Set by abrirMesas and null until it runs; grade is that screen's grid.
     */
    private MesasActivity mesas;
    private RecyclerView grade;

    private void abrirMesas() {
        mesas = abrir(new Intent(RuntimeEnvironment.getApplication(), MesasActivity.class));
        grade = mesas.findViewById(R.id.recycler_view);
        esperar(() -> !dialogo().isShowing());
    }

    /**
     * The title's text colour is how a row shows its table's status, so tests compare it against
     * the app's colour resources.
     */
    private int cor(int posicao) {
        return ((TextView) linha(grade, posicao).findViewById(R.id.tituloMesa)).getCurrentTextColor();
    }

    /**
     * For a table that is not free, a tap opens DialogOpcoesMesa asynchronously, so this waits for
     * that dialog before returning it.
     */
    private Dialog opcoesDaMesa(int posicao) {
        linha(grade, posicao).performClick();
        esperar(() -> dialogo() instanceof DialogOpcoesMesa);
        return dialogo();
    }

    @Test
    public void tablesAreColouredByStatusAndRefreshedByAtualizar() throws Exception {
        entrarComoGerente();
        // Table 2 (position 1) gets an 8.00 order and turns orange, table 1 stays green, and table
        // 6 (position 5) is red without any order.
        ocuparMesa(2, 3, "Suco", 8.0);
        abrirMesas();
        assertEquals(6, grade.getAdapter().getItemCount());
        assertEquals("Mesa 1", ((TextView) linha(grade, 0).findViewById(R.id.tituloMesa)).getText().toString());
        assertEquals(ContextCompat.getColor(mesas, R.color.verde), cor(0));
        assertEquals(ContextCompat.getColor(mesas, R.color.laranja), cor(1));
        assertEquals(ContextCompat.getColor(mesas, R.color.vermelho), cor(5));

        // Table 3 is occupied after the grid was drawn, so only the Atualizar click can show it,
        // and the colour is polled until it changes.
        ocuparMesa(3, 3, "Suco", 8.0);
        mesas.findViewById(R.id.btAtualizar).performClick();
        esperar(() -> cor(2) == ContextCompat.getColor(mesas, R.color.laranja));

        // btInicio only has to finish the screen.
        mesas.findViewById(R.id.btInicio).performClick();
        assertTrue(mesas.isFinishing());
    }

    @Test
    public void aFailedRefreshKeepsTheCachedTables() throws Exception {
        entrarComoGerente();
        // Refusing the table list leaves in place the 6 rows that the login stored, and the grid
        // is built from them.
        recusadas.add("GET api/mesa");
        abrirMesas();
        assertEquals(6, new BancoDeDadosHelper(mesas).getMesaDAO().countOf());
        // A tap reloads the tables too; the refused list leaves the shown ones in use.
        linha(grade, 0).performClick();
        assertAbre(AddItemActivity.class, proximaAtividade());
    }

    @Test
    public void aTableWithoutAnOrderOpensAnEmptySummaryAndHasNoBillToClose() {
        entrarComoGerente();
        abrirMesas();
        // Table 6 has no order, so the summary opens with cdPedido -1, and closing the bill is
        // refused with a toast instead of starting a screen.
        opcoesDaMesa(5).findViewById(R.id.btVisualizarComanda).performClick();
        Intent intent = proximaAtividade();
        assertAbre(FinalizarPedidoActivity.class, intent);
        assertEquals(-1, intent.getIntExtra("cdPedido", 0));

        opcoesDaMesa(5).findViewById(R.id.btFecharComanda).performClick();
        assertEquals("Não há pedido aberto para esta mesa!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFreeTableOpensTheProductList() {
        entrarComoGerente();
        abrirMesas();
        linha(grade, 0).performClick();
        Intent intent = proximaAtividade();
        assertAbre(AddItemActivity.class, intent);
        // Positions are zero-based and table codes one-based, so position 0 is table 1; cdPedido
        // -1 marks that the table has no order yet.
        assertEquals(1, intent.getIntExtra("cdMesa", 0));
        assertEquals(-1, intent.getIntExtra("cdPedido", 0));
    }

    @Test
    public void anOccupiedTableShowsItsOrderAndOptions() throws Exception {
        entrarComoGerente();
        Pedido pedido = ocuparMesa(2, 3, "Suco", 8.0);
        abrirMesas();
        Dialog opcoes = opcoesDaMesa(1);
        assertEquals("Mesa 2", ((TextView) opcoes.findViewById(R.id.numeroMesa)).getText().toString());
        // The price is the order total with two decimals, and the regex checks only the shape
        // dd/dd/dddd dd:dd:dd of the entry time.
        assertEquals("R$ 8.00", ((TextView) opcoes.findViewById(R.id.preco)).getText().toString());
        assertTrue(((TextView) opcoes.findViewById(R.id.dtEntrada)).getText().toString()
                .matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));

        opcoes.findViewById(R.id.btVisualizarComanda).performClick();
        Intent intent = proximaAtividade();
        assertAbre(FinalizarPedidoActivity.class, intent);
        assertEquals(pedido.getCodigo(), intent.getIntExtra("cdPedido", 0));
        assertEquals(2, intent.getIntExtra("cdMesa", 0));
        // Starting the summary also dismisses the options dialog.
        assertFalse(opcoes.isShowing());
    }

    @Test
    public void closingTheBillNeedsTheUsersPermission() throws Exception {
        // The default client skips settings, and proximaAtividade takes the home screen's start
        // off the queue so later lookups see only what the tables screen starts.
        preferencias().edit().putInt("cliente", 1).commit();
        entrar("garcom", "1234");
        proximaAtividade();
        ocuparMesa(2, 3, "Suco", 8.0);
        abrirMesas();
        opcoesDaMesa(1).findViewById(R.id.btFecharComanda).performClick();
        assertEquals("Você não possui permissão para finalizar uma mesa!", ShadowToast.getTextOfLatestToast());

        // The permission is read again on the second tap, so the open screen now goes to payment
        // and passes the order's 8.00 total.
        preferencias().edit().putBoolean("podeFinalizar", true).commit();
        opcoesDaMesa(1).findViewById(R.id.btFecharComanda).performClick();
        Intent intent = proximaAtividade();
        assertAbre(PagamentoActivity.class, intent);
        assertEquals(8.0, intent.getDoubleExtra("totalPedido", 0), 0.001);
    }
}
