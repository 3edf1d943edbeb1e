/*
 * Main menu screen: it shows activity_main and hooks four layout areas to click methods through
 * ButterKnife. Each click starts another activity with a plain Intent that carries no extras.
 */
package br.com.rennevel.xcommanda.principal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import br.com.rennevel.xcommanda.R;
import br.com.rennevel.xcommanda.balcao.BalcaoActivity;
import br.com.rennevel.xcommanda.cardapio.CardapioActivity;
import br.com.rennevel.xcommanda.configuracoes.ConfiguracoesActivity;
import br.com.rennevel.xcommanda.mesas.MesasActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This has to run after setContentView, because the binding looks the views up in the
        // window's decor view and fails when a required id is not there yet.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.layMesas) public void abrirMesas(View v){
        Intent intent = new Intent(this, MesasActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layCardapio) public void abrirCardapio(View v){
        Intent intent = new Intent(this, CardapioActivity.class);
        startActivity(intent);
    }

    /**
     * The layClientes area opens BalcaoActivity. Its method name does not match the screen it
     * starts.
     */
    @OnClick(R.id.layClientes) public void abrirClientes(View v){
        Intent intent = new Intent(this, BalcaoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.layConfigs) public void abrirConfigs(View v){
        Intent intent = new Intent(this, ConfiguracoesActivity.class);
        startActivity(intent);
    }
}
