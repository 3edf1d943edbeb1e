package br.com.rennevel.xcommanda.produto.opcao;

import br.com.rennevel.xcommanda.produto.opcao.tipo.TipoOpcao;

import java.util.List;

/**
 * One option type of a product with the options it offers; each becomes one wizard step.
 */
public class ListaTipoOpcoes {

    private TipoOpcao tipoOpcao;
    private List<Opcao> opcoes;

    public TipoOpcao getTipoOpcao() {
        return tipoOpcao;
    }

    public void setTipoOpcao(TipoOpcao tipoOpcao) {
        this.tipoOpcao = tipoOpcao;
    }

    public List<Opcao> getOpcoes() {
        return opcoes;
    }

    public void setOpcoes(List<Opcao> opcoes) {
        this.opcoes = opcoes;
    }
}
