/*
 * Drives WizardPedidoActivity through its steps under Robolectric and checks the ItemPedido it
 * builds. abrirWizard starts the wizard with table 1, cdPedido -1 and a quantity. escolher acts on
 * the radio step and tocar on the numeric step. proximaEtapa taps btProximo and then waits until
 * getAtual(0) reports the wanted step. Prices are checked live through getItemPedido(), and after
 * the last step in the row read back through BancoDeDadosHelper and in the intent to
 * FinalizarPedidoActivity.
 */
package br.com.rennevel.xcommanda.pedido.item;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;
import br.com.rennevel.xcommanda.bancodedados.BancoDeDadosHelper;
import br.com.rennevel.xcommanda.finalizarpedido.FinalizarPedidoActivity;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WizardPedidoActivityTest extends TesteComServidor {

    /**
     * Row positions of the numeric step's options for product 1, passed to tocar and linha; the
     * prices traced below give bacon 3, queijo 2 and ovo 1.5.
     */
    private static final int BACON = 0, QUEIJO = 1, OVO = 2;

    /**
     * Set by abrirWizard, which every test calls first.
     */
    private WizardPedidoActivity wizard;

    /** Opens the wizard for a product of table 1, as the product list does. */
    private void abrirWizard(int produto, int quantidade) throws Exception {
        entrarComoGerente();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WizardPedidoActivity.class);
        intent.putExtra("produto", produto(produto));
        intent.putExtra("cdMesa", 1);
        intent.putExtra("cdPedido", -1);
        intent.putExtra("quantidade", quantidade);
        wizard = abrir(intent);
    }

    private Button proximo() {
        return wizard.findViewById(R.id.btProximo);
    }

    /**
     * RadioGroup.check selects by view id, so opcao must equal the id the wizard gave the button;
     * the tests pass positions, and escolher(2) picks child 2, "Bem passado".
     */
    private void escolher(int opcao) {
        ((RadioGroup) wizard.findViewById(R.id.radioGroup)).check(opcao);
    }

    /**
     * Waiting on getAtual(0) keeps the next lines from acting before the step has changed.
     */
    private void proximaEtapa(final int etapa) {
        proximo().performClick();
        esperar(() -> wizard.getAtual(0) == etapa);
    }

    /** Taps + (1) or − (0) on an option of the numeric step. */
    private void tocar(int opcao, int botao) {
        RecyclerView lista = wizard.findViewById(R.id.listaOpcoesItens);
        ViewGroup numero = linha(lista, opcao).findViewById(R.id.btQtdItem);
        // Children follow ElegantNumberButton's order −, number, +, so child 2 is + and child 0 is
        // −.
        numero.getChildAt(botao == 1 ? 2 : 0).performClick();
    }

    @Test
    public void theStepsBuildTheItemAndFinalizarStoresIt() throws Exception {
        abrirWizard(1, 2);
        escolher(2);
        proximaEtapa(1);
        tocar(BACON, 1);
        proximaEtapa(2);
        // On step 2, the last one, the button's text is R.string.ms_end.
        assertEquals(wizard.getString(R.string.ms_end), proximo().getText().toString());
        ((EditText) wizard.findViewById(R.id.campoObs)).setText("sem cebola");
        // Back to the first step and forward again: the note's page is rebuilt and keeps it.
        for (int etapa = 1; etapa >= 0; etapa--) {
            // Two taps, step 2 to 1 and then 1 to 0.
            wizard.findViewById(R.id.btVoltar).performClick();
            ocioso();
        }
        proximaEtapa(1);
        proximaEtapa(2);
        assertEquals("sem cebola", ((EditText) wizard.findViewById(R.id.campoObs)).getText().toString());
        // Tapping on the last step stores the item and opens the summary; the checks below read
        // both.
        proximo().performClick();

        Intent resumo = proximaAtividade();
        assertAbre(FinalizarPedidoActivity.class, resumo);
        assertEquals(1, resumo.getIntExtra("cdMesa", 0));
        List<ItemPedido> itens = new BancoDeDadosHelper(wizard).getItemPedidoDAO().queryForAll();
        assertEquals(1, itens.size());
        assertEquals("X-Burger Bem passado", itens.get(0).getNomeProduto());
        // The radio choice goes into the name, not into this text, which lists the numeric options
        // and then the note after "OBS:".
        assertEquals(" + 1 Bacon\nOBS: sem cebola", itens.get(0).getItem());
        assertEquals(2, itens.get(0).getQuantidade(), 0);
        // Bem passado 20 + 2, one bacon + 3, times quantity 2 = 50.
        assertEquals((20 + 2 + 3) * 2, itens.get(0).getPrecoTotalItem(), 0.001);
        assertEquals(0, itens.get(0).getEnviado());
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void theRadioStepHoldsProximoUntilAChoiceAndSwapsItsPrice() throws Exception {
        abrirWizard(1, 1);
        // Before any choice on the radio step the next button stays disabled.
        esperar(() -> !proximo().isEnabled());
        RadioButton bemPassado = (RadioButton) ((RadioGroup) wizard.findViewById(R.id.radioGroup)).getChildAt(2);
        // The label carries the option's full price: 22.00, the 20 of Ao ponto plus 2.
        assertEquals("Bem passado (R$ 22.00)", bemPassado.getText().toString());

        escolher(2);
        assertTrue(proximo().isEnabled());
        assertEquals("X-Burger Bem passado", wizard.getItemPedido().getNomeProduto());
        assertEquals(22.0, wizard.getItemPedido().getPrecoTotalItem(), 0.001);

        // Changing the choice replaces the earlier name and price rather than adding to them: 22
        // goes back to 20.
        escolher(1);
        assertEquals("X-Burger Ao ponto", wizard.getItemPedido().getNomeProduto());
        assertEquals(20.0, wizard.getItemPedido().getPrecoTotalItem(), 0.001);
    }

    @Test
    public void theNumericStepPricesEachStepAndStopsAtTheMaximum() throws Exception {
        abrirWizard(1, 1);
        escolher(0);
        proximaEtapa(1);
        tocar(BACON, 1);
        tocar(BACON, 1);
        // Option 0 at 20 plus two bacons at 3 each = 26.
        assertEquals(26.0, wizard.getItemPedido().getPrecoTotalItem(), 0.001);
        assertEquals("R$ 6.00", ((TextView) linha((RecyclerView) wizard.findViewById(R.id.listaOpcoesItens), BACON)
                .findViewById(R.id.precoOpcao)).getText().toString());
        ((RecyclerView) wizard.findViewById(R.id.listaOpcoesItens)).getAdapter().notifyDataSetChanged();
        // After the forced rebind the row must still read R$ 6.00 (2 × 3), so the shown price
        // follows the held count.
        assertEquals("R$ 6.00", ((TextView) linha((RecyclerView) wizard.findViewById(R.id.listaOpcoesItens), BACON)
                .findViewById(R.id.precoOpcao)).getText().toString());
        tocar(QUEIJO, 1);
        // With 2 bacon and 1 queijo counted, this ovo tap is refused with a toast, its counter
        // goes back to 0 and the price stays 20 + 6 + 2 = 28.
        tocar(OVO, 1);
        assertEquals("Limite atingido!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((ElegantNumberButton) linha((RecyclerView) wizard.findViewById(R.id.listaOpcoesItens), OVO)
                .findViewById(R.id.btQtdItem)).getNumber());
        assertEquals(28.0, wizard.getItemPedido().getPrecoTotalItem(), 0.001);

        // Removing a bacon: 28 − 3 = 25, and the text lists only 1 Bacon and 1 Queijo.
        tocar(BACON, 0);
        assertEquals(25.0, wizard.getItemPedido().getPrecoTotalItem(), 0.001);
        assertEquals(" + 1 Bacon\n + 1 Queijo\n", wizard.getItemPedido().getItem());
        // Now the ovo is accepted: 25 + 1.5 = 26.5.
        tocar(OVO, 1);
        assertEquals(26.5, wizard.getItemPedido().getPrecoTotalItem(), 0.001);
    }

    @Test
    public void aProductWithoutOptionsGoesStraightToTheSummary() throws Exception {
        // Product 2 at quantity 3 needs no tap: the summary opens at once with 18.0, so 6 a unit,
        // and one row is stored.
        abrirWizard(2, 3);
        Intent resumo = proximaAtividade();
        assertAbre(FinalizarPedidoActivity.class, resumo);
        assertEquals(18.0, ((ItemPedido) resumo.getSerializableExtra("itemPedido")).getPrecoTotalItem(), 0.001);
        assertEquals(1, new BancoDeDadosHelper(wizard).getItemPedidoDAO().countOf());
        assertTrue(wizard.isFinishing());
    }
}
