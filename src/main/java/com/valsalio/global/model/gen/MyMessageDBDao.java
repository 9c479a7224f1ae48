/*
 * Maps message records to and from the MY_MESSAGE_DB table through greenDAO, with one Property per
 * column whose ordinal fixes the column's place in the schema, the bind order and the cursor read
 * order. createTable and dropTable manage the schema, the two bindValues overloads write an entity
 * into a prepared statement, and the readEntity variants rebuild one from a cursor row. The key is
 * the text LOCAL_ID, not the SQLite rowid, so the key methods read and return that field. The
 * deep-load methods run a SELECT that left-joins the sender's MUserInfoDB row and attach that
 * object to each message through the shared DaoSession.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import com.valsalio.global.model.dbmodel.message.MyMessageDB;

import org.greenrobot.greendao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

import app.db.DaoSession;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;
/**
 * DAO for table "MY_MESSAGE_DB".
*/
public class MyMessageDBDao extends AbstractDao<MyMessageDB, String> {

    /**
     * Table name used by greenDAO when it builds its own statements; it must stay equal to the
     * quoted name in createTable, dropTable and the FROM clause of getSelectSql.
     */
    public static final String TABLENAME = "MY_MESSAGE_DB";

    /**
     * Properties of entity MyMessageDB, one per column.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make LOCAL_ID the single key column, so readKey reads
         * offset + 0 and bindValues binds it at position 1; every other ordinal below equals its
         * cursor offset and is one less than its bind position.
         */
        public final static Property LocalId = new Property(0, String.class, "localId", true, "LOCAL_ID");
        /**
         * Not the key despite its name: the Long passed to loadDeep is matched against LOCAL_ID,
         * not against this column.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Uuid = new Property(2, String.class, "uuid", false, "UUID");
        public final static Property MUserId = new Property(3, String.class, "mUserId", false, "M_USER_ID");
        public final static Property Original = new Property(4, int.class, "original", false, "ORIGINAL");
        public final static Property LocalMediaId = new Property(5, String.class, "localMediaId", false, "LOCAL_MEDIA_ID");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(7, String.class, "userName", false, "USER_NAME");
        public final static Property AddedMessage = new Property(8, String.class, "addedMessage", false, "ADDED_MESSAGE");
        public final static Property AitInfo = new Property(9, String.class, "aitInfo", false, "AIT_INFO");
        public final static Property Message = new Property(10, String.class, "message", false, "MESSAGE");
        public final static Property AltMessage = new Property(11, String.class, "altMessage", false, "ALT_MESSAGE");
        public final static Property AltInfo = new Property(12, String.class, "altInfo", false, "ALT_INFO");
        public final static Property ChannelId = new Property(13, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
        public final static Property Type = new Property(15, int.class, "type", false, "TYPE");
        public final static Property Style = new Property(16, int.class, "style", false, "STYLE");
        public final static Property Destruct = new Property(17, int.class, "destruct", false, "DESTRUCT");
        public final static Property DestructSeconds = new Property(18, int.class, "destructSeconds", false, "DESTRUCT_SECONDS");
        public final static Property NeedClick = new Property(19, int.class, "needClick", false, "NEED_CLICK");
        public final static Property Clicked = new Property(20, int.class, "clicked", false, "CLICKED");
        public final static Property VoiceRead = new Property(21, int.class, "voiceRead", false, "VOICE_READ");
        public final static Property Read = new Property(22, int.class, "read", false, "READ");
        /**
         * Booleans have no SQL type here; bindValues stores them as 1 or 0 in an INTEGER column
         * and the readers turn any non-zero value back into true.
         */
        public final static Property MsgReceived = new Property(23, boolean.class, "msgReceived", false, "MSG_RECEIVED");
        public final static Property ReadTime = new Property(24, String.class, "readTime", false, "READ_TIME");
        public final static Property MsgReadTime = new Property(25, long.class, "msgReadTime", false, "MSG_READ_TIME");
        public final static Property CreatedAt = new Property(26, long.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(27, long.class, "updatedAt", false, "UPDATED_AT");
        public final static Property TempKey = new Property(28, String.class, "tempKey", false, "TEMP_KEY");
        public final static Property FileName = new Property(29, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileWidth = new Property(30, int.class, "fileWidth", false, "FILE_WIDTH");
        public final static Property FileHeight = new Property(31, int.class, "fileHeight", false, "FILE_HEIGHT");
        public final static Property FileSize = new Property(32, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property IsOther = new Property(33, int.class, "isOther", false, "IS_OTHER");
        public final static Property Thumbnail = new Property(34, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property IsNeedFixImage = new Property(35, int.class, "isNeedFixImage", false, "IS_NEED_FIX_IMAGE");
        public final static Property Operated = new Property(36, String.class, "operated", false, "OPERATED");
        public final static Property Operators = new Property(37, String.class, "operators", false, "OPERATORS");
        public final static Property ForwardedUser = new Property(38, String.class, "forwardedUser", false, "FORWARDED_USER");
        public final static Property ForwardedUserId = new Property(39, String.class, "forwardedUserId", false, "FORWARDED_USER_ID");
        public final static Property SourceChatId = new Property(40, String.class, "sourceChatId", false, "SOURCE_CHAT_ID");
        public final static Property BatchNo = new Property(41, String.class, "batchNo", false, "BATCH_NO");
        public final static Property SenderType = new Property(42, int.class, "senderType", false, "SENDER_TYPE");
        public final static Property TranslateStatus = new Property(43, int.class, "translateStatus", false, "TRANSLATE_STATUS");
        public final static Property TranslateText = new Property(44, String.class, "translateText", false, "TRANSLATE_TEXT");
        public final static Property Expired = new Property(45, int.class, "expired", false, "EXPIRED");
        public final static Property LocationName = new Property(46, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property LocationDetail = new Property(47, String.class, "locationDetail", false, "LOCATION_DETAIL");
        /**
         * Last ordinal, so the entity spans 49 columns; loadCurrentDeep relies on that count to
         * find where the joined user columns begin.
         */
        public final static Property IsAitMe = new Property(48, boolean.class, "isAitMe", false, "IS_AIT_ME");
    }

    /**
     * Session shared with the other DAOs; attachEntity hands it to each loaded entity, and
     * getSelectSql and loadCurrentDeep use it to reach the user-info DAO. It stays null when the
     * one-argument constructor is used.
     */
    public DaoSession daoSession;

    /**
     * Cached text of the joined SELECT, filled on the first getSelectSql call and reused
     * afterwards; it ends with a space so callers can append a clause directly.
     */
    public String selectSql;


    /**
     * Leaves daoSession null, so attachEntity passes null to entities and the deep-load methods,
     * which call daoSession.getMUserInfoDBDao(), cannot run on an instance built this way.
     */
    public MyMessageDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session in addition to passing it to the base class, because
     * this class reads daoSession directly when attaching entities and building the join.
     */
    public MyMessageDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, the bind positions and the
        // readEntity offsets. Columns for primitive fields are NOT NULL because bindValues always
        // binds them; text columns are nullable because null strings are left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_MESSAGE_DB\" (" +
                "\"LOCAL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: localId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"UUID\" TEXT," + // 2: uuid
                "\"M_USER_ID\" TEXT," + // 3: mUserId
                "\"ORIGINAL\" INTEGER NOT NULL ," + // 4: original
                "\"LOCAL_MEDIA_ID\" TEXT," + // 5: localMediaId
                "\"USER_ID\" TEXT," + // 6: userId
                "\"USER_NAME\" TEXT," + // 7: userName
                "\"ADDED_MESSAGE\" TEXT," + // 8: addedMessage
                "\"AIT_INFO\" TEXT," + // 9: aitInfo
                "\"MESSAGE\" TEXT," + // 10: message
                "\"ALT_MESSAGE\" TEXT," + // 11: altMessage
                "\"ALT_INFO\" TEXT," + // 12: altInfo
                "\"CHANNEL_ID\" TEXT," + // 13: channelId
                "\"STATUS\" INTEGER NOT NULL ," + // 14: status
                "\"TYPE\" INTEGER NOT NULL ," + // 15: type
                "\"STYLE\" INTEGER NOT NULL ," + // 16: style
                "\"DESTRUCT\" INTEGER NOT NULL ," + // 17: destruct
                "\"DESTRUCT_SECONDS\" INTEGER NOT NULL ," + // 18: destructSeconds
                "\"NEED_CLICK\" INTEGER NOT NULL ," + // 19: needClick
                "\"CLICKED\" INTEGER NOT NULL ," + // 20: clicked
                "\"VOICE_READ\" INTEGER NOT NULL ," + // 21: voiceRead
                "\"READ\" INTEGER NOT NULL ," + // 22: read
                "\"MSG_RECEIVED\" INTEGER NOT NULL ," + // 23: msgReceived
                "\"READ_TIME\" TEXT," + // 24: readTime
                "\"MSG_READ_TIME\" INTEGER NOT NULL ," + // 25: msgReadTime
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 26: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 27: updatedAt
                "\"TEMP_KEY\" TEXT," + // 28: tempKey
                "\"FILE_NAME\" TEXT," + // 29: fileName
                "\"FILE_WIDTH\" INTEGER NOT NULL ," + // 30: fileWidth
                "\"FILE_HEIGHT\" INTEGER NOT NULL ," + // 31: fileHeight
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 32: fileSize
                "\"IS_OTHER\" INTEGER NOT NULL ," + // 33: isOther
                "\"THUMBNAIL\" TEXT," + // 34: thumbnail
                "\"IS_NEED_FIX_IMAGE\" INTEGER NOT NULL ," + // 35: isNeedFixImage
                "\"OPERATED\" TEXT," + // 36: operated
                "\"OPERATORS\" TEXT," + // 37: operators
                "\"FORWARDED_USER\" TEXT," + // 38: forwardedUser
                "\"FORWARDED_USER_ID\" TEXT," + // 39: forwardedUserId
                "\"SOURCE_CHAT_ID\" TEXT," + // 40: sourceChatId
                "\"BATCH_NO\" TEXT," + // 41: batchNo
                "\"SENDER_TYPE\" INTEGER NOT NULL ," + // 42: senderType
                "\"TRANSLATE_STATUS\" INTEGER NOT NULL ," + // 43: translateStatus
                "\"TRANSLATE_TEXT\" TEXT," + // 44: translateText
                "\"EXPIRED\" INTEGER NOT NULL ," + // 45: expired
                "\"LOCATION_NAME\" TEXT," + // 46: locationName
                "\"LOCATION_DETAIL\" TEXT," + // 47: locationDetail
                "\"IS_AIT_ME\" INTEGER NOT NULL );"); // 48: isAitMe
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_MESSAGE_DB\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, binding each column at its ordinal plus
     * one, so localId goes to position 1 and isAitMe to position 49. The statement is reused
     * across entities, which is why the bindings are cleared first.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, MyMessageDB entity) {
        // Needed because null strings are skipped below; without the clear, a null field would
        // keep the value bound for the previous entity instead of becoming SQL NULL.
        stmt.clearBindings();
 
        String localId = entity.getLocalId();
        // A null localId leaves position 1 unbound, which binds NULL against a NOT NULL primary
        // key, so callers must set localId before inserting.
        if (localId != null) {
            stmt.bindString(1, localId);
        }
        // Primitive fields are bound without a null check, since they always hold a value.
        stmt.bindLong(2, entity.getId());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindString(4, mUserId);
        }
        stmt.bindLong(5, entity.getOriginal());
 
        String localMediaId = entity.getLocalMediaId();
        if (localMediaId != null) {
            stmt.bindString(6, localMediaId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(8, userName);
        }
 
        String addedMessage = entity.getAddedMessage();
        if (addedMessage != null) {
            stmt.bindString(9, addedMessage);
        }
 
        String aitInfo = entity.getAitInfo();
        if (aitInfo != null) {
            stmt.bindString(10, aitInfo);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(11, message);
        }
 
        String altMessage = entity.getAltMessage();
        if (altMessage != null) {
            stmt.bindString(12, altMessage);
        }
 
        String altInfo = entity.getAltInfo();
        if (altInfo != null) {
            stmt.bindString(13, altInfo);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(14, channelId);
        }
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getType());
        stmt.bindLong(17, entity.getStyle());
        stmt.bindLong(18, entity.getDestruct());
        stmt.bindLong(19, entity.getDestructSeconds());
        stmt.bindLong(20, entity.getNeedClick());
        stmt.bindLong(21, entity.getClicked());
        stmt.bindLong(22, entity.getVoiceRead());
        stmt.bindLong(23, entity.getRead());
        // Stored as 1L for true and 0L for false, matching the getShort(...) != 0 read in
        // readEntity.
        stmt.bindLong(24, entity.getMsgReceived() ? 1L: 0L);
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(25, readTime);
        }
        stmt.bindLong(26, entity.getMsgReadTime());
        stmt.bindLong(27, entity.getCreatedAt());
        stmt.bindLong(28, entity.getUpdatedAt());
 
        String tempKey = entity.getTempKey();
        if (tempKey != null) {
            stmt.bindString(29, tempKey);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(30, fileName);
        }
        stmt.bindLong(31, entity.getFileWidth());
        stmt.bindLong(32, entity.getFileHeight());
        stmt.bindLong(33, entity.getFileSize());
        stmt.bindLong(34, entity.getIsOther());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(35, thumbnail);
        }
        stmt.bindLong(36, entity.getIsNeedFixImage());
 
