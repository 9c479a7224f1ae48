/*
 * Holds one emoji package row together with its list of ShopEmojiDB entries. Once a DaoSession is
 * attached through __setDaoSession, it lets callers delete, refresh or update the row and lazily
 * query its details. The session and its DAO are the shared state: each active operation and the
 * details query throws greenDAO's DaoException while they are null. That is the case for any
 * instance built by either constructor until a session is attached. The details list is cached
 * after the first query and is cleared only by resetDetails.
 */
package com.valsalio.global.model.dbmodel.emoji;

import com.valsalio.global.model.gen.EmojiPackageBeanDBDao;

import java.util.List;

import app.db.DaoSession;

import org.greenrobot.greendao.DaoException;

public class EmojiPackageBeanDB {

    /**
     * createdAt and updatedAt are each stored twice, as a String and as a long; nothing here keeps
     * each pair in step, so a caller that changes one must also set the other.
     */
    private String coverPic;
    private String createdAt;
    private long createdAtLong;
    private String updatedAt;
    private long updatedAtLong;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient EmojiPackageBeanDBDao myDao;

    /**
     * Neither constructor sets this, so it stays null until getDetails fills it.
     */
    private List<ShopEmojiDB> details;

    private long downCount;
    private String id;
    private String name;
    private int quantity;
    private int status;
    private boolean isNew;
    private String picZip;

    /**
     * Fills every column but leaves daoSession, myDao and details null, so the new instance starts
     * detached.
     */
    public EmojiPackageBeanDB(String coverPic, String createdAt, long createdAtLong, String updatedAt, long updatedAtLong, long downCount, String id, String name, int quantity, int status, boolean isNew, String picZip) {
        this.coverPic = coverPic;
        this.createdAt = createdAt;
        this.createdAtLong = createdAtLong;
        this.updatedAt = updatedAt;
        this.updatedAtLong = updatedAtLong;
        this.downCount = downCount;
        this.id = id;
        this.name = name;
        this.quantity = quantity;
        this.status = status;
        this.isNew = isNew;
        this.picZip = picZip;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing a null session detaches the entity again: myDao becomes null, and delete,
        // refresh, update and getDetails then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEmojiPackageBeanDBDao() : null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public long getCreatedAtLong() {
        return createdAtLong;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<ShopEmojiDB> getDetails() {
        // The query runs outside the lock, and only the first result stored is kept. If two
        // threads both see null, the later thread's list is dropped and it returns the one already
        // cached. An empty list is non-null, so it is cached as well and not queried again.
        if (details == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query is keyed by this package's id, so changing id with setId after the list is
            // cached leaves the old list in place until resetDetails is called.
            List<ShopEmojiDB> detailsNew = daoSession.getShopEmojiDBDao().queryEmojiDetails(id);
            synchronized (this) {
                if(details == null) {
                    details = detailsNew;
                }
            }
        }
        return details;
    }

    public long getDownCount() {
        return downCount;
    }

    public String getId() {
        return id;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public String getName() {
        return name;
    }

    public String getPicZip() {
        return picZip;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public long getUpdatedAtLong() {
        return updatedAtLong;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDetails() {
        // Synchronized on the same monitor as the check-and-set in getDetails, so a reset cannot
        // fall between that check and the assignment.
        details = null;
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAtLong(long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    public void setDownCount(long downCount) {
        this.downCount = downCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicZip(String picZip) {
        this.picZip = picZip;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatedAtLong(long updatedAtLong) {
        this.updatedAtLong = updatedAtLong;
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public EmojiPackageBeanDB() {
    }
}
