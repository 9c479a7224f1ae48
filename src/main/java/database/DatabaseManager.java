/*
 * Keeps one greenDAO session open on the signed-in account's SQLite file. getDaoSession checks the
 * account id on every call and reopens when it changed, close releases both session and helper,
 * and getInstance rebinds to the caller's application context, closing the database if that
 * context changed. The static store getters wrap a DAO from the current session and add null
 * guards and filtered queries. Session state is guarded by the instance lock.
 */
package database;

import android.content.Context;

import app.db.CacheDaoSession;
import app.db.DaoSession;

import com.valsalio.framework.utils.AccountManager;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.gen.BCConversationDBDao;
import com.valsalio.global.model.gen.MyMessageDBDao;
import com.valsalio.global.model.gen.ParticipantChannelDBDao;

import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the local database of the signed-in account: one SQLite file per user id, created with
 * every table on first use. The session stays open until {@link #close()} or until another
 * account signs in, when the next {@link #getDaoSession()} opens that account's file.
 */
public class DatabaseManager {

    /**
     * Joined with the user id to name the file: user id 42 gives this prefix followed by 42.db.
     */
    private static final String DB_NAME_PREFIX = "valsalio_";

    /**
     * Volatile for the double-checked lock, so no thread sees a partly constructed manager.
     */
    private static volatile DatabaseManager instance;

    /** The application context the database files live under. */
    private Context context;

    /**
     * Owns the open SQLite connection; closing it is what releases the file.
     */
    private CacheDaoSession.DropAllOpenHelper openHelper;

    /**
     * Null whenever no database is open; together with openUserId it decides whether getDaoSession
     * must reopen.
     */
    private DaoSession daoSession;

    /** Owner of the open session; null while closed. */
    private String openUserId;

    private DatabaseManager(Context context) {
        this.context = applicationContext(context);
    }

    /**
     * The manager, bound to the given application. Another application object (a fresh process
     * state, as in tests) closes the database opened under the previous one.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        // Runs on every call, not only the first, so a different application object is noticed
        // after creation too.
        instance.bind(applicationContext(context));
        return instance;
    }

    private static Context applicationContext(Context context) {
        // Falls back to the given context when it reports no application context.
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private synchronized void bind(Context applicationContext) {
        // Identity comparison: only a different object triggers the close, and the next
        // getDaoSession reopens the file under the new context.
        if (applicationContext != context) {
            close();
            context = applicationContext;
        }
    }

    public static DatabaseManager getInstance() {
        return getInstance(AppContext.getContext());
    }

    /** The database file name of one account. */
    public static String databaseName(String userId) {
        return DB_NAME_PREFIX + userId + ".db";
    }

    /**
     * The session of the signed-in account's database, opened (and created) on first use.
     * Throws IllegalStateException while no account is signed in.
     */
    public synchronized DaoSession getDaoSession() {
        // The account is read fresh on each call, so signing out makes the next call throw and
        // switching accounts makes it reopen.
        String userId = AccountManager.getInstance().getUserId();
        if (userId == null || userId.isEmpty()) {
            throw new IllegalStateException("No signed-in user: the local database is per account");
        }
        // Reopens when nothing is open or the open file belongs to another user; close first
        // releases the previous account's file.
        if (daoSession == null || !userId.equals(openUserId)) {
            close();
            openHelper = new CacheDaoSession.DropAllOpenHelper(context, databaseName(userId));
            // Opening can fail here; openHelper is already set, so the close at the next call
            // still releases it.
            Database db = openHelper.getWritableDb();
            daoSession = new CacheDaoSession(db).newSession();
            // Recorded only once the session exists, so a failed open leaves daoSession null and
            // the next call tries again.
            openUserId = userId;
        }
        return daoSession;
    }

    /** Closes the open database, if any; the next getDaoSession opens it again. */
    public synchronized void close() {
        if (daoSession != null) {
            // Clears the session's cached entities before the connection goes, so no cached
            // objects carry into a later session.
            daoSession.clear();
            daoSession = null;
        }
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
        // Reset even when nothing was open, so the next getDaoSession always reopens.
        openUserId = null;
    }

    public List<MUserInfoDB> getAllUsers() {
        // Each helper goes through getDaoSession, so it throws while signed out and always uses
        // the current account's file.
        return getDaoSession().getMUserInfoDBDao().loadAll();
    }

    public MUserInfoDB getUserById(String userId) {
        // A null id returns null without touching the database.
        return userId == null ? null : getDaoSession().getMUserInfoDBDao().load(userId);
    }

    public void insertUser(MUserInfoDB user) {
        // Replaces any row with the same key, so it also serves as an update.
        getDaoSession().getMUserInfoDBDao().insertOrReplace(user);
    }

    public void insertUsers(List<MUserInfoDB> users) {
        // One transaction for the whole list.
        getDaoSession().getMUserInfoDBDao().insertOrReplaceInTx(users);
    }

    public static ConversationStore getConversationDao() {
        // A new wrapper on each call around the current session's DAO; a store kept past an
        // account switch or close keeps pointing at the DAO it was built with.
        return new ConversationStore(getInstance().getDaoSession().getBCConversationDBDao());
    }

    public static ParticipantStore getParticipantDao() {
        return new ParticipantStore(getInstance().getDaoSession().getParticipantChannelDBDao());
    }

    public static MessageStore getMessageDao() {
        return new MessageStore(getInstance().getDaoSession().getMyMessageDBDao());
    }

    /** Conversation rows, keyed by channel id. */
    public static class ConversationStore {

        private final BCConversationDBDao dao;

        ConversationStore(BCConversationDBDao dao) {
            this.dao = dao;
        }

        public List<BCConversationDB> loadAll() {
            return dao.loadAll();
        }

        public BCConversationDB findByChannelId(String channelId) {
            // A null channel id returns null without a query.
            return channelId == null ? null : dao.load(channelId);
        }

        public void deleteByChannelId(String channelId) {
            if (channelId != null) {
                dao.deleteByKey(channelId);
            }
        }

        public void deleteList(List<BCConversationDB> list) {
            dao.deleteInTx(list);
        }

        public void update(BCConversationDB conversation) {
            // Matches by primary key and inserts nothing, so a conversation not yet stored stays
            // absent.
            dao.update(conversation);
        }

        /** Inserts the rows, replacing those with the same channel id. */
        public void replaceList(List<BCConversationDB> list) {
            dao.insertOrReplaceInTx(list);
        }
    }

    /** Channel member rows, keyed by local id. */
    public static class ParticipantStore {

        private final ParticipantChannelDBDao dao;

        ParticipantStore(ParticipantChannelDBDao dao) {
            this.dao = dao;
        }

        public List<ParticipantChannelDB> loadAll() {
            return dao.loadAll();
        }

        public List<ParticipantChannelDB> findByChannelId(String channelId) {
            // Every member row of the channel, or an empty list when there are none.
            return dao.queryBuilder()
                    .where(ParticipantChannelDBDao.Properties.ChannelId.eq(channelId))
                    .list();
        }

        /** The member row of one user in one channel, or null. */
        public ParticipantChannelDB findByChannelAndUser(String channelId, String userId) {
            // With limit 1, if several rows match, only the first one the query returns is used.
            List<ParticipantChannelDB> list = dao.queryBuilder()
                    .where(ParticipantChannelDBDao.Properties.ChannelId.eq(channelId),
                            ParticipantChannelDBDao.Properties.UserId.eq(userId))
                    .limit(1)
                    .list();
            return list.isEmpty() ? null : list.get(0);
        }

        public void deleteByChannelId(String channelId) {
            // The bulk delete runs as SQL outside the identity scope, so detachAll afterwards
            // drops cached entities that loads would otherwise still return for the deleted rows.
            dao.queryBuilder()
                    .where(ParticipantChannelDBDao.Properties.ChannelId.eq(channelId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            dao.detachAll();
        }

        /** Deletes the rows with these local ids. */
        public void deleteList(List<String> localIds) {
            // All deletes share one transaction.
            dao.deleteByKeyInTx(localIds);
        }

        /** Inserts the rows, replacing those with the same local id. */
        public void replaceList(List<ParticipantChannelDB> list) {
            dao.insertOrReplaceInTx(list);
        }

        public void clearAll() {
            // Empties the member table for every channel, not just one.
            dao.deleteAll();
        }
    }

    /** Message rows, keyed by local id. */
    public static class MessageStore {

        private final MyMessageDBDao dao;

        MessageStore(MyMessageDBDao dao) {
            this.dao = dao;
        }

        /** The message with this local id, or null. */
        public MyMessageDB findById(String localId) {
            return localId == null ? null : dao.load(localId);
        }

        /** The message with this server message id, or null. */
        public MyMessageDB findByMessageId(String messageId) {
            long id;
            // Server ids are stored as numbers; a null or non-numeric id throws
            // NumberFormatException, which is caught to return null.
            try {
                id = Long.parseLong(messageId);
            } catch (NumberFormatException e) {
                return null;
            }
            // With limit 1, the first match is taken when several rows share the id.
            List<MyMessageDB> list = dao.queryBuilder()
                    .where(MyMessageDBDao.Properties.Id.eq(id))
                    .limit(1)
                    .list();
            return list.isEmpty() ? null : list.get(0);
        }

        /** Deletes the channel's messages created at or before the given time. */
        public void deleteMessagesBefore(String channelId, long createdAt) {
            dao.queryBuilder()
                    .where(MyMessageDBDao.Properties.ChannelId.eq(channelId),
                            MyMessageDBDao.Properties.CreatedAt.le(createdAt))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            // Same reason as in ParticipantStore: the bulk delete skips the identity scope, so
            // cached messages are detached to keep none outliving its row.
            dao.detachAll();
        }
    }
}
