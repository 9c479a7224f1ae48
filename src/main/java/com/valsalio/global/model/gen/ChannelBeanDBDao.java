/*
 * Stores ChannelBeanDB entities as rows of the CHANNEL_BEAN_DB SQLite table through greenDAO's
 * AbstractDao, keyed by the entity's String id. The ordinals in Properties are the column
 * positions that createTable lays out, that bindValues fills (ordinal plus one, since SQL
 * parameters count from 1) and that readKey and both readEntity methods read back. createTable and
 * dropTable are static, so they run against a Database before or apart from any DAO instance. On
 * writes the base class passes an entity to bindValues, and on reads it passes cursor rows to
 * readEntity, with getKey and readKey giving the id that identifies each row.
 */
package com.valsalio.global.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;

import org.greenrobot.greendao.internal.DaoConfig;

import app.db.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CHANNEL_BEAN_DB".
*/
public class ChannelBeanDBDao extends AbstractDao<ChannelBeanDB, String> {

    /**
     * Same name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "CHANNEL_BEAN_DB";

    /**
     * Properties of entity ChannelBeanDB.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * Address has ordinal 0, so it is read at offset + 0 and bound as parameter 1.
         */
        public final static Property Address = new Property(0, String.class, "address", false, "ADDRESS");
        public final static Property Admin = new Property(1, int.class, "admin", false, "ADMIN");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Destruct = new Property(3, int.class, "destruct", false, "DESTRUCT");
        public final static Property DestructType = new Property(4, int.class, "destructType", false, "DESTRUCT_TYPE");
        public final static Property InviteAudit = new Property(5, int.class, "inviteAudit", false, "INVITE_AUDIT");
        public final static Property DisableSendMsg = new Property(6, int.class, "disableSendMsg", false, "DISABLE_SEND_MSG");
        public final static Property FindByGroupNum = new Property(7, int.class, "findByGroupNum", false, "FIND_BY_GROUP_NUM");
        public final static Property GroupNum = new Property(8, String.class, "groupNum", false, "GROUP_NUM");
        public final static Property HidePersonalInfo = new Property(9, int.class, "hidePersonalInfo", false, "HIDE_PERSONAL_INFO");
        /**
         * Only property whose primary-key flag is true; ordinal 10 is why readKey reads offset +
         * 10 and bindValues binds the id as parameter 11.
         */
        public final static Property Id = new Property(10, String.class, "id", true, "ID");
        public final static Property Name = new Property(11, String.class, "name", false, "NAME");
        public final static Property NamePinyin = new Property(12, String.class, "namePinyin", false, "NAME_PINYIN");
        public final static Property NeedClick = new Property(13, int.class, "needClick", false, "NEED_CLICK");
        public final static Property OwnerId = new Property(14, String.class, "ownerId", false, "OWNER_ID");
        public final static Property Participant = new Property(15, String.class, "participant", false, "PARTICIPANT");
        public final static Property ParticipantCount = new Property(16, int.class, "participantCount", false, "PARTICIPANT_COUNT");
        public final static Property Status = new Property(17, int.class, "status", false, "STATUS");
        public final static Property Subtitle = new Property(18, String.class, "subtitle", false, "SUBTITLE");
        public final static Property Subtype = new Property(19, int.class, "subtype", false, "SUBTYPE");
        public final static Property ThumbnailId = new Property(20, String.class, "thumbnailId", false, "THUMBNAIL_ID");
        public final static Property Type = new Property(21, int.class, "type", false, "TYPE");
        /**
         * Declared as String, so it is stored as TEXT and read with getString like the other text
         * columns.
         */
        public final static Property CreatedAtLong = new Property(22, String.class, "createdAtLong", false, "CREATED_AT_LONG");
        public final static Property UpdatedAt = new Property(23, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property CreatedBy = new Property(24, String.class, "createdBy", false, "CREATED_BY");
    }


