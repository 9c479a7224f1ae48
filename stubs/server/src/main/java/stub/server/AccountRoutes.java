/*
 * STAND-IN backend: account routes of the stand-in server (register / log in by phone or email, codes,
 * passwords, profile and privacy settings, user search, QR, nearby, reports). Paths as in api/UserApi2.java.
 * Code types: phone otpType 1 register, 2 forgot, 7 bind ...; email type 2 register, 3 bind, 4 change,
 * 5 forgot, 9 delete. A code is checked once and turned into an "evidence" that the next call spends.
 */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stub.server.StubServer.ApiError;
import stub.server.StubServer.Req;

final class AccountRoutes {
    private AccountRoutes() {}

    static final String[] USER_FLAGS = {"findByEmail", "findByMoment", "findByNearby", "findByPhone", "findByUsername",
            "friendConfirmation", "recommendContacts"};

    static void register(StubServer s) {
        Store st = s.store;

        // ---- phone: codes
        s.pub("POST", "/api/user/phone/public/send-token", r -> {
            Map<String, Object> in = signedBody(st, r);
            String phone = Json.str(in.get("phone")), code = Json.str(in.get("phoneCode"));
            String type = Json.str(in.getOrDefault("otpType", "1"));
            requirePhone(phone);
            boolean exists = st.userByLogin.containsKey(Store.phoneKey(code, phone));
            if (("1".equals(type) || "7".equals(type)) && exists) throw new ApiError(400, "#9000030", "This phone number is already registered");
            if ("2".equals(type) && !exists) throw new ApiError(400, "#1000404", "This phone number is not registered");
            st.sendCode(Store.phoneKey(code, phone), type, phone, (code == null ? "" : code.replace("+", "")) + phone);
            return Json.obj("phone", phone, "phoneCode", code, "otpType", type, "sent", true);
        });
        s.pub("POST", "/api/user/phone/public/send-otp", r -> {
            Map<String, Object> in = signedBody(st, r);
            String phone = Json.str(in.get("phone")), code = Json.str(in.get("phoneCode"));
            requirePhone(phone);
            if (!st.userByLogin.containsKey(Store.phoneKey(code, phone))) throw new ApiError(400, "#1000404", "This phone number is not registered");
            st.sendCode(Store.phoneKey(code, phone), "login", phone, (code == null ? "" : code.replace("+", "")) + phone);
            return Json.obj("phone", phone, "phoneCode", code, "sent", true);
        });
        s.pub("POST", "/api/user/phone/public/check-code", r -> {
            String key = Store.phoneKey(r.s("phoneCode"), r.s("phone"));
            String type = r.s("otpType") == null ? "1" : r.s("otpType");
            return Json.obj("evidence", st.checkCode(key, type, r.s("validationToken")), "otpType", type);
        });
        s.pub("POST", "/api/user/phone/public/checkExist", r ->
                Json.obj("exist", st.userByLogin.containsKey(Store.phoneKey(r.s("phoneCode"), r.s("phone")))));

        // ---- phone: register / log in / reset
        s.pub("POST", "/api/user/phone/public/register", r -> {
            Map<String, Object> in = r.map();
            String key = Store.phoneKey(r.s("phoneCode"), r.s("phone"));
            requirePhone(r.s("phone"));
            if (st.userByLogin.containsKey(key)) throw new ApiError(400, "#9000030", "This phone number is already registered");
            st.useEvidence(r.s("evidence"), key);
            requirePassword(r.s("password"));
            Map<String, Object> u = st.newUser(Json.obj("phone", r.s("phone"), "phoneCode", r.s("phoneCode"),
                    "country", in.get("country"), "isoTwo", in.get("isoTwo"), "nickName", nonBlank(r.s("nickName"), "User"),
                    "gender", gender(in.get("gender")), "photoFileId", in.get("photoFileId"), "password", r.s("password"),
                    "inviter", in.get("inviter")));
            st.login(u);
            return userBean(st, u);
        });
        s.pub("POST", "/api/user/phone/public/loginByPassword", r -> {
            String id = Store.get(st.userByLogin, Store.phoneKey(r.s("phoneCode"), r.s("phone")));
            return passwordLogin(st, id, r.s("password"));
        });
        s.pub("POST", "/api/user/phone/public/login", r -> {
            String key = Store.phoneKey(r.s("phoneCode"), r.s("phone"));
            String id = Store.get(st.userByLogin, key);
            if (id == null) throw new ApiError(400, "#1000404", "This phone number is not registered");
            st.checkCode(key, "login", r.s("validationToken"));
            Map<String, Object> u = st.user(id);
            st.login(u);
            return userBean(st, u);
        });
        Handler resetPhone = r -> {
            String key = Store.phoneKey(r.s("phoneCode"), r.s("phone"));
            String id = Store.get(st.userByLogin, key);
            if (id == null) throw new ApiError(400, "#1000404", "This phone number is not registered");
            st.useEvidence(r.s("evidence"), key);
            requirePassword(r.s("newPassword"));
            Map<String, Object> u = st.user(id);
            u.put("password", r.s("newPassword"));
            return r.path.endsWith("reset-userPassword") ? userBean(st, u) : Json.obj("code", "OK");
        };
        s.pub("POST", "/api/user/phone/public/reset-password", resetPhone::handle);
        s.pub("POST", "/api/user/phone/public/reset-userPassword", resetPhone::handle);

        // ---- email
        s.pub("POST", "/api/user-email/public/sendEmail", r -> {
            String email = r.s("email");
            if (Json.blank(email) || !email.contains("@")) throw new ApiError(400, "#1000406", "Please enter a valid email address");
            String type = nonBlank(r.s("type"), "2");
            boolean exists = st.userByLogin.containsKey(Store.emailKey(email));
            if (("2".equals(type) || "3".equals(type) || "4".equals(type)) && exists) throw new ApiError(400, "#9000030", "This email is already registered");
            if (("5".equals(type) || "9".equals(type)) && !exists) throw new ApiError(400, "#1000404", "This email is not registered");
            st.sendCode(Store.emailKey(email), type, email);
            return Json.obj("email", email, "type", type, "sent", true);
        });
        s.pub("POST", "/api/user-email/public/checkValidationToken", r ->
                Json.obj("evidence", st.checkCode(Store.emailKey(r.s("email")), nonBlank(r.s("type"), "2"), r.s("validationToken"))));
        s.pub("POST", "/api/user-email/public/checkExist", r -> Json.obj("exist", st.userByLogin.containsKey(Store.emailKey(r.s("email")))));
        s.pub("POST", "/api/user-email/public/register", r -> {
            String email = r.s("email");
            String key = Store.emailKey(email);
            if (st.userByLogin.containsKey(key)) throw new ApiError(400, "#9000030", "This email is already registered");
            st.useEvidence(r.s("evidence"), key);
            requirePassword(r.s("password"));
            Map<String, Object> in = r.map();
            Map<String, Object> u = st.newUser(Json.obj("email", email.trim(), "nickName", nonBlank(r.s("nickName"), "User"),
                    "gender", gender(in.get("gender")), "photoFileId", in.get("photoFileId"), "password", r.s("password"), "inviter", in.get("inviter")));
            st.login(u);
            return Json.obj("email", email, "user", st.selfUser(u));
        });
        s.pub("POST", "/api/user-email/public/loginByPwd", r -> passwordLogin(st, Store.get(st.userByLogin, Store.emailKey(r.s("email"))), r.s("password")));
        s.pub("POST", "/api/user-email/public/login", r -> {
            String key = Store.emailKey(r.s("email"));
            String id = Store.get(st.userByLogin, key);
            if (id == null) throw new ApiError(400, "#1000404", "This email is not registered");
            st.useEvidence(r.s("evidence"), key);
            Map<String, Object> u = st.user(id);
            st.login(u);
            return userBean(st, u);
        });
        s.pub("POST", "/api/user-email/public/reset-pwd", r -> {
            String key = Store.emailKey(r.s("email"));
            String id = Store.get(st.userByLogin, key);
            if (id == null) throw new ApiError(400, "#1000404", "This email is not registered");
            st.useEvidence(r.s("evidence"), key);
            requirePassword(r.s("newPassword"));
            st.user(id).put("password", r.s("newPassword"));
            return Json.obj("code", "OK");
        });
        s.pub("GET", "/api/user/user/public/code-status/{code}", r -> {
            boolean bound = false;
            for (Map<String, Object> u : st.users.values()) bound |= r.vars.get("code").equals(u.get("inviter"));
            return Json.obj("code", r.vars.get("code"), "bound", bound);
        });

        // ---- session and account
        s.post("/api/user/user/check-token", r -> Json.obj("valid", true, "userId", r.uid()));
        s.get("/api/user/user/get", r -> st.selfUser(r.user));
        s.get("/api/user/user/get-by-id/{id}", r -> {
            Map<String, Object> u = st.publicUser(st.user(r.vars.get("id")), r.uid());
            // a friend's record carries the contact with its private chat (the profile's calls go there)
            if (Json.bool(u.get("isFriend"))) {
                u.put("chatContactDto", Json.obj("chatChannelDto", st.channelView(st.privateChannel(r.uid(), r.vars.get("id")), r.uid())));
            }
            // the groups in common (MUserInfo.chatChannelDtoList: the profile's common-group count and list)
            List<Map<String, Object>> common = new ArrayList<>();
            for (Map<String, Object> c : st.channels.values()) {
                String cid = Json.str(c.get("id"));
                if (Json.integer(c.get("type"), 0) == 2 && Json.integer(c.get("status"), 1) == 1 && st.member(cid, r.uid()) != null
                        && st.member(cid, r.vars.get("id")) != null && !r.uid().equals(r.vars.get("id"))) common.add(st.channelView(c, r.uid()));
            }
            u.put("chatChannelDtoList", common);
            return u;
        });
        s.post("/api/user/user/change-password", r -> {
            String old = Json.str(r.user.get("password"));
            if (old != null && !old.equals(r.s("oldPassword"))) throw new ApiError(400, "#1000406", "The current password is wrong");
            requirePassword(r.s("newPassword"));
            r.user.put("password", r.s("newPassword"));
            return Json.obj("code", "OK");
        });
        s.post("/api/user/user/setPassword", r -> {
            requirePassword(r.s("password"));
            r.user.put("password", r.s("password"));
            return Json.obj("code", "OK");
        });
        Handler deleteAccount = r -> {
            boolean email = r.path.endsWith("email");
            String key = email ? Store.emailKey(Json.str(r.user.get("email"))) : Store.phoneKey(Json.str(r.user.get("phoneCode")), Json.str(r.user.get("phone")));
            st.useEvidence(r.s("evidence"), key);
            String id = r.uid();
            st.users.remove(id);
            st.userByLogin.values().removeIf(id::equals);
            st.tokens.values().removeIf(id::equals);
            return Json.obj("code", "OK");
        };
        s.post("/api/user/user/delete-account-email", deleteAccount::handle);
        s.post("/api/user/user/delete-account-phone", deleteAccount::handle);
        s.post("/api/user/phone/loginStat", r -> Json.obj("code", "OK", "lastLoginAt", r.user.get("lastLoginAt")));
        s.post("/api/user/phone/registerStat", r -> Json.obj("code", "OK", "createdAt", r.user.get("createdAt")));
        s.get("/api/user/user/startUpDevice", r -> Json.obj("deviceType", r.user.getOrDefault("deviceType", "2")));

        // ---- profile fields: each route sets the body's fields on the user and returns the user
        String[][] setters = {
                {"/api/user/user/submit-info", "firstName"}, {"/api/user/user/change", "firstName", "lastName"},
                {"/api/user/user/change-gender", "gender"}, {"/api/user/user/change-photo", "newPhotoId>photoFileId"},
                {"/api/user/user/editNickName", "nickName"}, {"/v1/user/updateUserInfo", "*"},
                {"/api/user/user/showMomentState", "showMoment"}, {"/api/user/user/showPhoneState", "showPhone"},
                {"/api/user/user/showEmailState", "showEmail"}, {"/api/user/user/emailHidden", "emailHidden"},
                {"/api/user/user/inputState", "showInputState ", "showInputState"},
                {"/api/user/user/setScreenContentProtection", "screenContentProtection"},
                {"/api/user/user/change-phone-mute", "phoneMute"},
                {"/api/user/user/setAutoImageDownload", "autoDownloadType>autoImageDownload"},
                {"/api/user/user/setAutoVideoDownload", "autoDownloadType>autoVideoDownload"},
                {"/api/user/user/setAutoFileDownload", "autoDownloadType>autoFileDownload"},
                {"/api/user/user/change-search", "findByEmail", "findByMoment", "findByNearby", "findByPhone", "findByUsername", "friendConfirmation", "recommendContacts"},
        };
        for (String[] set : setters) {
            s.post(set[0], r -> {
                Map<String, Object> in = r.map();
                for (int i = 1; i < set.length; i++) {
                    if (set[i].equals("*")) {
                        for (Map.Entry<String, Object> e : in.entrySet()) if (!PROTECTED.contains(e.getKey())) r.user.put(e.getKey(), e.getValue());
                        continue;
                    }
                    String[] fromTo = set[i].split(">");
                    String to = (fromTo.length > 1 ? fromTo[1] : fromTo[0]).trim();
                    if (in.containsKey(fromTo[0])) r.user.put(to, in.get(fromTo[0]));
                }
                if (in.containsKey("nickName")) r.user.put("nickname", in.get("nickName"));
                if (in.containsKey("gender")) r.user.put("gender", gender(in.get("gender")));
                return st.selfUser(r.user);
            });
        }
        s.post("/api/user/user/change-bcid", r -> {
            String name = r.s("userName");
            if (Json.blank(name) || !name.matches("[A-Za-z][A-Za-z0-9_]{3,31}")) throw new ApiError(400, "#1000406", "ID must start with a letter, 4-32 letters, digits or _");
            for (Map<String, Object> u : st.users.values())
                if (!u.get("id").equals(r.uid()) && name.equalsIgnoreCase(Json.str(u.get("username")))) throw new ApiError(400, "#9000030", "This ID is taken");
            r.user.put("username", name);
            r.user.put("bcId", name);
            r.user.put("usernameEditable", false);
            return st.selfUser(r.user);
        });
        s.post("/api/user/font/sizeSetting", r -> {
            r.user.put("fontSize", r.map().get("fontSize"));
            return Json.obj("fontSize", r.user.get("fontSize"), "userId", r.uid());
        });
        s.post("/api/user/remind/setting", r -> {
            // The whole reminder settings (tones, switches), as the notification screens post them.
            if (r.s("remindType") == null) { r.user.put("remindSettingNewDto", r.map()); return Json.obj("userId", r.uid()); }
            String key = "remind" + r.s("remindType");
            r.user.put(key, Json.integer(r.map().get("status"), 0));
            return Json.obj("remindType", r.map().get("remindType"), "status", r.user.get(key), "userId", r.uid());
        });

        // ---- bind / change phone and email
        s.post("/api/user/phone/bindPhone", r -> bindPhone(st, r, r.s("evidence")));
        s.post("/api/user/phone/change", r -> {
            String key = Store.phoneKey(r.s("phoneCode"), r.s("phone"));
            st.checkCode(key, nonBlank(r.s("otpType"), "7"), r.s("validationToken"));
            return bindPhone(st, r, null);
        });
        Handler bindEmail = r -> {
            String key = Store.emailKey(r.s("email"));
            String other = Store.get(st.userByLogin, key);
            if (other != null && !other.equals(r.uid())) throw new ApiError(400, "#9000030", "This email is already registered");
            st.useEvidence(r.s("evidence"), key);
            String old = Json.str(r.user.get("email"));
            if (old != null) st.userByLogin.remove(Store.emailKey(old));
            r.user.put("email", r.s("email").trim());
            st.userByLogin.put(key, r.uid());
            return Json.obj("code", "OK", "email", r.user.get("email"));
        };
        s.post("/api/user-email/bindEmail", bindEmail::handle);
        s.post("/api/user-email/changeEmail", bindEmail::handle);

        // ---- search users
        s.post("/api/user/user/list-by-keyword", r -> {
            String kw = nonBlank(r.s("keyword"), "").trim();
            Map<String, Object> out = Json.obj();
            for (Map<String, Object> u : st.users.values()) {
                if (u.get("id").equals(r.uid()) || kw.isEmpty()) continue;
                String digits = kw.replaceAll("[^0-9]", "");
                if (Json.bool(u.get("findByPhone")) && u.get("phone") != null && !digits.isEmpty() && (digits.equals(u.get("phone"))
                        || digits.equals(nonBlank(Json.str(u.get("phoneCode")), "").replace("+", "") + u.get("phone"))))
                    out.put("phoneUser", st.publicUser(u, r.uid()));
                if (Json.bool(u.get("findByEmail")) && kw.equalsIgnoreCase(Json.str(u.get("email"))))
                    out.put("emailUser", st.publicUser(u, r.uid()));
                if (Json.bool(u.get("findByUsername")) && kw.equalsIgnoreCase(Json.str(u.get("username"))))
                    out.put("bcIdUser", st.publicUser(u, r.uid()));
            }
            return out;
        });
        s.post("/api/user/user/sendInviteEmail", r -> {
            List<String> sent = new ArrayList<>();
            for (String e : Json.strings(r.body)) if (e.contains("@")) sent.add(e);
            r.user.put("invitedEmails", sent);
            return Json.obj("code", "OK", "count", sent.size());
        });

        // ---- PC client, QR
        s.post("/api/user/user/pc-online-status", r -> Json.obj("pcOnline", Json.bool(r.user.get("pcOnline")), "pcOs", r.user.get("pcOs"), "phoneMute", Json.bool(r.user.get("phoneMute"))));
        s.post("/api/user/user/pc-offline", r -> {
            r.user.put("pcOnline", false);
            s.stomp.toUser(r.uid(), 107, Json.obj("pcOnline", false));
            return Json.obj("code", "OK");
        });
        s.post("/api/user/user/qrLogin", r -> {
            Map<String, Object> q = Store.get(st.qrCodes, nonBlank(r.s("code"), ""));
            if (q == null || !"PC_LOGIN".equals(q.get("qrType"))) throw new ApiError(400, "#1000404", "The QR code has expired");
            r.user.put("pcOnline", true);
            r.user.put("pcOs", q.getOrDefault("pcOs", "win"));
            s.stomp.toUser(r.uid(), 107, Json.obj("pcOnline", true, "pcOs", r.user.get("pcOs")));
            return Json.obj("code", "OK");
        });
        s.post("/api/qr-code/user/{qrType}", r -> {
            String id = UUID.randomUUID().toString().replace("-", "");
            String type = r.vars.get("qrType");
            st.qrCodes.put(id, Json.obj("qrCodeId", id, "qrType", type, "userId", r.uid()));
            return Json.obj("qrCodeId", id, "qrType", type, "qrUrl", s.baseUrl() + "qr?type=1&qr=" + id);
        });
        s.get("/api/qr-code/info/{qrId}", r -> {
            Map<String, Object> q = Store.get(st.qrCodes, r.vars.get("qrId"));
            if (q == null) throw new ApiError(404, "#1000404", "The QR code has expired");
            Map<String, Object> out = Json.obj("qrType", q.get("qrType"));
            if (q.get("userId") != null && !"PC_LOGIN".equals(q.get("qrType"))) out.put("user", st.publicUser(st.user(Json.str(q.get("userId"))), r.uid()));
            if (q.get("channelId") != null) out.put("channel", st.channelView(st.channel(Json.str(q.get("channelId"))), r.uid()));
            return out;
        });
        s.post("/api/user/user/scan-code", r -> {
            Map<String, Object> q = Store.get(st.qrCodes, nonBlank(r.s("code"), ""));
            if (q == null) throw new ApiError(404, "#1000404", "The QR code has expired");
            return Json.obj("code", "OK", "qrType", q.get("qrType"), "userId", q.get("userId"), "channelId", q.get("channelId"));
        });

        // ---- nearby
        s.post("/api/user/location/save", r -> {
            st.locations.put(r.uid(), Json.obj("latitude", r.map().get("latitude"), "longitude", r.map().get("longitude"), "at", Store.now()));
            return Json.obj("code", "OK");
        });
        s.get("/api/user/location/remove", r -> {
            st.locations.remove(r.uid());
            return Json.obj("code", "OK");
        });
        s.get("/api/user/location/search", r -> {
            double lat = dbl(r.query.get("latitude")), lng = dbl(r.query.get("longitude"));
            String gender = r.query.get("gender");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> e : st.locations.entrySet()) {
                if (e.getKey().equals(r.uid()) || !st.users.containsKey(e.getKey())) continue;
                Map<String, Object> u = Store.get(st.users, e.getKey());
                if (!Json.bool(u.get("findByNearby"))) continue;
                if (!Json.blank(gender) && !"0".equals(gender) && !gender.equals(Json.str(u.get("gender")))) continue;
                double d = distanceM(lat, lng, dbl(e.getValue().get("latitude")), dbl(e.getValue().get("longitude")));
                out.add(Json.obj("user", st.publicUser(u, r.uid()), "userId", e.getKey(), "digit", Math.round(d)));
            }
            out.sort((a, b) -> Long.compare(Json.lng(a.get("digit"), 0), Json.lng(b.get("digit"), 0)));
            int size = Json.integer(r.query.get("size"), 200);
            return Json.obj("content", out.subList(0, Math.min(size, out.size())));
        });

