/*
 * Lazily built singleton holding two Retrofit services. Every public method fills a fresh
 * parameter map, usually starting from channelParam, passes it to one service method, and returns
 * the Observable with subscribeOn(io) applied. Nothing is sent until a caller subscribes. Several
 * methods only delegate to another, so one endpoint may be reached under different names.
 */
package api;

import com.valsalio.global.model.bean.MUserQrBean;
import com.valsalio.global.model.bean.AppVersionBean;
import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.model.bean.DomainBean;
import com.valsalio.global.model.bean.FeedbackBean;
import com.valsalio.global.model.bean.InviteApplyResponse;
import com.valsalio.global.model.bean.InviteQueryResponse;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.UrlBean;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.group.CreateGroupGameBean;
import com.valsalio.global.model.bean.group.JoinGroupGameData;
import com.valsalio.global.model.bean.im.ChannelBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import chatapi.ChatApi;
import network.RetrofitManager;

/**
 * Facade of the group, member, invitation, complaint, short-link, host-line, version and
 * feedback calls. Each method builds the request body and calls the Retrofit service
 * ({@link ChatApi} for groups, {@link SystemApi} for the rest); calls run on the io scheduler.
 * getInstance(), getService() and getChatApi() give the same facade.
 */
public class ApiClient {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ApiClient instance;

    private final ChatApi chatApi;
    private final SystemApi systemApi;

    /**
     * Both services are created once, here, and shared by every caller of the singleton.
     */
    private ApiClient() {
        chatApi = RetrofitManager.getInstance().create(ChatApi.class);
        systemApi = RetrofitManager.getInstance().create(SystemApi.class);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two clients.
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * getService and getChatApi return the same singleton, not separate service objects.
     */
    public static ApiClient getService() {
        return getInstance();
    }

    public static ApiClient getChatApi() {
        return getInstance();
    }

    /**
     * Only subscribeOn is applied; callers that update views must add their own observeOn.
     */
    private static <T> Observable<T> io(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io());
    }

    /**
     * A new mutable map per call, so callers can add keys without affecting other requests.
     */
    private static Map<String, Object> channelParam(String channelId) {
        Map<String, Object> param = new HashMap<>();
        param.put("channelId", channelId);
        return param;
    }

    // ---- host lines, version, feedback, short links

    /** Probes one host line: answers when the host does. */
    public Observable<Map> checkDomain(String domain) {
        // Adds a trailing slash only when missing: "h" and "h/" both become
        // "h/api/system/public/check-domain".
        String base = domain.endsWith("/") ? domain : domain + "/";
        // The full URL is built here because SystemApi.checkDomain takes it through @Url.
        return io(systemApi.checkDomain(base + "api/system/public/check-domain"));
    }

    public Observable<DomainBean> getDomains() {
        return io(systemApi.getDomains());
    }

    public Observable<AppVersionBean> getVersionInfo(String versionNo) {
        // The platform is fixed to "android" as the sysType query value.
        return io(systemApi.getVersionInfo(versionNo, "android"));
    }

    public Observable<List<FeedbackBean>> getFeedbackTypes(String keyword) {
        return io(systemApi.getFeedbackTypes(keyword));
    }

    /** images: the uploaded file keys joined with ",". */
    public Observable<Map> submitFeedback(String contact, String content, String images) {
        // Null arguments are still put into the body map.
        Map<String, Object> param = new HashMap<>();
        param.put("contact", contact);
        param.put("content", content);
        param.put("images", images);
        return io(systemApi.addFeedback(param));
    }

    public Observable<UrlBean> getShortUrl(String url) {
        // Unlike the other system calls, the short link comes from ChatApi.
        return io(chatApi.getShortUrl(url));
    }

    // ---- group complaints

    public Observable<List<ComplaintTypeBean>> getComplaintTypes() {
        return io(chatApi.getComplaintTypes());
    }

