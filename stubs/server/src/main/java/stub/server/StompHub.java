/*
 * STAND-IN backend: the STOMP 1.2 broker of the stand-in server, over the WebSocket at /ws/websocket.
 * CONNECT carries Authorization = Base64(JSON {"posId": <authKey>, "timeStamp": ms}); SUBSCRIBE /user/{id}
 * is answered by a type-205 message listing the user's /channel/{id} destinations; heart-beats are honoured;
 * SENDs to /message/send (chat message), /message/callback (job ack), /message/typing and the VoIP
 * signalling destinations are handled. Every MESSAGE body is {type, status, message, data, jobId}.
 */
package stub.server;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class StompHub {
    private final StubServer server;
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    /** Job pushes not yet acknowledged on /message/callback, by user id. */
    final Map<String, List<Map<String, Object>>> pendingJobs = new ConcurrentHashMap<>();
    private ScheduledExecutorService beats;

    StompHub(StubServer server) { this.server = server; }

    void start() {
        beats = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-stomp-heartbeat");
            t.setDaemon(true);
            return t;
        });
        beats.scheduleAtFixedRate(this::beat, 500, 500, TimeUnit.MILLISECONDS);
    }

    void stop() {
        if (beats != null) beats.shutdownNow();
        for (Session s : sessions) s.closeQuietly();
        sessions.clear();
    }

    NanoWSD.WebSocket newSocket(NanoHTTPD.IHTTPSession handshake) { return new Session(handshake); }

    private void beat() {
        long t = System.currentTimeMillis();
        for (Session s : sessions) {
            if (s.beatEvery > 0 && t - s.lastSent >= s.beatEvery) s.sendRaw("\n");
        }
    }

    // ---------------------------------------------------------------- pushing

    /** Sends a {type, status, message, data, jobId} MESSAGE on a destination to every session subscribed to it. */
    public int publish(String destination, int type, Object data) {
        return publish(destination, type, 200, null, data, null, null);
    }

    /**
     * Sends to every subscriber of the destination; the session {@code receiptTo} gets the receipt-id header.
     * A channel member whose session has not (yet) subscribed the channel gets it on its /user/{id} topic.
     */
    int publish(String destination, int type, int status, String message, Object data, Session receiptTo, String receiptId) {
        Map<String, Object> body = Json.obj("type", type, "status", status, "message", message, "data", data);
        String channelId = destination.startsWith("/channel/") ? destination.substring(9) : null;
        int n = 0;
        for (Session s : sessions) {
            String dest = destination;
            String sub = s.subs.get(dest);
            if (sub == null && channelId != null && s.userId != null && server.store.member(channelId, s.userId) != null) {
                dest = "/user/" + s.userId;
                sub = s.subs.get(dest);
            }
            if (sub == null) continue;
            s.message(dest, sub, body, s == receiptTo ? receiptId : null);
            n++;
        }
        return n;
    }

    /**
     * Pushes to one user's /user/{id} topic as a job: it is kept until the client acknowledges its jobId on
     * /message/callback, and sent again when the user next subscribes (at most 200 kept a user).
     */
    public int toUser(String userId, int type, Object data) {
        String jobId = UUID.randomUUID().toString();
        Map<String, Object> body = Json.obj("type", type, "status", 200, "data", data, "jobId", jobId);
        List<Map<String, Object>> jobs = pendingJobs.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
        jobs.add(body);
        while (jobs.size() > 200) jobs.remove(0);
        String dest = "/user/" + userId;
        int n = 0;
        for (Session s : sessions) {
            String sub = s.subs.get(dest);
            if (sub == null) continue;
            s.message(dest, sub, body, null);
            n++;
        }
        return n;
    }

    /** Whether a socket of the user has subscribed its /user/{id} topic (frames relayed to the user then reach it). */
    public boolean subscribed(String userId) {
        for (Session s : sessions) if (s.subs.containsKey("/user/" + userId)) return true;
        return false;
    }

    /** Job pushes not yet acknowledged by a user. */
    public List<Map<String, Object>> pendingJobs(String userId) {
        return new ArrayList<>(pendingJobs.getOrDefault(userId, List.of()));
    }

    /** Sends a frame to a user's /user/{id} topic now, not as a job (for passing states such as typing and presence). */
    int direct(String userId, int type, Object data) {
        String d = "/user/" + userId;
        int n = 0;
        for (Session s : sessions) {
            String sub = s.subs.get(d);
            if (sub != null) {
                s.message(d, sub, Json.obj("type", type, "status", 200, "data", data), null);
                n++;
            }
        }
        return n;
    }

    /** Type 103 to a user's friends when the user's first socket connects or the last one closes. */
    void presence(String userId, boolean online) {
        Store st = server.store;
        Map<String, Object> u = Store.get(st.users, userId);
        if (u == null) return;
        long t = System.currentTimeMillis();
        if (!online) u.put("lastOnlineTime", t);
        for (Map.Entry<String, Map<String, Object>> e : st.contactsOf(userId).entrySet()) {
            if (Json.integer(e.getValue().get("status"), 0) != 1) continue;
            String cid = Json.str(st.privateChannel(userId, e.getKey()).get("id"));
            direct(e.getKey(), 103, Json.obj("userId", userId, "channelId", cid, "online", online, "lastOnlineTime", t));
        }
    }

    /** Pushes a frame to every member of a channel on their /user/{id} topic. */
    void toMembers(String channelId, int type, Object data, String exceptUser) {
        for (String u : server.store.memberIds(channelId)) if (!u.equals(exceptUser)) toUser(u, type, data);
    }

    /** Kicked out (another login): type 101 to the sessions of that token, which are then closed. */
    void kick(String token) {
        for (Session s : sessions) {
            if (token.equals(s.token)) {
                String dest = "/user/" + s.userId;
                String sub = s.subs.get(dest);
                if (sub != null) s.message(dest, sub, Json.obj("type", 101, "status", 200, "message", "logged in elsewhere"), null);
                s.closeQuietly();
            }
        }
    }

    boolean online(String userId) {
        for (Session s : sessions) if (userId.equals(s.userId)) return true;
        return false;
    }

    // ---------------------------------------------------------------- one connection

    final class Session extends NanoWSD.WebSocket {
        final Map<String, String> subs = new ConcurrentHashMap<>();      // destination -> subscription id
        final Map<String, String> subIds = new ConcurrentHashMap<>();    // subscription id -> destination
        volatile String userId, token;
        volatile long beatEvery, lastSent = System.currentTimeMillis();
        private final StringBuilder pending = new StringBuilder();

        Session(NanoHTTPD.IHTTPSession handshake) { super(handshake); }

        @Override protected void onOpen() { sessions.add(this); }

        @Override protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean remote) { gone(); }

        @Override protected void onPong(NanoWSD.WebSocketFrame pong) {}

        @Override protected void onException(IOException e) { gone(); }

        private void gone() {
            if (sessions.remove(this) && userId != null && !online(userId)) presence(userId, false);
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            pending.append(frame.getTextPayload());
            int end;
            // Frames are cut at every NUL and no content-length header is ever read, so a body
            // that holds a NUL is split here; STOMP 1.2 lets a frame with a content-length header
            // carry NUL octets in its body.
            while ((end = pending.indexOf("\0")) >= 0) {
                String one = pending.substring(0, end);
                pending.delete(0, end + 1);
                try {
                    handle(StompFrame.parse(one));
                } catch (RuntimeException e) {
                    error(String.valueOf(e.getMessage()));
                }
            }
            // Heart-beat newlines between frames.
            while (pending.length() > 0 && (pending.charAt(0) == '\n' || pending.charAt(0) == '\r')) pending.deleteCharAt(0);
        }

        private void handle(StompFrame f) {
            if (f == null) return;
            switch (f.command) {
                case "CONNECT":
                case "STOMP":
                    connect(f);
                    break;
                case "SUBSCRIBE": {
                    requireLogin();
                    String dest = f.header("destination");
                    String id = f.header("id");
                    if (id == null) id = dest;
                    if (!allowed(dest)) {
                        error("Not allowed to subscribe to " + dest);
                        return;
                    }
                    subs.put(dest, id);
                    subIds.put(id, dest);
                    receipt(f);
                    if (("/user/" + userId).equals(dest)) {
                        List<String> topics = new ArrayList<>();
                        for (String c : server.store.channelsOf(userId)) topics.add("/channel/" + c);
                        message(dest, id, Json.obj("type", 205, "status", 200, "data", topics), null);
                        for (Map<String, Object> job : pendingJobs.getOrDefault(userId, List.of())) message(dest, id, job, null);
                    }
                    break;
                }
                case "UNSUBSCRIBE": {
                    String id = String.valueOf(f.header("id"));
                    String dest = subIds.remove(id);
                    if (dest != null) subs.remove(dest, id);
                    receipt(f);
                    break;
                }
                case "SEND":
                    requireLogin();
                    onSend(f);
                    receipt(f);
                    break;
                case "DISCONNECT":
                    receipt(f);
                    closeQuietly();
                    break;
                default:
                    receipt(f);
            }
        }

        private void connect(StompFrame f) {
            String auth = f.header("Authorization");
            if (auth == null) auth = f.header("authorization");
            String tok = null;
            try {
                String js = new String(Base64.getMimeDecoder().decode(auth.trim()), StandardCharsets.UTF_8);
                Object o = StubServer.GSON.fromJson(js, Object.class);
                if (o instanceof Map) tok = Json.str(((Map<?, ?>) o).get("posId"));
            } catch (RuntimeException e) {
                tok = auth; // a bare token is accepted too
            }
            Map<String, Object> u = server.store.userByToken(tok);
            if (u == null) {
                error("Unauthorized");
                closeQuietly();
                return;
            }
            token = tok;
            boolean first = !online(Json.str(u.get("id")));
            userId = Json.str(u.get("id"));
            long cy = 0;
            String hb = f.header("heart-beat");
            if (hb != null && hb.contains(",")) cy = Json.lng(hb.split(",")[1].trim(), 0);
            beatEvery = cy > 0 ? Math.max(1000, cy) : 0;
            Map<String, String> h = new LinkedHashMap<>();
            h.put("version", "1.2");
            h.put("heart-beat", beatEvery + ",0");
            h.put("user-name", userId);
            sendRaw(StompFrame.compile("CONNECTED", h, ""));
            if (first) presence(userId, true);
        }

        private boolean allowed(String dest) {
            if (dest == null) return false;
            if (dest.startsWith("/user/")) return dest.equals("/user/" + userId);
            if (dest.startsWith("/channel/")) return server.store.member(dest.substring(9), userId) != null;
            return true;
        }

        private void requireLogin() {
            if (userId == null) throw new IllegalStateException("CONNECT first");
        }

        private void onSend(StompFrame f) {
            String dest = String.valueOf(f.header("destination"));
            String receiptId = f.header("receipt-id");
            if (receiptId == null) receiptId = f.header("receipt");
            switch (dest) {
                case "/message/callback": {
                    String jobId = f.body.trim();
                    List<Map<String, Object>> jobs = pendingJobs.get(userId);
                    if (jobs != null) jobs.removeIf(j -> jobId.equals(j.get("jobId")));
                    return;
                }
                case "/message/send": {
                    Map<String, Object> msg = asMap(f.body);
                    try {
                        Map<String, Object> saved = ChatRoutes.sendMessage(server, userId, msg);
                        String cid = Json.str(saved.get("channelId"));
                        String rid = receiptId != null ? receiptId : Json.str(saved.get("localId"));
                        // echo with receipt-id to this session; the other subscribers of the channel get it plain
                        publish("/channel/" + cid, 301, 200, null, saved, this, rid);
                    } catch (StubServer.ApiError e) {
                        message("/user/" + userId, subs.getOrDefault("/user/" + userId, "0"),
                                Json.obj("type", 306, "status", e.httpCode, "message", e.getMessage(), "data", msg), receiptId);
                    }
                    return;
                }
                case "/message/typing": {
                    Map<String, Object> data = asMap(f.body);
                    String cid = Json.str(data.get("channelId"));
                    if (cid == null || server.store.member(cid, userId) == null) return;
                    data.put("userId", userId);
                    data.put("targetUserId", userId);
                    Map<String, Object> me = Store.get(server.store.users, userId);
                    if (me == null || !Json.bool(me.get("showInputState"))) return;
                    for (String u : server.store.memberIds(cid)) if (!u.equals(userId)) direct(u, 105, data);
                    return;
                }
                default:
                    if (dest.startsWith("/message/")) relayCall(dest, f.body, receiptId);
            }
        }

        /** VoIP signalling: the packet goes to the other members of its channel; the sender gets a 700 ack. */
        private void relayCall(String dest, String body, String receiptId) {
            Map<String, Object> packet = asMap(body);
            String cid = Json.str(packet.get("channelId"));
            int type = Json.integer(packet.get("type"), 0);
            int status = 200;
            String msg = "ok";
            if (cid != null && !cid.isEmpty() && server.store.channels.containsKey(cid) && server.store.member(cid, userId) != null) {
                packet.putIfAbsent("from", userId);
                if (type != 714) for (String u : server.store.memberIds(cid)) if (!u.equals(userId)) direct(u, type, packet);
            } else if (!dest.equals("/message/callheartbeat")) {
                status = 404;
                msg = "channel not found";
            }
            if (receiptId != null) {
                message("/user/" + userId, subs.getOrDefault("/user/" + userId, "0"),
                        Json.obj("type", 700, "status", status, "message", msg, "data", Json.obj("type", type, "channelId", cid)), receiptId);
            }
        }

        private void receipt(StompFrame f) {
            String r = f.header("receipt");
            if (r != null) sendRaw(StompFrame.compile("RECEIPT", Map.of("receipt-id", r), ""));
        }

        void message(String dest, String subId, Map<String, Object> body, String receiptId) {
            Map<String, String> h = new LinkedHashMap<>();
            h.put("destination", dest);
            h.put("subscription", subId);
            h.put("message-id", UUID.randomUUID().toString());
            h.put("content-type", "application/json;charset=UTF-8");
            if (receiptId != null) h.put("receipt-id", receiptId);
            sendRaw(StompFrame.compile("MESSAGE", h, StubServer.GSON.toJson(body)));
        }

        private void error(String text) {
            // The socket stays open after this ERROR frame unless the caller closes it, as connect
            // does on a failed login; STOMP 1.2 has the server close the connection right after it
            // sends an ERROR frame.
            sendRaw(StompFrame.compile("ERROR", Map.of("message", text.replace("\n", " ")), text));
        }

        void sendRaw(String s) {
            try {
                if (isOpen()) send(s);
                lastSent = System.currentTimeMillis();
            } catch (IOException e) {
                sessions.remove(this);
            }
        }

        void closeQuietly() {
            gone();
            try {
                close(NanoWSD.WebSocketFrame.CloseCode.NormalClosure, "bye", false);
            } catch (IOException ignored) {
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(String body) {
        try {
            Object o = StubServer.GSON.fromJson(body, Object.class);
            if (o instanceof Map) return new LinkedHashMap<>((Map<String, Object>) o);
        } catch (RuntimeException ignored) {
        }
        return new LinkedHashMap<>();
    }

    /** A STOMP frame: command, headers, body (text). */
    static final class StompFrame {
        final String command;
        final Map<String, String> headers = new LinkedHashMap<>();
        String body = "";

        StompFrame(String command) { this.command = command; }

        String header(String name) { return headers.get(name); }

        static StompFrame parse(String text) {
            int i = 0;
            while (i < text.length() && (text.charAt(i) == '\n' || text.charAt(i) == '\r')) i++;
            text = text.substring(i);
            if (text.isEmpty()) return null;
            int headEnd = text.indexOf("\n\n");
            String head = headEnd < 0 ? text : text.substring(0, headEnd);
            String[] lines = head.split("\r?\n");
            StompFrame f = new StompFrame(lines[0].trim());
            for (int k = 1; k < lines.length; k++) {
                int c = lines[k].indexOf(':');
                // Header escapes are decoded in every frame, CONNECT included, and compile escapes
                // CONNECTED headers the same way; STOMP 1.2 leaves the headers of CONNECT and
                // CONNECTED frames unescaped.
                if (c > 0) f.headers.putIfAbsent(unescape(lines[k].substring(0, c)), unescape(lines[k].substring(c + 1)));
            }
            f.body = headEnd < 0 ? "" : text.substring(headEnd + 2);
            return f;
        }

        static String compile(String command, Map<String, String> headers, String body) {
            StringBuilder sb = new StringBuilder(command).append('\n');
            for (Map.Entry<String, String> e : headers.entrySet()) sb.append(escape(e.getKey())).append(':').append(escape(e.getValue())).append('\n');
            return sb.append('\n').append(body).append('\0').toString();
        }

        static String escape(String s) { return s.replace("\\", "\\\\").replace("\n", "\\n").replace(":", "\\c").replace("\r", "\\r"); }

        static String unescape(String s) {
            if (s.indexOf('\\') < 0) return s;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char ch = s.charAt(i);
                if (ch == '\\' && i + 1 < s.length()) {
                    char n = s.charAt(++i);
                    // Any other escaped character is kept as that bare character, so a backslash
                    // followed by t gives t; STOMP 1.2 treats an undefined escape sequence as a
                    // fatal error.
                    sb.append(n == 'n' ? '\n' : n == 'c' ? ':' : n == 'r' ? '\r' : n);
                } else sb.append(ch);
            }
            return sb.toString();
        }
    }

    /** Destinations a user's sessions are subscribed to (for tests and the host check). */
    Set<String> subscriptions(String userId) {
        Set<String> out = new java.util.LinkedHashSet<>();
        for (Session s : sessions) if (userId.equals(s.userId)) out.addAll(s.subs.keySet());
        return out;
    }
}
