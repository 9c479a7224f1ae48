package com.valsalio.global.manager.im;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StorageDirs;
import com.valsalio.framework.utils.StringCheckUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.utils.ThreadUtils2;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.KeyboardInputtingBean;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.OnlineBean;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UrlUtils;
import com.valsalio.global.utils.UserSessionManager;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.debug.Logger;
import app.event.ConversationItem;
import listener.SocketStatusListener;
import message.ChatApi;
import schedulers.RxSchedulers;

/**
 * The chat session of the logged-in user: the open conversation, the conversation lists shown by the chat and
 * archive screens, the latest message and unread count of each channel, and the sending of messages, typing
 * state and received-acks to the server.
 *
 * <p>A message goes out as a STOMP SEND to {@code /message/send} whose {@code receipt-id} is the message's local
 * id; the server answers with a type-301 frame carrying that receipt id (sent) or a type-306 frame (refused).
 * Messages waiting for that answer are kept (see {@link PendingMessageChecker}) and sent again whenever the
 * socket reconnects.</p>
 */
public class ChatManger {

    private static final String TAG = "ChatManger";

    /** STOMP destination of a chat message. */
    public static final String DESTINATION_SEND = "/message/send";
    /** STOMP destination of the typing state. */
    public static final String DESTINATION_TYPING = "/message/typing";

    /** A peer offline for longer than this (30 days) counts as offline for a long time. */
    public static final long OFFLINE_LONG_MILLIS = 30L * 24 * 60 * 60 * 1000;

    /** Status of a message being sent. */
    public static final int STATUS_SENDING = 999;
    /** Status of a message the server has taken. */
    public static final int STATUS_SENT = 10;

    private static final Gson GSON = new Gson();

    private static volatile ChatManger instance;

    /** The conversation whose chat screen is open, or null. */
    public volatile BCConversation currentConversation;

    /** The conversations of the chats tab (not archived); the list object is shared with that screen. */
    public final List<BCConversation> primaryConversations = new CopyOnWriteArrayList<>();

    /** The archived conversations; the list object is shared with the archive screen. */
    public final List<BCConversation> archivedConversations = new CopyOnWriteArrayList<>();

    /** Per channel: the stored message with the highest server id (the sync mark). */
    private final Map<String, MyMessageDB> latestMessages = new ConcurrentHashMap<>();

    /** Per channel: the newest message shown in the list (the preview). */
    private final Map<String, MyMessageDB> cachedMessages = new ConcurrentHashMap<>();

    /** Per channel: unread messages. */
    private final Map<String, Integer> unreadCounts = new ConcurrentHashMap<>();

    /** Messages sent and not yet answered by the server, by local id. */
    private final Map<String, MyMessage> sendingMessages = new ConcurrentHashMap<>();

    /** Local ids of unanswered messages the user deleted; a late answer for one is dropped. */
    private final Set<String> cancelledLocalIds = ConcurrentHashMap.newKeySet();

    private final List<ConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    public static ChatManger getInstance() {
        if (instance == null) {
            synchronized (ChatManger.class) {
                if (instance == null) {
                    instance = new ChatManger();
                    instance.listenToSocket();
                }
            }
        }
        return instance;
    }

    private ChatManger() {
    }

    private void listenToSocket() {
        StompWebSocketManger.getInstance().setMessageListener(new StompWebSocketManger.MessageListener() {
            @Override
            public void onReceivedWithReceipt(String receiptId, MyMessage message) {
                onMessageSent(receiptId, message);
            }

            @Override
            public void onReceipt(String receiptId, MyMessage message, String errorMessage) {
                onMessageRefused(receiptId, errorMessage);
            }
        }, null);
        StompWebSocketManger.registerOnSocketStatusChangeListener(new SocketStatusListener() {
            @Override
            public void onConnected() {
                resendPending();
            }
        });
    }

    // ------------------------------------------------------------------ current conversation

    public BCConversation getCurrentConversation() {
        return currentConversation;
    }

