/*
 * Plain data holder for one line of a counter order: product code and name, unit price, total
 * price, quantity, and the Senha, CodUsuario and Item strings, with getters and setters only.
 * Unlike PedidoBalcao it carries no ORMLite annotations.
 */
package br.com.rennevel.xcommanda.balcao;

public class ItemPedidoBalcao {

    private String Senha;

    private int CodUsuario;

    private String Item;

    private int CodProduto;

    private double PrecoUnitario;

    /**
     * Stored independently; nothing here computes it from PrecoUnitario and Quantidade, so whoever
     * fills the object must keep the two consistent (for example, 2.5 × 4.0 = 10.0).
     */
    private double PrecoTotal;

    /**
     * A double, so fractional quantities such as 0.5 are accepted.
     */
    private double Quantidade;

    private String NomeProduto;

    public String getSenha() {
        return Senha;
    }

    public void setSenha(String senha) {
        Senha = senha;
    }

    public int getCodUsuario() {
        return CodUsuario;
    }

    public void setCodUsuario(int codUsuario) {
        CodUsuario = codUsuario;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public int getCodProduto() {
        return CodProduto;
    }

    public void setCodProduto(int codProduto) {
        CodProduto = codProduto;
    }

    public double getPrecoUnitario() {
        return PrecoUnitario;
    }

    public void setPrecoUnitario(double precoUnitario) {
        PrecoUnitario = precoUnitario;
    }

    public double getPrecoTotal() {
        return PrecoTotal;
    }

    public void setPrecoTotal(double precoTotal) {
        PrecoTotal = precoTotal;
    }

    public double getQuantidade() {
        return Quantidade;
    }

    public void setQuantidade(double quantidade) {
        Quantidade = quantidade;
    }

    public String getNomeProduto() {
        return NomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        NomeProduto = nomeProduto;
    }
}
