/*
 * Maps ParticipantChannelDB objects to rows of a SQLite table for greenDAO's AbstractDao. Each
 * object has sixteen fields: a channel id, user fields and several int flags. The primary key is
 * the text LOCAL_ID at ordinal 1. The int field named id, at ordinal 2, is an ordinary column, so
 * getKey, readKey and updateKeyAfterInsert all use localId. bindValues writes parameters 1 to 16
 * and readEntity reads cursor columns offset+0 to offset+15, both in the order of the Properties
 * ordinals. A DAO built with a session hands it to entities through attachEntity.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PARTICIPANT_CHANNEL_DB".
*/
public class ParticipantChannelDBDao extends AbstractDao<ParticipantChannelDB, String> {

    public static final String TABLENAME = "PARTICIPANT_CHANNEL_DB";

    /**
     * Properties of entity ParticipantChannelDB.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 15 fix the column order. ChannelId, at ordinal 0, comes before the key, so
         * LocalId sits at ordinal 1.
         */
        public final static Property ChannelId = new Property(0, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property LocalId = new Property(1, String.class, "localId", true, "LOCAL_ID");
        /**
         * Despite its name, this int is not the key. Only LocalId has true as the fourth argument.
         */
        public final static Property Id = new Property(2, int.class, "id", false, "ID");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property CreatedAt = new Property(4, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(5, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property LastSeen = new Property(6, String.class, "lastSeen", false, "LAST_SEEN");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(8, String.class, "userName", false, "USER_NAME");
        public final static Property UsernamePinyin = new Property(9, String.class, "usernamePinyin", false, "USERNAME_PINYIN");
        public final static Property Owner = new Property(10, int.class, "owner", false, "OWNER");
        public final static Property Admin = new Property(11, int.class, "admin", false, "ADMIN");
        public final static Property ReviseFlag = new Property(12, int.class, "reviseFlag", false, "REVISE_FLAG");
        public final static Property SaveAddressBook = new Property(13, int.class, "saveAddressBook", false, "SAVE_ADDRESS_BOOK");
        public final static Property DisableSendMsg = new Property(14, int.class, "disableSendMsg", false, "DISABLE_SEND_MSG");
        /**
         * This is a long, unlike the int flags before it, so it binds with bindLong and reads with
         * getLong at full range.
         */
        public final static Property DisableSendMsgTimeLong = new Property(15, long.class, "disableSendMsgTimeLong", false, "DISABLE_SEND_MSG_TIME_LONG");
    }

    /**
     * This stays null when the one-argument constructor was used, and attachEntity then hands null
     * to the entity.
     */
    private DaoSession daoSession;


    public ParticipantChannelDBDao(DaoConfig config) {
        super(config);
    }
    
    public ParticipantChannelDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added, so creating the table again does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Int and long fields become INTEGER NOT NULL, and String fields become nullable TEXT.
        // LOCAL_ID is the only TEXT column declared NOT NULL, because it is the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"PARTICIPANT_CHANNEL_DB\" (" + //
                "\"CHANNEL_ID\" TEXT," + // 0: channelId
                "\"LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: localId
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"CREATED_AT\" TEXT," + // 4: createdAt
                "\"UPDATED_AT\" TEXT," + // 5: updatedAt
                "\"LAST_SEEN\" TEXT," + // 6: lastSeen
                "\"USER_ID\" TEXT," + // 7: userId
                "\"USER_NAME\" TEXT," + // 8: userName
                "\"USERNAME_PINYIN\" TEXT," + // 9: usernamePinyin
                "\"OWNER\" INTEGER NOT NULL ," + // 10: owner
                "\"ADMIN\" INTEGER NOT NULL ," + // 11: admin
                "\"REVISE_FLAG\" INTEGER NOT NULL ," + // 12: reviseFlag
                "\"SAVE_ADDRESS_BOOK\" INTEGER NOT NULL ," + // 13: saveAddressBook
                "\"DISABLE_SEND_MSG\" INTEGER NOT NULL ," + // 14: disableSendMsg
                "\"DISABLE_SEND_MSG_TIME_LONG\" INTEGER NOT NULL );"); // 15: disableSendMsgTimeLong
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARTICIPANT_CHANNEL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParticipantChannelDB entity) {
        // Null strings are skipped, so clearing first makes them SQL NULL instead of values left
        // from an earlier entity on the same statement.
        stmt.clearBindings();

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }

