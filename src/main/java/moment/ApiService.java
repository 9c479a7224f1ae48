/*
 * Wraps the moment endpoints behind one lazily created singleton. Each public method packs its
 * arguments into a HashMap under the keys the server expects, calls the matching MomentApi method
 * and subscribes it on the io scheduler. Nothing is sent until the caller subscribes, and results
 * arrive on an io thread unless the caller moves them. Several methods are aliases (like, thumb,
 * unlike, deleteReply and the int overloads) that forward to one implementation, so each
 * endpoint's request is built in one place.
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
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.RetrofitManager;

/**
 * Facade of the moment calls: the feed, details, a user's moment page, publishing, likes,
 * comments, hiding, deleting and complaints. Each method builds the request and calls
 * {@link MomentApi}; calls run on the io scheduler.
 */
public class ApiService {

    /** Like type: the moment itself, or one of its comments. */
    public static final int THUMB_MOMENT = 1;
    /**
     * Passed as the type of addThumb and cancelThumb; commentId is put in the map whatever the
     * type.
     */
    public static final int THUMB_COMMENT = 2;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ApiService instance;

    private final MomentApi api;

    private ApiService() {
        // The proxy comes from RetrofitManager's per-interface cache, so every ApiService call
        // shares one MomentApi.
        api = RetrofitManager.getInstance().create(MomentApi.class);
    }

    public static ApiService getInstance() {
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    /**
     * Alias of getInstance; both return the same object.
     */
    public static ApiService instance() {
        return getInstance();
    }

    /**
     * Only subscribeOn is set: the request runs on Schedulers.io(), and with no observeOn the
     * downstream callbacks run there too, so UI code must switch threads itself.
     */
    private static <T> Observable<T> io(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io());
    }

    /**
     * The id keeps the caller's type, so a String id is sent as a JSON string and an int or long
     * id as a number.
     */
    private static Map<String, Object> momentParam(Object momentId) {
        Map<String, Object> param = new HashMap<>();
        param.put("momentId", momentId);
        return param;
    }

    // ---- reading

    /** Moments near the point; name, gender and status filter the authors (0 = any). */
    /** A page of the feed; the feed asks (0, 0, 0, 0, 20) first, then (0, 0, last id, next page, 20). */
    public Observable<MomentListBean> getMomentList(double latitude, double longitude, int lastId, int page,
                                                    int size) {
        // All five keys are always sent, zeros included.
        Map<String, Object> query = new HashMap<>();
        query.put("latitude", latitude);
        query.put("longitude", longitude);
        query.put("lastId", lastId);
        query.put("page", page);
        query.put("size", size);
        return io(api.getMomentList(query));
    }

    public Observable<MomentDetailBean> getMomentDetail(String momentId) {
        return io(api.getMomentDetail(momentParam(momentId)));
    }

    public Observable<MomentUnreadBean> getUnreadMoments() {
        return io(api.getMomentUnreadBean());
    }

    public Observable<MomentHomepageBean> getMomentHomepage(String userId, int page, int size) {
        Map<String, Object> query = new HashMap<>();
        query.put("userId", userId);
        query.put("page", page);
        query.put("size", size);
        return io(api.getMomentHomepage(query));
    }

    /** The latest pictures of the user's moments, at most size. */
    public Observable<List<String>> getMomentImages(String userId, int size) {
        Map<String, Object> query = new HashMap<>();
        query.put("userId", userId);
        query.put("size", size);
        return io(api.getDynamicPictures(query));
    }

    // ---- my moments

    /** attachmentInfos: the uploaded files (keys) of the moment; latitude/longitude may be "". */
    public Observable<Map> publishMoment(String content, List<?> attachmentInfos, int type, String latitude,
                                         String longitude, String location, boolean comments, boolean visible) {
        // Every key is sent even when empty, e.g. latitude and longitude as "" when no place was
        // chosen; comments and visible go out as JSON booleans.
        Map<String, Object> param = new HashMap<>();
        param.put("content", content);
        param.put("attachmentInfos", attachmentInfos);
        param.put("type", type);
        param.put("latitude", latitude);
        param.put("longitude", longitude);
        param.put("location", location);
        param.put("comments", comments);
        param.put("visible", visible);
        return io(api.addMoment(param));
    }

    public Observable<Map> deleteMoment(String momentId) {
        return io(api.deleteMoment(momentParam(momentId)));
    }

