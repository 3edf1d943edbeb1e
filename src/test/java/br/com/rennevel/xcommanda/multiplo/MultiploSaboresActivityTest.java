/*
 * Tests MultiploSaboresActivity, where one item is made of several flavours picked in spinners.
 * The screen is reached either from the product list's Sabores button in a counter order or
 * directly for a table. The chosen flavours become one Produto named "A / B" in the order they
 * were picked, and that product is handed to WizardPedidoActivity. abrirMultiplo, escolher and
 * prosseguir share the multiplo field, so abrirMultiplo runs first.
 */
package br.com.rennevel.xcommanda.multiplo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;
import br.com.rennevel.xcommanda.balcao.PedidoBalcao;
import br.com.rennevel.xcommanda.finalizarpedido.FinalizarPedidoActivity;
import br.com.rennevel.xcommanda.pedido.item.AddItemActivity;
import br.com.rennevel.xcommanda.pedido.item.WizardPedidoActivity;
import br.com.rennevel.xcommanda.produto.Produto;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MultiploSaboresActivityTest extends TesteComServidor {

    private MultiploSaboresActivity multiplo;

    private void abrirMultiplo(Intent intent) {
        multiplo = abrir(intent);
        // A width above zero means opcao1 has been laid out, so its spinner can be set.
        esperar(() -> multiplo.findViewById(R.id.opcao1).getWidth() > 0);
        ocioso();
    }

    private void escolher(int spinner, final int posicao) {
        final Spinner sabor = multiplo.findViewById(spinner);
        // The test waits until the spinner reports the new position and then calls ocioso, so the
        // screen's reaction to the choice is in place before the next step.
        sabor.setSelection(posicao);
        esperar(() -> sabor.getSelectedItemPosition() == posicao);
        ocioso();
    }

    private Intent prosseguir() {
        multiplo.findViewById(R.id.btProsseguir).performClick();
        Intent wizard = proximaAtividade();
        assertAbre(WizardPedidoActivity.class, wizard);
        return wizard;
    }

    @Test
    public void aCounterOrderGetsAMultiFlavourItemNamedAfterItsFlavours() throws Exception {
        entrarComoGerente();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddItemActivity.class);
        // The balcao flag, customer name and senha make this a counter order; row 2 of the product
        // list is the group that shows btMultiplo.
        intent.putExtra("balcao", true);
        intent.putExtra("nomeCliente", "Maria");
        intent.putExtra("senha", "42");
        AddItemActivity addItem = abrir(intent);
        View pizzas = linha((RecyclerView) addItem.findViewById(R.id.recyclerProdutos), 2);
        assertEquals(View.VISIBLE, pizzas.findViewById(R.id.btMultiplo).getVisibility());
        pizzas.findViewById(R.id.btMultiplo).performClick();
        Intent sabores = proximaAtividade();
        // The group code 3 is passed on to the flavour screen, and the product list finishes
        // itself.
        assertEquals(3, sabores.getIntExtra("cdGrupo", 0));
        assertTrue(addItem.isFinishing());

        abrirMultiplo(sabores);
        escolher(R.id.opcao1, 1);
        // The chart appears as soon as the first flavour is chosen.
        assertEquals(View.VISIBLE, multiplo.findViewById(R.id.graficoPizza).getVisibility());
        escolher(R.id.opcao2, 2);
        Intent wizard = prosseguir();
        Produto produto = (Produto) wizard.getSerializableExtra("produto");
        // Picking positions 1 then 2 gives product code 5, and its name joins the two flavours
        // with " / " in the order they were picked.
        assertEquals(5, produto.getCodigo());
        assertEquals("Pizza Calabresa / Pizza Margherita", produto.getNome());

        // With no further input, opening the wizard goes straight on to the summary.
        abrir(wizard);
        Intent intentResumo = proximaAtividade();
        assertAbre(FinalizarPedidoActivity.class, intentResumo);
        final FinalizarPedidoActivity resumo = abrir(intentResumo);
        esperar(() -> !dialogo().isShowing());
        resumo.findViewById(R.id.btFinalizar).performClick();
        esperar(() -> resumo.isFinishing());
        // Finalising stores a counter order on the server with senha "42" and a total of 45.00,
        // and its first item keeps the combined name.
        PedidoBalcao pedido = api().getPedidosBalcao().execute().body().get(0);
        assertEquals("42", pedido.getSenha());
        assertEquals(45.0, pedido.getTotalPedido(), 0.001);
        assertEquals("Pizza Calabresa / Pizza Margherita",
                api().getItensBalcao(pedido.getCodigo()).execute().body().get(0).getNomeProduto());
    }

    @Test
    public void flavoursAreChosenInOrderAndTheDearestLeadsTheTableItem() throws Exception {
        entrarComoGerente();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiploSaboresActivity.class);
        intent.putExtra("cdGrupo", 3);
        intent.putExtra("cdMesa", 1);
        abrirMultiplo(intent);
        // The second spinner stays disabled until a first flavour is chosen, and proceeding with
        // none gives a toast.
        assertFalse(multiplo.findViewById(R.id.opcao2).isEnabled());
        multiplo.findViewById(R.id.btProsseguir).performClick();
        assertEquals("Por favor selecione pelo menos um sabor", ShadowToast.getTextOfLatestToast());

        escolher(R.id.opcao1, 3);
        assertTrue(multiplo.findViewById(R.id.opcao2).isEnabled());
        escolher(R.id.opcao2, 1);
        Intent wizard = prosseguir();
        Produto produto = (Produto) wizard.getSerializableExtra("produto");
        // Picking positions 3 then 1 gives code 6 and the name in the order picked; the table code
        // is passed on and balcao stays false.
        assertEquals(6, produto.getCodigo());
        assertEquals("Pizza Portuguesa / Pizza Calabresa", produto.getNome());
        assertEquals(1, wizard.getIntExtra("cdMesa", 0));
        assertFalse(wizard.getBooleanExtra("balcao", false));
    }
}
