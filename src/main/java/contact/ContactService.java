/*
 * Retrofit interface declaring the contact endpoints. GET calls carry their arguments as query
 * parameters, and POST calls send a map as the request body, encoded by the client's converter.
 * Every call returns an RxJava Observable that issues the request when subscribed; ContactApi
 * builds the maps.
 */
package contact;

import com.valsalio.global.model.bean.BlackListBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContactBean;
import com.valsalio.global.model.bean.contact.ContactSyncBean;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.contact.UpdateContactRemarkData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service for contacts: the friend list, friend requests, remarks, the block list and
 * the phone-book match (paths listed in notes/new-paths.md).
 */
public interface ContactService {

    /**
     * The leading slash makes each path absolute, so it replaces any path part of the base URL
     * rather than being appended to it.
     */
    @GET("/api/contact/list")
    Observable<ContactBean> getContacts(@Query("page") int page, @Query("size") int size);

    /** Sends a friend request (or adds directly when the user needs no confirmation). */
    @POST("/api/contact/add")
    Observable<ContentBean> addFriend(@Body Map<String, Object> params);

    /** A verification message in a pending friend chat. */
    @POST("/api/contact/send-message")
    Observable<ContentBean> sendMessage(@Body Map<String, Object> params);

    /** The user as my contact: isFriend, remark… */
    @GET("/api/contact/info")
    Observable<MUserInfo> getContact(@Query("userId") String userId);

    /**
     * Untyped Map results; fields are read by key.
     */
    @GET("/api/contact/status")
    Observable<Map> getContactStatus(@Query("userId") String userId);

    @POST("/api/contact/clear-notify")
    Observable<Map> clearContactNotify(@Body Map<String, Object> params);

    /**
     * Body fields: targetUserId, channelId and remark, as ContactApi sends them.
     */
    @POST("/api/contact/remark")
    Observable<UpdateContactRemarkData> updateRemark(@Body Map<String, Object> params);

    /** Ends the friendship: {userId, channelId}. */
    @POST("/api/contact/delete")
    Observable<ContentBean> deleteFriend(@Body Map<String, Object> params);

    /**
     * Both blacklist changes take a body with just userId.
     */
    @POST("/api/contact/blacklist/add")
    Observable<Map> addToBlackList(@Body Map<String, Object> params);

    @POST("/api/contact/blacklist/remove")
    Observable<Map> removeFromBlackList(@Body Map<String, Object> params);

    @GET("/api/contact/blacklist")
    Observable<BlackListBean> getBlackList();

    /** Which phone-book entries are registered users. */
    @POST("/api/contact/sync")
    Observable<ArrayList<ContactSyncBean>> syncContacts(@Body Map<String, Object> params);
}
