/*
 * Stores BCConversationDB entities in the BCCONVERSATION_DB SQLite table through greenDAO's
 * AbstractDao, using channelId as a String primary key. Writes go through bindValues, which fills
 * 33 statement parameters, and reads go through readKey and readEntity, which pull the same
 * columns from a cursor starting at a caller-given offset. The deep-load methods build one SELECT
 * that left-joins two other tables from the DaoSession on the channel id, then read the
 * conversation, channel and online columns off the same cursor row. Four orderings must stay in
 * step: the Properties ordinals, the CREATE TABLE column order, the bind indices (ordinal + 1) and
 * the cursor offsets (offset + ordinal).
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import com.valsalio.global.model.dbmodel.message.BCConversationDB;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

import app.db.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * The key type is String because the primary key is the text column CHANNEL_ID, not an SQLite
 * rowid; every key-related override below returns channelId.
 */
public class BCConversationDBDao extends AbstractDao<BCConversationDB, String> {

    /**
     * The same table name is also written out literally in createTable, dropTable and the FROM
     * clause of getSelectSql, so renaming the table means changing all four places.
     */
    public static final String TABLENAME = "BCCONVERSATION_DB";

    /**
     * Properties of entity BCConversationDB.
     */
    public static class Properties {
        /**
         * The first argument is the column position, and only this property passes true as the
         * primary-key flag; bind indices are that position plus one because SQLite parameters are
         * 1-based. For example, HasAitUnRead at position 32 is bound with index 33 and read from
         * cursor column offset + 32.
         */
        public final static Property ChannelId = new Property(0, String.class, "channelId", true, "CHANNEL_ID");
        /**
         * Properties with primitive types (long, int) map to INTEGER NOT NULL columns, while
         * String properties map to nullable TEXT columns; bindValues and readEntity handle the two
         * kinds differently for that reason.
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
        public final static Property PublicUser = new Property(26, String.class, "publicUser", false, "PUBLIC_USER");
        public final static Property Type = new Property(27, int.class, "type", false, "TYPE");
        public final static Property DraftRelevancyLocalId = new Property(28, String.class, "draftRelevancyLocalId", false, "DRAFT_RELEVANCY_LOCAL_ID");
        public final static Property DraftRelevancyType = new Property(29, int.class, "draftRelevancyType", false, "DRAFT_RELEVANCY_TYPE");
        public final static Property DraftText = new Property(30, String.class, "draftText", false, "DRAFT_TEXT");
        public final static Property DraftOrgText = new Property(31, String.class, "draftOrgText", false, "DRAFT_ORG_TEXT");
        public final static Property HasAitUnRead = new Property(32, int.class, "hasAitUnRead", false, "HAS_AIT_UN_READ");
    }

    /**
     * Only the two-argument constructor sets this field. attachEntity, getSelectSql and
     * loadCurrentDeep all use it, so the deep-load path needs a DAO built with a session.
     */
    public DaoSession daoSession;


    public BCConversationDBDao(DaoConfig config) {
        super(config);
    }
    
    public BCConversationDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running the statement on a database that already has the table
        // does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order written here must match the Properties positions, because readEntity
        // reads by position and not by name. CHANNEL_ID is a TEXT primary key, so it is not an
        // alias for the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BCCONVERSATION_DB\" (" +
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
                "\"PUBLIC_USER\" TEXT," + // 26: publicUser
                "\"TYPE\" INTEGER NOT NULL ," + // 27: type
                "\"DRAFT_RELEVANCY_LOCAL_ID\" TEXT," + // 28: draftRelevancyLocalId
                "\"DRAFT_RELEVANCY_TYPE\" INTEGER NOT NULL ," + // 29: draftRelevancyType
                "\"DRAFT_TEXT\" TEXT," + // 30: draftText
                "\"DRAFT_ORG_TEXT\" TEXT," + // 31: draftOrgText
                "\"HAS_AIT_UN_READ\" INTEGER NOT NULL );"); // 32: hasAitUnRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BCCONVERSATION_DB\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BCConversationDB entity) {
        // greenDAO reuses prepared statements, and the String fields below are bound only when
        // they are non-null. Without this clear, a null title would keep the previous entity's
        // title. After the clear, the skipped parameter stays NULL and the column is stored as
        // NULL.
        stmt.clearBindings();
 
