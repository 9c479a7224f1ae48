/*
 * Retrofit endpoint declarations for the moments feature, each returning an RxJava Observable.
 * Reads are GETs whose parameters come from a query map, and writes are POSTs that send the map as
 * the request body. Most writes decode to a raw Map, which leaves the caller to read the fields.
 * With the RxJava call adapter, no request is sent until the Observable is subscribed.
 */
package moment;

import com.valsalio.global.model.bean.ComplaintTypeBean;
import com.valsalio.global.model.bean.moment.MomentCommentVoListBean;
import com.valsalio.global.model.bean.moment.MomentDetailBean;
import com.valsalio.global.model.bean.moment.MomentHomepageBean;
import com.valsalio.global.model.bean.moment.MomentListBean;
import com.valsalio.global.model.bean.moment.MomentUnreadBean;
import com.valsalio.global.model.bean.moment.RemarkAndLikeContainer;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface MomentApi {

    @GET("/api/moment/query")
    Observable<MomentDetailBean> getMomentDetail(@QueryMap Map<String, Object> params);

    @GET("/api/moment/query-moment-list")
    Observable<MomentListBean> getMomentList(@QueryMap Map<String, Object> params);

    /**
     * Uses the same endpoint as getUnreadCountMap. This method decodes the response into a typed
     * bean, and the other decodes it into a map from string to integer.
     */
    @GET("/api/moment/query-moment-unread")
    Observable<MomentUnreadBean> getMomentUnreadBean();

    @GET("/api/moment/query-moment-unread")
    Observable<Map<String,Integer>> getUnreadCountMap();

    /**
     * The raw Map has no type arguments, so the response body is decoded as generic keys and
     * values.
     */
    @POST("/api/moment/add")
    Observable<Map> addMoment(@Body Map<String, Object> params);

    @POST("/api/moment/indifferent")
    Observable<Map> markIndifferent(@Body Map<String, Object> params);

    @POST("/api/moment/delete")
    Observable<Map> deleteMoment(@Body Map<String, Object> params);

    @POST("/api/moment/update-homepage")
    Observable<Map> updateHomepage(@Body Map<String, Object> params);

    @GET("/api/moment/homepage")
    Observable<MomentHomepageBean> getMomentHomepage(@QueryMap Map<String, Object> params);

    @GET("/api/moment/query-friend-dynamic-list")
    Observable<MomentListBean> getFriendDynamicList(@QueryMap Map<String, Object> params);

    @POST("/api/moment/update-friend-dynamic-read")
    Observable<Map> markFriendDynamicRead(@Body Map<String, Object> params);

    @GET("/api/moment/query-friend-dynamic-newest")
    Observable<MomentUnreadBean> getFriendDynamicNewest();

    @GET("/api/moment/query-dynamic-pictures")
    Observable<List<String>> getDynamicPictures(@QueryMap Map<String, Object> params);

    @POST("/api/moment/complaint/addComplaint")
    Observable<Map> addComplaint(@Body Map<String, Object> params);

    @GET("/api/moment/complaint/getComplaintTypes")
    Observable<List<ComplaintTypeBean>> getComplaintTypes();

    /**
     * Thumb lists and comment lists each come in three forms: the first page with no parameters,
     * and pages after or before a given id, which is passed through the query map.
     */
    @GET("/api/moment-thumb/query-thumb-list")
    Observable<RemarkAndLikeContainer> getThumbList();

    @GET("/api/moment-thumb/query-thumb-list-after-id")
    Observable<RemarkAndLikeContainer> getThumbListAfterId(@QueryMap Map<String, Object> params);

    @GET("/api/moment-thumb/query-thumb-list-before-id")
    Observable<RemarkAndLikeContainer> getThumbListBeforeId(@QueryMap Map<String, Object> params);

    @POST("/api/moment-thumb/thumb-up")
    Observable<Map> thumbUp(@Body Map<String, Object> params);

    @POST("/api/moment-thumb/cancel")
    Observable<Map> cancelThumb(@Body Map<String, Object> params);

    @GET("/api/moment-comment/query-comment-list")
    Observable<RemarkAndLikeContainer> getCommentList();

    @GET("/api/moment-comment/query-comment-list-after-id")
    Observable<RemarkAndLikeContainer> getCommentListAfterId(@QueryMap Map<String, Object> params);

    @GET("/api/moment-comment/query-comment-list-before-id")
    Observable<RemarkAndLikeContainer> getCommentListBeforeId(@QueryMap Map<String, Object> params);

    /**
     * Unlike the other writes, adding a comment decodes to a comment list bean.
     */
    @POST("/api/moment-comment/add")
    Observable<MomentCommentVoListBean> addComment(@Body Map<String, Object> params);

    @POST("/api/moment-comment/delete")
    Observable<Map> deleteComment(@Body Map<String, Object> params);

}
