/*
 * Maps conversation records between the SQLite table SYN_MSG_CONVERSATION_DB and the
 * SynMsgConversationDB entity through greenDAO's AbstractDao. Every part of the mapping works by
 * column position: the Properties ordinals, the column order in createTable, the 1-based bind
 * positions in both bindValues methods, and the offset-relative cursor indices in both readEntity
 * methods all have to stay in the same order. Writes go through bindValues, which fills a prepared
 * statement from the entity's getters. Reads go through readEntity, which either builds a new
 * entity or refills an existing one from a cursor row. The primary key is the text column
 * CHANNEL_ID, so getKey, readKey and hasKey all use channelId.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.valsalio.global.model.dbmodel.message.SynMsgConversationDB;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The key type is String because the primary key is the CHANNEL_ID text column rather than
 * SQLite's integer rowid.
 */
public class SynMsgConversationDBDao extends AbstractDao<SynMsgConversationDB, String> {

    /**
     * The same table name is also written as a separate literal in createTable and dropTable, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "SYN_MSG_CONVERSATION_DB";

    /**
     * Each Property records its ordinal, Java type, entity field name, primary-key flag and column
     * name. The ordinal is the cursor index relative to offset and is one less than the statement
     * bind position.
     */
    public static class Properties {
        /**
         * This is the only property flagged as primary key, which is why getKey, readKey and
         * hasKey all work from channelId.
         */
        public final static Property ChannelId = new Property(0, String.class, "channelId", true, "CHANNEL_ID");
        /**
         * Primitive-typed properties such as this long map to INTEGER NOT NULL columns, so they
         * are bound and read without null checks.
         */
        public final static Property ChatId = new Property(1, long.class, "chatId", false, "CHAT_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property MessageArchive = new Property(4, int.class, "messageArchive", false, "MESSAGE_ARCHIVE");
        public final static Property MessageType = new Property(5, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property UnreadMessage = new Property(8, int.class, "unreadMessage", false, "UNREAD_MESSAGE");
        public final static Property TargetUserId = new Property(9, String.class, "targetUserId", false, "TARGET_USER_ID");
        public final static Property ImageId = new Property(10, String.class, "imageId", false, "IMAGE_ID");
        public final static Property ImageUrl = new Property(11, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property SendAt = new Property(12, String.class, "sendAt", false, "SEND_AT");
        public final static Property SendAtLong = new Property(13, long.class, "sendAtLong", false, "SEND_AT_LONG");
        public final static Property StartReadAt = new Property(14, String.class, "startReadAt", false, "START_READ_AT");
        public final static Property StartReadAtLong = new Property(15, long.class, "startReadAtLong", false, "START_READ_AT_LONG");
        public final static Property StickyOnTop = new Property(16, int.class, "stickyOnTop", false, "STICKY_ON_TOP");
        public final static Property StickyOnTopAt = new Property(17, String.class, "stickyOnTopAt", false, "STICKY_ON_TOP_AT");
        public final static Property StickyOnTopAtLong = new Property(18, long.class, "stickyOnTopAtLong", false, "STICKY_ON_TOP_AT_LONG");
        public final static Property LastReadChatId = new Property(19, String.class, "lastReadChatId", false, "LAST_READ_CHAT_ID");
        public final static Property MaxReceivedChatId = new Property(20, String.class, "maxReceivedChatId", false, "MAX_RECEIVED_CHAT_ID");
        public final static Property MuteNotifications = new Property(21, int.class, "muteNotifications", false, "MUTE_NOTIFICATIONS");
        public final static Property SaveAddressBook = new Property(22, int.class, "saveAddressBook", false, "SAVE_ADDRESS_BOOK");
        public final static Property LastUpdateTime = new Property(23, String.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property CreatedAtLong = new Property(24, long.class, "createdAtLong", false, "CREATED_AT_LONG");
        public final static Property UpdatedAtLong = new Property(25, long.class, "updatedAtLong", false, "UPDATED_AT_LONG");
        public final static Property Type = new Property(26, int.class, "type", false, "TYPE");
        public final static Property ChannelJson = new Property(27, String.class, "channelJson", false, "CHANNEL_JSON");
    }


    public SynMsgConversationDBDao(DaoConfig config) {
        super(config);
    }

    /**
     * This variant also passes a DaoSession to AbstractDao along with the config.
     */
    public SynMsgConversationDBDao(DaoConfig config, DaoSession conversationBinder) {
        super(config, conversationBinder);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS and a table
        // that already exists is left untouched. Adding columns later therefore needs separate
        // schema-upgrade handling, because this path does not alter an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // String fields become nullable TEXT columns, except CHANNEL_ID, which is TEXT PRIMARY KEY
        // NOT NULL. Primitive fields become INTEGER NOT NULL. The order listed here must match the
        // ordinals and bind positions.
        db.execSQL("CREATE TABLE " + constraint + "\"SYN_MSG_CONVERSATION_DB\" (" + //
                "\"CHANNEL_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: channelId
                "\"CHAT_ID\" INTEGER NOT NULL ," + // 1: chatId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"MESSAGE\" TEXT," + // 3: message
                "\"MESSAGE_ARCHIVE\" INTEGER NOT NULL ," + // 4: messageArchive
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 5: messageType
                "\"TITLE\" TEXT," + // 6: title
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"UNREAD_MESSAGE\" INTEGER NOT NULL ," + // 8: unreadMessage
                "\"TARGET_USER_ID\" TEXT," + // 9: targetUserId
                "\"IMAGE_ID\" TEXT," + // 10: imageId
                "\"IMAGE_URL\" TEXT," + // 11: imageUrl
                "\"SEND_AT\" TEXT," + // 12: sendAt
                "\"SEND_AT_LONG\" INTEGER NOT NULL ," + // 13: sendAtLong
                "\"START_READ_AT\" TEXT," + // 14: startReadAt
                "\"START_READ_AT_LONG\" INTEGER NOT NULL ," + // 15: startReadAtLong
                "\"STICKY_ON_TOP\" INTEGER NOT NULL ," + // 16: stickyOnTop
                "\"STICKY_ON_TOP_AT\" TEXT," + // 17: stickyOnTopAt
                "\"STICKY_ON_TOP_AT_LONG\" INTEGER NOT NULL ," + // 18: stickyOnTopAtLong
                "\"LAST_READ_CHAT_ID\" TEXT," + // 19: lastReadChatId
                "\"MAX_RECEIVED_CHAT_ID\" TEXT," + // 20: maxReceivedChatId
                "\"MUTE_NOTIFICATIONS\" INTEGER NOT NULL ," + // 21: muteNotifications
                "\"SAVE_ADDRESS_BOOK\" INTEGER NOT NULL ," + // 22: saveAddressBook
                "\"LAST_UPDATE_TIME\" TEXT," + // 23: lastUpdateTime
                "\"CREATED_AT_LONG\" INTEGER NOT NULL ," + // 24: createdAtLong
                "\"UPDATED_AT_LONG\" INTEGER NOT NULL ," + // 25: updatedAtLong
                "\"TYPE\" INTEGER NOT NULL ," + // 26: type
                "\"CHANNEL_JSON\" TEXT);"); // 27: channelJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false and the table is absent, SQLite reports an error and execSQL
        // throws instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYN_MSG_CONVERSATION_DB\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SynMsgConversationDB entity) {
        // Statements are reused across entities, and null strings below are simply not bound.
        // Clearing first makes those parameters NULL; without it, a parameter would keep the
        // previous entity's value.
        stmt.clearBindings();
 
        // If channelId is null, parameter 1 stays NULL, and the NOT NULL primary-key constraint
        // rejects the insert. Callers must therefore set channelId before saving.
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        // Each bind position is the property ordinal plus one. For example, chatId has ordinal 1
        // and binds at position 2.
        stmt.bindLong(2, entity.getChatId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        // The int fields are widened to long for bindLong and come back through cursor.getInt when
        // read.
        stmt.bindLong(5, entity.getMessageArchive());
        stmt.bindLong(6, entity.getMessageType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getUnreadMessage());
 
        String targetUserId = entity.getTargetUserId();
        if (targetUserId != null) {
            stmt.bindString(10, targetUserId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(11, imageId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
 
        String sendAt = entity.getSendAt();
        if (sendAt != null) {
            stmt.bindString(13, sendAt);
        }
        stmt.bindLong(14, entity.getSendAtLong());
 
        String startReadAt = entity.getStartReadAt();
        if (startReadAt != null) {
            stmt.bindString(15, startReadAt);
        }
        stmt.bindLong(16, entity.getStartReadAtLong());
        stmt.bindLong(17, entity.getStickyOnTop());
 
        String stickyOnTopAt = entity.getStickyOnTopAt();
        if (stickyOnTopAt != null) {
            stmt.bindString(18, stickyOnTopAt);
        }
        stmt.bindLong(19, entity.getStickyOnTopAtLong());
 
        String lastReadChatId = entity.getLastReadChatId();
        if (lastReadChatId != null) {
            stmt.bindString(20, lastReadChatId);
        }
 
        String maxReceivedChatId = entity.getMaxReceivedChatId();
        if (maxReceivedChatId != null) {
            stmt.bindString(21, maxReceivedChatId);
        }
        stmt.bindLong(22, entity.getMuteNotifications());
        stmt.bindLong(23, entity.getSaveAddressBook());
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(24, lastUpdateTime);
        }
        stmt.bindLong(25, entity.getCreatedAtLong());
        stmt.bindLong(26, entity.getUpdatedAtLong());
        stmt.bindLong(27, entity.getType());
 
        // channelJson is the last property, ordinal 27, so it binds at position 28. That matches
        // the 28 columns in createTable.
        String channelJson = entity.getChannelJson();
        if (channelJson != null) {
            stmt.bindString(28, channelJson);
        }
    }
    
    @Override
    public final void bindValues(DatabaseStatement stmt, SynMsgConversationDB entity) {
        // This is the same binding for greenDAO's DatabaseStatement abstraction rather than the
        // Android SQLiteStatement. Both methods must change together, or the two statement paths
        // will write different rows.
        stmt.clearBindings();
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        stmt.bindLong(2, entity.getChatId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        stmt.bindLong(5, entity.getMessageArchive());
        stmt.bindLong(6, entity.getMessageType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getUnreadMessage());
 
        String targetUserId = entity.getTargetUserId();
        if (targetUserId != null) {
            stmt.bindString(10, targetUserId);
        }
 
        String imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindString(11, imageId);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(12, imageUrl);
        }
 
        String sendAt = entity.getSendAt();
        if (sendAt != null) {
            stmt.bindString(13, sendAt);
        }
        stmt.bindLong(14, entity.getSendAtLong());
 
        String startReadAt = entity.getStartReadAt();
        if (startReadAt != null) {
            stmt.bindString(15, startReadAt);
        }
        stmt.bindLong(16, entity.getStartReadAtLong());
        stmt.bindLong(17, entity.getStickyOnTop());
 
        String stickyOnTopAt = entity.getStickyOnTopAt();
        if (stickyOnTopAt != null) {
            stmt.bindString(18, stickyOnTopAt);
        }
        stmt.bindLong(19, entity.getStickyOnTopAtLong());
 
        String lastReadChatId = entity.getLastReadChatId();
        if (lastReadChatId != null) {
            stmt.bindString(20, lastReadChatId);
        }
 
        String maxReceivedChatId = entity.getMaxReceivedChatId();
        if (maxReceivedChatId != null) {
            stmt.bindString(21, maxReceivedChatId);
        }
        stmt.bindLong(22, entity.getMuteNotifications());
        stmt.bindLong(23, entity.getSaveAddressBook());
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(24, lastUpdateTime);
        }
        stmt.bindLong(25, entity.getCreatedAtLong());
        stmt.bindLong(26, entity.getUpdatedAtLong());
        stmt.bindLong(27, entity.getType());
 
        String channelJson = entity.getChannelJson();
        if (channelJson != null) {
            stmt.bindString(28, channelJson);
        }
    }

    @Override
    public String getKey(SynMsgConversationDB entity) {
        // A null entity yields a null key instead of throwing. An entity with no channelId also
        // yields null.
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    @Override
    public SynMsgConversationDB readEntity(Cursor cursor, int offset) {
        // The offset is the cursor index of this table's first column. With offset 0, channelId is
        // read from column 0 and channelJson from column 27; with offset 5, they come from columns
        // 5 and 32. String columns are checked with isNull so that SQL NULL becomes a Java null.
        // Primitive columns are read directly, which relies on their NOT NULL constraint.
        // Arguments are passed positionally to the 28-argument constructor in ordinal order.
        SynMsgConversationDB entity = new SynMsgConversationDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // channelId
            cursor.getLong(offset + 1), // chatId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.getInt(offset + 4), // messageArchive
            cursor.getInt(offset + 5), // messageType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.getInt(offset + 7), // status
            cursor.getInt(offset + 8), // unreadMessage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // targetUserId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imageId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imageUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sendAt
            cursor.getLong(offset + 13), // sendAtLong
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // startReadAt
            cursor.getLong(offset + 15), // startReadAtLong
            cursor.getInt(offset + 16), // stickyOnTop
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // stickyOnTopAt
            cursor.getLong(offset + 18), // stickyOnTopAtLong
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // lastReadChatId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // maxReceivedChatId
            cursor.getInt(offset + 21), // muteNotifications
            cursor.getInt(offset + 22), // saveAddressBook
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // lastUpdateTime
            cursor.getLong(offset + 24), // createdAtLong
            cursor.getLong(offset + 25), // updatedAtLong
            cursor.getInt(offset + 26), // type
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // channelJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SynMsgConversationDB entity, int offset) {
        // This refills an existing instance in place using the same offset mapping as the
        // constructor path. It overwrites every field, including the key channelId.
        entity.setChannelId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChatId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageArchive(cursor.getInt(offset + 4));
        entity.setMessageType(cursor.getInt(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setUnreadMessage(cursor.getInt(offset + 8));
        entity.setTargetUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImageId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSendAt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSendAtLong(cursor.getLong(offset + 13));
        entity.setStartReadAt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStartReadAtLong(cursor.getLong(offset + 15));
        entity.setStickyOnTop(cursor.getInt(offset + 16));
        entity.setStickyOnTopAt(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStickyOnTopAtLong(cursor.getLong(offset + 18));
        entity.setLastReadChatId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMaxReceivedChatId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMuteNotifications(cursor.getInt(offset + 21));
        entity.setSaveAddressBook(cursor.getInt(offset + 22));
        entity.setLastUpdateTime(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCreatedAtLong(cursor.getLong(offset + 24));
        entity.setUpdatedAtLong(cursor.getLong(offset + 25));
        entity.setType(cursor.getInt(offset + 26));
        entity.setChannelJson(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    @Override
    public final String updateKeyAfterInsert(SynMsgConversationDB entity, long rowId) {
        // The rowId that SQLite assigned is ignored because the key is the text channelId, not the
        // rowid. The key already set on the entity is returned unchanged.
        return entity.getChannelId();
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the key column at offset + 0 is read, so a row's key can be obtained without
        // building a full entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public boolean hasKey(SynMsgConversationDB entity) {
        // This returns false when channelId is null. Unlike getKey, it does not guard against a
        // null entity, so the entity must not be null here.
        return entity.getChannelId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that existing entity instances may be refreshed in
        // place through the three-argument readEntity.
        return true;
    }
    
}
