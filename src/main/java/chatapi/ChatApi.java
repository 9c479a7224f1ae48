/*
 * Declares the chat backend's HTTP endpoints as a Retrofit interface, covering channels,
 * participants, group admins, invitations, complaints, group games, channel QR codes and short-URL
 * conversion. Each method returns an RxJava Observable that sends the request once subscribed and
 * emits the response body converted to the declared type. Most calls take an untyped Map<String,
 * Object>, serialized as the body for POST or expanded into query parameters by @QueryMap for GET,
 * so the compiler does not check the key names each endpoint expects. Every path starts with a
 * slash, so Retrofit resolves it against the host root of the base URL and drops any path segment
 * the base URL carries.
 */
package chatapi;

import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.model.bean.InviteApplyResponse;
import com.valsalio.global.model.bean.InviteQueryResponse;
import com.valsalio.global.model.bean.MUserQrBean;
import com.valsalio.global.model.bean.OwnerGroupChannelDto;
import com.valsalio.global.model.bean.ParticipantListDto;
import com.valsalio.global.model.bean.UrlBean;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.group.CreateGroupGameBean;
import com.valsalio.global.model.bean.group.GroupGameDetailsData;
import com.valsalio.global.model.bean.group.JoinGroupGameData;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.page.BasePageBean;
import com.valsalio.global.model.bean.page.PageBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ChatApi {


    @GET("/api/chat/channel/get")
    Observable<ChannelBean> getChannel(@QueryMap Map<String, Object> params);

    /**
     * Wraps the participant list in BasePageBean for paging. By contrast, batchGetParticipants
     * posts its map as a body and gets a plain List.
     */
    @GET("/api/chat/participant/batchGetParticipantPage")
    Observable<BasePageBean<List<ParticipantListDto>>> batchGetParticipantPage(@QueryMap Map<String, Object> params);


    @POST("/api/chat/channel/inviteApply")
    Observable<InviteApplyResponse> applyInvite(@Body Map<String, Object> params);


    @GET("/api/chat/channel/getByGroupNum/{groupNum}")
    Observable<ChannelBean> getChannelByGroupNum(@Path("groupNum") String groupNum);


    @POST("/api/chat/participant/batchGetParticipant")
    Observable<List<ParticipantListDto>> batchGetParticipants(@Body Map<String, Object> param);


    @POST("/api/chat/channel/group/create")
    Observable<ChannelBean> createGroupChannel(@Body Map<String, Object> params);

    /**
     * The raw Map type leaves the reply as a generic key-value structure, so callers must read
     * fields by name and cast them. The other Observable<Map> methods here behave the same way.
     */
    @POST("/api/chat/channel/disbandGroup")
    Observable<Map> disbandGroup(@Body Map<String, Object> params);


    @POST("/api/chat/channel/editChannelName")
    Observable<ChannelBean> editChannelName(@Body Map<String, Object> params);

    @POST("/api/chat/channel/editChannelDescription")
    Observable<ChannelBean> editChannelDescription(@Body Map<String, Object> params);

    //modifyGroupNameNotes
    @POST("/api/chat/participant/modifyGroupNameNotes")
    Observable<Map> modifyGroupNameNotes(@Body Map<String, Object> params);

    @POST("/api/chat/channel/setFindByGroupNum")
    Observable<Map> setFindByGroupNum(@Body Map<String, Object> params);

    @POST("/api/chat/channel/disableSendMsgSetting")
    Observable<Map> disableSendMsgSetting(@Body Map<String, Object> params);



    @POST("/api/chat/channel/transfer-ownership")
    Observable<Map> transferOwnership(@Body Map<String, Object> param);


    @POST("/api/chat/groupAdmin/addAdmin")
    Observable<Map> addGroupAdmin(@Body Map<String, Object> params);


    @POST("/api/chat/groupAdmin/removeAdmin")
    Observable<Map> removeGroupAdmin(@Body Map<String, Object> params);


    @POST("/api/chat/channel/searchMyChannel")
    Observable<OwnerGroupChannelDto> searchMyChannel(@Body Map<String, Object> params);

    @POST("/api/chat/public-channel/public/getChannelInfo")
    Observable<ChannelBean> getPublicChannelInfo(@Body Map<String, Object> params);


    @POST(value = "/api/chat/channel/participants/remove")
    Observable<Map> removeParticipants(@Body Map<String, Object> params);


    @POST(value = "/api/chat/channel/setInviteAudit")
    Observable<Map> setInviteAudit(@Body Map<String, Object> params);


    /**
     * Unlike the raw Map replies, this one is typed, so the converter reads every value in the
     * returned map as an Integer.
     */
    @POST(value = "/api/chat/channel/getGroupInviteAudit")
    Observable<Map<String, Integer>> getGroupInviteAudit(@Body Map<String, Object> params);


    @POST("/api/chat/channel/inviteConfirm")
    Observable<Map> confirmInvite(@Body Map<String, Object> param);

    @POST("/api/chat/channel/inviteReject")
    Observable<Map> rejectInvite(@Body Map<String, Object> params);

    @POST("/api/chat/channel/inviteQuery")
    Observable<InviteQueryResponse> queryInvite(@Body Map<String, Object> params);

    @POST("/api/chat/channel/batchInviteConfirm")
    Observable<Map> batchConfirmInvite(@Body Map<String, Object> params);


    /**
     * Sends a GET with query parameters. listParticipantsByChannelSync below reaches a separate v1
     * path by POST with a body, and both yield a single ParticipantListDto rather than a list.
     */
    @GET("/api/chat/participant/list-by-channel")
    Observable<ParticipantListDto> listParticipantsByChannel(@QueryMap Map<String, Object> params);

    @POST("/api/chat/participant/v1/list-by-channel-sync")
    Observable<ParticipantListDto> listParticipantsByChannelSync(@Body Map<String, Object> params);


    // 更新通讯录配置
    @POST("/api/chat/participant/setSaveAddressBook")
    Observable<Map> setSaveAddressBook(@Body Map<String, Object> params);

    @POST("/api/chat/participant/edit-username")
    Observable<Map> editUsername(@Body Map<String, Object> params);

    //参与者投诉获取
    @GET("/api/group/complaint/getComplaintTypes")
    Observable<List<ComplaintTypeBean>> getComplaintTypes();

    //添加投诉
    @POST("/api/group/complaint/addComplaint")
    Observable<Map> addComplaint(@Body Map<String, Object> params);

    /**
     * PageBean is used raw, so this signature does not fix the element type of the page content.
     */
    @GET("/api/chat/participant/getBatchGetParticipantPages")
    Observable<PageBean> getBatchGetParticipantPages(@QueryMap Map<String, Object> params);



    @POST("/api/chat/channel/editChannelThumbnail")
    Observable<ChannelBean> editChannelThumbnail(@Body Map<String, Object> params);

    @POST(value = "/api/chat/channel/hidePersonalInfo")
    Observable<Map> hidePersonalInfo(@Body Map<String, Object> params);

    @GET("/api/chat/participant/queryParticipant")
    Observable<ParticipantChannel> queryParticipant(@QueryMap Map<String, Object> map);

    @POST("/api/chat/channel/delete-leave")
    Observable<ChannelBean> deleteAndLeaveChannel(@Body Map<String, Object> params);

    @POST("/api/chat/channel/leave")
    Observable<Map> leaveChannel(@Body Map<String, Object> params);

    //创建群游戏
    @POST(value = "/api/chat/group-games/create")
    Observable<CreateGroupGameBean> createGroupGame(@Body Map<String, Object> param);


    //加入群游戏
    @POST(value = "/api/chat/group-games/join")
    Observable<JoinGroupGameData> joinGroupGame(@Body Map<String, Object> param);

    @POST(value = "/api/chat/group-games/getJoinDetail")
    Observable<GroupGameDetailsData> getGroupGameJoinDetail(@Body Map<String, Object> param);

    @POST(value = "/api/chat/channel/getDisableSendMsgList")
    Observable<ParticipantListDto> getDisableSendMsgList(@Body Map<String, Object> param);

    @POST(value = "/api/qr-code/channel")
    Observable<MUserQrBean> getChannelQrCode(@Body Map<String, Object> param);

    /**
     * Lives outside the /api prefix. The short code goes into the surl query parameter and is
     * URL-encoded by Retrofit.
     */
    @GET("/shortUrl/long")
    Observable<UrlBean> getLongUrl(@Query("surl") String surl);

    /**
     * The full URL is passed as the url query parameter, so its reserved characters are
     * percent-encoded before sending.
     */
    @GET("/shortUrl/short")
    Observable<UrlBean> getShortUrl(@Query("url") String url);

}
