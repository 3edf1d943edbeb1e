package br.com.rennevel.xcommanda.produto.opcao;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Option of a product, stored in "opcoes" and read from api/opcao under the same names.
 */
@DatabaseTable(tableName = "opcoes")
public class Opcao {

    @SerializedName("Codigo")
    @DatabaseField(columnName = "Codigo")
    private int cdOpcao;

    @SerializedName("Nome")
    @DatabaseField(columnName = "Nome")
    private String nome;

    public int getCdOpcao() {
        return cdOpcao;
    }

    public String getNome() {
        return nome;
    }
}
