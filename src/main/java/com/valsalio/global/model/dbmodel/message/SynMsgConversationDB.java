/*
 * Holds one conversation record as plain mutable fields. They are filled either all at once
 * through the 28-argument constructor, or one by one through the no-argument constructor and the
 * setters. Every getter returns its field unchanged, and every setter writes only its own field.
 * So the paired text and long forms of a time (sendAt and sendAtLong, startReadAt and
 * startReadAtLong, stickyOnTopAt and stickyOnTopAtLong) stay in step only if callers set both.
 * There is no validation, copying or equality logic, so two instances holding identical values are
 * still distinct objects.
 */
package com.valsalio.global.model.dbmodel.message;

/**
 * A conversation as synced from the server, kept apart from the local BCConversationDB rows.
 * The channel is stored as JSON in channelJson.
 */
public class SynMsgConversationDB {

    private String channelId;

    /**
     * Held as a long, while lastReadChatId and maxReceivedChatId are Strings, so comparing this
     * value with them needs an explicit conversion by the caller.
     */
    private long chatId;

    private String userId;

    private String message;

    private int messageArchive;

    private int messageType;

    private String title;

    private int status;

    /**
     * No range is enforced: setUnreadMessage stores zero or negative counts exactly as given.
     */
    private int unreadMessage;

    private String targetUserId;

    private String imageId;

    private String imageUrl;

    private String sendAt;

    /**
     * Filled independently of sendAt. setSendAt leaves this value untouched, and a record built
     * with the no-argument constructor holds 0 here until it is set.
     */
    private long sendAtLong;

    private String startReadAt;

    private long startReadAtLong;

    /**
     * Stored as an int rather than a boolean, as are muteNotifications and saveAddressBook, so any
     * value, not only 0 or 1, passes through the setter unchanged.
     */
    private int stickyOnTop;

    private String stickyOnTopAt;

    private long stickyOnTopAtLong;

    private String lastReadChatId;

    private String maxReceivedChatId;

    private int muteNotifications;

    private int saveAddressBook;

    private String lastUpdateTime;

    /**
     * Unlike sendAt, startReadAt and stickyOnTopAt, createdAtLong and updatedAtLong have no text
     * counterpart in this class.
     */
    private long createdAtLong;

    private long updatedAtLong;

    private int type;

    /**
     * Kept as raw text. Nothing in this class parses or checks it, and getChannelJson returns
     * exactly what was stored, including null.
     */
    private String channelJson;

    /**
     * Assigns every parameter straight to the same-named field. Many neighbouring parameters share
     * a type: sendAt and startReadAt are both String, and sendAtLong and startReadAtLong are both
     * long. Swapping two of them still compiles and silently stores values in the wrong fields, so
     * callers must match this exact order.
     */
    public SynMsgConversationDB(String channelId, long chatId, String userId, String message, int messageArchive,
            int messageType, String title, int status, int unreadMessage, String targetUserId,
            String imageId, String imageUrl, String sendAt, long sendAtLong, String startReadAt,
            long startReadAtLong, int stickyOnTop, String stickyOnTopAt, long stickyOnTopAtLong,
            String lastReadChatId, String maxReceivedChatId, int muteNotifications,
            int saveAddressBook, String lastUpdateTime, long createdAtLong, long updatedAtLong,
            int type, String channelJson) {
        this.channelId = channelId;
        this.chatId = chatId;
        this.userId = userId;
        this.message = message;
        this.messageArchive = messageArchive;
        this.messageType = messageType;
        this.title = title;
        this.status = status;
        this.unreadMessage = unreadMessage;
        this.targetUserId = targetUserId;
        this.imageId = imageId;
        this.imageUrl = imageUrl;
        this.sendAt = sendAt;
        this.sendAtLong = sendAtLong;
        this.startReadAt = startReadAt;
        this.startReadAtLong = startReadAtLong;
        this.stickyOnTop = stickyOnTop;
        this.stickyOnTopAt = stickyOnTopAt;
        this.stickyOnTopAtLong = stickyOnTopAtLong;
        this.lastReadChatId = lastReadChatId;
        this.maxReceivedChatId = maxReceivedChatId;
        this.muteNotifications = muteNotifications;
        this.saveAddressBook = saveAddressBook;
        this.lastUpdateTime = lastUpdateTime;
        this.createdAtLong = createdAtLong;
        this.updatedAtLong = updatedAtLong;
        this.type = type;
        this.channelJson = channelJson;
    }

    /**
     * Leaves every String field null and every numeric field 0. For example, a record made this
     * way reports getUnreadMessage() as 0 and getChannelJson() as null until setters run.
     */
    public SynMsgConversationDB() {
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getChatId() {
        return this.chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageArchive() {
        return this.messageArchive;
    }

    public void setMessageArchive(int messageArchive) {
        this.messageArchive = messageArchive;
    }

    public int getMessageType() {
        return this.messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnreadMessage() {
        return this.unreadMessage;
    }

    public void setUnreadMessage(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public String getTargetUserId() {
        return this.targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getImageId() {
        return this.imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSendAt() {
        return this.sendAt;
    }

    public void setSendAt(String sendAt) {
        this.sendAt = sendAt;
    }

    public long getSendAtLong() {
        return this.sendAtLong;
    }

    /**
     * Writes only the numeric form; getSendAt still returns whatever text was set before.
     */
    public void setSendAtLong(long sendAtLong) {
        this.sendAtLong = sendAtLong;
    }

    public String getStartReadAt() {
        return this.startReadAt;
    }

    public void setStartReadAt(String startReadAt) {
        this.startReadAt = startReadAt;
    }

    public long getStartReadAtLong() {
        return this.startReadAtLong;
    }

    /**
     * Changes only the numeric form; startReadAt keeps its previous text.
     */
    public void setStartReadAtLong(long startReadAtLong) {
        this.startReadAtLong = startReadAtLong;
    }

    public int getStickyOnTop() {
        return this.stickyOnTop;
    }

    public void setStickyOnTop(int stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public String getStickyOnTopAt() {
        return this.stickyOnTopAt;
    }

    public void setStickyOnTopAt(String stickyOnTopAt) {
        this.stickyOnTopAt = stickyOnTopAt;
    }

    public long getStickyOnTopAtLong() {
        return this.stickyOnTopAtLong;
    }

    /**
     * Changes only the numeric form; stickyOnTopAt keeps its previous text.
     */
    public void setStickyOnTopAtLong(long stickyOnTopAtLong) {
        this.stickyOnTopAtLong = stickyOnTopAtLong;
    }

    public String getLastReadChatId() {
        return this.lastReadChatId;
    }

    /**
     * Takes the id as text, unlike setChatId, which takes a long.
     */
    public void setLastReadChatId(String lastReadChatId) {
        this.lastReadChatId = lastReadChatId;
    }

    public String getMaxReceivedChatId() {
        return this.maxReceivedChatId;
    }

    public void setMaxReceivedChatId(String maxReceivedChatId) {
        this.maxReceivedChatId = maxReceivedChatId;
    }

    public int getMuteNotifications() {
        return this.muteNotifications;
    }

    public void setMuteNotifications(int muteNotifications) {
        this.muteNotifications = muteNotifications;
    }

    public int getSaveAddressBook() {
        return this.saveAddressBook;
    }

    public void setSaveAddressBook(int saveAddressBook) {
        this.saveAddressBook = saveAddressBook;
    }

    public String getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getCreatedAtLong() {
        return this.createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public long getUpdatedAtLong() {
        return this.updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChannelJson() {
        return this.channelJson;
    }

    public void setChannelJson(String channelJson) {
        this.channelJson = channelJson;
    }

}
