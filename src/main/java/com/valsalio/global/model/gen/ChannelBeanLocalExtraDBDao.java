/*
 * Stores ChannelBeanLocalExtraDB entities in the two-column CHANNEL_BEAN_LOCAL_EXTRA_DB table
 * through greenDAO's AbstractDao, keyed by the String id. Property ordinals 0 and 1 fix the column
 * order that createTable defines, that bindValues binds at positions 1 and 2, and that readKey and
 * readEntity read from the cursor offset. Both columns are text, so every field is null-checked on
 * write and read.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import com.valsalio.global.model.dbmodel.channel.ChannelBeanLocalExtraDB;

import org.greenrobot.greendao.internal.DaoConfig;

import app.db.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CHANNEL_BEAN_LOCAL_EXTRA_DB".
*/
public class ChannelBeanLocalExtraDBDao extends AbstractDao<ChannelBeanLocalExtraDB, String> {

    /**
     * Same table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "CHANNEL_BEAN_LOCAL_EXTRA_DB";

    /**
     * Properties of entity ChannelBeanLocalExtraDB.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, so readKey reads offset + 0 and bindValues binds it as
         * parameter 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property IgnoredDescription = new Property(1, String.class, "ignoredDescription", false, "IGNORED_DESCRIPTION");
    }


    public ChannelBeanLocalExtraDBDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelBeanLocalExtraDBDao(DaoConfig config, DaoSession cache) {
        super(config, cache);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Property ordinals. ID is TEXT PRIMARY KEY NOT NULL, so an
        // entity with a null id cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_BEAN_LOCAL_EXTRA_DB\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"IGNORED_DESCRIPTION\" TEXT);"); // 1: ignoredDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_BEAN_LOCAL_EXTRA_DB\"";
        db.execSQL(sql);
    }

    @Override
    public boolean hasKey(ChannelBeanLocalExtraDB entity) {
        // Only a non-null caller-set id counts as a key; the database never generates one.
        return entity.getId() != null;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ChannelBeanLocalExtraDB entity) {
        // Clearing is needed because null fields are skipped: a reused statement would otherwise
        // keep the previous entity's ignoredDescription at parameter 2.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String ignoredDescription = entity.getIgnoredDescription();
        if (ignoredDescription != null) {
            stmt.bindString(2, ignoredDescription);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ChannelBeanLocalExtraDB entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String ignoredDescription = entity.getIgnoredDescription();
        if (ignoredDescription != null) {
            stmt.bindString(2, ignoredDescription);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL id column yields a null key; offset marks where this entity's columns begin in
        // the row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChannelBeanLocalExtraDB readEntity(Cursor cursor, int offset) {
        ChannelBeanLocalExtraDB entity = new ChannelBeanLocalExtraDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // ignoredDescription
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelBeanLocalExtraDB entity, int offset) {
        // Overwrites both fields of an existing instance from the same positions the constructor
        // form reads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIgnoredDescription(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public final String updateKeyAfterInsert(ChannelBeanLocalExtraDB entity, long rowId) {
        // rowId is unused because the key is the text id already on the entity.
        return entity.getId();
    }
    
    @Override
    public String getKey(ChannelBeanLocalExtraDB entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Entities have setters, which the in-place readEntity relies on, so they are reported as
        // updateable.
        return true;
    }
    
}
