/*
 * Checks that the MainActivity returned by entrarComoGerente opens the right screen from each of
 * four views. Clicking layMesas, layCardapio, layClientes and layConfigs must start MesasActivity,
 * CardapioActivity, BalcaoActivity and ConfiguracoesActivity respectively. Each click is checked
 * before the next one is made.
 */
package br.com.rennevel.xcommanda.principal;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.TesteComServidor;
import br.com.rennevel.xcommanda.balcao.BalcaoActivity;
import br.com.rennevel.xcommanda.cardapio.CardapioActivity;
import br.com.rennevel.xcommanda.configuracoes.ConfiguracoesActivity;
import br.com.rennevel.xcommanda.mesas.MesasActivity;

import org.junit.Test;

public class MainActivityTest extends TesteComServidor {

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity inicio = (MainActivity) entrarComoGerente();
        inicio.findViewById(R.id.layMesas).performClick();
        assertAbre(MesasActivity.class, proximaAtividade());
        inicio.findViewById(R.id.layCardapio).performClick();
        assertAbre(CardapioActivity.class, proximaAtividade());
        inicio.findViewById(R.id.layClientes).performClick();
        assertAbre(BalcaoActivity.class, proximaAtividade());
        inicio.findViewById(R.id.layConfigs).performClick();
        assertAbre(ConfiguracoesActivity.class, proximaAtividade());
    }
}