    public Observable<Map> submitReport(String description, String evidences, String contactInfo,
                                        int adminId, int complainUserId) {
        Map<String, Object> param = new HashMap<>();
        param.put("description", description);
        // The evidences argument travels under the key "images", and both ids are sent as
        // integers.
        param.put("images", evidences);
        param.put("contactInfo", contactInfo);
        param.put("adminId", adminId);
        param.put("complainUserId", complainUserId);
        return io(chatApi.addComplaint(param));
    }

    // ---- channels

    public Observable<ChannelBean> getChannel(String channelId) {
        // The channel id is the whole request body.
        return io(chatApi.getChannel(channelParam(channelId)));
    }

    public Observable<ChannelBean> fetchChannel(String channelId) {
        return getChannel(channelId);
    }

    public Observable<ChannelBean> createGroupChannel(String channelName, String thumbnail, String description,
                                                      List<String> userIds) {
        Map<String, Object> param = new HashMap<>();
        param.put("channelName", channelName);
        // The thumbnail argument is sent under "thumbnailId".
        param.put("thumbnailId", thumbnail);
        param.put("description", description);
        param.put("userIds", userIds);
        return io(chatApi.createGroupChannel(param));
    }

    /** Renames the group (the group-info screen's name edit). */
    public Observable<ChannelBean> createChannel(String channelId, String channelName) {
        // Only channelId and channelName are sent, and they go to the name-edit endpoint, so no
        // channel is created.
        Map<String, Object> param = channelParam(channelId);
        param.put("channelName", channelName);
        return io(chatApi.editChannelName(param));
    }

    /** Sets the group's avatar (the group-info screen's photo edit): the full file URL. */
    public Observable<ChannelBean> joinChannel(String channelId, String thumbnail) {
        // Same request as editChannelThumbnail; nothing is joined.
        return editChannelThumbnail(channelId, thumbnail);
    }

    public Observable<ChannelBean> editChannelThumbnail(String channelId, String thumbnail) {
        Map<String, Object> param = channelParam(channelId);
        param.put("thumbnailId", thumbnail);
        return io(chatApi.editChannelThumbnail(param));
    }

    /**
     * The announcement text is sent as the channel's description.
     */
    public Observable<ChannelBean> updateAnnouncement(String channelId, String description) {
        Map<String, Object> param = channelParam(channelId);
        param.put("description", description);
        return io(chatApi.editChannelDescription(param));
    }

    /** Leaves the group. */
    public Observable<Map> quitGroup(String channelId) {
        // Sends only channelId; fetchParticipants below makes the same request.
        return io(chatApi.leaveChannel(channelParam(channelId)));
    }

    /** Leaves the group (the transfer screen's "leave" step). */
    public Observable<Map> fetchParticipants(String channelId) {
        // Makes the leave request; no member list is returned.
        return quitGroup(channelId);
    }

    /** {"inviteAudit": 0|1}: whether joining needs the owner's approval. */
    public Observable<Map<String, Integer>> getGroupSettings(String channelId) {
        return io(chatApi.getGroupInviteAudit(channelParam(channelId)));
    }

    // ---- members

    public Observable<ParticipantListDto> getParticipants(String channelId) {
        // Same body as fetchParticipantList, but the endpoint is listParticipantsByChannel rather
        // than its Sync variant.
        return io(chatApi.listParticipantsByChannel(channelParam(channelId)));
    }

    /**
     * getGroupParticipants and getChannelParticipants both make exactly getParticipants' request.
     */
    public Observable<ParticipantListDto> getGroupParticipants(String channelId) {
        return getParticipants(channelId);
    }

    public Observable<ParticipantListDto> getChannelParticipants(String channelId) {
        return getParticipants(channelId);
    }

    public Observable<ParticipantListDto> fetchParticipantList(String channelId) {
        return io(chatApi.listParticipantsByChannelSync(channelParam(channelId)));
    }

    public Observable<ParticipantChannel> fetchParticipant(String channelId, String userId, String participantId) {
        Map<String, Object> param = channelParam(channelId);
        param.put("userId", userId);
        // Both userId and participantId are sent, even when one of them is null.
        param.put("participantId", participantId);
        return io(chatApi.queryParticipant(param));
    }

