/*
 * Maps ShopEmojiDB entities to rows of a nine-column table through greenDAO, keyed by the string
 * id column. Entities are written by binding fields to 1-based statement parameters and read back
 * from 0-based cursor columns plus an offset. Both directions follow the Properties ordinals and
 * the CREATE TABLE order. On top of the usual mapping, the class keeps one lazily built, shared
 * query that lists all rows with a given stickerId. Each caller gets its own thread-local copy of
 * that query, so the parameter can be set per call.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.valsalio.global.model.dbmodel.emoji.ShopEmojiDB;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SHOP_EMOJI_DB".
*/
public class ShopEmojiDBDao extends AbstractDao<ShopEmojiDB, String> {

    /**
     * Must match the name spelled out in createTable, dropTable and every hand-written SQL string.
     */
    public static final String TABLENAME = "SHOP_EMOJI_DB";

    /**
     * Properties of entity ShopEmojiDB.
     */
    public static class Properties {
        public final static Property CreatedAt = new Property(0, String.class, "createdAt", false, "CREATED_AT");
        public final static Property CreatedAtLong = new Property(1, long.class, "createdAtLong", false, "CREATED_AT_LONG");
        /**
         * The primary key is at position 2, so readKey reads offset + 2 and bindValues binds it as
         * parameter 3.
         */
        public final static Property Id = new Property(2, String.class, "id", true, "ID");
        public final static Property OrigPic = new Property(3, String.class, "origPic", false, "ORIG_PIC");
        /**
         * Not unique: queryEmojiDetails uses this column to gather every row sharing one
         * stickerId.
         */
        public final static Property StickerId = new Property(4, String.class, "stickerId", false, "STICKER_ID");
        public final static Property Thumbnail = new Property(5, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Uuid = new Property(6, String.class, "uuid", false, "UUID");
        /**
         * A boolean stored as 1 or 0 in a NOT NULL INTEGER column.
         */
        public final static Property IsNew = new Property(7, boolean.class, "isNew", false, "IS_NEW");
        public final static Property PicZip = new Property(8, String.class, "picZip", false, "PIC_ZIP");
    }


    public ShopEmojiDBDao(DaoConfig config) {
        super(config);
    }
    
    public ShopEmojiDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHOP_EMOJI_DB\" (" + //
                "\"CREATED_AT\" TEXT," + // 0: createdAt
                "\"CREATED_AT_LONG\" INTEGER NOT NULL ," + // 1: createdAtLong
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 2: id
                "\"ORIG_PIC\" TEXT," + // 3: origPic
                "\"STICKER_ID\" TEXT," + // 4: stickerId
                "\"THUMBNAIL\" TEXT," + // 5: thumbnail
                "\"UUID\" TEXT," + // 6: uuid
                "\"IS_NEW\" INTEGER NOT NULL ," + // 7: isNew
                "\"PIC_ZIP\" TEXT);"); // 8: picZip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHOP_EMOJI_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopEmojiDB entity) {
        // Clearing first matters because null strings are skipped, not bound; otherwise a skipped
        // parameter would keep the previous entity's value on the reused statement.
        stmt.clearBindings();

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(1, createdAt);
        }
        // createdAtLong is a primitive, so it is always bound, with 0 being a normal value rather
        // than missing data.
        stmt.bindLong(2, entity.getCreatedAtLong());

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String origPic = entity.getOrigPic();
        if (origPic != null) {
            stmt.bindString(4, origPic);
        }

        String stickerId = entity.getStickerId();
        if (stickerId != null) {
            stmt.bindString(5, stickerId);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, thumbnail);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }
        // Stored as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(8, entity.getIsNew() ? 1L: 0L);

        String picZip = entity.getPicZip();
        if (picZip != null) {
            stmt.bindString(9, picZip);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopEmojiDB entity) {
        // Same mapping for Android's own statement type; keep it in step with the
        // DatabaseStatement overload above.
        stmt.clearBindings();

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(1, createdAt);
        }
        stmt.bindLong(2, entity.getCreatedAtLong());

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }

        String origPic = entity.getOrigPic();
        if (origPic != null) {
            stmt.bindString(4, origPic);
        }

        String stickerId = entity.getStickerId();
        if (stickerId != null) {
            stmt.bindString(5, stickerId);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, thumbnail);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }
        stmt.bindLong(8, entity.getIsNew() ? 1L: 0L);

        String picZip = entity.getPicZip();
        if (picZip != null) {
            stmt.bindString(9, picZip);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is at position 2, so with offset 4 the id comes from cursor column 6.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    @Override
    public ShopEmojiDB readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; only createdAtLong and isNew are read without a null
        // check, because their columns are NOT NULL.
        ShopEmojiDB entity = new ShopEmojiDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // createdAt
            cursor.getLong(offset + 1), // createdAtLong
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // origPic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // stickerId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // thumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uuid
            cursor.getShort(offset + 7) != 0, // isNew
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // picZip
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopEmojiDB entity, int offset) {
        // Overwrites every field of an existing instance from the cursor row, using the same
        // positions as the constructor form.
        entity.setCreatedAt(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedAtLong(cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrigPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStickerId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsNew(cursor.getShort(offset + 7) != 0);
        entity.setPicZip(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ShopEmojiDB entity, long rowId) {
        // The key is the entity's own string id, so the SQLite rowId is not used.
        return entity.getId();
    }
    
    @Override
    public String getKey(ShopEmojiDB entity) {
        // Null-tolerant, unlike hasKey, which throws NullPointerException on a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopEmojiDB entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Built once and shared by all threads; queryEmojiDetails hands each thread its own copy.
     */
    private Query<ShopEmojiDB> queryEmojiDetailsQuery;

    /** Internal query to resolve the to-many relationship by stickerId. */
    public List<ShopEmojiDB> queryEmojiDetails(String stickerId) {
        // The lock only guards building the shared query; running it happens outside the lock on a
        // thread-local copy.
        synchronized (this) {
            if (queryEmojiDetailsQuery == null) {
                QueryBuilder<ShopEmojiDB> queryBuilder = queryBuilder();
                // The null passed to eq is a placeholder for parameter 0, which is replaced with
                // the real stickerId on every call.
                queryBuilder.where(Properties.StickerId.eq(null));
                queryEmojiDetailsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting parameter 0 on
        // one thread cannot change a query running on another.
        Query<ShopEmojiDB> query = queryEmojiDetailsQuery.forCurrentThread();
        query.setParameter(0, stickerId);
        // Runs the query and returns every matching row; with no matches the list is empty.
        return query.list();
    }

}
