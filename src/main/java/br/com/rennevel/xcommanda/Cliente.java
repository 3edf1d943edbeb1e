/*
 * Serializable data holder for one client record: a numeric code, a name, a phone number, a
 * deleted flag, and the SenhaFiado and PermiteFiadoSN values, with a getter and setter pair for
 * each and no other logic.
 */
package br.com.rennevel.xcommanda;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or renaming a field makes previously serialized instances unreadable.
 */
public class Cliente implements Serializable {

    private int Codigo;
    private String Nome;
    private String Telefone;
    private boolean IsDeleted;
    private String SenhaFiado;
    private boolean PermiteFiadoSN;

    public int getCodigo() {
        return Codigo;
    }

    public void setCodigo(int codigo) {
        Codigo = codigo;
    }

    public String getNome() {
        return Nome;
    }

    public void setNome(String nome) {
        Nome = nome;
    }

    public String getTelefone() {
        return Telefone;
    }

    public void setTelefone(String telefone) {
        Telefone = telefone;
    }

    /**
     * The accessor pair is named isDeleted/setDeleted, so bean-style tools see a property called
     * "deleted" rather than "IsDeleted".
     */
    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public boolean isPermiteFiadoSN() {
        return PermiteFiadoSN;
    }

    public void setPermiteFiadoSN(boolean permiteFiadoSN) {
        PermiteFiadoSN = permiteFiadoSN;
    }

    public String getSenhaFiado() {
        return SenhaFiado;
    }

    public void setSenhaFiado(String senhaFiado) {
        SenhaFiado = senhaFiado;
    }
}