    public void setCurrentConversation(BCConversation conversation) {
        currentConversation = conversation;
    }

    // ------------------------------------------------------------------ conversation lists

    /** Both lists, chats first. */
    public List<BCConversation> getAllConversations() {
        List<BCConversation> all = new ArrayList<>(primaryConversations);
        all.addAll(archivedConversations);
        return all;
    }

    /** The listed conversation of a channel (chats, then archive, then the open one), or null. */
    public BCConversation findConversation(String channelId) {
        if (channelId == null) {
            return null;
        }
        for (BCConversation conversation : primaryConversations) {
            if (channelId.equals(conversation.getChannelId())) {
                return conversation;
            }
        }
        for (BCConversation conversation : archivedConversations) {
            if (channelId.equals(conversation.getChannelId())) {
                return conversation;
            }
        }
        BCConversation current = currentConversation;
        if (current != null && channelId.equals(current.getChannelId())) {
            return current;
        }
        return null;
    }

    // ------------------------------------------------------------------ message caches

    /**
     * Reads the channel's newest shown message from storage into the caches (null removes the preview). The read
     * and the update are one step for the channel: the chats tab's refresh and the message sync call this on
     * different threads, and a read made before the sync stored a message, applied after the sync cached it,
     * dropped the preview until the next read.
     */
    public void cacheMessageDb(String channelId) {
        if (channelId == null) {
            return;
        }
        MyMessageDB messageDB = cachedMessages.compute(channelId, (id, shown) -> LocalRepository.getInstance().getLatestMessage(id));
        if (messageDB != null) {
            cacheLatestMessageDb(messageDB);
        }
    }

    /** Keeps the message as the channel's sync mark when its server id is the highest seen. */
    public void cacheLatestMessageDb(MyMessageDB messageDB) {
        if (messageDB == null || messageDB.getChannelId() == null) {
            return;
        }
        latestMessages.merge(messageDB.getChannelId(), messageDB,
                (old, now) -> now.getId() >= old.getId() ? now : old);
    }

    /** Takes a message from the server as the channel's newest (sync mark and preview). */
    public void cacheMessage(MyMessage message) {
        if (message == null || message.getChannelId() == null) {
            return;
        }
        MyMessageDB messageDB = ModelConverter.toMyMessageDB(message);
        cacheLatestMessageDb(messageDB);
        MyMessageDB shown = cachedMessages.get(message.getChannelId());
        if (shown == null || shown.getCreatedAt() <= messageDB.getCreatedAt()) {
            cachedMessages.put(message.getChannelId(), messageDB);
        }
    }

    /** The channel's sync mark (the stored message with the highest server id), or its preview. */
    public MyMessageDB getLatestMessage(String channelId) {
        if (channelId == null) {
            return null;
        }
        MyMessageDB latest = latestMessages.get(channelId);
        return latest != null ? latest : cachedMessages.get(channelId);
    }

    /** The channel's preview message, or null when none is cached. */
    public MyMessageDB getCachedMessage(String channelId) {
        return channelId == null ? null : cachedMessages.get(channelId);
    }

    /** The newest shown message of the channel, read from storage when it is not cached yet. */
    public MyMessageDB getLastMessage(String channelId) {
        if (channelId == null) {
            return null;
        }
        MyMessageDB messageDB = cachedMessages.get(channelId);
        if (messageDB == null) {
            cacheMessageDb(channelId);
            messageDB = cachedMessages.get(channelId);
        }
        return messageDB;
    }

    /** Counts the channel's unread messages in storage and tells the conversation listeners. */
    public void cacheUnreadCount(String channelId) {
        if (channelId == null) {
            return;
        }
        int count = LocalRepository.getInstance().countUnreadInChannel(channelId);
        Integer old = unreadCounts.put(channelId, count);
        if (old == null || old != count) {
            for (ConversationListener listener : conversationListeners) {
                ThreadUtils2.runOnUiThread(() -> listener.onUnreadCountChanged(channelId, count));
            }
        }
    }

