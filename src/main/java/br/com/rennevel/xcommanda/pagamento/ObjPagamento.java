/*
 * Request body for closing a table: the order code, number of people, user and customer codes,
 * plus the list of individual payments. PagamentoActivity fills it from intent extras, preferences
 * and the chosen customer, wraps it in a one-element list and sends it through fecharMesa.
 */
package br.com.rennevel.xcommanda.pagamento;

import java.util.ArrayList;
import java.util.List;

public class ObjPagamento {

    private int Codigo;
    private int NumeroPessoas;
    private int CodUsuario;
    private int CodPessoa;
    private List<Pagamento> pagamento = new ArrayList<>();

    public int getCodigo() {
        return Codigo;
    }

    public void setCodigo(int codigo) {
        Codigo = codigo;
    }

    public int getNumeroPessoas() {
        return NumeroPessoas;
    }

    public void setNumeroPessoas(int numeroPessoas) {
        NumeroPessoas = numeroPessoas;
    }

    public int getCodUsuario() {
        return CodUsuario;
    }

    public void setCodUsuario(int codUsuario) {
        CodUsuario = codUsuario;
    }

    public int getCodPessoa() {
        return CodPessoa;
    }

    public void setCodPessoa(int codPessoa) {
        CodPessoa = codPessoa;
    }

    public List<Pagamento> getPagamentos() {
        return pagamento;
    }

    public void setPagamentos(List<Pagamento> pagamentos) {
        this.pagamento = pagamentos;
    }
}
