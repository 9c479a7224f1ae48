/*
 * Stores one chat message as a greenDAO entity: plain columns with getters and setters, the sender
 * as a to-one user resolved from userId, and delete, refresh and update carried out by this
 * entity's own DAO. Every call that touches the database needs a session first, given through
 * __setDaoSession, which also picks the MyMessageDBDao, and without it those calls throw
 * DaoException. getUser loads the sender at most once per userId object and records that value
 * beside the cached user. setUser sets both the user and userId at once, so the two cannot drift
 * apart.
 */
package com.valsalio.global.model.dbmodel.message;

import com.valsalio.global.model.dbmodel.user.MUserInfoDB;

import com.valsalio.global.model.gen.MyMessageDBDao;

import app.db.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * A chat message row. Its sender (user) is a to-one relation on userId, filled by the
 * joined select of MyMessageDBDao or loaded on first getUser() once a session is attached.
 */
public class MyMessageDB {

    /**
     * localId is a String kept apart from the numeric id, and this class never derives one from
     * the other.
     */
    private String localId;

    private long id;

    private String uuid;

    private String mUserId;

    private int original;

    private String localMediaId;

    /**
     * Foreign key of the sender: getUser loads by it and setUser rewrites it, while mUserId is a
     * separate column that neither of them touches.
     */
    private String userId;

    private String userName;

    private String addedMessage;

    private String aitInfo;

    private String message;

    private String altMessage;

    private String altInfo;

    private String channelId;

    private int status;

    private int type;

    private int style;

    /**
     * destruct, needClick, clicked, voiceRead and read are int columns, while msgReceived and
     * isAitMe are boolean, and the setters store any int given without a range check.
     */
    private int destruct;

    private int destructSeconds;

    private int needClick;

    private int clicked;

    private int voiceRead;

    private int read;

    private boolean msgReceived;

    private String readTime;

    private long msgReadTime;

    /**
     * createdAt and updatedAt are numbers here, while readTime is text kept beside the numeric
     * msgReadTime, and no method keeps those two forms in step.
     */
    private long createdAt;

    private long updatedAt;

    private String tempKey;

    private String fileName;

    private int fileWidth;

    private int fileHeight;

    private long fileSize;

    private int isOther;

    private String thumbnail;

    private int isNeedFixImage;

    private String operated;

    private String operators;

    private String forwardedUser;

    private String forwardedUserId;

    private String sourceChatId;

    private String batchNo;

    private int senderType;

    private int translateStatus;

    private String translateText;

    private int expired;

    private String locationName;

    private String locationDetail;

    private boolean isAitMe;

    /** To-one target, cached while user__resolvedKey matches userId. */
    private MUserInfoDB user;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MyMessageDBDao myDao;

    /**
     * Holds the userId that the cached user belongs to; getUser compares it with the current
     * userId to decide whether to load, and a null value always forces a load.
     */
    private transient String user__resolvedKey;

    /**
     * Sets every column but no session, DAO or cached user, so the entity starts detached and its
     * first getUser must load.
     */
    public MyMessageDB(String localId, long id, String uuid, String mUserId, int original, String localMediaId,
            String userId, String userName, String addedMessage, String aitInfo, String message,
            String altMessage, String altInfo, String channelId, int status, int type, int style,
            int destruct, int destructSeconds, int needClick, int clicked, int voiceRead, int read,
            boolean msgReceived, String readTime, long msgReadTime, long createdAt, long updatedAt,
            String tempKey, String fileName, int fileWidth, int fileHeight, long fileSize, int isOther,
            String thumbnail, int isNeedFixImage, String operated, String operators,
            String forwardedUser, String forwardedUserId, String sourceChatId, String batchNo,
            int senderType, int translateStatus, String translateText, int expired,
            String locationName, String locationDetail, boolean isAitMe) {
        this.localId = localId;
        this.id = id;
        this.uuid = uuid;
        this.mUserId = mUserId;
        this.original = original;
        this.localMediaId = localMediaId;
        this.userId = userId;
        this.userName = userName;
        this.addedMessage = addedMessage;
        this.aitInfo = aitInfo;
        this.message = message;
        this.altMessage = altMessage;
        this.altInfo = altInfo;
        this.channelId = channelId;
        this.status = status;
        this.type = type;
        this.style = style;
        this.destruct = destruct;
        this.destructSeconds = destructSeconds;
        this.needClick = needClick;
        this.clicked = clicked;
        this.voiceRead = voiceRead;
        this.read = read;
        this.msgReceived = msgReceived;
        this.readTime = readTime;
        this.msgReadTime = msgReadTime;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.tempKey = tempKey;
        this.fileName = fileName;
        this.fileWidth = fileWidth;
        this.fileHeight = fileHeight;
        this.fileSize = fileSize;
        this.isOther = isOther;
        this.thumbnail = thumbnail;
        this.isNeedFixImage = isNeedFixImage;
        this.operated = operated;
        this.operators = operators;
        this.forwardedUser = forwardedUser;
        this.forwardedUserId = forwardedUserId;
        this.sourceChatId = sourceChatId;
        this.batchNo = batchNo;
        this.senderType = senderType;
        this.translateStatus = translateStatus;
        this.translateText = translateText;
        this.expired = expired;
        this.locationName = locationName;
        this.locationDetail = locationDetail;
        this.isAitMe = isAitMe;
    }

    /**
     * All columns start at their defaults: strings null, numbers 0 and booleans false.
     */
    public MyMessageDB() {
    }

