/*
 * Maps CollectionDetailBeanDB objects to rows of the COLLECTION_DETAIL_BEAN_DB SQLite table
 * through greenDAO's AbstractDao, keyed by the text column COLLECTION_LOCAL_ID. The column layout
 * is written out several times and all copies must agree: the Properties ordinals, the CREATE
 * TABLE statement, the 1-based bind indices in both bindValues overloads, and the 0-based cursor
 * offsets in both readEntity methods. A column added or moved in one place therefore has to be
 * matched in the others. Beyond plain loads, deep loads LEFT JOIN each row's USER_ID to the
 * MUSER_INFO_DB table and fill the entity's user from the joined columns. A cached per-thread
 * query finds rows by collection id, and this path and the deep loads depend on the DaoSession
 * given to the two-argument constructor.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import com.valsalio.global.model.dbmodel.collect.CollectionDetailBeanDB;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

import app.db.DaoSession;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/** 
 * DAO for table "COLLECTION_DETAIL_BEAN_DB".
*/
public class CollectionDetailBeanDBDao extends AbstractDao<CollectionDetailBeanDB, String> {

    /**
     * Must match the quoted table name in createTable, dropTable and the FROM clause of
     * getSelectSql, which repeat it as literals instead of using this constant.
     */
    public static final String TABLENAME = "COLLECTION_DETAIL_BEAN_DB";

