/*
 * Maps SocketDeleteConversationDB entities, each a channel id with a delete time, to a two-column
 * table through greenDAO. The channel id is the primary key, so there is at most one row per
 * channel, and replacing a row overwrites its time. Fields are bound to 1-based statement
 * parameters and read from 0-based cursor columns plus an offset, in the same order as the
 * Properties ordinals.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.valsalio.global.model.dbmodel.channel.SocketDeleteConversationDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SOCKET_DELETE_CONVERSATION_DB".
*/
public class SocketDeleteConversationDBDao extends AbstractDao<SocketDeleteConversationDB, String> {

    /**
     * Must match the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "SOCKET_DELETE_CONVERSATION_DB";

    /**
     * Properties of entity SocketDeleteConversationDB.
     */
    public static class Properties {
        /**
         * The primary key is the first column, so readKey reads offset + 0 and bindValues binds it
         * as parameter 1.
         */
        public final static Property ChannelId = new Property(0, String.class, "channelId", true, "CHANNEL_ID");
        /**
         * A primitive long, so the column is NOT NULL and always bound; 0 is stored as a plain
         * value.
         */
        public final static Property DeleteTime = new Property(1, long.class, "deleteTime", false, "DELETE_TIME");
    }


    public SocketDeleteConversationDBDao(DaoConfig config) {
        super(config);
    }
    
    public SocketDeleteConversationDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, SQLite raises an error if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"SOCKET_DELETE_CONVERSATION_DB\" (" + //
                "\"CHANNEL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: channelId
                "\"DELETE_TIME\" INTEGER NOT NULL );"); // 1: deleteTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOCKET_DELETE_CONVERSATION_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SocketDeleteConversationDB entity) {
        // Clearing first means a null channelId leaves parameter 1 as NULL instead of the previous
        // entity's value; the NOT NULL key then rejects the row.
        stmt.clearBindings();

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        stmt.bindLong(2, entity.getDeleteTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SocketDeleteConversationDB entity) {
        stmt.clearBindings();

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        stmt.bindLong(2, entity.getDeleteTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // With offset 2 the key is read from cursor column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SocketDeleteConversationDB readEntity(Cursor cursor, int offset) {
        SocketDeleteConversationDB entity = new SocketDeleteConversationDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // channelId
            cursor.getLong(offset + 1) // deleteTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SocketDeleteConversationDB entity, int offset) {
        entity.setChannelId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeleteTime(cursor.getLong(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SocketDeleteConversationDB entity, long rowId) {
        // The key is the entity's own channel id; SQLite's integer rowId is not used.
        return entity.getChannelId();
    }
    
    @Override
    public String getKey(SocketDeleteConversationDB entity) {
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SocketDeleteConversationDB entity) {
        // Throws NullPointerException on a null entity, unlike getKey above.
        return entity.getChannelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
