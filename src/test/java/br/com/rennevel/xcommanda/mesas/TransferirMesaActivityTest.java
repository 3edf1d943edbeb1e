/*
 * Tests TransferirMesaActivity, which moves a table's order to another table. It covers a move to
 * a free table, a merge into an occupied one, a disabled unavailable destination, a refused
 * request, and moving a single item from the order summary. transferirMesa reaches the screen the
 * way a user would, through the tables grid and the options dialog. confirmar reads the
 * confirmation text and answers yes. Results are checked on the server with pedidoDaMesa once the
 * screen finishes.
 */
package br.com.rennevel.xcommanda.mesas;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;
import br.com.rennevel.xcommanda.finalizarpedido.FinalizarPedidoActivity;
import br.com.rennevel.xcommanda.pedido.Pedido;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TransferirMesaActivityTest extends TesteComServidor {

    /** Opens the tables, taps Transferir in the options of the table at the position. */
    private TransferirMesaActivity transferirMesa(int posicao) {
        // The loading dialog must close before the tap, otherwise the grid has no row at the
        // position.
        MesasActivity mesas = abrir(new Intent(RuntimeEnvironment.getApplication(), MesasActivity.class));
        esperar(() -> !dialogo().isShowing());
        linha((RecyclerView) mesas.findViewById(R.id.recycler_view), posicao).performClick();
        esperar(() -> dialogo() instanceof DialogOpcoesMesa);
        dialogo().findViewById(R.id.btTransferir).performClick();
        // The started intent is only recorded, so the screen is opened here with abrir.
        Intent intent = proximaAtividade();
        assertAbre(TransferirMesaActivity.class, intent);
        return abrir(intent);
    }

    private RecyclerView grade(TransferirMesaActivity tela) {
        return tela.findViewById(R.id.recycler_view);
    }

    private String confirmar() {
        // The last dialog must be the support AlertDialog raised by the tap; its message is
        // returned so each test can compare the exact wording.
        AlertDialog pergunta = (AlertDialog) dialogo();
        String mensagem = ((TextView) pergunta.findViewById(android.R.id.message)).getText().toString();
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return mensagem;
    }

    @Test
    public void aTableMovesToAFreeOneButNotToAnUnavailableOne() throws Exception {
        entrarComoGerente();
        Pedido pedido = ocuparMesa(2, 3, "Suco", 8.0);
        final TransferirMesaActivity tela = transferirMesa(1);
        // Table 6 (position 5) is unavailable and disabled, while table 4 (position 3) is free and
        // enabled.
        assertFalse(linha(grade(tela), 5).isEnabled());
        assertTrue(linha(grade(tela), 3).isEnabled());
        RecyclerView.Adapter adaptador = grade(tela).getAdapter();
        // One holder bound first to the disabled row and then to a free row must end up enabled,
        // so binding has to set the enabled state both ways.
        RecyclerView.ViewHolder celula = adaptador.createViewHolder(grade(tela), 0);
        adaptador.bindViewHolder(celula, 5);
        adaptador.bindViewHolder(celula, 3);
        assertTrue(celula.itemView.isEnabled());

        linha(grade(tela), 3).performClick();
        assertEquals("Deseja realmente tranferir os itens da Mesa 2 para a Mesa 4?", confirmar());
        // The screen finishes once the server answers; then the order's code belongs to table 4
        // and table 2 has no order.
        esperar(() -> tela.isFinishing());
        assertEquals(pedido.getCodigo(), pedidoDaMesa(4).getCodigo());
        assertNull(pedidoDaMesa(2));
    }

    @Test
    public void aRefusedTransferSaysSoAndLeavesTheTable() throws Exception {
        entrarComoGerente();
        ocuparMesa(2, 3, "Suco", 8.0);
        final TransferirMesaActivity tela = transferirMesa(1);
        // The refusal is added after the screen opened, so only the transfer POST fails; the
        // screen still finishes, with a toast, and table 4 stays empty.
        recusadas.add("POST api/transferemesa");
        linha(grade(tela), 3).performClick();
        confirmar();
        esperar(() -> tela.isFinishing());
        assertEquals("Falha ao transferir mesa... Tente novamente!", ShadowToast.getTextOfLatestToast());
        assertNull(pedidoDaMesa(4));
    }

    @Test
    public void aTableMovedOntoAnOccupiedOneIsMergedIntoIt() throws Exception {
        entrarComoGerente();
        // Both tables are occupied, so the move merges them: 8.00 + 6.00 = 14.00 ends on table 3,
        // and table 2 is left without an order.
        ocuparMesa(2, 3, "Suco", 8.0);
        ocuparMesa(3, 2, "Refrigerante", 6.0);
        final TransferirMesaActivity tela = transferirMesa(1);
        linha(grade(tela), 2).performClick();
        assertTrue(confirmar().startsWith("Ao transferir a Mesa 2 para a Mesa 3, todos itens serão adicionados"));
        esperar(() -> tela.isFinishing());
        assertEquals(14.0, pedidoDaMesa(3).getTotalPedido(), 0.001);
        assertNull(pedidoDaMesa(2));
    }

    @Test
    public void aSentItemMovesToAnotherTable() throws Exception {
        entrarComoGerente();
        ocuparMesa(2, 3, "Suco", 8.0);
        // A second item is added to table 2's order, so row 1 of the summary is the 6.00 item
        // moved below.
        Pedido pedido = ocuparMesa(2, 2, "Refrigerante", 6.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalizarPedidoActivity.class);
        intent.putExtra("cdMesa", 2);
        intent.putExtra("cdPedido", pedido.getCodigo());
        FinalizarPedidoActivity resumo = abrir(intent);
        esperar(() -> !dialogo().isShowing());
        View linha = linha((RecyclerView) resumo.findViewById(R.id.listaResumo), 1);
        // A finger held down past the long-press time, then lifted: only the options sheet opens.
        linha.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the main looper's clock by two seconds lets the long-press timeout fire
        // between the down and up events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        linha.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        ocioso();
        assertTrue(dialogo() instanceof BottomSheetDialog);
        dialogo().findViewById(R.id.opcTransferirItem).performClick();

        Intent destino = proximaAtividade();
        assertAbre(TransferirMesaActivity.class, destino);
        final TransferirMesaActivity tela = abrir(destino);
        // Position 4 is table 5; for an item transfer the question names only the destination.
        linha(grade(tela), 4).performClick();
        assertEquals("Deseja realmente tranferir o item para a Mesa 5?", confirmar());
        esperar(() -> tela.isFinishing());
        // Only the 6.00 item moves, so table 5 has 6.00 and table 2 keeps 14.00 − 6.00 = 8.00.
        assertEquals(6.0, pedidoDaMesa(5).getTotalPedido(), 0.001);
        assertEquals(8.0, pedidoDaMesa(2).getTotalPedido(), 0.001);
    }
}
