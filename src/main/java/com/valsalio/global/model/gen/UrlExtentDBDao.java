/*
 * Stores string-keyed JSON text in the two-column table URL_EXTENT_DB and maps it to UrlExtentDB
 * through greenDAO's AbstractDao. UU_ID is the text primary key and JSON is a nullable text
 * column. bindValues writes them at positions 1 and 2, and readEntity reads them at offset + 0 and
 * offset + 1, so the two must stay in the same order as the Properties ordinals and the CREATE
 * TABLE columns.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.valsalio.global.model.dbmodel.shortchain.UrlExtentDB;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The key is the String uuId, not the integer rowid, so the DAO is typed with String keys.
 */
public class UrlExtentDBDao extends AbstractDao<UrlExtentDB, String> {

    public static final String TABLENAME = "URL_EXTENT_DB";

    public static class Properties {
        public final static Property UuId = new Property(0, String.class, "uuId", true, "UU_ID");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }


    public UrlExtentDBDao(DaoConfig config) {
        super(config);
    }

    public UrlExtentDBDao(DaoConfig config, DaoSession conversationBinder) {
        super(config, conversationBinder);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UU_ID is TEXT PRIMARY KEY NOT NULL, so an entity whose uuId is null cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"URL_EXTENT_DB\" (" + //
                "\"UU_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuId
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"URL_EXTENT_DB\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UrlExtentDB entity) {
        // Clearing first leaves an unbound parameter as NULL rather than the value from the
        // previous entity. A null json is then stored as NULL.
        stmt.clearBindings();
 
        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(1, uuId);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }
    
    @Override
    public final void bindValues(DatabaseStatement stmt, UrlExtentDB entity) {
        stmt.clearBindings();
 
        String uuId = entity.getUuId();
        if (uuId != null) {
            stmt.bindString(1, uuId);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
    }

    @Override
    public String getKey(UrlExtentDB entity) {
        if(entity != null) {
            return entity.getUuId();
        } else {
            return null;
        }
    }

    @Override
    public UrlExtentDB readEntity(Cursor cursor, int offset) {
        // With offset 0, uuId comes from column 0 and json from column 1. A larger offset shifts
        // both, for rows whose columns start later in the cursor.
        UrlExtentDB entity = new UrlExtentDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UrlExtentDB entity, int offset) {
        entity.setUuId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public final String updateKeyAfterInsert(UrlExtentDB entity, long rowId) {
        // The rowId is ignored; the entity's existing uuId is the key.
        return entity.getUuId();
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public boolean hasKey(UrlExtentDB entity) {
        // This returns false for a null uuId, and it requires a non-null entity, whereas getKey
        // returns null for a null entity.
        return entity.getUuId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