    /**
     * Builds the DAO from the table configuration alone, with no session passed to AbstractDao.
     */
    public ChannelBeanDBDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to AbstractDao so the DAO is tied to that session.
     */
    public ChannelBeanDBDao(DaoConfig config, DaoSession cache) {
        super(config, cache);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the prefix is empty and CREATE TABLE fails if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in Property ordinal order because readEntity reads by position. Java
        // int fields become INTEGER NOT NULL and String fields become nullable TEXT. ID is TEXT
        // PRIMARY KEY NOT NULL, so inserting an entity with a null id fails the constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL_BEAN_DB\" (" + //
                "\"ADDRESS\" TEXT," + // 0: address
                "\"ADMIN\" INTEGER NOT NULL ," + // 1: admin
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"DESTRUCT\" INTEGER NOT NULL ," + // 3: destruct
                "\"DESTRUCT_TYPE\" INTEGER NOT NULL ," + // 4: destructType
                "\"INVITE_AUDIT\" INTEGER NOT NULL ," + // 5: inviteAudit
                "\"DISABLE_SEND_MSG\" INTEGER NOT NULL ," + // 6: disableSendMsg
                "\"FIND_BY_GROUP_NUM\" INTEGER NOT NULL ," + // 7: findByGroupNum
                "\"GROUP_NUM\" TEXT," + // 8: groupNum
                "\"HIDE_PERSONAL_INFO\" INTEGER NOT NULL ," + // 9: hidePersonalInfo
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 10: id
                "\"NAME\" TEXT," + // 11: name
                "\"NAME_PINYIN\" TEXT," + // 12: namePinyin
                "\"NEED_CLICK\" INTEGER NOT NULL ," + // 13: needClick
                "\"OWNER_ID\" TEXT," + // 14: ownerId
                "\"PARTICIPANT\" TEXT," + // 15: participant
                "\"PARTICIPANT_COUNT\" INTEGER NOT NULL ," + // 16: participantCount
                "\"STATUS\" INTEGER NOT NULL ," + // 17: status
                "\"SUBTITLE\" TEXT," + // 18: subtitle
                "\"SUBTYPE\" INTEGER NOT NULL ," + // 19: subtype
                "\"THUMBNAIL_ID\" TEXT," + // 20: thumbnailId
                "\"TYPE\" INTEGER NOT NULL ," + // 21: type
                "\"CREATED_AT_LONG\" TEXT," + // 22: createdAtLong
                "\"UPDATED_AT\" TEXT," + // 23: updatedAt
                "\"CREATED_BY\" TEXT);"); // 24: createdBy
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the plain DROP TABLE fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    public boolean hasKey(ChannelBeanDB entity) {
        // The key is the caller-set text id, so an entity has a key only once getId() is non-null.
        return entity.getId() != null;
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ChannelBeanDB entity) {
        // Clearing comes first because the null String fields below are skipped rather than bound.
        // For example, if one entity bound description "x" at 3 and the next has a null
        // description, clearing makes parameter 3 NULL instead of "x".
        stmt.clearBindings();
 
        // Parameter index is ordinal plus one: address, ordinal 0, goes to parameter 1.
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
        // int getters cannot be null, so every integer column is bound without a check, matching
        // its NOT NULL definition.
        stmt.bindLong(2, entity.getAdmin());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        stmt.bindLong(4, entity.getDestruct());
        stmt.bindLong(5, entity.getDestructType());
        stmt.bindLong(6, entity.getInviteAudit());
        stmt.bindLong(7, entity.getDisableSendMsg());
        stmt.bindLong(8, entity.getFindByGroupNum());
 
        String groupNum = entity.getGroupNum();
        if (groupNum != null) {
            stmt.bindString(9, groupNum);
        }
        stmt.bindLong(10, entity.getHidePersonalInfo());
 
        // Bound as parameter 11 (ordinal 10); a null id leaves the parameter NULL after
        // clearBindings.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(11, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }
 
        String namePinyin = entity.getNamePinyin();
        if (namePinyin != null) {
            stmt.bindString(13, namePinyin);
        }
        stmt.bindLong(14, entity.getNeedClick());
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(15, ownerId);
        }
 
