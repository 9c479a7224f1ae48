package message;

import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.CollectListItemBean;
import com.valsalio.global.model.bean.ResponseResult;
import com.valsalio.global.model.bean.im.ChatMessageList;
import com.valsalio.global.network.errorcode.HttpCodeResult;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.RetrofitManager;

/**
 * Facade of the message calls (history, sync, read and received marks, recall, delete,
 * favourites). Each method builds the request and calls {@link MessageService}; calls run on the
 * io scheduler. Not the Retrofit interface chatapi.ChatApi of the group calls.
 */
public class ChatApi {

    /**
     * Sent as the direction parameter: NEXT asks for messages after the anchor id, PREV for
     * messages before it.
     */
    public static final String NEXT = "after";
    public static final String PREV = "before";

    /**
     * volatile lets the double-checked locking in getInstance() publish a fully built object to
     * other threads.
     */
    private static volatile ChatApi instance;

    private final MessageService service;

    private ChatApi() {
        service = RetrofitManager.getInstance().create(MessageService.class);
    }

    public static ChatApi getInstance() {
        if (instance == null) {
            synchronized (ChatApi.class) {
                if (instance == null) {
                    instance = new ChatApi();
                }
            }
        }
        return instance;
    }

    /**
     * Adds only subscribeOn, so the request is made on an io thread and the observer's thread is
     * left to the caller.
     */
    private static <T> Observable<T> io(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io());
    }

    /**
     * Every key except fromId is always put, so history false is sent explicitly. A null id leaves
     * fromId out entirely, which is how the latest-message queries ask for messages with no
     * anchor.
     */
    private Observable<ChatMessageList> page(String channelId, String id, String direction, int page, int size,
                                             boolean history) {
        Map<String, Object> query = new HashMap<>();
        query.put("channelId", channelId);
        if (id != null) {
            query.put("fromId", id);
        }
        query.put("direction", direction);
        query.put("page", page);
        query.put("size", size);
        query.put("history", history);
        return io(service.list(query));
    }

    // ---- history

    /** Messages from fromId on (oldest first). */
    public Observable<ChatMessageList> getMessages(String channelId, String fromId, int page, int size) {
        return page(channelId, fromId, NEXT, page, size, false);
    }

    /**
     * Sends exactly the same request as getMessages.
     */
    public Observable<ChatMessageList> getMessagesAfter(String channelId, String fromId, int page, int size) {
        return page(channelId, fromId, NEXT, page, size, false);
    }

    /** Messages from fromId on in a conversation that keeps its history on the server. */
    public Observable<ChatMessageList> getGroupMessages(String channelId, String fromId, int page, int size,
                                                       boolean history) {
        return page(channelId, fromId, NEXT, page, size, history);
    }

    public Observable<ChatMessageList> getLatestMessages(String channelId, int page, int size) {
        // No anchor, direction before and history false; fetchRecentChats sends the same with
        // history true.
        return page(channelId, null, PREV, page, size, false);
    }

    public Observable<ChatMessageList> fetchRecentChats(String channelId, int page, int size) {
        return page(channelId, null, PREV, page, size, true);
    }

    public Observable<ChatMessageList> fetchChats(String channelId, String messageId, int page, int size) {
        // fetchChats and fetchChatsBefore differ only in direction, both with history false;
        // fetchChatsPaged covers both directions with history true.
        return page(channelId, messageId, NEXT, page, size, false);
    }

    public Observable<ChatMessageList> fetchChatsBefore(String channelId, String messageId, int page, int size) {
        return page(channelId, messageId, PREV, page, size, false);
    }

    /** Newer (after) or older (before) than messageId, history kept on the server. */
    public Observable<ChatMessageList> fetchChatsPaged(String channelId, String messageId, int page, int size,
                                                       boolean newer) {
        // For example, fetchChatsPaged(channel, "m1", 0, 20, false) sends fromId m1, direction
        // before, page 0, size 20 and history true.
        return page(channelId, messageId, newer ? NEXT : PREV, page, size, true);
    }

    // ---- sync progress

    /** Reports my latest message id of the channel; data: up to size messages after it. */
    public Observable<ResponseResult> getSyncMessages(String channelId, long id, int size) {
        Map<String, Object> param = new HashMap<>();
        param.put("channelId", channelId);
        param.put("id", id);
        param.put("size", size);
        // Sends the keys channelId, id and size; getSyncGroupMessages calls the same sync endpoint
        // with only id.
        return io(service.sync(param));
    }

    public Observable<ResponseResult> fetchMessagesSince(String channelId, long id, int size) {
        // Alias that sends the same request as getSyncMessages.
        return getSyncMessages(channelId, id, size);
    }

    /** Same for a conversation known only by its latest message id. */
    public Observable<ResponseResult> getSyncGroupMessages(long id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        return io(service.sync(param));
    }

    // ---- read / received

    /** Marks the channel's messages up to id read. */
    public Observable<ResponseResult> sendReadReceipt(String channelId, long id) {
        Map<String, Object> param = new HashMap<>();
        param.put("channelId", channelId);
        // The message id travels under the key chatId, not id, unlike markSingleRead.
        param.put("chatId", id);
        return io(service.read(param));
    }

    /**
     * Takes the id as a String, adds the history flag, and returns the raw response map instead of
     * a ResponseResult.
     */
    public Observable<Map> markReadBefore(String channelId, String id, boolean history) {
        Map<String, Object> param = new HashMap<>();
        param.put("channelId", channelId);
        param.put("chatId", id);
        param.put("history", history);
        return io(service.readBefore(param));
    }

    public Observable<ResponseResult> markSingleRead(long id) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        // Here the message id travels under the key id.
        return io(service.readOne(param));
    }

    /** ids: comma-separated message ids of voice messages played. */
    public Observable<Map> markVoiceRead(String ids, String type) {
        Map<String, Object> param = new HashMap<>();
        param.put("ids", ids);
        param.put("type", type);
        return io(service.readVoice(param));
    }

    public Observable<Map> setMessageReceived(String id) {
        Map<String, Object> param = new HashMap<>();
        // The received mark also sends the id under chatId.
        param.put("chatId", id);
        return io(service.received(param));
    }

    // ---- recall, delete

    public Observable<HttpCodeResult> recallMessages(String channelId, List<String> ids, int destructAt) {
        Map<String, Object> param = new HashMap<>();
        param.put("channelId", channelId);
        param.put("ids", ids);
        // The ids list is put into the map as given, and destructAt is sent alongside it.
        param.put("destructAt", destructAt);
        return io(service.recall(param));
    }

    /** level 1: delete for me; 2: delete for everyone. */
    public Observable<HttpCodeResult> deleteMessages(String channelId, List<String> ids, int level) {
        Map<String, Object> param = new HashMap<>();
        param.put("channelId", channelId);
        param.put("ids", ids);
        param.put("level", level);
        return io(service.delete(param));
    }

    public Observable<HttpCodeResult> deleteMessagesRemote(String channelId, List<String> ids, int level) {
        // Alias that sends the same request as deleteMessages.
        return deleteMessages(channelId, ids, level);
    }

    /** Deletes one message for me. */
    public Observable<HttpCodeResult> deleteChatMessage(String id) {
        // Puts a null channel id into the map, which HashMap stores as a null value, and uses
        // level 1.
        return deleteMessages(null, Collections.singletonList(id), 1);
    }

    // ---- favourites

    public Observable<CollectItemBean> createCollectItem(String channelId, List<Long> chatIds, String groupName,
                                                         String nickName) {
        Map<String, Object> param = new HashMap<>();
        param.put("channelId", channelId);
        // Favourite creation takes numeric chat ids, while recall and delete take string ids.
        param.put("chatIds", chatIds);
        param.put("groupName", groupName);
        param.put("nickName", nickName);
        return io(service.addCollect(param));
    }

    /** My favourites, newest first (one page of up to 500). */
    public Observable<CollectListItemBean> getCollectList() {
        Map<String, Object> param = new HashMap<>();
        // The page and size are fixed, so favourites beyond the first 500 are never fetched by
        // this call.
        param.put("page", 0);
        param.put("size", 500);
        return io(service.listCollects(param));
    }

    public Observable<Map> deleteCollectItems(List<String> ids) {
        Map<String, Object> param = new HashMap<>();
        // The ids list is put into the map as given; the response comes back as a raw map.
        param.put("ids", ids);
        return io(service.deleteCollects(param));
    }
}
