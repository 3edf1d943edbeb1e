/*
 * Drives the counter-order flow against the test server. It checks the list of open counter orders
 * and starts a new order from the name and senha form. It also follows the new order through
 * product choice and the summary, then pays a saved order until it closes. Each test logs in as
 * gerente first, so the server address that api() reads is saved. Orders that should already exist
 * are created directly through the API rather than through the screens.
 */
package br.com.rennevel.xcommanda.balcao;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;
import br.com.rennevel.xcommanda.finalizarpedido.FinalizarPedidoActivity;
import br.com.rennevel.xcommanda.pagamento.PagamentoActivity;
import br.com.rennevel.xcommanda.pedido.item.AddItemActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BalcaoActivityTest extends TesteComServidor {

    /** Opens a counter order on the server with one item, as the summary screen sends it. */
    private void abrirPedidoBalcao(String nome, String senha, double preco) throws Exception {
        // The item carries no order code, only the senha, so the order and its item are linked by
        // using the same senha string in both calls.
        PedidoBalcao pedido = new PedidoBalcao();
        pedido.setNomeCliente(nome);
        pedido.setSenha(senha);
        pedido.setCodPessoa(1);
        pedido.setCodUsuario(1);
        // The order is created before its item is sent, and each reply body is closed unread; only
        // the effect on the server matters.
        api().criarPedidoBalcao(Collections.singletonList(pedido)).execute().body().close();
        ItemBalcao item = new ItemBalcao();
        item.setSenha(senha);
        item.setCodProduto(3);
        item.setNomeProduto("Suco");
        item.setQuantidade(1);
        item.setPrecoUnitario(preco);
        item.setPrecoTotal(preco);
        item.setItem("");
        api().enviarItensBalcao(Collections.singletonList(item)).execute().body().close();
    }

    private List<PedidoBalcao> pedidosAbertos() throws Exception {
        return api().getPedidosBalcao().execute().body();
    }

    private BalcaoActivity abrirBalcao() {
        BalcaoActivity balcao = abrir(new Intent(RuntimeEnvironment.getApplication(), BalcaoActivity.class));
        // The test waits until the latest dialog is hidden, which it treats as the point where the
        // order list has been loaded.
        esperar(() -> !dialogo().isShowing());
        return balcao;
    }

    private String texto(View tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsOpenCounterOrdersAndPlusStartsOne() throws Exception {
        entrarComoGerente();
        abrirPedidoBalcao("Maria", "42", 8.0);
        BalcaoActivity balcao = abrirBalcao();
        RecyclerView lista = balcao.findViewById(R.id.recyclerBalcao);
        // Exactly one order was seeded, so the list has one row, and that row shows its name and
        // senha.
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("Maria", texto(linha(lista, 0), R.id.nmCliente));
        assertEquals("42", texto(linha(lista, 0), R.id.senha));

        // The plus button opens the name and senha form rather than a product list.
        balcao.findViewById(R.id.fabNovoPedido).performClick();
        assertAbre(PedidoBalcaoActivity.class, proximaAtividade());
    }

    @Test
    public void aNewCounterOrderIsOpenedAndItsItemsSentUnderItsSenha() throws Exception {
        entrarComoGerente();
        PedidoBalcaoActivity novo = abrir(new Intent(RuntimeEnvironment.getApplication(), PedidoBalcaoActivity.class));
        ((EditText) novo.findViewById(R.id.input_cliente)).setText("João");
        ((EditText) novo.findViewById(R.id.input_senha)).setText("7");
        novo.findViewById(R.id.btProsseguir).performClick();
        Intent produtos = proximaAtividade();
        assertAbre(AddItemActivity.class, produtos);
        // The form marks the product list as counter mode and finishes itself.
        assertTrue(produtos.getBooleanExtra("balcao", false));
        assertTrue(novo.isFinishing());

        AddItemActivity addItem = abrir(produtos);
        RecyclerView lista = addItem.findViewById(R.id.recyclerProdutos);
        // As in the menu, row 1 is a group, and tapping it expands it so that row 2 is
        // Refrigerante. Tapping Refrigerante opens a quantity picker.
        linha(lista, 1).performClick();
        linha(lista, 2).performClick();
        ((NumberPicker) dialogo().findViewById(R.id.numeroQtd)).setValue(2);
        ((AlertDialog) dialogo()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the quantity starts the wizard, which for a product without options goes
        // straight on to the summary. That is why two screens are opened here.
        abrir(proximaAtividade());
        FinalizarPedidoActivity resumo = abrir(proximaAtividade());
        esperar(() -> !dialogo().isShowing());
        // Two Refrigerantes at R$ 6.00 each make R$ 12.00, shown with a dot and two decimals.
        assertEquals("R$ 12.00", texto(resumo.getWindow().getDecorView(), R.id.valorResumo));
        assertEquals(View.VISIBLE, resumo.findViewById(R.id.btFechar).getVisibility());

        // Finishing sends the order and its item, so the server then holds one open counter order
        // that carries the typed name, senha and the 12.00 total.
        resumo.findViewById(R.id.btFinalizar).performClick();
        esperar(() -> resumo.isFinishing());
        PedidoBalcao pedido = pedidosAbertos().get(0);
        assertEquals("João", pedido.getNomeCliente());
        assertEquals("7", pedido.getSenha());
        assertEquals(12.0, pedido.getTotalPedido(), 0.001);
        // The items are fetched by the order's code, and each one repeats the order's senha.
        List<ItemBalcao> itens = api().getItensBalcao(pedido.getCodigo()).execute().body();
        assertEquals("Refrigerante", itens.get(0).getNomeProduto());
        assertEquals("7", itens.get(0).getSenha());
    }

    @Test
    public void aSavedCounterOrderTakesNoNewItemAndIsClosedByAFullPayment() throws Exception {
        entrarComoGerente();
        abrirPedidoBalcao("Maria", "42", 8.0);
        // Tapping the seeded order's row opens its summary, which lists the Suco item taken from
        // the server.
        linha((RecyclerView) abrirBalcao().findViewById(R.id.recyclerBalcao), 0).performClick();
        Intent intentResumo = proximaAtividade();
        assertAbre(FinalizarPedidoActivity.class, intentResumo);
        FinalizarPedidoActivity resumo = abrir(intentResumo);
        esperar(() -> !dialogo().isShowing());
        assertEquals("Suco", texto(linha((RecyclerView) resumo.findViewById(R.id.listaResumo), 0), R.id.tituloOpcao));

        // An order that is already saved refuses new items: a snackbar appears and no screen is
        // started. Idling lets the snackbar be posted before its text is read.
        resumo.findViewById(R.id.btNovoItem).performClick();
        ocioso();
        assertEquals("Pedido já finalizado", texto(resumo.getWindow().getDecorView(), android.support.design.R.id.snackbar_text));
        assertNull(shadowOf(resumo).getNextStartedActivity());

        resumo.findViewById(R.id.btFechar).performClick();
        Intent intentPagamento = proximaAtividade();
        assertAbre(PagamentoActivity.class, intentPagamento);
        PagamentoActivity pagamento = abrir(intentPagamento);
        // Payment for a counter order hides the calculate button. The three payment methods are
        // loaded from the server, so the test waits for them.
        assertEquals(View.GONE, pagamento.findViewById(R.id.btCalcular).getVisibility());
        RecyclerView formas = pagamento.findViewById(R.id.recyclerFormas);
        esperar(() -> formas.getAdapter().getItemCount() == 3);
        EditText valor = linha(formas, 0).findViewById(R.id.editValor);
        // A payment of 5 is below the order's 8.00 total, so it is refused with a toast and the
        // order stays open.
        valor.setText("5");
        pagamento.findViewById(R.id.btFinalizarPag).performClick();
        assertEquals("O valor do pagamento é menor que o valor total do pedido", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pedidosAbertos().size());

        // Idling re-enables the button after ButterKnife's click debouncing; without it, the
        // second click would be ignored.
        ocioso();
        // A payment of 8 covers the total. After it is confirmed, the payment screen closes and
        // the server has no open counter order left.
        valor.setText("8");
        pagamento.findViewById(R.id.btFinalizarPag).performClick();
        ((AlertDialog) dialogo()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> pagamento.isFinishing());
        assertEquals(0, pedidosAbertos().size());
    }
}
