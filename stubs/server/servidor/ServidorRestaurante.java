/*
 * Stand-in for the restaurant's back-office REST server, which cannot be had here. It answers the
 * requests of rest/ApiInterface.java from its own state in memory: the seed file (dados.json
 * beside this folder) at start, then the orders, items and payments the app sends. A restart
 * starts afresh. Start: mvn -q test-compile exec:java -Dexec.args="PORT" (see README.md).
 */
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class ServidorRestaurante implements HttpHandler {

    /** What is still due at or under this closes an order (the payment screen's own tolerance). */
    private static final double TOLERANCIA = 0.12;
    private static final int INDISPONIVEL = 3;

    private final Gson gson = new Gson();
    private final JsonObject dados;
    private final List<Pedido> pedidos = new ArrayList<>();
    private final List<PedidoBalcao> pedidosBalcao = new ArrayList<>();
    private int proximoPedido = 1;
    private int proximoItem = 1;
    private HttpServer http;

    /** An order with its items and what has been paid; only open ones are listed. */
    abstract static class Conta {
        int Codigo;
        int CodUsuario;
        int CodPessoa;
        double TotalPedido;
        transient List<JsonObject> itens = new ArrayList<>();
        transient double pago;
        transient boolean aberto = true;

        abstract String campoPreco();

        double devido() {
            double soma = 0;
            for (JsonObject item : itens) {
                soma += item.get(campoPreco()).getAsDouble();
            }
            return soma - pago;
        }
    }

    static class Pedido extends Conta {
        String RealizadoEm;
        int CodigoMesa;
        int NumeroMesa;

        String campoPreco() {
            return "PrecoTotalItem";
        }
    }

    static class PedidoBalcao extends Conta {
        String Senha;
        String NomeCliente;

        String campoPreco() {
            return "PrecoTotal";
        }
    }

    /** A request that cannot be read or names nothing known: answered 400, nothing changed. */
    static class Recusa extends Exception {
        Recusa(String motivo) {
            super(motivo);
        }
    }

    public ServidorRestaurante(String arquivoDados) throws IOException {
        try (Reader leitor = new FileReader(arquivoDados)) {
            dados = new JsonParser().parse(leitor).getAsJsonObject();
        }
    }

    /** Listens on this machine's loopback address; port 0 takes a free one. */
    public ServidorRestaurante iniciar(int porta) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
        http.createContext("/", this);
        http.start();
        return this;
    }

    public int porta() {
        return http.getAddress().getPort();
    }

    public void parar() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ServidorRestaurante servidor = new ServidorRestaurante(args.length > 1 ? args[1] : "stubs/server/dados.json")
                .iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Servidor em http://127.0.0.1:" + servidor.porta() + "/");
    }

    @Override
    public void handle(HttpExchange troca) throws IOException {
        int status = 200;
        Object resposta;
        try (Reader corpo = new InputStreamReader(troca.getRequestBody(), StandardCharsets.UTF_8)) {
            resposta = responder(troca.getRequestMethod(), troca.getRequestURI().getPath().replaceFirst("^/", ""), corpo);
            if (resposta == null) {
                status = 404;
                resposta = mensagem("Caminho desconhecido");
            }
        } catch (Recusa e) {
            status = 400;
            resposta = mensagem(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            resposta = mensagem("Requisição ilegível: " + e);
        }
        byte[] bytes = gson.toJson(resposta).getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        troca.sendResponseHeaders(status, bytes.length);
        try (OutputStream saida = troca.getResponseBody()) {
            saida.write(bytes);
        }
    }

    private JsonObject mensagem(String texto) {
        JsonObject objeto = new JsonObject();
        objeto.addProperty("Message", texto);
        return objeto;
    }

    /** Routes are matched without regard to case; null means an unknown path. */
    private Object responder(String metodo, String caminho, Reader corpo) throws Recusa {
        String rota = metodo + " " + caminho.toLowerCase(Locale.ROOT);
        switch (rota) {
            case "GET api/mesa": return mesas();
            case "GET api/grupoproduto": return dados.get("grupos");
            case "GET api/produto": return dados.get("produtos");
            case "GET api/usuario": return dados.get("usuarios");
            case "GET api/opcao": return dados.get("opcoes");
            case "GET api/produtoopcao": return dados.get("produtoOpcoes");
            case "GET api/produtoopcaotipo": return dados.get("tiposOpcao");
            case "GET api/formapagamento": return dados.get("formasPagamento");
            case "GET api/cliente": return clientes(false);
            case "PATCH api/cliente": return clientes(true);
            case "GET api/pedido": return abertas(pedidos);
            case "GET api/pedidobalcao": return abertas(pedidosBalcao);
            case "POST api/pedido": return criarPedidos(lista(corpo));
            case "POST api/pedidobalcao": return criarPedidosBalcao(lista(corpo));
            case "POST api/itempedido": return adicionarItens(lista(corpo));
            case "POST api/itempedidobalcao": return adicionarItensBalcao(lista(corpo));
            case "POST api/pedidopagamento": return pagar(lista(corpo), pedidos);
            case "POST api/pedidobalcaopagamento": return pagar(lista(corpo), pedidosBalcao);
            case "POST api/transferemesa": return transferirMesas(lista(corpo));
            case "POST api/transfereitem": return transferirItens(lista(corpo));
            default:
                if (rota.startsWith("GET api/itempedido/")) {
                    return conta(pedidos, numero(rota.substring("GET api/itempedido/".length()))).itens;
                }
                if (rota.startsWith("GET api/itempedidobalcao/")) {
                    return conta(pedidosBalcao, numero(rota.substring("GET api/itempedidobalcao/".length()))).itens;
                }
                return null;
        }
    }

    private List<JsonObject> lista(Reader corpo) throws Recusa {
        JsonElement elemento = new JsonParser().parse(corpo);
        if (!elemento.isJsonArray()) {
            throw new Recusa("O corpo deve ser uma lista");
        }
        List<JsonObject> objetos = new ArrayList<>();
        for (JsonElement e : elemento.getAsJsonArray()) {
            objetos.add(e.getAsJsonObject());
        }
        return objetos;
    }

    private int numero(String texto) throws Recusa {
        try {
            return Integer.parseInt(texto);
        } catch (NumberFormatException e) {
            throw new Recusa("Código inválido: " + texto);
        }
    }

    // ---- tables and clients ----

    private JsonArray mesas() {
        JsonArray lista = new JsonArray();
        for (JsonElement e : dados.getAsJsonArray("mesas")) {
            JsonObject mesa = gson.fromJson(e, JsonObject.class);
            if (mesa.get("StatusMesa").getAsInt() != INDISPONIVEL) {
                mesa.addProperty("StatusMesa", pedidoAberto(mesa.get("Codigo").getAsInt()) != null ? 2 : 1);
            }
            lista.add(mesa);
        }
        return lista;
    }

    private JsonObject mesa(int codigo) throws Recusa {
        for (JsonElement e : dados.getAsJsonArray("mesas")) {
            if (e.getAsJsonObject().get("Codigo").getAsInt() == codigo) {
                return e.getAsJsonObject();
            }
        }
        throw new Recusa("Mesa inexistente: " + codigo);
    }

    /** The table, which must exist and not be unavailable. */
    private JsonObject mesaDisponivel(int codigo) throws Recusa {
        JsonObject mesa = mesa(codigo);
        if (mesa.get("StatusMesa").getAsInt() == INDISPONIVEL) {
            throw new Recusa("Mesa indisponível: " + codigo);
        }
        return mesa;
    }

    private JsonArray clientes(boolean soFiado) {
        JsonArray lista = new JsonArray();
        for (JsonElement e : dados.getAsJsonArray("clientes")) {
            JsonObject cliente = e.getAsJsonObject();
            if (!cliente.get("IsDeleted").getAsBoolean() && (!soFiado || cliente.get("PermiteFiadoSN").getAsBoolean())) {
                lista.add(cliente);
            }
        }
        return lista;
    }

    // ---- orders ----

    private <T extends Conta> List<T> abertas(List<T> contas) {
        List<T> lista = new ArrayList<>();
        for (T conta : contas) {
            if (conta.aberto) {
                conta.TotalPedido = conta.devido();
                lista.add(conta);
            }
        }
        return lista;
    }

    private <T extends Conta> T conta(List<T> contas, int codigo) throws Recusa {
        for (T conta : contas) {
            if (conta.Codigo == codigo) {
                return conta;
            }
        }
        throw new Recusa("Pedido inexistente: " + codigo);
    }

    private Pedido pedidoAberto(int codigoMesa) {
        for (Pedido pedido : pedidos) {
            if (pedido.aberto && pedido.CodigoMesa == codigoMesa) {
                return pedido;
            }
        }
        return null;
    }

    private PedidoBalcao pedidoBalcaoAberto(String senha) {
        for (PedidoBalcao pedido : pedidosBalcao) {
            if (pedido.aberto && pedido.Senha.equals(senha)) {
                return pedido;
            }
        }
        return null;
    }

    /** The table's open order, or a new one opened now for it. */
    private Pedido abrirPedido(int codigoMesa, int codPessoa, int codUsuario) throws Recusa {
        JsonObject mesa = mesaDisponivel(codigoMesa);
        Pedido pedido = pedidoAberto(codigoMesa);
        if (pedido == null) {
            pedido = new Pedido();
            pedido.Codigo = proximoPedido++;
            pedido.CodigoMesa = codigoMesa;
            pedido.NumeroMesa = mesa.get("NumeroMesa").getAsInt();
            pedido.CodPessoa = codPessoa;
            pedido.CodUsuario = codUsuario;
            SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
            formato.setTimeZone(TimeZone.getTimeZone("UTC"));
            pedido.RealizadoEm = formato.format(new Date());
            pedidos.add(pedido);
        }
        return pedido;
    }

    private List<Pedido> criarPedidos(List<JsonObject> corpo) throws Recusa {
        for (JsonObject p : corpo) {
            mesaDisponivel(p.get("CodigoMesa").getAsInt());
        }
        List<Pedido> criados = new ArrayList<>();
        for (JsonObject p : corpo) {
            criados.add(abrirPedido(p.get("CodigoMesa").getAsInt(), p.get("CodPessoa").getAsInt(), p.get("CodUsuario").getAsInt()));
        }
        return criados;
    }

    private List<PedidoBalcao> criarPedidosBalcao(List<JsonObject> corpo) {
        List<PedidoBalcao> criados = new ArrayList<>();
        for (JsonObject p : corpo) {
            PedidoBalcao pedido = pedidoBalcaoAberto(p.get("Senha").getAsString());
            if (pedido == null) {
                pedido = gson.fromJson(p, PedidoBalcao.class);
                pedido.Codigo = proximoPedido++;
                pedidosBalcao.add(pedido);
            }
            criados.add(pedido);
        }
        return criados;
    }

    private List<JsonObject> adicionarItens(List<JsonObject> itens) throws Recusa {
        List<Pedido> destinos = new ArrayList<>();
        for (JsonObject item : itens) {
            Pedido pedido = pedidoAberto(item.get("CodigoMesa").getAsInt());
            if (pedido == null) {
                throw new Recusa("A mesa não tem pedido aberto: " + item.get("CodigoMesa"));
            }
            item.get("PrecoTotalItem").getAsDouble(); // read now, so an unreadable item changes nothing
            destinos.add(pedido);
        }
        for (int i = 0; i < itens.size(); i++) {
            itens.get(i).addProperty("Codigo", proximoItem++);
            destinos.get(i).itens.add(itens.get(i));
        }
        return itens;
    }

    private List<JsonObject> adicionarItensBalcao(List<JsonObject> itens) throws Recusa {
        List<PedidoBalcao> destinos = new ArrayList<>();
        for (JsonObject item : itens) {
            PedidoBalcao pedido = pedidoBalcaoAberto(item.get("Senha").getAsString());
            if (pedido == null) {
                throw new Recusa("Nenhum pedido aberto com a senha " + item.get("Senha"));
            }
            item.get("PrecoTotal").getAsDouble(); // read now, so an unreadable item changes nothing
            destinos.add(pedido);
        }
        for (int i = 0; i < itens.size(); i++) {
            destinos.get(i).itens.add(itens.get(i));
        }
        return itens;
    }

    /**
     * Records each body's payments against its open order and the paying client (CodPessoa) on it,
     * closing the order once nothing is due.
     */
    private <T extends Conta> List<T> pagar(List<JsonObject> corpo, List<T> contas) throws Recusa {
        List<T> pagas = new ArrayList<>();
        List<Double> valores = new ArrayList<>();
        for (JsonObject p : corpo) {
            T conta = conta(contas, p.get("Codigo").getAsInt());
            if (!conta.aberto) {
                throw new Recusa("Pedido já fechado: " + conta.Codigo);
            }
            double valor = 0;
            for (JsonElement pagamento : p.getAsJsonArray("pagamento")) {
                valor += pagamento.getAsJsonObject().get("ValorPagamento").getAsDouble();
            }
            p.get("CodPessoa").getAsInt(); // read now, so an unreadable body changes nothing
            pagas.add(conta);
            valores.add(valor);
        }
        for (int i = 0; i < pagas.size(); i++) {
            T conta = pagas.get(i);
            conta.pago += valores.get(i);
            conta.CodPessoa = corpo.get(i).get("CodPessoa").getAsInt();
            conta.aberto = conta.devido() > TOLERANCIA;
            conta.TotalPedido = conta.devido();
        }
        return pagas;
    }

    // ---- transfers ----

    private List<Pedido> transferirMesas(List<JsonObject> corpo) throws Recusa {
        for (JsonObject t : corpo) {
            int origem = t.get("CodigoMesaOrigem").getAsInt();
            mesaDisponivel(t.get("CodigoMesaDestino").getAsInt());
            if (pedidoAberto(origem) == null || origem == t.get("CodigoMesaDestino").getAsInt()) {
                throw new Recusa("Nada a transferir da mesa " + origem);
            }
        }
        List<Pedido> destinos = new ArrayList<>();
        for (JsonObject t : corpo) {
            Pedido origem = pedidoAberto(t.get("CodigoMesaOrigem").getAsInt());
            int codigoDestino = t.get("CodigoMesaDestino").getAsInt();
            Pedido destino = pedidoAberto(codigoDestino);
            if (destino == null) {
                origem.CodigoMesa = codigoDestino;
                origem.NumeroMesa = mesa(codigoDestino).get("NumeroMesa").getAsInt();
                destino = origem;
            } else {
                destino.itens.addAll(origem.itens);
                destino.pago += origem.pago;
                origem.itens.clear();
                origem.aberto = false;
            }
            for (JsonObject item : destino.itens) {
                item.addProperty("CodigoMesa", codigoDestino);
            }
            destinos.add(destino);
        }
        return destinos;
    }

    private List<Pedido> transferirItens(List<JsonObject> corpo) throws Recusa {
        for (JsonObject t : corpo) {
            mesaDisponivel(t.get("CodigoMesaDestino").getAsInt());
            pedidoDoItem(t.get("Codigo").getAsInt());
        }
        List<Pedido> destinos = new ArrayList<>();
        for (JsonObject t : corpo) {
            Pedido origem = pedidoDoItem(t.get("Codigo").getAsInt());
            JsonObject item = null;
            for (JsonObject i : origem.itens) {
                if (i.get("Codigo").getAsInt() == t.get("Codigo").getAsInt()) {
                    item = i;
                }
            }
            Pedido destino = abrirPedido(t.get("CodigoMesaDestino").getAsInt(), origem.CodPessoa, origem.CodUsuario);
            origem.itens.remove(item);
            destino.itens.add(item);
            item.addProperty("CodigoMesa", destino.CodigoMesa);
            if (origem.itens.isEmpty()) {
                origem.aberto = false;
            }
            destinos.add(destino);
        }
        return destinos;
    }

    private Pedido pedidoDoItem(int codigoItem) throws Recusa {
        for (Pedido pedido : pedidos) {
            for (JsonObject item : pedido.itens) {
                if (pedido.aberto && item.get("Codigo").getAsInt() == codigoItem) {
                    return pedido;
                }
            }
        }
        throw new Recusa("Item inexistente: " + codigoItem);
    }
}
