/*
 * Checks the menu screen against the server's data. Before any tap it has three rows, and row 1 is
 * the Bebidas group. Tapping that group inserts its products below it, and their prices appear
 * formatted as R$ with two decimals.
 */
package br.com.rennevel.xcommanda.cardapio;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CardapioActivityTest extends TesteComServidor {

    @Test
    public void groupsExpandToTheirProductsWithPrices() {
        CardapioActivity cardapio = abrir(new Intent(entrarComoGerente(), CardapioActivity.class));
        RecyclerView lista = cardapio.findViewById(R.id.recyclerProdutos);
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("Bebidas", ((TextView) linha(lista, 1).findViewById(R.id.tituloGrupo)).getText().toString());

        linha(lista, 1).performClick();
        // Expanding Bebidas adds two product rows, so the list grows from three rows to five.
        assertEquals(5, lista.getAdapter().getItemCount());
        assertEquals("Refrigerante", ((TextView) linha(lista, 2).findViewById(R.id.tituloProduto)).getText().toString());
        assertEquals("R$ 8.00", ((TextView) linha(lista, 3).findViewById(R.id.precoProduto)).getText().toString());
    }
}
