/*
 * Retrofit interface for the chat service's OpenTok endpoints and the ICE server list; each call
 * yields an RxJava Observable that emits the parsed response body.
 */
package chat.tokbox;

import com.valsalio.global.model.bean.im.TokboxBean;
import com.valsalio.global.voip.engine.IceServer;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TokboxChatApi {

    /**
     * The leading slash makes Retrofit resolve each path from the host root of the base URL, not
     * relative to a path in that URL.
     */
    @GET("/api/opentok/chat/get-mine")
    Observable<List<TokboxBean>> getMyChats();

    @POST("/api/opentok/chat/disconnect")
    Observable<Map<String, Object>> disconnect(@Body Map<String, Object> request);

    @POST("/api/opentok/chat/accept-chat")
    Observable<TokboxBean> acceptChat(@Body Map<String, Object> request);

    @POST("/api/opentok/chat/change-chat")
    Observable<Map<String, Object>> changeChat(@Body Map<String, Object> request);

    @POST("/api/opentok/chat/contract-info")
    Observable<TokboxBean> getContractInfo(@Body Map<String, Object> request);

    @GET("/system/admin/getIceServices")
    Observable<List<IceServer>> getIceServers();

}
