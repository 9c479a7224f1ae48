/*
 * Maps BlackListEntityDB objects to rows of a 21-column SQLite table through greenDAO, keyed by a
 * text ID rather than by the SQLite rowid. The ordinal of each entry in Properties is its column
 * position. createTable declares the columns in that same order. Both bindValues methods write a
 * field to bind position ordinal + 1. Both readEntity methods read it from cursor column offset +
 * ordinal. Adding, removing or reordering a column therefore means changing Properties, the CREATE
 * TABLE text, both bindValues bodies, both readEntity bodies and readKey together.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import com.valsalio.global.model.dbmodel.blacklist.BlackListEntityDB;

import org.greenrobot.greendao.internal.DaoConfig;

import app.db.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
/**
 * DAO for table "BLACK_LIST_ENTITY_DB".
*/
public class BlackListEntityDBDao extends AbstractDao<BlackListEntityDB, String> {

    /**
     * createTable and dropTable repeat this name inside their SQL strings, so renaming the table
     * means editing all three places.
     */
    public static final String TABLENAME = "BLACK_LIST_ENTITY_DB";

    /**
     * Properties of entity BlackListEntityDB, with their column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal used by the cursor reads and bind
         * positions below. The fourth argument marks the primary key, which only Id sets to true.
         */
        public final static Property ContactNumber = new Property(0, String.class, "contactNumber", false, "CONTACT_NUMBER");
        public final static Property FirstName = new Property(1, String.class, "firstName", false, "FIRST_NAME");
        public final static Property Gender = new Property(2, String.class, "gender", false, "GENDER");
        /**
         * Id sits at ordinal 3, not 0, so readKey and bind position 4 both depend on this slot
         * staying where it is.
         */
        public final static Property Id = new Property(3, String.class, "id", true, "ID");
        public final static Property LastName = new Property(4, String.class, "lastName", false, "LAST_NAME");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "NICKNAME");
        public final static Property Phone = new Property(6, String.class, "phone", false, "PHONE");
        public final static Property PhoneCode = new Property(7, String.class, "phoneCode", false, "PHONE_CODE");
        /**
         * The int and long properties map to INTEGER NOT NULL columns. They are Java primitives
         * that cannot hold null, so the bind and read code below handles them without any null
         * checks.
         */
        public final static Property PhoneHidden = new Property(8, int.class, "phoneHidden", false, "PHONE_HIDDEN");
        public final static Property ShowPhone = new Property(9, int.class, "showPhone", false, "SHOW_PHONE");
        public final static Property PhotoFileId = new Property(10, String.class, "photoFileId", false, "PHOTO_FILE_ID");
        public final static Property PhotoBackground = new Property(11, String.class, "photoBackground", false, "PHOTO_BACKGROUND");
        public final static Property ReviseFlag = new Property(12, int.class, "reviseFlag", false, "REVISE_FLAG");
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
        public final static Property TargetUserName = new Property(14, String.class, "targetUserName", false, "TARGET_USER_NAME");
        public final static Property TargetUserNamePinyin = new Property(15, String.class, "targetUserNamePinyin", false, "TARGET_USER_NAME_PINYIN");
        public final static Property Title = new Property(16, String.class, "title", false, "TITLE");
        public final static Property UserNamePinyin = new Property(17, String.class, "userNamePinyin", false, "USER_NAME_PINYIN");
        public final static Property Username = new Property(18, String.class, "username", false, "USERNAME");
        public final static Property ChatChannelDto = new Property(19, String.class, "chatChannelDto", false, "CHAT_CHANNEL_DTO");
        /**
         * Ordinal 20 is the last column, so a cursor row for this entity spans columns offset
         * through offset + 20.
         */
        public final static Property BlockTimeLong = new Property(20, long.class, "blockTimeLong", false, "BLOCK_TIME_LONG");
    }


    /**
     * Builds the DAO without a session; the DaoConfig supplies the database and column metadata
     * used by the inherited query and insert methods.
     */
    public BlackListEntityDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO attached to a DaoSession, which the inherited AbstractDao code keeps
     * alongside the config.
     */
    public BlackListEntityDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "BLACK_LIST_ENTITY_DB" (...), so calling it on a database that already has the table
        // does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each trailing comment gives the Property ordinal, and the column order here must match
        // those ordinals. ID is TEXT PRIMARY KEY NOT NULL, so a row whose id is null, and is
        // therefore left unbound by bindValues, is rejected by SQLite on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"BLACK_LIST_ENTITY_DB\" (" +
                "\"CONTACT_NUMBER\" TEXT," + // 0: contactNumber
                "\"FIRST_NAME\" TEXT," + // 1: firstName
                "\"GENDER\" TEXT," + // 2: gender
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 3: id
                "\"LAST_NAME\" TEXT," + // 4: lastName
                "\"NICKNAME\" TEXT," + // 5: nickname
                "\"PHONE\" TEXT," + // 6: phone
                "\"PHONE_CODE\" TEXT," + // 7: phoneCode
                "\"PHONE_HIDDEN\" INTEGER NOT NULL ," + // 8: phoneHidden
                "\"SHOW_PHONE\" INTEGER NOT NULL ," + // 9: showPhone
                "\"PHOTO_FILE_ID\" TEXT," + // 10: photoFileId
                "\"PHOTO_BACKGROUND\" TEXT," + // 11: photoBackground
                "\"REVISE_FLAG\" INTEGER NOT NULL ," + // 12: reviseFlag
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"TARGET_USER_NAME\" TEXT," + // 14: targetUserName
                "\"TARGET_USER_NAME_PINYIN\" TEXT," + // 15: targetUserNamePinyin
                "\"TITLE\" TEXT," + // 16: title
                "\"USER_NAME_PINYIN\" TEXT," + // 17: userNamePinyin
                "\"USERNAME\" TEXT," + // 18: username
                "\"CHAT_CHANNEL_DTO\" TEXT," + // 19: chatChannelDto
                "\"BLOCK_TIME_LONG\" INTEGER NOT NULL );"); // 20: blockTimeLong
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "BLACK_LIST_ENTITY_DB". With false, dropping a
        // table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLACK_LIST_ENTITY_DB\"";
        db.execSQL(sql);
    }

    /**
     * Fills an Android SQLiteStatement for insert or update. SQLite bind indices start at 1, so
     * each field goes to its Property ordinal plus one; contactNumber, for example, is ordinal 0
     * and bind position 1.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BlackListEntityDB entity) {
        // The statement may be reused across entities, and null String fields are skipped rather
        // than bound. Clearing first resets every position to NULL, so a skipped field cannot
        // carry over the previous entity's value.
        stmt.clearBindings();
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(1, contactNumber);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(3, gender);
        }
 
        // id is ordinal 3 and bound at position 4. When it is null the position stays NULL after
        // clearBindings, which the NOT NULL primary key constraint then rejects.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
 
        String phoneCode = entity.getPhoneCode();
        if (phoneCode != null) {
            stmt.bindString(8, phoneCode);
        }
        // phoneHidden and showPhone are primitive ints, so they are always bound; bindLong takes a
        // long and the int widens without loss.
        stmt.bindLong(9, entity.getPhoneHidden());
        stmt.bindLong(10, entity.getShowPhone());
 
        String photoFileId = entity.getPhotoFileId();
        if (photoFileId != null) {
            stmt.bindString(11, photoFileId);
        }
 
        String photoBackground = entity.getPhotoBackground();
        if (photoBackground != null) {
            stmt.bindString(12, photoBackground);
        }
        // reviseFlag and status follow the same rule as the other ints: always bound, at positions
        // 13 and 14 for ordinals 12 and 13.
        stmt.bindLong(13, entity.getReviseFlag());
        stmt.bindLong(14, entity.getStatus());
 
        String targetUserName = entity.getTargetUserName();
        if (targetUserName != null) {
            stmt.bindString(15, targetUserName);
        }
 
        String targetUserNamePinyin = entity.getTargetUserNamePinyin();
        if (targetUserNamePinyin != null) {
            stmt.bindString(16, targetUserNamePinyin);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }
 
        String userNamePinyin = entity.getUserNamePinyin();
        if (userNamePinyin != null) {
            stmt.bindString(18, userNamePinyin);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(19, username);
        }
 
        String chatChannelDto = entity.getChatChannelDto();
        if (chatChannelDto != null) {
            stmt.bindString(20, chatChannelDto);
        }
        // blockTimeLong is a long bound at position 21, the last placeholder, which matches the 21
        // columns created by createTable.
        stmt.bindLong(21, entity.getBlockTimeLong());
    }

    /**
     * Does the same work as the SQLiteStatement overload, but through greenDAO's DatabaseStatement
     * wrapper. Both bodies must stay identical, or rows written through one path will differ from
     * rows written through the other.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, BlackListEntityDB entity) {
        // Clearing serves the same purpose as in the other overload: skipped null fields must not
        // keep a value bound for an earlier entity.
        stmt.clearBindings();
 
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(1, contactNumber);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(3, gender);
        }
 
        // Binds the text primary key at position 4, with the same null handling and constraint as
        // the SQLiteStatement overload.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(5, lastName);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(7, phone);
        }
 
        String phoneCode = entity.getPhoneCode();
        if (phoneCode != null) {
            stmt.bindString(8, phoneCode);
        }
        stmt.bindLong(9, entity.getPhoneHidden());
        stmt.bindLong(10, entity.getShowPhone());
 
        String photoFileId = entity.getPhotoFileId();
        if (photoFileId != null) {
            stmt.bindString(11, photoFileId);
        }
 
        String photoBackground = entity.getPhotoBackground();
        if (photoBackground != null) {
            stmt.bindString(12, photoBackground);
        }
        stmt.bindLong(13, entity.getReviseFlag());
        stmt.bindLong(14, entity.getStatus());
 
        String targetUserName = entity.getTargetUserName();
        if (targetUserName != null) {
            stmt.bindString(15, targetUserName);
        }
 
        String targetUserNamePinyin = entity.getTargetUserNamePinyin();
        if (targetUserNamePinyin != null) {
            stmt.bindString(16, targetUserNamePinyin);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }
 
        String userNamePinyin = entity.getUserNamePinyin();
        if (userNamePinyin != null) {
            stmt.bindString(18, userNamePinyin);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(19, username);
        }
 
        String chatChannelDto = entity.getChatChannelDto();
        if (chatChannelDto != null) {
            stmt.bindString(20, chatChannelDto);
        }
        // The final bind at position 21 closes the column list in the same order as createTable.
        stmt.bindLong(21, entity.getBlockTimeLong());
    }

    /**
     * Returns the entity's own id string as its key. A null entity yields null instead of
     * throwing.
     */
    @Override
    public String getKey(BlackListEntityDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether a key is present by checking getId, so an entity with a null id counts as
     * keyless. Unlike getKey, this dereferences entity directly, so entity must not be null.
     */
    @Override
    public boolean hasKey(BlackListEntityDB entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the inherited update methods write changes to rows of this table.
     */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public BlackListEntityDB readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the cursor's current row, passing columns to the constructor in
        // ordinal order. The offset lets the entity's columns start partway through a wider row:
        // with offset 5, contactNumber comes from column 5 and id from column 8. String columns
        // become null when the cell is SQL NULL. The int and long columns are read directly, which
        // relies on their NOT NULL schema.
        BlackListEntityDB entity = new BlackListEntityDB(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contactNumber
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gender
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lastName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // phoneCode
            cursor.getInt(offset + 8), // phoneHidden
            cursor.getInt(offset + 9), // showPhone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // photoFileId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // photoBackground
            cursor.getInt(offset + 12), // reviseFlag
            cursor.getInt(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // targetUserName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // targetUserNamePinyin
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // title
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // userNamePinyin
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // username
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // chatChannelDto
            cursor.getLong(offset + 20) // blockTimeLong
        );
        // The returned entity is a new object; the cursor is not advanced or closed here.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row, using the same offset +
     * ordinal mapping as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, BlackListEntityDB entity, int offset) {
        entity.setContactNumber(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGender(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // id comes from column offset + 3, the same slot that readKey reads, so the two stay
        // consistent.
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLastName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhoneCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The int fields are set straight from getInt with no null check, matching their NOT NULL
        // columns.
        entity.setPhoneHidden(cursor.getInt(offset + 8));
        entity.setShowPhone(cursor.getInt(offset + 9));
        entity.setPhotoFileId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhotoBackground(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReviseFlag(cursor.getInt(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setTargetUserName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTargetUserNamePinyin(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserNamePinyin(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUsername(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setChatChannelDto(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // blockTimeLong is read from column offset + 20, the last of the entity's 21 columns.
        entity.setBlockTimeLong(cursor.getLong(offset + 20));
     }
    
    /**
     * The key is the text id that the caller supplies, not the SQLite rowid, so rowId is ignored
     * and the id already on the entity is returned unchanged.
     */
    @Override
    public final String updateKeyAfterInsert(BlackListEntityDB entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Reads only the primary key column, at offset + 3 to match Id's ordinal; with offset 0 that
     * is column 3. An SQL NULL there yields null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }
}
