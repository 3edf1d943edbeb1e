/*
 * Tests PagamentoActivity, where a table's bill is split across the payment methods listed in
 * recyclerFormas. pagarMesa logs in as manager, creates an 8.00 order on table 2 and opens the
 * screen with the extras the options dialog sends; it then waits for the three payment rows. The
 * other helpers read the pagamento and pedido fields it sets, so it runs first. A full payment
 * closes the order and frees the table, while a partial one lowers the total. Overpaying and a
 * wrong credit password send nothing, and the service charge toggles on and off.
 */
package br.com.rennevel.xcommanda.pagamento;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;
import br.com.rennevel.xcommanda.clientes.AddClienteActivity;
import br.com.rennevel.xcommanda.mesas.Mesa;
import br.com.rennevel.xcommanda.pedido.Pedido;

import com.cepheuen.elegantnumberbutton.view.ElegantNumberButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagamentoActivityTest extends TesteComServidor {

    /**
     * Both are set by pagarMesa and null before it runs.
     */
    private PagamentoActivity pagamento;
    private Pedido pedido;

    /** Table 2 with an 8.00 order, and its payment screen as the table's options open it. */
    private void pagarMesa() throws Exception {
        entrarComoGerente();
        pedido = ocuparMesa(2, 3, "Suco", 8.0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PagamentoActivity.class);
        intent.putExtra("cdMesa", 2);
        intent.putExtra("cdPedido", pedido.getCodigo());
        intent.putExtra("totalPedido", pedido.getTotalPedido());
        pagamento = abrir(intent);
        final RecyclerView formas = pagamento.findViewById(R.id.recyclerFormas);
        // The payment methods load asynchronously; the tests rely on there being exactly three
        // rows.
        esperar(() -> formas.getAdapter().getItemCount() == 3);
    }

    private void pagarEm(int forma, String valor) {
        // Typing into a row's value field is enough to update the remaining amount, with no button
        // pressed.
        View linha = linha((RecyclerView) pagamento.findViewById(R.id.recyclerFormas), forma);
        ((EditText) linha.findViewById(R.id.editValor)).setText(valor);
    }

    private String texto(int id) {
        return ((TextView) pagamento.findViewById(id)).getText().toString();
    }

    /** Presses Finalizar and answers Sim to the question it asks; returns the question's title. */
    private String finalizar() {
        pagamento.findViewById(R.id.btFinalizarPag).performClick();
        AlertDialog pergunta = (AlertDialog) dialogo();
        // The title comes from the support library's alertTitle view; it tells a full payment
        // ("Finalizar Mesa") from a partial one.
        String titulo = ((TextView) pergunta.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
        pergunta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ocioso();
        return titulo;
    }

    /**
     * Looks the table up by code in the server's list and returns false when that code is absent.
     */
    private boolean mesaLivre(int codigo) throws Exception {
        for (Mesa mesa : api().getMesas().execute().body()) {
            if (mesa.getCodigo() == codigo) {
                return mesa.getStatus() == Mesa.LIVRE;
            }
        }
        return false;
    }

    /** Cliente → the credit clients → taps the one at the position and hands the choice back. */
    private void escolherCliente(int posicao) {
        // The clients screen shows layData once its list has loaded, and it holds two credit
        // clients.
        pagamento.findViewById(R.id.btAddCliente).performClick();
        Intent pedidoCliente = proximaAtividade();
        assertAbre(AddClienteActivity.class, pedidoCliente);
        AddClienteActivity clientes = abrir(pedidoCliente);
        final RecyclerView lista = clientes.findViewById(R.id.recyclerCliente);
        esperar(() -> clientes.findViewById(R.id.layData).getVisibility() == View.VISIBLE);
        assertEquals(2, lista.getAdapter().getItemCount());
        assertEquals("Carla Reis", ((TextView) linha(lista, 1).findViewById(R.id.nomeCliente)).getText().toString());
        linha(lista, posicao).performClick();
        // The tap sets RESULT_OK with a result intent, and receiveResult hands that intent back to
        // the payment screen as a returned activity result.
        assertEquals(Activity.RESULT_OK, shadowOf(clientes).getResultCode());
        shadowOf(pagamento).receiveResult(pedidoCliente, Activity.RESULT_OK, shadowOf(clientes).getResultIntent());
    }

    private void digitarSenhaDoCliente(String senha) {
        ((EditText) dialogo().findViewById(R.id.editSenha)).setText(senha);
        dialogo().findViewById(R.id.btProsseguir).performClick();
    }

    @Test
    public void anErrorStatusForTheCreditClientsAsksToCheckTheServer() throws Exception {
        pagarMesa();
        // The credit clients are fetched with PATCH api/cliente; refusing it gives the toast and
        // keeps layData hidden.
        recusadas.add("PATCH api/cliente");
        AddClienteActivity clientes = abrir(new Intent(pagamento, AddClienteActivity.class));
        esperar(() -> "Verifique o servidor e tente novamente!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, clientes.findViewById(R.id.layData).getVisibility());
    }

    @Test
    public void payingTheWholeBillClosesTheOrderAndFreesTheTable() throws Exception {
        pagarMesa();
        assertEquals("Total: R$ 8.00", texto(R.id.valorTotal));
        // Paying 8 with the first method covers the whole 8.00, so the remaining amount is 0.00.
        pagarEm(0, "8");
        assertEquals("Restante: R$ 0.00", texto(R.id.valorRestante));
        RecyclerView formas = pagamento.findViewById(R.id.recyclerFormas);
        // Rebinding the first row must keep the typed value, so the remaining amount stays 0.00.
        formas.getAdapter().notifyDataSetChanged();
        linha(formas, 0);
        assertEquals("Restante: R$ 0.00", texto(R.id.valorRestante));
        ElegantNumberButton pessoas = pagamento.findViewById(R.id.btQtdPessoas);
        // Clicking child 2 of the number button raises the count of people from 1 to 2.
        pessoas.getChildAt(2).performClick();
        assertEquals("2", pessoas.getNumber());

        assertEquals("Finalizar Mesa", finalizar());
        // After success the screen finishes, the server has no order on table 2, and the table is
        // free.
        esperar(() -> pagamento.isFinishing());
        assertEquals("Pagamento realizado com sucesso...", ShadowToast.getTextOfLatestToast());
        assertNull(pedidoDaMesa(2));
        assertTrue(mesaLivre(2));
    }

    @Test
    public void moreThanDueIsRefused() throws Exception {
        pagarMesa();
        // 20.00 is more than the 8.00 due, so Finalizar only shows a toast and the screen stays
        // open.
        pagarEm(0, "20");
        pagamento.findViewById(R.id.btFinalizarPag).performClick();
        assertEquals("O valor do pagamento é maior que o valor total do pedido", ShadowToast.getTextOfLatestToast());
        assertFalse(pagamento.isFinishing());
    }

    @Test
    public void theServiceChargeIsAddedAndTakenOffAgain() throws Exception {
        pagarMesa();
        // The first click adds 10%, so 8.00 × 1.10 = 8.80 in both totals and the button offers
        // removal; the second click returns to 8.00.
        pagamento.findViewById(R.id.btCalcular).performClick();
        assertEquals("Total: R$ 8.80", texto(R.id.valorTotal));
        assertEquals("Restante: R$ 8.80", texto(R.id.valorRestante));
        assertEquals("Retirar 10%", texto(R.id.btCalcular));
        ocioso();
        pagamento.findViewById(R.id.btCalcular).performClick();
        assertEquals("Total: R$ 8.00", texto(R.id.valorTotal));
        assertEquals("Restante: R$ 8.00", texto(R.id.valorRestante));
        assertEquals("Calcular 10%", texto(R.id.btCalcular));
    }

    @Test
    public void lessThanDueIsSentAsAPartialPayment() throws Exception {
        pagarMesa();
        // Typing 3 then clearing the third method leaves it at nothing, so only the 5.00 counts:
        // 8.00 − 5.00 = 3.00.
        pagarEm(2, "3");
        pagarEm(2, "");
        pagarEm(1, "5");
        assertEquals("Restante: R$ 3.00", texto(R.id.valorRestante));
        assertEquals("Pagamento parcial", finalizar());
        esperar(() -> pagamento.isFinishing());
        // The partial payment lowers the server's total to 3.00, and the table stays occupied.
        assertEquals(3.0, pedidoDaMesa(2).getTotalPedido(), 0.001);
        assertFalse(mesaLivre(2));
    }

    @Test
    public void aClientOnCreditPaysWithTheirPassword() throws Exception {
        pagarMesa();
        // The client at position 0 is "Ana Souza", and her name replaces the button's text.
        escolherCliente(0);
        assertEquals("Ana Souza", texto(R.id.btAddCliente));
        pagarEm(0, "5");
        finalizar();
        digitarSenhaDoCliente("1234");
        esperar(() -> pagamento.isFinishing());
        // With the right password, 5.00 is paid, the order is assigned to person 2 and 3.00 is
        // left.
        assertEquals(2, pedidoDaMesa(2).getCdPessoa());
        assertEquals(3.0, pedidoDaMesa(2).getTotalPedido(), 0.001);
    }

    @Test
    public void aWrongCreditPasswordSendsNothing() throws Exception {
        pagarMesa();
        // The password is wrong for the second client, so the order keeps its 8.00 total and
        // person 1.
        escolherCliente(1);
        pagarEm(0, "8");
        finalizar();
        digitarSenhaDoCliente("1234");
        assertEquals("Senha incorreta, tente novamente!", ShadowToast.getTextOfLatestToast());
        assertFalse(pagamento.isFinishing());
        assertEquals(8.0, pedidoDaMesa(2).getTotalPedido(), 0.001);
        assertEquals(1, pedidoDaMesa(2).getCdPessoa());
    }
}