    public int getUnreadCount(String channelId) {
        Integer count = channelId == null ? null : unreadCounts.get(channelId);
        return count == null ? 0 : count;
    }

    /** Unread messages of the listed conversations that are not muted (all stored unread when nothing is listed). */
    public int getAllUnreadCount() {
        List<BCConversation> conversations = getAllConversations();
        if (conversations.isEmpty()) {
            return LocalRepository.getInstance().countUnreadMessages();
        }
        int total = 0;
        for (BCConversation conversation : conversations) {
            if (conversation.isMuteNotifications()) {
                continue;
            }
            String channelId = conversation.getChannelId();
            if (!unreadCounts.containsKey(channelId)) {
                unreadCounts.put(channelId, LocalRepository.getInstance().countUnreadInChannel(channelId));
            }
            total += getUnreadCount(channelId);
        }
        return total;
    }

    /** Tells the listener each changed unread count; with an activity it is removed when that activity goes. */
    public void addConversationListener(ConversationListener listener, BaseActivity activity) {
        if (listener == null || conversationListeners.contains(listener)) {
            return;
        }
        conversationListeners.add(listener);
        if (activity != null) {
            activity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    conversationListeners.remove(listener);
                }
            });
        }
    }

    public void removeConversationListener(ConversationListener listener) {
        conversationListeners.remove(listener);
    }

    // ------------------------------------------------------------------ message rules

    /** True for a message of this device that is still waiting for the server (its copies from the server are skipped). */
    public boolean isSendable(MyMessage message) {
        if (message == null) {
            return false;
        }
        MyMessage sending = sendingMessages.get(message.getLocalId());
        return sending != null && sending.getStatus() == STATUS_SENDING && sending != message;
    }

    /** Messages from a user this user has blocked are dropped as they come in. */
    public boolean shouldInterceptMessage(MyMessage message) {
        if (message == null || StringUtils.isBlank(message.getUserId())) {
            return false;
        }
        if (message.getUserId().equals(UserSessionManager.getCurrentUserId())) {
            return false;
        }
        return LocalRepository.getInstance().getBlackListEntity(message.getUserId()) != null;
    }

    /**
     * A burn-after-reading message whose time is up is not stored (checked only when {@code checkDestruct}),
     * nor is a message from a blocked user.
     */
    public boolean isIgnoredMessage(MyMessage message, boolean checkDestruct) {
        if (message == null) {
            return true;
        }
        if (checkDestruct && message.isDestruct() && message.getMsgReadTime() > 0
                && message.getMsgReadTime() <= System.currentTimeMillis()) {
            return true;
        }
        return shouldInterceptMessage(message);
    }

    public boolean isIgnored(MyMessage message) {
        return isIgnoredMessage(message, true);
    }

    /** True for a message type the app knows how to show (any style but the unknown ones below -1). */
    public boolean isValidTypeStyle(int type, int style) {
        if (style < -1) {
            return false;
        }
        for (ChatType chatType : ChatType.values()) {
            if (chatType.getValue() == type) {
                return true;
            }
        }
        return false;
    }

    /** True when the message counts as unread for this user (same rule as the stored unread count). */
    public boolean isUnreadDisplayable(MyMessage message) {
        if (message == null || message.isRead()) {
            return false;
        }
        if (UserSessionManager.getCurrentUserId().equals(message.getUserId())) {
            return false;
        }
        if (message.getStatus() != STATUS_SENT && message.getStatus() != 1) {
            return false;
        }
        if (message.getStyle() == 4 || MyMessage.isEventMessage(message.getType())) {
            return false;
        }
        return !message.isDestruct() || message.getMsgReadTime() > System.currentTimeMillis();
    }

    /** True when the peer of the channel has been offline for a long time. */
    public boolean isUserOfflineLong(String channelId) {
        BCConversation conversation = findConversation(channelId);
        OnlineBean onlineBean;
        if (conversation != null) {
            onlineBean = conversation.getOnlineJson();
        } else {
            onlineBean = ModelConverter.toOnlineBean(LocalRepository.getInstance().getOnlineBean(channelId));
        }
        return isOfflineLongTime(onlineBean);
    }

    /** True when the state says offline and the last time online is more than {@link #OFFLINE_LONG_MILLIS} ago. */
    public boolean isOfflineLongTime(OnlineBean onlineBean) {
        if (onlineBean == null || onlineBean.isOnline() || onlineBean.getLastOnlineTime() <= 0) {
            return false;
        }
        return System.currentTimeMillis() - onlineBean.getLastOnlineTime() > OFFLINE_LONG_MILLIS;
    }

    /** Text with @-mention codes of the channel turned into the names shown. */
    public String formatAitText(String text, String channelId) {
        if (StringUtils.isBlank(text) || !StringCheckUtil.containsAit(text)) {
            return text;
        }
        String converted = AitTextUtil.convertAitText(text, channelId);
        return StringUtils.isNotBlank(converted) ? converted : text;
    }

    // ------------------------------------------------------------------ sending

    /**
     * Sends a chat message of the logged-in user: it is stamped (sender, time, key), stored with status 999,
     * kept until the server answers and sent over the socket. The answer (or 3 minutes without one) settles it.
     */
    public void sendMessage(MyMessage message) {
        if (message == null || StringUtils.isBlank(message.getChannelId())) {
            return;
        }
        String userId = UserSessionManager.getCurrentUserId();
        if (StringUtils.isBlank(userId)) {
            return;
        }
        if (StringUtils.isBlank(message.getTempKey())) {
            message.setTempKeyByNetTime();
        }
        message.setUserId(userId);
        if (message.getUser() == null) {
            message.setUser(UserSessionManager.getUserInfo());
        }
        long now = System.currentTimeMillis();
        if (message.getCreatedAtLong() <= 0) {
            message.setCreatedAtLong(now);
        }
        message.setUpdatedAt(new Timestamp(now));
        message.setUpdatedAtLong(now);
        message.setStatus(STATUS_SENDING);
        // Callers may send one message object to several chats in a row, re-addressing it between the calls,
        // so what is stored and sent is a copy taken now; it keeps the caller's send callback.
        MyMessage sending = JSONUtil.fromJson(JSONUtil.toJson(message), MyMessage.class);
        sending.setCallBack(message.getCallBack());
        // Keys come from the network time, so two sends in the same moment share one; the later send takes
        // the next free key.
        while (sendingMessages.containsKey(sending.getLocalId())) {
            sending.setTempKey(String.valueOf(StringUtils.toLong(sending.getTempKey()) + 1));
        }
        String localId = sending.getLocalId();
        cancelledLocalIds.remove(localId);
        sendingMessages.put(localId, sending);
        PendingMessageChecker.addPendingMessage(sending);
        ThreadUtils2.runAsync(() -> {
            try {
                LocalRepository.getInstance().saveDestructMessage(sending);
                cacheMessageDb(sending.getChannelId());
            } catch (RuntimeException ex) {
                Logger.error(TAG, "storing the sending message failed", ex);
            }
            if (!uploadThenTransmit(sending)) {
                transmit(sending);
            }
        });
    }

    /**
     * A photo, video, voice or file message whose content is still a file on this device (or a content address, as
     * the album hands it, read through the content resolver): the file is kept in the
     * chat's cache under its media id, uploaded to the channel's storage folder of this user, and the message goes
     * out carrying the storage key (whose file name the receivers download by). False when there is nothing to upload.
     */
    private boolean uploadThenTransmit(MyMessage message) {
        int type = message.getType();
        boolean media = type == ChatType.IMAGE_CHAT.getValue() || type == ChatType.VIDEO_CHAT.getValue()
                || type == ChatType.AUDIO_CHAT.getValue() || type == ChatType.FILE_CHAT.getValue();
        if (media && StringUtils.isNotBlank(message.getLocalMediaId()) && String.valueOf(message.getMessage()).startsWith("content:")) {
            readContent(message);
        }
        File source = StringUtils.isBlank(message.getMessage()) ? null : new File(message.getMessage());
        if (!media || StringUtils.isBlank(message.getLocalMediaId()) || source == null || !source.isFile()) {
            return false;
        }
        String name = message.getLocalMediaId();
        try {
            String cached = getCachePathByType(message.getChannelId(), name, type);
            if (!new File(cached).exists()) {
                com.valsalio.framework.utils.FileUtils.copyFile(source.getPath(), cached);
            }
        } catch (java.io.IOException ex) {
            Logger.warn(TAG, "caching the sent file failed: " + ex.getMessage());
        }
        com.valsalio.global.manager.StorageTransferManager storage = com.valsalio.global.manager.StorageTransferManager.getInstance();
        String folder = storage.getChatFilePath(type, message.getChannelId(), message.getUserId());
        storage.uploadFile(name, folder, source, new transfer.TransferCallback<com.amplifyframework.storage.result.StorageUploadFileResult>() {
            @Override
            public void onResult(com.amplifyframework.storage.result.StorageUploadFileResult result) {
                message.setMessage(folder + "/" + name);
                ThreadUtils2.runAsync(() -> {
                    LocalRepository.getInstance().saveDestructMessage(message);
                    transmit(message);
                });
            }

            @Override
            public void onError(com.amplifyframework.storage.StorageException error) {
                Logger.warn(TAG, "upload failed --> " + message.getLocalId() + ": " + error.getMessage());
                sendingMessages.remove(message.getLocalId());
                PendingMessageChecker.getPendingMessages().remove(message.getLocalId());
                ThreadUtils2.runAsync(() -> PendingMessageChecker.failMessage(message));
            }
        });
        return true;
    }

    /**
     * Copies the content the message's address names into the chat's cache under its media id; the message then holds
     * that file, with its real size and, as the media store tells it for a picture or video, its real width and height.
     * Unreadable: left as it is.
     */
    private void readContent(MyMessage message) {
        File copy = new File(getCachePathByType(message.getChannelId(), message.getLocalMediaId(), message.getType()));
        android.net.Uri uri = android.net.Uri.parse(message.getMessage());
        android.content.ContentResolver resolver = com.valsalio.framework.utils.AppContext.getContext().getContentResolver();
        try (java.io.InputStream in = resolver.openInputStream(uri)) {
            java.nio.file.Files.copy(in, copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException | RuntimeException ex) {
            Logger.warn(TAG, "reading the picked media failed: " + ex.getMessage());
            return;
        }
        message.setMessage(copy.getPath());
        message.setFileSize(copy.length());
        String[] size = {android.provider.MediaStore.MediaColumns.WIDTH, android.provider.MediaStore.MediaColumns.HEIGHT};
        try (android.database.Cursor c = resolver.query(uri, size, null, null, null)) {
            int width = c != null && c.moveToFirst() ? c.getInt(c.getColumnIndexOrThrow(size[0])) : 0;
            int height = width > 0 ? c.getInt(c.getColumnIndexOrThrow(size[1])) : 0;
            if (height > 0) {
                message.setFileWidth(width);
                message.setFileHeight(height);
            }
        } catch (RuntimeException noSize) {
            Logger.warn(TAG, "the picked media has no size: " + noSize.getMessage());
        }
    }

    private void transmit(MyMessage message) {
        String localId = message.getLocalId();
        StompWebSocketManger.getInstance().send(DESTINATION_SEND, localId, GSON.toJson(toPayload(message)))
                .subscribe(() -> Logger.info(TAG, "message sent --> " + localId),
                        t -> Logger.warn(TAG, "message not sent yet --> " + localId + ": " + t.getMessage()));
    }

    /** The fields of a message the server takes (the message object itself holds views and callbacks). */
    private static Map<String, Object> toPayload(MyMessage message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("localId", message.getLocalId());
        map.put("tempKey", message.getTempKey());
        map.put("uuid", message.getUuid());
        map.put("channelId", message.getChannelId());
        map.put("userId", message.getUserId());
        map.put("type", message.getType());
        map.put("style", message.getStyle());
        map.put("message", message.getMessage());
        map.put("fileName", message.getFileName());
        map.put("fileSize", message.getFileSize());
        map.put("fileWidth", message.getFileWidth());
        map.put("fileHeight", message.getFileHeight());
        map.put("aitInfo", message.getAitInfo());
        map.put("altInfo", message.getAltInfo());
        map.put("altMessage", message.getAltMessage());
        map.put("sourceChatId", message.getSourceChatId());
        map.put("destructSeconds", message.getDestructSeconds());
        map.put("destruct", message.isDestruct());
        map.put("forwardedUserId", message.getForwardedUserId());
        map.put("shareText", message.getShareText());
        map.put("batchNo", message.getBatchNo());
        map.put("addedMessage", message.getAddedMessage());
        map.put("senderType", message.getSenderType());
        map.put("needClick", message.isNeedClick());
        map.put("createdAtLong", message.getCreatedAt().getTime());
        return map;
    }

    /** Sends every message still waiting for the server again (after a reconnect). */
    public void resendPending() {
        for (MyMessage message : sendingMessages.values()) {
            // (a media message still holding its local file is sent once its upload is done)
            if (message.getStatus() == STATUS_SENDING && !new File(String.valueOf(message.getMessage())).isFile()) {
                transmit(message);
            }
        }
    }

    /** The server took the message whose local id is the receipt id: it becomes the stored, sent copy. */
    void onMessageSent(String receiptId, MyMessage serverCopy) {
        MyMessage sending = sendingMessages.remove(receiptId);
        PendingMessageChecker.getPendingMessages().remove(receiptId);
        if (cancelledLocalIds.remove(receiptId)) {
            ThreadUtils2.runAsync(() -> LocalRepository.getInstance().deleteMessageByKey(receiptId));
            return;
        }
        MyMessage message = sending != null ? sending : serverCopy;
        if (serverCopy != null) {
            message.setId(serverCopy.getId());
            if (serverCopy.getCreatedAtLong() > 0) {
                message.setCreatedAtLong(serverCopy.getCreatedAtLong());
            }
            message.setDestruct(serverCopy.isDestruct());
        }
        message.setStatus(STATUS_SENT);
        message.setUpdatedAtLong(System.currentTimeMillis());
        ThreadUtils2.runAsync(() -> {
            LocalRepository.getInstance().saveDestructMessage(message);
            cacheMessageDb(message.getChannelId());
            cacheUnreadCount(message.getChannelId());
            BCConversation conversation = new BCConversation();
            conversation.setChannelId(message.getChannelId());
            conversation.setMessage(message.getMessage());
            conversation.setSendAtLong(message.getCreatedAt().getTime());
            conversation.setSendAt(String.valueOf(message.getCreatedAt().getTime()));
            EventBus.getDefault().post(new ConversationItem(conversation));
        });
        if (message.getCallBack() != null) {
            ThreadUtils2.runOnUiThread(() -> message.getCallBack().onSuccess());
        }
    }

    /** The server refused the message whose local id is the receipt id: it is marked failed. */
    void onMessageRefused(String receiptId, String errorMessage) {
        MyMessage sending = sendingMessages.remove(receiptId);
        PendingMessageChecker.getPendingMessages().remove(receiptId);
        Logger.warn(TAG, "message refused --> " + receiptId + ": " + errorMessage);
        if (sending != null && !cancelledLocalIds.remove(receiptId)) {
            ThreadUtils2.runAsync(() -> PendingMessageChecker.failMessage(sending));
        }
    }

    /** Stops waiting for a message the user deleted before the server answered. */
    public void cancelSending(String localId) {
        if (localId == null) {
            return;
        }
        MyMessage sending = sendingMessages.remove(localId);
        PendingMessageChecker.getPendingMessages().remove(localId);
        if (sending != null) {
            cancelledLocalIds.add(localId);
        }
    }

    /**
     * Tells the other side of the open conversation what this user is doing: 1 typing, 2 recording, 100
     * stopped. Nothing is sent when no conversation is open.
     */
    public void sendInputtingStatus(int type) {
        BCConversation conversation = currentConversation;
        if (conversation == null || StringUtils.isBlank(conversation.getChannelId())) {
            return;
        }
        KeyboardInputtingBean bean = new KeyboardInputtingBean();
        bean.setChannelId(conversation.getChannelId());
        bean.setTargetUserId(conversation.getTargetUserId());
        bean.setType(type);
        StompWebSocketManger.getInstance().send(DESTINATION_TYPING, null, GSON.toJson(bean))
                .subscribe(() -> {
                }, t -> Logger.warn(TAG, "typing state not sent: " + t.getMessage()));
    }

    /** Tells the server a message from someone else reached this device (it tells the sender, type 331). */
    public void sendReceivedAck(String messageId) {
        if (StringUtils.isBlank(messageId)) {
            return;
        }
        // This user's own messages (from another device) are not acknowledged to themselves.
        MyMessageDB stored = LocalRepository.getInstance().getMessageById(messageId);
        if (stored != null && UserSessionManager.getCurrentUserId().equals(stored.getUserId())) {
            return;
        }
        ChatApi.getInstance().setMessageReceived(messageId)
                .compose(RxSchedulers::applySchedulers)
                .subscribe(result -> Logger.debug(TAG, "received-ack " + messageId),
                        t -> Logger.warn(TAG, "received-ack failed " + messageId + ": " + t.getMessage()));
    }

    // ------------------------------------------------------------------ cache paths

    public static String getImageCachePath(String channelId, String url) {
        return cachePath(StorageDirs.getPictureDir(), channelId, url);
    }

    public static String getVideoCachePath(String channelId, String url) {
        return cachePath(StorageDirs.getVideoDir(), channelId, url);
    }

    public static String getAudioCachePath(String channelId, String url) {
        return cachePath(StorageDirs.getSoundDir(), channelId, url);
    }

    public static String getFileCachePath(String channelId, String url) {
        return cachePath(StorageDirs.getAttachDir(), channelId, url);
    }

    /** The cache path of a chat file by message type (image, video, audio, file); "" for other types. */
    public static String getCachePathByType(String channelId, String url, int type) {
        if (type == ChatType.IMAGE_CHAT.getValue()) {
            return getImageCachePath(channelId, url);
        } else if (type == ChatType.VIDEO_CHAT.getValue()) {
            return getVideoCachePath(channelId, url);
        } else if (type == ChatType.AUDIO_CHAT.getValue()) {
            return getAudioCachePath(channelId, url);
        } else if (type == ChatType.FILE_CHAT.getValue()) {
            return getFileCachePath(channelId, url);
        }
        return "";
    }

    /** {@code <dir>/<channelId>/<file name of the url>}, with the channel folder made. */
    private static String cachePath(File dir, String channelId, String url) {
        File channelDir = new File(dir, channelId == null ? "" : channelId);
        if (!channelDir.exists()) {
            channelDir.mkdirs();
        }
        return new File(channelDir, url == null ? "" : UrlUtils.getFileName(url)).getPath();
    }

    // ------------------------------------------------------------------ session end

    /** Forgets everything of the session (logout). */
    public void reset() {
        currentConversation = null;
        primaryConversations.clear();
        archivedConversations.clear();
        latestMessages.clear();
        cachedMessages.clear();
        unreadCounts.clear();
        sendingMessages.clear();
        cancelledLocalIds.clear();
        PendingMessageChecker.getPendingMessages().clear();
    }

    /** Told when the unread count of a channel changes. */
    public interface ConversationListener {
        void onUnreadCountChanged(String channelId, int unreadCount);
    }
}
