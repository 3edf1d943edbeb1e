/*
 * Retrofit declaration of the server's REST endpoints. Each method only builds a Call, and nothing
 * is sent until the caller executes or enqueues it. The GET methods download full lists of tables,
 * groups, products, users, options, product options, option types, payment methods, clients and
 * orders, and the item lists for one order code. The POST methods send a list in the body and
 * return the raw ResponseBody, so the caller parses any reply and checks for failure. Every path
 * is relative and resolves against the base URL configured on the Retrofit instance.
 */
package br.com.rennevel.xcommanda.rest;

import br.com.rennevel.xcommanda.Cliente;
import br.com.rennevel.xcommanda.balcao.ItemBalcao;
import br.com.rennevel.xcommanda.balcao.ObjPagamentoBalcao;
import br.com.rennevel.xcommanda.balcao.PedidoBalcao;
import br.com.rennevel.xcommanda.grupo.Grupo;
import br.com.rennevel.xcommanda.mesas.Mesa;
import br.com.rennevel.xcommanda.mesas.MesaTransfereObj;
import br.com.rennevel.xcommanda.pagamento.FormaPagamento;
import br.com.rennevel.xcommanda.pagamento.ObjPagamento;
import br.com.rennevel.xcommanda.pedido.Pedido;
import br.com.rennevel.xcommanda.pedido.PedidoJSON;
import br.com.rennevel.xcommanda.pedido.item.ItemPedido;
import br.com.rennevel.xcommanda.pedido.item.ItemTransfereObj;
import br.com.rennevel.xcommanda.produto.Produto;
import br.com.rennevel.xcommanda.produto.ProdutoOpcao;
import br.com.rennevel.xcommanda.produto.opcao.Opcao;
import br.com.rennevel.xcommanda.produto.opcao.tipo.TipoOpcao;
import br.com.rennevel.xcommanda.usuario.Usuario;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Every method declares a JSON Content-Type header, even the GETs that send no body.
 */
public interface ApiInterface {

    /**
     * There is no leading slash, so the path is appended to the base URL's path instead of
     * replacing it from the host root.
     */
    @GET("api/mesa")
    @Headers("Content-Type: application/json")
    Call<List<Mesa>> getMesas();

    @GET("api/grupoproduto")
    @Headers("Content-Type: application/json")
    Call<List<Grupo>> getGrupos();

    @GET("api/produto")
    @Headers("Content-Type: application/json")
    Call<List<Produto>> getProdutos();

    @GET("api/usuario")
    @Headers("Content-Type: application/json")
    Call<List<Usuario>> getUsuarios();

    @GET("api/opcao")
    @Headers("Content-Type: application/json")
    Call<List<Opcao>> getOpcoes();

    @GET("api/produtoopcao")
    @Headers("Content-Type: application/json")
    Call<List<ProdutoOpcao>> getProdutoOpcoes();

    @GET("api/produtoopcaotipo")
    @Headers("Content-Type: application/json")
    Call<List<TipoOpcao>> getTipoOpcao();

    @GET("api/formapagamento")
    @Headers("Content-Type: application/json")
    Call<List<FormaPagamento>> getFormasDePagamento();

    /**
     * Same URL as getClientesFiado; only the HTTP method differs.
     */
    @GET("api/cliente")
    @Headers("Content-Type: application/json")
    Call<List<Cliente>> getClientes();

    /**
     * A PATCH with no body arguments returns a client list; the verb is the only thing that tells
     * this request apart from getClientes.
     */
    @PATCH("api/cliente")
    @Headers("Content-Type: application/json")
    Call<List<Cliente>> getClientesFiado();

    @GET("api/pedido")
    @Headers("Content-Type: application/json")
    Call<List<Pedido>> getPedidos();

    @GET("api/pedidobalcao")
    @Headers("Content-Type: application/json")
    Call<List<PedidoBalcao>> getPedidosBalcao();

    /**
     * {CodPedido} is filled from cdPedido, so cdPedido 42 requests api/itempedido/42.
     */
    @GET("api/itempedido/{CodPedido}")
    @Headers("Content-Type: application/json")
    Call<List<ItemPedido>> getItensPedido(@Path("CodPedido") int cdPedido);

    /**
     * Same path pattern as getItensPedido, but it reads counter-order items into ItemBalcao
     * objects.
     */
    @GET("api/itempedidobalcao/{CodPedido}")
    @Headers("Content-Type: application/json")
    Call<List<ItemBalcao>> getItensBalcao(@Path("CodPedido") int cdPedido);

    /**
     * The body is always a list, even for one order, so the server receives a JSON array.
     */
    @POST("api/pedido")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> criarPedido(@Body List<PedidoJSON> pedidoJSONs);

    @POST("api/pedidobalcao")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> criarPedidoBalcao(@Body List<PedidoBalcao> pedidoBalcaos);

    /**
     * Items are sent as one list, so a single call covers every item added in one go.
     */
    @POST("api/itempedido")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> enviarItens(@Body List<ItemPedido> itens);

    @POST("api/itempedidobalcao")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> enviarItensBalcao(@Body List<ItemBalcao> itens);

    /**
     * Closing a table posts its payment objects as a list to api/pedidopagamento.
     */
    @POST("api/pedidopagamento")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> fecharMesa(@Body List<ObjPagamento> pagamentos);

    /**
     * The path is sent with this exact capitalization, so it must match what the server accepts.
     */
    @POST("api/PedidoBalcaoPagamento")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> pagarPedidoBalcao(@Body List<ObjPagamentoBalcao> pagamentos);

    /**
     * The response is returned unparsed, so success must be judged from the HTTP status and the
     * raw body.
     */
    @POST("api/TransfereMesa")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> transferirMesa(@Body List<MesaTransfereObj> mesas);

    /**
     * Item transfers follow the same list-in, raw-body-out pattern as table transfers.
     */
    @POST("api/TransfereItem")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> transferirItemMesa(@Body List<ItemTransfereObj> itens);

}
