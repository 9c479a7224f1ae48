/*
 * STAND-IN backend: moments (paths of moment/MomentApi.java), stickers (emoji/EmojiPackageApi.java), files and
 * uploads, host lists and host check, version check, feedback, push unbind, short URLs, ICE servers, and the
 * stand-in-only code look-up. Paths chosen here for facades that the tree lacks:
 *   GET  /api/system/public/domains -> {avaible:[..], backup:[..]}     GET /api/system/public/check-domain
 *   GET  /api/system/public/version?version&sysType -> AppVersionBean
 *   GET  /api/feedback/types -> [FeedbackBean]                        POST /api/feedback/submit {contact, content, keys}
 *   POST /api/push/bind {clientId}   POST /api/push/unbind {clientId}
 *   PUT  /files/{key}  (raw bytes; the S3 stand-in)   GET|HEAD /files/{key} (Range supported)   DELETE /files/{key}
 *   GET  /stub/last-code?to=<email or phone>   (STAND-IN ONLY: the last verification code sent)
 * Moment "visible": 0 everyone, 1 friends, 2 only me. Thumb type 1 = moment, 2 = comment.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.server.StubServer.ApiError;
import stub.server.StubServer.Raw;
import stub.server.StubServer.Req;

final class SocialRoutes {
    private SocialRoutes() {}

    static void register(StubServer s) {
        Store st = s.store;
        StompHub hub = s.stomp;

        // ================================================================ moments
        s.post("/api/moment/add", r -> {
            Map<String, Object> in = r.map();
            String content = r.s("content");
            Object att = in.get("attachmentInfos");
            if (Json.blank(content) && (att == null || (att instanceof List && ((List<?>) att).isEmpty())))
                throw new ApiError(400, "#1000406", "Write something or add a picture");
            long t = Store.now();
            String id = st.nextId();
            Map<String, Object> m = Json.obj("id", id, "userId", r.uid(), "content", content, "attachmentInfos", att,
                    "type", Json.integer(in.get("type"), 1), "latitude", in.get("latitude"), "longitude", in.get("longitude"),
                    "location", in.get("location"), "allowComment", in.get("comments") == null || Json.bool(in.get("comments")),
                    "visible", Json.integer(in.get("visible"), 0), "createdAtLong", t, "status", 1);
            m.put("thumbs", Collections.synchronizedList(new ArrayList<String>()));
            m.put("comments", Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
            m.put("hiddenFor", ConcurrentHashMap.newKeySet());
            st.moments.put(id, m);
            for (Map.Entry<String, Map<String, Object>> e : st.contactsOf(r.uid()).entrySet())
                if (Json.integer(e.getValue().get("status"), 0) == 1 && canSee(st, m, e.getKey()))
                    hub.toUser(e.getKey(), 903, Json.obj("momentId", id, "userId", r.uid(), "user", st.publicUser(r.user, e.getKey())));
            return Json.obj("code", "OK", "id", id);
        });
        s.get("/api/moment/query", r -> momentView(st, moment(st, r, r.s("momentId"), r.s("id")), r.uid()));
        s.get("/api/moment/query-moment-list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String gender = r.query.get("gender");
            for (Map<String, Object> m : sorted(st)) {
                if (!canSee(st, m, r.uid()) || hiddenFor(m).contains(r.uid())) continue;
                Map<String, Object> u = Store.get(st.users, Json.str(m.get("userId")));
                if (u == null || (!r.uid().equals(u.get("id")) && !Json.bool(u.get("showMoment")))) continue;
                if (!Json.blank(gender) && !"0".equals(gender) && !gender.equals(Json.str(u.get("gender")))) continue;
                out.add(momentView(st, m, r.uid()));
            }
            Map<String, Object> page = Json.page(out, Json.integer(r.query.get("page"), 0), Json.integer(r.query.get("size"), 20));
            page.putAll(unread(st, r.uid()));
            return page;
        });
        s.get("/api/moment/query-moment-unread", r -> unread(st, r.uid()));
        s.get("/api/moment/query-friend-dynamic-newest", r -> {
            Map<String, Object> out = unread(st, r.uid());
            for (Map<String, Object> m : sorted(st)) {
                if (!r.uid().equals(m.get("userId")) && canSee(st, m, r.uid()) && isFriend(st, r.uid(), Json.str(m.get("userId")))) {
                    out.put("newest", momentView(st, m, r.uid()));
                    break;
                }
            }
            return out;
        });
        s.get("/api/moment/query-friend-dynamic-list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : sorted(st))
                if (!r.uid().equals(m.get("userId")) && canSee(st, m, r.uid()) && isFriend(st, r.uid(), Json.str(m.get("userId")))) out.add(momentView(st, m, r.uid()));
            return Json.page(out, Json.integer(r.query.get("page"), 0), Json.integer(r.query.get("size"), 20));
        });
        s.post("/api/moment/update-friend-dynamic-read", r -> {
            r.user.put("dynamicReadAt", Store.now());
            return Json.obj("code", "OK");
        });
        s.post("/api/moment/indifferent", r -> {
            hiddenFor(moment(st, r, r.s("momentId"), r.s("id"))).add(r.uid());
            return Json.obj("code", "OK");
        });
        s.post("/api/moment/delete", r -> {
            Map<String, Object> m = moment(st, r, r.s("momentId"), r.s("id"));
            if (!r.uid().equals(m.get("userId"))) throw new ApiError(400, "#9000050", "You can only delete your own moments");
            st.moments.remove(Json.str(m.get("id")));
            return Json.obj("code", "OK");
        });
        s.post("/api/moment/update-homepage", r -> {
            Map<String, Object> in = r.map();
            for (String k : new String[]{"profiles", "signature", "photoBackground", "backgroundId"}) if (in.containsKey(k)) r.user.put(k.equals("signature") ? "profiles" : k, in.get(k));
            return Json.obj("code", "OK", "profiles", r.user.get("profiles"), "photoBackground", r.user.get("photoBackground"));
        });
        s.get("/api/moment/homepage", r -> {
            String uid = ChatRoutes.firstNonBlank(r.query.get("userId"), r.uid());
            Map<String, Object> u = st.user(uid);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : sorted(st)) if (uid.equals(m.get("userId")) && canSee(st, m, r.uid())) out.add(momentView(st, m, r.uid()));
            return Json.obj("user", st.publicUser(u, r.uid()), "profiles", u.get("profiles"), "photoBackground", u.get("photoBackground"),
                    "momentSummaryVoPage", Json.page(out, Json.integer(r.query.get("page"), 0), Json.integer(r.query.get("pageSize"), Json.integer(r.query.get("size"), 20))));
        });
        s.get("/api/moment/query-dynamic-pictures", r -> {
            String uid = ChatRoutes.firstNonBlank(r.query.get("userId"), r.uid());
            int size = Json.integer(r.query.get("size"), 4);
            List<String> pics = new ArrayList<>();
            for (Map<String, Object> m : sorted(st)) {
                if (!uid.equals(m.get("userId")) || !canSee(st, m, r.uid()) || !(m.get("attachmentInfos") instanceof List)) continue;
                for (Object a : (List<?>) m.get("attachmentInfos")) {
                    String key = a instanceof Map ? Json.str(ChatRoutes.firstNonNull(((Map<?, ?>) a).get("url"), ((Map<?, ?>) a).get("key"), ((Map<?, ?>) a).get("fileId"))) : Json.str(a);
                    if (key != null && pics.size() < size) pics.add(key);
                }
            }
            return pics;
        });
        s.post("/api/moment-thumb/thumb-up", r -> thumb(s, r, true));
        s.post("/api/moment-thumb/cancel", r -> thumb(s, r, false));
        s.post("/api/moment-comment/add", r -> {
            Map<String, Object> m = moment(st, r, r.s("momentId"), null);
            if (!Json.bool(m.get("allowComment"))) throw new ApiError(400, "#9000050", "Comments are turned off for this moment");
            String text = ChatRoutes.firstNonBlank(r.s("content"), r.s("text"), r.s("comment"));
            if (Json.blank(text)) throw new ApiError(400, "#1000406", "Write a comment");
            String parent = r.s("commentId");
            Map<String, Object> reply = null;
            if (!Json.blank(parent)) reply = comment(m, parent);
            Map<String, Object> c = Json.obj("id", st.nextId(), "momentId", m.get("id"), "userId", r.uid(), "content", text,
                    "commentId", reply == null ? null : reply.get("id"), "replyUserId", reply == null ? null : reply.get("userId"),
                    "createdAtLong", Store.now());
            c.put("thumbs", Collections.synchronizedList(new ArrayList<String>()));
            comments(m).add(c);
            String to = reply != null ? Json.str(reply.get("userId")) : Json.str(m.get("userId"));
            event(s, "comment", r.uid(), to, m, c);
            if (reply != null && !m.get("userId").equals(to)) event(s, "comment", r.uid(), Json.str(m.get("userId")), m, c);
            return commentView(st, c, r.uid());
        });
        s.post("/api/moment-comment/delete", r -> {
            String id = ChatRoutes.firstNonBlank(r.s("commentId"), r.s("id"));
            for (Map<String, Object> m : st.moments.values()) {
                Map<String, Object> c = null;
                synchronized (comments(m)) { for (Map<String, Object> x : comments(m)) if (Json.str(x.get("id")).equals(id)) c = x; }
                if (c == null) continue;
                if (!r.uid().equals(c.get("userId")) && !r.uid().equals(m.get("userId"))) throw new ApiError(400, "#9000050", "You can only delete your own comments");
                comments(m).remove(c);
                return Json.obj("code", "OK");
            }
            throw new ApiError(404, "#1000404", "The comment no longer exists");
        });
        for (String kind : new String[]{"thumb", "comment"}) {
            String base = "/api/moment-" + kind + "/query-" + kind + "-list";
            s.get(base, r -> events(st, r, kind, 0, false));
            s.get(base + "-after-id", r -> events(st, r, kind, Json.lng(r.query.get("id"), 0), false));
            s.get(base + "-before-id", r -> events(st, r, kind, Json.lng(r.query.get("id"), Long.MAX_VALUE), true));
        }

        // ================================================================ stickers
        seedStickers(s);
        s.post("/api/sticker-gallery/get", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            synchronized (st.stickers) { for (Map<String, Object> p : st.stickers.values()) out.add(stickerView(st, p, r.uid())); }
            return out;
        });
        s.post("/api/sticker-gallery/getDetail", r -> stickerView(st, sticker(st, r.s("id")), r.uid()));
        s.post("/api/sticker-gallery/getMine", r -> {
            long since = Json.lng(r.map().get("updatedAt"), 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : st.myStickers.getOrDefault(r.uid(), Set.of())) {
                Map<String, Object> p = sticker(st, id);
                if (Json.lng(p.get("updatedAtLong"), 0) >= since) out.add(stickerView(st, p, r.uid()));
            }
            return out;
        });
        s.post("/api/sticker-gallery/add", r -> {
            Map<String, Object> p = sticker(st, r.s("id"));
            st.myStickers.computeIfAbsent(r.uid(), k -> ConcurrentHashMap.newKeySet()).add(r.s("id"));
            p.put("downCount", Json.lng(p.get("downCount"), 0) + 1);
            hub.toUser(r.uid(), 1100, Json.obj("stickerId", r.s("id")));
            return Map.of("code", "OK", "id", r.s("id"));
        });
        s.post("/api/sticker-gallery/remove", r -> {
            Set<String> mine = st.myStickers.get(r.uid());
            if (mine == null || !mine.remove(r.s("id"))) throw new ApiError(400, "#1000404", "Not in your stickers");
            hub.toUser(r.uid(), 1101, Json.obj("stickerId", r.s("id")));
            return Map.of("code", "OK", "id", r.s("id"));
        });
        s.post("/api/sticker-gallery/isNewest", r -> {
            long since = Json.lng(r.map().get("createdAt"), 0), max = 0;
            synchronized (st.stickers) { for (Map<String, Object> p : st.stickers.values()) max = Math.max(max, Json.lng(p.get("createdAtLong"), 0)); }
            return Json.obj("isNewest", max <= since, "hasNew", max > since, "createdAt", max);
        });

        // ================================================================ files (the S3 stand-in) and uploads
        s.pub("PUT", "/files/{key*}", r -> {
            // S3's PutObject answers with an empty body and the ETag in a response header. This
            // PUT instead stores the raw bytes under the key as given, keeps any content type
            // sent, and answers with a JSON body of key, url and size.
            st.files.put(r.vars.get("key"), r.raw);
            String ct = r.header("content-type");
            if (ct != null) st.fileTypes.put(r.vars.get("key"), ct);
            return Json.obj("key", r.vars.get("key"), "url", s.baseUrl() + "files/" + r.vars.get("key"), "size", r.raw.length);
        });
        s.pub("GET", "/files/{key*}", r -> fileReply(st, r));
        s.pub("DELETE", "/files/{key*}", r -> {
            String key = r.vars.get("key");
            int n = st.files.remove(key) != null ? 1 : 0;
            // S3's DeleteObject removes one exact key and answers 204 with no body. Here a key
            // ending in "/" also removes every stored key with that prefix. The JSON reply's
            // "deleted" adds at most 1 for the whole prefix removal, however many keys went.
            if (key.endsWith("/")) n += st.files.keySet().removeIf(k -> k.startsWith(key)) ? 1 : 0;
            return Json.obj("code", "OK", "deleted", n);
        });
        s.pub("GET", "/stub/files", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String prefix = r.query.getOrDefault("prefix", "");
            for (Map.Entry<String, byte[]> e : st.files.entrySet()) if (e.getKey().startsWith(prefix)) out.add(Json.obj("key", e.getKey(), "size", e.getValue().length));
            return out;
        });
        s.post("/api/file/default/upload", r -> {
            String key = "upload/" + r.uid() + "/" + UUID.randomUUID() + ChatRoutes.firstNonBlank(extension(r.s("fileName")), "");
            return Json.obj("file", s.baseUrl() + "files/" + key, "privates", key, "admin", "0");
        });
        s.post("/api/chat/chat/file/upload", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Part p : multipart(r)) {
                if (p.filename == null) continue;
                String key = "chatFile/" + r.uid() + "/" + UUID.randomUUID() + ChatRoutes.firstNonBlank(extension(p.filename), "");
                st.files.put(key, p.data);
                if (p.type != null) st.fileTypes.put(key, p.type);
                out.put(p.name, s.baseUrl() + "files/" + key);
                out.put(p.name + "Key", key);
            }
            if (out.isEmpty()) throw new ApiError(400, "#1000406", "No file in the request");
            return out;
        });

        // ================================================================ hosts, version, feedback, push, short URLs, calls
        s.pub("GET", "/api/system/public/domains", r -> Json.obj("avaible", st.domains != null ? st.domains : List.of(s.baseUrl()),
                "backup", st.backupDomains != null ? st.backupDomains : List.of(s.baseUrl())));
        s.pub("GET", "/api/system/public/check-domain", r -> Json.obj("code", "OK", "time", Store.now()));
        s.pub("GET", "/api/system/public/version", r -> {
            String latest = System.getProperty("stub.latestVersion", "2.3.2");
            String mine = ChatRoutes.firstNonBlank(r.query.get("version"), "0");
            boolean newer = compareVersions(latest, mine) > 0;
            return Json.obj("versionNo", latest, "hasUpdate", newer, "forceUpdate", false, "showEntrance", newer,
                    "sysType", ChatRoutes.firstNonBlank(r.query.get("sysType"), "android"), "updateContent", newer ? "Version " + latest + " is available" : "");
        });
        s.get("/api/feedback/types", r -> {
            String[] names = {"Bug", "Suggestion", "Account", "Other"};
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < names.length; i++) out.add(Json.obj("id", Integer.toString(i + 1), "feedbackContent", names[i], "feedbackFirst", names[i], "status", 1));
            return out;
        });
        s.post("/api/feedback/submit", r -> {
            if (Json.blank(r.s("content"))) throw new ApiError(400, "#1000406", "Please describe the problem");
            Map<String, Object> f = r.map();
            f.put("userId", r.uid());
            f.put("id", st.nextId());
            f.put("kind", "feedback");
            st.reports.add(f);
            return Json.obj("code", "OK", "id", f.get("id"));
        });
        s.post("/api/push/bind", r -> {
            r.user.put("pushClientId", r.s("clientId"));
            return Json.obj("code", "OK");
        });
        s.post("/api/push/unbind", r -> {
            boolean had = r.s("clientId") == null || r.s("clientId").equals(r.user.get("pushClientId"));
            if (had) r.user.remove("pushClientId");
            return Json.obj("code", "OK", "unbound", had);
        });
        s.pub("GET", "/shortUrl/short", r -> {
            String url = r.query.get("url");
            if (Json.blank(url)) throw new ApiError(400, "#1000406", "url is required");
            String code = null;
            for (Map.Entry<String, String> e : st.shortUrls.entrySet()) if (e.getValue().equals(url)) code = e.getKey();
            if (code == null) {
                code = Long.toString(st.seq.incrementAndGet(), 36);
                st.shortUrls.put(code, url);
            }
            return Json.obj("lurl", url, "surl", s.baseUrl() + "s/" + code);
        });
        s.pub("GET", "/shortUrl/long", r -> {
            String surl = ChatRoutes.firstNonBlank(r.query.get("surl"), "");
            String url = Store.get(st.shortUrls, surl.substring(surl.lastIndexOf('/') + 1));
            if (url == null) throw new ApiError(404, "#1000404", "Unknown short link");
            return Json.obj("lurl", url, "surl", surl);
        });
        s.pub("GET", "/s/{code}", r -> {
            String url = Store.get(st.shortUrls, r.vars.get("code"));
            if (url == null) throw new ApiError(404, "#1000404", "Unknown short link");
            return new Raw(302, "text/plain", url.getBytes(StandardCharsets.UTF_8)).header("Location", url);
        });
        s.get("/system/admin/getIceServices", r -> {
            String host = System.getProperty("stub.turnHost", "127.0.0.1");
            return List.of(Json.obj("host", host, "port", System.getProperty("stub.turnPort", "3478"), "username", r.uid(),
                    "password", r.token, "backup", "0", "url", "turn:" + host + ":" + System.getProperty("stub.turnPort", "3478") + "?transport=udp"));
        });
        // ---- call sessions (paths of chat/tokbox/TokboxChatApi.java); signalling itself goes over STOMP
        s.post("/api/opentok/chat/accept-chat", r -> {
            String cid = r.s("channelId");
            st.requireMember(cid, r.uid());
            Map<String, Object> call = null;
            for (Map<String, Object> c : st.calls.values()) if (cid.equals(c.get("channelId")) && Json.integer(c.get("status"), 0) == 1) call = c;
            if (call == null) {
                String id = st.nextId();
                call = Json.obj("sessionId", id, "channelId", cid, "userId", r.uid(), "status", 1, "isVideo", Json.bool(r.map().get("isVideo")),
                        "createdAtLong", Store.now());
                st.calls.put(id, call);
            } else {
                call.put("accept", true);
            }
            return callView(st, call, r.uid());
        });
        s.get("/api/opentok/chat/get-mine", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.calls.values())
                if (Json.integer(c.get("status"), 0) == 1 && st.member(Json.str(c.get("channelId")), r.uid()) != null) out.add(callView(st, c, r.uid()));
            return out;
        });
        s.post("/api/opentok/chat/change-chat", r -> {
            Map<String, Object> c = call(r);
            c.put("isVideo", Json.bool(r.map().get("isVideo")));
            hub.toMembers(Json.str(c.get("channelId")), 307, callView(st, c, r.uid()), r.uid());
            return Json.obj("code", "OK");
        });
        s.post("/api/opentok/chat/contract-info", r -> {
            String cid = r.s("channelId");
            st.requireMember(cid, r.uid());
            return callView(st, Json.obj("channelId", cid, "userId", r.uid()), r.uid());
        });
        s.post("/api/opentok/chat/disconnect", r -> {
            Map<String, Object> c = call(r);
            c.put("status", 0);
            c.put("disconnectType", Json.integer(r.map().get("disconnectType"), 0));
            hub.toMembers(Json.str(c.get("channelId")), 305, callView(st, c, r.uid()), r.uid());
            return Json.obj("code", "OK");
        });
        s.pub("POST", "/stub/pc-login-qr", r -> {
            String id = st.newToken();
            st.qrCodes.put(id, Json.obj("qrCodeId", id, "qrType", "PC_LOGIN", "pcOs", ChatRoutes.firstNonBlank(r.s("pcOs"), "win")));
            return Json.obj("code", id);
        });
        s.get("/api/promote-activity/query-activity-entrance-icon", r -> Json.obj("show", false));
        s.pub("GET", "/stub/last-code", r -> {
            String code = st.lastCode(r.query.get("to"));
            if (code == null) throw new ApiError(404, "#1000404", "No code was sent to " + r.query.get("to"));
            return Json.obj("to", r.query.get("to"), "code", code);
        });
    }

    static Map<String, Object> call(Req r) {
        Map<String, Object> c = Store.get(r.store().calls, ChatRoutes.firstNonBlank(r.s("sessionId"), ""));
        if (c == null || r.store().member(Json.str(c.get("channelId")), r.uid()) == null) throw new ApiError(404, "#1000404", "No such call");
        return c;
    }

    /** A TokboxBean: the call session plus the other side of a 1:1 channel. */
    static Map<String, Object> callView(Store st, Map<String, Object> c, String viewer) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        String cid = Json.str(c.get("channelId"));
        for (String u : st.memberIds(cid)) {
            if (u.equals(viewer)) continue;
            Map<String, Object> tu = Store.get(st.users, u);
            out.put("targetUserId", u);
            out.put("targetUser", st.publicUser(tu, viewer));
            out.put("targetUserName", tu.get("nickName"));
            out.put("photoFileId", tu.get("photoFileId"));
            out.put("black", st.blocked(u, viewer));
            break;
        }
        out.put("privateChannel", st.channelView(st.channel(cid), viewer));
        return out;
    }

    // ---------------------------------------------------------------- moments helpers

    static Map<String, Object> moment(Store st, Req r, String id, String alt) {
        Map<String, Object> m = Store.get(st.moments, String.valueOf(ChatRoutes.firstNonBlank(id, alt, "")));
        if (m == null || !canSee(st, m, r.uid())) throw new ApiError(404, "#1000404", "The moment no longer exists");
        return m;
    }

    static List<Map<String, Object>> sorted(Store st) {
        List<Map<String, Object>> all = new ArrayList<>(st.moments.values());
        all.sort((a, b) -> Long.compare(Json.lng(b.get("id"), 0), Json.lng(a.get("id"), 0)));
        return all;
    }

    static boolean isFriend(Store st, String a, String b) {
        Map<String, Object> c = st.contact(a, b);
        return c != null && Json.integer(c.get("status"), 0) == 1;
    }

    static boolean canSee(Store st, Map<String, Object> m, String viewer) {
        String owner = Json.str(m.get("userId"));
        if (owner.equals(viewer)) return true;
        if (st.blocked(owner, viewer)) return false;
        int v = Json.integer(m.get("visible"), 0);
        return v == 0 || (v == 1 && isFriend(st, owner, viewer));
    }

    @SuppressWarnings("unchecked")
    static Set<String> hiddenFor(Map<String, Object> m) { return (Set<String>) m.get("hiddenFor"); }

    @SuppressWarnings("unchecked")
    static List<String> thumbs(Map<String, Object> m) { return (List<String>) m.get("thumbs"); }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> comments(Map<String, Object> m) { return (List<Map<String, Object>>) m.get("comments"); }

    static Map<String, Object> comment(Map<String, Object> m, String id) {
        synchronized (comments(m)) { for (Map<String, Object> c : comments(m)) if (Json.str(c.get("id")).equals(id)) return c; }
        throw new ApiError(404, "#1000404", "The comment no longer exists");
    }

    /** A moment as the app's MomentDetailBean reads it: flat fields, counts, the likers and the comments. */
    static Map<String, Object> momentView(Store st, Map<String, Object> m, String viewer) {
        List<Map<String, Object>> th = new ArrayList<>();
        for (String u : new ArrayList<>(thumbs(m))) if (st.users.containsKey(u)) th.add(Json.obj("userId", u, "user", st.publicUser(Store.get(st.users, u), viewer)));
        List<Map<String, Object>> cs = new ArrayList<>();
        for (Map<String, Object> c : new ArrayList<>(comments(m))) cs.add(commentView(st, c, viewer));
        Map<String, Object> out = Json.without(m, "thumbs", "comments", "hiddenFor", "attachmentInfos");
        List<Map<String, Object>> files = new ArrayList<>();
        if (m.get("attachmentInfos") instanceof List) {
            for (Object a : (List<?>) m.get("attachmentInfos")) {
                Map<String, Object> f = a instanceof Map ? new LinkedHashMap<>((Map<String, Object>) a) : Json.obj("path", Json.str(a));
                f.put("momentId", m.get("id"));
                files.add(f);
            }
        }
        Map<String, Object> u = Store.get(st.users, Json.str(m.get("userId")));
        out.put("momentId", m.get("id"));
        out.put("user", u == null ? null : st.publicUser(u, viewer));
        out.put("momentAttachmentVoList", files);
        out.put("thumbs", th.size());
        out.put("thumb", thumbs(m).contains(viewer));
        out.put("commentCount", cs.size());
        out.put("momentThumbVoList", th);
        out.put("momentCommentVoList", cs);
        return out;
    }

    static Map<String, Object> commentView(Store st, Map<String, Object> c, String viewer) {
        Map<String, Object> out = Json.without(c, "thumbs");
        Map<String, Object> u = Store.get(st.users, Json.str(c.get("userId")));
        if (u != null) out.put("user", st.publicUser(u, viewer));
        Map<String, Object> ru = Store.get(st.users, Json.str(c.get("replyUserId")));
        if (ru != null) out.put("replyUser", st.publicUser(ru, viewer));
        @SuppressWarnings("unchecked") List<String> th = (List<String>) c.get("thumbs");
        out.put("thumbCount", th == null ? 0 : th.size());
        out.put("thumbs", th == null ? 0 : th.size());
        out.put("thumb", th != null && th.contains(viewer));
        out.put("commented", th != null && th.contains(viewer));
        return out;
    }

    static Object thumb(StubServer s, Req r, boolean on) {
        Store st = s.store;
        Map<String, Object> m = moment(st, r, r.s("momentId"), null);
        int type = Json.integer(r.map().get("type"), 1);
        @SuppressWarnings("unchecked")
        List<String> list = type == 2 ? (List<String>) comment(m, r.s("commentId")).get("thumbs") : thumbs(m);
        synchronized (list) {
            if (on && !list.contains(r.uid())) {
                list.add(r.uid());
                String to = type == 2 ? Json.str(comment(m, r.s("commentId")).get("userId")) : Json.str(m.get("userId"));
                event(s, "thumb", r.uid(), to, m, type == 2 ? comment(m, r.s("commentId")) : null);
            } else if (!on && !list.remove(r.uid())) {
                throw new ApiError(400, "#1000404", "Not liked");
            }
        }
        return Json.obj("code", "OK", "thumbCount", list.size());
    }

    /** A like or comment addressed to the owner: kept for the likes/comments lists and pushed as a badge (902 / 901). */
    static void event(StubServer s, String kind, String from, String to, Map<String, Object> m, Map<String, Object> comment) {
        if (from.equals(to)) return;
        // A comment's entry carries the comment's own id (the comment list opens the comment by it).
        Map<String, Object> e = Json.obj("id", comment == null ? s.store.nextId() : comment.get("id"), "kind", kind, "fromUserId", from, "toUserId", to, "momentId", m.get("id"),
                "commentId", comment == null ? null : comment.get("id"), "content", comment == null ? null : comment.get("content"),
                "createdAtLong", Store.now(), "read", false);
        s.store.momentEvents.add(e);
        Map<String, Object> counts = unread(s.store, to);
        s.stomp.toUser(to, kind.equals("thumb") ? 902 : 901, counts);
    }

    static Map<String, Object> unread(Store st, String uid) {
        int thumbsN = 0, commentsN = 0;
        synchronized (st.momentEvents) {
            for (Map<String, Object> e : st.momentEvents) {
                if (!uid.equals(e.get("toUserId")) || Json.bool(e.get("read"))) continue;
                if ("thumb".equals(e.get("kind"))) thumbsN++;
                else commentsN++;
            }
        }
        return Json.obj("thumbUnreadCount", thumbsN, "commentUnreadCount", commentsN, "unreadCount", thumbsN + commentsN);
    }

    static Object events(Store st, Req r, String kind, long id, boolean before) {
        int size = Json.integer(r.query.get("size"), 20);
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all;
        synchronized (st.momentEvents) { all = new ArrayList<>(st.momentEvents); }
        Collections.reverse(all);
        for (Map<String, Object> e : all) {
            long eid = Json.lng(e.get("id"), 0);
            if (!r.uid().equals(e.get("toUserId")) || !kind.equals(e.get("kind")) || (before ? eid >= id : eid <= id)) continue;
            if (out.size() >= size) break;
            Map<String, Object> v = new LinkedHashMap<>(e);
            Map<String, Object> fu = Store.get(st.users, Json.str(e.get("fromUserId")));
            if (fu != null) v.put("user", st.publicUser(fu, r.uid()));
            Map<String, Object> m = Store.get(st.moments, Json.str(e.get("momentId")));
            if (m != null) v.put("momentSummaryVo", momentView(st, m, r.uid()));
            out.add(v);
            e.put("read", true);
        }
        Map<String, Object> page = Json.obj("content", out, "size", out.size(), "last", out.size() < size, "totalElements", out.size());
        return Json.obj(kind.equals("thumb") ? "thumbSummaryVoPage" : "commentSummaryVoPage", page);
    }

    // ---------------------------------------------------------------- stickers helpers

    /** Builds the sticker shop: two packages whose zips (PNG images drawn here) are stored as files. */
    static void seedStickers(StubServer s) {
        Store st = s.store;
        String[][] packs = {{"Colours", "e53935", "43a047", "1e88e5", "fdd835"}, {"Greys", "212121", "616161", "9e9e9e", "e0e0e0"}};
        long t = Store.now();
        for (String[] p : packs) {
            String id = st.nextId();
            List<Map<String, Object>> details = new ArrayList<>();
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(zip)) {
                for (int i = 1; i < p.length; i++) {
                    byte[] png = png(Integer.parseInt(p[i], 16));
                    String name = id + "_" + i + ".png";
                    z.putNextEntry(new ZipEntry(name));
                    z.write(png);
                    z.closeEntry();
                    st.files.put("stickers/" + id + "/" + name, png);
                    String file = "stickers/" + id + "/" + name;
                    details.add(Json.obj("id", id + "_" + i, "uuid", id + "_" + i, "name", name, "url", file, "origPic", file,
                            "thumbnail", file, "packageId", id, "stickerId", id));
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            st.files.put("stickers/" + id + ".zip", zip.toByteArray());
            synchronized (st.stickers) {
                st.stickers.put(id, Json.obj("id", id, "name", p[0], "coverPic", "stickers/" + id + "/" + id + "_1.png",
                        "picZip", "stickers/" + id + ".zip", "quantity", details.size(), "status", 1, "details", details,
                        "createdAtLong", t, "updatedAtLong", t, "createdAt", Store.iso(t), "updatedAt", Store.iso(t), "downCount", 0L));
            }
        }
    }

    /** A 64x64 RGBA PNG of a filled circle in one colour (encoded here: signature, IHDR, IDAT, IEND). */
    static byte[] png(int rgb) throws java.io.IOException {
        int n = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < n; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < n; x++) {
                int dx = x - 32, dy = y - 32;
                boolean in = dx * dx + dy * dy < 900;
                raw.write((rgb >> 16) & 255);
                raw.write((rgb >> 8) & 255);
                raw.write(rgb & 255);
                raw.write(in ? 255 : 0);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) { raw.writeTo(d); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(n).putInt(n).put((byte) 8).put((byte) 6).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static Map<String, Object> sticker(Store st, String id) {
        synchronized (st.stickers) {
            Map<String, Object> p = id == null ? null : st.stickers.get(id);
            if (p == null) throw new ApiError(404, "#1000404", "Sticker package not found");
            return p;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> stickerView(Store st, Map<String, Object> p, String uid) {
        Map<String, Object> out = new LinkedHashMap<>(p);
        String base = st.server.baseUrl() + "files/";
        out.put("picZip", base + p.get("picZip"));
        out.put("coverPic", base + p.get("coverPic"));
        List<Map<String, Object>> details = new ArrayList<>();
        for (Object o : (List<?>) p.get("details")) {
            Map<String, Object> d = new LinkedHashMap<>((Map<String, Object>) o);
            for (String k : new String[]{"url", "origPic", "thumbnail"}) d.put(k, base + d.get(k));
            details.add(d);
        }
        out.put("details", details);
        out.put("added", st.myStickers.getOrDefault(uid, Set.of()).contains(Json.str(p.get("id"))));
        return out;
    }

    // ---------------------------------------------------------------- files helpers

    static Object fileReply(Store st, Req r) {
        String key = r.vars.get("key");
        byte[] data = Store.get(st.files, key);
        // A missing key is thrown as this server's ApiError with a 404, not as S3's XML NoSuchKey
        // error document.
        if (data == null) throw new ApiError(404, "#1000404", "No such file: " + key);
        String type = st.fileTypes.getOrDefault(key, guessType(key));
        String range = r.header("range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", -1);
            long a = ab[0].isEmpty() ? Math.max(0, data.length - Long.parseLong(ab[1])) : Long.parseLong(ab[0]);
            long b = ab[0].isEmpty() || ab[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Long.parseLong(ab[1]));
            if (a >= data.length || a > b) return new Raw(416, type, new byte[0]).header("Content-Range", "bytes */" + data.length);
            byte[] part = java.util.Arrays.copyOfRange(data, (int) a, (int) b + 1);
            return new Raw(206, type, part).header("Content-Range", "bytes " + a + "-" + b + "/" + data.length).header("Accept-Ranges", "bytes");
        }
        // The ETag is the hex of Arrays.hashCode over the bytes, not the MD5 digest that S3
        // returns for an object uploaded in one part.
        return new Raw(200, type, data).header("Accept-Ranges", "bytes").header("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(data)) + "\"");
    }

    static String guessType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".zip")) return "application/zip";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".txt") || k.endsWith(".log")) return "text/plain";
        return "application/octet-stream";
    }

    static String extension(String name) {
        if (name == null || name.lastIndexOf('.') < 0) return null;
        String e = name.substring(name.lastIndexOf('.'));
        return e.matches("\\.[A-Za-z0-9]{1,8}") ? e : null;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Json.lng(x[i].replaceAll("\\D", ""), 0) : 0, q = i < y.length ? Json.lng(y[i].replaceAll("\\D", ""), 0) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name, filename, type;
        byte[] data;
    }

    static List<Part> multipart(Req r) {
        List<Part> parts = new ArrayList<>();
        String ct = String.valueOf(r.header("content-type"));
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return parts;
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] body = r.raw;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-type:")) p.type = line.substring(13).trim();
                if (l.startsWith("content-disposition:")) {
                    for (String kv : line.split(";")) {
                        String t = kv.trim();
                        if (t.startsWith("name=")) p.name = t.substring(5).replace("\"", "");
                        if (t.startsWith("filename=")) p.filename = t.substring(9).replace("\"", "");
                    }
                }
            }
            int dataEnd = next - 2; // CRLF before the delimiter
            p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
