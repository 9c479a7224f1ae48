/*
 * Retrofit interface whose proxy ChannelApi builds and calls. Each method is one HTTP call
 * returned as an RxJava Observable that emits the decoded reply once. POST methods send the
 * caller's map as the request body, and GET methods pass channelId as a query parameter. Some
 * paths are declared twice with different return types: mute returns either a MuteBean or a raw
 * Map, and destruct serves both burn-after-reading and the timer. For these shared paths, the
 * body's fields decide what is changed.
 */
package channel;

import com.valsalio.global.model.bean.ChatSettingDto;
import com.valsalio.global.model.bean.MuteBean;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.bean.RobotListDto;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.ListHead;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service for the conversation list and the per-conversation flags (paths listed in
 * notes/new-paths.md).
 */
public interface ChannelService {

    /** My conversations changed since the time (ms), as list heads. */
    @POST("/api/chat/channel/heads")
    Observable<ListHead> fetchChannelHeads(@Body Map<String, Object> params);

    /** One of my conversations. */
    @GET("/api/chat/channel/conversation")
    Observable<BCConversation> getConversation(@Query("channelId") String channelId);

    /** Opens (or finds) the secret (type 5) channel with the user: its callers look for a type-5 conversation first. */
    @POST("/api/chat/channel/secret")
    Observable<ChannelBean> createPrivateChannel(@Body Map<String, Object> params);

    /**
     * Reads one channel's settings, selected by the channelId query parameter.
     */
    @GET("/api/chat/channel/setting")
    Observable<ChatSettingDto> getChatSetting(@Query("channelId") String channelId);

    /** One channel (channelId) or several (channelIds). */
    @POST("/api/chat/channel/mute")
    Observable<MuteBean> mute(@Body Map<String, Object> params);

    /**
     * Same path as mute, used for the channelIds form; the reply is left as an untyped Map.
     */
    @POST("/api/chat/channel/mute")
    Observable<Map> muteAll(@Body Map<String, Object> params);

    @POST("/api/chat/channel/sticky")
    Observable<Map> stickyOnTop(@Body Map<String, Object> params);

    @POST("/api/chat/channel/archive")
    Observable<Map> archive(@Body Map<String, Object> params);

    /** Removes conversations from my list (the channel stays). */
    @POST("/api/chat/channel/hide")
    Observable<Map<String, Object>> hide(@Body Map<String, Object> params);

    /**
     * ChannelApi sends the same {channelId, newOwnerId} body here as it sends to leave below.
     */
    @POST("/api/chat/channel/delete-leave")
    Observable<Map> deleteAndLeave(@Body Map<String, Object> params);

    @POST("/api/chat/channel/leave")
    Observable<Map> leave(@Body Map<String, Object> params);

    /**
     * Robots of one group, selected by the channelId query parameter.
     */
    @GET("/api/chat/robot/list")
    Observable<RobotListDto> getRobots(@Query("channelId") String channelId);

    /** Adds a robot to a group (channelId, robotName, robotLogo, needSign). */
    @POST("/api/chat/robot/create")
    Observable<RobotBean> createRobot(@Body Map<String, Object> params);

    /** Changes the given fields of a robot (id plus robotName, robotRemark, robotLogo, pushStatus or needSign). */
    @POST("/api/chat/robot/update")
    Observable<RobotBean> updateRobot(@Body Map<String, Object> params);

    /** A new access key (key "access", the webhook's) or API key (key "api") for a robot. */
    @POST("/api/chat/robot/refresh-key")
    Observable<RobotBean> refreshRobotKey(@Body Map<String, Object> params);

    /**
     * The body is {id}; the reply is an untyped Map.
     */
    @POST("/api/chat/robot/remove")
    Observable<Map> removeRobot(@Body Map<String, Object> params);

    /** Burn-after-reading on or off. */
    @POST("/api/chat/channel/destruct")
    Observable<ChannelBean> requestDestruct(@Body Map<String, Object> params);

    /** The timer (destructType, 0 = off) and whether a message goes when tapped (needClick). */
    @POST("/api/chat/channel/destruct")
    Observable<ChannelBean> updateDestruct(@Body Map<String, Object> params);

    /** Clears my history of the channel (the server pushes 208). */
    @POST("/api/chat/channel/clear")
    Observable<Map> clearHistory(@Body Map<String, Object> params);
}
