/*
 * Maps MUserInfoDB objects to rows of the MUSER_INFO_DB SQLite table for greenDAO's AbstractDao,
 * with the String ID column as the key. The static createTable and dropTable methods manage the
 * schema. The two bindValues overloads write an entity into statement parameters 1 to 42. readKey
 * and both readEntity methods read a row back from a cursor starting at a given offset, and the
 * key methods tie each row to entity.getId(). Properties, the CREATE TABLE text, the binding code
 * and the reading code must all use the same column order: property ordinal n is bind parameter n
 * + 1 and cursor column offset + n.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import com.valsalio.global.model.dbmodel.user.MUserInfoDB;

import org.greenrobot.greendao.internal.DaoConfig;

import app.db.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "MUSER_INFO_DB".
 */
public class MUserInfoDBDao extends AbstractDao<MUserInfoDB, String> {

    /**
     * createTable and dropTable write this table name as a literal rather than using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "MUSER_INFO_DB";

    /**
     * Properties of entity MUserInfoDB.<br/>
     * Used for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal and must match the column's position
         * in createTable and its cursor offset in readEntity. The true flag marks ordinal 0 (ID)
         * as the primary key, which matches the String key type of this DAO.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property FirstName = new Property(1, String.class, "firstName", false, "FIRST_NAME");
        public final static Property PhotoFileId = new Property(2, String.class, "photoFileId", false, "PHOTO_FILE_ID");
        public final static Property LastName = new Property(3, String.class, "lastName", false, "LAST_NAME");
        public final static Property Username = new Property(4, String.class, "username", false, "USERNAME");
        public final static Property Gender = new Property(5, String.class, "gender", false, "GENDER");
        /**
         * Properties declared as int or boolean map to INTEGER NOT NULL columns, and String ones
         * map to nullable TEXT columns. The bind and read code follows the same split: primitives
         * are always bound and read directly, while strings are null-checked.
         */
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property ContactNumber = new Property(7, String.class, "contactNumber", false, "CONTACT_NUMBER");
        public final static Property PhoneCode = new Property(8, String.class, "phoneCode", false, "PHONE_CODE");
        public final static Property Phone = new Property(9, String.class, "phone", false, "PHONE");
        public final static Property Nickname = new Property(10, String.class, "nickname", false, "NICKNAME");
        public final static Property UserNamePinyin = new Property(11, String.class, "userNamePinyin", false, "USER_NAME_PINYIN");
        public final static Property UploadPhone = new Property(12, int.class, "uploadPhone", false, "UPLOAD_PHONE");
        /**
         * Boolean properties are stored as 0 or 1 in an INTEGER column. Queries against this
         * column therefore compare numbers, not text.
         */
        public final static Property PhoneHidden = new Property(13, boolean.class, "phoneHidden", false, "PHONE_HIDDEN");
        public final static Property ShowPhone = new Property(14, boolean.class, "showPhone", false, "SHOW_PHONE");
        public final static Property ShowPromoteActivity = new Property(15, boolean.class, "showPromoteActivity", false, "SHOW_PROMOTE_ACTIVITY");
        public final static Property ChatContactDto = new Property(16, String.class, "chatContactDto", false, "CHAT_CONTACT_DTO");
        public final static Property ChatChannelDtoList = new Property(17, String.class, "chatChannelDtoList", false, "CHAT_CHANNEL_DTO_LIST");
        public final static Property Address = new Property(18, String.class, "address", false, "ADDRESS");
        public final static Property Enabled = new Property(19, int.class, "enabled", false, "ENABLED");
        /**
         * The column names here are the exact identifiers used in createTable. Raw SQL or query
         * builders must spell them the same way, for example FRONT_ICFILE_ID.
         */
        public final static Property FrontICFileId = new Property(20, String.class, "frontICFileId", false, "FRONT_ICFILE_ID");
        public final static Property BackICFileId = new Property(21, String.class, "backICFileId", false, "BACK_ICFILE_ID");
        public final static Property MainRole = new Property(22, String.class, "mainRole", false, "MAIN_ROLE");
        public final static Property QrCode = new Property(23, String.class, "qrCode", false, "QR_CODE");
        public final static Property Email = new Property(24, String.class, "email", false, "EMAIL");
        public final static Property FriendConfirmation = new Property(25, int.class, "friendConfirmation", false, "FRIEND_CONFIRMATION");
        public final static Property FindByPhone = new Property(26, int.class, "findByPhone", false, "FIND_BY_PHONE");
        public final static Property FindByMoment = new Property(27, int.class, "findByMoment", false, "FIND_BY_MOMENT");
        public final static Property FindByUsername = new Property(28, int.class, "findByUsername", false, "FIND_BY_USERNAME");
        public final static Property RecommendContacts = new Property(29, int.class, "recommendContacts", false, "RECOMMEND_CONTACTS");
        public final static Property Country = new Property(30, String.class, "country", false, "COUNTRY");
        public final static Property Silence = new Property(31, String.class, "silence", false, "SILENCE");
        public final static Property IsFriend = new Property(32, int.class, "isFriend", false, "IS_FRIEND");
        public final static Property BcId = new Property(33, String.class, "bcId", false, "BC_ID");
        public final static Property ShowInputState = new Property(34, int.class, "showInputState", false, "SHOW_INPUT_STATE");
        /**
         * EmailHidden is an int while PhoneHidden is a boolean, and ShowEmail is a boolean while
         * ShowMoment is an int. Each is bound and read according to its own declared type, so
         * changing a type means changing bindValues and both readEntity methods too.
         */
        public final static Property EmailHidden = new Property(35, int.class, "emailHidden", false, "EMAIL_HIDDEN");
        public final static Property ShowEmail = new Property(36, boolean.class, "showEmail", false, "SHOW_EMAIL");
        public final static Property ShowMoment = new Property(37, int.class, "showMoment", false, "SHOW_MOMENT");
        public final static Property PasswordSet = new Property(38, int.class, "passwordSet", false, "PASSWORD_SET");
        public final static Property FindByEmail = new Property(39, int.class, "findByEmail", false, "FIND_BY_EMAIL");
        public final static Property PhotoBackground = new Property(40, String.class, "photoBackground", false, "PHOTO_BACKGROUND");
        /**
         * Ordinal 41 is the last column. A new property would take ordinal 42, become bind
         * parameter 43 and cursor column offset + 42, and be appended to every method below.
         */
        public final static Property FindByNearby = new Property(41, int.class, "findByNearby", false, "FIND_BY_NEARBY");
    }


    /**
     * Builds the DAO from its DaoConfig alone, with no DaoSession.
     */
    public MUserInfoDBDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the single-argument constructor, but also passes the owning DaoSession through to
     * AbstractDao.
     */
    public MUserInfoDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing on a database that already has the
        // table. Without it, running it a second time makes SQLite reject the CREATE because the
        // table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Properties ordinal order. Only the columns backed by primitive
        // fields carry NOT NULL, and bindValues always binds those, so an insert never leaves them
        // empty.
        db.execSQL("CREATE TABLE " + constraint + "\"MUSER_INFO_DB\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"FIRST_NAME\" TEXT," + // 1: firstName
                "\"PHOTO_FILE_ID\" TEXT," + // 2: photoFileId
                "\"LAST_NAME\" TEXT," + // 3: lastName
                "\"USERNAME\" TEXT," + // 4: username
                "\"GENDER\" TEXT," + // 5: gender
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"CONTACT_NUMBER\" TEXT," + // 7: contactNumber
                "\"PHONE_CODE\" TEXT," + // 8: phoneCode
                "\"PHONE\" TEXT," + // 9: phone
                "\"NICKNAME\" TEXT," + // 10: nickname
                "\"USER_NAME_PINYIN\" TEXT," + // 11: userNamePinyin
                "\"UPLOAD_PHONE\" INTEGER NOT NULL ," + // 12: uploadPhone
                "\"PHONE_HIDDEN\" INTEGER NOT NULL ," + // 13: phoneHidden
                "\"SHOW_PHONE\" INTEGER NOT NULL ," + // 14: showPhone
                "\"SHOW_PROMOTE_ACTIVITY\" INTEGER NOT NULL ," + // 15: showPromoteActivity
                "\"CHAT_CONTACT_DTO\" TEXT," + // 16: chatContactDto
                "\"CHAT_CHANNEL_DTO_LIST\" TEXT," + // 17: chatChannelDtoList
                "\"ADDRESS\" TEXT," + // 18: address
                "\"ENABLED\" INTEGER NOT NULL ," + // 19: enabled
                "\"FRONT_ICFILE_ID\" TEXT," + // 20: frontICFileId
                "\"BACK_ICFILE_ID\" TEXT," + // 21: backICFileId
                "\"MAIN_ROLE\" TEXT," + // 22: mainRole
                "\"QR_CODE\" TEXT," + // 23: qrCode
                "\"EMAIL\" TEXT," + // 24: email
                "\"FRIEND_CONFIRMATION\" INTEGER NOT NULL ," + // 25: friendConfirmation
                "\"FIND_BY_PHONE\" INTEGER NOT NULL ," + // 26: findByPhone
                "\"FIND_BY_MOMENT\" INTEGER NOT NULL ," + // 27: findByMoment
                "\"FIND_BY_USERNAME\" INTEGER NOT NULL ," + // 28: findByUsername
                "\"RECOMMEND_CONTACTS\" INTEGER NOT NULL ," + // 29: recommendContacts
                "\"COUNTRY\" TEXT," + // 30: country
                "\"SILENCE\" TEXT," + // 31: silence
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 32: isFriend
                "\"BC_ID\" TEXT," + // 33: bcId
                "\"SHOW_INPUT_STATE\" INTEGER NOT NULL ," + // 34: showInputState
                "\"EMAIL_HIDDEN\" INTEGER NOT NULL ," + // 35: emailHidden
                "\"SHOW_EMAIL\" INTEGER NOT NULL ," + // 36: showEmail
                "\"SHOW_MOMENT\" INTEGER NOT NULL ," + // 37: showMoment
                "\"PASSWORD_SET\" INTEGER NOT NULL ," + // 38: passwordSet
                "\"FIND_BY_EMAIL\" INTEGER NOT NULL ," + // 39: findByEmail
                "\"PHOTO_BACKGROUND\" TEXT," + // 40: photoBackground
                "\"FIND_BY_NEARBY\" INTEGER NOT NULL );"); // 41: findByNearby
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists unset, dropping a table that is not there makes SQLite report an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSER_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MUserInfoDB entity) {
        // Clearing first resets every parameter to NULL. Null strings below are skipped rather
        // than bound, so a reused statement would otherwise keep the previous entity's value in
        // those slots.
        stmt.clearBindings();

        // The id is bound at parameter 1. If it is null, parameter 1 stays NULL, and the ID
        // column's PRIMARY KEY NOT NULL constraint rejects the insert, so callers must set the id
        // first.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }

        String photoFileId = entity.getPhotoFileId();
        if (photoFileId != null) {
            stmt.bindString(3, photoFileId);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
        // status is a primitive int, so it is bound unconditionally. Its parameter index is its
        // ordinal plus one: ordinal 6 becomes parameter 7.
        stmt.bindLong(7, entity.getStatus());

        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(8, contactNumber);
        }

        String phoneCode = entity.getPhoneCode();
        if (phoneCode != null) {
            stmt.bindString(9, phoneCode);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(11, nickname);
        }

        String userNamePinyin = entity.getUserNamePinyin();
        if (userNamePinyin != null) {
            stmt.bindString(12, userNamePinyin);
        }
        stmt.bindLong(13, entity.getUploadPhone());
        // Booleans become 1L or 0L. For example, phoneHidden true is stored as 1, and readEntity
        // turns any nonzero value back into true.
        stmt.bindLong(14, entity.getPhoneHidden() ? 1L : 0L);
        stmt.bindLong(15, entity.getShowPhone() ? 1L : 0L);
        stmt.bindLong(16, entity.getShowPromoteActivity() ? 1L : 0L);

        String chatContactDto = entity.getChatContactDto();
        if (chatContactDto != null) {
            stmt.bindString(17, chatContactDto);
        }

        // chatChannelDtoList is stored as one TEXT value. This code binds whatever string the
        // entity holds and does not look inside it.
        String chatChannelDtoList = entity.getChatChannelDtoList();
        if (chatChannelDtoList != null) {
            stmt.bindString(18, chatChannelDtoList);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(19, address);
        }
        // enabled is an int, bound as is, so any int value is kept unchanged. Ordinal 19 becomes
        // parameter 20.
        stmt.bindLong(20, entity.getEnabled());

        String frontICFileId = entity.getFrontICFileId();
        if (frontICFileId != null) {
            stmt.bindString(21, frontICFileId);
        }

        String backICFileId = entity.getBackICFileId();
        if (backICFileId != null) {
            stmt.bindString(22, backICFileId);
        }

        String mainRole = entity.getMainRole();
        if (mainRole != null) {
            stmt.bindString(23, mainRole);
        }

        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(24, qrCode);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(25, email);
        }
        // These five int fields fill parameters 26 to 30, matching ordinals 25 to 29 in
        // Properties.
        stmt.bindLong(26, entity.getFriendConfirmation());
        stmt.bindLong(27, entity.getFindByPhone());
        stmt.bindLong(28, entity.getFindByMoment());
        stmt.bindLong(29, entity.getFindByUsername());
        stmt.bindLong(30, entity.getRecommendContacts());

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(31, country);
        }

        String silence = entity.getSilence();
        if (silence != null) {
            stmt.bindString(32, silence);
        }
        // isFriend is an int column even though its name reads like a flag. It is bound as a
        // number, not as a 1/0 boolean conversion.
        stmt.bindLong(33, entity.getIsFriend());

        String bcId = entity.getBcId();
        if (bcId != null) {
            stmt.bindString(34, bcId);
        }
        stmt.bindLong(35, entity.getShowInputState());
        stmt.bindLong(36, entity.getEmailHidden());
        // showEmail is the only boolean in this run of int fields, so it alone needs the 1L/0L
        // conversion.
        stmt.bindLong(37, entity.getShowEmail() ? 1L : 0L);
        stmt.bindLong(38, entity.getShowMoment());
        stmt.bindLong(39, entity.getPasswordSet());
        stmt.bindLong(40, entity.getFindByEmail());

        String photoBackground = entity.getPhotoBackground();
        if (photoBackground != null) {
            stmt.bindString(41, photoBackground);
        }
        // Parameter 42 is the final column, FIND_BY_NEARBY. The statement being bound must have
        // exactly this many placeholders, in this order.
        stmt.bindLong(42, entity.getFindByNearby());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MUserInfoDB entity) {
        // Same field-to-parameter mapping as the SQLiteStatement overload, but written against
        // greenDAO's Database abstraction. The two methods must be kept identical whenever a
        // column changes.
        stmt.clearBindings();

        // The same null rule applies here: a null id leaves parameter 1 NULL and the primary-key
        // constraint rejects the insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }

        String photoFileId = entity.getPhotoFileId();
        if (photoFileId != null) {
            stmt.bindString(3, photoFileId);
        }

        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(4, lastName);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(6, gender);
        }
        stmt.bindLong(7, entity.getStatus());

        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(8, contactNumber);
        }

        String phoneCode = entity.getPhoneCode();
        if (phoneCode != null) {
            stmt.bindString(9, phoneCode);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(10, phone);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(11, nickname);
        }

        String userNamePinyin = entity.getUserNamePinyin();
        if (userNamePinyin != null) {
            stmt.bindString(12, userNamePinyin);
        }
        stmt.bindLong(13, entity.getUploadPhone());
        // The boolean conversions match the other overload, so rows written through either
        // statement type read back the same way.
        stmt.bindLong(14, entity.getPhoneHidden() ? 1L : 0L);
        stmt.bindLong(15, entity.getShowPhone() ? 1L : 0L);
        stmt.bindLong(16, entity.getShowPromoteActivity() ? 1L : 0L);

        String chatContactDto = entity.getChatContactDto();
        if (chatContactDto != null) {
            stmt.bindString(17, chatContactDto);
        }

        String chatChannelDtoList = entity.getChatChannelDtoList();
        if (chatChannelDtoList != null) {
            stmt.bindString(18, chatChannelDtoList);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(19, address);
        }
        stmt.bindLong(20, entity.getEnabled());

        String frontICFileId = entity.getFrontICFileId();
        if (frontICFileId != null) {
            stmt.bindString(21, frontICFileId);
        }

        String backICFileId = entity.getBackICFileId();
        if (backICFileId != null) {
            stmt.bindString(22, backICFileId);
        }

        String mainRole = entity.getMainRole();
        if (mainRole != null) {
            stmt.bindString(23, mainRole);
        }

        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(24, qrCode);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(25, email);
        }
        // Parameters 26 to 30 again hold the five int fields from friendConfirmation through
        // recommendContacts.
        stmt.bindLong(26, entity.getFriendConfirmation());
        stmt.bindLong(27, entity.getFindByPhone());
        stmt.bindLong(28, entity.getFindByMoment());
        stmt.bindLong(29, entity.getFindByUsername());
        stmt.bindLong(30, entity.getRecommendContacts());

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(31, country);
        }

        String silence = entity.getSilence();
        if (silence != null) {
            stmt.bindString(32, silence);
        }
        stmt.bindLong(33, entity.getIsFriend());

        String bcId = entity.getBcId();
        if (bcId != null) {
            stmt.bindString(34, bcId);
        }
        stmt.bindLong(35, entity.getShowInputState());
        stmt.bindLong(36, entity.getEmailHidden());
        stmt.bindLong(37, entity.getShowEmail() ? 1L : 0L);
        stmt.bindLong(38, entity.getShowMoment());
        stmt.bindLong(39, entity.getPasswordSet());
        stmt.bindLong(40, entity.getFindByEmail());

        String photoBackground = entity.getPhotoBackground();
        if (photoBackground != null) {
            stmt.bindString(41, photoBackground);
        }
        // This closes the 42-parameter mapping for the Database-based statement, and it must stay
        // in step with parameter 42 of the other overload.
        stmt.bindLong(42, entity.getFindByNearby());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, which lets a joined query
        // place them after other columns. The key is null only when the ID column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MUserInfoDB readEntity(Cursor cursor, int offset) {
        // The arguments follow the MUserInfoDB constructor's parameter order, which is the same as
        // the ordinal order. TEXT columns are null-checked, INTEGER columns go straight through
        // getInt, and booleans use getShort != 0. With offset 0, for example, column 6 becomes
        // status and column 13 becomes phoneHidden.
        MUserInfoDB entity = new MUserInfoDB( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // photoFileId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // username
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gender
                cursor.getInt(offset + 6), // status
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // contactNumber
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // phoneCode
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // phone
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // nickname
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userNamePinyin
                cursor.getInt(offset + 12), // uploadPhone
                cursor.getShort(offset + 13) != 0, // phoneHidden
                cursor.getShort(offset + 14) != 0, // showPhone
                cursor.getShort(offset + 15) != 0, // showPromoteActivity
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // chatContactDto
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // chatChannelDtoList
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // address
                cursor.getInt(offset + 19), // enabled
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // frontICFileId
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // backICFileId
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // mainRole
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // qrCode
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // email
                cursor.getInt(offset + 25), // friendConfirmation
                cursor.getInt(offset + 26), // findByPhone
                cursor.getInt(offset + 27), // findByMoment
                cursor.getInt(offset + 28), // findByUsername
                cursor.getInt(offset + 29), // recommendContacts
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // country
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // silence
                cursor.getInt(offset + 32), // isFriend
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // bcId
                cursor.getInt(offset + 34), // showInputState
                cursor.getInt(offset + 35), // emailHidden
                cursor.getShort(offset + 36) != 0, // showEmail
                cursor.getInt(offset + 37), // showMoment
                cursor.getInt(offset + 38), // passwordSet
                cursor.getInt(offset + 39), // findByEmail
                cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // photoBackground
                cursor.getInt(offset + 41) // findByNearby
        );
        // A new entity object is built for each call, unlike the overload below, which fills one
        // the caller already has.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MUserInfoDB entity, int offset) {
        // Refills an existing instance instead of creating one, calling one setter for each of the
        // 42 columns, including the id. Every field is overwritten with the row's values, and NULL
        // TEXT columns become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhotoFileId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // NOT NULL integer columns are read directly without an isNull check, because createTable
        // forbids NULL there.
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setContactNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoneCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNickname(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserNamePinyin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUploadPhone(cursor.getInt(offset + 12));
        // Any nonzero stored value reads as true. For example, 1 becomes true and 0 becomes false,
        // matching the 1L/0L written by bindValues.
        entity.setPhoneHidden(cursor.getShort(offset + 13) != 0);
        entity.setShowPhone(cursor.getShort(offset + 14) != 0);
        entity.setShowPromoteActivity(cursor.getShort(offset + 15) != 0);
        entity.setChatContactDto(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setChatChannelDtoList(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAddress(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setEnabled(cursor.getInt(offset + 19));
        entity.setFrontICFileId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setBackICFileId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMainRole(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setQrCode(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setEmail(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFriendConfirmation(cursor.getInt(offset + 25));
        entity.setFindByPhone(cursor.getInt(offset + 26));
        entity.setFindByMoment(cursor.getInt(offset + 27));
        entity.setFindByUsername(cursor.getInt(offset + 28));
        entity.setRecommendContacts(cursor.getInt(offset + 29));
        // Columns 30 and 31 are nullable TEXT, so a NULL in the row becomes a null field rather
        // than an empty string.
        entity.setCountry(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setSilence(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIsFriend(cursor.getInt(offset + 32));
        entity.setBcId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setShowInputState(cursor.getInt(offset + 34));
        entity.setEmailHidden(cursor.getInt(offset + 35));
        // Column 36 is read as a boolean here, in step with the 1L/0L binding of showEmail.
        entity.setShowEmail(cursor.getShort(offset + 36) != 0);
        entity.setShowMoment(cursor.getInt(offset + 37));
        entity.setPasswordSet(cursor.getInt(offset + 38));
        entity.setFindByEmail(cursor.getInt(offset + 39));
        entity.setPhotoBackground(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // Column 41 is the last one read. Reading at offset + 42 would go past this entity's
        // columns.
        entity.setFindByNearby(cursor.getInt(offset + 41));
    }

    @Override
    public final String updateKeyAfterInsert(MUserInfoDB entity, long rowId) {
        // The rowId from SQLite is ignored because the key is the String id, not a rowid alias.
        // The method simply returns the id the entity already carried into the insert.
        return entity.getId();
    }

    @Override
    public String getKey(MUserInfoDB entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MUserInfoDB entity) {
        // Reports whether the id is set. Unlike getKey, it calls getId directly, so the entity
        // passed in must not be null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be refilled in place,
        // which the setter-based readEntity overload above supports.
        return true;
    }

}
