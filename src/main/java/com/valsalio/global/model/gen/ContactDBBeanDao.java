/*
 * Maps ContactDBBean objects to rows of the CONTACT_DBBEAN table through greenDAO's AbstractDao.
 * targetUserId, the thirteenth column at index 12, is the String primary key, while the id field
 * is an ordinary nullable column. The Properties ordinals, the createTable column order and the
 * readEntity cursor offsets follow one 0 to 17 sequence, and both bindValues variants use that
 * sequence plus one. This class keeps no DaoSession and does not override attachEntity, so
 * entities are loaded without a session from here. Any schema change has to be made in all these
 * places together.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import com.valsalio.global.model.dbmodel.user.ContactDBBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONTACT_DBBEAN".
*/
public class ContactDBBeanDao extends AbstractDao<ContactDBBean, String> {

    public static final String TABLENAME = "CONTACT_DBBEAN";

    /**
     * Properties of entity ContactDBBean.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset and, plus one, the bind parameter index for this
         * column. The false flag means it is not the key.
         */
        public final static Property AddedFrom = new Property(0, int.class, "addedFrom", false, "ADDED_FROM");
        public final static Property ContactNotify = new Property(1, int.class, "contactNotify", false, "CONTACT_NOTIFY");
        public final static Property CreateAt = new Property(2, String.class, "createAt", false, "CREATE_AT");
        public final static Property CreatedAtLong = new Property(3, long.class, "createdAtLong", false, "CREATED_AT_LONG");
        /**
         * id is not the primary key here: its column is plain nullable TEXT with no uniqueness
         * constraint.
         */
        public final static Property Id = new Property(4, String.class, "id", false, "ID");
        public final static Property LastChatAt = new Property(5, String.class, "lastChatAt", false, "LAST_CHAT_AT");
        public final static Property LastChatAtLong = new Property(6, long.class, "lastChatAtLong", false, "LAST_CHAT_AT_LONG");
        public final static Property PrivateChannel = new Property(7, String.class, "privateChannel", false, "PRIVATE_CHANNEL");
        public final static Property ReviseFlag = new Property(8, int.class, "reviseFlag", false, "REVISE_FLAG");
        public final static Property SourceUser = new Property(9, String.class, "sourceUser", false, "SOURCE_USER");
        public final static Property SourceUserId = new Property(10, String.class, "sourceUserId", false, "SOURCE_USER_ID");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        /**
         * The only property flagged true, which makes targetUserId the primary key that readKey,
         * getKey, hasKey and updateKeyAfterInsert all use.
         */
        public final static Property TargetUserId = new Property(12, String.class, "targetUserId", true, "TARGET_USER_ID");
        public final static Property TargetUser = new Property(13, String.class, "targetUser", false, "TARGET_USER");
        public final static Property TargetUserName = new Property(14, String.class, "targetUserName", false, "TARGET_USER_NAME");
        public final static Property TargetUserNamePinyin = new Property(15, String.class, "targetUserNamePinyin", false, "TARGET_USER_NAME_PINYIN");
        public final static Property UpdatedAt = new Property(16, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UpdatedAtLong = new Property(17, long.class, "updatedAtLong", false, "UPDATED_AT_LONG");
    }


