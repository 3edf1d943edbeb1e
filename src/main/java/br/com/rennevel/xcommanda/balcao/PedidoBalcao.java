/*
 * ORMLite-mapped row of the pedidos_balcao table, holding one counter order as received from the
 * API. BalcaoActivity inserts and reads these, and PedidoBalcaoAdapter displays the client name
 * and Senha and passes the code and total to FinalizarPedidoActivity.
 */
package br.com.rennevel.xcommanda.balcao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pedidos_balcao")
public class PedidoBalcao {

    /**
     * No field sets id = true, so the table has no ORMLite id column. create inserts every object
     * as a new row, and BalcaoActivity empties the table with limparPedidosBalcao before each
     * reload.
     */
    @DatabaseField(columnName = "Codigo")
    private int Codigo;

    @DatabaseField(columnName = "CodUsuario")
    private int CodUsuario;

    @DatabaseField(columnName = "Senha")
    private String Senha;

    @DatabaseField(columnName = "NomeCliente")
    private String NomeCliente;

    @DatabaseField(columnName = "CodPessoa")
    private int CodPessoa;

    /**
     * Sent to FinalizarPedidoActivity as the double extra "totalPedido".
     */
    @DatabaseField(columnName = "TotalPedido")
    private double TotalPedido;

    public int getCodigo() {
        return Codigo;
    }

    public void setCodigo(int codigo) {
        Codigo = codigo;
    }

    public String getSenha() {
        return Senha;
    }

    public void setSenha(String senha) {
        Senha = senha;
    }

    public int getCodPessoa() {
        return CodPessoa;
    }

    public void setCodPessoa(int codPessoa) {
        CodPessoa = codPessoa;
    }

    public double getTotalPedido() {
        return TotalPedido;
    }

    public void setTotalPedido(double totalPedido) {
        TotalPedido = totalPedido;
    }

    public int getCodUsuario() {
        return CodUsuario;
    }

    public void setCodUsuario(int codUsuario) {
        CodUsuario = codUsuario;
    }

    public String getNomeCliente() {
        return NomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        NomeCliente = nomeCliente;
    }
}
