/*
 * Holds one saved (collected) chat message so it can be shown as a list row. It stores ids, the
 * sender, the text in plain, alternate and decrypted forms, file size and dimensions, timestamps
 * as both strings and longs, and read and click flags. Every value is written through a setter and
 * read back through a getter. Two getters compute their result: getItemType turns the message type
 * into a row layout code, and getCollectionLocalId builds its value from id and collectionId.
 */
package com.valsalio.global.model.bean;

import com.valsalio.framework.model.AitInfo;
import com.valsalio.imui.commons.models.VoicePlayCallBack;

import adapter.ListItem;

/**
 *
 * des:收藏消息
 */
public class CollectionDetailBean implements ListItem {

    /*收藏消息id*/
    private String id;

    /**收藏id*/
    private String collectionId;

    /**收藏本地id*/
    private String collectionLocalId;

    private String channelId;

    private String forwardedUserId;
    private String sourceChatId;
    private String message;

    /**是否已被点击*/
    private boolean clicked;
    /**风格*/
    private int style;
    private String altMessage;
    private int senderType;
    /***明文*/
    private String decryptMsg;

    private int fileWidth;
    private int fileHeight;
    private AitInfo aitInfo;

    private String addedMessage;
    private String altInfo;

    /**
     * User info of the message's sender or owner; it is stored and returned as set and may be
     * null.
     */
    private MUserInfo user;
    private int status;
    private String tempKey;
    private boolean read;
    private boolean original;
    /**
     * Created, updated and read times are each kept twice, as a long and as a string. The setters
     * do not tie the two forms together, so callers must set both.
     */
    private long createdAtLong;
    private String createdAt;
    private long updatedAtLong;
    private String updatedAt;
    private String thumbnail;
    private long fileSize;

    private String fileName;
    private boolean needClick;
    private long readTimeLong;//已读的时间
    private String readTime;//已读的时间

    /**
     * Layout code that getItemType returns. It starts at 0, getItemType overwrites it when type is
     * one of the mapped values, and setItemType can write it directly.
     */
    private int itemType = 0;
    private String  userId;
    private String  userName;
    private String nickName;
    /**
     * Voice playback callback carried with the row; it is stored and returned as set.
     */
    private VoicePlayCallBack progressCallBack;
    /**
     * Starts false, so no header is shown until setShowHeader(true) is called.
     */
    private boolean showHeader = false;
    /**
     * Message type that getItemType maps to a row layout code.
     */
    private int type;
    public String getAddedMessage() {
        return addedMessage;
    }

    public AitInfo getAitInfo() {
        return aitInfo;
    }

    public String getAltInfo() {
        return altInfo;
    }

    public String getAltMessage() {
        return altMessage;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    /**
     * Builds the result from id followed by collectionId, not from the collectionLocalId field
     * that setCollectionLocalId writes. For example, id "a1" and collectionId "c9" give "a1c9". A
     * null part appears as the text "null" because of string concatenation.
     */
    public String getCollectionLocalId() {
        return id + collectionId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public String getDecryptMsg() {
        return decryptMsg;
    }

    public int getFileHeight() {
        return fileHeight;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getFileWidth() {
        return fileWidth;
    }

    public String getForwardedUserId() {
        return forwardedUserId;
    }

    public String getId() {
        return id;
    }

    /**
     * Maps type to a layout code: 1→1, 4→2, 5→5, 6→4, 7→3, 9→6. For type 0 or any other value not
     * listed, itemType is left as it is. The method then returns the last mapped code or the value
     * given to setItemType, which is 0 by default. For example, after type 6 it returns 4, and a
     * later setType(2) still returns 4 because nothing resets the field.
     */
    @Override
    public int getItemType() {

        switch (type){
            case 0:
                break;
            case 1:
                itemType = 1;
                break;
            case 4:
                itemType = 2;
                break;
            case 5:
                itemType = 5;
                break;
            case 6:
                itemType = 4;
                break;
            case 7:
                itemType = 3;
                break;
            case 9:
                itemType = 6;
                break;
            default:
                break;
        }
        // The mapped code is stored in itemType, so it persists across calls until another mapped
        // type overwrites it.
        return itemType;
    }

    public String getMessage() {
        return message;
    }

    public String getNickName() {
        return nickName;
    }

    public VoicePlayCallBack getProgressCallBack() {
        return progressCallBack;
    }

    public String getReadTime() {
        return readTime;
    }

    public long getReadTimeLong() {
        return readTimeLong;
    }

    public int getSenderType() {
        return senderType;
    }

    public String getSourceChatId() {
        return sourceChatId;
    }

    public int getStatus() {
        return status;
    }

    public int getStyle() {
        return style;
    }

    public String getTempKey() {
        return tempKey;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public MUserInfo getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isNeedClick() {
        return needClick;
    }

    public boolean isOriginal() {
        return original;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setAddedMessage(String addedMessage) {
        this.addedMessage = addedMessage;
    }

    public void setAitInfo(AitInfo aitInfo) {
        this.aitInfo = aitInfo;
    }

    public void setAltInfo(String altInfo) {
        this.altInfo = altInfo;
    }

    public void setAltMessage(String altMessage) {
        this.altMessage = altMessage;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    /**
     * The stored value is never read by getCollectionLocalId, which computes its own result.
     */
    public void setCollectionLocalId(String collectionLocalId) {
        this.collectionLocalId = collectionLocalId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setDecryptMsg(String decryptMsg) {
        this.decryptMsg = decryptMsg;
    }

    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    public void setForwardedUserId(String forwardedUserId) {
        this.forwardedUserId = forwardedUserId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A value set here is kept only until getItemType runs with a type that has a mapping.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeedClick(boolean needClick) {
        this.needClick = needClick;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public void setProgressCallBack(VoicePlayCallBack progressCallBack) {
        this.progressCallBack = progressCallBack;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setReadTimeLong(long readTimeLong) {
        this.readTimeLong = readTimeLong;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setSourceChatId(String sourceChatId) {
        this.sourceChatId = sourceChatId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public void setUser(MUserInfo user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
