/*
 * Product-option record that links a product code to an option code, with a price and a type code.
 * The same object is read from JSON through Gson's SerializedName and stored in table
 * produto_opcoes through ORMLite. In every field the JSON key and the column name are the same
 * string. Renaming a Java field is therefore harmless, but changing an annotation string breaks
 * both parsing and the existing table.
 */
package br.com.rennevel.xcommanda.produto;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "produto_opcoes")
public class ProdutoOpcao {

    /**
     * The server's "Codigo" key is kept under the name cdProdutoOpcao.
     */
    @SerializedName("Codigo")
    @DatabaseField(columnName = "Codigo")
    private int cdProdutoOpcao;

    @SerializedName("CodProduto")
    @DatabaseField(columnName = "CodProduto")
    private int cdProduto;

    @SerializedName("CodOpcao")
    @DatabaseField(columnName = "CodOpcao")
    private int cdOpcao;

    /**
     * The price is a plain double, so sums of prices can carry binary rounding error.
     */
    @SerializedName("Preco")
    @DatabaseField(columnName = "Preco")
    private double preco;

    @SerializedName("CodTipo")
    @DatabaseField(columnName = "CodTipo")
    private int cdTipo;

    /**
     * ORMLite creates rows through a no-argument constructor, so this must stay even though it is
     * empty.
     */
    public ProdutoOpcao() {
    }

    /**
     * Arguments follow field order and are stored unchecked; for example (5, 10, 3, 2.5, 1) gives
     * Codigo 5, CodProduto 10, CodOpcao 3, Preco 2.5, CodTipo 1.
     */
    public ProdutoOpcao(int cdProdutoOpcao, int cdProduto, int cdOpcao, double preco, int cdTipo) {
        this.cdProdutoOpcao = cdProdutoOpcao;
        this.cdProduto = cdProduto;
        this.cdOpcao = cdOpcao;
        this.preco = preco;
        this.cdTipo = cdTipo;
    }

    public int getCdProdutoOpcao() {
        return cdProdutoOpcao;
    }

    public void setCdProdutoOpcao(int cdProdutoOpcao) {
        this.cdProdutoOpcao = cdProdutoOpcao;
    }

    public int getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(int cdProduto) {
        this.cdProduto = cdProduto;
    }

    public int getCdOpcao() {
        return cdOpcao;
    }

    public void setCdOpcao(int cdOpcao) {
        this.cdOpcao = cdOpcao;
    }

    public double getPreco() {
        return preco;
    }

    public void setPreco(double preco) {
        this.preco = preco;
    }

    public int getCdTipo() {
        return cdTipo;
    }

    public void setCdTipo(int cdTipo) {
        this.cdTipo = cdTipo;
    }
}
