// Stands in for the app's JSON API servers (api.example, app.example, events-portal.example,
// app-server.example, portal.example, media.example, files.example ...): one HTTP server on
// 127.0.0.1 that answers /JSON/<Name>, /Json/<Name> and /Main/<Name> with the app's JSON shapes
// and serves every other path as a file (uploads, seed pictures, documents). State lives in memory,
// loaded from seed.json at each start.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class ApiServer {

    /** One endpoint: its code, whether it needs a signed-in user, and whether the app reads its answer as a bare string. */
    record Endpoint(boolean auth, boolean plain, Handler handler) {}

    interface Handler { Object handle(Req r); }

    /** A body that is not JSON (a page, a picture, a file). */
    record Raw(String type, byte[] data) {
        static Raw html(String s) { return new Raw("text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    }

    /** A failure the app shows: result=false with this message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Fail(String message) { super(message); }
    }

    /** One uploaded multipart part. */
    record Part(String name, String filename, String type, byte[] data) {}

    /** One request: endpoint name, every parameter (query, form, multipart text, JSON body keys; names case-insensitive), files, and the signed-in user. */
    static final class Req {
        final String name, method;
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final List<Part> files = new ArrayList<>();
        JsonObject json;
        JsonObject user;
        /** The request body as sent. */
        byte[] body = new byte[0];

        Req(String name, String method) { this.name = name; this.method = method; }

        String s(String k) { return p.get(k); }

        String s(String k, String def) { String v = p.get(k); return v == null ? def : v; }

        /** A required parameter. */
        String need(String k) {
            String v = p.get(k);
            if (v == null || v.isEmpty()) throw new Fail("Не указан параметр " + k);
            return v;
        }

        int i(String k) {
            try { return Integer.parseInt(need(k).trim()); } catch (NumberFormatException e) { throw new Fail("Неверный параметр " + k); }
        }

        Integer iOpt(String k) {
            String v = p.get(k);
            try { return v == null || v.isBlank() || v.equals("null") ? null : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return null; }
        }

        int i(String k, int def) { Integer v = iOpt(k); return v == null ? def : v; }

        boolean b(String k) { return "true".equalsIgnoreCase(s(k, "").trim()) || "1".equals(s(k, "").trim()); }

        int uid() { return Store.gi(user, "userId"); }
    }

    static final Map<String, Endpoint> ENDPOINTS = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    static void on(String name, boolean auth, Handler h) { ENDPOINTS.put(name, new Endpoint(auth, false, h)); }

    /** An endpoint whose answer the app parses as a string and accepts when it equals "true"; failures answer the message as a string. */
    static void plain(String name, boolean auth, Handler h) { ENDPOINTS.put(name, new Endpoint(auth, true, h)); }

    static {
        AccountApi.register();
        EventApi.register();
        ChatApi.register();
        NewsApi.register();
        Pages.register();
    }

    private static final Object LOCK = new Object();
    private static HttpServer server;
    static Store store;

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with fresh seed data; returns the bound port. */
    public static synchronized int start(int port) {
        try {
            stop();
            synchronized (LOCK) { store = Store.load(); }
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", ApiServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; }));
            server.start();
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) { server.stop(0); server = null; }
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + port + "/JSON/  (seed user: " + store.seedLogin() + ")");
    }

    // --- HTTP ---

    private static void serve(HttpExchange ex) throws IOException {
        int[] status = {200};
        Object out;
        try {
            synchronized (LOCK) { out = answer(ex, status); }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status[0] = 500;
            out = Store.fail("Ошибка сервера: " + e);
        }
        byte[] body = out instanceof Raw raw ? raw.data() : Store.GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof Raw raw ? raw.type() : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status[0], body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
        ex.close();
    }

    /** The answer to one request: /JSON|Json|Main/<Name> goes to its endpoint, any other path is a file. */
    private static Object answer(HttpExchange ex, int[] status) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] seg = path.split("/");
        if (!(seg.length == 3 && (seg[1].equalsIgnoreCase("json") || seg[1].equalsIgnoreCase("main")))) {
            Raw f = store.file(path.substring(1));
            if (f == null) status[0] = 404;
            return f == null ? Raw.html("not found") : f;
        }
        Req r = parse(ex, seg[2].trim());
        Endpoint e = ENDPOINTS.get(r.name);
        if (e == null) {
            status[0] = 404;
            return Store.fail("Неизвестный метод " + r.name);
        }
        try {
            r.user = store.userByToken(r.s("authtoken"));
            if (e.auth && r.user == null) throw new Fail("Необходима авторизация");
            return e.handler.handle(r);
        } catch (Fail f) {
            return e.plain ? new JsonPrimitive(f.getMessage()) : Store.fail(f.getMessage());
        }
    }

    private static Req parse(HttpExchange ex, String name) throws IOException {
        Req r = new Req(name, ex.getRequestMethod());
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = r.body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.length == 0) return r;
        if (ct.contains("multipart/")) multipart(body, ct, r);
        else if (ct.contains("json") || (body[0] == '{' && !ct.contains("urlencoded"))) {
            try {
                JsonElement j = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (j.isJsonObject()) {
                    r.json = j.getAsJsonObject();
                    for (var e : r.json.entrySet())
                        if (e.getValue().isJsonPrimitive()) r.p.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            } catch (RuntimeException ignored) { /* not JSON after all */ }
        } else form(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    /** Adds name=value pairs; a value that is not valid %-encoding is kept as sent. The first value of a name wins. */
    static void form(String q, Map<String, String> into) {
        if (q == null) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
            into.putIfAbsent(k, v);
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static void multipart(byte[] body, String ct, Req r) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).split(";")[0].replace("\"", "").trim();
        // The header lowercased the boundary; find its real spelling in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.toLowerCase().indexOf("--" + b);
        if (at < 0) return;
        String delim = text.substring(at, at + 2 + b.length());
        for (int pos = at; ; ) {
            int start = text.indexOf("\r\n", pos) + 2;
            int next = text.indexOf("\r\n" + delim, start);
            if (start < 2 || next < 0) break;
            int hEnd = text.indexOf("\r\n\r\n", start);
            if (hEnd < 0 || hEnd > next) break;
            String headers = text.substring(start, hEnd);
            byte[] data = java.util.Arrays.copyOfRange(body, hEnd + 4, next);
            String name = attr(headers, "name"), file = attr(headers, "filename");
            String type = "application/octet-stream";
            for (String h : headers.split("\r\n")) if (h.toLowerCase().startsWith("content-type:")) type = h.substring(13).trim();
            if (file != null) r.files.add(new Part(name, new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), type, data));
            else if (name != null) r.p.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            pos = next + 2;
            if (text.startsWith(delim + "--", pos)) break;
        }
    }

    private static String attr(String headers, String key) {
        var m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
