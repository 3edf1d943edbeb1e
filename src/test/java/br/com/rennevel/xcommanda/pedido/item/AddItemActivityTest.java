/*
 * Tests AddItemActivity, the product picker for a table. It covers a grouped list whose group rows
 * expand on tap, a quantity dialog that leads to WizardPedidoActivity, and a numeric keypad dialog
 * that finds a product by its code. abrirParaMesa logs in as manager and opens the screen for a
 * table with cdPedido -1, meaning no order yet. definirQuantidade completes the quantity step and
 * checks the wizard intent, while teclar and texto act on the keypad dialog.
 */
package br.com.rennevel.xcommanda.pedido.item;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;
import br.com.rennevel.xcommanda.produto.Produto;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class AddItemActivityTest extends TesteComServidor {

    private AddItemActivity abrirParaMesa(int mesa) {
        entrarComoGerente();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddItemActivity.class);
        intent.putExtra("cdMesa", mesa);
        intent.putExtra("cdPedido", -1);
        return abrir(intent);
    }

    /** Sets the quantity dialog's picker and presses Definir; returns the wizard's intent. */
    private Intent definirQuantidade(int quantidade) {
        AlertDialog dialogo = (AlertDialog) dialogo();
        // The picker's minimum is 1, so a quantity of zero cannot be chosen; the chosen value is
        // passed on as "quantidade".
        assertEquals(1, ((NumberPicker) dialogo.findViewById(R.id.numeroQtd)).getMinValue());
        ((NumberPicker) dialogo.findViewById(R.id.numeroQtd)).setValue(quantidade);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = proximaAtividade();
        assertAbre(WizardPedidoActivity.class, intent);
        assertEquals(quantidade, intent.getIntExtra("quantidade", 0));
        return intent;
    }

    /**
     * Clicks each key id in order, as a user typing on the keypad would.
     */
    private void teclar(Dialog teclado, int... teclas) {
        for (int tecla : teclas) {
            teclado.findViewById(tecla).performClick();
        }
    }

    private String texto(Dialog teclado, int id) {
        return ((TextView) teclado.findViewById(id)).getText().toString();
    }

    @Test
    public void aProductFromTheListAsksTheQuantityAndOpensTheWizard() {
        AddItemActivity tela = abrirParaMesa(1);
        RecyclerView lista = tela.findViewById(R.id.recyclerProdutos);
        // A row that showed Pizzas' "Sabores" button loses it when rebound to Lanches.
        RecyclerView.Adapter adaptador = lista.getAdapter();
        // The holder is created with position 2's view type so it fits a group row; rebinding it
        // to position 0 must hide the button again, not only ever show it.
        RecyclerView.ViewHolder grupo = adaptador.createViewHolder(lista, adaptador.getItemViewType(2));
        adaptador.bindViewHolder(grupo, 2);
        assertEquals(View.VISIBLE, grupo.itemView.findViewById(R.id.btMultiplo).getVisibility());
        adaptador.bindViewHolder(grupo, 0);
        assertEquals(View.GONE, grupo.itemView.findViewById(R.id.btMultiplo).getVisibility());

        // Tapping the group at position 1 expands it, putting its first product, Refrigerante, at
        // position 2 right below.
        linha(lista, 1).performClick();
        assertEquals("Refrigerante", ((TextView) linha(lista, 2).findViewById(R.id.tituloProduto)).getText().toString());
        linha(lista, 2).performClick();

        Intent wizard = definirQuantidade(2);
        assertEquals("Refrigerante", ((Produto) wizard.getSerializableExtra("produto")).getNome());
        assertEquals(1, wizard.getIntExtra("cdMesa", 0));
        assertEquals(-1, wizard.getIntExtra("cdPedido", 0));
    }

    @Test
    public void theKeypadFindsAProductByItsCode() {
        AddItemActivity tela = abrirParaMesa(1);
        tela.findViewById(R.id.btCodigo).performClick();
        Dialog teclado = dialogo();
        // Keys 1 and 2 followed by delete leave "1" in the display.
        teclar(teclado, R.id.bt1, R.id.bt2, R.id.btDel);
        assertEquals("1", texto(teclado, R.id.codigoDigitado));

        // The first OK looks up code 1 and shows X-Burger at 20.00; the second OK accepts it and
        // opens the quantity dialog.
        teclar(teclado, R.id.btOk);
        assertEquals(View.VISIBLE, teclado.findViewById(R.id.layNmProduto).getVisibility());
        assertEquals("X-Burger", texto(teclado, R.id.nomeProduto));
        assertEquals("R$ 20.00", texto(teclado, R.id.precoProduto));

        teclar(teclado, R.id.btOk);
        assertEquals("X-Burger", ((Produto) definirQuantidade(3).getSerializableExtra("produto")).getNome());
    }

    @Test
    public void aCodeTooLongForAnyProductIsNotFound() {
        AddItemActivity tela = abrirParaMesa(1);
        tela.findViewById(R.id.btCodigo).performClick();
        Dialog teclado = dialogo();
        // Ten nines match no product, so only the not-found legend is shown.
        teclar(teclado, R.id.bt9, R.id.bt9, R.id.bt9, R.id.bt9, R.id.bt9, R.id.bt9, R.id.bt9, R.id.bt9, R.id.bt9, R.id.bt9, R.id.btOk);
        assertEquals(View.VISIBLE, teclado.findViewById(R.id.legendaNaoEncontrado).getVisibility());
    }

    @Test
    public void inCustomModeTheKeypadMatchesTheCustomCodeOnly() {
        // With codigoPadrao false, lookup uses the custom code, so standard code 2 is not found
        // and no product name is shown.
        preferencias().edit().putBoolean("codigoPadrao", false).commit();
        AddItemActivity tela = abrirParaMesa(1);
        tela.findViewById(R.id.btCodigo).performClick();
        Dialog teclado = dialogo();
        teclar(teclado, R.id.bt2, R.id.btOk);
        assertEquals(View.VISIBLE, teclado.findViewById(R.id.legendaNaoEncontrado).getVisibility());
        assertEquals(View.GONE, teclado.findViewById(R.id.layNmProduto).getVisibility());

        // The next keys, 0 then 1, match Refrigerante's custom code and hide the not-found legend
        // again.
        teclar(teclado, R.id.bt0, R.id.bt1, R.id.btOk);
        assertEquals("Refrigerante", texto(teclado, R.id.nomeProduto));
        assertEquals(View.GONE, teclado.findViewById(R.id.legendaNaoEncontrado).getVisibility());
    }
}
