/*
 * Holds one payment method as a numeric code and a description; the adapter shows the description
 * and reports payments under the code.
 */
package br.com.rennevel.xcommanda.pagamento;

public class FormaPagamento {

    private int Codigo;
    private String Descricao;


    public int getCodigo() {
        return Codigo;
    }

    public void setCodigo(int codigo) {
        Codigo = codigo;
    }

    public String getDescricao() {
        return Descricao;
    }

    public void setDescricao(String descricao) {
        Descricao = descricao;
    }
}
