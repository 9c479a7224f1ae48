/*
 * Holds one conversation row and two to-one relations, a ChannelBeanDB and an OnlineBeanDB, that
 * are both looked up by the same channelId column. getChannel and getOnlineJson each cache the
 * loaded object together with the key it was loaded for. They load again when channelId is no
 * longer that key. setChannel and setOnlineJson store the object and rewrite channelId from it.
 * The DaoSession set by __setDaoSession is needed by both lookups and by delete, refresh and
 * update, which throw greenDAO's DaoException while it is missing.
 */
package com.valsalio.global.model.dbmodel.message;

import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.dbmodel.online.OnlineBeanDB;
import com.valsalio.global.model.gen.BCConversationDBDao;

import app.db.DaoSession;

import org.greenrobot.greendao.DaoException;

public class BCConversationDB {

    /**
     * Cached result of getChannel; it is reused only while channel__resolvedKey is the same String
     * object as channelId.
     */
    private ChannelBeanDB channel;
    /**
     * Transient, so after Java serialization it comes back null and the next getChannel loads
     * again. The same holds for daoSession and myDao, which leaves a deserialized instance
     * detached.
     */
    private transient String channel__resolvedKey;

    /**
     * Key for both relations: getChannel and getOnlineJson both pass it to load, and both relation
     * setters overwrite it.
     */
    private String channelId;
    private long chatId;
    private String userId;
    private String message;
    private int messageArchive;
    private int messageType;
    private String title;
    private int status;
    private int unreadMessage;
    private String targetUserId;
    private String imageId;
    private String imageUrl;
    /**
     * sendAt, startReadAt and stickyOnTopAt are each kept as a String and as a long; no code here
     * keeps each pair in step.
     */
    private String sendAt;
    private long sendAtLong;
    private String startReadAt;
    private long startReadAtLong;
    private int stickyOnTop;
    private String stickyOnTopAt;
    private long stickyOnTopAtLong;
    private String lastReadChatId;
    private String maxReceivedChatId;
    private int muteNotifications;
    private int saveAddressBook;
    private String lastUpdateTime;

    private long createdAtLong;
    private long updatedAtLong;
    /**
     * Cached result of getOnlineJson, guarded by onlineJson__resolvedKey in the same way that
     * channel is guarded.
     */
    private OnlineBeanDB onlineJson;
    private transient String onlineJson__resolvedKey;

    private String publicUser;
    private int type;
    private String draftRelevancyLocalId;
    private int draftRelevancyType;
    private String draftText;
    private String draftOrgText;

    private int hasAitUnRead;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient BCConversationDBDao myDao;

    /**
     * Takes every column but neither relation object, so both resolved keys start null and the
     * first call to either getter queries the session.
     */
    public BCConversationDB(String channelId, long chatId, String userId, String message, int messageArchive, int messageType, String title, int status, int unreadMessage, String targetUserId, String imageId, String imageUrl, String sendAt, long sendAtLong, String startReadAt, long startReadAtLong, int stickyOnTop, String stickyOnTopAt, long stickyOnTopAtLong, String lastReadChatId, String maxReceivedChatId, int muteNotifications, int saveAddressBook, String lastUpdateTime, long createdAtLong, long updatedAtLong, String publicUser, int type, String draftRelevancyLocalId, int draftRelevancyType, String draftText, String draftOrgText, int hasAitUnRead) {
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
        this.publicUser = publicUser;
        this.type = type;
        this.draftRelevancyLocalId = draftRelevancyLocalId;
        this.draftRelevancyType = draftRelevancyType;
        this.draftText = draftText;
        this.draftOrgText = draftOrgText;
        this.hasAitUnRead = hasAitUnRead;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, and later active operations and
        // relation loads throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBCConversationDBDao() : null;
    }

