// Stand-in server (not the real one, which can't be had here): part of the one program in this folder that
// stands in for the app's own API and the device SDK's server, state in memory. See StubServer.
package com.evlatia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in server for the two servers the app talks to and that cannot be had here:
 * <ul>
 * <li>the app's own REST API (the Retrofit services in Retrofit/*Service.java, base URL
 * setting + "/api/"): {@code /api/<path>} by HTTP method, answers {@code {errcode, errmsg, data}};</li>
 * <li>the device SDK's server (com.minonix, AppConfig.URL_HOST = setting + "/sdk"): POST of the
 * BaseHttp envelope {@code {"action":..., "data":...}} (or a multipart with a "json" part and a "file"
 * part) to {@code /sdk/<path>}, answers {@code {result, msg, data}}.</li>
 * </ul>
 * It also plays the SMS gateway (codes are printed on the console) and serves the files it holds
 * under {@code GET /files/<name>}. State is in memory (a fresh {@link State} per start), on 127.0.0.1.
 * Run: {@code java -cp <classes>:gson.jar com.evlatia.stubserver.StubServer [port]} (default 8080).
 * <p>
 * Each area adds its routes in a file of its own with a {@code static void register(StubServer s)}
 * that calls {@link #api} / {@link #sdk}, and one line in {@link #start}.
 */
public class StubServer {

    /** A route: returns the "data" of the answer, or throws {@link Fail}. */
    public interface Handler {
        Object handle(Req r);
    }

    /** A refused request: answered with HTTP 200 and errcode/result = code, errmsg/msg = message. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(String msg) {
            this(1, msg);
        }

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An uploaded file part. */
    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** One request as the handlers see it. */
    public static class Req {
        public final String method;
        /** api: the route path ("user_login"); sdk: the path after /sdk ("/account"). */
        public final String path;
        /** api: path segments after the route, e.g. the 2 of ad_list/2. */
        public final List<String> args = new ArrayList<>();
        /** api: query + form + JSON body fields; sdk: the fields of the envelope's "data". */
        public final JsonObject params = new JsonObject();
        /** api: the JSON body as sent (object or array), sdk: the whole envelope; null if none. */
        public JsonElement body;
        /** sdk: the envelope's "action". */
        public String action;
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public final State state;
        private final StubServer server;

        Req(StubServer server, String method, String path) {
            this.server = server;
            this.state = server.state;
            this.method = method;
            this.path = path;
        }

        /** A parameter as text, null if absent. */
        public String str(String name) {
            JsonElement e = params.get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A parameter that must be given. */
        public String need(String name) {
            String v = str(name);
            if (v == null || v.isEmpty()) throw new Fail("缺少参数 " + name);
            return v;
        }

        /** Keeps bytes as a file the server serves; returns its URL. */
        public String keepFile(String name, byte[] bytes) {
            state.files.put(name, bytes);
            return server.url() + "/files/" + name;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> apiRoutes = new HashMap<>();
    private final Map<String, Handler> sdkRoutes = new HashMap<>();
    private final Map<String, HttpHandler> rawRoutes = new LinkedHashMap<>();
    private final State state = new State();
    private HttpServer http;

    /** Adds an app-API route, e.g. api("PUT", "user_login", h). */
    public void api(String method, String path, Handler h) {
        apiRoutes.put(method + " " + path, h);
    }

    /** Adds an SDK route, e.g. sdk("/account", "setUserInfo", h). */
    public void sdk(String path, String action, Handler h) {
        sdkRoutes.put(path + "#" + action, h);
    }

    /**
     * Adds a handler that answers the whole exchange itself (status, headers, body; it must close
     * the exchange) for request paths starting with path, e.g. files at the absolute URLs written in
     * the code, which reach this server through the http.proxyHost setting (DownloadRoutes).
     */
    public void raw(String path, HttpHandler h) {
        rawRoutes.put(path, h);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with a fresh state. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        AccountRoutes.register(s);
        DownloadRoutes.register(s);
        SdkAccountRoutes.register(s);
        DeviceRoutes.register(s);
        ChatRoutes.register(s);
        ResourceRoutes.register(s);
        ApiRoutes.register(s);
        PushRoutes.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        s.http.createContext("/", s::serve);
        s.rawRoutes.forEach(s.http::createContext);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public State state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + s.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String p = ex.getRequestURI().getPath();
            String m = ex.getRequestMethod();
            if (p.startsWith("/api/")) {
                Req r = new Req(this, m, p.substring(5));
                readQuery(ex.getRequestURI().getRawQuery(), r.params);
                readBody(ex, r, false);
                if (r.body != null && r.body.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : r.body.getAsJsonObject().entrySet()) r.params.add(e.getKey(), e.getValue());
                }
                String route = r.path;
                Handler h = apiRoutes.get(m + " " + route);
                while (h == null && route.contains("/")) {
                    int i = route.lastIndexOf('/');
                    r.args.add(0, route.substring(i + 1));
                    route = route.substring(0, i);
                    h = apiRoutes.get(m + " " + route);
                }
                System.out.println("[stub] " + m + " /api/" + r.path + " " + r.params);
                answer(ex, h, r, "errcode", "errmsg");
            } else if (p.startsWith("/sdk/") && m.equals("POST")) {
                Req r = new Req(this, m, p.substring(4));
                readBody(ex, r, true);
                if (r.body != null && r.body.isJsonObject()) {
                    JsonObject env = r.body.getAsJsonObject();
                    r.action = env.has("action") ? env.get("action").getAsString() : null;
                    JsonElement data = env.get("data");
                    if (data != null && data.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) r.params.add(e.getKey(), e.getValue());
                    }
                }
                System.out.println("[stub] POST /sdk" + r.path + " " + r.action + " " + r.params);
                answer(ex, sdkRoutes.get(r.path + "#" + r.action), r, "result", "msg");
            } else if (p.startsWith("/files/") && m.equals("GET")) {
                byte[] b;
                synchronized (state) {
                    b = state.files.get(p.substring(7));
                }
                if (b == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/octet-stream", b);
            } else {
                send(ex, 404, "text/plain", ("no route " + m + " " + p).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Handler h, Req r, String codeKey, String msgKey) throws IOException {
        if (h == null) {
            System.out.println("[stub] no route for " + r.method + " " + r.path + (r.action != null ? " " + r.action : ""));
            send(ex, 404, "text/plain", ("no route " + r.path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject out = new JsonObject();
        try {
            Object data;
            synchronized (state) {
                data = h.handle(r);
            }
            out.addProperty(codeKey, 0);
            out.addProperty(msgKey, "ok");
            out.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
        } catch (Fail f) {
            out.addProperty(codeKey, f.code);
            out.addProperty(msgKey, f.getMessage());
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static void readQuery(String raw, JsonObject into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.addProperty(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** JSON goes to r.body, form fields to r.params, multipart text parts to r.params (an SDK "json" part to r.body), files to r.files. */
    private static void readBody(HttpExchange ex, Req r, boolean sdk) throws IOException {
        byte[] b = readAll(ex.getRequestBody());
        if (b.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (Object[] part : multipart(b, boundary)) {
                String name = (String) part[0], filename = (String) part[1];
                byte[] content = (byte[]) part[2];
                if (filename != null) {
                    r.files.put(name, new Upload(filename, content));
                } else {
                    String text = new String(content, StandardCharsets.UTF_8);
                    if (sdk && name.equals("json")) r.body = JsonParser.parseString(text);
                    else r.params.add(name, new JsonPrimitive(text));
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(b, StandardCharsets.UTF_8), r.params);
        } else {
            r.body = JsonParser.parseString(new String(b, StandardCharsets.UTF_8));
        }
    }

    /** Parts as {name, filename or null, bytes}. */
    private static List<Object[]> multipart(byte[] b, String boundary) {
        List<Object[]> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(b, delim, 0);
        while (start >= 0) {
            int headStart = start + delim.length + 2; // skip CRLF; "--" instead ends the body
            if (headStart > b.length || b[start + delim.length] == '-') break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(b, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(b, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = new byte[next - 2 - (headEnd + 4)];
            System.arraycopy(b, headEnd + 4, content, 0, content.length);
            parts.add(new Object[]{headerParam(head, "name"), headerParam(head, "filename"), content});
            start = next;
        }
        return parts;
    }

    private static String headerParam(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