    public ContactDBBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed on to the base class but never stored, and this class never hands it
     * to entities.
     */
    public ContactDBBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call do nothing when the table already exists, instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order fixes the offsets read by readKey and readEntity. TARGET_USER_ID,
        // declared thirteenth, is read at offset + 12 and bound at parameter 13. All numeric
        // columns are NOT NULL because their fields are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_DBBEAN\" (" + //
                "\"ADDED_FROM\" INTEGER NOT NULL ," + // 0: addedFrom
                "\"CONTACT_NOTIFY\" INTEGER NOT NULL ," + // 1: contactNotify
                "\"CREATE_AT\" TEXT," + // 2: createAt
                "\"CREATED_AT_LONG\" INTEGER NOT NULL ," + // 3: createdAtLong
                "\"ID\" TEXT," + // 4: id
                "\"LAST_CHAT_AT\" TEXT," + // 5: lastChatAt
                "\"LAST_CHAT_AT_LONG\" INTEGER NOT NULL ," + // 6: lastChatAtLong
                "\"PRIVATE_CHANNEL\" TEXT," + // 7: privateChannel
                "\"REVISE_FLAG\" INTEGER NOT NULL ," + // 8: reviseFlag
                "\"SOURCE_USER\" TEXT," + // 9: sourceUser
                "\"SOURCE_USER_ID\" TEXT," + // 10: sourceUserId
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"TARGET_USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 12: targetUserId
                "\"TARGET_USER\" TEXT," + // 13: targetUser
                "\"TARGET_USER_NAME\" TEXT," + // 14: targetUserName
                "\"TARGET_USER_NAME_PINYIN\" TEXT," + // 15: targetUserNamePinyin
                "\"UPDATED_AT\" TEXT," + // 16: updatedAt
                "\"UPDATED_AT_LONG\" INTEGER NOT NULL );"); // 17: updatedAtLong
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite rejects the statement when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_DBBEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactDBBean entity) {
        // Clearing is needed because null String fields are skipped below. Without it, a reused
        // statement would keep the previous contact's value in those parameters.
        stmt.clearBindings();
        // Int fields such as addedFrom, contactNotify, reviseFlag and status are widened to long;
        // for example, addedFrom 2 binds as 2L.
        stmt.bindLong(1, entity.getAddedFrom());
        stmt.bindLong(2, entity.getContactNotify());

        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(3, createAt);
        }
        stmt.bindLong(4, entity.getCreatedAtLong());

        // A null id just leaves parameter 5 NULL, which the schema allows.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(5, id);
        }

        String lastChatAt = entity.getLastChatAt();
        if (lastChatAt != null) {
            stmt.bindString(6, lastChatAt);
        }
        stmt.bindLong(7, entity.getLastChatAtLong());

        String privateChannel = entity.getPrivateChannel();
        if (privateChannel != null) {
            stmt.bindString(8, privateChannel);
        }
        stmt.bindLong(9, entity.getReviseFlag());

        String sourceUser = entity.getSourceUser();
        if (sourceUser != null) {
            stmt.bindString(10, sourceUser);
        }

        String sourceUserId = entity.getSourceUserId();
        if (sourceUserId != null) {
            stmt.bindString(11, sourceUserId);
        }
        stmt.bindLong(12, entity.getStatus());

        // A null targetUserId leaves parameter 13 NULL, and the NOT NULL primary key then rejects
        // the insert, so it must be set before saving.
        String targetUserId = entity.getTargetUserId();
        if (targetUserId != null) {
            stmt.bindString(13, targetUserId);
        }

        String targetUser = entity.getTargetUser();
        if (targetUser != null) {
            stmt.bindString(14, targetUser);
        }

        String targetUserName = entity.getTargetUserName();
        if (targetUserName != null) {
            stmt.bindString(15, targetUserName);
        }

        String targetUserNamePinyin = entity.getTargetUserNamePinyin();
        if (targetUserNamePinyin != null) {
            stmt.bindString(16, targetUserNamePinyin);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(17, updatedAt);
        }
        // Parameter 18 is the last one. The 18 bound parameters must match the 18 columns created
        // above.
        stmt.bindLong(18, entity.getUpdatedAtLong());
    }

    /**
     * Mirrors the DatabaseStatement version for Android's SQLiteStatement. Both must change
     * together, or the two write paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactDBBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAddedFrom());
        stmt.bindLong(2, entity.getContactNotify());

        String createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindString(3, createAt);
        }
        stmt.bindLong(4, entity.getCreatedAtLong());

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(5, id);
        }

        String lastChatAt = entity.getLastChatAt();
        if (lastChatAt != null) {
            stmt.bindString(6, lastChatAt);
        }
        stmt.bindLong(7, entity.getLastChatAtLong());

        String privateChannel = entity.getPrivateChannel();
        if (privateChannel != null) {
            stmt.bindString(8, privateChannel);
        }
        stmt.bindLong(9, entity.getReviseFlag());

        String sourceUser = entity.getSourceUser();
        if (sourceUser != null) {
            stmt.bindString(10, sourceUser);
        }

        String sourceUserId = entity.getSourceUserId();
        if (sourceUserId != null) {
            stmt.bindString(11, sourceUserId);
        }
        stmt.bindLong(12, entity.getStatus());

        String targetUserId = entity.getTargetUserId();
        if (targetUserId != null) {
            stmt.bindString(13, targetUserId);
        }

        String targetUser = entity.getTargetUser();
        if (targetUser != null) {
            stmt.bindString(14, targetUser);
        }

        String targetUserName = entity.getTargetUserName();
        if (targetUserName != null) {
            stmt.bindString(15, targetUserName);
        }

        String targetUserNamePinyin = entity.getTargetUserNamePinyin();
        if (targetUserNamePinyin != null) {
            stmt.bindString(16, targetUserNamePinyin);
        }

        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(17, updatedAt);
        }
        stmt.bindLong(18, entity.getUpdatedAtLong());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the thirteenth column, offset + 12, not the first. For offset 0 that
        // is cursor column 12; for offset 18 it is column 30.
        return cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
    }    

    @Override
    public ContactDBBean readEntity(Cursor cursor, int offset) {
        // Creates a new instance from columns offset + 0 to offset + 17, in the positional
        // constructor's order. NULL TEXT columns become null, and numeric columns are read
        // directly because the schema makes them NOT NULL.
        ContactDBBean entity = new ContactDBBean( //
            cursor.getInt(offset + 0), // addedFrom
            cursor.getInt(offset + 1), // contactNotify
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createAt
            cursor.getLong(offset + 3), // createdAtLong
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lastChatAt
            cursor.getLong(offset + 6), // lastChatAtLong
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // privateChannel
            cursor.getInt(offset + 8), // reviseFlag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sourceUser
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sourceUserId
            cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // targetUserId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // targetUser
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // targetUserName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // targetUserNamePinyin
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // updatedAt
            cursor.getLong(offset + 17) // updatedAtLong
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactDBBean entity, int offset) {
        // Refills an existing instance field by field with the same offsets and conversions as the
        // constructor path.
        entity.setAddedFrom(cursor.getInt(offset + 0));
        entity.setContactNotify(cursor.getInt(offset + 1));
        entity.setCreateAt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatedAtLong(cursor.getLong(offset + 3));
        entity.setId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastChatAt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastChatAtLong(cursor.getLong(offset + 6));
        entity.setPrivateChannel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReviseFlag(cursor.getInt(offset + 8));
        entity.setSourceUser(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSourceUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        // The key field is overwritten too, so the instance takes on whatever targetUserId the row
        // holds.
        entity.setTargetUserId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTargetUser(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTargetUserName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTargetUserNamePinyin(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUpdatedAt(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUpdatedAtLong(cursor.getLong(offset + 17));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ContactDBBean entity, long rowId) {
        // Returns the entity's own targetUserId and ignores rowId, since the key is a TEXT column
        // and not SQLite's row id.
        return entity.getTargetUserId();
    }
    
    @Override
    public String getKey(ContactDBBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getTargetUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactDBBean entity) {
        // There is no null check on entity, so passing null throws NullPointerException. An entity
        // whose targetUserId is null counts as having no key, even if id is set.
        return entity.getTargetUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refill existing instances in place through the
        // three-argument readEntity.
        return true;
    }

}
