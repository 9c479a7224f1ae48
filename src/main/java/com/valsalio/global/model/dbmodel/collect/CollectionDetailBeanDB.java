/*
 * Stores one message saved into a favourite as a greenDAO entity: plain columns with getters and
 * setters, the sender as a lazily loaded user keyed by userId, and delete, refresh and update
 * through this entity's own DAO. __setDaoSession attaches both the session used to load the user
 * and the DAO. A detached entity throws DaoException from delete, refresh, update and from getUser
 * when a load is needed. The loaded user is cached together with the key it was loaded for, and
 * getUser reloads whenever userId is no longer that same String object.
 */
package com.valsalio.global.model.dbmodel.collect;

import com.valsalio.global.model.dbmodel.user.MUserInfoDB;

import com.valsalio.global.model.gen.CollectionDetailBeanDBDao;

import app.db.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * One message kept in a favourite (collection). Rows of a collection share collectionId;
 * the sender is a to-one relation on userId.
 */
public class CollectionDetailBeanDB {

    private String collectionLocalId;

    private String id;

    /**
     * Groups rows into one favourite: CollectItemDB.getCollectDetail passes its own id to
     * queryForCollectionId, so this value must equal that id for the row to be listed.
     */
    private String collectionId;

    /**
     * Foreign key of the sender, which getUser loads by and setUser overwrites.
     */
    private String userId;

    private String userName;

    private String message;

    private String altMessage;

    private String altInfo;

    private String channelId;

    private int status;

    private int type;

    private int style;

    /**
     * createdAt, updatedAt and readTime are kept as text beside the createdAtLong, updatedAtLong
     * and readTimeLong numbers, and nothing here keeps the two forms in step.
     */
    private String createdAt;

    private String updatedAt;

    private String tempKey;

    private String fileName;

    private int fileWidth;

    private int fileHeight;

    private long fileSize;

    private boolean original;

    private boolean read;

    private String readTime;

    private String thumbnail;

    private boolean destruct;

    private boolean needClick;

    private boolean clicked;

    private int senderType;

    private long updatedAtLong;

    private long createdAtLong;

    private long readTimeLong;

    private int itemType;

    private String forwardedUserId;

    private String sourceChatId;

    private String aitInfo;

    private String addedMessage;

    private String locationName;

    private String locationDetail;

    /** To-one target, cached while user__resolvedKey matches userId. */
    private MUserInfoDB user;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CollectionDetailBeanDBDao myDao;

    /**
     * The userId value that the cached user was loaded or set for; null means nothing has been
     * resolved yet, or that the last resolved key was null.
     */
    private transient String user__resolvedKey;

    /**
     * Fills every column but sets no session, DAO or cached user, so the first getUser always
     * loads, and it can do so only once a session is attached.
     */
    public CollectionDetailBeanDB(String collectionLocalId, String id, String collectionId, String userId, String userName,
            String message, String altMessage, String altInfo, String channelId, int status, int type,
            int style, String createdAt, String updatedAt, String tempKey, String fileName,
            int fileWidth, int fileHeight, long fileSize, boolean original, boolean read,
            String readTime, String thumbnail, boolean destruct, boolean needClick, boolean clicked,
            int senderType, long updatedAtLong, long createdAtLong, long readTimeLong, int itemType,
            String forwardedUserId, String sourceChatId, String aitInfo, String addedMessage,
            String locationName, String locationDetail) {
        this.collectionLocalId = collectionLocalId;
        this.id = id;
        this.collectionId = collectionId;
        this.userId = userId;
        this.userName = userName;
        this.message = message;
        this.altMessage = altMessage;
        this.altInfo = altInfo;
        this.channelId = channelId;
        this.status = status;
        this.type = type;
        this.style = style;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.tempKey = tempKey;
        this.fileName = fileName;
        this.fileWidth = fileWidth;
        this.fileHeight = fileHeight;
        this.fileSize = fileSize;
        this.original = original;
        this.read = read;
        this.readTime = readTime;
        this.thumbnail = thumbnail;
        this.destruct = destruct;
        this.needClick = needClick;
        this.clicked = clicked;
        this.senderType = senderType;
        this.updatedAtLong = updatedAtLong;
        this.createdAtLong = createdAtLong;
        this.readTimeLong = readTimeLong;
        this.itemType = itemType;
        this.forwardedUserId = forwardedUserId;
        this.sourceChatId = sourceChatId;
        this.aitInfo = aitInfo;
        this.addedMessage = addedMessage;
        this.locationName = locationName;
        this.locationDetail = locationDetail;
    }

    /**
     * Leaves every column at its default: strings null, numbers 0 and flags false.
     */
    public CollectionDetailBeanDB() {
    }

