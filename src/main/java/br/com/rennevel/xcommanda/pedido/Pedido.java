/*
 * Maps one order to the ORMLite table "pedidos" and to JSON through Gson, and each field's column
 * name equals its serialized name. It holds the order code, person code, order total, the time the
 * order was placed as a string, table code, table number and user code, each with a plain getter
 * and setter.
 */
package br.com.rennevel.xcommanda.pedido;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "pedidos")
public class Pedido implements Serializable {

    @SerializedName("Codigo")
    @DatabaseField(columnName = "Codigo")
    private int codigo;

    @SerializedName("CodPessoa")
    @DatabaseField(columnName = "CodPessoa")
    private int cdPessoa;

    @SerializedName("TotalPedido")
    @DatabaseField(columnName = "TotalPedido")
    private double totalPedido;

    @SerializedName("RealizadoEm")
    @DatabaseField(columnName = "RealizadoEm")
    private String realizadoEm;


    @SerializedName("CodigoMesa")
    @DatabaseField(columnName = "CodigoMesa")
    private int cdMesa;

    @SerializedName("CodUsuario")
    @DatabaseField(columnName = "CodUsuario")
    private int cdUsuario;

    @SerializedName("NumeroMesa")
    @DatabaseField(columnName = "NumeroMesa")
    private int numeroMesa;


    /**
     * No-argument constructor, which ORMLite needs in order to build objects from rows read from
     * the database.
     */
    public Pedido() {
    }

    public Pedido(int codigo, int cdPessoa, int total, double totalPedido, String realizadoEm, int cdMesa, int cdUsuario, int numeroMesa) {
        this.codigo = codigo;
        this.cdPessoa = cdPessoa;
        this.totalPedido = total;
        this.totalPedido = totalPedido;
        this.realizadoEm = realizadoEm;
        this.cdMesa = cdMesa;
        this.cdUsuario = cdUsuario;
        this.numeroMesa = numeroMesa;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public int getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(int cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public double getTotalPedido() {
        return totalPedido;
    }

    public void setTotalPedido(double totalPedido) {
        this.totalPedido = totalPedido;
    }

    public String getRealizadoEm() {
        return realizadoEm;
    }

    public void setRealizadoEm(String realizadoEm) {
        this.realizadoEm = realizadoEm;
    }

    public int getCdMesa() {
        return cdMesa;
    }

    public void setCdMesa(int cdMesa) {
        this.cdMesa = cdMesa;
    }

    public int getCdUsuario() {
        return cdUsuario;
    }

    public void setCdUsuario(int cdUsuario) {
        this.cdUsuario = cdUsuario;
    }

    public int getNumeroMesa() {
        return numeroMesa;
    }

    public void setNumeroMesa(int numeroMesa) {
        this.numeroMesa = numeroMesa;
    }

    /**
     * int overload of setTotalPedido. The value is widened to double, so a call such as
     * setTotalPedido(5) picks this method and stores 5.0.
     */
    public void setTotalPedido(int total) {
        this.totalPedido = total;
    }
}