    /** Hides someone's moment from my feed. */
    public Observable<Map> hideMoment(String momentId) {
        return io(api.markIndifferent(momentParam(momentId)));
    }

    public Observable<Map> hideMoment(int momentId) {
        // Converts to String, so both overloads send the id as a JSON string.
        return hideMoment(String.valueOf(momentId));
    }

    /** Marks friends' moments up to momentId (the newest shown) as seen. */
    public Observable<Map> markFriendDynamicRead(int momentId) {
        // Unlike hideMoment(int), the int id is sent as a number, not a string.
        return io(api.markFriendDynamicRead(momentParam(momentId)));
    }

    /** My signature on my moment page (stored as the user's profiles). */
    public Observable<Map> updateSignature(String signature) {
        Map<String, Object> param = new HashMap<>();
        // The server key is profiles, not signature.
        param.put("profiles", signature);
        return io(api.updateHomepage(param));
    }

    // ---- likes

    /** type 1: like the moment; 2: like its comment commentId. */
    public Observable<Map> addThumb(int type, long momentId, String commentId) {
        // momentParam stores the long id as a number; commentId is added for both types, null or
        // not.
        Map<String, Object> param = momentParam(momentId);
        param.put("type", type);
        param.put("commentId", commentId);
        return io(api.thumbUp(param));
    }

    /**
     * like and thumb are aliases of addThumb and send identical requests.
     */
    public Observable<Map> like(int type, long momentId, String commentId) {
        return addThumb(type, momentId, commentId);
    }

    public Observable<Map> thumb(int type, long momentId, String commentId) {
        return addThumb(type, momentId, commentId);
    }

    public Observable<Map> cancelThumb(int type, long momentId, String commentId) {
        // Same keys as addThumb, so a like is undone by passing the same three arguments it was
        // made with.
        Map<String, Object> param = momentParam(momentId);
        param.put("type", type);
        param.put("commentId", commentId);
        return io(api.cancelThumb(param));
    }

    public Observable<Map> unlike(int type, long momentId, String commentId) {
        return cancelThumb(type, momentId, commentId);
    }

    // ---- comments

    /** commentId: the comment answered, or "" for a comment on the moment. */
    public Observable<MomentCommentVoListBean> addComment(String momentId, String commentId, String content) {
        Map<String, Object> param = momentParam(momentId);
        param.put("commentId", commentId);
        param.put("content", content);
        return io(api.addComment(param));
    }

    public Observable<Map> deleteComment(String commentId) {
        // The endpoint names the comment by the key id, not commentId as addComment does.
        Map<String, Object> param = new HashMap<>();
        param.put("id", commentId);
        return io(api.deleteComment(param));
    }

    public Observable<Map> deleteReply(int replyId) {
        // A reply is deleted through deleteComment's endpoint, its int id sent as a string.
        return deleteComment(String.valueOf(replyId));
    }

    // ---- complaints

    public Observable<List<ComplaintTypeBean>> getComplaintTypes() {
        return io(api.getComplaintTypes());
    }

    /** A report of a moment: its author is the reported user; the reason is the type and its sub-type. */
    public Observable<Map> submitComplaint(String momentId, String momentUserId, int subType, int type) {
        // The moment's author id goes under respondentUserId.
        Map<String, Object> param = momentParam(momentId);
        param.put("respondentUserId", momentUserId);
        param.put("subType", subType);
        param.put("type", type);
        return io(api.addComplaint(param));
    }

    // ---- likes and comments on my moments (newest first; older pages before an id)

    public Observable<RemarkAndLikeContainer> getCommentList() {
        // The first page takes no id; later pages use the BeforeId variants.
        return io(api.getCommentList());
    }

    public Observable<RemarkAndLikeContainer> getCommentListBeforeId(String id) {
        return io(api.getCommentListBeforeId(pageParam(id)));
    }

    public Observable<RemarkAndLikeContainer> getThumbList() {
        return io(api.getThumbList());
    }

    public Observable<RemarkAndLikeContainer> getThumbListBeforeId(String id) {
        return io(api.getThumbListBeforeId(pageParam(id)));
    }

    /**
     * The size is fixed at 20 for both lists, e.g. getThumbListBeforeId("57") asks for up to 20
     * entries before id 57.
     */
    private static Map<String, Object> pageParam(String id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("size", 20);
        return param;
    }
}
