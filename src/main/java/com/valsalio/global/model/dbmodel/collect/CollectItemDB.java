/*
 * Stores one favourite entry as a greenDAO entity: plain columns with getters and setters, a
 * lazily loaded list of its detail rows, and delete, refresh and update that go through this
 * entity's own DAO. A session attached with __setDaoSession also fixes the DAO, and until then
 * getCollectDetail, delete, refresh and update throw DaoException. The detail list is queried once
 * by id and then cached until resetCollectDetail clears it.
 */
package com.valsalio.global.model.dbmodel.collect;

import java.util.List;

import com.valsalio.global.model.gen.CollectItemDBDao;

import app.db.DaoSession;

import org.greenrobot.greendao.DaoException;

/**
 * A favourite (collection) item. Its messages are the CollectionDetailBeanDB rows with the same
 * collectionId, loaded on first getCollectDetail() once a session is attached.
 */
public class CollectItemDB {

    /**
     * Key of the item, and getCollectDetail queries detail rows by this value, so changing it does
     * not change a list that is already loaded.
     */
    private String id;

    private String channelId;

    private String userId;

    private String nickname;

    private String photoBackground;

    private String sourceName;

    private String sourceRemark;

    private long createdAtLong;

    private long updatedAtLong;

    private int status;

    private int type;

    private String tempKey;

    private boolean isChatRecord;

    /**
     * The isHas flags are stored as given and are never derived from the detail rows.
     */
    private boolean isHasVoice;

    private boolean isHasPic;

    private boolean isHasVideo;

    private boolean isHasLocation;

    private boolean isHasFile;

    /** To-many list, loaded on first access; null means not loaded yet. */
    private List<CollectionDetailBeanDB> collectDetail;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CollectItemDBDao myDao;

    /**
     * Assigns every column but leaves the session, DAO and detail list unset, so the new object
     * stays detached until a session is attached.
     */
    public CollectItemDB(String id, String channelId, String userId, String nickname, String photoBackground,
            String sourceName, String sourceRemark, long createdAtLong, long updatedAtLong, int status,
            int type, String tempKey, boolean isChatRecord, boolean isHasVoice, boolean isHasPic,
            boolean isHasVideo, boolean isHasLocation, boolean isHasFile) {
        this.id = id;
        this.channelId = channelId;
        this.userId = userId;
        this.nickname = nickname;
        this.photoBackground = photoBackground;
        this.sourceName = sourceName;
        this.sourceRemark = sourceRemark;
        this.createdAtLong = createdAtLong;
        this.updatedAtLong = updatedAtLong;
        this.status = status;
        this.type = type;
        this.tempKey = tempKey;
        this.isChatRecord = isChatRecord;
        this.isHasVoice = isHasVoice;
        this.isHasPic = isHasPic;
        this.isHasVideo = isHasVideo;
        this.isHasLocation = isHasLocation;
        this.isHasFile = isHasFile;
    }

    /**
     * Leaves strings null, numbers 0 and flags false.
     */
    public CollectItemDB() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhotoBackground() {
        return this.photoBackground;
    }

    public void setPhotoBackground(String photoBackground) {
        this.photoBackground = photoBackground;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceRemark() {
        return this.sourceRemark;
    }

    public void setSourceRemark(String sourceRemark) {
        this.sourceRemark = sourceRemark;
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

    public String getTempKey() {
        return this.tempKey;
    }

    public void setTempKey(String tempKey) {
        this.tempKey = tempKey;
    }

    public boolean getIsChatRecord() {
        return this.isChatRecord;
    }

    public void setIsChatRecord(boolean isChatRecord) {
        this.isChatRecord = isChatRecord;
    }

    public boolean getIsHasVoice() {
        return this.isHasVoice;
    }

    public void setIsHasVoice(boolean isHasVoice) {
        this.isHasVoice = isHasVoice;
    }

    public boolean getIsHasPic() {
        return this.isHasPic;
    }

    public void setIsHasPic(boolean isHasPic) {
        this.isHasPic = isHasPic;
    }

    public boolean getIsHasVideo() {
        return this.isHasVideo;
    }

    public void setIsHasVideo(boolean isHasVideo) {
        this.isHasVideo = isHasVideo;
    }

    public boolean getIsHasLocation() {
        return this.isHasLocation;
    }

    public void setIsHasLocation(boolean isHasLocation) {
        this.isHasLocation = isHasLocation;
    }

    public boolean getIsHasFile() {
        return this.isHasFile;
    }

    public void setIsHasFile(boolean isHasFile) {
        this.isHasFile = isHasFile;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<CollectionDetailBeanDB> getCollectDetail() {
        // Null means either not loaded yet or cleared by resetCollectDetail, while an empty list
        // returned by the query is cached and not queried again.
        if (collectDetail == null) {
            // The session is read once into a local, so a concurrent __setDaoSession(null) after
            // the check cannot make the query use a null session.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, so two threads may both query, but the check inside
            // the lock keeps the first list stored and both return it.
            List<CollectionDetailBeanDB> collectDetailNew = daoSession.getCollectionDetailBeanDBDao().queryForCollectionId(id);
            synchronized (this) {
                if (collectDetail == null) {
                    collectDetail = collectDetailNew;
                }
            }
        }
        return collectDetail;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCollectDetail() {
        // Nothing else here sets the list back to null, so after detail rows are added or removed,
        // this call is what makes the next getCollectDetail query again.
        collectDetail = null;
    }

    /** Entity must be attached to a DAO context. */
    public void delete() {
        // Throws for an entity that has no session attached, such as one built with a constructor
        // and not yet attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Entity must be attached to a DAO context. */
    public void refresh() {
        // Reloads the columns through this entity's DAO, and this method itself does not clear the
        // cached detail list.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Entity must be attached to a DAO context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity and clears myDao as well, but a detail list that is
        // already loaded stays cached.
        myDao = daoSession != null ? daoSession.getCollectItemDBDao() : null;
    }

}
