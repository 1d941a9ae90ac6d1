// Stands in for the app's backend server (the real one can't be had here): a small in-memory
// HTTP server on 127.0.0.1 that answers the app's REST calls, pages and images.
// Start: java -cp <classes>:gson-2.8.0.jar backend.BackendServer [port]
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    /** Answers one call: the envelope's data, or an {@link Out.Raw} body. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** All the server's state; tests may read and change it (lock on it while the server runs). */
    public volatile Store store = new Store();
    private final Map<String, Handler> api = new HashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private HttpServer server;

    private BackendServer() {
        UserApi.register(api);
        HouseApi.register(api);
        ContractApi.register(api, prefixes);
        BillApi.register(api);
        MiscApi.register(api, prefixes);
        PublishApi.register(api);
        LandlordApi.register(api);
        OldApi.register(api, prefixes);
        PlaceApi.register(api);
        Seed.seed(store);
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static BackendServer start(int port) {
        BackendServer b = new BackendServer();
        try {
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        b.server.createContext("/", b::serve);
        b.server.start();
        return b;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Back to the seeded state, as a freshly started server. */
    public void reset() {
        Store fresh = new Store();
        Seed.seed(fresh);
        store = fresh;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer b = start(port);
        System.out.println("Backend stand-in listening at " + b.getBaseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex, store);
            Handler h = api.get(r.path);
            boolean isApi = h != null;
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                    if (r.path.startsWith(e.getKey())) h = e.getValue();
                }
            }
            if (h == null) {
                send(ex, Out.notFound());
                return;
            }
            Object data;
            try {
                synchronized (store) {
                    if (isApi && store.maintenance != null) throw new Req.ApiError(503, store.maintenance);
                    data = h.handle(r);
                }
            } catch (Req.ApiError e) {
                sendJson(ex, e.code, e.getMessage(), null);
                return;
            }
            if (data instanceof Out.Raw) send(ex, (Out.Raw) data);
            else sendJson(ex, 0, r.message, data);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Out.Raw(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int code, String message, Object data) throws IOException {
        String json = GSON.toJson(Out.obj("code", code, "message", message, "server_time", Store.now(), "data", data));
        send(ex, new Out.Raw(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8)));
    }

    private static void send(HttpExchange ex, Out.Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(raw.body);
            out.close();
        }
    }
}
