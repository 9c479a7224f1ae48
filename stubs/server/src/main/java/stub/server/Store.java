/*
 * STAND-IN backend: the in-memory stores of the stand-in server (users, codes, tokens, contacts, channels,
 * members, messages, moments, favourites, stickers, files). Records are plain ordered maps written out as
 * JSON with the bean field names the app reads. Everything is lost when the server stops.
 */
package stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    final StubServer server;
    final SecureRandom random = new SecureRandom();
    final AtomicLong seq = new AtomicLong(10000);
    String aesKey = System.getProperty("stub.aesKey");
    volatile List<String> domains, backupDomains;
    String md5Key = System.getProperty("stub.md5Key");

    final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    final Map<String, String> userByLogin = new ConcurrentHashMap<>();   // "p:<code>:<phone>" / "e:<email>" -> user id
    final Map<String, String> tokens = new ConcurrentHashMap<>();        // authKey -> user id
    final Map<String, String> codes = new ConcurrentHashMap<>();         // "<login>|<type>" -> code
    final Map<String, String> lastCodes = new ConcurrentHashMap<>();     // email / phone / code+phone -> code
    final Map<String, String> evidences = new ConcurrentHashMap<>();     // evidence -> "<login>|<type>"
    final Map<String, Map<String, Map<String, Object>>> contacts = new ConcurrentHashMap<>(); // owner -> target -> contact
    final Map<String, Map<String, Long>> blacklist = new ConcurrentHashMap<>(); // owner -> blocked user -> block time
    final Map<String, Map<String, Object>> channels = new ConcurrentHashMap<>();
    final Map<String, Map<String, Map<String, Object>>> members = new ConcurrentHashMap<>(); // channel -> user -> participant
    final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();       // channel -> messages by id
    final Map<String, Map<String, Object>> invites = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> moments = new ConcurrentHashMap<>();
    final List<Map<String, Object>> momentEvents = Collections.synchronizedList(new ArrayList<>()); // likes & comments
    final Map<String, List<Map<String, Object>>> favourites = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> stickers = new LinkedHashMap<>();
    final Map<String, Set<String>> myStickers = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    final Map<String, String> shortUrls = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> qrCodes = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> games = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> robots = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> calls = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> locations = new ConcurrentHashMap<>();
    final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());

    Store(StubServer server) { this.server = server; }

    /** Map look-up that takes a null key (the maps here are concurrent and refuse null). */
    static <V> V get(Map<String, V> m, String key) {
        return key == null ? null : m.get(key);
    }

    String nextId() { return Long.toString(seq.incrementAndGet()); }

    String newToken() { return UUID.randomUUID().toString().replace("-", ""); }

    static long now() { return System.currentTimeMillis(); }

    static String iso(long ms) { return java.time.Instant.ofEpochMilli(ms).toString(); }

    // ---------------------------------------------------------------- users and sessions

    static String phoneKey(String phoneCode, String phone) {
        String c = phoneCode == null ? "" : phoneCode.replace("+", "").trim();
        return "p:" + c + ":" + (phone == null ? "" : phone.replaceAll("[^0-9]", ""));
    }

    static String emailKey(String email) { return "e:" + (email == null ? "" : email.trim().toLowerCase()); }

    Map<String, Object> userByToken(String token) {
        if (token == null) return null;
        String id = Store.get(tokens, token);
        return id == null ? null : Store.get(users, id);
    }

    /** For tests: the complaints and feedback received, and a user's stored record. */
    public List<Map<String, Object>> reports() { return reports; }

    public Map<String, Object> userRecord(String id) { return users.get(id); }

    Map<String, Object> user(String id) {
        Map<String, Object> u = id == null ? null : Store.get(users, id);
        if (u == null) throw new StubServer.ApiError(404, "#1000404", "User not found");
        return u;
    }

    Map<String, Object> newUser(Map<String, Object> fields) {
        String id = nextId();
        long t = now();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", id);
        u.put("username", "u" + id);
        u.put("bcId", "u" + id);
        u.put("nickName", "User " + id);
        u.put("gender", "0");
        u.put("createdAt", iso(t));
        u.put("enabled", true);
        u.put("findByPhone", true); u.put("findByEmail", true); u.put("findByUsername", true);
        u.put("findByMoment", true); u.put("findByNearby", true); u.put("recommendContacts", true);
        u.put("showMoment", true); u.put("showPhone", true); u.put("showEmail", true); u.put("showInputState", true);
        u.put("friendConfirmation", false); u.put("usernameEditable", true);
        u.put("autoImageDownload", 1); u.put("autoVideoDownload", 0); u.put("autoFileDownload", 0);
        for (Map.Entry<String, Object> e : fields.entrySet()) if (e.getValue() != null) u.put(e.getKey(), e.getValue());
        if (Json.blank(Json.str(u.get("nickname")))) u.put("nickname", u.get("nickName"));
        u.put("passwordSet", !Json.blank(Json.str(u.get("password"))));
        users.put(id, u);
        if (!Json.blank(Json.str(u.get("phone")))) userByLogin.put(phoneKey(Json.str(u.get("phoneCode")), Json.str(u.get("phone"))), id);
        if (!Json.blank(Json.str(u.get("email")))) userByLogin.put(emailKey(Json.str(u.get("email"))), id);
        return u;
    }

    /** Issues a fresh session token; older sessions of the user are ended and their sockets told (type 101). */
    String login(Map<String, Object> u) {
        String id = Json.str(u.get("id"));
        List<String> old = new ArrayList<>();
        for (Map.Entry<String, String> e : tokens.entrySet()) if (e.getValue().equals(id)) old.add(e.getKey());
        for (String t : old) {
            tokens.remove(t);
            server.stomp.kick(t);
        }
        String token = newToken();
        tokens.put(token, id);
        u.put("authKey", token);
        u.put("lastLoginAt", now());
        return token;
    }

    /** What other users (and the owner) see of a user: no password, and no session token unless it is the owner's reply. */
    Map<String, Object> publicUser(Map<String, Object> u, String viewerId) {
        Map<String, Object> out = Json.without(u, "password", "authKey", "lastLoginAt");
        out.put("passwordSet", !Json.blank(Json.str(u.get("password"))));
        if (viewerId != null && !viewerId.equals(u.get("id"))) {
            Map<String, Object> c = contact(viewerId, Json.str(u.get("id")));
            out.put("isFriend", c != null && Json.integer(c.get("status"), 0) == 1);
            if (c != null) {
                out.put("remark", c.get("remark"));
                out.put("contactStatus", c.get("status"));
            }
            if (!Json.bool(u.get("showPhone"))) { out.remove("phone"); out.put("phoneHidden", true); }
            if (!Json.bool(u.get("showEmail"))) { out.remove("email"); out.put("emailHidden", true); }
        }
        return out;
    }

    /** The login/register reply's user: the full record with the session token. */
    Map<String, Object> selfUser(Map<String, Object> u) {
        Map<String, Object> out = Json.without(u, "password", "lastLoginAt");
        out.put("passwordSet", !Json.blank(Json.str(u.get("password"))));
        return out;
    }

    // ---------------------------------------------------------------- verification codes

    /** Creates and stores a 4-digit code (the app's code fields take exactly 4) for a login (phone key / email key) and purpose type. */
    String sendCode(String loginKey, String type, String... aliases) {
        String code = String.format("%04d", random.nextInt(10_000));
        codes.put(loginKey + "|" + type, code);
        lastCodes.put(loginKey, code);
        for (String a : aliases) if (!Json.blank(a)) lastCodes.put(a.trim().toLowerCase(), code);
        return code;
    }

    /** Checks a code; on success the code is used up and an evidence for that login and type is returned. */
    String checkCode(String loginKey, String type, String code) {
        String want = Store.get(codes, loginKey + "|" + type);
        if (want == null || code == null || !want.equals(code.trim())) {
            throw new StubServer.ApiError(400, "#1000405", "Verification code is wrong or expired");
        }
        codes.remove(loginKey + "|" + type);
        String evidence = newToken();
        evidences.put(evidence, loginKey + "|" + type);
        return evidence;
    }

    /** Uses up an evidence; it must belong to the login given (type is not checked across flows). */
    void useEvidence(String evidence, String loginKey) {
        String v = evidence == null ? null : Store.get(evidences, evidence);
        if (v == null || !v.startsWith(loginKey + "|")) {
            throw new StubServer.ApiError(400, "#1000406", "Verification has expired, please get a new code");
        }
        evidences.remove(evidence);
    }

    String lastCode(String to) {
        if (to == null) return null;
        String t = to.trim();
        String c = lastCodes.get(t.toLowerCase());
        if (c == null) c = lastCodes.get(emailKey(t));
        if (c == null) c = lastCodes.get(t.replaceAll("[^0-9]", ""));
        return c;
    }

    // ---------------------------------------------------------------- contacts

    Map<String, Object> contact(String owner, String target) {
        Map<String, Map<String, Object>> m = contacts.get(owner);
        return m == null ? null : m.get(target);
    }

    Map<String, Map<String, Object>> contactsOf(String owner) {
        return contacts.computeIfAbsent(owner, k -> new ConcurrentHashMap<>());
    }

    public boolean blocked(String owner, String target) {
        Map<String, Long> s = blacklist.get(owner);
        return s != null && s.containsKey(target);
    }

    // ---------------------------------------------------------------- channels

    Map<String, Object> channel(String id) {
        Map<String, Object> c = id == null ? null : Store.get(channels, id);
        if (c == null) throw new StubServer.ApiError(404, "#1000404", "Chat not found");
        return c;
    }

    Map<String, Map<String, Object>> membersOf(String channelId) {
        return members.computeIfAbsent(channelId, k -> new ConcurrentHashMap<>());
    }

    /** Active members (status 1) of a channel. */
    List<String> memberIds(String channelId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> p : membersOf(channelId).values()) if (Json.integer(p.get("status"), 1) == 1) out.add(Json.str(p.get("userId")));
        return out;
    }

    Map<String, Object> member(String channelId, String userId) {
        Map<String, Object> p = membersOf(channelId).get(userId);
        return p != null && Json.integer(p.get("status"), 1) == 1 ? p : null;
    }

    Map<String, Object> requireMember(String channelId, String userId) {
        channel(channelId);
        Map<String, Object> p = member(channelId, userId);
        if (p == null) throw new StubServer.ApiError(400, "#9000511", "You are not a member of this chat");
        return p;
    }

    Map<String, Object> newChannel(int type, String name, String ownerId) {
        String id = nextId();
        long t = now();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("type", type);
        c.put("name", name == null ? "" : name);
        c.put("ownerId", ownerId);
        c.put("createdBy", ownerId);
        c.put("status", 1);
        c.put("createdAtLong", Long.toString(t));
        c.put("updatedAt", iso(t));
        c.put("groupNum", type == 2 ? "G" + id : null);
        c.put("inviteAudit", 0);
        c.put("hidePersonalInfo", 0);
        c.put("disableSendMsg", 0); // 1: muted, as the app reads it
        c.put("destructType", 0);
        c.put("findByGroupNum", true);
        channels.put(id, c);
        messages.put(id, Collections.synchronizedList(new ArrayList<>()));
        return c;
    }

    Map<String, Object> addMember(String channelId, String userId, boolean owner) {
        Map<String, Map<String, Object>> ms = membersOf(channelId);
        Map<String, Object> p = ms.get(userId);
        long t = now();
        if (p == null) {
            p = new LinkedHashMap<>();
            p.put("id", (int) (seq.incrementAndGet() % Integer.MAX_VALUE));
            p.put("channelId", channelId);
            p.put("userId", userId);
            p.put("createdAt", iso(t));
            ms.put(userId, p);
        }
        p.put("status", 1);
        p.put("owner", owner);
        p.putIfAbsent("admin", owner);
        p.put("disableSendMsg", 0);
        p.put("updatedAt", iso(t));
        p.put("muteNotifications", false);
        p.put("stickyOnTop", false);
        p.put("messageArchive", false);
        p.put("hidden", false);
        return p;
    }

    /** The 1:1 channel between two users, created on first use. */
    Map<String, Object> privateChannel(String a, String b) {
        for (Map<String, Object> c : channels.values()) {
            if (Json.integer(c.get("type"), 0) != 1) continue;
            Set<String> ids = membersOf(Json.str(c.get("id"))).keySet();
            if (ids.size() == 2 && ids.contains(a) && ids.contains(b)) return c;
            if (a.equals(b) && ids.size() == 1 && ids.contains(a)) return c;
        }
        Map<String, Object> c = newChannel(1, "", a);
        String id = Json.str(c.get("id"));
        addMember(id, a, false);
        addMember(id, b, false);
        return c;
    }

    /** Channel as a ChannelBean for one viewer (with that viewer's participant row). */
    Map<String, Object> channelView(Map<String, Object> c, String viewerId) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        String id = Json.str(c.get("id"));
        out.put("participantCount", memberIds(id).size());
        Map<String, Object> p = membersOf(id).get(viewerId);
        if (p != null) {
            out.put("participant", participantView(p, viewerId));
            out.put("admin", Json.bool(p.get("owner")) || Json.bool(p.get("admin")));
        }
        if (Json.integer(c.get("type"), 0) == 1 || Json.integer(c.get("type"), 0) == 5) {
            for (String m : membersOf(id).keySet()) {
                if (!m.equals(viewerId) && users.containsKey(m)) {
                    Map<String, Object> u = Store.get(users, m);
                    Map<String, Object> ct = contact(viewerId, m);
                    String remark = ct == null ? null : Json.str(ct.get("remark"));
                    out.put("name", Json.blank(remark) ? u.get("nickName") : remark);
                    out.put("thumbnailId", u.get("photoFileId"));
                }
            }
        }
        out.put("destruct", Json.integer(c.get("destructType"), 0) > 0 || Json.bool(c.get("destruct"))); // a timer, or burn-after-reading switched on
        return out;
    }

    Map<String, Object> participantView(Map<String, Object> p, String viewerId) {
        Map<String, Object> out = new LinkedHashMap<>(p);
        if (Json.integer(p.get("status"), 1) == 1) out.put("status", 10); // 10: in the group, as the app stores and reads it
        Map<String, Object> u = Store.get(users, Json.str(p.get("userId")));
        if (u != null) {
            out.put("user", publicUser(u, viewerId));
            out.putIfAbsent("userName", u.get("nickName"));
        }
        return out;
    }

    List<Map<String, Object>> messagesOf(String channelId) {
        return messages.computeIfAbsent(channelId, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    Map<String, Object> findMessage(String messageId) {
        for (List<Map<String, Object>> l : messages.values()) {
            synchronized (l) {
                for (Map<String, Object> m : l) if (messageId != null && messageId.equals(Json.str(m.get("id")))) return m;
            }
        }
        return null;
    }

    Set<String> channelsOf(String userId) {
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, Map<String, Map<String, Object>>> e : members.entrySet()) {
            Map<String, Object> p = e.getValue().get(userId);
            if (p != null && Json.integer(p.get("status"), 1) == 1) out.add(e.getKey());
        }
        return out;
    }
}
