/*
 * Maps CollectItemDB objects to rows of the COLLECT_ITEM_DB table through greenDAO's AbstractDao,
 * keyed by the entity's own String id. The Properties ordinals, the column order in createTable
 * and the cursor offsets in readEntity all follow the same 0 to 17 sequence. bindValues uses that
 * order shifted by one, because statement parameters start at 1. Writes go through one of the two
 * bindValues variants, and reads go through readKey and the readEntity overloads. Every entity
 * attached by the base class also receives the DaoSession held here, so a schema change must touch
 * all of these places together.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.valsalio.global.model.dbmodel.collect.CollectItemDB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECT_ITEM_DB".
*/
public class CollectItemDBDao extends AbstractDao<CollectItemDB, String> {

    public static final String TABLENAME = "COLLECT_ITEM_DB";

    /**
     * Properties of entity CollectItemDB.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both this column's cursor offset and, plus one, its bind parameter index.
         * The true flag marks it as the primary key that getKey, hasKey and readKey rely on.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property PhotoBackground = new Property(4, String.class, "photoBackground", false, "PHOTO_BACKGROUND");
        public final static Property SourceName = new Property(5, String.class, "sourceName", false, "SOURCE_NAME");
        public final static Property SourceRemark = new Property(6, String.class, "sourceRemark", false, "SOURCE_REMARK");
        /**
         * A primitive long, so the column is declared NOT NULL and bindValues always binds it
         * without a null check.
         */
        public final static Property CreatedAtLong = new Property(7, long.class, "createdAtLong", false, "CREATED_AT_LONG");
        public final static Property UpdatedAtLong = new Property(8, long.class, "updatedAtLong", false, "UPDATED_AT_LONG");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property TempKey = new Property(11, String.class, "tempKey", false, "TEMP_KEY");
        /**
         * Boolean properties are stored as INTEGER columns holding 1 or 0, and are read back as
         * true for any nonzero value.
         */
        public final static Property IsChatRecord = new Property(12, boolean.class, "isChatRecord", false, "IS_CHAT_RECORD");
        public final static Property IsHasVoice = new Property(13, boolean.class, "isHasVoice", false, "IS_HAS_VOICE");
        public final static Property IsHasPic = new Property(14, boolean.class, "isHasPic", false, "IS_HAS_PIC");
        public final static Property IsHasVideo = new Property(15, boolean.class, "isHasVideo", false, "IS_HAS_VIDEO");
        public final static Property IsHasLocation = new Property(16, boolean.class, "isHasLocation", false, "IS_HAS_LOCATION");
        public final static Property IsHasFile = new Property(17, boolean.class, "isHasFile", false, "IS_HAS_FILE");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then hands null to each entity.
     */
    private DaoSession daoSession;


    public CollectItemDBDao(DaoConfig config) {
        super(config);
    }
    
