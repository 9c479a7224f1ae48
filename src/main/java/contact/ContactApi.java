/*
 * Singleton front for the contact endpoints. Each method assembles query values or a body map with
 * the field names the server expects, calls the Retrofit-built ContactService, and returns the
 * Observable with only subscription moved to the io scheduler. Nothing runs until subscribed, and
 * results arrive on io threads, so callers pick their own observeOn. Several methods are aliases
 * that forward to one request.
 */
package contact;

import com.valsalio.global.model.bean.BlackListBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.contact.ContactBean;
import com.valsalio.global.model.bean.contact.ContactSyncBean;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.contact.UpdateContactRemarkData;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.RetrofitManager;

/**
 * Facade of the contact calls. Each method builds the body and calls {@link ContactService};
 * calls run on the io scheduler.
 */
public class ContactApi {

    /**
     * Volatile so the double-checked lock in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile ContactApi instance;

    private final ContactService service;

    private ContactApi() {
        // The service comes from the shared Retrofit client, so base URL, converters and
        // interceptors are those RetrofitManager configures.
        service = RetrofitManager.getInstance().create(ContactService.class);
    }

    public static ContactApi getInstance() {
        if (instance == null) {
            synchronized (ContactApi.class) {
                if (instance == null) {
                    instance = new ContactApi();
                }
            }
        }
        return instance;
    }

    private static <T> Observable<T> io(Observable<T> observable) {
        // subscribeOn only: the request and its emissions run on io, and an observer must switch
        // threads itself before touching views.
        return observable.subscribeOn(Schedulers.io());
    }

    private static Map<String, Object> userParam(String userId) {
        // A fresh mutable map on each call, so callers can add further fields to it.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        return param;
    }

    /**
     * page and size go as query parameters.
     */
    public Observable<ContactBean> getContacts(int page, int size) {
        return io(service.getContacts(page, size));
    }

    /** source: where the user was found (2 = search); displayName: my remark for them, may be null. */
    public Observable<ContentBean> addFriend(String greeting, String userId, int source, String displayName) {
        Map<String, Object> param = userParam(userId);
        param.put("greeting", greeting);
        param.put("source", source);
        param.put("displayName", displayName);
        return io(service.addFriend(param));
    }

    public Observable<ContentBean> sendMessage(String message, String channelId, int type, String userId) {
        Map<String, Object> param = new HashMap<>();
        param.put("message", message);
        param.put("channelId", channelId);
        param.put("type", type);
        param.put("userId", userId);
        return io(service.sendMessage(param));
    }

    public Observable<MUserInfo> getContactInfo(String userId) {
        return io(service.getContact(userId));
    }

    public Observable<MUserInfo> getContactByUserId(String userId) {
        // Alias of getContactInfo: same request, same result.
        return getContactInfo(userId);
    }

    public Observable<MUserInfo> getUserInfo(String userId) {
        // Another alias of getContactInfo.
        return getContactInfo(userId);
    }

    /**
     * Raw Map result, so the caller reads fields by key.
     */
    public Observable<Map> getContactStatus(String userId) {
        return io(service.getContactStatus(userId));
    }

    public Observable<Map> clearContactNotify(String userId) {
        return io(service.clearContactNotify(userParam(userId)));
    }

    public Observable<UpdateContactRemarkData> updateRemark(String channelId, String targetUserId, String remark) {
        Map<String, Object> param = new HashMap<>();
        param.put("targetUserId", targetUserId);
        param.put("channelId", channelId);
        param.put("remark", remark);
        return io(service.updateRemark(param));
    }

    /** Removes the friend; channelId is our private chat with them. */
    public Observable<ContentBean> deleteFriend(String userId, String channelId) {
        Map<String, Object> param = userParam(userId);
        param.put("channelId", channelId);
        return io(service.deleteFriend(param));
    }

    public Observable<Map> addToBlackList(String userId) {
        return io(service.addToBlackList(userParam(userId)));
    }

    public Observable<Map> blockContact(String userId) {
        // Alias of addToBlackList.
        return addToBlackList(userId);
    }

    public Observable<Map> removeFromBlackList(String userId) {
        return io(service.removeFromBlackList(userParam(userId)));
    }

    public Observable<Map> removeFromBlacklist(String userId) {
        // Differs from removeFromBlackList only in the case of its name and forwards to it.
        return removeFromBlackList(userId);
    }

    /** The users I have blocked, as the server holds them. */
    public Observable<BlackListBean> getBlackList() {
        return io(service.getBlackList());
    }

    /** phoneBook: the device's contacts (name and numbers) to match against registered users. */
    public Observable<ArrayList<ContactSyncBean>> syncContacts(List<?> phoneBook) {
        Map<String, Object> param = new HashMap<>();
        // The whole list goes under the single key contacts, with its elements passed through
        // unchanged.
        param.put("contacts", phoneBook);
        return io(service.syncContacts(param));
    }
}
