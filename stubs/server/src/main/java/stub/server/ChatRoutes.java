/*
 * STAND-IN backend: chat routes of the stand-in server: contacts, conversations (channels), groups and
 * members (paths of chatapi/ChatApi.java), messages and favourites. Paths the tree has no Retrofit method for
 * are chosen here and the app's missing facades use the same ones:
 *   contacts      GET  /api/contact/list?page&size            POST /api/contact/add {userId, greeting, source, displayName}
 *                 POST /api/contact/accept {userId}            GET  /api/contact/info?userId   GET /api/contact/status?userId
 *                 POST /api/contact/remark {channelId, targetUserId, remark}   POST /api/contact/delete {userId}
 *                 POST /api/contact/clear-notify {userId}      POST /api/contact/sync [ {phone, phoneCode, name} ]
 *                 POST /api/contact/blacklist/add|remove {userId}   GET /api/contact/blacklist -> {blacklists:[{user, blockTimeLong}], count}
 *   conversations POST /api/chat/channel/heads {sinceTime}     GET  /api/chat/channel/conversation?channelId
 *                 POST /api/chat/channel/private {userId}      GET  /api/chat/channel/setting?channelId
 *                 POST /api/chat/channel/mute {channelIds|channelId, mute}   POST /api/chat/channel/sticky {channelId, stickyOnTop}
 *                 POST /api/chat/channel/archive {channelIds, archive}       POST /api/chat/channel/hide {channelIds}
 *                 POST /api/chat/channel/destruct {channelId, burnAfterRead, destructType, needClick} POST /api/chat/channel/clear {channelId}
 *   messages      POST /api/chat/message/send (a MyMessage; also STOMP SEND /message/send)
 *                 GET  /api/chat/message/list?channelId&fromId&direction=after|before&page&size  -> {chats:{content:[..]}}
 *                 GET  /api/chat/message/sync?channelId&id&size -> {statusCode, statusCodeValue, data:[..]}
 *                 POST /api/chat/message/read {channelId, chatId}   POST /api/chat/message/received {chatId}
 *                 POST /api/chat/message/recall {channelId, ids}    POST /api/chat/message/delete {channelId, ids, level 1 me / 2 all}
 *   robots        GET  /api/chat/robot/list?channelId -> {robots:[..]}     POST /api/chat/robot/create {channelId, robotName, robotLogo, needSign}
 *                 (robot status 10 = in the group, 0 = removed, as the app filters them)
 *                 POST /api/chat/robot/update {id, robotName|robotRemark|robotLogo|pushStatus|needSign}
 *                 POST /api/chat/robot/refresh-key {id, key: access|api}       POST /api/chat/robot/remove {id}
 *                 POST /api/robot/public/send?access_key=..  {text} (the webhook: posts into the robot's group)
 *   favourites    POST /api/chat/collect/add {channelId, messageIds, groupName, nickName}
 *                 POST /api/chat/collect/list {page, size}         POST /api/chat/collect/delete {ids}
 * Socket pushes: 201/202 subscribe/unsubscribe a channel, 203 burn-after-read, 204 join requests, 206 deleted,
 * 208 history cleared, 301 new message, 303/314 deleted/recalled, 313 read, 317 archive, 331 received,
 * 610 hide members' info, 102/104 friend request / added.
 */
package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stub.server.StubServer.ApiError;
import stub.server.StubServer.Req;

final class ChatRoutes {
    private ChatRoutes() {}

    /** Fields of a MyMessage the server keeps from the sender's copy. */
    static final String[] MESSAGE_FIELDS = {"localId", "tempKey", "uuid", "type", "style", "message", "fileName", "fileSize",
            "fileWidth", "fileHeight", "thumbnail", "aitInfo", "altInfo", "altMessage", "sourceChatId", "destructSeconds", "destruct",
            "forwardedUserId", "shareText", "batchNo", "addedMessage", "senderType", "needClick", "original", "operated", "operators"};

