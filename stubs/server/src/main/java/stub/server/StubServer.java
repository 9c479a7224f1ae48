/*
 * STAND-IN for the app's backend (which cannot be had). A small in-memory server that serves, on ONE port
 * bound to 127.0.0.1, the HTTP/JSON endpoints the app calls (see ../shared/API.md) and STOMP over
 * WebSocket at /ws/websocket. Not the real service: every store is in memory and lost on stop.
 *
 * Use in tests:  StubServer s = new StubServer(); s.start(0); String base = s.baseUrl(); ... s.stop();
 * Use as a program:  java stub.server.StubServer [port]   (default 8080)
 *
 * Replies: success = the bean itself as JSON (no envelope); errors = HTTP 200 with
 * {"httpCode":..,"code":"#..","error":".."} (the envelope the app's converter reads).
 * Session token: the login reply's user.authKey, sent back in the "Authorization" header
 * (a "Bearer " prefix is accepted; the headers "token" and "authKey" are accepted too).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE).create();

    /** A request as the handlers see it. */
    public static final class Req {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> vars = new LinkedHashMap<>();
        public final byte[] raw;
        public Object body; // parsed JSON (Map / List / primitive) or null
        public Map<String, Object> user; // set for authenticated routes
        public String token;
        StubServer server;

        Req(String method, String path, Map<String, String> headers, byte[] raw) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.raw = raw;
        }

        /** Body as a map (empty when the body is not an object); query parameters fill keys the body lacks. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> map() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.putAll(query);
            if (body instanceof Map) m.putAll((Map<String, Object>) body);
            return m;
        }

        public String s(String key) { return Json.str(map().get(key)); }
        public String uid() { return Json.str(user.get("id")); }
        public String header(String name) { return headers.get(name.toLowerCase()); }
        Store store() { return server.store; }
    }

    /** A handler: returns the bean to send as JSON, a {@link Raw} reply, or throws {@link ApiError}. */
    public interface Handler { Object handle(Req r) throws Exception; }

    /** A non-JSON reply (file bytes, plain text). */
    public static final class Raw {
        final int status; final String mime; final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();
        public Raw(int status, String mime, byte[] bytes) { this.status = status; this.mime = mime; this.bytes = bytes; }
        public Raw header(String name, String value) { headers.put(name, value); return this; }
    }

    /** An error reply in the app's envelope. */
    public static final class ApiError extends RuntimeException {
        final int httpCode; final String code;
        public ApiError(int httpCode, String code, String message) { super(message); this.httpCode = httpCode; this.code = code; }
    }

    private static final class Route {
        final String method; final String template; final Pattern pattern; final List<String> names; final boolean auth; final Handler handler;
        Route(String method, String template, boolean auth, Handler handler) {
            this.method = method; this.template = template; this.auth = auth; this.handler = handler;
            this.names = new ArrayList<>();
            StringBuilder rx = new StringBuilder();
            Matcher m = Pattern.compile("\\{(\\w+)(\\*?)}").matcher(template);
            int last = 0;
            while (m.find()) {
                rx.append(Pattern.quote(template.substring(last, m.start())));
                rx.append(m.group(2).isEmpty() ? "([^/]+)" : "(.+)");
                names.add(m.group(1));
                last = m.end();
            }
            rx.append(Pattern.quote(template.substring(last)));
            this.pattern = Pattern.compile(rx.toString());
        }
    }

    final Store store = new Store(this);
    final StompHub stomp = new StompHub(this);
    private final List<Route> routes = new ArrayList<>();
    private Engine engine;

    public StubServer() {
        AccountRoutes.register(this);
        ChatRoutes.register(this);
        SocialRoutes.register(this);
        CaptchaRoutes.register(this);
    }

    /** Registers a route; {name} matches one path segment, {name*} the rest of the path. */
    void route(String method, String template, boolean auth, Handler h) {
        routes.add(new Route(method, template, auth, h));
    }

    void get(String t, Handler h) { route("GET", t, true, h); }
    void post(String t, Handler h) { route("POST", t, true, h); }
    void pub(String method, String t, Handler h) { route(method, t, false, h); }

    // ---------------------------------------------------------------- lifecycle

    /** Starts on 127.0.0.1:port (0 = a free port) and returns the port bound. */
    public synchronized int start(int port) throws IOException {
        if (engine != null) return port();
        engine = new Engine(port);
        // No socket read timeout: STOMP connections stay open between heart-beats.
        engine.start(0, false);
        stomp.start();
        return port();
    }

    public synchronized int port() { return engine == null ? -1 : engine.getListeningPort(); }

    /** Base URL with the trailing slash the app's domain settings expect, e.g. http://127.0.0.1:8080/ */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public synchronized void stop() {
        stomp.stop();
        if (engine != null) engine.stop();
        engine = null;
    }

    /** STAND-IN ONLY: the last verification code sent to an email address or phone number (null if none). */
    public String lastCode(String to) { return store.lastCode(to); }

    /** STAND-IN ONLY: the keys used to check the signed, AES-encrypted bodies of send-token / send-otp. */
    public void setSigningKeys(String aesKey, String md5Key) { store.aesKey = aesKey; store.md5Key = md5Key; }

    /** STAND-IN ONLY: the host lists that /api/system/public/domains hands out (default: this server alone). */
    public void setDomains(List<String> available, List<String> backup) {
        store.domains = available == null ? null : new java.util.ArrayList<>(available);
        store.backupDomains = backup == null ? null : new java.util.ArrayList<>(backup);
    }

    /** "METHOD path" of every route served (auth routes marked with a *). */
    public List<String> routeList() {
        List<String> out = new ArrayList<>();
        for (Route r : routes) out.add(r.method + " " + r.template + (r.auth ? " *" : ""));
        return out;
    }

    /** The in-memory data (for tests that want to look inside). */
    public Store store() { return store; }

    /** STOMP side (for tests: push a frame to a user). */
    public StompHub stompHub() { return stomp; }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        if (args.length > 0 && args[0].equals("--routes")) {
            s.routeList().forEach(System.out::println);
            return;
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        s.start(port);
        System.out.println("Stand-in server on " + s.baseUrl() + " (STOMP at " + s.baseUrl() + "ws/websocket)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP dispatch

    Raw dispatch(String method, String path, Map<String, String> headers, String queryString, byte[] raw) {
        Req r = new Req(method, path, headers, raw);
        r.server = this;
        if (queryString != null) {
            for (String kv : queryString.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = decode(i < 0 ? kv : kv.substring(0, i));
                r.query.put(k, i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }
        String ct = headers.getOrDefault("content-type", "");
        if (raw.length > 0 && !ct.startsWith("multipart/") && !path.startsWith("/files/")) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            try {
                r.body = text.isEmpty() ? null : GSON.fromJson(JsonParser.parseString(text), Object.class);
            } catch (RuntimeException e) {
                r.body = text;
            }
        }
        try {
            for (Route rt : routes) {
                if (!rt.method.equals(method) && !("HEAD".equals(method) && "GET".equals(rt.method))) continue;
                Matcher m = rt.pattern.matcher(path);
                if (!m.matches()) continue;
                for (int i = 0; i < rt.names.size(); i++) r.vars.put(rt.names.get(i), m.group(i + 1));
                if (rt.auth) {
                    r.token = tokenOf(headers);
                    r.user = store.userByToken(r.token);
                    if (r.user == null) throw new ApiError(203, "#0000002", "Login expired, please log in again");
                }
                Object out = rt.handler.handle(r);
                if (out instanceof Raw) return (Raw) out;
                return json(out == null ? Json.obj("code", "OK") : out);
            }
            return new Raw(404, "application/json", GSON.toJson(Json.obj("httpCode", 404, "code", "#1000404",
                    "error", "No route " + method + " " + path)).getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            return json(Json.obj("httpCode", e.httpCode, "code", e.code, "error", e.getMessage()));
        } catch (NullPointerException e) {
            return json(Json.obj("httpCode", 400, "code", "#1000406", "error", "Missing or bad parameter"));
        } catch (Exception e) {
            e.printStackTrace();
            return json(Json.obj("httpCode", 500, "code", "#0000004", "error", String.valueOf(e)));
        }
    }

    static String tokenOf(Map<String, String> headers) {
        String t = headers.get("authorization");
        if (t == null) t = headers.get("token");
        if (t == null) t = headers.get("authkey");
        if (t != null && t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7);
        return t == null ? null : t.trim();
    }

    static Raw json(Object o) {
        return new Raw(200, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    static String decode(String s) {
        try { return java.net.URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    // ---------------------------------------------------------------- NanoHTTPD engine

    private final class Engine extends NanoWSD {
        Engine(int port) { super("127.0.0.1", port); }

        @Override
        protected WebSocket openWebSocket(IHTTPSession handshake) {
            return stomp.newSocket(handshake);
        }

        @Override
        protected Response serveHttp(IHTTPSession session) {
            try {
                Map<String, String> headers = session.getHeaders();
                byte[] raw = readBody(session.getInputStream(), headers);
                // The query of this request's own address: NanoHTTPD keeps the last query string on a kept-alive
                // connection, while it decodes the parameters from each request line anew.
                Raw out = dispatch(session.getMethod().name(), session.getUri(), headers,
                        session.getParameters().isEmpty() ? null : session.getQueryParameterString(), raw);
                Response resp = newFixedLengthResponse(status(out.status), out.mime,
                        new ByteArrayInputStream(out.bytes), out.bytes.length);
                for (Map.Entry<String, String> h : out.headers.entrySet()) resp.addHeader(h.getKey(), h.getValue());
                return resp;
            } catch (IOException e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
            }
        }

        @Override
        protected boolean useGzipWhenAccepted(Response r) {
            return false; // byte ranges of stored files must stay exact
        }

        @Override
        public Response serve(IHTTPSession session) {
            if (isWebsocketRequested(session) && !"/ws/websocket".equals(session.getUri())) {
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no socket here");
            }
            return super.serve(session);
        }
    }

    static NanoHTTPD.Response.IStatus status(int code) {
        for (NanoHTTPD.Response.Status st : NanoHTTPD.Response.Status.values()) if (st.getRequestStatus() == code) return st;
        return new NanoHTTPD.Response.IStatus() {
            @Override public String getDescription() { return code + " Status"; }
            @Override public int getRequestStatus() { return code; }
        };
    }

    static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String len = headers.get("content-length");
        if (len == null) return new byte[0];
        int n = Integer.parseInt(len.trim());
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) {
            int k = in.read(buf, off, n - off);
            if (k < 0) break;
            off += k;
        }
        if (off == n) return buf;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(buf, 0, off);
        return b.toByteArray();
    }
}
