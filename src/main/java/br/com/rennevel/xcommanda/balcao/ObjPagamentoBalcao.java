/*
 * Holds the data for paying a counter order: order code, user code, person code, and a list of
 * Pagamento entries, with getters and setters only.
 */
package br.com.rennevel.xcommanda.balcao;

import br.com.rennevel.xcommanda.pagamento.Pagamento;

import java.util.ArrayList;
import java.util.List;

public class ObjPagamentoBalcao {

    private int Codigo;
    private int CodUsuario;
    private int CodPessoa;
    /**
     * Starts as an empty list, so getPagamentos returns a list rather than null unless
     * setPagamentos(null) is called. The getter returns this live list, so callers can add
     * payments to it directly.
     */
    private List<Pagamento> pagamento = new ArrayList<>();

    public ObjPagamentoBalcao() {

    }

    public int getCodigo() {
        return Codigo;
    }

    public void setCodigo(int codigo) {
        Codigo = codigo;
    }

    public int getCodUsuario() {
        return CodUsuario;
    }

    public void setCodUsuario(int codUsuario) {
        CodUsuario = codUsuario;
    }

    public List<Pagamento> getPagamentos() {
        return pagamento;
    }

    /**
     * Replaces the reference without copying, so later changes to the caller's list show up here.
     */
    public void setPagamentos(List<Pagamento> pagamento) {
        this.pagamento = pagamento;
    }

    public int getCodPessoa() {
        return CodPessoa;
    }

    public void setCodPessoa(int codPessoa) {
        CodPessoa = codPessoa;
    }
}
