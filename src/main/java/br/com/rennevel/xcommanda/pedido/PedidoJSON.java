/*
 * Plain holder for an order's fields, with capitalised names that match the column and serialized
 * names used in Pedido. Unlike Pedido, Codigo is a String here and there is no table number field.
 * Values are only set and read through the accessors.
 */
package br.com.rennevel.xcommanda.pedido;

public class PedidoJSON {

    private String Codigo;
    private int CodPessoa;
    private double TotalPedido;
    private String RealizadoEm;
    private int CodigoMesa;
    private int CodUsuario;

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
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

    public String getRealizadoEm() {
        return RealizadoEm;
    }

    public void setRealizadoEm(String realizadoEm) {
        RealizadoEm = realizadoEm;
    }

    public int getCodigoMesa() {
        return CodigoMesa;
    }

    public void setCodigoMesa(int codigoMesa) {
        CodigoMesa = codigoMesa;
    }

    public int getCodUsuario() {
        return CodUsuario;
    }

    public void setCodUsuario(int codUsuario) {
        CodUsuario = codUsuario;
    }
}
