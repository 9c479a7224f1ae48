/*
 * Keeps one int flag per channel id in a two-column SQLite table, converting LocalExtendChannelDB
 * objects to and from rows for greenDAO's AbstractDao. The channel id is the text primary key, so
 * each channel has at most one row. The key sits at ordinal 0 and the flag at ordinal 1. This
 * order holds in the table, in the bind indices 1 and 2, and in the cursor columns offset+0 and
 * offset+1.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.valsalio.global.model.dbmodel.channel.LocalExtendChannelDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOCAL_EXTEND_CHANNEL_DB".
*/
public class LocalExtendChannelDBDao extends AbstractDao<LocalExtendChannelDB, String> {

    public static final String TABLENAME = "LOCAL_EXTEND_CHANNEL_DB";

    /**
     * Properties of entity LocalExtendChannelDB.
     */
    public static class Properties {
        /**
         * ChannelId has ordinal 0 and is the key, so readKey and the key methods all work on
         * cursor column offset+0.
         */
        public final static Property ChannelId = new Property(0, String.class, "channelId", true, "CHANNEL_ID");
        public final static Property IsShowedGroupPop = new Property(1, int.class, "isShowedGroupPop", false, "IS_SHOWED_GROUP_POP");
    }


    public LocalExtendChannelDBDao(DaoConfig config) {
        super(config);
    }
    
    public LocalExtendChannelDBDao(DaoConfig config, DaoSession daoSession) {
        // This DAO keeps no session field and has no attachEntity override, so its entities are
        // never given the session.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added, so creating the table a second time
        // does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_EXTEND_CHANNEL_DB\" (" + //
                "\"CHANNEL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: channelId
                "\"IS_SHOWED_GROUP_POP\" INTEGER NOT NULL );"); // 1: isShowedGroupPop
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_EXTEND_CHANNEL_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalExtendChannelDB entity) {
        // Clearing first makes a null channelId stay SQL NULL instead of keeping a value bound
        // earlier on the same statement.
        stmt.clearBindings();

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        // The int flag binds as a long at index 2. Any int value is stored unchanged, not only 0
        // or 1.
        stmt.bindLong(2, entity.getIsShowedGroupPop());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalExtendChannelDB entity) {
        stmt.clearBindings();

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        stmt.bindLong(2, entity.getIsShowedGroupPop());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from column offset+0. A NULL in that column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LocalExtendChannelDB readEntity(Cursor cursor, int offset) {
        LocalExtendChannelDB entity = new LocalExtendChannelDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // channelId
            cursor.getInt(offset + 1) // isShowedGroupPop
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocalExtendChannelDB entity, int offset) {
        entity.setChannelId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIsShowedGroupPop(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(LocalExtendChannelDB entity, long rowId) {
        // The text key comes from the entity, so the rowId that SQLite assigns is ignored.
        return entity.getChannelId();
    }
    
    @Override
    public String getKey(LocalExtendChannelDB entity) {
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalExtendChannelDB entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getChannelId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
