/*
 * Persists OnlineBeanDB records in a SQLite table keyed by channel id rather than user id. Each
 * record holds a user id, a channel id, an int online value and a long last-online time.
 * AbstractDao calls bindValues to write the fields as parameters 1 to 4, and readEntity to rebuild
 * an entity from cursor columns offset+0 to offset+3. Both follow the Properties ordinals. Because
 * CHANNEL_ID is the primary key, two records for the same channel with different users cannot both
 * be stored.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.valsalio.global.model.dbmodel.online.OnlineBeanDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ONLINE_BEAN_DB".
*/
public class OnlineBeanDBDao extends AbstractDao<OnlineBeanDB, String> {

    public static final String TABLENAME = "ONLINE_BEAN_DB";

    /**
     * Properties of entity OnlineBeanDB.
     */
    public static class Properties {
        /**
         * USER_ID, at ordinal 0, comes before the key column. The key therefore sits at ordinal 1,
         * and readKey reads offset+1.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "USER_ID");
        public final static Property ChannelId = new Property(1, String.class, "channelId", true, "CHANNEL_ID");
        /**
         * Only ChannelId has true as its fourth argument, which makes it the key instead of
         * UserId.
         */
        public final static Property Online = new Property(2, int.class, "online", false, "ONLINE");
        public final static Property LastOnlineTime = new Property(3, long.class, "lastOnlineTime", false, "LAST_ONLINE_TIME");
    }


    public OnlineBeanDBDao(DaoConfig config) {
        super(config);
    }
    
    public OnlineBeanDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added, so running this on an existing table
        // does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID is nullable TEXT, while the int and long fields get INTEGER NOT NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_BEAN_DB\" (" + //
                "\"USER_ID\" TEXT," + // 0: userId
                "\"CHANNEL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: channelId
                "\"ONLINE\" INTEGER NOT NULL ," + // 2: online
                "\"LAST_ONLINE_TIME\" INTEGER NOT NULL );"); // 3: lastOnlineTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlineBeanDB entity) {
        // Cleared first so that null strings, which are skipped, end up as SQL NULL and not as
        // leftover values.
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        // channelId binds at 2, the key position. If it is null, the parameter stays NULL and the
        // NOT NULL primary key column rejects the row.
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
        stmt.bindLong(3, entity.getOnline());
        // lastOnlineTime is stored as the same long value. No unit conversion happens here.
        stmt.bindLong(4, entity.getLastOnlineTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlineBeanDB entity) {
        stmt.clearBindings();

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }
        stmt.bindLong(3, entity.getOnline());
        stmt.bindLong(4, entity.getLastOnlineTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // With offset 0 the key is cursor column 1, and with offset 4 it is column 5.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public OnlineBeanDB readEntity(Cursor cursor, int offset) {
        // Constructor arguments come in ordinal order: userId, channelId, online, lastOnlineTime.
        OnlineBeanDB entity = new OnlineBeanDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.getInt(offset + 2), // online
            cursor.getLong(offset + 3) // lastOnlineTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OnlineBeanDB entity, int offset) {
        // Overwrites every field of an existing instance, including the channelId key, from the
        // current cursor row.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOnline(cursor.getInt(offset + 2));
        entity.setLastOnlineTime(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(OnlineBeanDB entity, long rowId) {
        // The key comes from channelId. rowId is unused because the key is text.
        return entity.getChannelId();
    }
    
    @Override
    public String getKey(OnlineBeanDB entity) {
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OnlineBeanDB entity) {
        // Dereferences entity, so the caller must pass a non-null entity. A null channelId counts
        // as having no key.
        return entity.getChannelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
