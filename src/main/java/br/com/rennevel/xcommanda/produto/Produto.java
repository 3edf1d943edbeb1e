package br.com.rennevel.xcommanda.produto;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Product mapped both to the ORMLite table "produtos" and to the JSON of api/produto, with one
 * name for column and key. Serializable so it can travel in an Intent or a Bundle.
 */
@DatabaseTable(tableName = "produtos")
public class Produto implements Serializable {

    @SerializedName("Codigo")
    @DatabaseField(columnName = "Codigo")
    private int codigo;

    @SerializedName("Nome")
    @DatabaseField(columnName = "Nome")
    private String nome;

    @SerializedName("Preco")
    @DatabaseField(columnName = "Preco")
    private double preco;

    @SerializedName("CodGrupo")
    @DatabaseField(columnName = "CodGrupo")
    private int cdGrupo;

    @SerializedName("CodigoPersonalizado")
    @DatabaseField(columnName = "CodigoPersonalizado")
    private String codigoPersonalizado;

    public int getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public double getPreco() {
        return preco;
    }

    public String getCodigoPersonalizado() {
        return codigoPersonalizado;
    }
}
