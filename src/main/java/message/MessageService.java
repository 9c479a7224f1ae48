/*
 * Maps each chat-message and favourites endpoint to an RxJava Observable that performs the request
 * only when subscribed. GET calls turn their query map into URL parameters, and POST calls send
 * their parameter map as the JSON body through the app's converter. The interface adds no keys of
 * its own, so every parameter comes from the caller's map. The declared response type only decides
 * how the reply is parsed: ResponseResult, HttpCodeResult, a typed bean or a raw Map.
 */
package message;

import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.CollectListItemBean;
import com.valsalio.global.model.bean.ResponseResult;
import com.valsalio.global.model.bean.im.ChatMessageList;
import com.valsalio.global.network.errorcode.HttpCodeResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for chat messages: history pages, sync progress, read / received marks,
 * recall, delete and favourites (paths listed in notes/new-paths.md). Sending goes over the
 * socket, not here.
 */
public interface MessageService {

    /**
     * A page of a channel's messages: channelId, fromId (anchor), direction ("after": id >= anchor,
     * oldest first; "before": id < anchor, or the newest page without an anchor), page, size,
     * history (also messages from before I joined).
     */
    @GET("/api/chat/message/list")
    Observable<ChatMessageList> list(@QueryMap Map<String, Object> query);

    /** Up to size messages after id: channelId, id, size. */
    @GET("/api/chat/message/sync")
    Observable<ResponseResult> sync(@QueryMap Map<String, Object> query);

    @POST("/api/chat/message/read")
    Observable<ResponseResult> read(@Body Map<String, Object> params);

    /**
     * Posts to the same path as read, but the reply is parsed into a raw Map instead of a
     * ResponseResult.
     */
    @POST("/api/chat/message/read")
    Observable<Map> readBefore(@Body Map<String, Object> params);

    @POST("/api/chat/message/read-one")
    Observable<ResponseResult> readOne(@Body Map<String, Object> params);

    @POST("/api/chat/message/read-voice")
    Observable<Map> readVoice(@Body Map<String, Object> params);

    @POST("/api/chat/message/received")
    Observable<Map> received(@Body Map<String, Object> params);

    @POST("/api/chat/message/recall")
    Observable<HttpCodeResult> recall(@Body Map<String, Object> params);

    @POST("/api/chat/message/delete")
    Observable<HttpCodeResult> delete(@Body Map<String, Object> params);

    @POST("/api/chat/collect/add")
    Observable<CollectItemBean> addCollect(@Body Map<String, Object> params);

    /**
     * The favourites list is fetched with POST, so its paging keys go in the body, not the query.
     */
    @POST("/api/chat/collect/list")
    Observable<CollectListItemBean> listCollects(@Body Map<String, Object> params);

    @POST("/api/chat/collect/delete")
    Observable<Map> deleteCollects(@Body Map<String, Object> params);
}