    /** Members by user id, each list entry a channel's members. */
    public Observable<List<ParticipantListDto>> fetchParticipantsByIds(List<String> userIds) {
        Map<String, Object> param = new HashMap<>();
        // Only userIds is sent; no channel id is involved.
        param.put("userIds", userIds);
        return io(chatApi.batchGetParticipants(param));
    }

    public Observable<Map> removeParticipants(String channelId, List<String> userIds) {
        Map<String, Object> param = channelParam(channelId);
        param.put("userIds", userIds);
        return io(chatApi.removeParticipants(param));
    }

    /** My nickname in the group. */
    public Observable<Map> editGroupNickname(String channelId, String userName) {
        Map<String, Object> param = channelParam(channelId);
        param.put("userName", userName);
        // The new nickname is sent under "userName" to the editUsername endpoint.
        return io(chatApi.editUsername(param));
    }

    /** My private remark name for the group. */
    public Observable<Map> modifyGroupNameNotes(String channelId, String groupNameNotes) {
        Map<String, Object> param = channelParam(channelId);
        param.put("groupNameNotes", groupNameNotes);
        return io(chatApi.modifyGroupNameNotes(param));
    }

    /** Makes userId the group's owner. */
    public Observable<Map> transferOwnership(String channelId, String userId) {
        Map<String, Object> param = channelParam(channelId);
        param.put("userId", userId);
        return io(chatApi.transferOwnership(param));
    }

    /** Joining needs an owner's or admin's approval (1) or not (0). */
    public Observable<Map> setInviteAudit(String channelId, int inviteAudit) {
        Map<String, Object> param = channelParam(channelId);
        param.put("inviteAudit", inviteAudit);
        return io(chatApi.setInviteAudit(param));
    }

    /** Members' profiles hidden from each other (1) or shown (0). */
    public Observable<Map> hidePersonalInfo(String channelId, int hidePersonalInfo) {
        Map<String, Object> param = channelParam(channelId);
        param.put("hidePersonalInfo", hidePersonalInfo);
        return io(chatApi.hidePersonalInfo(param));
    }

    public Observable<Map> setFindByGroupNum(String channelId, boolean findByGroupNum) {
        Map<String, Object> param = channelParam(channelId);
        // Sent as a boolean, unlike the 0/1 integers of setInviteAudit and hidePersonalInfo.
        param.put("findByGroupNum", findByGroupNum);
        return io(chatApi.setFindByGroupNum(param));
    }

    public Observable<Map> disbandGroup(String channelId) {
        return io(chatApi.disbandGroup(channelParam(channelId)));
    }

    public Observable<MUserQrBean> getChannelQrCode(String channelId) {
        return io(chatApi.getChannelQrCode(channelParam(channelId)));
    }

    public Observable<Map> addGroupAdmins(String channelId, List<String> userIds) {
        // addGroupAdmins and removeAdmins send the same shape, channelId plus userIds, to
        // different endpoints.
        Map<String, Object> param = channelParam(channelId);
        param.put("userIds", userIds);
        return io(chatApi.addGroupAdmin(param));
    }

    public Observable<Map> removeAdmins(String channelId, List<String> userIds) {
        Map<String, Object> param = channelParam(channelId);
        param.put("userIds", userIds);
        return io(chatApi.removeGroupAdmin(param));
    }

    /**
     * type 0: the whole group may not send (userIds ignored); type 1: the listed members may not.
     */
    public Observable<Map> setDisableSendMsg(boolean disable, String channelId, int type, List<String> userIds) {
        Map<String, Object> param = channelParam(channelId);
        // The boolean becomes 1 or 0, so disable true sends disableSendMsg 1; userIds is put even
        // for type 0, null included.
        param.put("disableSendMsg", disable ? 1 : 0);
        param.put("type", type);
        param.put("userIds", userIds);
        return io(chatApi.disableSendMsgSetting(param));
    }