        String operated = entity.getOperated();
        if (operated != null) {
            stmt.bindString(37, operated);
        }
 
        String operators = entity.getOperators();
        if (operators != null) {
            stmt.bindString(38, operators);
        }
 
        String forwardedUser = entity.getForwardedUser();
        if (forwardedUser != null) {
            stmt.bindString(39, forwardedUser);
        }
 
        String forwardedUserId = entity.getForwardedUserId();
        if (forwardedUserId != null) {
            stmt.bindString(40, forwardedUserId);
        }
 
        String sourceChatId = entity.getSourceChatId();
        if (sourceChatId != null) {
            stmt.bindString(41, sourceChatId);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(42, batchNo);
        }
        stmt.bindLong(43, entity.getSenderType());
        stmt.bindLong(44, entity.getTranslateStatus());
 
        String translateText = entity.getTranslateText();
        if (translateText != null) {
            stmt.bindString(45, translateText);
        }
        stmt.bindLong(46, entity.getExpired());
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(47, locationName);
        }
 
        String locationDetail = entity.getLocationDetail();
        if (locationDetail != null) {
            stmt.bindString(48, locationDetail);
        }
        // Position 49 is the last parameter; the statement's column list must have exactly this
        // many placeholders.
        stmt.bindLong(49, entity.getIsAitMe() ? 1L: 0L);
    }

    /**
     * Same binding order as the DatabaseStatement overload, for the platform SQLiteStatement type;
     * a column added to one overload must be added to the other at the same position.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, MyMessageDB entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must not keep
        // earlier values.
        stmt.clearBindings();
 
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(1, localId);
        }
        stmt.bindLong(2, entity.getId());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(3, uuid);
        }
 
        String mUserId = entity.getMUserId();
        if (mUserId != null) {
            stmt.bindString(4, mUserId);
        }
        stmt.bindLong(5, entity.getOriginal());
 
        String localMediaId = entity.getLocalMediaId();
        if (localMediaId != null) {
            stmt.bindString(6, localMediaId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(8, userName);
        }
 
        String addedMessage = entity.getAddedMessage();
        if (addedMessage != null) {
            stmt.bindString(9, addedMessage);
        }
 
        String aitInfo = entity.getAitInfo();
        if (aitInfo != null) {
            stmt.bindString(10, aitInfo);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(11, message);
        }
 
        String altMessage = entity.getAltMessage();
        if (altMessage != null) {
            stmt.bindString(12, altMessage);
        }
 
        String altInfo = entity.getAltInfo();
        if (altInfo != null) {
            stmt.bindString(13, altInfo);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(14, channelId);
        }
        stmt.bindLong(15, entity.getStatus());
        stmt.bindLong(16, entity.getType());
        stmt.bindLong(17, entity.getStyle());
        stmt.bindLong(18, entity.getDestruct());
        stmt.bindLong(19, entity.getDestructSeconds());
        stmt.bindLong(20, entity.getNeedClick());
        stmt.bindLong(21, entity.getClicked());
        stmt.bindLong(22, entity.getVoiceRead());
        stmt.bindLong(23, entity.getRead());
        stmt.bindLong(24, entity.getMsgReceived() ? 1L: 0L);
 
        String readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindString(25, readTime);
        }
        stmt.bindLong(26, entity.getMsgReadTime());
        stmt.bindLong(27, entity.getCreatedAt());
        stmt.bindLong(28, entity.getUpdatedAt());
 
        String tempKey = entity.getTempKey();
        if (tempKey != null) {
            stmt.bindString(29, tempKey);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(30, fileName);
        }
        stmt.bindLong(31, entity.getFileWidth());
        stmt.bindLong(32, entity.getFileHeight());
        stmt.bindLong(33, entity.getFileSize());
        stmt.bindLong(34, entity.getIsOther());
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(35, thumbnail);
        }
        stmt.bindLong(36, entity.getIsNeedFixImage());
 
        String operated = entity.getOperated();
        if (operated != null) {
            stmt.bindString(37, operated);
        }
 
        String operators = entity.getOperators();
        if (operators != null) {
            stmt.bindString(38, operators);
        }
 
        String forwardedUser = entity.getForwardedUser();
        if (forwardedUser != null) {
            stmt.bindString(39, forwardedUser);
        }
 
        String forwardedUserId = entity.getForwardedUserId();
        if (forwardedUserId != null) {
            stmt.bindString(40, forwardedUserId);
        }
 
        String sourceChatId = entity.getSourceChatId();
        if (sourceChatId != null) {
            stmt.bindString(41, sourceChatId);
        }
 
        String batchNo = entity.getBatchNo();
        if (batchNo != null) {
            stmt.bindString(42, batchNo);
        }
        stmt.bindLong(43, entity.getSenderType());
        stmt.bindLong(44, entity.getTranslateStatus());
 
        String translateText = entity.getTranslateText();
        if (translateText != null) {
            stmt.bindString(45, translateText);
        }
        stmt.bindLong(46, entity.getExpired());
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(47, locationName);
        }
 
        String locationDetail = entity.getLocationDetail();
        if (locationDetail != null) {
            stmt.bindString(48, locationDetail);
        }
        stmt.bindLong(49, entity.getIsAitMe() ? 1L: 0L);
    }

    /**
     * After the base class step, hands the entity this DAO's session through __setDaoSession, so
     * an entity loaded through this DAO carries the same session it came from.
     */
    @Override
    public final void attachEntity(MyMessageDB entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key is the first of this table's columns in the row, at offset + 0; an SQL NULL there
     * yields a null key rather than an empty string.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from the 49 columns that start at offset in the current cursor row;
     * offset is 0 for a plain query and shifts the reads when this table's columns sit later in a
     * wider row. Constructor arguments follow column order exactly. Text columns are checked with
     * isNull so SQL NULL becomes Java null, and the two boolean columns use getShort != 0.
     * Example: with offset 0 readTime comes from index 24; with offset 10 it would come from index
     * 34.
     */
    @Override
    public MyMessageDB readEntity(Cursor cursor, int offset) {
        MyMessageDB entity = new MyMessageDB(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // localId
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mUserId
            cursor.getInt(offset + 4), // original
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // localMediaId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // addedMessage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // aitInfo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // message
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // altMessage
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // altInfo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // channelId
            cursor.getInt(offset + 14), // status
            cursor.getInt(offset + 15), // type
            cursor.getInt(offset + 16), // style
            cursor.getInt(offset + 17), // destruct
            cursor.getInt(offset + 18), // destructSeconds
            cursor.getInt(offset + 19), // needClick
            cursor.getInt(offset + 20), // clicked
            cursor.getInt(offset + 21), // voiceRead
            cursor.getInt(offset + 22), // read
            cursor.getShort(offset + 23) != 0, // msgReceived
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // readTime
            cursor.getLong(offset + 25), // msgReadTime
            cursor.getLong(offset + 26), // createdAt
            cursor.getLong(offset + 27), // updatedAt
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // tempKey
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // fileName
            cursor.getInt(offset + 30), // fileWidth
            cursor.getInt(offset + 31), // fileHeight
            cursor.getLong(offset + 32), // fileSize
            cursor.getInt(offset + 33), // isOther
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // thumbnail
            cursor.getInt(offset + 35), // isNeedFixImage
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // operated
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // operators
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // forwardedUser
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // forwardedUserId
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // sourceChatId
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // batchNo
            cursor.getInt(offset + 42), // senderType
            cursor.getInt(offset + 43), // translateStatus
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // translateText
            cursor.getInt(offset + 45), // expired
            cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46), // locationName
            cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47), // locationDetail
            cursor.getShort(offset + 48) != 0 // isAitMe
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MyMessageDB entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as readEntity.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Primitive columns are read without isNull checks, matching their NOT NULL declarations
        // in createTable.
        entity.setId(cursor.getLong(offset + 1));
        entity.setUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOriginal(cursor.getInt(offset + 4));
        entity.setLocalMediaId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddedMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAitInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMessage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAltMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAltInfo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChannelId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
        entity.setType(cursor.getInt(offset + 15));
        entity.setStyle(cursor.getInt(offset + 16));
        entity.setDestruct(cursor.getInt(offset + 17));
        entity.setDestructSeconds(cursor.getInt(offset + 18));
        entity.setNeedClick(cursor.getInt(offset + 19));
        entity.setClicked(cursor.getInt(offset + 20));
        entity.setVoiceRead(cursor.getInt(offset + 21));
        entity.setRead(cursor.getInt(offset + 22));
        // Any non-zero stored value reads back as true, so a row holding 2 still gives msgReceived
        // = true.
        entity.setMsgReceived(cursor.getShort(offset + 23) != 0);
        entity.setReadTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setMsgReadTime(cursor.getLong(offset + 25));
        entity.setCreatedAt(cursor.getLong(offset + 26));
        entity.setUpdatedAt(cursor.getLong(offset + 27));
        entity.setTempKey(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFileName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setFileWidth(cursor.getInt(offset + 30));
        entity.setFileHeight(cursor.getInt(offset + 31));
        entity.setFileSize(cursor.getLong(offset + 32));
        entity.setIsOther(cursor.getInt(offset + 33));
        entity.setThumbnail(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setIsNeedFixImage(cursor.getInt(offset + 35));
        entity.setOperated(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setOperators(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setForwardedUser(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setForwardedUserId(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setSourceChatId(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setBatchNo(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setSenderType(cursor.getInt(offset + 42));
        entity.setTranslateStatus(cursor.getInt(offset + 43));
        entity.setTranslateText(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setExpired(cursor.getInt(offset + 45));
        entity.setLocationName(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setLocationDetail(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        // Last column at offset + 48; a row narrower than offset + 49 columns cannot be read by
        // this method.
        entity.setIsAitMe(cursor.getShort(offset + 48) != 0);
    }
    
    /**
     * The rowId from SQLite is ignored because the key is the text localId already on the entity,
     * so the key after insert is just that value and nothing is written back.
     */
    @Override
    public final String updateKeyAfterInsert(MyMessageDB entity, long rowId) {
        return entity.getLocalId();
    }
    
    /**
     * Returns null for a null entity instead of failing, and otherwise the entity's localId, which
     * may itself be null.
     */
    @Override
    public String getKey(MyMessageDB entity) {
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose localId is null counts as having no key.
     */
    @Override
    public boolean hasKey(MyMessageDB entity) {
        return entity.getLocalId() != null;
    }

    /**
     * Returning true tells the base class that entities of this type have setters and may be
     * refreshed in place, which is what the three-argument readEntity does.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Turns every row of a joined cursor into a message with its user attached and leaves the
     * cursor open. An empty cursor yields an empty list without touching the identity scope.
     * Otherwise the scope is locked once for the whole loop and each row is loaded with lock set
     * to false, so rows do not lock again one by one.
     */
    public List<MyMessageDB> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<MyMessageDB> list = new ArrayList<>(count);

        if (cursor.moveToFirst()) {
            // The field is copied into a local before use, and the same field is read again before
            // each unlock.
            org.greenrobot.greendao.identityscope.IdentityScope<String, MyMessageDB> identityScope = this.identityScope;
            if (identityScope != null) {
                identityScope.lock();
                // Sized to the cursor's row count, so the scope can make room for every entity
                // before the loop starts.
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // Passing false is correct only because the scope was locked above for the
                    // whole loop.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } catch (Throwable throwable) {
                // Unlocking before rethrowing keeps a failed row from leaving the identity scope
                // locked for every later load.
                identityScope = this.identityScope;
                if (identityScope != null) {
                    identityScope.unlock();
                }
                throw throwable;
            }
            // Normal-path unlock after the last row; the catch branch above covers the failing
            // path, so exactly one unlock follows the lock.
            identityScope = this.identityScope;
            if (identityScope != null) {
                identityScope.unlock();
            }
        }
        return list;
    }

    /** Reads the message row and the joined user columns that follow it. */
    public MyMessageDB loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the message from the first 49 columns of the row, starting at offset 0, because
        // getSelectSql lists this table's columns first.
        MyMessageDB entity = loadCurrent(cursor, 0, lock);
        // The user columns start right after this table's own, so with 49 message columns they
        // begin at index 49.
        int offset = getAllColumns().length;

        // Messages with no matching user row are still in the result because of the LEFT JOIN; for
        // them every user column from this offset on is NULL.
        entity.setUser(loadCurrentOther(daoSession.getMUserInfoDBDao(), cursor, offset));
        return entity;
    }

    /**
     * Loads one message by key together with its user, or returns null when the argument is null
     * or no row matches. The value is turned into a string and bound against the key column, and
     * the cursor is closed on every path, including the exception thrown when more than one row
     * matches.
     */
    public MyMessageDB loadDeep(Long rowId) {
        assertSinglePk();
        if (rowId == null) {
            return null;
        }
        // The cached SELECT ends with a space, so "WHERE " can be appended directly.
        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Appends an equality test with a placeholder for each key column, qualified with alias T;
        // with the single key this is one LOCAL_ID comparison bound to keyArray below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        String[] keyArray = {rowId.toString()};
        Cursor cursor = db.rawQuery(sql, keyArray);
        try {
            // An empty result returns null.
            if (!cursor.moveToFirst()) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was "
                        + cursor.getCount());
            }
            // Passes lock as true because this single load runs outside the locked loop in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Runs for the null return, the exception and the normal return alike.
            cursor.close();
        }
    }

    /**
     * Wraps loadAllDeepFromCursor so the cursor is closed after the list is built, or after a
     * failure while building it.
     */
    public List<MyMessageDB> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs the joined SELECT with the given clause appended as is, so where must start with its
     * own keyword, such as "WHERE T.\"CHANNEL_ID\"=?". Columns must be qualified with T or T0,
     * since both tables have an ID column and a bare name would be ambiguous. The cursor is closed
     * before returning.
     */
    public List<MyMessageDB> queryDeep(String where, String... selectionArgs) {
        return loadDeepAllAndCloseCursor(db.rawQuery(getSelectSql() + where, selectionArgs));
    }

    /** Select over this table with the sender's user info left-joined in, built once. */
    public String getSelectSql() {
        // Built once and cached, since the column lists it depends on do not change while this DAO
        // exists.
        if (selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This table's columns come first under alias T; loadCurrentDeep depends on this order
            // when it reads the message at offset 0 and the user right after.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // User columns follow under alias T0, taken from the user-info DAO's own column list
            // so the two stay in step.
            SqlUtils.appendColumns(builder, "T0", daoSession.getMUserInfoDBDao().getAllColumns());
            builder.append(" FROM MY_MESSAGE_DB T");
            // Matches the message's USER_ID to the user table's ID; a LEFT JOIN keeps messages
            // whose USER_ID is null or has no matching user.
            builder.append(" LEFT JOIN MUSER_INFO_DB T0 ON T.\"USER_ID\"=T0.\"ID\"");
            // The trailing space lets loadDeep and queryDeep append a clause without adding their
            // own separator.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

}