        String participant = entity.getParticipant();
        if (participant != null) {
            stmt.bindString(16, participant);
        }
        stmt.bindLong(17, entity.getParticipantCount());
        stmt.bindLong(18, entity.getStatus());
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(19, subtitle);
        }
        stmt.bindLong(20, entity.getSubtype());
 
        String thumbnailId = entity.getThumbnailId();
        if (thumbnailId != null) {
            stmt.bindString(21, thumbnailId);
        }
        stmt.bindLong(22, entity.getType());
 
        String createdAtLong = entity.getCreatedAtLong();
        if (createdAtLong != null) {
            stmt.bindString(23, createdAtLong);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(24, updatedAt);
        }
 
        // Parameter 25 is the last, one for each of the 25 columns in createTable.
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(25, createdBy);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ChannelBeanDB entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper;
        // the two must keep identical positions when columns change.
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
        stmt.bindLong(2, entity.getAdmin());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        stmt.bindLong(4, entity.getDestruct());
        stmt.bindLong(5, entity.getDestructType());
        stmt.bindLong(6, entity.getInviteAudit());
        stmt.bindLong(7, entity.getDisableSendMsg());
        stmt.bindLong(8, entity.getFindByGroupNum());
 
        String groupNum = entity.getGroupNum();
        if (groupNum != null) {
            stmt.bindString(9, groupNum);
        }
        stmt.bindLong(10, entity.getHidePersonalInfo());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(11, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }
 
        String namePinyin = entity.getNamePinyin();
        if (namePinyin != null) {
            stmt.bindString(13, namePinyin);
        }
        stmt.bindLong(14, entity.getNeedClick());
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(15, ownerId);
        }
 
        String participant = entity.getParticipant();
        if (participant != null) {
            stmt.bindString(16, participant);
        }
        stmt.bindLong(17, entity.getParticipantCount());
        stmt.bindLong(18, entity.getStatus());
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(19, subtitle);
        }
        stmt.bindLong(20, entity.getSubtype());
 
        String thumbnailId = entity.getThumbnailId();
        if (thumbnailId != null) {
            stmt.bindString(21, thumbnailId);
        }
        stmt.bindLong(22, entity.getType());
 
        String createdAtLong = entity.getCreatedAtLong();
        if (createdAtLong != null) {
            stmt.bindString(23, createdAtLong);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(24, updatedAt);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(25, createdBy);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key column is
        // offset + 10; a NULL id gives a null key.
        return cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }    

    @Override
    public ChannelBeanDB readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor positionally in ordinal order 0 to 24. Text columns are
        // null-checked, but integer columns are read with getInt directly, relying on their NOT
        // NULL definition.
        ChannelBeanDB entity = new ChannelBeanDB( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // address
            cursor.getInt(offset + 1), // admin
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.getInt(offset + 3), // destruct
            cursor.getInt(offset + 4), // destructType
            cursor.getInt(offset + 5), // inviteAudit
            cursor.getInt(offset + 6), // disableSendMsg
            cursor.getInt(offset + 7), // findByGroupNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // groupNum
            cursor.getInt(offset + 9), // hidePersonalInfo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // namePinyin
            cursor.getInt(offset + 13), // needClick
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ownerId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // participant
            cursor.getInt(offset + 16), // participantCount
            cursor.getInt(offset + 17), // status
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // subtitle
            cursor.getInt(offset + 19), // subtype
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // thumbnailId
            cursor.getInt(offset + 21), // type
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // createdAtLong
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // updatedAt
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24) // createdBy
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChannelBeanDB entity, int offset) {
        // Refreshes an existing instance in place from the same column positions as the
        // constructor form, overwriting every field, the id included.
        entity.setAddress(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAdmin(cursor.getInt(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDestruct(cursor.getInt(offset + 3));
        entity.setDestructType(cursor.getInt(offset + 4));
        entity.setInviteAudit(cursor.getInt(offset + 5));
        entity.setDisableSendMsg(cursor.getInt(offset + 6));
        entity.setFindByGroupNum(cursor.getInt(offset + 7));
        entity.setGroupNum(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHidePersonalInfo(cursor.getInt(offset + 9));
        entity.setId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNamePinyin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNeedClick(cursor.getInt(offset + 13));
        entity.setOwnerId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setParticipant(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setParticipantCount(cursor.getInt(offset + 16));
        entity.setStatus(cursor.getInt(offset + 17));
        entity.setSubtitle(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSubtype(cursor.getInt(offset + 19));
        entity.setThumbnailId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setType(cursor.getInt(offset + 21));
        entity.setCreatedAtLong(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUpdatedAt(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCreatedBy(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    @Override
    public final String updateKeyAfterInsert(ChannelBeanDB entity, long rowId) {
        // rowId is ignored: the key is the caller-supplied text id, not the SQLite row id, so the
        // entity is returned unchanged as its own key.
        return entity.getId();
    }
    
    @Override
    public String getKey(ChannelBeanDB entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // ChannelBeanDB has setters, as the in-place readEntity uses, so the DAO reports its
        // entities as mutable to AbstractDao.
        return true;
    }
    
}
