/*
 * Maps one row of the item_pedido table through ORMLite: an ordered product line with its table,
 * product, user, quantity, unit price, total price, free text and a flag column. Instances travel
 * between activities as Serializable Intent extras and are written to JSON with Gson.
 */
package br.com.rennevel.xcommanda.pedido.item;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "item_pedido")
public class ItemPedido implements Serializable{
    /**
     * Nonzero counterpart of the 0 that the wizard stores in enviado for every new item.
     */
    public static final int ENVIADO = 1;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows it reads.
     */
    public ItemPedido() {
    }

    /**
     * The wizard sets this to one above the table's highest Codigo before inserting.
     */
    @DatabaseField(columnName = "Codigo")
    @Expose(serialize = false)
    private int Codigo;

    public int getCodigo() {
        return Codigo;
    }

    public void setCodigo(int codigo) {
        Codigo = codigo;
    }

    @DatabaseField(columnName = "CodigoMesa")
    private int CodigoMesa;

    public int getCodigoMesa() {
        return CodigoMesa;
    }

    public void setCodigoMesa(int codigoMesa) {
        CodigoMesa = codigoMesa;
    }

    @DatabaseField(columnName = "CodProduto")
    private int CodProduto;

    /**
     * Being transient, this is not carried by Java serialization, so an item passed as an Intent
     * extra arrives with 0 here; the wizard passes cdPedido as a separate extra for that reason.
     */
    @DatabaseField(columnName = "CodPedido")
    private transient int CodPedido;

    public int getCodProduto() {
        return CodProduto;
    }

    public void setCodProduto(int codProduto) {
        CodProduto = codProduto;
    }

    @DatabaseField(columnName = "CodUsuario")
    private int CodUsuario;

    public int getCodUsuario() {
        return CodUsuario;
    }

    public void setCodUsuario(int codUsuario) {
        CodUsuario = codUsuario;
    }

    @DatabaseField(columnName = "NomeProduto")
    private String NomeProduto;

    public String getNomeProduto() {
        return NomeProduto;
    }

    public int getCodPedido() {
        return CodPedido;
    }

    public void setCodPedido(int codPedido) {
        CodPedido = codPedido;
    }

    public void setNomeProduto(String nomeProduto) {
        NomeProduto = nomeProduto;
    }

    /**
     * Stored as double, though the wizard fills it from an int count.
     */
    @DatabaseField(columnName = "Quantidade")
    private double Quantidade;

    public double getQuantidade() {
        return Quantidade;
    }

    public void setQuantidade(double quantidade) {
        Quantidade = quantidade;
    }

    @DatabaseField(columnName = "PrecoItem")
    private double PrecoItem;

    public double getPrecoItem() {
        return PrecoItem;
    }

    public void setPrecoItem(double precoItem) {
        PrecoItem = precoItem;
    }

    /**
     * The wizard starts this at the unit price and multiplies it by the quantity just before the
     * row is saved.
     */
    @DatabaseField(columnName = "PrecoTotalItem")
    private double PrecoTotalItem;


    public double getPrecoTotalItem() {
        return PrecoTotalItem;
    }

    public void setPrecoTotalItem(double precoTotalItem) {
        PrecoTotalItem = precoTotalItem;
    }

    @DatabaseField(columnName = "Item")
    private String Item;

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    /**
     * Also transient, so it reads 0 on any copy rebuilt from Java serialization, whatever the
     * stored row holds.
     */
    @DatabaseField(columnName = "enviado")
    @Expose(deserialize = false, serialize = false)
    private transient int enviado;

    public int getEnviado() {
        return enviado;
    }

    public void setEnviado(int enviado) {
        this.enviado = enviado;
    }

}
