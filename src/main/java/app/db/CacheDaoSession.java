/*
 * Builds the greenDAO schema for eighteen entity tables and hands out DaoSession objects over it.
 * openSession creates a DropAllOpenHelper and asks it for a writable database. Opening runs the
 * helper's onCreate on a new file, or its onUpgrade when the stored version differs from
 * SCHEMA_VERSION. It then wraps the database in a CacheDaoSession and returns a fresh session. The
 * upgrade path drops every table and recreates it, so stored rows do not survive a version change.
 * createAllTables, dropAllTables and the constructor name the same DAO classes and must stay in
 * step when an entity is added or removed.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valsalio.global.model.gen.BCConversationDBDao;
import com.valsalio.global.model.gen.BlackListEntityDBDao;
import com.valsalio.global.model.gen.ChannelBeanDBDao;
import com.valsalio.global.model.gen.ChannelBeanLocalExtraDBDao;
import com.valsalio.global.model.gen.CollectItemDBDao;
import com.valsalio.global.model.gen.CollectionDetailBeanDBDao;
import com.valsalio.global.model.gen.ContactDBBeanDao;
import com.valsalio.global.model.gen.EmojiPackageBeanDBDao;
import com.valsalio.global.model.gen.LocalExtendChannelDBDao;
import com.valsalio.global.model.gen.MUserInfoDBDao;
import com.valsalio.global.model.gen.MyMessageDBDao;
import com.valsalio.global.model.gen.OnlineBeanDBDao;
import com.valsalio.global.model.gen.ParticipantChannelDBDao;
import com.valsalio.global.model.gen.RobotBeanDBDao;
import com.valsalio.global.model.gen.ShopEmojiDBDao;
import com.valsalio.global.model.gen.SocketDeleteConversationDBDao;
import com.valsalio.global.model.gen.SynMsgConversationDBDao;
import com.valsalio.global.model.gen.UrlExtentDBDao;

import org.greenrobot.greendao.AbstractDaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CacheDaoSession extends AbstractDaoMaster {
    public CacheDaoSession(SQLiteDatabase database) {
        // Adapts a platform SQLiteDatabase to greenDAO's Database interface and delegates to the
        // other constructor, so the DAO registrations live in one place.
        this(new StandardDatabase(database));
    }

    /**
     * The flag is passed unchanged to every DAO's createTable; CreateOpenHelper.onCreate passes
     * false.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BlackListEntityDBDao.createTable(db, ifNotExists);
        ChannelBeanDBDao.createTable(db, ifNotExists);
        ChannelBeanLocalExtraDBDao.createTable(db, ifNotExists);
        LocalExtendChannelDBDao.createTable(db, ifNotExists);
        SocketDeleteConversationDBDao.createTable(db, ifNotExists);
        CollectItemDBDao.createTable(db, ifNotExists);
        CollectionDetailBeanDBDao.createTable(db, ifNotExists);
        EmojiPackageBeanDBDao.createTable(db, ifNotExists);
        ShopEmojiDBDao.createTable(db, ifNotExists);
        BCConversationDBDao.createTable(db, ifNotExists);
        MyMessageDBDao.createTable(db, ifNotExists);
        SynMsgConversationDBDao.createTable(db, ifNotExists);
        OnlineBeanDBDao.createTable(db, ifNotExists);
        RobotBeanDBDao.createTable(db, ifNotExists);
        UrlExtentDBDao.createTable(db, ifNotExists);
        ContactDBBeanDao.createTable(db, ifNotExists);
        MUserInfoDBDao.createTable(db, ifNotExists);
        ParticipantChannelDBDao.createTable(db, ifNotExists);
    }

    /**
     * onUpgrade passes ifExists true so that a table absent from the old schema does not make the
     * drop fail and abort the rebuild.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        BlackListEntityDBDao.dropTable(db, ifExists);
        ChannelBeanDBDao.dropTable(db, ifExists);
        ChannelBeanLocalExtraDBDao.dropTable(db, ifExists);
        LocalExtendChannelDBDao.dropTable(db, ifExists);
        SocketDeleteConversationDBDao.dropTable(db, ifExists);
        CollectItemDBDao.dropTable(db, ifExists);
        CollectionDetailBeanDBDao.dropTable(db, ifExists);
        EmojiPackageBeanDBDao.dropTable(db, ifExists);
        ShopEmojiDBDao.dropTable(db, ifExists);
        BCConversationDBDao.dropTable(db, ifExists);
        MyMessageDBDao.dropTable(db, ifExists);
        SynMsgConversationDBDao.dropTable(db, ifExists);
        OnlineBeanDBDao.dropTable(db, ifExists);
        RobotBeanDBDao.dropTable(db, ifExists);
        UrlExtentDBDao.dropTable(db, ifExists);
        ContactDBBeanDao.dropTable(db, ifExists);
        MUserInfoDBDao.dropTable(db, ifExists);
        ParticipantChannelDBDao.dropTable(db, ifExists);
    }

    /**
     * getWritableDb runs onCreate or onUpgrade as needed before returning. Each call builds a new
     * helper, master and session, and none of them is cached here.
     */
    public static DaoSession openSession(Context context, String dbName) {
        DropAllOpenHelper openHelper = new DropAllOpenHelper(context, dbName);
        Database db = openHelper.getWritableDb();
        return new CacheDaoSession(db).newSession();
    }

    /**
     * Raising this makes every existing install go through DropAllOpenHelper.onUpgrade: a file
     * stored at version 9 and opened with 10 is wiped and recreated.
     */
    public static final int SCHEMA_VERSION = 9;

    /**
     * Each registerDaoClass adds that DAO's config to daoConfigMap, which newSession hands to
     * every DaoSession. A DAO left out here has no config in sessions, even if its table exists.
     */
    public CacheDaoSession(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BlackListEntityDBDao.class);
        registerDaoClass(ChannelBeanDBDao.class);
        registerDaoClass(ChannelBeanLocalExtraDBDao.class);
        registerDaoClass(LocalExtendChannelDBDao.class);
        registerDaoClass(SocketDeleteConversationDBDao.class);
        registerDaoClass(CollectItemDBDao.class);
        registerDaoClass(CollectionDetailBeanDBDao.class);
        registerDaoClass(EmojiPackageBeanDBDao.class);
        registerDaoClass(ShopEmojiDBDao.class);
        registerDaoClass(BCConversationDBDao.class);
        registerDaoClass(MyMessageDBDao.class);
        registerDaoClass(SynMsgConversationDBDao.class);
        registerDaoClass(OnlineBeanDBDao.class);
        registerDaoClass(RobotBeanDBDao.class);
        registerDaoClass(UrlExtentDBDao.class);
        registerDaoClass(ContactDBBeanDao.class);
        registerDaoClass(MUserInfoDBDao.class);
        registerDaoClass(ParticipantChannelDBDao.class);
    }

    @Override
    public DaoSession newSession() {
        // With the Session scope, an entity loaded twice by the same key within one session comes
        // back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType scopeType) {
        return new DaoSession(db, scopeType, daoConfigMap);
    }

    public static class DropAllOpenHelper extends CreateOpenHelper {
        public DropAllOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DropAllOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            new StringBuilder().append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // The drop comes first because onCreate creates tables without IF NOT EXISTS, which
            // would fail on tables that are still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static abstract class CreateOpenHelper extends DatabaseOpenHelper {
        public CreateOpenHelper(Context context, String name) {
            // The platform open helper compares this version with the one stored in the file to
            // choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public CreateOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

}