    public String getCollectionLocalId() {
        return this.collectionLocalId;
    }

    public void setCollectionLocalId(String collectionLocalId) {
        this.collectionLocalId = collectionLocalId;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollectionId() {
        return this.collectionId;
    }

    /**
     * Moving a row to another favourite does not refresh a CollectItemDB list that is already
     * loaded; that list needs resetCollectDetail.
     */
    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Changing userId here leaves the cached user in place, and getUser notices the new key and
     * loads the matching user on its next call.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAltMessage() {
        return this.altMessage;
    }

    public void setAltMessage(String altMessage) {
        this.altMessage = altMessage;
    }

    public String getAltInfo() {
        return this.altInfo;
    }

    public void setAltInfo(String altInfo) {
        this.altInfo = altInfo;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStyle() {
        return this.style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getTempKey() {
        return this.tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileWidth() {
        return this.fileWidth;
    }

    public void setFileWidth(int fileWidth) {
        this.fileWidth = fileWidth;
    }

    public int getFileHeight() {
        return this.fileHeight;
    }

    public void setFileHeight(int fileHeight) {
        this.fileHeight = fileHeight;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean getOriginal() {
        return this.original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public boolean getRead() {
        return this.read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getReadTime() {
        return this.readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean getDestruct() {
        return this.destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    public boolean getNeedClick() {
        return this.needClick;
    }

    public void setNeedClick(boolean needClick) {
        this.needClick = needClick;
    }

    public boolean getClicked() {
        return this.clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public int getSenderType() {
        return this.senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public long getUpdatedAtLong() {
        return this.updatedAtLong;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public long getCreatedAtLong() {
        return this.createdAtLong;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public long getReadTimeLong() {
        return this.readTimeLong;
    }

    public void setReadTimeLong(long readTimeLong) {
        this.readTimeLong = readTimeLong;
    }

    public int getItemType() {
        return this.itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getForwardedUserId() {
        return this.forwardedUserId;
    }

    public void setForwardedUserId(String forwardedUserId) {
        this.forwardedUserId = forwardedUserId;
    }

    public String getSourceChatId() {
        return this.sourceChatId;
    }

    public void setSourceChatId(String sourceChatId) {
        this.sourceChatId = sourceChatId;
    }

    public String getAitInfo() {
        return this.aitInfo;
    }

    public void setAitInfo(String aitInfo) {
        this.aitInfo = aitInfo;
    }

    public String getAddedMessage() {
        return this.addedMessage;
    }

    public void setAddedMessage(String addedMessage) {
        this.addedMessage = addedMessage;
    }

    public String getLocationName() {
        return this.locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationDetail() {
        return this.locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    /** To-one relationship, resolved on first access. */
    public MUserInfoDB getUser() {
        // The key is read once, so the load and the recorded key match even if userId changes
        // meanwhile.
        String __key = this.userId;
        // Keys are compared by identity, not equals, so an equal but distinct String in userId
        // still costs one reload. With userId null every call loads again, because the recorded
        // key stays null.
        if (user__resolvedKey == null || user__resolvedKey != __key) {
            // The session is read once into a local, so a concurrent detach after the null check
            // cannot make the load use a null session.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock, and the user and its key are then stored under the
            // lock so that they change as a pair.
            MUserInfoDB userNew = daoSession.getMUserInfoDBDao().load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        // Returns whatever the last load or setUser stored.
        return user;
    }

    /** To-one relationship; also sets userId to the given user's id. */
    public void setUser(MUserInfoDB user) {
        // Locked like the store in getUser, so user, userId and the resolved key change together.
        synchronized (this) {
            this.user = user;
            // A null user clears userId, so the row no longer points at any sender, while a
            // non-null user's id becomes the new foreign key.
            userId = user == null ? null : user.getId();
            // For a non-null user this marks it as resolved, so getUser returns it without a
            // database load while userId is unchanged; for null the key stays null and getUser
            // loads again.
            user__resolvedKey = userId;
        }
    }

    /** Entity must be attached to a DAO context. */
    public void delete() {
        // Fails with DaoException before touching the database when no session is attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Entity must be attached to a DAO context. */
    public void refresh() {
        // If the reloaded userId is a different String object, the next getUser loads the sender
        // again, since the recorded key no longer matches.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Entity must be attached to a DAO context. */
    public void update() {
        // Writes the current columns back through the DAO, including any userId set by setUser.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Attaching a session also fetches this type's DAO, and passing null detaches the entity,
        // but the cached user and its key are kept.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCollectionDetailBeanDBDao() : null;
    }

}
