/*
 * Holds one user record whose fields Gson fills from the JSON keys named in the annotations, such
 * as "Cod" and "AdministradorSN"; only the finalize permission can be changed after loading.
 */
package br.com.rennevel.xcommanda.usuario;

import com.google.gson.annotations.SerializedName;

public class Usuario {

    @SerializedName("Cod") private int codigo;
    @SerializedName("Nome") private String nome;
    @SerializedName("Senha") private String senha;
    @SerializedName("AdministradorSN") private boolean admin;
    /**
     * Mapped from "FinalizaPedidoSN"; when that key is absent from the JSON it stays false.
     */
    @SerializedName("FinalizaPedidoSN") private boolean podeFinalizar;

    public int getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getSenha() {
        return senha;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isPodeFinalizar() {
        return podeFinalizar;
    }

    public void setPodeFinalizar(boolean podeFinalizar) {
        this.podeFinalizar = podeFinalizar;
    }
}
