/*
 * Holds one entry of a collected chat as a mutable bean. Fields start at Java defaults, change
 * only through setters and are returned unchanged, with name() as the one derived value. Ids of
 * mixed types sit side by side (String primaryKey, channelId and collectionId; int id and
 * sourceChatId), and nothing here links them. destructSeconds, readTime and readTimeAtLong are
 * likewise stored apart, and no method computes an expiry from them.
 */
package com.valsalio.imui.commons.models;

import android.text.TextUtils;

import com.valsalio.framework.model.AitInfo;

public class CollectChatChildrenBean {

    private String primaryKey; //主键ID
    /**
     * id is an int kept separate from the String primaryKey; nothing here derives one from the
     * other.
     */
    private int id;
    private String channelId;    //频道ID
    private AitInfo aitInfo; // aitinfo
    private String message;  //消息内容

    /**
     * An int, so the largest size it holds is Integer.MAX_VALUE (2,147,483,647). A long size has
     * to be cast before setFileSize, and the cast keeps only its low 32 bits.
     */
    private int fileSize;   //文件大小
    private String photoFileId;   //图片文件ID
    private String tempKey;            //缓存键
    private String userId;            // 用户ID
    private long createdAtLong;             // 创建时间
    private int fileHeight;    //图片高度
    private int fileWidth;    //图片宽度

    private long updatedAtLong; //消息处理(发送，编辑)时间

    private int type;   //消息类型
    private int style;  //消息风格分类

    /**
     * No code here fills it from message, so it stays null until setDecryptMsg is called.
     */
    private String decryptMsg;    //解密后的消息内容

    //阅后即焚时间长度，秒
    private int destructSeconds;
    //阅后即焚开启的时间
    private long readTimeAtLong;
    //阅后即焚开启的时间
    private long readTime;
    private boolean original;
    //是否已读
    private boolean read;
    //是否需要点击处理
    private boolean needClick;
    /**
     * sourceChatId is an int, so setting it from a String id needs parsing by the caller.
     */
    private int sourceChatId;

    /**
     * Preferred by name() over userName.
     */
    private String nickName;

    private String userName;

    /**
     * status is a bare int code; no method here checks its range.
     */
    private int status;

    public AitInfo getAitInfo() {
        return aitInfo;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public String getDecryptMsg() {
        return decryptMsg;
    }

    public int getDestructSeconds() {
        return destructSeconds;
    }

    public int getFileHeight() {
        return fileHeight;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getFileWidth() {
        return fileWidth;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhotoFileId() {
        return photoFileId;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public long getReadTime() {
        return readTime;
    }

    public long getReadTimeAtLong() {
        return readTimeAtLong;
    }

    public int getSourceChatId() {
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

    public int getType() {
        return type;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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

    /**
     * Returns nickName unless TextUtils.isEmpty finds it null or zero length, and otherwise
     * returns userName as is, even when that is null too. For example, nickName "Ann" gives "Ann";
     * a null nickName with userName "ann01" gives "ann01"; and both null give null. A nickName of
     * a single space counts as non-empty and is returned.
     */
    public String name() {
        return TextUtils.isEmpty(nickName) ? userName : nickName;
    }

    public void setAitInfo(AitInfo aitInfo) {
        this.aitInfo = aitInfo;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setDecryptMsg(String decryptMsg) {
        this.decryptMsg = decryptMsg;
    }

    public void setDestructSeconds(int destructSeconds) {
        this.destructSeconds = destructSeconds;
    }

    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    public void setId(int id) {
        this.id = id;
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

    public void setPhotoFileId(String photoFileId) {
        this.photoFileId = photoFileId;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setReadTimeAtLong(long readTimeAtLong) {
        this.readTimeAtLong = readTimeAtLong;
    }

    public void setSourceChatId(int sourceChatId) {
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Declared after the methods, yet getCollectionId and setCollectionId reach it like any other
     * field, since field order does not limit visibility within a Java class.
     */
    private String collectionId;

}