        String channelId = entity.getChannelId();
        // If channelId is null, parameter 1 stays NULL, and the NOT NULL primary-key column
        // rejects the insert.
        if (channelId != null) {
            stmt.bindString(1, channelId);
        }
        // Primitive getters cannot return null, so each int or long field is bound every time with
        // no check; a field that was never set is written as 0.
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
 
        String publicUser = entity.getPublicUser();
        if (publicUser != null) {
            stmt.bindString(27, publicUser);
        }
        stmt.bindLong(28, entity.getType());
 
        String draftRelevancyLocalId = entity.getDraftRelevancyLocalId();
        if (draftRelevancyLocalId != null) {
            stmt.bindString(29, draftRelevancyLocalId);
        }
        stmt.bindLong(30, entity.getDraftRelevancyType());
 
        String draftText = entity.getDraftText();
        if (draftText != null) {
            stmt.bindString(31, draftText);
        }
 
        String draftOrgText = entity.getDraftOrgText();
        if (draftOrgText != null) {
            stmt.bindString(32, draftOrgText);
        }
        stmt.bindLong(33, entity.getHasAitUnRead());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BCConversationDB entity) {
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
 
        String publicUser = entity.getPublicUser();
        if (publicUser != null) {
            stmt.bindString(27, publicUser);
        }
        stmt.bindLong(28, entity.getType());
 
        String draftRelevancyLocalId = entity.getDraftRelevancyLocalId();
        if (draftRelevancyLocalId != null) {
            stmt.bindString(29, draftRelevancyLocalId);
        }
        stmt.bindLong(30, entity.getDraftRelevancyType());
 
        String draftText = entity.getDraftText();
        if (draftText != null) {
            stmt.bindString(31, draftText);
        }
 
        String draftOrgText = entity.getDraftOrgText();
        if (draftOrgText != null) {
            stmt.bindString(32, draftOrgText);
        }
        stmt.bindLong(33, entity.getHasAitUnRead());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this key be read from a row where these columns start after other
        // columns. A NULL key column is returned as null instead of an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BCConversationDB readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column positions in order. Text columns are checked
        // with isNull so that NULL becomes null. Integer columns are read directly, which the NOT
        // NULL schema permits.
        BCConversationDB entity = new BCConversationDB(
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
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // publicUser
            cursor.getInt(offset + 27), // type
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // draftRelevancyLocalId
            cursor.getInt(offset + 29), // draftRelevancyType
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // draftText
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // draftOrgText
            cursor.getInt(offset + 32) // hasAitUnRead
        );
 
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BCConversationDB entity, int offset) {
        // Overwrites every field of an existing instance from the cursor, including the key,
        // instead of allocating a new object. The positions used here must match those in the
        // constructor-based readEntity above.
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
        entity.setPublicUser(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setType(cursor.getInt(offset + 27));
        entity.setDraftRelevancyLocalId(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDraftRelevancyType(cursor.getInt(offset + 29));
        entity.setDraftText(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setDraftOrgText(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setHasAitUnRead(cursor.getInt(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    public final String updateKeyAfterInsert(BCConversationDB entity, long rowId) {
        // The rowId from the insert is ignored because the key is the caller-supplied channelId,
        // which the entity already holds. That returned value is what the identity scope is keyed
        // by.
        return entity.getChannelId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BCConversationDB entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getChannelId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BCConversationDB entity) {
        // Reports whether the entity already carries its key; greenDAO checks this when deciding
        // how to treat an entity it is given.
        return entity.getChannelId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true permits update and refresh calls on these entities, which works because
        // readEntity can refill an existing instance.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public final void attachEntity(BCConversationDB entity) {
        // The base class registers the entity first; the session is then handed to the entity so
        // that its session-dependent methods can reach the other DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
    
    /**
     * Holds the cached deep SELECT text. It is null until the first getSelectSql call, and that
     * one string is reused afterwards.
     */
    public String selectDeep;

    public String getSelectSql() {
        // The SQL is built only once, because the column lists it concatenates do not change for
        // the life of the session.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The column groups appear in the order T (this table), T0 (channel) and T1 (online).
            // loadCurrentDeep computes its cursor offsets from exactly this order, so reordering
            // the groups here breaks the reads.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getChannelBeanDBDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getOnlineBeanDBDao().getAllColumns());
            builder.append(" FROM BCCONVERSATION_DB T");
            // A LEFT JOIN keeps conversations that have no matching row, and for those rows the T0
            // or T1 columns come back as NULL. T0 is matched on its ID column, while T1 is matched
            // on its own CHANNEL_ID column.
            builder.append(" LEFT JOIN CHANNEL_BEAN_DB T0 ON T.\"CHANNEL_ID\"=T0.\"ID\"");
            builder.append(" LEFT JOIN ONLINE_BEAN_DB T1 ON T.\"CHANNEL_ID\"=T1.\"CHANNEL_ID\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public BCConversationDB loadCurrentDeep(Cursor cursor, boolean lock) {
        // The conversation columns start at cursor column 0. The lock flag tells loadCurrent
        // whether to take the identity-scope lock itself: loadDeep passes true, while
        // loadAllDeepFromCursor passes false because it already holds the lock.
        BCConversationDB entity = loadCurrent(cursor, 0, lock);
        // The channel columns start right after this table's 33 columns, at index 33. If the
        // channel DAO has N columns, the online columns then start at 33 + N, which the next two
        // steps compute.
        int offset = getAllColumns().length;

        // For a conversation with no matching channel row, the joined key column is NULL, and
        // greenDAO returns null for a non-zero offset with a null key, so the channel field is set
        // to null.
        entity.setChannel(loadCurrentOther(daoSession.getChannelBeanDBDao(), cursor, offset));
        offset += daoSession.getChannelBeanDBDao().getAllColumns().length;

        // No offset is advanced after this read, because the online columns are the last group in
        // the SELECT.
        entity.setOnlineJson(loadCurrentOther(daoSession.getOnlineBeanDBDao(), cursor, offset));

        return entity;    
    }

    public BCConversationDB loadDeep(Long key) {
        // Throws unless this table has exactly one primary-key column, which is CHANNEL_ID here.
        assertSinglePk();
        // A null key returns null without running any query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectSql());
        builder.append("WHERE ");
        // Appends a T-prefixed equality with a ? placeholder for the key column, which the
        // one-element argument array fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its string form, because rawQuery takes only string arguments.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and a second row throws. The finally block closes the cursor on
            // the null return, on the throw and on a normal return alike.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes true because no outer method holds the identity-scope lock on this path.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new BCConversationDB objects. */
    public List<BCConversationDB> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized from the row count so that it does not grow while filling.
        int count = cursor.getCount();
        List<BCConversationDB> list = new ArrayList<BCConversationDB>(count);
        
        // An empty cursor yields an empty list, and the identity scope is never locked in that
        // case.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole batch and presized for count entries, so
                // each row can load with lock set to false instead of locking per row.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws partway
                // through the loop.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    public List<BCConversationDB> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed whether loading succeeds or throws, so callers must not use it
        // afterwards.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<BCConversationDB> queryDeep(String where, String... selectionArg) {
        // The where text is appended verbatim after the SELECT's trailing space, so it must start
        // with its own keyword and may refer to the aliases T, T0 and T1. For example, where =
        // "WHERE T.\"TYPE\"=?" with selectionArg "1" returns the type-1 conversations, each with
        // its joined channel and online objects.
        Cursor cursor = db.rawQuery(getSelectSql() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
