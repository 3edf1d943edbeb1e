/*
 * Option-type record read from JSON and stored in table tipo_opcao. It holds a name, a display
 * kind code, the minimum and maximum number of choices, and a display order. The kind code is
 * meant to be compared with the RADIO, NUMERIC and TEXTBOX constants. As in the other models, each
 * annotation string is both the JSON key and the column name.
 */
package br.com.rennevel.xcommanda.produto.opcao.tipo;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tipo_opcao")
public class TipoOpcao {

    @SerializedName("Codigo")
    @DatabaseField(columnName = "Codigo")
    private int cdTipoOpcao;

    @SerializedName("Nome")
    @DatabaseField(columnName = "Nome")
    private String nome;

    /**
     * Holds the kind code as received; nothing here limits it to the constants 1–3.
     */
    @SerializedName("Tipo")
    @DatabaseField(columnName = "Tipo")
    private int tipo;

    /**
     * The minimum and maximum are stored as given; nothing checks that the minimum does not exceed
     * the maximum.
     */
    @SerializedName("MaximoOpcionais")
    @DatabaseField(columnName = "MaximoOpcionais")
    private int maximoOpcionais;

    @SerializedName("MinimoOpcionais")
    @DatabaseField(columnName = "MinimoOpcionais")
    private int minimoOpcionais;

    /**
     * The key and column are spelled "OrdenExibicao" while the field says ordem; the annotation
     * string must stay as it is to match the data.
     */
    @SerializedName("OrdenExibicao")
    @DatabaseField(columnName = "OrdenExibicao")
    private int ordemExibicao;

    /**
     * ORMLite builds rows through this no-argument constructor.
     */
    public TipoOpcao() {

    }

    /**
     * These are static, so ORMLite does not persist them and Gson skips them by default; they
     * exist only for comparing against tipo.
     */
    public static final int RADIO = 1;
    public static final int NUMERIC = 2;
    public static final int TEXTBOX = 3;

    public TipoOpcao(int cdTipoOpcao, String nome, int tipo, int maximoOpcionais, int minimoOpcionais, int ordemExibicao) {
        this.cdTipoOpcao = cdTipoOpcao;
        this.nome = nome;
        this.tipo = tipo;
        this.maximoOpcionais = maximoOpcionais;
        this.minimoOpcionais = minimoOpcionais;
        this.ordemExibicao = ordemExibicao;
    }

    public int getCdTipoOpcao() {
        return cdTipoOpcao;
    }

    public void setCdTipoOpcao(int cdTipoOpcao) {
        this.cdTipoOpcao = cdTipoOpcao;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public int getMaximoOpcionais() {
        return maximoOpcionais;
    }

    public void setMaximoOpcionais(int maximoOpcionais) {
        this.maximoOpcionais = maximoOpcionais;
    }

    public int getMinimoOpcionais() {
        return minimoOpcionais;
    }

    public void setMinimoOpcionais(int minimoOpcionais) {
        this.minimoOpcionais = minimoOpcionais;
    }

    public int getOrdemExibicao() {
        return ordemExibicao;
    }

    public void setOrdemExibicao(int ordemExibicao) {
        this.ordemExibicao = ordemExibicao;
    }
}
