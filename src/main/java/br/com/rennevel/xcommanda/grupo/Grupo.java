/*
 * Represents a product group, stored in the "grupos" table and read from JSON under the same key
 * names. In an expandable list it acts as a parent row whose children are its products. The
 * produtos field has no DatabaseField annotation, so it is not stored in the table and has to be
 * filled through the constructor or setProdutos.
 */
package br.com.rennevel.xcommanda.grupo;

import br.com.rennevel.xcommanda.produto.Produto;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collections;
import java.util.List;

@DatabaseTable(tableName = "grupos")
public class Grupo implements ParentListItem {

    @SerializedName("Codigo")
    @DatabaseField(columnName = "Codigo")
    private int cdGrupo;

    @SerializedName("NomeGrupo")
    @DatabaseField(columnName = "NomeGrupo")
    private String nome;

    /**
     * Kept as text. GrupoViewHolder parses it and treats the value 1 as turning on the
     * multi-flavour button.
     */
    @SerializedName("MultiploSabores")
    @DatabaseField(columnName = "MultiploSabores")
    private String MultiploSabores;

    private List<Produto> produtos;

    public Grupo(int cdGrupo, String nome, List<Produto> produtos) {
        this.cdGrupo = cdGrupo;
        this.nome = nome;
        this.produtos = produtos;
    }

    /**
     * A no-argument constructor lets ORMLite and Gson create instances. Starting with an empty
     * list means getChildItemList never returns null for a group built this way. That list cannot
     * be added to, so use setProdutos to replace it.
     */
    public Grupo() {
        produtos = Collections.emptyList();
    }

    public int getCdGrupo() {
        return cdGrupo;
    }

    public void setCdGrupo(int cdGrupo) {
        this.cdGrupo = cdGrupo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<Produto> getProdutos() {
        return produtos;
    }

    public void setProdutos(List<Produto> produtos) {
        this.produtos = produtos;
    }

    public String getMultiploSabores() {
        return MultiploSabores;
    }

    public void setMultiploSabores(String multiploSabores) {
        MultiploSabores = multiploSabores;
    }

    @Override
    public List<?> getChildItemList() {
        return produtos;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every group starts collapsed until the user expands it.
        return false;
    }
}
