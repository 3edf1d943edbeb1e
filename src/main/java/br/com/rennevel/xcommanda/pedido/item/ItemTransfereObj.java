/*
 * Holds an item's Codigo together with a destination table code, with only getters and setters and
 * no database mapping.
 */
package br.com.rennevel.xcommanda.pedido.item;

public class ItemTransfereObj {
	
	private int Codigo;


	public int getCodigo() {
		return Codigo;
	}

	public void setCodigo(int codigo) {
		Codigo = codigo;
	}
	
	private int CodigoMesaDestino;
	
	public int getCodigoMesaDestino() {
		return CodigoMesaDestino;
	}

	public void setCodigoMesaDestino(int codigoMesaDestino) {
		CodigoMesaDestino = codigoMesaDestino;
	}

	
}