    public CollectItemDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order fixes the positions that readKey and readEntity read at offset + 0
        // through offset + 17. The NOT NULL columns are exactly the primitive fields, which
        // bindValues binds unconditionally, while the TEXT columns may be left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_ITEM_DB\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"PHOTO_BACKGROUND\" TEXT," + // 4: photoBackground
                "\"SOURCE_NAME\" TEXT," + // 5: sourceName
                "\"SOURCE_REMARK\" TEXT," + // 6: sourceRemark
                "\"CREATED_AT_LONG\" INTEGER NOT NULL ," + // 7: createdAtLong
                "\"UPDATED_AT_LONG\" INTEGER NOT NULL ," + // 8: updatedAtLong
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"TEMP_KEY\" TEXT," + // 11: tempKey
                "\"IS_CHAT_RECORD\" INTEGER NOT NULL ," + // 12: isChatRecord
                "\"IS_HAS_VOICE\" INTEGER NOT NULL ," + // 13: isHasVoice
                "\"IS_HAS_PIC\" INTEGER NOT NULL ," + // 14: isHasPic
                "\"IS_HAS_VIDEO\" INTEGER NOT NULL ," + // 15: isHasVideo
                "\"IS_HAS_LOCATION\" INTEGER NOT NULL ," + // 16: isHasLocation
                "\"IS_HAS_FILE\" INTEGER NOT NULL );"); // 17: isHasFile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite rejects the statement when the table is not there, and execSQL
        // reports that as an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_ITEM_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectItemDB entity) {
        // Clearing first matters because a reused statement keeps its earlier bindings. A null
        // field below is simply skipped, so without this step it would inherit the previous
        // entity's value instead of being NULL.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL. The ID column's NOT
        // NULL constraint then rejects the insert, so an id must be set before saving.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String photoBackground = entity.getPhotoBackground();
        if (photoBackground != null) {
            stmt.bindString(5, photoBackground);
        }

        String sourceName = entity.getSourceName();
        if (sourceName != null) {
            stmt.bindString(6, sourceName);
        }

        String sourceRemark = entity.getSourceRemark();
        if (sourceRemark != null) {
            stmt.bindString(7, sourceRemark);
        }
        // Numeric fields are bound without checks. status and type are ints widened to long; for
        // example, status 3 binds as 3L in parameter 10.
        stmt.bindLong(8, entity.getCreatedAtLong());
        stmt.bindLong(9, entity.getUpdatedAtLong());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getType());

        String tempKey = entity.getTempKey();
        if (tempKey != null) {
            stmt.bindString(12, tempKey);
        }
        // Parameters 13 to 18 carry the six flags as 1L for true and 0L for false, matching their
        // INTEGER NOT NULL columns.
        stmt.bindLong(13, entity.getIsChatRecord() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsHasVoice() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsHasPic() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsHasVideo() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsHasLocation() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsHasFile() ? 1L: 0L);
    }

    /**
     * The same mapping for Android's own SQLiteStatement. The two bindValues bodies must stay
     * identical, or rows written through one path would differ from rows written through the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectItemDB entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(2, channelId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }

        String photoBackground = entity.getPhotoBackground();
        if (photoBackground != null) {
            stmt.bindString(5, photoBackground);
        }

        String sourceName = entity.getSourceName();
        if (sourceName != null) {
            stmt.bindString(6, sourceName);
        }

        String sourceRemark = entity.getSourceRemark();
        if (sourceRemark != null) {
            stmt.bindString(7, sourceRemark);
        }
        stmt.bindLong(8, entity.getCreatedAtLong());
        stmt.bindLong(9, entity.getUpdatedAtLong());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getType());

        String tempKey = entity.getTempKey();
        if (tempKey != null) {
            stmt.bindString(12, tempKey);
        }
        stmt.bindLong(13, entity.getIsChatRecord() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsHasVoice() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsHasPic() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsHasVideo() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsHasLocation() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsHasFile() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(CollectItemDB entity) {
        // The base class handles the entity first. The entity then receives this DAO's daoSession
        // through __setDaoSession, which is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. offset lets the same code read a row
        // whose columns start later in the cursor; for example, offset 5 reads the id from column
        // 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CollectItemDB readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 18 columns at offset + 0 to offset + 17 using the
        // positional constructor, so the argument order must match the column order. NULL TEXT
        // columns become null, and flag columns become true when nonzero.
        CollectItemDB entity = new CollectItemDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoBackground
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sourceName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sourceRemark
            cursor.getLong(offset + 7), // createdAtLong
            cursor.getLong(offset + 8), // updatedAtLong
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10), // type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tempKey
            cursor.getShort(offset + 12) != 0, // isChatRecord
            cursor.getShort(offset + 13) != 0, // isHasVoice
            cursor.getShort(offset + 14) != 0, // isHasPic
            cursor.getShort(offset + 15) != 0, // isHasVideo
            cursor.getShort(offset + 16) != 0, // isHasLocation
            cursor.getShort(offset + 17) != 0 // isHasFile
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollectItemDB entity, int offset) {
        // Overwrites every field of an existing instance from the cursor instead of creating a new
        // one, using the same offsets and conversions as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhotoBackground(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSourceName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSourceRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreatedAtLong(cursor.getLong(offset + 7));
        entity.setUpdatedAtLong(cursor.getLong(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setTempKey(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean: a stored 1 yields true
        // and 0 yields false.
        entity.setIsChatRecord(cursor.getShort(offset + 12) != 0);
        entity.setIsHasVoice(cursor.getShort(offset + 13) != 0);
        entity.setIsHasPic(cursor.getShort(offset + 14) != 0);
        entity.setIsHasVideo(cursor.getShort(offset + 15) != 0);
        entity.setIsHasLocation(cursor.getShort(offset + 16) != 0);
        entity.setIsHasFile(cursor.getShort(offset + 17) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(CollectItemDB entity, long rowId) {
        // Returns the entity's existing id and ignores rowId, because the key is the text ID
        // column rather than SQLite's row id.
        return entity.getId();
    }
    
    @Override
    public String getKey(CollectItemDB entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectItemDB entity) {
        // Unlike getKey, there is no null check on entity, so passing null throws
        // NullPointerException. An entity with a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that existing entity instances may be refilled in
        // place, which is what the three-argument readEntity does.
        return true;
    }

}