        // ---- places for the location picker: around a point, or matching a keyword; nearest first
        s.get("/api/map/nearby", r -> places(dbl(r.query.get("latitude")), dbl(r.query.get("longitude")), null));
        s.get("/api/map/geocode", r -> places(dbl(r.query.get("latitude")), dbl(r.query.get("longitude")), r.query.get("keyword")));

        // ---- reports (user / group / moment)
        for (String area : new String[]{"/api/user/complaint", "/api/group/complaint", "/api/moment/complaint"}) {
            s.route("GET", area + "/getComplaintTypes", true, r -> complaintTypes());
            s.route("POST", area + "/getComplaintTypes", true, r -> complaintTypes());
            s.post(area + "/addComplaint", r -> {
                Map<String, Object> rep = r.map();
                rep.put("reporterId", r.uid());
                rep.put("area", area);
                rep.put("id", st.nextId());
                st.reports.add(rep);
                // Process mode 2: the reporter blocks the reported user as well.
                if (Json.integer(rep.get("processMode"), 1) == 2 && !Json.blank(Json.str(rep.get("respondentUserId"))))
                    st.blacklist.computeIfAbsent(r.uid(), k -> new ConcurrentHashMap<>()).put(Json.str(rep.get("respondentUserId")), Store.now());
                return Json.obj("code", "OK", "id", rep.get("id"));
            });
        }
        s.post("api/user/user/addAppLogUploadRecord", r -> Json.obj("code", "OK"));
        s.post("/api/user/user/addAppLogUploadRecord", r -> {
            Map<String, Object> rec = r.map();
            rec.put("userId", r.uid());
            st.reports.add(rec);
            return Json.obj("code", "OK");
        });
    }

    interface Handler extends StubServer.Handler {}

    static final Set<String> PROTECTED = Set.of("id", "password", "authKey", "phone", "phoneCode", "email", "username", "bcId");

    static List<Map<String, Object>> complaintTypes() {
        String[] names = {"Spam", "Fraud", "Harassment", "Inappropriate content", "Other"};
        List<Map<String, Object>> out = new ArrayList<>();
        String[][] details = {{"Advertising", "Unwanted messages"}, {"Asks for money", "Poses as someone else"},
                {"Insults", "Threats"}, {"Violence", "Adult content"}, {"Something else"}};
        for (int i = 0; i < names.length; i++) {
            // Each reason with its sub-reasons; a sub-reason that can lead to a block opens the detail step.
            List<Map<String, Object>> subs = new ArrayList<>();
            for (int j = 0; j < details[i].length; j++)
                subs.add(Json.obj("subType", (i + 1) * 10 + j, "subTypeDesc", details[i][j], "needProve", true,
                        "canCommitToBctalk", true, "canAddToBlack", j == 1));
            out.add(Json.obj("id", i + 1, "type", i + 1, "name", names[i], "desc", names[i], "subType", i + 1,
                    "subTitle", subs.size() > 1 ? "What kind of " + names[i].toLowerCase() + "?" : "", "subTypes", subs));
        }
        return out;
    }

    /** The app sends MALE / FEMALE and reads the stored gender back as M / F. */
    static Object gender(Object g) {
        return "MALE".equals(g) ? "M" : "FEMALE".equals(g) ? "F" : g;
    }

    static Object bindPhone(Store st, Req r, String evidence) {
        String key = Store.phoneKey(r.s("phoneCode"), r.s("phone"));
        String other = Store.get(st.userByLogin, key);
        if (other != null && !other.equals(r.uid())) throw new ApiError(400, "#9000030", "This phone number is already registered");
        if (evidence != null) st.useEvidence(evidence, key);
        String old = Json.str(r.user.get("phone"));
        if (old != null) st.userByLogin.remove(Store.phoneKey(Json.str(r.user.get("phoneCode")), old));
        r.user.put("phone", r.s("phone"));
        r.user.put("phoneCode", r.s("phoneCode"));
        if (r.s("country") != null) r.user.put("country", r.s("country"));
        st.userByLogin.put(key, r.uid());
        return Json.obj("code", "OK", "phone", r.s("phone"));
    }

    static Map<String, Object> passwordLogin(Store st, String id, String password) {
        Map<String, Object> u = id == null ? null : Store.get(st.users, id);
        if (u == null || password == null || !password.equals(u.get("password"))) {
            throw new ApiError(400, "#1000406", "Incorrect account or password");
        }
        st.login(u);
        return userBean(st, u);
    }

    static Map<String, Object> userBean(Store st, Map<String, Object> u) {
        return Json.obj("user", st.selfUser(u), "phone", u.get("phone"), "phoneCode", u.get("phoneCode"), "userRemindList", new ArrayList<>());
    }

    static void requirePhone(String phone) {
        if (Json.blank(phone) || phone.replaceAll("[^0-9]", "").length() < 5) throw new ApiError(400, "#1000406", "Please enter a valid phone number");
    }

    static void requirePassword(String p) {
        if (p == null || p.length() < 6) throw new ApiError(400, "#1000406", "The password must have at least 6 characters");
    }

    static String nonBlank(String s, String dflt) { return Json.blank(s) ? dflt : s; }

    static double dbl(Object o) {
        try { return o == null ? 0 : Double.parseDouble(Json.str(o)); } catch (NumberFormatException e) { return 0; }
    }

    /** The stand-in's own place data: name, address, latitude, longitude, time zone. */
    static final String[][] PLACES = {
            {"Louvre Museum", "Rue de Rivoli, 75001 Paris", "48.8606", "2.3376", "Europe/Paris"},
            {"Notre-Dame de Paris", "6 Parvis Notre-Dame, 75004 Paris", "48.8530", "2.3499", "Europe/Paris"},
            {"Hotel de Ville", "Place de l'Hotel de Ville, 75004 Paris", "48.8566", "2.3522", "Europe/Paris"},
            {"Centre Pompidou", "Place Georges-Pompidou, 75004 Paris", "48.8607", "2.3522", "Europe/Paris"},
            {"Eiffel Tower", "Champ de Mars, 75007 Paris", "48.8584", "2.2945", "Europe/Paris"},
            {"Brandenburg Gate", "Pariser Platz, 10117 Berlin", "52.5163", "13.3777", "Europe/Berlin"},
            {"Big Ben", "Westminster, London SW1A 0AA", "51.5007", "-0.1246", "Europe/London"},
            {"Times Square", "Manhattan, New York, NY 10036", "40.7580", "-73.9855", "America/New_York"},
            {"Tokyo Tower", "4-2-8 Shibakoen, Minato, Tokyo", "35.6586", "139.7454", "Asia/Tokyo"},
            {"Sydney Opera House", "Bennelong Point, Sydney NSW 2000", "-33.8568", "151.2153", "Australia/Sydney"},
    };

    static List<Map<String, Object>> places(double lat, double lng, String keyword) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] p : PLACES) {
            if (keyword != null && !(p[0] + " " + p[1]).toLowerCase().contains(keyword.trim().toLowerCase())) continue;
            long d = Math.round(distanceM(lat, lng, Double.parseDouble(p[2]), Double.parseDouble(p[3])));
            out.add(Json.obj("address", p[1], "geonames", p[0], "latitude", p[2], "longitude", p[3], "timezone", p[4], "distance", String.valueOf(d)));
        }
        out.sort((a, b) -> Long.compare(Long.parseLong((String) a.get("distance")), Long.parseLong((String) b.get("distance"))));
        return out.subList(0, Math.min(20, out.size()));
    }

    static double distanceM(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The signed body of send-token / send-otp: {timestamp, data = AES/ECB/PKCS5(json) in Base64,
     * signature = md5(timestamp + data + md5Key)}. With keys set (setSigningKeys or -Dstub.aesKey / -Dstub.md5Key)
     * the signature is checked and data decrypted; a plain JSON body is accepted as well.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> signedBody(Store st, Req r) throws Exception {
        Map<String, Object> in = r.map();
        Object data = in.get("data");
        if (!(data instanceof String) || in.get("signature") == null) return in;
        String ts = Json.str(in.get("timestamp"));
        if (st.md5Key != null) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest((ts + data + st.md5Key).getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            if (!hex.toString().equalsIgnoreCase(Json.str(in.get("signature")))) throw new ApiError(400, "#1000406", "Bad signature");
        }
        String json = (String) data;
        if (st.aesKey != null) {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(st.aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
            json = new String(c.doFinal(Base64.getMimeDecoder().decode(json)), StandardCharsets.UTF_8);
        }
        Object o = StubServer.GSON.fromJson(json, Object.class);
        if (!(o instanceof Map)) throw new ApiError(400, "#1000406", "Bad request data");
        Map<String, Object> out = (Map<String, Object>) o;
        if (out.get("data") instanceof String && out.get("otpType") == null) out.put("otpType", out.get("data"));
        return out;
    }
}