    public Observable<Map> setMembersShutUp(boolean mute, String channelId, int type, List<String> userIds) {
        return setDisableSendMsg(mute, channelId, type, userIds); // true mutes (the presenter stores disableSendMsg 1)
    }

    // ---- invitations

    private Observable<InviteApplyResponse> applyInvite(String channelId, String inviterId, int inviteType,
                                                        List<String> userIds, String greeting, String inviteCode) {
        // All six keys are always sent, the unused ones as null: inviteMembers leaves inviteCode
        // null, and applyJoin leaves greeting null.
        Map<String, Object> param = channelParam(channelId);
        param.put("inviterId", inviterId);
        param.put("inviteType", inviteType);
        param.put("userIds", userIds);
        param.put("greeting", greeting);
        // inviteCode is non-null only on the applyJoin path.
        param.put("inviteCode", inviteCode);
        return io(chatApi.applyInvite(param));
    }

    /** Invites the listed users; myUserId is the inviter. */
    public Observable<InviteApplyResponse> inviteMembers(String channelId, String greeting, int inviteType,
                                                         List<String> userIds, String myUserId) {
        // myUserId, passed last, becomes inviterId; the argument order differs from applyInvite's.
        return applyInvite(channelId, myUserId, inviteType, userIds, greeting, null);
    }

    /** Joins through a scanned group code: inviteType 1 group code, 3 member's code. */
    public Observable<InviteApplyResponse> applyJoin(String channelId, String inviteCode, int inviteType,
                                                     List<String> userIds, String inviterId) {
        // inviteCode fills the code field; no greeting is sent.
        return applyInvite(channelId, inviterId, inviteType, userIds, null, inviteCode);
    }

    /** Joins through a shared group card: inviterId shared it, userIds join. */
    public Observable<InviteApplyResponse> inviteUsers(String channelId, String inviterId, int inviteType,
                                                       List<String> userIds, String greeting) {
        // Same request as inviteMembers, with the inviter given explicitly and no inviteCode.
        return applyInvite(channelId, inviterId, inviteType, userIds, greeting, null);
    }

    public Observable<Map> checkInvite(String token, String channelId) {
        Map<String, Object> param = channelParam(channelId);
        param.put("token", token);
        // The token goes to the confirmInvite endpoint alongside channelId.
        return io(chatApi.confirmInvite(param));
    }

    public Observable<InviteQueryResponse> queryInvite(String token, String inviteId, String channelId) {
        Map<String, Object> param = channelParam(channelId);
        param.put("token", token);
        // queryInvite adds inviteId to the token and channelId that checkInvite sends.
        param.put("inviteId", inviteId);
        return io(chatApi.queryInvite(param));
    }

    /** payloads: the join-request messages' payloads, each the id of its invite. */
    public Observable<Map> acceptJoinRequests(List payloads, String channelId) {
        Map<String, Object> param = channelParam(channelId);
        // The raw list is sent as-is under "inviteIds"; rejectJoinRequests sends the same shape to
        // rejectInvite.
        param.put("inviteIds", payloads);
        return io(chatApi.batchConfirmInvite(param));
    }

    public Observable<Map> rejectJoinRequests(List payloads, String channelId) {
        Map<String, Object> param = channelParam(channelId);
        param.put("inviteIds", payloads);
        return io(chatApi.rejectInvite(param));
    }

    // ---- group games

    public Observable<CreateGroupGameBean> createGroupGame(String description, int duration, String channelId,
                                                           String count, String gameType) {
        Map<String, Object> param = channelParam(channelId);
        param.put("description", description);
        param.put("duration", duration);
        // count and gameType are strings while duration is an int, matching the parameter types.
        param.put("count", count);
        param.put("gameType", gameType);
        return io(chatApi.createGroupGame(param));
    }

    public Observable<JoinGroupGameData> joinGroupGame(String channelId, String gameId) {
        Map<String, Object> param = channelParam(channelId);
        param.put("gameId", gameId);
        return io(chatApi.joinGroupGame(param));
    }
}
