/*
 * One payment entry: a method code and the amount paid with it.
 */
package br.com.rennevel.xcommanda.pagamento;

public class Pagamento {

    private int CodPagamento;
    private double ValorPagamento;

    /**
     * Marked transient, so Gson leaves the table code out of the JSON sent with each payment.
     */
    private transient int CodigoMesa;


    public int getCodigoMesa() {
        return CodigoMesa;
    }

    public void setCodigoMesa(int codigoMesa) {
        CodigoMesa = codigoMesa;
    }

    public int getCodPagamento() {
        return CodPagamento;
    }

    public void setCodPagamento(int codPagamento) {
        CodPagamento = codPagamento;
    }

    public double getValorPagamento() {
        return ValorPagamento;
    }

    public void setValorPagamento(double valorPagamento) {
        ValorPagamento = valorPagamento;
    }


}