    public String getLocalId() {
        return this.localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMUserId() {
        return this.mUserId;
    }

    public void setMUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public int getOriginal() {
        return this.original;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public String getLocalMediaId() {
        return this.localMediaId;
    }

    public void setLocalMediaId(String localMediaId) {
        this.localMediaId = localMediaId;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Only the key changes here; the cached user stays until getUser sees the new key and replaces
     * it with a fresh load.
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

    public String getAddedMessage() {
        return this.addedMessage;
    }

    public void setAddedMessage(String addedMessage) {
        this.addedMessage = addedMessage;
    }

    public String getAitInfo() {
        return this.aitInfo;
    }

    public void setAitInfo(String aitInfo) {
        this.aitInfo = aitInfo;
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

    public int getDestruct() {
        return this.destruct;
    }

    /**
     * Stored as given; destructSeconds is set separately, and neither setter changes the other.
     */
    public void setDestruct(int destruct) {
        this.destruct = destruct;
    }

    public int getDestructSeconds() {
        return this.destructSeconds;
    }

    public void setDestructSeconds(int destructSeconds) {
        this.destructSeconds = destructSeconds;
    }

    public int getNeedClick() {
        return this.needClick;
    }

    public void setNeedClick(int needClick) {
        this.needClick = needClick;
    }

    public int getClicked() {
        return this.clicked;
    }

    public void setClicked(int clicked) {
        this.clicked = clicked;
    }

    public int getVoiceRead() {
        return this.voiceRead;
    }

    public void setVoiceRead(int voiceRead) {
        this.voiceRead = voiceRead;
    }

    public int getRead() {
        return this.read;
    }

    /**
     * Sets only the int read column, leaving msgReceived, readTime and msgReadTime unchanged.
     */
    public void setRead(int read) {
        this.read = read;
    }

    public boolean getMsgReceived() {
        return this.msgReceived;
    }

    public void setMsgReceived(boolean msgReceived) {
        this.msgReceived = msgReceived;
    }

    public String getReadTime() {
        return this.readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public long getMsgReadTime() {
        return this.msgReadTime;
    }

    public void setMsgReadTime(long msgReadTime) {
        this.msgReadTime = msgReadTime;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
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

    public int getIsOther() {
        return this.isOther;
    }

    public void setIsOther(int isOther) {
        this.isOther = isOther;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getIsNeedFixImage() {
        return this.isNeedFixImage;
    }

    public void setIsNeedFixImage(int isNeedFixImage) {
        this.isNeedFixImage = isNeedFixImage;
    }

    public String getOperated() {
        return this.operated;
    }

    public void setOperated(String operated) {
        this.operated = operated;
    }

    public String getOperators() {
        return this.operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getForwardedUser() {
        return this.forwardedUser;
    }

    public void setForwardedUser(String forwardedUser) {
        this.forwardedUser = forwardedUser;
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

    public String getBatchNo() {
        return this.batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public int getSenderType() {
        return this.senderType;
    }

    public void setSenderType(int senderType) {
        this.senderType = senderType;
    }

    public int getTranslateStatus() {
        return this.translateStatus;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    public String getTranslateText() {
        return this.translateText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public int getExpired() {
        return this.expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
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

    public boolean getIsAitMe() {
        return this.isAitMe;
    }

    public void setIsAitMe(boolean isAitMe) {
        this.isAitMe = isAitMe;
    }

    /** To-one relationship, resolved on first access. */
    public MUserInfoDB getUser() {
        // Copying userId once keeps the load and the recorded key on the same value, even if
        // another thread changes userId during the call.
        String __key = this.userId;
        // The test is on identity, so a userId set to an equal but distinct String fails it and
        // loads once more. A null userId leaves the recorded key null, so every later call loads
        // again.
        if (user__resolvedKey == null || user__resolvedKey != __key) {
            // A local copy of the session means that a detach racing with this call cannot turn
            // the load into a null dereference.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load happens outside the lock, so two threads may both load; each then stores
            // its own result with its key, and the last to store wins.
            MUserInfoDB userNew = daoSession.getMUserInfoDBDao().load(__key);
            // User and key are written under one lock, the same one that setUser takes, so a
            // concurrent setUser cannot interleave between the two writes.
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        // Returns whatever the last load or setUser stored, including null.
        return user;
    }

    /** To-one relationship; also sets userId to the given user's id. */
    public void setUser(MUserInfoDB user) {
        // Uses the same lock as the store in getUser, so user, userId and the recorded key are
        // replaced in one step.
        synchronized (this) {
            this.user = user;
            // The user's id becomes the foreign key, and null clears it, leaving the row with no
            // sender.
            userId = user == null ? null : user.getId();
            // For a non-null user the given object counts as resolved, and getUser returns it
            // without a load until userId changes. With null the recorded key is null, and the
            // next getUser loads by the null key.
            user__resolvedKey = userId;
        }
    }

    /** Entity must be attached to a DAO context. */
    public void delete() {
        // delete, refresh and update all check myDao first, so a detached entity fails with
        // DaoException before any database work.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Entity must be attached to a DAO context. */
    public void refresh() {
        // After a refresh, userId may hold a newly read String, which fails getUser's identity
        // test and triggers one reload of the sender.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Entity must be attached to a DAO context. */
    public void update() {
        // Writes the in-memory columns through the DAO, so a sender chosen with setUser is saved
        // only once this runs.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Attaching also looks up this type's DAO, and a null session clears both while keeping
        // the cached user and its key.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMyMessageDBDao() : null;
    }

}