    public void delete() {
        // Reached on any instance made with a constructor that has not yet had a non-null session
        // attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** To-one relationship, resolved on first access. */
    public ChannelBeanDB getChannel() {
        String __key = this.channelId;
        // The key is compared by reference, not with equals, so a channelId replaced by an equal
        // but different String object triggers a fresh load. With channelId null, the cached key
        // is null too, so every call queries again.
        if (channel__resolvedKey == null || channel__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; if two threads load at once, the last one to enter
            // the block decides which object and key stay cached.
            ChannelBeanDB channelNew = daoSession.getChannelBeanDBDao().load(__key);
            synchronized (this) {
                channel = channelNew;
            	channel__resolvedKey = __key;
            }
        }
        return channel;
    }

    public String getChannelId() {
        return channelId;
    }

    public long getChatId() {
        return chatId;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    public String getDraftOrgText() {
        return draftOrgText;
    }

    public String getDraftRelevancyLocalId() {
        return draftRelevancyLocalId;
    }

    public int getDraftRelevancyType() {
        return draftRelevancyType;
    }

    public String getDraftText() {
        return draftText;
    }

    public int getHasAitUnRead() {
        return hasAitUnRead;
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLastReadChatId() {
        return lastReadChatId;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getMaxReceivedChatId() {
        return maxReceivedChatId;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageArchive() {
        return messageArchive;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getMuteNotifications() {
        return muteNotifications;
    }

    /** To-one relationship, resolved on first access. */
    public OnlineBeanDB getOnlineJson() {
        String __key = this.channelId;
        // Same reference check as getChannel but against its own resolved key. A channelId
        // rewritten by setChannel therefore makes the next call here reload.
        if (onlineJson__resolvedKey == null || onlineJson__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            OnlineBeanDB onlineJsonNew = daoSession.getOnlineBeanDBDao().load(__key);
            synchronized (this) {
                onlineJson = onlineJsonNew;
            	onlineJson__resolvedKey = __key;
            }
        }
        return onlineJson;
    }

    public String getPublicUser() {
        return publicUser;
    }

    public int getSaveAddressBook() {
        return saveAddressBook;
    }

    public String getSendAt() {
        return sendAt;
    }

    public long getSendAtLong() {
        return sendAtLong;
    }

    public String getStartReadAt() {
        return startReadAt;
    }

    public long getStartReadAtLong() {
        return startReadAtLong;
    }

    public int getStatus() {
        return status;
    }

    public int getStickyOnTop() {
        return stickyOnTop;
    }

    public String getStickyOnTopAt() {
        return stickyOnTopAt;
    }

    public long getStickyOnTopAtLong() {
        return stickyOnTopAtLong;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getUnreadMessage() {
        return unreadMessage;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    public String getUserId() {
        return userId;
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** To-one relationship, set channelId. */
    public void setChannel(ChannelBeanDB channel) {
        // Storing the object, the id and the key together makes the next getChannel return this
        // object without a query, because channelId and channel__resolvedKey end up as the same
        // String object. onlineJson__resolvedKey is not touched, so getOnlineJson will load for
        // the new key.
        synchronized (this) {
            this.channel = channel;
            // A null channel clears channelId too, so getChannel afterwards takes the null-key
            // path and queries on every call.
            channelId = channel == null ? null : channel.getId();
            channel__resolvedKey = channelId;
        }
    }

    /**
     * Changes only the key; the cached channel and onlineJson stay until a getter sees a different
     * key object and reloads.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setDraftOrgText(String draftOrgText) {
        this.draftOrgText = draftOrgText;
    }

    public void setDraftRelevancyLocalId(String draftRelevancyLocalId) {
        this.draftRelevancyLocalId = draftRelevancyLocalId;
    }

    public void setDraftRelevancyType(int draftRelevancyType) {
        this.draftRelevancyType = draftRelevancyType;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    public void setHasAitUnRead(int hasAitUnRead) {
        this.hasAitUnRead = hasAitUnRead;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastReadChatId(String lastReadChatId) {
        this.lastReadChatId = lastReadChatId;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMaxReceivedChatId(String maxReceivedChatId) {
        this.maxReceivedChatId = maxReceivedChatId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageArchive(int messageArchive) {
        this.messageArchive = messageArchive;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMuteNotifications(int muteNotifications) {
        this.muteNotifications = muteNotifications;
    }

    /** To-one relationship, set channelId. */
    public void setOnlineJson(OnlineBeanDB onlineJson) {
        // Writes channelId from the OnlineBeanDB's own channel id, which also replaces the key
        // that getChannel checks. The next getChannel reloads unless that id is the very String
        // object the channel was resolved with.
        synchronized (this) {
            this.onlineJson = onlineJson;
            channelId = onlineJson == null ? null : onlineJson.getChannelId();
            onlineJson__resolvedKey = channelId;
        }
    }

    public void setPublicUser(String publicUser) {
        this.publicUser = publicUser;
    }

    public void setSaveAddressBook(int saveAddressBook) {
        this.saveAddressBook = saveAddressBook;
    }

    public void setSendAt(String sendAt) {
        this.sendAt = sendAt;
    }

    public void setSendAtLong(long sendAtLong) {
        this.sendAtLong = sendAtLong;
    }

    public void setStartReadAt(String startReadAt) {
        this.startReadAt = startReadAt;
    }

    public void setStartReadAtLong(long startReadAtLong) {
        this.startReadAtLong = startReadAtLong;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStickyOnTop(int stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
    }

    public void setStickyOnTopAt(String stickyOnTopAt) {
        this.stickyOnTopAt = stickyOnTopAt;
    }

    public void setStickyOnTopAtLong(long stickyOnTopAtLong) {
        this.stickyOnTopAtLong = stickyOnTopAtLong;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnreadMessage(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void update() {
        // Requires an attached session; the row is written through myDao with the current field
        // values, including a channelId rewritten by either relation setter.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public BCConversationDB() {
    }
}