        // localId binds at index 2, which is ordinal 1 plus one. If it is null, the parameter
        // stays NULL and the NOT NULL key column rejects the insert.
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(2, localId);
        }
        // The int id binds at 3 with no null check because it is a primitive. It is stored as an
        // ordinary column, not as the key.
        stmt.bindLong(3, entity.getId());
        stmt.bindLong(4, entity.getStatus());

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(5, createdAt);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(6, updatedAt);
        }

        String lastSeen = entity.getLastSeen();
        if (lastSeen != null) {
            stmt.bindString(7, lastSeen);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }

        // Every nullable text column follows the same pattern: bind it when it is non-null,
        // otherwise leave it NULL.
        String usernamePinyin = entity.getUsernamePinyin();
        if (usernamePinyin != null) {
            stmt.bindString(10, usernamePinyin);
        }
        // The five int flags at ordinals 10 to 14 bind at indices 11 to 15. Their values are
        // stored unchanged, not reduced to 0 or 1.
        stmt.bindLong(11, entity.getOwner());
        stmt.bindLong(12, entity.getAdmin());
        stmt.bindLong(13, entity.getReviseFlag());
        stmt.bindLong(14, entity.getSaveAddressBook());
        stmt.bindLong(15, entity.getDisableSendMsg());
        // The last parameter, 16, matches ordinal 15. A new field needs ordinal 16, a CREATE TABLE
        // column and bind index 17, all together and in both bindValues overloads.
        stmt.bindLong(16, entity.getDisableSendMsgTimeLong());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ParticipantChannelDB entity) {
        // Must bind exactly like the DatabaseStatement overload. This is the path used when
        // Android's SQLiteStatement is given directly.
        stmt.clearBindings();

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }

        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(2, localId);
        }
        stmt.bindLong(3, entity.getId());
        stmt.bindLong(4, entity.getStatus());

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(5, createdAt);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(6, updatedAt);
        }

        String lastSeen = entity.getLastSeen();
        if (lastSeen != null) {
            stmt.bindString(7, lastSeen);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }

        String usernamePinyin = entity.getUsernamePinyin();
        if (usernamePinyin != null) {
            stmt.bindString(10, usernamePinyin);
        }
        stmt.bindLong(11, entity.getOwner());
        stmt.bindLong(12, entity.getAdmin());
        stmt.bindLong(13, entity.getReviseFlag());
        stmt.bindLong(14, entity.getSaveAddressBook());
        stmt.bindLong(15, entity.getDisableSendMsg());
        stmt.bindLong(16, entity.getDisableSendMsgTimeLong());
    }

    @Override
    protected final void attachEntity(ParticipantChannelDB entity) {
        super.attachEntity(entity);
        // Called after super.attachEntity, so the entity also receives this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is LOCAL_ID at ordinal 1. With offset 0 it is cursor column 1, and with offset
        // 16 it is column 17.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public ParticipantChannelDB readEntity(Cursor cursor, int offset) {
        // Arguments follow the ordinals, so the constructor's parameter order must match
        // Properties. Nullable text uses isNull, and NOT NULL numbers are read directly.
        ParticipantChannelDB entity = new ParticipantChannelDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // channelId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localId
            cursor.getInt(offset + 2), // id
            cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdAt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updatedAt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastSeen
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // usernamePinyin
            cursor.getInt(offset + 10), // owner
            cursor.getInt(offset + 11), // admin
            cursor.getInt(offset + 12), // reviseFlag
            cursor.getInt(offset + 13), // saveAddressBook
            cursor.getInt(offset + 14), // disableSendMsg
            cursor.getLong(offset + 15) // disableSendMsgTimeLong
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ParticipantChannelDB entity, int offset) {
        // Rewrites every field of the given instance, the key included, from the current cursor
        // row.
        entity.setChannelId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLocalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The int id is read with getInt. It is separate from the localId key set just above.
        entity.setId(cursor.getInt(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdatedAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastSeen(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUsernamePinyin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOwner(cursor.getInt(offset + 10));
        entity.setAdmin(cursor.getInt(offset + 11));
        entity.setReviseFlag(cursor.getInt(offset + 12));
        entity.setSaveAddressBook(cursor.getInt(offset + 13));
        entity.setDisableSendMsg(cursor.getInt(offset + 14));
        // disableSendMsgTimeLong is read with getLong, so values beyond the int range survive the
        // round trip.
        entity.setDisableSendMsgTimeLong(cursor.getLong(offset + 15));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ParticipantChannelDB entity, long rowId) {
        // The text key is supplied by the entity itself, so the rowId that SQLite assigns is
        // ignored.
        return entity.getLocalId();
    }
    
    @Override
    public String getKey(ParticipantChannelDB entity) {
        // A null entity yields null instead of an exception.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ParticipantChannelDB entity) {
        // An entity with a null localId counts as having no key. The entity itself must not be
        // null, because this dereferences it.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entity instances may be changed in place, as the in-place
        // readEntity does.
        return true;
    }

}
