/*
 * Stand-in for the app's backend, which cannot be had here. A small HTTP server for this machine
 * that does the backend's work for the endpoints the app calls: it keeps users, records and files
 * in a Store and answers in the envelope that MmrService.turn parses ({data, errCode, errMsg,
 * errDlt, msg}). Each part of the app registers its endpoints from a file of its own (see
 * registerAll). The app reaches it through the system property mmr.server, which
 * io.mmr.android.ouicore.net.RXRetrofit.N reads.
 *
 * Run: java -cp <classes and dependencies> standin.server.StandInServer [port] [data dir]
 */
package standin.server;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** An endpoint: returns the envelope's data, or a Reply for another shape. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer with errCode != 0 and the message the app shows. */
    public static final class ApiException extends RuntimeException {
        final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }

        public ApiException(String message) {
            this(10001, message);
        }
    }

    /** A whole response other than the envelope: raw JSON of another shape, a file, a page. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) {
            return new Reply(200, "application/json; charset=utf-8",
                    JSON.toJSONString(value, JSONWriter.Feature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();

    public StandInServer(int port, File dataDir) throws IOException {
        store = new Store(dataDir);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/", this::serve);
        registerAll();
    }

    /** Each part adds one line here for its endpoint file. */
    private void registerAll() {
        ContactEndpoints.register(this);
        TradingEndpoints.register(this);
        MapEndpoints.register(this);
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        ImEndpoints.register(this);
        MomentEndpoints.register(this);
        WechatEndpoints.register(this);
        DirectoryEndpoints.register(this);
        routePrefix("/files/", request -> {
            java.io.File file = store.file(request.path.substring("/files/".length()));
            if (!file.isFile()) {
                return new Reply(404, "text/plain", new byte[0]);
            }
            String type = java.net.URLConnection.guessContentTypeFromName(file.getName());
            return new Reply(200, type == null ? "application/octet-stream" : type,
                    java.nio.file.Files.readAllBytes(file.toPath()));
        });
    }

    /** Registers an endpoint by its path (the host is ignored; any method). */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The endpoint registered for a path, or null; a test wraps it to change one answer. */
    public Handler route(String path) {
        return routes.get(path);
    }

    /** Registers an endpoint for every path that starts with the prefix. */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    /** The absolute URL of a path on this server, as the app is given it for files. */
    public String absolute(String path) {
        return url() + path;
    }

    public StandInServer start() {
        http.start();
        log("listening on " + url());
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange, this);
            Handler handler = routes.get(request.path);
            for (Map.Entry<String, Handler> prefix : prefixRoutes.entrySet()) {
                if (handler == null && request.path.startsWith(prefix.getKey())) {
                    handler = prefix.getValue();
                }
            }
            if (handler == null) {
                log("no endpoint for " + exchange.getRequestMethod() + " " + request.path);
                reply = new Reply(404, "application/json; charset=utf-8",
                        envelope(404, "no such endpoint: " + request.path, null).getBytes(StandardCharsets.UTF_8));
            } else {
                Object data = handler.handle(request);
                reply = data instanceof Reply ? (Reply) data
                        : new Reply(200, "application/json; charset=utf-8", envelope(0, "", data).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiException e) {
            reply = new Reply(200, "application/json; charset=utf-8",
                    envelope(e.code, e.getMessage(), null).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log("error on " + exchange.getRequestURI() + ": " + e);
            reply = new Reply(500, "application/json; charset=utf-8",
                    envelope(500, String.valueOf(e.getMessage()), null).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The backend's envelope: errCode 0 with data, or errCode and the message in errDlt. */
    static String envelope(int errCode, String message, Object data) {
        JSONObject root = new JSONObject();
        root.put("errCode", errCode);
        root.put("errMsg", errCode == 0 ? "" : message);
        root.put("errDlt", errCode == 0 ? "" : message);
        root.put("msg", errCode == 0 ? "success" : message);
        root.put("data", data);
        return JSON.toJSONString(root, JSONWriter.Feature.WriteMapNullValue);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8980;
        File dataDir = new File(args.length > 1 ? args[1] : "target/stand-in-data");
        new StandInServer(port, dataDir).start();
    }
}
