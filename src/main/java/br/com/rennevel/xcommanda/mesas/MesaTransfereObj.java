/*
 * Pairs an origin and a destination table code. Both stay 0 until set, and the setters accept any
 * int without checking it.
 */
package br.com.rennevel.xcommanda.mesas;

public class MesaTransfereObj {
    private int CodigoMesaOrigem;
    private int CodigoMesaDestino;

    public int getCodigoMesaOrigem() {
        return CodigoMesaOrigem;
    }

    public void setCodigoMesaOrigem(int codigoMesaOrigem) {
        CodigoMesaOrigem = codigoMesaOrigem;
    }

    public int getCodigoMesaDestino() {
        return CodigoMesaDestino;
    }

    public void setCodigoMesaDestino(int codigoMesaDestino) {
        CodigoMesaDestino = codigoMesaDestino;
    }
}