    /**
     * Properties of entity CollectionDetailBeanDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its column position: readEntity reads it at offset plus
         * this ordinal, and bindValues binds it at ordinal plus one, so CollectionLocalId (0)
         * binds at 1 and LocationDetail (36) at 37. Only this property passes true, which marks it
         * as the primary key used by readKey, getKey and loadDeep.
         */
        public final static Property CollectionLocalId = new Property(0, String.class, "collectionLocalId", true, "COLLECTION_LOCAL_ID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property CollectionId = new Property(2, String.class, "collectionId", false, "COLLECTION_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property Message = new Property(5, String.class, "message", false, "MESSAGE");
        public final static Property AltMessage = new Property(6, String.class, "altMessage", false, "ALT_MESSAGE");
        public final static Property AltInfo = new Property(7, String.class, "altInfo", false, "ALT_INFO");
        public final static Property ChannelId = new Property(8, String.class, "channelId", false, "CHANNEL_ID");
        /**
         * The int, long and boolean properties map to INTEGER NOT NULL columns, so they are always
         * bound and read without null checks; every String property maps to a TEXT column that
         * accepts NULL, except the key.
         */
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property Style = new Property(11, int.class, "style", false, "STYLE");
        public final static Property CreatedAt = new Property(12, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(13, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property TempKey = new Property(14, String.class, "tempKey", false, "TEMP_KEY");
        public final static Property FileName = new Property(15, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileWidth = new Property(16, int.class, "fileWidth", false, "FILE_WIDTH");
        public final static Property FileHeight = new Property(17, int.class, "fileHeight", false, "FILE_HEIGHT");
        public final static Property FileSize = new Property(18, long.class, "fileSize", false, "FILE_SIZE");
        /**
         * Booleans are stored as INTEGER 1 or 0 by bindValues, and readEntity turns any non-zero
         * value back into true.
         */
        public final static Property Original = new Property(19, boolean.class, "original", false, "ORIGINAL");
        public final static Property Read = new Property(20, boolean.class, "read", false, "READ");
        public final static Property ReadTime = new Property(21, String.class, "readTime", false, "READ_TIME");
        public final static Property Thumbnail = new Property(22, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Destruct = new Property(23, boolean.class, "destruct", false, "DESTRUCT");
        public final static Property NeedClick = new Property(24, boolean.class, "needClick", false, "NEED_CLICK");
        public final static Property Clicked = new Property(25, boolean.class, "clicked", false, "CLICKED");
        public final static Property SenderType = new Property(26, int.class, "senderType", false, "SENDER_TYPE");
        public final static Property UpdatedAtLong = new Property(27, long.class, "updatedAtLong", false, "UPDATED_AT_LONG");
        public final static Property CreatedAtLong = new Property(28, long.class, "createdAtLong", false, "CREATED_AT_LONG");
        public final static Property ReadTimeLong = new Property(29, long.class, "readTimeLong", false, "READ_TIME_LONG");
        public final static Property ItemType = new Property(30, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property ForwardedUserId = new Property(31, String.class, "forwardedUserId", false, "FORWARDED_USER_ID");
        public final static Property SourceChatId = new Property(32, String.class, "sourceChatId", false, "SOURCE_CHAT_ID");
        public final static Property AitInfo = new Property(33, String.class, "aitInfo", false, "AIT_INFO");
        public final static Property AddedMessage = new Property(34, String.class, "addedMessage", false, "ADDED_MESSAGE");
        public final static Property LocationName = new Property(35, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationDetail = new Property(36, String.class, "locationDetail", false, "LOCATION_DETAIL");
    }

    /**
     * This session is handed to every attached entity and is used to reach MUserInfoDBDao for the
     * joined queries; the one-argument constructor leaves it null.
     */
    public DaoSession daoSession;


    /**
     * Builds a DAO without a session: plain loads and saves work, but getSelectSql and
     * loadCurrentDeep call through daoSession and need the two-argument constructor.
     */
    public CollectionDetailBeanDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session both to the base class and to the field that attachEntity and the
     * deep-load methods read.
     */
    public CollectionDetailBeanDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column mirrors the Property whose ordinal is noted in its trailing comment;
        // primitive fields get NOT NULL, which lets readEntity read them without isNull checks,
        // while text columns other than the key accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_DETAIL_BEAN_DB\" (" +
                "\"COLLECTION_LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: collectionLocalId
                "\"ID\" TEXT," + // 1: id
                "\"COLLECTION_ID\" TEXT," + // 2: collectionId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"MESSAGE\" TEXT," + // 5: message
                "\"ALT_MESSAGE\" TEXT," + // 6: altMessage
                "\"ALT_INFO\" TEXT," + // 7: altInfo
                "\"CHANNEL_ID\" TEXT," + // 8: channelId
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"STYLE\" INTEGER NOT NULL ," + // 11: style
                "\"CREATED_AT\" TEXT," + // 12: createdAt
                "\"UPDATED_AT\" TEXT," + // 13: updatedAt
                "\"TEMP_KEY\" TEXT," + // 14: tempKey
                "\"FILE_NAME\" TEXT," + // 15: fileName
                "\"FILE_WIDTH\" INTEGER NOT NULL ," + // 16: fileWidth
                "\"FILE_HEIGHT\" INTEGER NOT NULL ," + // 17: fileHeight
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 18: fileSize
                "\"ORIGINAL\" INTEGER NOT NULL ," + // 19: original
                "\"READ\" INTEGER NOT NULL ," + // 20: read
                "\"READ_TIME\" TEXT," + // 21: readTime
                "\"THUMBNAIL\" TEXT," + // 22: thumbnail
                "\"DESTRUCT\" INTEGER NOT NULL ," + // 23: destruct
                "\"NEED_CLICK\" INTEGER NOT NULL ," + // 24: needClick
                "\"CLICKED\" INTEGER NOT NULL ," + // 25: clicked
                "\"SENDER_TYPE\" INTEGER NOT NULL ," + // 26: senderType
                "\"UPDATED_AT_LONG\" INTEGER NOT NULL ," + // 27: updatedAtLong
                "\"CREATED_AT_LONG\" INTEGER NOT NULL ," + // 28: createdAtLong
                "\"READ_TIME_LONG\" INTEGER NOT NULL ," + // 29: readTimeLong
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 30: itemType
                "\"FORWARDED_USER_ID\" TEXT," + // 31: forwardedUserId
                "\"SOURCE_CHAT_ID\" TEXT," + // 32: sourceChatId
                "\"AIT_INFO\" TEXT," + // 33: aitInfo
                "\"ADDED_MESSAGE\" TEXT," + // 34: addedMessage
                "\"LOCATION_NAME\" TEXT," + // 35: locationName
                "\"LOCATION_DETAIL\" TEXT);"); // 36: locationDetail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is a no-op instead of an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_DETAIL_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CollectionDetailBeanDB entity) {
        // Statements are reused across entities and SQLite keeps bindings between executions, so
        // clearing first makes every null String below leave its parameter NULL instead of
        // carrying over the previous entity's value.
        stmt.clearBindings();
 
        String collectionLocalId = entity.getCollectionLocalId();
        if (collectionLocalId != null) {
            // Bind indices are 1-based, one above the Property ordinal; a null key is left unbound
            // as NULL, which the primary key column, declared NOT NULL, does not accept.
            stmt.bindString(1, collectionLocalId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindString(3, collectionId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        String altMessage = entity.getAltMessage();
        if (altMessage != null) {
            stmt.bindString(7, altMessage);
        }
 
        String altInfo = entity.getAltInfo();
        if (altInfo != null) {
            stmt.bindString(8, altInfo);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(9, channelId);
        }
        // Primitive getters cannot return null, so status, type and style are bound every time, as
        // longs; the int values widen without loss.
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStyle());
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(13, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(14, updatedAt);
        }
 
        String tempKey = entity.getTempKey();
        if (tempKey != null) {
            stmt.bindString(15, tempKey);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(16, fileName);
        }
        stmt.bindLong(17, entity.getFileWidth());
        stmt.bindLong(18, entity.getFileHeight());
        stmt.bindLong(19, entity.getFileSize());
        // Each boolean becomes 1L or 0L, which matches the INTEGER NOT NULL column and the != 0
        // test in readEntity.
        stmt.bindLong(20, entity.getOriginal() ? 1L: 0L);
        stmt.bindLong(21, entity.getRead() ? 1L: 0L);
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(22, readTime);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(23, thumbnail);
        }
        stmt.bindLong(24, entity.getDestruct() ? 1L: 0L);
        stmt.bindLong(25, entity.getNeedClick() ? 1L: 0L);
        stmt.bindLong(26, entity.getClicked() ? 1L: 0L);
        stmt.bindLong(27, entity.getSenderType());
        stmt.bindLong(28, entity.getUpdatedAtLong());
        stmt.bindLong(29, entity.getCreatedAtLong());
        stmt.bindLong(30, entity.getReadTimeLong());
        stmt.bindLong(31, entity.getItemType());
 
        String forwardedUserId = entity.getForwardedUserId();
        if (forwardedUserId != null) {
            stmt.bindString(32, forwardedUserId);
        }
 
        String sourceChatId = entity.getSourceChatId();
        if (sourceChatId != null) {
            stmt.bindString(33, sourceChatId);
        }
 
        String aitInfo = entity.getAitInfo();
        if (aitInfo != null) {
            stmt.bindString(34, aitInfo);
        }
 
        String addedMessage = entity.getAddedMessage();
        if (addedMessage != null) {
            stmt.bindString(35, addedMessage);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(36, locationName);
        }
 
        String locationDetail = entity.getLocationDetail();
        if (locationDetail != null) {
            // LocationDetail, ordinal 36, takes the last index, 37, one parameter per table
            // column.
            stmt.bindString(37, locationDetail);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on a raw Android SQLiteStatement;
     * the two must keep the same indices and null handling so a row is written the same way
     * through either statement type.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, CollectionDetailBeanDB entity) {
        // Cleared for the same reason as in the other overload, because leftover bindings would
        // otherwise fill the text parameters skipped below.
        stmt.clearBindings();
 
        String collectionLocalId = entity.getCollectionLocalId();
        if (collectionLocalId != null) {
            stmt.bindString(1, collectionLocalId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindString(3, collectionId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
 
        String altMessage = entity.getAltMessage();
        if (altMessage != null) {
            stmt.bindString(7, altMessage);
        }
 
        String altInfo = entity.getAltInfo();
        if (altInfo != null) {
            stmt.bindString(8, altInfo);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(9, channelId);
        }
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getType());
        stmt.bindLong(12, entity.getStyle());
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(13, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(14, updatedAt);
        }
 
        String tempKey = entity.getTempKey();
        if (tempKey != null) {
            stmt.bindString(15, tempKey);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(16, fileName);
        }
        stmt.bindLong(17, entity.getFileWidth());
        stmt.bindLong(18, entity.getFileHeight());
        stmt.bindLong(19, entity.getFileSize());
        // Booleans are again stored as 1 or 0, matching the readers' != 0 test.
        stmt.bindLong(20, entity.getOriginal() ? 1L: 0L);
        stmt.bindLong(21, entity.getRead() ? 1L: 0L);
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(22, readTime);
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(23, thumbnail);
        }
        stmt.bindLong(24, entity.getDestruct() ? 1L: 0L);
        stmt.bindLong(25, entity.getNeedClick() ? 1L: 0L);
        stmt.bindLong(26, entity.getClicked() ? 1L: 0L);
        stmt.bindLong(27, entity.getSenderType());
        stmt.bindLong(28, entity.getUpdatedAtLong());
        stmt.bindLong(29, entity.getCreatedAtLong());
        stmt.bindLong(30, entity.getReadTimeLong());
        stmt.bindLong(31, entity.getItemType());
 
        String forwardedUserId = entity.getForwardedUserId();
        if (forwardedUserId != null) {
            stmt.bindString(32, forwardedUserId);
        }
 
        String sourceChatId = entity.getSourceChatId();
        if (sourceChatId != null) {
            stmt.bindString(33, sourceChatId);
        }
 
        String aitInfo = entity.getAitInfo();
        if (aitInfo != null) {
            stmt.bindString(34, aitInfo);
        }
 
        String addedMessage = entity.getAddedMessage();
        if (addedMessage != null) {
            stmt.bindString(35, addedMessage);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(36, locationName);
        }
 
        String locationDetail = entity.getLocationDetail();
        if (locationDetail != null) {
            stmt.bindString(37, locationDetail);
        }
    }

    @Override
    public final void attachEntity(CollectionDetailBeanDB entity) {
        super.attachEntity(entity);
        // Runs after the base attach and gives the entity this DAO's session; if the DAO was built
        // without a session, the entity receives null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the first column of each row block, so it is read at offset + 0, and a
        // NULL value yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CollectionDetailBeanDB readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, whose argument order must follow
        // ordinals 0 to 36. The offset lets the same code read a row block that starts partway
        // into a wider joined row. Text columns map NULL to null, while the NOT NULL primitives
        // are read directly, and getShort(...) != 0 restores each boolean.
        CollectionDetailBeanDB entity = new CollectionDetailBeanDB(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // collectionLocalId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // collectionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // message
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // altMessage
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // altInfo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // channelId
            cursor.getInt(offset + 9), // status
            cursor.getInt(offset + 10), // type
            cursor.getInt(offset + 11), // style
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createdAt
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // updatedAt
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tempKey
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // fileName
            cursor.getInt(offset + 16), // fileWidth
            cursor.getInt(offset + 17), // fileHeight
            cursor.getLong(offset + 18), // fileSize
            cursor.getShort(offset + 19) != 0, // original
            cursor.getShort(offset + 20) != 0, // read
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // readTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // thumbnail
            cursor.getShort(offset + 23) != 0, // destruct
            cursor.getShort(offset + 24) != 0, // needClick
            cursor.getShort(offset + 25) != 0, // clicked
            cursor.getInt(offset + 26), // senderType
            cursor.getLong(offset + 27), // updatedAtLong
            cursor.getLong(offset + 28), // createdAtLong
            cursor.getLong(offset + 29), // readTimeLong
            cursor.getInt(offset + 30), // itemType
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // forwardedUserId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // sourceChatId
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // aitInfo
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // addedMessage
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // locationName
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // locationDetail
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CollectionDetailBeanDB entity, int offset) {
        // Fills an existing object in place with the same offsets as the constructor form, so a
        // refresh overwrites every field, including the key, with the row's values.
        entity.setCollectionLocalId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCollectionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAltMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAltInfo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChannelId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setStyle(cursor.getInt(offset + 11));
        entity.setCreatedAt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdatedAt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTempKey(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFileName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFileWidth(cursor.getInt(offset + 16));
        entity.setFileHeight(cursor.getInt(offset + 17));
        entity.setFileSize(cursor.getLong(offset + 18));
        entity.setOriginal(cursor.getShort(offset + 19) != 0);
        entity.setRead(cursor.getShort(offset + 20) != 0);
        entity.setReadTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setThumbnail(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDestruct(cursor.getShort(offset + 23) != 0);
        entity.setNeedClick(cursor.getShort(offset + 24) != 0);
        entity.setClicked(cursor.getShort(offset + 25) != 0);
        entity.setSenderType(cursor.getInt(offset + 26));
        entity.setUpdatedAtLong(cursor.getLong(offset + 27));
        entity.setCreatedAtLong(cursor.getLong(offset + 28));
        entity.setReadTimeLong(cursor.getLong(offset + 29));
        entity.setItemType(cursor.getInt(offset + 30));
        entity.setForwardedUserId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSourceChatId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setAitInfo(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setAddedMessage(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setLocationName(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setLocationDetail(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    @Override
    public final String updateKeyAfterInsert(CollectionDetailBeanDB entity, long rowId) {
        // The key is the text collectionLocalId the entity already carries, not SQLite's rowid, so
        // rowId is ignored: an entity inserted with key "a1" keeps "a1" whatever rowid the row
        // got.
        return entity.getCollectionLocalId();
    }
    
    @Override
    public String getKey(CollectionDetailBeanDB entity) {
        // A null entity yields a null key; otherwise the key is collectionLocalId, which may
        // itself be null.
        if(entity != null) {
            return entity.getCollectionLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionDetailBeanDB entity) {
        // An entity counts as keyed once collectionLocalId is non-null, the same condition that
        // lets its insert satisfy the NOT NULL primary key.
        return entity.getCollectionLocalId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows the base class to update stored entities and to refresh objects
        // through the in-place readEntity.
        return true;
    }
    
    /**
     * Holds the join statement built by getSelectSql on first use, which later calls then reuse.
     */
    public String selectSql;

    public String getSelectSql() {
        if (selectSql == null) {
            // This table's columns come first under alias T, then the user table's columns under
            // alias T0, so in each result row the user block starts right after this table's 37
            // columns.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMUserInfoDBDao().getAllColumns());
            builder.append(" FROM COLLECTION_DETAIL_BEAN_DB T");
            // LEFT JOIN keeps rows whose USER_ID is NULL or has no matching MUSER_INFO_DB ID; for
            // those rows every T0 column is NULL.
            builder.append(" LEFT JOIN MUSER_INFO_DB T0 ON T.\"USER_ID\"=T0.\"ID\"");
            // The trailing space lets callers append a WHERE clause directly after the join.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }
    
    public CollectionDetailBeanDB loadCurrentDeep(Cursor cursor, boolean lock) {
        // lock is passed on, so the identity scope is locked here only when the caller has not
        // already locked it for a whole batch.
        CollectionDetailBeanDB entity = loadCurrent(cursor, 0, lock);
        // The joined user block begins after every column of this table: with 37 properties, the
        // user's first column is at cursor index 37.
        int offset = getAllColumns().length;

        // Reads the user through MUserInfoDBDao starting at that offset and stores the result on
        // the entity.
        entity.setUser(loadCurrentOther(daoSession.getMUserInfoDBDao(), cursor, offset));

        return entity;    
    }

    public CollectionDetailBeanDB loadDeep(Long rowId) {
        // A deep load by key needs a single primary key column, and this table has one.
        assertSinglePk();
        // A null id returns null without querying the database.
        if (rowId == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Appends T."COLLECTION_LOCAL_ID"=?, so the lookup matches on the text primary key.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The numeric id is passed as its decimal text, so loadDeep(42L) matches only a row whose
        // collectionLocalId is exactly "42".
        String[] keyArray = new String[] { rowId.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row gives null, and more than one row throws before any entity is read.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // true locks the identity scope for this single read.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on the null return and when an exception is
            // thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new CollectionDetailBeanDB objects. */
    public List<CollectionDetailBeanDB> loadAllDeepFromCursor(Cursor cursor) {
        // Sizing the list to the row count avoids regrowth; an empty cursor fails moveToFirst and
        // returns the empty list without touching the identity scope.
        int count = cursor.getCount();
        List<CollectionDetailBeanDB> list = new ArrayList<CollectionDetailBeanDB>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole batch and given room for count
                // entries, which is why each row is then read with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps a failing row from leaving the scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    public List<CollectionDetailBeanDB> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Delegates the loading and closes the cursor whether it succeeds or throws, so the
            // caller must not use the cursor afterwards.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<CollectionDetailBeanDB> queryDeep(String where, String... selectionArg) {
        // where is appended right after the join's trailing space, so it must carry its own
        // keyword and use the aliases, as in queryDeep("WHERE T.\"COLLECTION_ID\"=?", "c1"); each
        // ? is filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
    
    /** Cached query selecting entities by collection id. */
    public Query<CollectionDetailBeanDB> queryCollectionDB_CollectionIdQuery;
    
    /** Loads the entities belonging to the given collection id. */
    public List<CollectionDetailBeanDB> queryForCollectionId(String collectionId) {
        // The query is built once, under the DAO's lock, so concurrent first calls do not both
        // build it.
        synchronized (this) {
            if (queryCollectionDB_CollectionIdQuery == null) {
                QueryBuilder<CollectionDetailBeanDB> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, and the real collection id is set on each
                // call below.
                queryBuilder.where(Properties.CollectionId.eq(null));
                queryCollectionDB_CollectionIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not change the value another thread sees when running the same query.
        Query<CollectionDetailBeanDB> query = queryCollectionDB_CollectionIdQuery.forCurrentThread();
        query.setParameter(0, collectionId);
        // Runs a plain load without the user join and returns every row whose COLLECTION_ID equals
        // the argument.
        return query.list();
    }

}
