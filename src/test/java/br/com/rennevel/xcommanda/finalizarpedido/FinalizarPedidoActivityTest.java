/*
 * Checks a table's order summary. The summary lists items already on the server together with
 * items held only in the local database, and totals them. It sends the unsent items, and also the
 * order itself when the table has none. Unsent items can be inspected and deleted. Items are added
 * through WizardPedidoActivity, using a product from the local database that the login filled.
 * Each helper reopens the summary and rebinds resumo and lista, so later assertions read the
 * latest screen.
 */
package br.com.rennevel.xcommanda.finalizarpedido;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.pedido.Pedido;
import br.com.rennevel.xcommanda.pedido.item.AddItemActivity;
import br.com.rennevel.xcommanda.pedido.item.ItemPedido;
import br.com.rennevel.xcommanda.pedido.item.WizardPedidoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FinalizarPedidoActivityTest extends TesteComServidor {

    /**
     * Always the most recently opened summary and its list; each helper replaces both.
     */
    private FinalizarPedidoActivity resumo;
    private RecyclerView lista;

    /** Adds an option-less product to the table through the wizard and opens the summary it leads to. */
    private void adicionarEAbrirResumo(int mesa, int cdPedido, int produto, int quantidade) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WizardPedidoActivity.class);
        intent.putExtra("produto", produto(produto));
        intent.putExtra("cdMesa", mesa);
        // Callers pass -1 as cdPedido for a table that has no order yet.
        intent.putExtra("cdPedido", cdPedido);
        intent.putExtra("quantidade", quantidade);
        abrir(intent);
        // A product without options makes the wizard go straight on to the summary, and waiting
        // for the dialog to close lets the summary's list load.
        resumo = abrir(proximaAtividade());
        lista = resumo.findViewById(R.id.listaResumo);
        esperar(() -> !dialogo().isShowing());
    }

    /** The table's summary as the tables' options open it. */
    private void abrirResumo(int mesa, int cdPedido) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalizarPedidoActivity.class);
        intent.putExtra("cdMesa", mesa);
        intent.putExtra("cdPedido", cdPedido);
        resumo = abrir(intent);
        lista = resumo.findViewById(R.id.listaResumo);
        esperar(() -> !dialogo().isShowing());
    }

    /** Deletes the row at the position, answering Sim, and waits for the refreshed list. */
    private void excluir(int posicao, final int restantes) {
        linha(lista, posicao).findViewById(R.id.btExcluir).performClick();
        ((AlertDialog) dialogo()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait checks both the row count and the dialog, because the refreshed list arrives
        // after the confirmation.
        esperar(() -> lista.getAdapter().getItemCount() == restantes && !dialogo().isShowing());
    }

    private String texto(int id) {
        return ((TextView) resumo.findViewById(id)).getText().toString();
    }

    private String titulo(int posicao) {
        return ((TextView) linha(lista, posicao).findViewById(R.id.tituloOpcao)).getText().toString();
    }

    @Test
    public void theSummaryJoinsSentAndUnsentItemsAndSendsTheNewOnes() throws Exception {
        entrarComoGerente();
        // The table now has an order on the server, holding one Suco at 8.00.
        Pedido pedido = ocuparMesa(2, 3, "Suco", 8.0);
        adicionarEAbrirResumo(2, pedido.getCodigo(), 2, 1);
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("Refrigerante", titulo(0));
        // The unsent Refrigerante comes first and can be deleted; the Suco already on the server
        // hides its delete button.
        assertEquals(View.VISIBLE, linha(lista, 0).findViewById(R.id.layBtExcluir).getVisibility());
        assertEquals("Suco", titulo(1));
        assertEquals(View.GONE, linha(lista, 1).findViewById(R.id.layBtExcluir).getVisibility());
        // Suco at 8.00 plus Refrigerante at 6.00 gives R$ 14.00.
        assertEquals("R$ 14.00", texto(R.id.valorResumo));
        assertTrue(resumo.findViewById(R.id.btFinalizar).isEnabled());

        resumo.findViewById(R.id.btFinalizar).performClick();
        esperar(() -> resumo.isFinishing());
        List<ItemPedido> noServidor = api().getItensPedido(pedido.getCodigo()).execute().body();
        // After sending, the server holds both items, with the new one second, and the order total
        // becomes 14.00.
        assertEquals(2, noServidor.size());
        assertEquals("Refrigerante", noServidor.get(1).getNomeProduto());
        assertEquals(14.0, pedidoDaMesa(2).getTotalPedido(), 0.001);

        // Opened again, the summary shows the server's copy alone, with nothing left to send.
        abrirResumo(2, pedido.getCodigo());
        // A reopened summary still has two rows, but nothing is left to send, so the finish button
        // is disabled.
        assertEquals(2, lista.getAdapter().getItemCount());
        assertFalse(resumo.findViewById(R.id.btFinalizar).isEnabled());
    }

    @Test
    public void aTableWithoutAnOrderGetsOneWhenTheItemsAreSent() throws Exception {
        entrarComoGerente();
        // Table 1 has no order, so -1 is passed. Quantity 2 at 6.00 gives 12.00, and sending
        // creates the order with one item line.
        adicionarEAbrirResumo(1, -1, 2, 2);
        assertEquals("R$ 12.00", texto(R.id.valorResumo));
        resumo.findViewById(R.id.btFinalizar).performClick();
        esperar(() -> resumo.isFinishing());
        Pedido pedido = pedidoDaMesa(1);
        assertEquals(12.0, pedido.getTotalPedido(), 0.001);
        assertEquals(1, api().getItensPedido(pedido.getCodigo()).execute().body().size());
    }

    @Test
    public void anErrorStatusStopsTheSendingAndSaysSo() throws Exception {
        entrarComoGerente();
        // When order creation gets status 500, the summary still finishes but shows the failure
        // toast, and no item is posted.
        recusadas.add("POST api/pedido");
        adicionarEAbrirResumo(1, -1, 2, 1);
        resumo.findViewById(R.id.btFinalizar).performClick();
        esperar(() -> resumo.isFinishing());
        assertEquals("Falha ao criar item... Tente novamente!", ShadowToast.getTextOfLatestToast());
        assertFalse(pedidas.contains("POST api/itempedido"));

        recusadas.clear();
        Pedido pedido = ocuparMesa(2, 3, "Suco", 8.0);
        recusadas.add("POST api/itempedido");
        // The toast is reset so that the second failure message comes from this attempt, when the
        // order exists and only the item post is refused.
        ShadowToast.reset();
        adicionarEAbrirResumo(2, pedido.getCodigo(), 2, 1);
        resumo.findViewById(R.id.btFinalizar).performClick();
        esperar(() -> resumo.isFinishing());
        assertEquals("Falha ao criar item... Tente novamente!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowThatShowedASentItemOffersNoTransferWhenAnUnsentItemTakesIt() throws Exception {
        entrarComoGerente();
        Pedido pedido = ocuparMesa(2, 3, "Suco", 8.0);
        abrirResumo(2, pedido.getCodigo());
        ItemPedido novo = new ItemPedido();
        novo.setCodigo(99);
        novo.setCodigoMesa(2);
        novo.setNomeProduto("Refrigerante");
        novo.setItem("");
        // An unsent Refrigerante is written straight into the local database, and atualizar
        // reloads the list so this item takes row 0, which showed the sent Suco.
        new BancoDeDadosHelper(resumo).getItemPedidoDAO().create(novo);
        resumo.atualizar();
        esperar(() -> lista.getAdapter().getItemCount() == 2 && !dialogo().isShowing());
        assertEquals("Refrigerante", titulo(0));
        // The reused row must not handle a long press, so no transfer is offered for the unsent
        // item.
        assertFalse(linha(lista, 0).performLongClick());
    }

    @Test
    public void aTappedItemShowsItsDetailsAndAnUnsentOneIsDeletedAfterConfirming() throws Exception {
        entrarComoGerente();
        adicionarEAbrirResumo(1, -1, 2, 1);
        // An item added without options shows a details message saying there are none.
        linha(lista, 0).performClick();
        assertEquals("Sem detalhes...", ((TextView) dialogo().findViewById(android.R.id.message)).getText().toString());
        dialogo().dismiss();

        // Deleting the only item leaves an empty list, a total of R$ 0.00 and a disabled finish
        // button.
        excluir(0, 0);
        assertEquals("R$ 0.00", texto(R.id.valorResumo));
        assertFalse(resumo.findViewById(R.id.btFinalizar).isEnabled());
    }

    @Test
    public void anItemAddedAfterADeleteIsDeletedAlone() throws Exception {
        entrarComoGerente();
        adicionarEAbrirResumo(1, -1, 2, 1);
        adicionarEAbrirResumo(1, -1, 3, 1);
        // Unsent rows keep the order they were added in, Refrigerante and then Suco, so deleting
        // row 0 leaves only Suco.
        excluir(0, 1);
        adicionarEAbrirResumo(1, -1, 2, 1);
        assertEquals(2, lista.getAdapter().getItemCount());
        // The re-added Refrigerante is row 1; deleting it must leave Suco in place, so only that
        // one item is removed.
        excluir(1, 1);
        assertEquals("Suco", titulo(0));
    }

    @Test
    public void novoItemOpensTheProductListForTheSameTable() throws Exception {
        entrarComoGerente();
        adicionarEAbrirResumo(3, -1, 2, 1);
        // A new item opens the product list for table 3 in table mode, not counter mode.
        resumo.findViewById(R.id.btNovoItem).performClick();
        Intent intent = proximaAtividade();
        assertAbre(AddItemActivity.class, intent);
        assertEquals(3, intent.getIntExtra("cdMesa", 0));
        assertFalse(intent.getBooleanExtra("balcao", true));
    }
}
