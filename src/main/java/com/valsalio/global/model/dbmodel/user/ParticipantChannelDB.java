/*
 * greenDAO entity for one user's membership in a channel, holding owner and admin ints, a
 * disableSendMsg value with its long time, string timestamps and a lazily loaded MUserInfoDB.
 * __setDaoSession attaches the entity to a DaoSession and to that session's
 * ParticipantChannelDBDao. delete, refresh and update, and getUser whenever it must load, throw
 * DaoException if no session is attached. getUser loads the user by userId and caches it, and
 * setUser writes userId from the given user so the cache stays valid.
 */
package com.valsalio.global.model.dbmodel.user;

import com.valsalio.global.model.gen.ParticipantChannelDBDao;

import app.db.DaoSession;

import org.greenrobot.greendao.DaoException;

public class ParticipantChannelDB {

    private String channelId;

    private String localId;

    private int id;

    private int status;

    private String createdAt;

    private String updatedAt;

    private String lastSeen;

    private String userId;

    private String userName;

    private String usernamePinyin;

    private int owner;

    private int admin;

    private int reviseFlag;

    private int saveAddressBook;

    private int disableSendMsg;

    private long disableSendMsgTimeLong;

    /**
     * Cached result of getUser, valid only while user__resolvedKey is the very same String object
     * as userId.
     */
    private MUserInfoDB user;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient ParticipantChannelDBDao myDao;

    /**
     * Records which userId reference the cached user was loaded for; null means nothing is cached,
     * so the next getUser call loads.
     */
    private transient String user__resolvedKey;


    /**
     * Sets neither user, daoSession nor myDao, so a new instance is detached. getUser, delete,
     * refresh and update throw DaoException until __setDaoSession is called with a session.
     */
    public ParticipantChannelDB(String channelId, String localId, int id, int status, String createdAt,
           String updatedAt, String lastSeen, String userId, String userName, String usernamePinyin,
           int owner, int admin, int reviseFlag, int saveAddressBook, int disableSendMsg,
           long disableSendMsgTimeLong) {
       this.channelId = channelId;
       this.localId = localId;
       this.id = id;
       this.status = status;
       this.createdAt = createdAt;
       this.updatedAt = updatedAt;
       this.lastSeen = lastSeen;
       this.userId = userId;
       this.userName = userName;
       this.usernamePinyin = usernamePinyin;
       this.owner = owner;
       this.admin = admin;
       this.reviseFlag = reviseFlag;
       this.saveAddressBook = saveAddressBook;
       this.disableSendMsg = disableSendMsg;
       this.disableSendMsgTimeLong = disableSendMsgTimeLong;
   }

    /**
     * Deletes this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void delete() {
        // Checked first so that a detached entity fails with a DaoException naming the cause,
        // rather than a NullPointerException from myDao.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public int getAdmin() {
        return this.admin;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public int getDisableSendMsg() {
        return this.disableSendMsg;
    }

    public long getDisableSendMsgTimeLong() {
        return this.disableSendMsgTimeLong;
    }

    public int getId() {
        return this.id;
    }

    public String getLastSeen() {
        return this.lastSeen;
    }

    public String getLocalId() {
        return this.localId;
    }

    public int getOwner() {
        return this.owner;
    }

    public int getReviseFlag() {
        return this.reviseFlag;
    }

    public int getSaveAddressBook() {
        return this.saveAddressBook;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    /** To-one relationship, resolved on first access. */
    public MUserInfoDB getUser() {
        String __key = this.userId;
        // Compares Strings by reference, not with equals. setUserId with an equal but different
        // String object still forces a reload, and a null userId never counts as cached, so every
        // call with a null key loads again.
        if (user__resolvedKey == null || user__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only the write of user and its key below is
            // synchronized, so those two fields change together with respect to setUser.
            MUserInfoDB userNew = daoSession.getMUserInfoDBDao().load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        // Returns the cached object itself. While userId is unchanged no session is touched, so a
        // later detach does not affect cached reads.
        return user;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUsernamePinyin() {
        return this.usernamePinyin;
    }

    /**
     * Refreshes this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDisableSendMsg(int disableSendMsg) {
        this.disableSendMsg = disableSendMsg;
    }

    public void setDisableSendMsgTimeLong(long disableSendMsgTimeLong) {
        this.disableSendMsgTimeLong = disableSendMsgTimeLong;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public void setReviseFlag(int reviseFlag) {
        this.reviseFlag = reviseFlag;
    }

    public void setSaveAddressBook(int saveAddressBook) {
        this.saveAddressBook = saveAddressBook;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /** To-one relationship; also sets userId to the given user's id. */
    public void setUser(MUserInfoDB user) {
        synchronized(this) {
            this.user = user;
            // A null user clears userId too. resolvedKey then becomes null, so the following
            // getUser goes back to the session and throws if the entity is detached.
            userId = this.user == null ? null : this.user.getId();
            user__resolvedKey = userId;
        }
    }

    /**
     * Changes only the key and leaves the cached user in place; the next getUser sees a different
     * reference and reloads.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUsernamePinyin(String usernamePinyin) {
        this.usernamePinyin = usernamePinyin;
    }

    /**
     * Updates this entity through its DAO.
     * Entity must be attached to a DAO context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }


    public ParticipantChannelDB() {
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null too, so DAO operations fail until a
        // session is set again.
        myDao = daoSession != null ? daoSession.getParticipantChannelDBDao() : null;
    }
}
