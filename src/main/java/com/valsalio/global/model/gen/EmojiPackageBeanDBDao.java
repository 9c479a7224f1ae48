/*
 * Maps EmojiPackageBeanDB objects to rows of a SQLite table keyed by a text ID, for greenDAO's
 * AbstractDao to call when it inserts, loads and refreshes entities. The Properties ordinals fix
 * the column order. createTable, both bindValues overloads and both readEntity overloads must all
 * follow that order. bindValues uses ordinal plus one as the parameter index, and readEntity reads
 * cursor column offset plus ordinal. A DAO built with a session hands that session to each entity
 * through attachEntity.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.valsalio.global.model.dbmodel.emoji.EmojiPackageBeanDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EMOJI_PACKAGE_BEAN_DB".
*/
public class EmojiPackageBeanDBDao extends AbstractDao<EmojiPackageBeanDB, String> {

    /**
     * createTable and dropTable write the table name as their own literals, so changing this
     * constant alone does not rename the table.
     */
    public static final String TABLENAME = "EMOJI_PACKAGE_BEAN_DB";

    /**
     * Properties of entity EmojiPackageBeanDB.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 11 in the same order as the CREATE TABLE columns. Only Id, at
         * ordinal 6, has true as its fourth argument, which makes it the key and makes the DAO's
         * key type String.
         */
        public final static Property CoverPic = new Property(0, String.class, "coverPic", false, "COVER_PIC");
        public final static Property CreatedAt = new Property(1, String.class, "createdAt", false, "CREATED_AT");
        public final static Property CreatedAtLong = new Property(2, long.class, "createdAtLong", false, "CREATED_AT_LONG");
        public final static Property UpdatedAt = new Property(3, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UpdatedAtLong = new Property(4, long.class, "updatedAtLong", false, "UPDATED_AT_LONG");
        public final static Property DownCount = new Property(5, long.class, "downCount", false, "DOWN_COUNT");
        public final static Property Id = new Property(6, String.class, "id", true, "ID");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Quantity = new Property(8, int.class, "quantity", false, "QUANTITY");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property IsNew = new Property(10, boolean.class, "isNew", false, "IS_NEW");
        public final static Property PicZip = new Property(11, String.class, "picZip", false, "PIC_ZIP");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, and attachEntity then passes null to the entity.
     */
    private DaoSession daoSession;


    public EmojiPackageBeanDBDao(DaoConfig config) {
        super(config);
    }
    
    public EmojiPackageBeanDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get INTEGER NOT NULL columns because the entity cannot hold null for
        // them. String fields get nullable TEXT, except ID, which is the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_PACKAGE_BEAN_DB\" (" + //
                "\"COVER_PIC\" TEXT," + // 0: coverPic
                "\"CREATED_AT\" TEXT," + // 1: createdAt
                "\"CREATED_AT_LONG\" INTEGER NOT NULL ," + // 2: createdAtLong
                "\"UPDATED_AT\" TEXT," + // 3: updatedAt
                "\"UPDATED_AT_LONG\" INTEGER NOT NULL ," + // 4: updatedAtLong
                "\"DOWN_COUNT\" INTEGER NOT NULL ," + // 5: downCount
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 6: id
                "\"NAME\" TEXT," + // 7: name
                "\"QUANTITY\" INTEGER NOT NULL ," + // 8: quantity
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"IS_NEW\" INTEGER NOT NULL ," + // 10: isNew
                "\"PIC_ZIP\" TEXT);"); // 11: picZip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, execSQL fails when the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMOJI_PACKAGE_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiPackageBeanDB entity) {
        // Null strings are skipped rather than bound. Clearing first makes them end up as SQL NULL
        // instead of keeping a value bound for an earlier entity on the same statement.
        stmt.clearBindings();

        String coverPic = entity.getCoverPic();
        if (coverPic != null) {
            stmt.bindString(1, coverPic);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(2, createdAt);
        }
        // The parameter index is ordinal plus one: createdAtLong has ordinal 2 and binds at 3.
        stmt.bindLong(3, entity.getCreatedAtLong());

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(4, updatedAt);
        }
        stmt.bindLong(5, entity.getUpdatedAtLong());
        stmt.bindLong(6, entity.getDownCount());

        // If id is null, parameter 7 stays NULL, and the NOT NULL primary key column makes SQLite
        // reject the row.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(7, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getQuantity());
        stmt.bindLong(10, entity.getStatus());
        // isNew is stored as INTEGER 1 or 0, since SQLite has no boolean type.
        stmt.bindLong(11, entity.getIsNew() ? 1L: 0L);

        String picZip = entity.getPicZip();
        if (picZip != null) {
            stmt.bindString(12, picZip);
        }
    }

    /**
     * Binds exactly like the DatabaseStatement overload, through Android's SQLiteStatement. Both
     * overloads must use the same indices in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiPackageBeanDB entity) {
        stmt.clearBindings();

        String coverPic = entity.getCoverPic();
        if (coverPic != null) {
            stmt.bindString(1, coverPic);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(2, createdAt);
        }
        stmt.bindLong(3, entity.getCreatedAtLong());

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(4, updatedAt);
        }
        stmt.bindLong(5, entity.getUpdatedAtLong());
        stmt.bindLong(6, entity.getDownCount());

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(7, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        stmt.bindLong(9, entity.getQuantity());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getIsNew() ? 1L: 0L);

        String picZip = entity.getPicZip();
        if (picZip != null) {
            stmt.bindString(12, picZip);
        }
    }

    @Override
    protected final void attachEntity(EmojiPackageBeanDB entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so the entity also receives this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ID column at ordinal 6. With offset 0 it is cursor column 6, and with
        // offset 12 it is column 18.
        return cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }    

    @Override
    public EmojiPackageBeanDB readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, whose parameter order must match
        // the ordinals. Nullable text columns are checked with isNull, and NOT NULL numeric
        // columns are read directly.
        EmojiPackageBeanDB entity = new EmojiPackageBeanDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // coverPic
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createdAt
            cursor.getLong(offset + 2), // createdAtLong
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // updatedAt
            cursor.getLong(offset + 4), // updatedAtLong
            cursor.getLong(offset + 5), // downCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.getInt(offset + 8), // quantity
            cursor.getInt(offset + 9), // status
            cursor.getShort(offset + 10) != 0, // isNew
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // picZip
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EmojiPackageBeanDB entity, int offset) {
        // Fills an existing instance in place, with the same column mapping as the constructor
        // form, and overwrites every field including the key.
        entity.setCoverPic(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedAt(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreatedAtLong(cursor.getLong(offset + 2));
        entity.setUpdatedAt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdatedAtLong(cursor.getLong(offset + 4));
        entity.setDownCount(cursor.getLong(offset + 5));
        entity.setId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQuantity(cursor.getInt(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        // Any nonzero IS_NEW value reads back as true, which matches the 1 or 0 that bindValues
        // writes.
        entity.setIsNew(cursor.getShort(offset + 10) != 0);
        entity.setPicZip(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final String updateKeyAfterInsert(EmojiPackageBeanDB entity, long rowId) {
        // The key is the entity's own text id, so the rowId that SQLite assigns is ignored.
        return entity.getId();
    }
    
    @Override
    public String getKey(EmojiPackageBeanDB entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EmojiPackageBeanDB entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entity instances may be changed after they are created, as the
        // in-place readEntity does.
        return true;
    }

}
