/*
 * A table record that Gson reads from the server and ORMLite stores in the mesas table. Each
 * field's JSON key equals its column name, so a parsed object can be inserted as it is.
 */
package br.com.rennevel.xcommanda.mesas;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mesas")
public class Mesa {

    /**
     * These are the values expected in status, but setStatus stores whatever int it is given.
     */
    public static final int LIVRE = 1;
    public static final int OCUPADA = 2;
    public static final int INDISPONIVEL = 3;

    /**
     * MesasActivity passes MESA_NAO_TRANSFERIR (-1) for three of the MesasAdapter constructor
     * arguments.
     */
    public static final int MESA_NAO_TRANSFERIR = -1;
    public static final int TRANSFERIR_MESA = 1;
    public static final int TRANSFERIR_ITEM = 2;

    @SerializedName("Codigo")
    @DatabaseField(columnName = "Codigo")
    private int codigo;

    @SerializedName("NumeroMesa")
    @DatabaseField(columnName = "NumeroMesa")
    private String numeroMesa;

    @SerializedName("StatusMesa")
    @DatabaseField(columnName = "StatusMesa")
    private int status;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getNumeroMesa() {
        return numeroMesa;
    }

    public void setNumeroMesa(String numeroMesa) {
        this.numeroMesa = numeroMesa;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
