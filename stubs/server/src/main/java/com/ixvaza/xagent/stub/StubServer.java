package com.ixvaza.xagent.stub;

import com.google.gson.JsonArray;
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
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the paths the app posts to, computing each reply from the Store and the request.
 * Requests come as JSON or as multipart (form fields + parts named "file"); a reply is one JSON
 * object with "code" (200 = success), "msg" and the result's fields at top level. A GET serves
 * the pages and pictures of Store.file. Requests are handled one at a time (the HttpServer's own
 * thread).
 */
public final class StubServer {

    /** Page size of every paged list; pageNo starts at 0. */
    static final int PAGE = 10;
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** One path's work: the result fields, or Fail. */
    interface Handler {
        JsonObject handle(Req req);
    }

    /** A rejected request: answered with this code and msg. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(500, msg);
        }
    }

    /** The request: JSON body or multipart form fields, and the file parts (file name -> bytes). */
    static final class Req {
        final JsonObject body;
        final Map<String, byte[]> files;

        Req(JsonObject body, Map<String, byte[]> files) {
            this.body = body;
            this.files = files;
        }

        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The field, which must be present and non-blank. */
        String need(String key) {
            String v = str(key);
            if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数 " + key);
            return v.trim();
        }

        int pageNo() {
            try {
                return Math.max(0, Integer.parseInt(str("pageNo")));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    final Store store;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private boolean verbose;

    /** A server with a fresh store (from data.json) on 127.0.0.1:port (0 = any free port), started. */
    public StubServer(int port) throws IOException {
        store = new Store();
        HomeRoutes.register(this);
        AgentRoutes.register(this);
        AuthRoutes.register(this);
        DeviceRoutes.register(this);
        OcrRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        server.verbose = true;
        System.out.println("xagent server stand-in on " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The SMS code last sent to phone, or null. */
    public String smsCode(String phone) {
        return store.smsCode(phone);
    }

    /** The signed-in agent's record, to be changed as the backend would (e.g. asked to supplement). */
    public JsonObject agent() {
        return store.agent();
    }

    public void stop() {
        http.stop(0);
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** An address under this server's base URL. */
    String url(String path) {
        return baseUrl() + path;
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] file = "GET".equals(ex.getRequestMethod()) ? store.file(path) : null;
        if (file != null) {
            serve(ex, path, file);
            return;
        }
        Handler handler = routes.get(path);
        JsonObject out = new JsonObject();
        int status = 200;
        if (handler == null || !"POST".equals(ex.getRequestMethod())) {
            status = 404;
            out.addProperty("code", 404);
            out.addProperty("msg", "no such path: " + path);
        } else {
            try {
                JsonObject result = handler.handle(read(ex));
                out.addProperty("code", 200);
                out.addProperty("msg", "成功");
                for (Map.Entry<String, JsonElement> e : result.entrySet()) out.add(e.getKey(), e.getValue());
            } catch (Fail f) {
                out.addProperty("code", f.code);
                out.addProperty("msg", f.getMessage());
            }
        }
        if (verbose) System.out.println("POST " + path + " -> " + out.get("code"));
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** GET of a page or a picture (Store.file). */
    private void serve(HttpExchange ex, String path, byte[] bytes) throws IOException {
        String type = URLConnection.guessContentTypeFromName(path);
        if (verbose) System.out.println("GET " + path);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject body = new JsonObject();
        Map<String, byte[]> files = new LinkedHashMap<>();
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            // Split byte-for-byte (ISO-8859-1), then decode the form values as UTF-8.
            String raw = new String(bytes, StandardCharsets.ISO_8859_1);
            for (String part : raw.split("--" + Pattern.quote(type.substring(b + 9).replace("\"", "")))) {
                int sep = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(sep < 0 ? "" : part.substring(0, sep));
                if (!name.find()) continue;
                Matcher file = FILENAME.matcher(part.substring(0, sep));
                String value = part.substring(sep + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                if (file.find()) {
                    files.put(file.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    body.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else if (bytes.length > 0) {
            JsonElement e = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
            if (e.isJsonObject()) body = e.getAsJsonObject();
        }
        return new Req(body, files);
    }

    // Reply helpers shared by the route classes.

    static JsonObject list(JsonArray items) {
        return with("getDataList", items);
    }

    static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static JsonObject with(String key, String value) {
        return with(key, new JsonPrimitive(value));
    }

    /** Page pageNo of items. */
    static JsonArray page(JsonArray items, int pageNo) {
        JsonArray out = new JsonArray();
        for (int i = pageNo * PAGE; i < Math.min(items.size(), (pageNo + 1) * PAGE); i++) out.add(items.get(i));
        return out;
    }

    static JsonArray filter(JsonArray items, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) if (keep.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    /** A copy of the given fields of src (those it has). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src != null && src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    static JsonArray pickAll(JsonArray items, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(pick(e.getAsJsonObject(), keys));
        return out;
    }

    /** The string value of o.key, or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** True when query is blank or value contains it. */
    static boolean like(String value, String query) {
        return query == null || query.trim().isEmpty() || (value != null && value.contains(query.trim()));
    }

    /** True when query is blank or equals value. */
    static boolean is(String value, String query) {
        return query == null || query.trim().isEmpty() || query.trim().equals(value);
    }
}