    static void register(StubServer s) {
        Store st = s.store;
        StompHub hub = s.stomp;

        // ================================================================ contacts
        s.get("/api/contact/list", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : st.contactsOf(r.uid()).values()) if (Json.integer(c.get("status"), 0) == 1) all.add(contentView(st, c, r.uid()));
            all.sort(Comparator.comparing(m -> String.valueOf(m.get("targetUserName")).toLowerCase()));
            return Json.obj("chatContactDtos", Json.page(all, Json.integer(r.query.get("page"), 0), Json.integer(r.query.get("size"), 10000)));
        });
        s.get("/api/contact/requests", r -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> c : st.contactsOf(r.uid()).values()) if (Json.integer(c.get("status"), 0) == 2) all.add(contentView(st, c, r.uid()));
            return all;
        });
        s.post("/api/contact/add", r -> {
            String target = firstNonBlank(r.s("userId"), r.s("targetUserId"));
            Map<String, Object> tu = st.user(target);
            if (target.equals(r.uid())) throw new ApiError(400, "#1000406", "You cannot add yourself");
            if (st.blocked(target, r.uid())) throw new ApiError(400, "#3000402", "The user does not accept your request");
            Map<String, Object> mine = contactRow(st, r.uid(), target);
            Map<String, Object> theirs = contactRow(st, target, r.uid());
            mine.put("addedFrom", Json.integer(r.map().get("source"), 0));
            if (!Json.blank(r.s("displayName"))) mine.put("remark", r.s("displayName"));
            mine.put("greeting", r.s("greeting"));
            boolean theyAsked = Json.integer(mine.get("status"), 0) == 2;
            boolean alreadyFriends = Json.integer(theirs.get("status"), 0) == 1;
            if (Json.bool(tu.get("friendConfirmation")) && !theyAsked && !alreadyFriends) {
                mine.put("status", 0);
                if (Json.integer(theirs.get("status"), 0) != 1) theirs.put("status", 2);
                theirs.put("contactNotify", true);
                theirs.put("greeting", r.s("greeting"));
                hub.toUser(target, 102, contentView(st, theirs, target));
            } else {
                befriend(st, hub, r.uid(), target);
            }
            return contentView(st, mine, r.uid());
        });
        s.post("/api/contact/accept", r -> {
            String target = firstNonBlank(r.s("userId"), r.s("targetUserId"));
            Map<String, Object> mine = st.contact(r.uid(), target);
            if (mine == null || Json.integer(mine.get("status"), 0) != 2) throw new ApiError(400, "#1000404", "No friend request from this user");
            befriend(st, hub, r.uid(), target);
            return contentView(st, mine, r.uid());
        });
        s.get("/api/contact/info", r -> {
            Map<String, Object> u = st.publicUser(st.user(r.query.get("userId")), r.uid());
            Map<String, Object> c = st.contact(r.uid(), r.query.get("userId"));
            if (c != null) u.put("chatContactDto", contentView(st, c, r.uid()));
            u.put("blocked", st.blocked(r.uid(), r.query.get("userId")));
            return u;
        });
        s.get("/api/contact/status", r -> {
            String target = r.query.get("userId");
            Map<String, Object> c = st.contact(r.uid(), target);
            return Json.obj("userId", target, "status", c == null ? -1 : c.get("status"), "isFriend", c != null && Json.integer(c.get("status"), 0) == 1,
                    "blocked", st.blocked(r.uid(), target), "contactNotify", c != null && Json.bool(c.get("contactNotify")), "online", hub.online(target));
        });
        s.post("/api/contact/clear-notify", r -> {
            Map<String, Object> c = st.contact(r.uid(), r.s("userId"));
            if (c != null) c.put("contactNotify", false);
            return Json.obj("code", "OK");
        });
        s.post("/api/contact/remark", r -> {
            String target = r.s("targetUserId");
            st.user(target);
            Map<String, Object> c = contactRow(st, r.uid(), target);
            c.put("remark", r.s("remark"));
            c.put("updatedAtLong", Store.now());
            return Json.obj("channelId", r.s("channelId"), "targetUserId", target, "remark", r.s("remark"));
        });
        s.post("/api/contact/delete", r -> {
            String target = r.s("userId");
            st.contactsOf(r.uid()).remove(target);
            Map<String, Object> theirs = st.contact(target, r.uid());
            if (theirs != null) theirs.put("status", 3);
            return Json.obj("code", "OK");
        });
        s.post("/api/contact/blacklist/add", r -> {
            st.user(r.s("userId"));
            st.blacklist.computeIfAbsent(r.uid(), k -> new ConcurrentHashMap<>()).put(r.s("userId"), Store.now());
            return Json.obj("code", "OK");
        });
        s.post("/api/contact/blacklist/remove", r -> {
            Map<String, Long> b = st.blacklist.get(r.uid());
            if (b == null || b.remove(r.s("userId")) == null) throw new ApiError(400, "#1000404", "The user is not on your block list");
            return Json.obj("code", "OK");
        });
        s.get("/api/contact/blacklist", r -> {
            // The app's BlackListBean: each blocked user with the block time, and the count.
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, Long> e : st.blacklist.getOrDefault(r.uid(), Map.of()).entrySet())
                if (st.users.containsKey(e.getKey())) out.add(Json.obj("user", st.publicUser(Store.get(st.users, e.getKey()), r.uid()), "blockTimeLong", e.getValue()));
            return Json.obj("blacklists", out, "count", out.size());
        });
        s.post("/api/contact/sync", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Object body = r.body instanceof Map ? ((Map<?, ?>) r.body).get("contacts") : r.body;
            if (!(body instanceof List)) return out;
            for (Object o : (List<?>) body) {
                if (!(o instanceof Map)) continue;
                Map<?, ?> e = (Map<?, ?>) o;
                String phone = Json.str(e.get("phone"));
                if (phone == null) continue;
                String digits = phone.replaceAll("[^0-9]", "");
                // The app's row (ContactSyncBean): contactType 0 not registered, 1 registered, 2 already a friend.
                Map<String, Object> row = Json.obj("phone", phone, "name", e.get("name"), "remark", ChatRoutes.firstNonBlank(Json.str(e.get("remark")), Json.str(e.get("name")), phone), "contactType", 0);
                for (Map<String, Object> u : st.users.values()) {
                    String full = Json.str(u.get("phoneCode")) == null ? "" : Json.str(u.get("phoneCode")).replace("+", "") + u.get("phone");
                    if (u.get("phone") == null || u.get("id").equals(r.uid()) || !Json.bool(u.get("findByPhone"))) continue;
                    if (digits.equals(u.get("phone")) || digits.equals(full)) {
                        Map<String, Object> c = st.contact(r.uid(), Json.str(u.get("id")));
                        boolean friend = c != null && Json.integer(c.get("status"), 0) == 1;
                        row.putAll(Json.obj("user", st.publicUser(u, r.uid()), "targetUser", st.publicUser(u, r.uid()),
                                "userId", u.get("id"), "isFriend", friend, "contactType", friend ? 2 : 1));
                    }
                }
                out.add(row);
            }
            return out;
        });

        // ================================================================ conversations
        s.post("/api/chat/channel/heads", r -> {
            long since = Json.lng(r.map().get("sinceTime"), 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (String cid : st.channelsOf(r.uid())) {
                Map<String, Object> p = st.member(cid, r.uid());
                if (p == null || Json.bool(p.get("hidden"))) continue;
                Map<String, Object> conv = conversation(st, cid, r.uid());
                if (Json.lng(conv.get("updatedAtLong"), 0) >= since) out.add(conv);
            }
            out.sort((a, b) -> Long.compare(Json.lng(b.get("updatedAtLong"), 0), Json.lng(a.get("updatedAtLong"), 0)));
            return Json.obj("heads", Json.obj("content", out));
        });
        s.get("/api/chat/channel/conversation", r -> {
            String cid = firstNonBlank(r.query.get("channelId"), r.query.get("id"));
            st.requireMember(cid, r.uid());
            return conversation(st, cid, r.uid());
        });
        s.post("/api/chat/channel/private", r -> {
            String target = firstNonBlank(r.s("userId"), r.s("targetUserId"));
            st.user(target);
            if (st.blocked(target, r.uid())) throw new ApiError(400, "#3000402", "The user does not accept your messages");
            Map<String, Object> c = st.privateChannel(r.uid(), target);
            String cid = Json.str(c.get("id"));
            st.membersOf(cid).get(r.uid()).put("hidden", false);
            hub.toUser(r.uid(), 201, Json.obj("channelId", cid));
            return st.channelView(c, r.uid());
        });
        // A secret chat (type 5) with one user: the open one between the two, else a new one; both are told (201).
        s.post("/api/chat/channel/secret", r -> {
            String target = firstNonBlank(r.s("userId"), r.s("targetUserId"));
            st.user(target);
            if (st.blocked(target, r.uid())) throw new ApiError(400, "#3000402", "The user does not accept your messages");
            Map<String, Object> c = null;
            for (Map<String, Object> x : st.channels.values()) {
                List<String> ids = st.memberIds(Json.str(x.get("id")));
                if (Json.integer(x.get("type"), 0) == 5 && ids.size() == 2 && ids.contains(r.uid()) && ids.contains(target)) c = x;
            }
            if (c == null) {
                c = st.newChannel(5, "", r.uid());
                st.addMember(Json.str(c.get("id")), r.uid(), false);
                st.addMember(Json.str(c.get("id")), target, false);
            }
            for (String u : List.of(r.uid(), target)) hub.toUser(u, 201, Json.obj("channelId", c.get("id")));
            return st.channelView(c, r.uid());
        });
        s.get("/api/chat/channel/setting", r -> {
            String cid = r.query.get("channelId");
            Map<String, Object> p = st.requireMember(cid, r.uid());
            return Json.obj("channelId", cid, "muteNotifications", Json.bool(p.get("muteNotifications")), "stickyOnTop", Json.bool(p.get("stickyOnTop")),
                    "messageArchive", Json.bool(p.get("messageArchive")), "destructType", st.channel(cid).get("destructType"));
        });
        s.post("/api/chat/channel/mute", r -> {
            boolean mute = Json.bool(firstNonNull(r.map().get("mute"), r.map().get("muteNotifications")));
            List<String> ids = ids(r, "channelIds", "channelId");
            for (String cid : ids) st.requireMember(cid, r.uid()).put("muteNotifications", mute);
            return Json.obj("channelId", ids.isEmpty() ? null : ids.get(0), "channelIds", ids, "muteNotifications", mute);
        });
        s.post("/api/chat/channel/sticky", r -> {
            boolean on = Json.bool(firstNonNull(r.map().get("stickyOnTop"), r.map().get("sticky")));
            List<String> ids = ids(r, "channelIds", "channelId");
            for (String cid : ids) {
                Map<String, Object> p = st.requireMember(cid, r.uid());
                p.put("stickyOnTop", on);
                p.put("stickyOnTopAtLong", on ? Store.now() : 0);
            }
            return Json.obj("channelIds", ids, "stickyOnTop", on);
        });
        s.post("/api/chat/channel/archive", r -> {
            boolean on = Json.bool(firstNonNull(r.map().get("archive"), r.map().get("messageArchive")));
            List<String> ids = ids(r, "channelIds", "channelId");
            for (String cid : ids) st.requireMember(cid, r.uid()).put("messageArchive", on);
            hub.toUser(r.uid(), 317, Json.obj("messageArchive", on, "channelIds", ids));
            return Json.obj("channelIds", ids, "messageArchive", on);
        });
        s.post("/api/chat/channel/hide", r -> {
            List<String> ids = ids(r, "channelIds", "channelId");
            for (String cid : ids) {
                Map<String, Object> p = st.requireMember(cid, r.uid());
                p.put("hidden", true);
                if (Json.bool(r.map().get("deleteLocalHistory"))) p.put("clearedBefore", lastId(st, cid));
                hub.toUser(r.uid(), 206, Json.obj("channelId", cid));
            }
            return Json.obj("channelIds", ids);
        });
        s.post("/api/chat/channel/destruct", r -> destruct(s, r));
        s.post("/api/chat/channel/clear", r -> {
            String cid = r.s("channelId");
            Map<String, Object> p = st.requireMember(cid, r.uid());
            long last = lastId(st, cid);
            p.put("clearedBefore", last);
            hub.toUser(r.uid(), 208, Json.obj("channelId", cid, "chatId", Long.toString(last)));
            return Json.obj("channelId", cid, "chatId", Long.toString(last));
        });

        // ================================================================ groups (paths of chatapi/ChatApi.java)
        s.post("/api/chat/channel/group/create", r -> {
            List<String> ids = ids(r, "userIds", "participants");
            String name = firstNonBlank(r.s("name"), r.s("groupName"), r.s("channelName"));
            Map<String, Object> c = st.newChannel(2, name == null ? "" : name, r.uid());
            String cid = Json.str(c.get("id"));
            if (r.s("thumbnailId") != null) c.put("thumbnailId", r.s("thumbnailId"));
            if (r.s("password") != null) c.put("password", r.s("password"));
            st.addMember(cid, r.uid(), true);
            for (String u : ids) if (!u.equals(r.uid()) && st.users.containsKey(u)) st.addMember(cid, u, false);
            if (Json.blank(Json.str(c.get("name")))) c.put("name", defaultGroupName(st, cid));
            for (String u : st.memberIds(cid)) hub.toUser(u, 201, Json.obj("channelId", cid));
            systemMessage(s, cid, r.uid(), CREATE_GROUP, Json.str(r.user.get("nickName")) + " created the group");
            return st.channelView(c, r.uid());
        });
        s.get("/api/chat/channel/get", r -> {
            String cid = firstNonBlank(r.query.get("channelId"), r.query.get("id"));
            return st.channelView(st.channel(cid), r.uid());
        });
        s.get("/api/chat/channel/getByGroupNum/{groupNum}", r -> {
            for (Map<String, Object> c : st.channels.values()) {
                if (r.vars.get("groupNum").equalsIgnoreCase(Json.str(c.get("groupNum"))) && Json.integer(c.get("status"), 1) == 1
                        && Json.bool(c.get("findByGroupNum"))) return st.channelView(c, r.uid());
            }
            throw new ApiError(404, "#1000404", "No group with this number");
        });
        s.post("/api/chat/channel/searchMyChannel", r -> {
            String kw = r.s("keyword");
            List<Map<String, Object>> owned = new ArrayList<>(), joined = new ArrayList<>();
            for (String cid : st.channelsOf(r.uid())) {
                Map<String, Object> c = Store.get(st.channels, cid);
                if (c == null || Json.integer(c.get("type"), 0) != 2) continue;
                if (!Json.blank(kw) && !Json.str(c.get("name")).toLowerCase().contains(kw.toLowerCase())) continue;
                Map<String, Object> v = st.channelView(c, r.uid());
                (r.uid().equals(c.get("ownerId")) ? owned : joined).add(v);
            }
            List<Map<String, Object>> all = new ArrayList<>(owned);
            all.addAll(joined);
            return Json.obj("ownerChannels", owned, "joinChannels", joined, "content", all);
        });
        s.post("/api/chat/public-channel/public/getChannelInfo", r -> {
            String name = r.s("name");
            for (Map<String, Object> c : st.channels.values()) {
                if (name != null && name.equals(c.get("name")) && c.get("password") != null) {
                    String pw = firstNonBlank(r.s("password"), r.s("invitationCode"));
                    if (!c.get("password").equals(pw)) throw new ApiError(400, "#1000406", "Wrong channel password");
                    st.addMember(Json.str(c.get("id")), r.uid(), false);
                    hub.toUser(r.uid(), 201, Json.obj("channelId", c.get("id")));
                    return st.channelView(c, r.uid());
                }
            }
            throw new ApiError(404, "#1000404", "No channel with this name");
        });
        s.post("/api/chat/channel/editChannelName", r -> editChannel(s, r, "name", firstNonBlank(r.s("name"), r.s("channelName"))));
        s.post("/api/chat/channel/editChannelDescription", r -> editChannel(s, r, "description", firstNonBlank(r.s("description"), r.s("announcement"), "")));
        s.post("/api/chat/channel/editChannelThumbnail", r -> editChannel(s, r, "thumbnailId", r.s("thumbnailId")));
        s.post("/api/chat/channel/setFindByGroupNum", r -> editChannel(s, r, "findByGroupNum", Json.bool(r.map().get("findByGroupNum"))));
        s.post("/api/chat/channel/setInviteAudit", r -> editChannel(s, r, "inviteAudit", Json.integer(r.map().get("inviteAudit"), 0)));
        s.post("/api/chat/channel/hidePersonalInfo", r -> {
            int v = Json.integer(r.map().get("hidePersonalInfo"), 0);
            Object out = editChannel(s, r, "hidePersonalInfo", v);
            for (String u : st.memberIds(r.s("channelId"))) hub.toUser(u, 610, Json.obj("channelId", r.s("channelId"), "hidePersonalInfo", v));
            return out;
        });
        s.post("/api/chat/channel/getGroupInviteAudit", r -> Json.obj("inviteAudit", Json.integer(st.channel(r.s("channelId")).get("inviteAudit"), 0)));
        s.post("/api/chat/channel/disbandGroup", r -> {
            String cid = r.s("channelId");
            Map<String, Object> c = st.channel(cid);
            requireOwner(st, cid, r.uid());
            systemMessage(s, cid, r.uid(), DISBAND_GROUP, "The group was dissolved");
            c.put("status", 0);
            for (String u : st.memberIds(cid)) {
                hub.toUser(u, 202, Json.obj("channelId", cid, "status", 0));
                st.membersOf(cid).get(u).put("status", 0);
            }
            return Json.obj("code", "OK");
        });
        s.post("/api/chat/channel/transfer-ownership", r -> {
            String cid = r.s("channelId");
            String to = firstNonBlank(r.s("userId"), r.s("newOwnerId"), r.s("targetUserId"));
            requireOwner(st, cid, r.uid());
            Map<String, Object> np = st.member(cid, to);
            if (np == null) throw new ApiError(400, "#1000404", "The user is not a member of this group");
            st.member(cid, r.uid()).put("owner", false);
            st.member(cid, r.uid()).put("admin", false);
            np.put("owner", true);
            np.put("admin", true);
            st.channel(cid).put("ownerId", to);
            hub.toMembers(cid, 204, Json.obj("channelId", cid, "ownerId", to), null);
            return Json.obj("code", "OK");
        });
        s.post("/api/chat/groupAdmin/addAdmin", r -> setAdmins(s, r, true));
        s.post("/api/chat/groupAdmin/removeAdmin", r -> setAdmins(s, r, false));
        s.post("/api/chat/channel/disableSendMsgSetting", r -> {
            String cid = r.s("channelId");
            requireAdmin(st, cid, r.uid());
            int flag = Json.integer(firstNonNull(r.map().get("disableSendMsg"), r.map().get("status")), 0);
            int scope = Json.integer(firstNonNull(r.map().get("type"), r.map().get("scope")), 0);
            if (scope == 0) st.channel(cid).put("disableSendMsg", flag);
            else for (String u : ids(r, "userIds", "participants")) {
                Map<String, Object> p = st.member(cid, u);
                if (p != null) {
                    p.put("disableSendMsg", flag);
                    p.put("disableSendMsgTimeLong", Store.now());
                }
            }
            hub.toMembers(cid, 204, Json.obj("channelId", cid, "disableSendMsg", flag), null);
            return Json.obj("code", "OK");
        });
        s.post("/api/chat/channel/getDisableSendMsgList", r -> {
            String cid = r.s("channelId");
            List<Map<String, Object>> ps = new ArrayList<>();
            for (Map<String, Object> p : st.membersOf(cid).values())
                if (Json.integer(p.get("status"), 1) == 1 && Json.integer(p.get("disableSendMsg"), 0) == 1) ps.add(st.participantView(p, r.uid()));
            return Json.obj("channelId", cid, "participants", ps);
        });
        s.post("/api/chat/channel/inviteApply", r -> inviteApply(s, r));
        s.post("/api/chat/channel/inviteQuery", r -> {
            Map<String, Object> inv = invite(st, r);
            Map<String, Object> out = new LinkedHashMap<>(inv);
            out.put("channel", st.channelView(st.channel(Json.str(inv.get("channelId"))), r.uid()));
            Map<String, Object> inviter = Store.get(st.users, Json.str(inv.get("inviterId")));
            if (inviter != null) out.put("inviter", st.publicUser(inviter, r.uid()));
            out.put("inviteDesc", inv.get("greeting"));
            Map<String, Object> invitee = Store.get(st.users, Json.str(inv.get("userId")));
            if (invitee != null) out.put("invitee", List.of(st.publicUser(invitee, r.uid())));
            return out;
        });
        s.post("/api/chat/channel/inviteConfirm", r -> {
            Map<String, Object> inv = invite(st, r);
            String cid = Json.str(inv.get("channelId"));
            if (Json.integer(inv.get("status"), 0) != 0 || st.member(cid, Json.str(inv.get("userId"))) != null)
                throw new ApiError(400, "#1000404", "Already handled");
            if (!Json.str(inv.get("userId")).equals(r.uid())) requireAdmin(st, cid, r.uid());
            join(s, cid, List.of(Json.str(inv.get("userId"))), r.uid());
            inv.put("status", 1);
            return Json.obj("code", "OK");
        });
        s.post("/api/chat/channel/batchInviteConfirm", r -> handleRequests(s, r, true));
        s.post("/api/chat/channel/inviteReject", r -> handleRequests(s, r, false));
        s.post("/api/chat/channel/leave", r -> leave(s, r.s("channelId"), r.uid()));
        s.post("/api/chat/channel/delete-leave", r -> {
            String cid = r.s("channelId");
            Map<String, Object> c = st.channel(cid);
            if (Json.integer(c.get("type"), 0) == 5) { // leaving a secret chat destroys it for the other side (204)
                st.requireMember(cid, r.uid()).put("status", 0);
                hub.toUser(r.uid(), 202, Json.obj("channelId", cid));
                hub.toMembers(cid, 204, Json.obj("channelId", cid), r.uid());
                return st.channelView(c, r.uid());
            }
            if (Json.integer(c.get("type"), 0) == 1) {
                Map<String, Object> p = st.requireMember(cid, r.uid());
                p.put("hidden", true);
                p.put("clearedBefore", lastId(st, cid));
                hub.toUser(r.uid(), 206, Json.obj("channelId", cid));
                return st.channelView(c, r.uid());
            }
            leave(s, cid, r.uid());
            return st.channelView(c, r.uid());
        });
        s.post("/api/chat/channel/participants/remove", r -> {
            String cid = r.s("channelId");
            requireAdmin(st, cid, r.uid());
            for (String u : ids(r, "userIds", "participants")) {
                Map<String, Object> p = st.member(cid, u);
                if (p == null || Json.bool(p.get("owner"))) continue;
                p.put("status", 0);
                hub.toUser(u, 202, Json.obj("channelId", cid));
                systemMessage(s, cid, r.uid(), REMOVE_MEMBER, name(st, u) + " was removed from the group");
            }
            return Json.obj("code", "OK");
        });
        s.get("/api/chat/participant/list-by-channel", r -> participants(st, r.query.get("channelId"), r.uid()));
        s.post("/api/chat/participant/v1/list-by-channel-sync", r -> participants(st, r.s("channelId"), r.uid()));
        s.get("/api/chat/participant/batchGetParticipantPage", r -> Json.page(
                (List<?>) participants(st, r.query.get("channelId"), r.uid()).get("participants"),
                Json.integer(r.query.get("page"), 0), Json.integer(r.query.get("size"), 50)));
        s.get("/api/chat/participant/getBatchGetParticipantPages", r -> Json.page(
                (List<?>) participants(st, r.query.get("channelId"), r.uid()).get("participants"),
                Json.integer(r.query.get("page"), 0), Json.integer(r.query.get("size"), 50)));
        s.post("/api/chat/participant/batchGetParticipant", r -> {
            String cid = r.s("channelId");
            List<Map<String, Object>> ps = new ArrayList<>();
            for (String u : ids(r, "userIds", "ids")) {
                Map<String, Object> p = cid == null ? null : st.member(cid, u);
                if (p != null) ps.add(st.participantView(p, r.uid()));
                else if (st.users.containsKey(u)) ps.add(Json.obj("userId", u, "user", st.publicUser(Store.get(st.users, u), r.uid())));
            }
            return List.of(Json.obj("channelId", cid, "participants", ps));
        });
        s.get("/api/chat/participant/queryParticipant", r -> {
            String cid = r.query.get("channelId");
            String u = firstNonBlank(r.query.get("memberId"), r.query.get("participantId"), r.query.get("userId"));
            Map<String, Object> p = st.member(cid, u);
            if (p == null) throw new ApiError(404, "#1000404", "Not a member");
            return st.participantView(p, r.uid());
        });
        s.post("/api/chat/participant/modifyGroupNameNotes", r -> {
            st.requireMember(r.s("channelId"), r.uid()).put("groupNameNotes", r.s("groupNameNotes"));
            return Json.obj("code", "OK");
        });
        s.post("/api/chat/participant/edit-username", r -> {
            Map<String, Object> p = st.requireMember(r.s("channelId"), r.uid());
            p.put("userName", firstNonBlank(r.s("userName"), r.s("username")));
            p.put("reviseFlag", Json.blank(Json.str(p.get("userName"))) ? 0 : 1); // 1: a group nickname of my own
            return Json.obj("code", "OK");
        });
        s.post("/api/chat/participant/setSaveAddressBook", r -> {
            st.requireMember(r.s("channelId"), r.uid()).put("saveAddressBook", Json.integer(r.map().get("saveAddressBook"), 0));
            return Json.obj("code", "OK");
        });
        s.post("/api/qr-code/channel", r -> {
            String cid = r.s("channelId");
            st.requireMember(cid, r.uid());
            String id = st.newToken();
            st.qrCodes.put(id, Json.obj("qrCodeId", id, "qrType", "GROUP", "channelId", cid, "userId", r.uid()));
            return Json.obj("qrCodeId", id, "qrType", "GROUP", "qrUrl", s.baseUrl() + "qr?type=2&qr=" + id); // the scanner reads the id from "qr", type 1 = user
        });

        // ================================================================ messages
        s.post("/api/chat/message/send", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> saved = sendMessage(s, r.uid(), r.body instanceof Map ? (Map<String, Object>) r.body : r.map());
            hub.publish("/channel/" + saved.get("channelId"), 301, saved);
            return saved;
        });
        s.get("/api/chat/message/list", r -> {
            String cid = r.query.get("channelId");
            Map<String, Object> p = st.requireMember(cid, r.uid());
            long from = Json.lng(r.query.get("fromId"), 0);
            int size = Json.integer(r.query.get("size"), 100), page = Json.integer(r.query.get("page"), 0);
            boolean before = "before".equalsIgnoreCase(r.query.get("direction"));
            List<Map<String, Object>> vis = visible(st, cid, p, r.uid());
            List<Map<String, Object>> sel = new ArrayList<>();
            for (Map<String, Object> m : vis) {
                long id = Json.lng(m.get("id"), 0);
                if (before ? (from <= 0 || id < from) : id >= from) sel.add(m);
            }
            if (before) {
                int end = Math.max(0, sel.size() - page * size);
                sel = new ArrayList<>(sel.subList(Math.max(0, end - size), end));
                return Json.obj("chats", Json.obj("content", sel, "number", page, "size", size, "last", end - size <= 0));
            }
            return Json.obj("chats", Json.page(sel, page, size));
        });
        s.get("/api/chat/message/sync", r -> {
            String cid = r.query.get("channelId");
            Map<String, Object> p = st.requireMember(cid, r.uid());
            long from = Json.lng(r.query.get("id"), 0);
            int size = Json.integer(r.query.get("size"), 15);
            List<Map<String, Object>> sel = new ArrayList<>();
            for (Map<String, Object> m : visible(st, cid, p, r.uid())) if (Json.lng(m.get("id"), 0) > from && sel.size() < size) sel.add(m);
            return Json.obj("statusCode", "OK", "statusCodeValue", 200, "data", sel);
        });
        s.post("/api/chat/message/read", r -> {
            String cid = r.s("channelId");
            Map<String, Object> p = st.requireMember(cid, r.uid());
            long upTo = Json.lng(firstNonNull(r.map().get("chatId"), r.map().get("messageId")), lastId(st, cid));
            if (upTo > Json.lng(p.get("lastReadChatId"), 0)) p.put("lastReadChatId", Long.toString(upTo));
            Map<String, List<Map<String, Object>>> bySender = new LinkedHashMap<>();
            List<Map<String, Object>> msgs = st.messagesOf(cid);
            synchronized (msgs) {
                for (Map<String, Object> m : msgs) {
                    if (Json.lng(m.get("id"), 0) > upTo || r.uid().equals(m.get("userId"))) continue;
                    Set<String> readBy = readers(m);
                    if (readBy.add(r.uid())) bySender.computeIfAbsent(Json.str(m.get("userId")), k -> new ArrayList<>())
                            .add(Json.obj("channelId", cid, "chatId", m.get("id"), "userId", r.uid(), "readTime", Long.toString(Store.now())));
                }
            }
            for (Map.Entry<String, List<Map<String, Object>>> e : bySender.entrySet()) hub.toUser(e.getKey(), 313, e.getValue());
            return Json.obj("statusCode", "OK", "statusCodeValue", 200, "data", Json.obj("channelId", cid, "chatId", Long.toString(upTo)));
        });
        s.post("/api/chat/message/received", r -> {
            List<String> ids = ids(r, "chatIds", "chatId");
            for (String id : ids) {
                Map<String, Object> m = st.findMessage(id);
                if (m == null || st.member(Json.str(m.get("channelId")), r.uid()) == null) continue;
                m.put("msgReceived", true);
                hub.toUser(Json.str(m.get("userId")), 331, Json.obj("channelId", m.get("channelId"), "chatId", id, "userId", r.uid()));
            }
            return Json.obj("code", "OK");
        });
        s.post("/api/chat/message/recall", r -> {
            String cid = r.s("channelId");
            st.requireMember(cid, r.uid());
            List<Map<String, Object>> changed = new ArrayList<>();
            for (String id : ids(r, "ids", "chatIds")) {
                Map<String, Object> m = st.findMessage(id);
                if (m == null || !cid.equals(m.get("channelId")) || Json.integer(m.get("status"), 10) == 0)
                    throw new ApiError(400, "#1000404", "The message no longer exists");
                if (!r.uid().equals(m.get("userId"))) requireAdmin(st, cid, r.uid());
                m.put("status", 0); // 0 = recalled: the app keeps it and words it as recalled
                m.put("updatedAtLong", Store.now());
                changed.add(m);
            }
            hub.publish("/channel/" + cid, 314, changed);
            return Json.obj("code", "OK", "ids", ids(r, "ids", "chatIds"));
        });
        s.post("/api/chat/message/delete", r -> {
            String cid = r.s("channelId");
            if (Json.blank(cid) && !ids(r, "ids", "chatIds").isEmpty()) {
                // deleting one message for me names only the message: its channel is the message's
                Map<String, Object> one = st.findMessage(ids(r, "ids", "chatIds").get(0));
                if (one == null) throw new ApiError(400, "#1000404", "The message no longer exists");
                cid = Json.str(one.get("channelId"));
            }
            Map<String, Object> p = st.requireMember(cid, r.uid());
            boolean forAll = Json.integer(r.map().get("level"), 1) == 2;
            List<Map<String, Object>> changed = new ArrayList<>();
            for (String id : ids(r, "ids", "chatIds")) {
                Map<String, Object> m = st.findMessage(id);
                if (m == null || !cid.equals(m.get("channelId"))) continue;
                if (forAll) {
                    if (!r.uid().equals(m.get("userId"))) requireAdmin(st, cid, r.uid());
                    m.put("status", 1);
                    changed.add(m);
                } else {
                    deletedFor(m).add(r.uid());
                }
            }
            if (forAll) hub.publish("/channel/" + cid, 303, changed);
            else hub.toUser(r.uid(), 316, ids(r, "ids", "chatIds"));
            p.put("updatedAtLong", Store.now());
            return Json.obj("code", "OK");
        });

        // ================================================================ group games (1 finger guessing, 2 dice, 3 coin)
        s.post("/api/chat/group-games/create", r -> {
            String cid = r.s("channelId");
            st.requireMember(cid, r.uid());
            if (Json.integer(st.channel(cid).get("type"), 0) != 2) throw new ApiError(400, "#1000406", "Games are for groups");
            int type = Json.integer(firstNonNull(r.map().get("gameType"), r.map().get("type")), 2);
            int count = Math.max(1, Math.min(5, Json.integer(r.map().get("count"), 1)));
            int duration = Json.integer(firstNonNull(r.map().get("duration"), r.map().get("durationTime")), 60);
            String desc = firstNonBlank(r.s("desc"), r.s("description"), "");
            long t = Store.now();
            int id = (int) (st.seq.incrementAndGet() % Integer.MAX_VALUE);
            Map<String, Object> g = Json.obj("id", id, "channelId", cid, "userId", r.uid(), "description", desc, "durationTime", duration,
                    "type", Integer.toString(type), "subType", Integer.toString(count), "createdAtLong", t);
            g.put("joins", new java.util.concurrent.ConcurrentHashMap<String, String>());
            st.games.put(Integer.toString(id), g);
            systemMessage(s, cid, r.uid(), CREATE_GROUP_GAME, StubServer.GSON.toJson(Json.obj("desc", desc, "count", count,
                    "duration", duration, "gameId", id, "type", type)));
            return Json.without(g, "joins");
        });
        s.post("/api/chat/group-games/join", r -> {
            Map<String, Object> g = game(st, r);
            String cid = Json.str(g.get("channelId"));
            st.requireMember(cid, r.uid());
            if (Store.now() > Json.lng(g.get("createdAtLong"), 0) + Json.lng(g.get("durationTime"), 60) * 1000L)
                throw new ApiError(400, "#9000070", "The game has ended");
            @SuppressWarnings("unchecked") Map<String, String> joins = (Map<String, String>) g.get("joins");
            if (joins.containsKey(r.uid())) throw new ApiError(400, "#9000073", "You have already joined this game");
            int type = Json.integer(g.get("type"), 2), count = Json.integer(g.get("subType"), 1);
            int faces = type == 1 ? 3 : type == 3 ? 2 : 6;
            StringBuilder res = new StringBuilder();
            for (int i = 0; i < count; i++) res.append(i == 0 ? "" : ",").append(1 + st.random.nextInt(faces));
            joins.put(r.uid(), res.toString());
            systemMessage(s, cid, r.uid(), JOIN_GROUP_GAME, StubServer.GSON.toJson(Json.obj("gameId", g.get("id"), "userId", r.uid(), "gameResult", res.toString())));
            return Json.obj("gameId", g.get("id"), "channelId", cid, "userId", r.uid(), "gameResult", res.toString());
        });
        s.post("/api/chat/group-games/getJoinDetail", r -> {
            Map<String, Object> g = game(st, r);
            st.requireMember(Json.str(g.get("channelId")), r.uid());
            @SuppressWarnings("unchecked") Map<String, String> joins = (Map<String, String>) g.get("joins");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : joins.entrySet()) {
                Map<String, Object> u = Store.get(st.users, e.getKey());
                list.add(Json.obj("userId", e.getKey(), "gameResult", e.getValue(), "name", u == null ? null : u.get("nickName"),
                        "avatar", u == null ? null : u.get("photoFileId")));
            }
            Map<String, Object> out = Json.without(g, "joins");
            out.put("joinList", list);
            return out;
        });

        // ================================================================ group robots (webhook senders)
        s.get("/api/chat/robot/list", r -> {
            String cid = r.query.get("channelId");
            st.requireMember(cid, r.uid());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : st.robots.values()) if (cid.equals(b.get("channelId")) && Json.integer(b.get("status"), 10) == 10) out.add(b);
            return Json.obj("robots", out);
        });
        s.post("/api/chat/robot/create", r -> {
            String cid = r.s("channelId");
            requireAdmin(st, cid, r.uid());
            long t = Store.now();
            Map<String, Object> b = Json.obj("id", st.nextId(), "channelId", cid, "createUserId", r.uid(),
                    "robotName", firstNonBlank(r.s("robotName"), r.s("name"), "Robot"), "robotLogo", r.s("robotLogo"),
                    "robotRemark", r.s("robotRemark"), "robotType", Json.integer(r.map().get("robotType"), 1), "status", 10,
                    "pushStatus", 1, "needSign", Json.bool(r.map().get("needSign")), "accessKey", st.newToken(), "apiKey", st.newToken(), "createdAtLong", t, "updatedAtLong", t);
            st.robots.put(Json.str(b.get("id")), b);
            return b;
        });
        s.post("/api/chat/robot/update", r -> {
            Map<String, Object> b = robot(st, r);
            Map<String, Object> in = r.map();
            for (String k : new String[]{"robotName", "robotRemark", "robotLogo"}) if (in.containsKey(k)) b.put(k, in.get(k));
            if (in.containsKey("pushStatus")) b.put("pushStatus", Json.integer(in.get("pushStatus"), 1));
            if (in.containsKey("needSign")) b.put("needSign", Json.bool(in.get("needSign")));
            b.put("updatedAtLong", Store.now());
            return b;
        });
        s.post("/api/chat/robot/refresh-key", r -> {
            Map<String, Object> b = robot(st, r);
            b.put("api".equals(r.s("key")) ? "apiKey" : "accessKey", st.newToken());
            return b;
        });
        s.post("/api/chat/robot/remove", r -> {
            robot(st, r).put("status", 0);
            return Json.obj("code", "OK");
        });
        s.pub("POST", "/api/robot/public/send", r -> {
            String key = r.query.get("access_key");
            Map<String, Object> b = null;
            for (Map<String, Object> x : st.robots.values()) if (key != null && key.equals(x.get("accessKey")) && Json.integer(x.get("status"), 10) == 10) b = x;
            if (b == null) throw new ApiError(400, "#0000002", "Unknown access_key");
            if (Json.integer(b.get("pushStatus"), 1) != 1) throw new ApiError(400, "#9000050", "The robot is switched off");
            String text = firstNonBlank(r.s("text"), r.s("content"), r.body instanceof String ? (String) r.body : null);
            if (Json.blank(text)) throw new ApiError(400, "#1000406", "text is required");
            String cid = Json.str(b.get("channelId"));
            long t = Store.now();
            Map<String, Object> m = Json.obj("id", st.nextId(), "channelId", cid, "userId", b.get("id"), "senderType", 2, "type", 1,
                    "message", text, "status", 10, "userName", b.get("robotName"), "createdAtLong", t, "updatedAtLong", t,
                    "user", Json.obj("id", b.get("id"), "nickName", b.get("robotName"), "photoFileId", b.get("robotLogo")));
            st.messagesOf(cid).add(m);
            hub.publish("/channel/" + cid, 301, m);
            return Json.obj("code", "OK", "id", m.get("id"));
        });

        // ================================================================ favourites
        s.post("/api/chat/collect/add", r -> {
            String cid = r.s("channelId");
            st.requireMember(cid, r.uid());
            List<Map<String, Object>> details = new ArrayList<>();
            for (String id : ids(r, "messageIds", "chatIds")) {
                Map<String, Object> m = st.findMessage(id);
                if (m != null && cid.equals(m.get("channelId"))) details.add(m);
            }
            if (details.isEmpty()) throw new ApiError(400, "#1000404", "The message no longer exists");
            long t = Store.now();
            Map<String, Object> item = Json.obj("id", st.nextId(), "channelId", cid, "userId", r.uid(),
                    "nickname", firstNonBlank(r.s("nickName"), Json.str(r.user.get("nickName"))), "sourceName", r.s("groupName"),
                    "type", details.size() > 1 ? 2 : Json.integer(details.get(0).get("type"), 1), "status", 1,
                    "collectDetail", StubServer.GSON.toJson(details), "collectDetails", details, "createdAtLong", t, "updatedAtLong", t);
            st.favourites.computeIfAbsent(r.uid(), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, item);
            return item;
        });
        s.post("/api/chat/collect/list", r -> Json.page(st.favourites.getOrDefault(r.uid(), List.of()),
                Json.integer(r.map().get("page"), 0), Json.integer(r.map().get("size"), 50)));
        s.post("/api/chat/collect/delete", r -> {
            Set<String> ids = new HashSet<>(ids(r, "ids", "id"));
            List<Map<String, Object>> mine = st.favourites.getOrDefault(r.uid(), new ArrayList<>());
            int before = mine.size();
            mine.removeIf(m -> ids.contains(Json.str(m.get("id"))));
            return Json.obj("code", "OK", "deleted", before - mine.size());
        });
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> game(Store st, Req r) {
        Map<String, Object> g = Store.get(st.games, firstNonBlank(r.s("gameId"), r.s("id")));
        if (g == null) throw new ApiError(404, "#1000404", "Game not found");
        return g;
    }

    static Map<String, Object> robot(Store st, Req r) {
        Map<String, Object> b = Store.get(st.robots, r.s("id"));
        if (b == null || Json.integer(b.get("status"), 10) != 10) throw new ApiError(404, "#1000404", "Robot not found");
        requireAdmin(st, Json.str(b.get("channelId")), r.uid());
        return b;
    }

    /** Stores a message sent by {@code uid} (the sender's MyMessage) and returns the stored copy (not yet pushed). */
    static Map<String, Object> sendMessage(StubServer s, String uid, Map<String, Object> in) {
        Store st = s.store;
        String cid = Json.str(in.get("channelId"));
        if (cid == null || !st.channels.containsKey(cid)) throw new ApiError(404, "#1000404", "Chat not found");
        Map<String, Object> c = Store.get(st.channels, cid);
        if (Json.integer(c.get("status"), 1) == 0) throw new ApiError(400, "#9000511", "The group has been dissolved");
        Map<String, Object> p = st.member(cid, uid);
        if (p == null) throw new ApiError(400, "#9000511", "You are not a member of this chat");
        boolean admin = Json.bool(p.get("owner")) || Json.bool(p.get("admin"));
        if (Json.integer(c.get("type"), 0) == 2 && !admin && (Json.integer(c.get("disableSendMsg"), 0) == 1 || Json.integer(p.get("disableSendMsg"), 0) == 1))
            throw new ApiError(400, "#8000007", "You are muted in this group");
        if (Json.integer(c.get("type"), 0) == 1) {
            for (String other : st.memberIds(cid)) {
                if (!other.equals(uid) && st.blocked(other, uid)) throw new ApiError(400, "#3000402", "The message was rejected by the receiver");
            }
        }
        long t = Store.now();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", st.nextId());
        for (String f : MESSAGE_FIELDS) if (in.get(f) != null) m.put(f, in.get(f));
        m.put("channelId", cid);
        m.put("userId", uid);
        Map<String, Object> u = Store.get(st.users, uid);
        m.put("userName", u.get("nickName"));
        m.put("user", st.publicUser(u, null));
        m.put("status", 10); // 10 = a shown message, as the app stores and counts it (0 recalled, 1 deleted)
        m.put("createdAtLong", t);
        m.put("updatedAtLong", t);
        if (Json.integer(c.get("destructType"), 0) > 0 || Json.bool(c.get("destruct"))) {
            m.put("destruct", true); // the timer's seconds from the chat's destructType (the codes ChannelBean lists)
            int[] secs = {0, 5, 10, 30, 60, 300, 1800, 3600, 21600, 43200, 86400, 604800, 259200, 20, 600, 1200, 2592000};
            int dt = Json.integer(c.get("destructType"), 0);
            if (Json.integer(m.get("destructSeconds"), 0) <= 0 && dt > 0 && dt < secs.length) m.put("destructSeconds", secs[dt]);
        }
        st.messagesOf(cid).add(m);
        for (String mem : st.memberIds(cid)) {
            Map<String, Object> mp = st.membersOf(cid).get(mem);
            mp.put("hidden", false);
            mp.put("updatedAtLong", t);
        }
        p.put("lastReadChatId", m.get("id"));
        c.put("updatedAt", Store.iso(t));
        return m;
    }

    /**
     * Burn-after-reading of a chat: {burnAfterRead} switches it on or off, {destructType} sets its timer
     * (0 = off), {needClick} whether a message goes when tapped. Members get a 203 {channel, userId}; the reply
     * is the channel.
     */
    static Object destruct(StubServer s, Req r) {
        Store st = s.store;
        String cid = r.s("channelId");
        st.requireMember(cid, r.uid());
        Map<String, Object> c = st.channel(cid), in = r.map();
        if (in.get("burnAfterRead") != null) c.put("destruct", Json.bool(in.get("burnAfterRead")));
        if (in.get("destructType") != null) c.put("destructType", Json.integer(in.get("destructType"), 0));
        if (in.get("needClick") != null) c.put("needClick", Json.bool(in.get("needClick")));
        Map<String, Object> view = st.channelView(c, r.uid());
        view.put("channelId", cid);
        s.stomp.toMembers(cid, 203, Json.obj("channel", view, "userId", r.uid(), "channelId", cid, "destructType", c.get("destructType"),
                "destruct", Json.bool(c.get("destruct"))), null);
        return view;
    }

    /** Chat types of the notices the server writes (ChatType values). */
    static final int CREATE_GROUP = 11, REMOVE_MEMBER = 14, JOIN_CONFIRM = 17, LEAVE_GROUP = 15, JOIN_GROUP = 16, DISBAND_GROUP = 62,
            CREATE_GROUP_GAME = 80, JOIN_GROUP_GAME = 81;

    /** Stores a notice of {@code type} (by {@code uid}) in a channel and pushes it as a 301. */
    static Map<String, Object> systemMessage(StubServer s, String cid, String uid, int type, String text) {
        return systemMessage(s, cid, uid, type, text, Map.of());
    }

    static Map<String, Object> systemMessage(StubServer s, String cid, String uid, int type, String text, Map<String, Object> extra) {
        Store st = s.store;
        long t = Store.now();
        Map<String, Object> m = Json.obj("id", st.nextId(), "channelId", cid, "userId", uid, "type", type, "senderType", 1,
                "message", text, "status", 10, "createdAtLong", t, "updatedAtLong", t);
        m.putAll(extra);
        Map<String, Object> u = Store.get(st.users, uid);
        if (u != null) {
            m.put("userName", u.get("nickName"));
            m.put("user", st.publicUser(u, null));
        }
        st.messagesOf(cid).add(m);
        s.stomp.publish("/channel/" + cid, 301, m);
        return m;
    }

    static List<Map<String, Object>> visible(Store st, String cid, Map<String, Object> p, String uid) {
        long cleared = Json.lng(p.get("clearedBefore"), 0);
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> msgs = st.messagesOf(cid);
        synchronized (msgs) {
            for (Map<String, Object> m : msgs) {
                if (Json.lng(m.get("id"), 0) <= cleared || deletedFor(m).contains(uid)) continue;
                Map<String, Object> v = Json.without(m, "readBy", "deletedFor");
                v.put("read", !readers(m).isEmpty());
                out.add(v);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static Set<String> readers(Map<String, Object> m) {
        return (Set<String>) m.computeIfAbsent("readBy", k -> ConcurrentHashMap.newKeySet());
    }

    @SuppressWarnings("unchecked")
    static Set<String> deletedFor(Map<String, Object> m) {
        return (Set<String>) m.computeIfAbsent("deletedFor", k -> ConcurrentHashMap.newKeySet());
    }

    static long lastId(Store st, String cid) {
        List<Map<String, Object>> msgs = st.messagesOf(cid);
        synchronized (msgs) {
            return msgs.isEmpty() ? 0 : Json.lng(msgs.get(msgs.size() - 1).get("id"), 0);
        }
    }

    /** A BCConversation for one member. */
    static Map<String, Object> conversation(Store st, String cid, String uid) {
        Map<String, Object> c = st.channel(cid);
        Map<String, Object> p = st.membersOf(cid).get(uid);
        List<Map<String, Object>> vis = visible(st, cid, p, uid);
        long lastRead = Json.lng(p.get("lastReadChatId"), 0);
        int unread = 0;
        for (Map<String, Object> m : vis) if (Json.lng(m.get("id"), 0) > lastRead && !uid.equals(m.get("userId")) && Json.integer(m.get("status"), 0) == 10) unread++;
        Map<String, Object> out = Json.obj("channelId", cid, "userId", uid, "type", c.get("type"), "status", st.participantView(p, uid).get("status"),
                "channel", st.channelView(c, uid), "unreadMessage", unread, "lastReadChatId", String.valueOf(firstNonNull(p.get("lastReadChatId"), "0")),
                "maxReceivedChatId", Long.toString(maxReceived(vis, uid)),
                "muteNotifications", Json.bool(p.get("muteNotifications")), "stickyOnTop", Json.bool(p.get("stickyOnTop")),
                "stickyOnTopAtLong", Json.lng(p.get("stickyOnTopAtLong"), 0), "messageArchive", Json.bool(p.get("messageArchive")),
                "title", st.channelView(c, uid).get("name"));
        long created = Json.lng(c.get("createdAtLong"), 0);
        out.put("createdAtLong", created);
        long updated = Math.max(created, Json.lng(p.get("updatedAtLong"), 0));
        if (!vis.isEmpty()) {
            Map<String, Object> last = vis.get(vis.size() - 1);
            out.put("chatId", Json.lng(last.get("id"), 0));
            out.put("message", last.get("message"));
            out.put("messageType", last.get("type"));
            out.put("sendAtLong", last.get("createdAtLong"));
            out.put("currentSendMessage", last);
            updated = Math.max(updated, Json.lng(last.get("updatedAtLong"), 0));
        }
        out.put("updatedAtLong", updated);
        if (Json.integer(c.get("type"), 0) == 1 || Json.integer(c.get("type"), 0) == 5) {
            for (String m : st.membersOf(cid).keySet()) {
                if (!m.equals(uid) && st.users.containsKey(m)) {
                    out.put("targetUserId", m);
                    out.put("publicUser", withContact(st, st.publicUser(Store.get(st.users, m), uid), uid, m));
                }
            }
        }
        return out;
    }

    /** The highest id of the member's own messages that reached the other side's device ("0" when none). */
    static long maxReceived(List<Map<String, Object>> vis, String uid) {
        long max = 0;
        for (Map<String, Object> m : vis) if (uid.equals(m.get("userId")) && Json.bool(m.get("msgReceived"))) max = Math.max(max, Json.lng(m.get("id"), 0));
        return max;
    }

    /** A user as {@code viewer} sees them, with the viewer's contact entry for them (chatContactDto) when they are friends. */
    static Map<String, Object> withContact(Store st, Map<String, Object> user, String viewer, String target) {
        Map<String, Object> c = st.contact(viewer, target);
        if (c != null && Json.integer(c.get("status"), 0) == 1) user.put("chatContactDto", contentView(st, c, viewer));
        return user;
    }

    static Map<String, Object> contactRow(Store st, String owner, String target) {
        return st.contactsOf(owner).computeIfAbsent(target, k -> {
            long t = Store.now();
            return new LinkedHashMap<>(Json.obj("id", st.nextId(), "sourceUserId", owner, "targetUserId", target, "status", -1,
                    "createdAtLong", t, "updatedAtLong", t, "type", 1));
        });
    }

    static void befriend(Store st, StompHub hub, String a, String b) {
        Map<String, Object> ca = contactRow(st, a, b), cb = contactRow(st, b, a);
        ca.put("status", 1);
        cb.put("status", 1);
        ca.put("updatedAtLong", Store.now());
        cb.put("updatedAtLong", Store.now());
        Map<String, Object> ch = st.privateChannel(a, b);
        String cid = Json.str(ch.get("id"));
        hub.toUser(a, 201, Json.obj("channelId", cid));
        hub.toUser(b, 201, Json.obj("channelId", cid));
        hub.toUser(b, 104, contentView(st, cb, b));
        hub.toUser(a, 104, contentView(st, ca, a));
    }

    static Map<String, Object> contentView(Store st, Map<String, Object> c, String viewer) {
        Map<String, Object> out = new LinkedHashMap<>(c);
        String target = Json.str(c.get("targetUserId"));
        Map<String, Object> tu = Store.get(st.users, target), su = Store.get(st.users, Json.str(c.get("sourceUserId")));
        if (tu != null) {
            out.put("targetUser", st.publicUser(tu, viewer));
            String remark = Json.str(c.get("remark"));
            out.put("targetUserName", Json.blank(remark) ? tu.get("nickName") : remark);
        }
        if (su != null) out.put("sourceUser", st.publicUser(su, viewer));
        if (Json.integer(c.get("status"), 0) == 1 && tu != null) {
            Map<String, Object> ch = st.privateChannel(viewer, target);
            out.put("privateChannel", st.channelView(ch, viewer));
            out.put("chatChannelDto", out.get("privateChannel")); // the name ChatContactDto reads
        }
        return out;
    }

    static Map<String, Object> participants(Store st, String cid, String uid) {
        st.channel(cid);
        List<Map<String, Object>> ps = new ArrayList<>();
        for (Map<String, Object> p : st.membersOf(cid).values()) if (Json.integer(p.get("status"), 1) == 1) ps.add(st.participantView(p, uid));
        ps.sort(Comparator.comparing((Map<String, Object> p) -> !Json.bool(p.get("owner"))).thenComparing(p -> !Json.bool(p.get("admin"))));
        return Json.obj("channelId", cid, "participants", ps);
    }

    static Object editChannel(StubServer s, Req r, String field, Object value) {
        String cid = r.s("channelId");
        Map<String, Object> c = s.store.channel(cid);
        requireAdmin(s.store, cid, r.uid());
        if (value == null) throw new ApiError(400, "#1000406", field + " is required");
        c.put(field, value);
        c.put("updatedAt", Store.iso(Store.now()));
        s.stomp.toMembers(cid, 204, Json.obj("channelId", cid, field, value), null);
        return s.store.channelView(c, r.uid());
    }

    static Object setAdmins(StubServer s, Req r, boolean admin) {
        String cid = r.s("channelId");
        requireOwner(s.store, cid, r.uid());
        for (String u : ids(r, "userIds", "participants")) {
            Map<String, Object> p = s.store.member(cid, u);
            if (p != null && !Json.bool(p.get("owner"))) p.put("admin", admin);
        }
        s.stomp.toMembers(cid, 204, Json.obj("channelId", cid, "admins", ids(r, "userIds", "participants"), "admin", admin), null);
        return Json.obj("code", "OK");
    }

    /** Invite members (by a member) or apply to join (by a QR/link); with invite audit on, requests wait for an admin. */
    static Object inviteApply(StubServer s, Req r) {
        Store st = s.store;
        String cid = r.s("channelId");
        Map<String, Object> c = st.channel(cid);
        if (Json.integer(c.get("status"), 1) == 0) throw new ApiError(400, "#9000511", "The group has been dissolved");
        List<String> users = ids(r, "userIds", "participants");
        if (users.isEmpty()) users = List.of(r.uid());
        Map<String, Object> me = st.member(cid, r.uid());
        boolean admin = me != null && (Json.bool(me.get("owner")) || Json.bool(me.get("admin")));
        boolean audit = Json.integer(c.get("inviteAudit"), 0) == 1 && !admin;
        if (me == null && !users.equals(List.of(r.uid()))) throw new ApiError(400, "#9000511", "You are not a member of this group");
        List<String> added = new ArrayList<>(), pending = new ArrayList<>();
        for (String u : users) {
            if (!st.users.containsKey(u) || st.member(cid, u) != null) continue;
            if (audit) {
                String id = st.nextId();
                st.invites.put(id, Json.obj("id", id, "inviteId", id, "token", id, "channelId", cid, "userId", u, "inviterId", r.uid(),
                        "greeting", firstNonBlank(r.s("greeting"), r.s("remark")), "status", 0, "createdAtLong", Store.now()));
                pending.add(id);
                // The request reaches the admins as a join-confirm notice (style 29) whose message is the invite's token.
                systemMessage(s, cid, r.uid(), JOIN_CONFIRM, id, Json.obj("style", 29, "operators", Json.obj("userId", r.uid(), "userName", name(st, r.uid())),
                        "operated", List.of(Json.obj("userId", u, "userName", name(st, u)))));
            } else added.add(u);
        }
        if (!added.isEmpty()) join(s, cid, added, r.uid());
        return Json.obj("channelId", cid, "joined", added, "inviteIds", pending, "needAudit", !pending.isEmpty(),
                "channel", st.channelView(c, r.uid()));
    }

    static void join(StubServer s, String cid, List<String> users, String by) {
        Store st = s.store;
        for (String u : users) {
            st.addMember(cid, u, false).put("admin", false);
            s.stomp.toUser(u, 201, Json.obj("channelId", cid));
            systemMessage(s, cid, by, JOIN_GROUP, name(st, u) + " joined the group");
        }
    }

    static Object handleRequests(StubServer s, Req r, boolean accept) {
        String cid = r.s("channelId");
        requireAdmin(s.store, cid, r.uid());
        int n = 0;
        for (String id : ids(r, "inviteIds", "ids")) {
            Map<String, Object> inv = Store.get(s.store.invites, id);
            if (inv == null || Json.integer(inv.get("status"), 0) != 0 || !cid.equals(inv.get("channelId"))) continue;
            inv.put("status", accept ? 1 : 2);
            if (accept) join(s, cid, List.of(Json.str(inv.get("userId"))), r.uid());
            n++;
        }
        if (n == 0) throw new ApiError(400, "#1000404", "Already handled");
        return Json.obj("code", "OK", "count", n);
    }

    static Map<String, Object> invite(Store st, Req r) {
        Map<String, Object> inv = Store.get(st.invites, firstNonBlank(r.s("token"), r.s("inviteId"), r.s("id"), ""));
        if (inv == null) throw new ApiError(404, "#1000404", "The invitation no longer exists");
        return inv;
    }

    static Object leave(StubServer s, String cid, String uid) {
        Store st = s.store;
        Map<String, Object> p = st.requireMember(cid, uid);
        p.put("status", 0);
        s.stomp.toUser(uid, 202, Json.obj("channelId", cid));
        if (Json.bool(p.get("owner"))) {
            p.put("owner", false);
            List<String> rest = st.memberIds(cid);
            if (!rest.isEmpty()) {
                Map<String, Object> np = st.member(cid, rest.get(0));
                np.put("owner", true);
                np.put("admin", true);
                st.channel(cid).put("ownerId", rest.get(0));
            }
        }
        systemMessage(s, cid, uid, LEAVE_GROUP, name(st, uid) + " left the group");
        return Json.obj("code", "OK");
    }

    static void requireAdmin(Store st, String cid, String uid) {
        Map<String, Object> p = st.requireMember(cid, uid);
        if (!Json.bool(p.get("owner")) && !Json.bool(p.get("admin"))) throw new ApiError(400, "#9000050", "Only the group owner or admins can do this");
    }

    static void requireOwner(Store st, String cid, String uid) {
        if (!Json.bool(st.requireMember(cid, uid).get("owner"))) throw new ApiError(400, "#9000050", "Only the group owner can do this");
    }

    static String defaultGroupName(Store st, String cid) {
        StringBuilder sb = new StringBuilder();
        for (String u : st.memberIds(cid)) {
            if (sb.length() > 40) break;
            if (sb.length() > 0) sb.append(", ");
            sb.append(name(st, u));
        }
        return sb.toString();
    }

    static String name(Store st, String uid) {
        Map<String, Object> u = Store.get(st.users, uid);
        return u == null ? uid : Json.str(u.get("nickName"));
    }

    static List<String> ids(Req r, String... keys) {
        Map<String, Object> m = r.map();
        for (String k : keys) if (m.get(k) != null) return Json.strings(m.get(k));
        if (r.body instanceof List) return Json.strings(r.body);
        return new ArrayList<>();
    }

    static String firstNonBlank(String... v) {
        for (String x : v) if (!Json.blank(x)) return x;
        return null;
    }

    static Object firstNonNull(Object... v) {
        for (Object x : v) if (x != null) return x;
        return null;
    }
}
