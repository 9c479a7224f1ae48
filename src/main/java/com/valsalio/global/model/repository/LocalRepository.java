/*
 * Keeps the signed-in account's local chat data in a greenDAO database and answers the app's reads
 * and writes against it: messages, conversations, channels, participants, contacts, users, emoji
 * packs, collections, robots, the blacklist and a url cache. A lazily built singleton holds the
 * DaoSession handed out by DatabaseManager, and reset closes that database and drops the instance
 * so the next getInstance builds a new one. Most methods build greenDAO queries, some run raw SQL
 * on the DAO's Database handle, and several delegate writes to ConversationRepository,
 * ParticipantRepository, ChannelRepository, UserRepository and ContactRepository. Incoming
 * messages pass through saveMessageList, saveOneMessage or saveMessageDb, which derive
 * self-destruct deadlines, keep flags from stored copies and MessageReadState, then upsert the
 * rows. The emit and observe methods wrap single queries as cold RxJava sources that emit one
 * database result and complete.
 */
package com.valsalio.global.model.repository;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.reflect.TypeToken;
import com.valsalio.code.response.ResultSource;
import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AccountManager;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.combinebitmap.helper.HashUtil;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.CollectItemBean;
import com.valsalio.global.model.bean.CollectionDetailBean;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.global.model.bean.contact.ParticipantChannel;
import com.valsalio.global.model.bean.emoji.EmojiPackageBean;
import com.valsalio.global.model.bean.emoji.ShopEmoji;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.model.bean.im.ChannelBeanLocalExtra;
import com.valsalio.global.model.bean.im.ChatType;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.OnlineBean;
import com.valsalio.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.dbmodel.channel.ChannelBeanLocalExtraDB;
import com.valsalio.global.model.dbmodel.channel.LocalExtendChannelDB;
import com.valsalio.global.model.dbmodel.channel.SocketDeleteConversationDB;
import com.valsalio.global.model.dbmodel.collect.CollectItemDB;
import com.valsalio.global.model.dbmodel.collect.CollectionDetailBeanDB;
import com.valsalio.global.model.dbmodel.emoji.EmojiPackageBeanDB;
import com.valsalio.global.model.dbmodel.emoji.ShopEmojiDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.dbmodel.message.SynMsgConversationDB;
import com.valsalio.global.model.dbmodel.online.OnlineBeanDB;
import com.valsalio.global.model.dbmodel.robot.RobotBeanDB;
import com.valsalio.global.model.dbmodel.shortchain.UrlExtentDB;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.gen.BCConversationDBDao;
import com.valsalio.global.model.gen.ChannelBeanDBDao;
import com.valsalio.global.model.gen.CollectItemDBDao;
import com.valsalio.global.model.gen.CollectionDetailBeanDBDao;
import com.valsalio.global.model.gen.ContactDBBeanDao;
import com.valsalio.global.model.gen.EmojiPackageBeanDBDao;
import com.valsalio.global.model.gen.MUserInfoDBDao;
import com.valsalio.global.model.gen.MyMessageDBDao;
import com.valsalio.global.model.gen.ParticipantChannelDBDao;
import com.valsalio.global.model.gen.RobotBeanDBDao;
import com.valsalio.global.model.gen.ShopEmojiDBDao;
import com.valsalio.global.utils.ModelConverter;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.imui.messages.MessageReadState;

import analytics.Analytics;

import org.greenrobot.greendao.Property;

import app.db.DaoSession;

import database.DatabaseManager;

import app.event.ConversationItem;

import app.chat.GroupMemberUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.debug.Logger;

import org.greenrobot.greendao.database.Database;

import provider.RepositoryProvider;

import result.Result;

import schedulers.CallableOnSubscribe;
import schedulers.RxSchedulers;

/**
 * Some methods are synchronized on the instance, such as saveOneMessage, saveMessageDbs,
 * markMessagesReceived, markChannelMessagesRead and the isMessage lookups, so those serialize
 * against each other; methods without the modifier, such as markMessagesRead or saveMessageList,
 * can run alongside them.
 */
public class LocalRepository {

    public static final String TAG = "LocalRepository";

    /**
     * Shared instance, published by the volatile write inside getInstance's double-checked lock;
     * it is null before the first call made while a user is signed in, and null again after reset.
     */
    public static volatile LocalRepository INSTANCE;

    /**
     * Session every DAO call in this class goes through; it is fixed when the instance is built,
     * so code holding a reference from before reset keeps pointing at the old session.
     */
    public DaoSession daoSession;

    /**
     * Takes the session once at construction; getInstance is the normal way in, since it only
     * builds an instance while UserSessionManager reports a user id.
     */
    public LocalRepository(Context context) {
        daoSession = DatabaseManager.getInstance(context).getDaoSession();
    }

    /**
     * Closes the database through DatabaseManager, then clears the shared instance. Both steps run
     * under the class lock that getInstance's inner block also takes, so a concurrent first-time
     * creation cannot publish an instance in the middle of the reset.
     */
    public static synchronized void reset() {
        DatabaseManager.getInstance(AppContext.get()).close();
        INSTANCE = null;
    }

    /**
     * Double-checked lazy creation: while the current user id is blank nothing is built or cached
     * and null is returned, so callers must handle null before sign-in and right after reset. Once
     * built, the same instance is returned until reset.
     */
    public static LocalRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (LocalRepository.class) {
                if (INSTANCE == null) {
                    if (StringUtils.isNotBlank(UserSessionManager.getCurrentUserId())) {
                        INSTANCE = new LocalRepository(AppContext.get());
                    }
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Cold source: each subscription deletes the given keys through emitDeleteMessages on the
     * subscriber's thread, since no scheduler is applied. The strings are primary keys of the
     * message table, the same keys getMessageByLocalId loads by.
     */
    public Observable<Result<Boolean>> deleteMessagesObservable(final List<String> messageId) {
        return Observable.create(e -> emitDeleteMessages(messageId, e));
    }

    /**
     * Finds the current user's conversation of type 1 with the given target user. The three
     * conditions are joined with AND; with no ordering set, the first row the database returns is
     * used when several match, and null means none.
     */
    public BCConversationDB getConversationByTargetUser(String targetUserId) {
        QueryBuilder<BCConversationDB> builder = daoSession.getBCConversationDBDao().queryBuilder();
        WhereCondition where1 = BCConversationDBDao.Properties.TargetUserId.eq(targetUserId);
        WhereCondition where2 = BCConversationDBDao.Properties.Type.eq(1);
        WhereCondition where3 = BCConversationDBDao.Properties.UserId.eq(UserSessionManager.getCurrentUserId());
        List<BCConversationDB> list = builder.where(builder.and(where1, where3, where2)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Emits the archived conversation list once, tagged as coming from the database, then
     * completes. If the query throws, onError is sent instead; the onComplete that follows is
     * ignored by RxJava's create emitter once an error has ended the stream, so a subscriber sees
     * one terminal event.
     */
    public final void emitArchivedConversations(ObservableEmitter<Result<List<BCConversation>>> emitter) throws Exception {
        try {
            emitter.onNext(Result.success(getArchivedConversations(), ResultSource.DATABASE));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Flags the current user's own messages in a channel as received for every row whose Id is at
     * or below messageId and not yet flagged; for example messageId 120 covers ids 100, 115 and
     * 120 but not 121. Synchronized so two receipts do not interleave their transactions.
     */
    public synchronized int markMessagesReceived(String channelId, String messageId) {
        if (messageId == null) return 0; // nothing read/received yet (a null bind would leave the transaction open)
        String sql = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.MsgReceived.columnName + " = 1  where " + MyMessageDBDao.Properties.Id
                .columnName + " <= ? and " + MyMessageDBDao.Properties.ChannelId.columnName + " = ? and " + MyMessageDBDao.Properties.UserId.columnName + " = ? and " + MyMessageDBDao.Properties.MsgReceived.columnName + " = 0;";
        String[] bindArgs = new String[]{messageId, channelId, UserSessionManager.getCurrentUserId()};
        // The update is issued through rawQuery inside an explicit transaction; stepping the
        // cursor runs it, and both branches below commit and end the transaction before returning.
        Database db = daoSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().getDatabase().rawQuery(sql, bindArgs);
        // A row from the statement supplies the returned count from its first column; without a
        // row the method falls through and returns 0.
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            return count;
        } else {
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            // Clears greenDAO's cached message entities, because the raw SQL changed rows behind
            // the DAO and entities held in its identity scope would otherwise keep the old flag
            // values on the next load.
            daoSession.getMyMessageDBDao().detachAll();
        }
        return 0;
    }

    /**
     * Deletes by primary key, the local id that getMessageByLocalId loads by; a key with no row
     * deletes nothing.
     */
    public void deleteMessageByKey(String key) {
        daoSession.getMyMessageDBDao().deleteByKey(key);
    }

    /** Deletes the stored messages with these local ids. */
    public void deleteMessagesByLocalIds(List<String> localIds) {
        // All keys are removed inside one transaction through the DAO's batch delete, rather than
        // one statement per key.
        daoSession.getMyMessageDBDao().deleteByKeyInTx(localIds);
    }

    /**
     * Writes every column of the entity over the row with the same key; the entity must already
     * carry that key, as update does not insert.
     */
    public void updateMessage(MyMessageDB messageDB) {
        daoSession.getMyMessageDBDao().update(messageDB);
    }

    /**
     * Reads the largest UpdatedAtLong across the whole conversation table, whatever user id the
     * rows carry. On an empty table MAX still yields one row holding NULL, which the cursor reads
     * as 0, so 0 means nothing is stored.
     */
    public long getMaxConversationUpdateTime() {
        String sql = "select max(" + BCConversationDBDao.Properties.UpdatedAtLong.columnName + ") from BCCONVERSATION_DB;";
        Cursor cursor = this.daoSession.getBCConversationDBDao().getDatabase().rawQuery(sql, new String[]{});
        long createdAt = 0L;
        while (cursor.moveToNext()) {
            createdAt = cursor.getLong(0);
        }
        cursor.close();
        return createdAt;
    }

    /**
     * Same one-shot emit pattern as emitArchivedConversations, feeding the title fragment to
     * findGroupConversationDbs and emitting the raw entity list.
     */
    public final void emitConversationsByTitle(String title, ObservableEmitter<Result<List<BCConversationDB>>> emitter) throws Exception {
        try {
            emitter.onNext(Result.success(findGroupConversationDbs(title), ResultSource.DATABASE));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Rewrites every message row whose status is 999 to status -1, across all channels and
     * accounts in the table; the new status is bound as the text -1 and stored through column
     * affinity.
     */
    public void resetFailedMessageStatus() {
        String sql = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.Status.columnName + " = ? where " +
                "" + MyMessageDBDao.Properties.Status.columnName + " = 999;";
        String[] bindArgs = new String[]{"-1"};
        Database db = daoSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        // Same rawQuery-in-transaction pattern as markMessagesReceived; the cursor step executes
        // the update and the count it may carry is not returned.
        Cursor cursor = this.daoSession.getMyMessageDBDao().getDatabase().rawQuery(sql, bindArgs);
        if (cursor.moveToNext()) {
            cursor.getInt(0);
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        } else {
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            // Drops cached message entities so objects loaded later reflect the rewritten status
            // rather than the cached one.
            daoSession.getMyMessageDBDao().detachAll();
        }
    }

    /**
     * Deletes by the server Id column rather than the primary key, so every row carrying that Id
     * goes, whatever its channel or owner. This bulk delete leaves already loaded entities
     * attached to the DAO's identity scope, so an entity fetched earlier can still be returned
     * from cache.
     */
    public void deleteMessageById(String messageId) {
        WhereCondition where1 = MyMessageDBDao.Properties.Id.eq(messageId);
        daoSession.getMyMessageDBDao().queryBuilder().where(where1).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Lists a channel's participants with status 10 and DisableSendMsg set to 1. Owners sort
     * first, then by DisableSendMsgTimeLong descending, with Id descending as the final
     * tie-breaker.
     */
    public List<ParticipantChannelDB> getMutedParticipants(String channelId) {
        QueryBuilder<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().queryBuilder();
        WhereCondition where1 = ParticipantChannelDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where2 = ParticipantChannelDBDao.Properties.Status.eq(10);
        WhereCondition where3 = ParticipantChannelDBDao.Properties.DisableSendMsg.eq(1);
        List<ParticipantChannelDB> list = builder.where(builder.and(where1, where2, where3)).orderDesc(ParticipantChannelDBDao.Properties.Owner)
                .orderDesc(ParticipantChannelDBDao.Properties.DisableSendMsgTimeLong, ParticipantChannelDBDao.Properties.Id).list();
        return list;
    }

    /**
     * Converts each contact from getVisibleContacts to a ContentBean before emitting; a failure
     * during the query or any conversion discards the whole list and becomes onError.
     */
    public final void emitContacts(ObservableEmitter<Result<List<ContentBean>>> emitter) throws Exception {
        try {
            List<ContactDBBean> contactDBBeanList = getVisibleContacts();
            List<ContentBean> contactBeanList = new ArrayList<>();
            for (ContactDBBean contactDBBean : contactDBBeanList) {
                contactBeanList.add(ModelConverter.toContentBeanFromDB(contactDBBean));
            }

            emitter.onNext(Result.success(contactBeanList, ResultSource.DATABASE));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }


    /**
     * Marks unread messages sent by other users as read, up to and including messageId in the
     * channel; the current user's own messages are skipped, unlike markChannelMessagesRead, which
     * marks every sender's rows. Unlike markMessagesReceived this method is not synchronized.
     */
    public int markMessagesRead(String channelId, String messageId) {
        if (messageId == null) return 0; // nothing read/received yet (a null bind would leave the transaction open)
        String sql = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.Read.columnName + " = 1  where " + MyMessageDBDao.Properties.Id
                .columnName + " <= ? and " + MyMessageDBDao.Properties.ChannelId.columnName + " = ? and " + MyMessageDBDao.Properties.UserId.columnName + " != ? and " + MyMessageDBDao.Properties.Read.columnName + " = 0;";
        String[] bindArgs = new String[]{messageId, channelId, UserSessionManager.getCurrentUserId()};
        Database db = daoSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        // The update runs via rawQuery inside a transaction; the returned value comes from the
        // first cursor column if a row appears, otherwise 0 after the message cache is cleared.
        Cursor cursor = this.daoSession.getMyMessageDBDao().getDatabase().rawQuery(sql, bindArgs);
        if (cursor.moveToNext()) {
            int res = cursor.getInt(0);
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            return res;
        } else {
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            daoSession.getMyMessageDBDao().detachAll();
        }
        return 0;
    }

    /**
     * Deletes only rows matching both the server Id and the channel, so a row with the same Id in
     * another channel survives; cached entities are not detached.
     */
    public void deleteMessageInChannel(String channelId, String messageId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.Id.eq(messageId);
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        builder.where(builder.and(where1, where2)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns every stored emoji belonging to one sticker pack, in the order the table yields
     * them.
     */
    public List<ShopEmojiDB> getShopEmojisBySticker(String stickerID) {
        return daoSession.getShopEmojiDBDao().queryBuilder().where(ShopEmojiDBDao.Properties.StickerId.eq(stickerID)).list();
    }

    /**
     * Loads the current account's video and image messages in a channel whose status is 10, 1 or
     * 999, newest first, converted to MyMessage. No destruct filter is applied here, so media
     * whose deadline has passed still appear until deleted.
     */
    public final void emitChannelMessages(String channelId, ObservableEmitter<Result<ArrayList<MyMessage>>> emitter) throws Exception {
        try {
            QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
            // MUserId is matched against the signed-in user to scope rows to the account that
            // stored them; other queries compare UserId with the same id to tell the account's own
            // messages from others'.
            WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
            WhereCondition where3 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
            WhereCondition where5 = builder.or(MyMessageDBDao.Properties.Type.eq(ChatType.VIDEO_CHAT.getValue()), MyMessageDBDao.Properties.Type.eq(ChatType.IMAGE_CHAT.getValue()));
            WhereCondition where6 = builder.or(MyMessageDBDao.Properties.Status.eq(10), MyMessageDBDao.Properties.Status.eq(1), MyMessageDBDao.Properties.Status.eq(999));
            List<MyMessageDB> messageDBList = builder.where(builder.and(where1, where3, where5, where6)).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
            ArrayList<MyMessage> messageList = new ArrayList<>();
            for (MyMessageDB messageDB : messageDBList) {
                messageList.add(ModelConverter.toMyMessage(messageDB));
            }
            emitter.onNext(Result.success(messageList, ResultSource.DATABASE));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Fills a blank owner id with the signed-in user before writing, so the row stays visible to
     * queries that filter conversations by UserId.
     */
    public void saveConversation(BCConversationDB conversationDB) {
        if (StringUtils.isBlank(conversationDB.getUserId())) {
            conversationDB.setUserId(UserSessionManager.getCurrentUserId());
        }
        // Uses update rather than insert, so the change lands only on an existing row with this
        // entity's key; saveConversationLocal is the path that hands rows to
        // ConversationRepository for replacement.
        daoSession.getBCConversationDBDao().update(conversationDB);
    }

    public void deleteOnlineByKey(String key) {
        daoSession.getOnlineBeanDBDao().deleteByKey(key);
    }

    /**
     * Loads one emoji package by its primary key, or null when it is not stored.
     */
    public EmojiPackageBeanDB getEmojiPackage(String packageID) {
        return daoSession.getEmojiPackageBeanDBDao().load(packageID);
    }

    /**
     * Searches the current account's general chat messages in every channel, newest first,
     * matching the keyword in either AddedMessage or Message. The keyword is wrapped in % without
     * escaping, so % or _ inside it act as wildcards, and an empty keyword matches every row whose
     * text column is not null.
     */
    public List<MyMessageDB> searchMessages(String keyword) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where3 = MyMessageDBDao.Properties.Type.eq(ChatType.GENERAL_CHAT.value);
        WhereCondition where4 = MyMessageDBDao.Properties.Destruct.eq(0);
        // Self-destruct visibility rule used by many queries here: a row shows if it is not a
        // destruct message, or if its MsgReadTime deadline is still after now. With now at
        // 1,000,000 ms, a destruct row with deadline 1,000,500 shows and one with 999,000 is
        // hidden.
        WhereCondition where6 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        WhereCondition where7 = builder.or(MyMessageDBDao.Properties.AddedMessage.like("%" + keyword + "%"), MyMessageDBDao.Properties.Message.like("%" + keyword + "%"));

        return builder.where(builder.and(where1, where3, builder.or(where4, where6), where7)).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Deletes robot rows by their Id column through a bulk delete that leaves cached entities
     * attached.
     */
    public void deleteRobot(String id) {
        WhereCondition where1 = RobotBeanDBDao.Properties.Id.eq(id);
        daoSession.getRobotBeanDBDao().queryBuilder().where(where1).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Highest CreatedAtLong among stored emoji packages, or 0 when none, with the same
     * MAX-and-NULL handling as getMaxConversationUpdateTime.
     */
    public long getMaxEmojiPackageCreatedAt() {
        this.daoSession.getEmojiPackageBeanDBDao().queryBuilder();
        String sql = "select max(" + EmojiPackageBeanDBDao.Properties.CreatedAtLong.columnName + ") from EMOJI_PACKAGE_BEAN_DB;";
        Cursor cursor = this.daoSession.getEmojiPackageBeanDBDao().getDatabase().rawQuery(sql, new String[]{});
        long createdAt = 0L;
        while (cursor.moveToNext()) {
            createdAt = cursor.getLong(0);
        }
        cursor.close();
        return createdAt;
    }

    /**
     * Same search as searchMessages, narrowed to one channel: general chat type, keyword in either
     * text column, destruct rows only while their deadline is in the future, newest first.
     */
    public List<MyMessageDB> searchChannelMessages(String targetChannelId, String keyword) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(targetChannelId);
        WhereCondition where3 = MyMessageDBDao.Properties.Type.eq(ChatType.GENERAL_CHAT.value);
        WhereCondition where4 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where6 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        WhereCondition where7 = builder.or(MyMessageDBDao.Properties.AddedMessage.like("%" + keyword + "%"), MyMessageDBDao.Properties.Message.like("%" + keyword + "%"));
        return builder.where(builder.and(where1, where2, where3, builder.or(where4, where6), where7)).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    public void deleteRobotByKey(String key) {
        daoSession.getRobotBeanDBDao().deleteByKey(key);
    }

    /**
     * Highest UpdatedAtLong among stored emoji packages, read the same way as the created-at
     * maximum; 0 means the table is empty.
     */
    public long getMaxEmojiPackageUpdateTime() {
        this.daoSession.getEmojiPackageBeanDBDao().queryBuilder();
        String sql = "select max(" + EmojiPackageBeanDBDao.Properties.UpdatedAtLong.columnName + ") from EMOJI_PACKAGE_BEAN_DB;";
        Cursor cursor = this.daoSession.getEmojiPackageBeanDBDao().getDatabase().rawQuery(sql, new String[]{});
        long createdAt = 0L;
        while (cursor.moveToNext()) {
            createdAt = cursor.getLong(0);
        }
        cursor.close();
        return createdAt;
    }

    // Looks up the named column in the entity's generated "Properties" class and orders by it.
    public final <T> void orderByProperty(QueryBuilder queryBuilder, Class<T> clazz, String propertyName) {
        // Generated greenDAO entities expose their columns as static Property fields on a nested
        // public class named Properties; getClasses only returns public member classes, so a
        // non-public one is not found.
        Class<?> propertiesClass = null;
        for (final Class<?> currentClass : clazz.getClasses()) {
            if (currentClass.getSimpleName().equals("Properties")) {
                propertiesClass = currentClass;
                break;
            }
        }
        // Without a Properties class the builder is left unchanged: no ordering is added and
        // nothing is logged.
        if (propertiesClass == null) {
            return;
        }
        final Field propertyField;
        try {
            // The Property field is static, so the argument to get is ignored. The property found
            // is applied in descending order; an unknown name is logged and the query stays
            // without this ordering.
            propertyField = propertiesClass.getField(propertyName);
            queryBuilder.orderDesc((Property) propertyField.get(propertiesClass));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Logger.error(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.error(e);
        }
    }

    /**
     * Removes one socket-delete record by its primary key.
     */
    public void deleteSocketDeleteByKey(String key) {
        daoSession.getSocketDeleteConversationDBDao().deleteByKey(key);
    }

    /**
     * Returns the oldest unread message from another user in the channel, using the filters of
     * getMessagesForChannel: status 10, style not 4, one of the types from
     * buildMessageTypeCondition, and still visible under the destruct rule. Up to 15 rows are
     * fetched oldest first and only the first is used; null means nothing unread.
     */
    public MyMessageDB getFirstUnreadMessage(String channelId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.Read.eq(0);
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where3 = MyMessageDBDao.Properties.UserId.notEq(UserSessionManager.getCurrentUserId());
        WhereCondition where4 = MyMessageDBDao.Properties.Status.eq(10);

        WhereCondition where5 = MyMessageDBDao.Properties.Style.notEq(4);
        WhereCondition where6 = buildMessageTypeCondition(builder);
        WhereCondition where7 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where8 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));

        List<MyMessageDB> list = builder.where(builder.and(where1, where2, where3, where4, where5, where6, builder.or(where7, where8))).orderAsc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(15).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Finds, on the background scheduler, channels whose membership matches the given users plus
     * the signed-in account, using getConversationsWithMembers. The ids are copied first, so the
     * caller's list is never changed. The account id is taken from AccountManager here, not from
     * UserSessionManager.
     */
    public Observable<List<BCConversation>> getConversationsWithUsers(final List<String> userIds) {
        return this.runOnIoThread(new CallableOnSubscribe<List<BCConversation>>() {
            @Override
            public List<BCConversation> call() {
                List<String> ids = new ArrayList<>(userIds);
                // If userIds already holds this account the id ends up twice;
                // getConversationsWithMembers expects distinct ids.
                ids.add(AccountManager.getInstance().getUserId());
                // Goes through getInstance when the background work runs rather than through this
                // instance, so it uses whichever instance is current at that moment.
                return LocalRepository.getInstance().getConversationsWithMembers(ids);
            }
        });
    }

    /**
     * Removes one stored sync-message conversation by primary key.
     */
    public void deleteSynMsgByKey(String key) {
        daoSession.getSynMsgConversationDBDao().deleteByKey(key);
    }

    /**
     * Searches channels of type 2 with status 10 by name or pinyin name, newest CreatedAtLong
     * first. The keyword is not escaped, so % and _ in it act as LIKE wildcards.
     */
    public List<ChannelBeanDB> searchChannels(String keyword) {
        QueryBuilder<ChannelBeanDB> builder = daoSession.getChannelBeanDBDao().queryBuilder();
        WhereCondition where1 = ChannelBeanDBDao.Properties.Type.eq(2);
        WhereCondition where2 = ChannelBeanDBDao.Properties.Status.eq(10);
        WhereCondition where3 = ChannelBeanDBDao.Properties.Name.like("%" + keyword + "%");
        WhereCondition where4 = ChannelBeanDBDao.Properties.NamePinyin.like("%" + keyword + "%");
        return builder.where(builder.and(where1, where2, builder.or(where3, where4))).orderDesc(ChannelBeanDBDao.Properties.CreatedAtLong).list();
    }

    /**
     * Wraps a prepared query as a Single that runs list on the subscribing thread and emits the
     * rows. A null result is replaced by an empty list, so subscribers never receive null; an
     * exception from list reaches onError through Single.create.
     */
    public final <T> Single<List<T>> querySingle(QueryBuilder<T> query) {
        return Single.create(
                new SingleOnSubscribe<List<T>>() {
                    @Override
                    public void subscribe(SingleEmitter<List<T>> emitter) throws Exception {
                        List<T> result = query.list();
                        if (result == null) {
                            result = new ArrayList<>(1);
                        }
                        emitter.onSuccess(result);
                    }

                }
        );
    }

    /**
     * Returns the first active participant flagged as owner in the channel, status 10 and Owner 1,
     * or null when none is stored.
     */
    public ParticipantChannelDB getChannelOwner(String channelId) {
        QueryBuilder<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().queryBuilder();
        WhereCondition where1 = ParticipantChannelDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where2 = ParticipantChannelDBDao.Properties.Status.eq(10);
        WhereCondition where3 = ParticipantChannelDBDao.Properties.Owner.eq(1);
        List<ParticipantChannelDB> list = builder.where(builder.and(where1, where2, where3)).list();

        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    /**
     * Stores participants together with the user data embedded in them. For each participant
     * carrying a user, a stored user with the participant's id is refreshed in place, otherwise a
     * new user row is converted; participants without user data are still stored.
     */
    public void saveParticipantChannels(List<ParticipantChannel> participantChannels) {
        List<ParticipantChannelDB> list = new ArrayList<>();
        List<MUserInfoDB> userInfoList = new ArrayList<>();
        for (ParticipantChannel participantChannel : participantChannels) {
            MUserInfo user = participantChannel.getUser();
            if (user != null) {
                MUserInfoDBDao mUserInfoDBDao = daoSession.getMUserInfoDBDao();
                MUserInfoDB userDB = mUserInfoDBDao.load(participantChannel.getUserId());
                if (userDB == null) {
                    userInfoList.add(ModelConverter.toMUserInfoDB(participantChannel.getUser()));
                } else {
                    // Names, pinyin name and nickname are copied even when blank, so the incoming
                    // values always replace the stored ones.
                    userDB.setLastName(user.getLastName());
                    userDB.setFirstName(user.getFirstName());
                    userDB.setUserNamePinyin(user.getUserNamePinyin());
                    // The photo id is copied only when non-blank, so a participant payload without
                    // a photo keeps the stored picture.
                    if (StringUtils.isNotBlank(user.getPhotoFileId())) {
                        userDB.setPhotoFileId(user.getPhotoFileId());
                    }
                    userDB.setNickname(user.getNickname());
                    userInfoList.add(userDB);
                }
            }
            list.add(ModelConverter.toParticipantChannelDB(participantChannel));
        }
        // Users are saved in one batch through UserRepository, then all participants through
        // ParticipantRepository, which owns the participant writes.
        saveUsers(userInfoList);
        ParticipantRepository.getInstance().saveParticipants(list);
    }

    // 会话聊天记录
    public List<MyMessageDB> getMessagesByCreatedAt(String channelId, long createdAt) {
        // Returns every visible message in the channel created at or after createdAt, newest
        // first, with no limit; the bound is inclusive, so a message at exactly createdAt is
        // included.
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where3 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where4 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where6 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        WhereCondition where2 = MyMessageDBDao.Properties.CreatedAt.ge(createdAt);
        return builder.where(builder.and(where1, where3, where2, builder.or(where4, where6))).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Looks up a robot by its Id column and returns the first match, or null.
     */
    public RobotBeanDB getRobot(String robotId) {
        List<RobotBeanDB> list = daoSession.getRobotBeanDBDao().queryBuilder().where(RobotBeanDBDao.Properties.Id.eq(robotId)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Fills a blank owner id with the signed-in user, then hands the row to ConversationRepository
     * as a one-element replacement batch.
     */
    public void saveConversationLocal(BCConversationDB conversationDB) {
        if (StringUtils.isBlank(conversationDB.getUserId())) {
            conversationDB.setUserId(UserSessionManager.getCurrentUserId());
        }
        ConversationRepository.getInstance().replaceConversations(Collections.singletonList(conversationDB));
    }

    /**
     * Returns at most one row: the newest visible message in the channel created strictly before
     * createdAt with status 10, 0, 1 or 2. An empty list means no such message.
     */
    public List<MyMessageDB> getLastMessageBefore(String channelId, long createdAt) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where3 = MyMessageDBDao.Properties.CreatedAt.lt(createdAt);
        WhereCondition where4 = MyMessageDBDao.Properties.Status.eq(10);
        WhereCondition where5 = MyMessageDBDao.Properties.Status.eq(0);
        WhereCondition where6 = MyMessageDBDao.Properties.Status.eq(1);
        WhereCondition where7 = MyMessageDBDao.Properties.Status.eq(2);
        WhereCondition where8 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where10 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        return builder.where(builder.and(where1, where2, where3, builder.or(where4, where5, where6, where7), builder.or(where8, where10))).orderDesc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(1).list();
    }

    /**
     * Lists the robots attached to a channel, oldest CreatedAtLong first.
     */
    public List<RobotBeanDB> getRobotsByChannel(String channelId) {
        return daoSession.getRobotBeanDBDao().queryBuilder().where(RobotBeanDBDao.Properties.ChannelId.eq(channelId)).orderAsc(RobotBeanDBDao.Properties.CreatedAtLong).list();
    }

    /**
     * Posts the conversation event first, then stores the converted conversation through
     * saveConversationLocal, passing false to the converter's sync flag.
     */
    public void postConversationEvent(BCConversation bcConversation) {
        ConversationItem itemEvent = new ConversationItem(bcConversation);
        EventBus.getInstance().post(itemEvent);
        saveConversationLocal(ModelConverter.toBCConversationDBWithSync(bcConversation, false));
    }

    /**
     * Returns messages in the channel marked as mentioning the current account, oldest first.
     * startTime is bound as text and compared inclusively with CreatedAt, so it should hold the
     * same numeric value the column stores.
     */
    public List<MyMessageDB> getAitMessages(String channelId, String startTime) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where3 = MyMessageDBDao.Properties.CreatedAt.ge(startTime);
        WhereCondition where5 = MyMessageDBDao.Properties.IsAitMe.eq(true);
        return builder.where(builder.and(where1, where2, where3, where5)).orderAsc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Returns up to four participants of the channel with status 10 or 18: owners first, then by
     * LastSeen ascending and Id ascending.
     */
    public List<ParticipantChannelDB> getChannelParticipantsLimited(String channelId) {
        QueryBuilder<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().queryBuilder();
        WhereCondition where1 = ParticipantChannelDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where2 = ParticipantChannelDBDao.Properties.Status.eq(10);
        WhereCondition where3 = ParticipantChannelDBDao.Properties.Status.eq(18);
        return builder.where(builder.and(where1, builder.or(where2, where3))).orderDesc(ParticipantChannelDBDao.Properties.Owner)
                .orderAsc(ParticipantChannelDBDao.Properties.LastSeen, ParticipantChannelDBDao.Properties.Id).offset(0).limit(4).list();
    }

    /**
     * Stores the conversation first, then posts an event built without a conversation object;
     * listeners get only the channel id set on it.
     */
    public void saveConversationAndNotify(BCConversation bcConversation) {
        saveConversationLocal(ModelConverter.toBCConversationDB(bcConversation));
        ConversationItem itemEvent = new ConversationItem(
                null);
        itemEvent.channelId = bcConversation.getChannelId();
        EventBus.getInstance().post(itemEvent);
    }

    /**
     * Loads every stored emoji package, in table order.
     */
    public List<EmojiPackageBeanDB> getAllEmojiPackages() {
        return daoSession.getEmojiPackageBeanDBDao().loadAll();
    }

    /**
     * Reads the participant through ParticipantRepository and converts it to the database entity;
     * null when the repository has none.
     */
    public ParticipantChannelDB getParticipantChannel(String channelId, String userId) {
        ParticipantChannel participantChannel = ParticipantRepository.getInstance().getParticipant(channelId, userId);
        if (participantChannel != null) {
            return ModelConverter.toParticipantChannelDB(participantChannel);
        }
        return null;
    }

    /**
     * Hands the whole batch to ConversationRepository for replacement; unlike
     * saveConversationLocal, blank owner ids are not filled in first.
     */
    public void saveConversations(List<BCConversationDB> list) {
        ConversationRepository.getInstance().replaceConversations(list);
    }

    /**
     * Returns every active participant row, status 10, for one user across all channels.
     */
    public List<ParticipantChannelDB> getParticipantsByUser(String userId) {
        QueryBuilder<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().queryBuilder();
        WhereCondition where1 = ParticipantChannelDBDao.Properties.Status.eq(10);
        WhereCondition where2 = ParticipantChannelDBDao.Properties.UserId.eq(userId);
        return builder.where(builder.and(where1, where2)).list();
    }

    /**
     * Same filter and ordering as getChannelParticipantsLimited, without the four-row limit.
     */
    public List<ParticipantChannelDB> getChannelParticipants(String channelId) {
        QueryBuilder<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().queryBuilder();
        WhereCondition where1 = ParticipantChannelDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where2 = ParticipantChannelDBDao.Properties.Status.eq(10);
        WhereCondition where3 = ParticipantChannelDBDao.Properties.Status.eq(18);
        return builder.where(builder.and(where1, builder.or(where2, where3))).orderDesc(ParticipantChannelDBDao.Properties.Owner)
                .orderAsc(ParticipantChannelDBDao.Properties.LastSeen, ParticipantChannelDBDao.Properties.Id).list();
    }

    /**
     * Upserts the blacklist entries in one transaction; entries not in the list are kept, as
     * nothing is deleted first.
     */
    public void saveBlackList(List<BlackListEntityDB> blackListEntityList) {
        daoSession.getBlackListEntityDBDao().insertOrReplaceInTx(blackListEntityList);
    }

    public List<MUserInfoDB> getAllUsers() {
        MUserInfoDBDao userInfoDBDao = daoSession.getMUserInfoDBDao();
        return userInfoDBDao.loadAll();
    }

    /**
     * Counts the channel's participants with status 10; the long count is cast to int.
     */
    public int countActiveParticipants(String channelId) {
        QueryBuilder<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().queryBuilder();
        WhereCondition where1 = ParticipantChannelDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where2 = ParticipantChannelDBDao.Properties.Status.eq(10);
        return (int) builder.where(builder.and(where1, where2)).count();
    }

    /**
     * Type 2 channels go through ChannelRepository, every other type is upserted directly into the
     * channel table; saveChannelsByType applies the same split to a batch.
     */
    public void saveChannel(ChannelBeanDB channelBeanDB) {
        if (channelBeanDB.getType() == 2) {
            ChannelRepository.getInstance().saveAll(Collections.singletonList(channelBeanDB));
        } else {
            daoSession.getChannelBeanDBDao().insertOrReplace(channelBeanDB);
        }
    }

    /**
     * For each channel, finds the largest Id among rows with a non-null Id and joins back to fetch
     * that row. Example: channel A with ids 5 and 9 and channel B with id 3 yields two entries,
     * (9, A) and (3, B). Rows are not filtered by account or destruct state.
     */
    public List<MyMessageDB> getLatestMessagePerChannel() {
        String latestMessage = "select t.* from  ( select CHANNEL_ID, max( ID ) AS ID from MY_MESSAGE_DB where "
                + MyMessageDBDao.Properties.Id.columnName + " is not null  GROUP BY " + MyMessageDBDao.Properties.ChannelId.columnName
                + " ) a  LEFT JOIN MY_MESSAGE_DB t ON t.CHANNEL_ID = a.CHANNEL_ID  AND t.ID = a.ID ";
        String[] bindArgs = new String[]{};
        Cursor cursor = this.daoSession.getMyMessageDBDao().getDatabase().rawQuery(latestMessage, bindArgs);
        List<MyMessageDB> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Only Id and ChannelId are copied into each returned entity; every other field keeps
            // its default value.
            MyMessageDB messageDB = new MyMessageDB();
            int id = cursor.getColumnIndex(MyMessageDBDao.Properties.Id.columnName);
            int channelId = cursor.getColumnIndex(MyMessageDBDao.Properties.ChannelId.columnName);
            messageDB.setId(cursor.getLong(id));
            messageDB.setChannelId(cursor.getString(channelId));
            list.add(messageDB);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns up to 500 of the newest visible video and image messages in the channel for the
     * current account.
     */
    public List<MyMessageDB> getMediaMessages(String channelId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where3 = builder.or(MyMessageDBDao.Properties.Type.eq(ChatType.VIDEO_CHAT.getValue()), MyMessageDBDao.Properties.Type.eq(ChatType.IMAGE_CHAT.getValue()));
        WhereCondition where4 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where6 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        return builder.where(builder.and(where2, where1, where3, builder.or(where4, where6))).orderDesc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(500).list();
    }

    /**
     * Converts the bean to its database entity and upserts it through saveChannelLocalExtraDB.
     */
    public void saveChannelLocalExtra(ChannelBeanLocalExtra channelBeanLocalExtra) {
        saveChannelLocalExtraDB(ChannelBeanLocalExtra.toChannelBeanLocalExtraDB(channelBeanLocalExtra));
    }

    /**
     * Lists stored channels of type 5, newest CreatedAtLong first.
     */
    public List<ChannelBeanDB> getChannelDbsOfType5() {
        QueryBuilder<ChannelBeanDB> builder = daoSession.getChannelBeanDBDao().queryBuilder();
        builder.where(ChannelBeanDBDao.Properties.Type.eq(5));
        builder.orderDesc(ChannelBeanDBDao.Properties.CreatedAtLong);
        return builder.list();
    }

    /**
     * Upserts the per-channel local extra row, keyed as getChannelLocalExtra loads it.
     */
    public void saveChannelLocalExtraDB(ChannelBeanLocalExtraDB channelBeanLocalExtraDB) {
        daoSession.getChannelBeanLocalExtraDBDao().insertOrReplace(channelBeanLocalExtraDB);
    }

    /**
     * Lists the current account's messages with status 999, in table order.
     */
    public List<MyMessageDB> getFailedMessages() {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = MyMessageDBDao.Properties.Status.eq(999);
        return builder.where(builder.and(where1, where2)).list();
    }

    /**
     * Returns the current account's join-confirm messages in a channel whose style is 29, 85 or
     * 90, newest first; no destruct filter is applied.
     */
    public List<MyMessageDB> getJoinConfirmMessages(String channelId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where3 = MyMessageDBDao.Properties.Type.eq(ChatType.JOIN_CONFIRM.getValue());
        WhereCondition where4 = builder.or(MyMessageDBDao.Properties.Style.eq(29),
                MyMessageDBDao.Properties.Style.eq(85),
                MyMessageDBDao.Properties.Style.eq(90));
        return builder.where(builder.and(where1, where2, where3, where4)).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Groups the batch by type so each group other than type 2 is written in one
     * insertOrReplaceInTx transaction and each type 2 group in one ChannelRepository call. The
     * order between groups follows HashMap iteration and is not fixed.
     */
    public void saveChannelsByType(List<ChannelBeanDB> channels) {
        Map<Integer, List<ChannelBeanDB>> channelMap = groupChannelsByType(channels);
        for (Map.Entry<Integer, List<ChannelBeanDB>> entry : channelMap.entrySet()) {
            int key = entry.getKey();
            List<ChannelBeanDB> data = entry.getValue();

            if (key == 2) {
                ChannelRepository.getInstance().saveAll(data);
            } else {
                daoSession.getChannelBeanDBDao().insertOrReplaceInTx(data);
            }
        }
    }

    /**
     * Never returns null: an empty or null load yields a new empty list.
     */
    public List<SocketDeleteConversationDB> getSocketDeleteConversations() {
        List<SocketDeleteConversationDB> ids = daoSession.getSocketDeleteConversationDBDao().loadAll();
        if (ids != null && !ids.isEmpty()) {
            return ids;
        }
        return new ArrayList<>();
    }

    /**
     * Loads the local extension record of a channel by id, or null.
     */
    public LocalExtendChannelDB getLocalExtendChannel(String channelId) {
        return daoSession.getLocalExtendChannelDBDao().load(channelId);
    }

    /**
     * Stamps every detail with collectionId before converting it, so stored rows point back to
     * their item. For a stored user, only the chat contact and channel DTO fields are refreshed as
     * JSON, and the user is re-saved only when at least one of them is present; an unknown user is
     * converted and saved whole.
     */
    public void saveCollectionDetails(List<CollectionDetailBean> collectionDetailBeans, String collectionId) {
        List<CollectionDetailBeanDB> list = new ArrayList<>();
        List<MUserInfoDB> listUsers = new ArrayList<>();
        for (CollectionDetailBean detailBean : collectionDetailBeans) {
            detailBean.setCollectionId(collectionId);
            CollectionDetailBeanDB collectionDetailBeanDB = ModelConverter.toCollectionDetailBeanDB(detailBean);
            MUserInfo user = detailBean.getUser();
            if (user != null) {
                MUserInfoDB db = getUserById(detailBean.getUserId());
                if (db != null) {
                    if (user.getChatContactDto() != null)
                        db.setChatContactDto(JSONUtil.toJson(user.getChatContactDto()));

                    if (user.getChatChannelDtoList() != null)
                        db.setChatChannelDtoList(JSONUtil.toJson(user.getChatChannelDtoList()));

                    if (user.getChatChannelDtoList() != null || user.getChatContactDto() != null) {
                        listUsers.add(db);
                    }
                } else {
                    listUsers.add(ModelConverter.toMUserInfoDB(detailBean.getUser()));
                }
            }
            // Every detail is stored, whether or not it carried user data.
            list.add(collectionDetailBeanDB);
        }
        // Users are saved first through UserRepository, then all details in one transaction.
        saveUsers(listUsers);
        this.daoSession.getCollectionDetailBeanDBDao().insertOrReplaceInTx(list);
    }

    /**
     * Counts unread messages from other users across all channels of the current account, with the
     * same status, style, type and destruct filters as getMessagesForChannel.
     */
    public int countUnreadMessages() {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.Read.eq(0);
        WhereCondition where2 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where3 = MyMessageDBDao.Properties.UserId.notEq(UserSessionManager.getCurrentUserId());
        WhereCondition where4 = MyMessageDBDao.Properties.Status.eq(10);
        WhereCondition where5 = MyMessageDBDao.Properties.Style.notEq(4);
        WhereCondition where6 = buildMessageTypeCondition(builder);
        WhereCondition where7 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where8 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1),
                MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));

        return (int) builder.where(builder.and(where1, where2, where3, where4, where5, where6, builder.or(where7, where8))).count();
    }

    /**
     * Looks the user up through UserRepository and converts the result to the database entity.
     */
    public MUserInfoDB getUserInfoDb(String id) {
        return ModelConverter.toMUserInfoDB(UserRepository.getInstance().findUser(id));
    }

    /**
     * A null list stores nothing; the empty batch still reaches insertOrReplaceInTx. Each item's
     * detail JSON is parsed, its details saved first under the item's id, and the parsed list
     * attached to the item before the item is converted and stored.
     */
    public void saveCollectItems(List<CollectItemBean> collectItemList) {
        List<CollectItemDB> list = new ArrayList<>();
        if (collectItemList != null) {
            for (CollectItemBean item : collectItemList) {
                if (StringUtils.isNotBlank(item.getCollectDetail())) {
                    // A TypeToken keeps the generic element type that plain List loses at runtime,
                    // so the JSON elements are built as CollectionDetailBean.
                    Type listType = new TypeToken<List<CollectionDetailBean>>() {
                    }.getType();
                    List<CollectionDetailBean> collectDetails = (List<CollectionDetailBean>) JSONUtil.fromJson(item.getCollectDetail(), listType);
                    if (collectDetails != null) {
                        saveCollectionDetails(collectDetails, item.getId());
                    }
                    // Set even when parsing returned null, so the item then carries null details;
                    // a blank detail string skips this block entirely.
                    item.setCollectDetails(collectDetails);
                }

                list.add(ModelConverter.toCollectItemDB(item));
            }
        }
        // All items are upserted in one transaction after their details have been written.
        this.daoSession.getCollectItemDBDao().insertOrReplaceInTx(list);
    }

    /**
     * Searches the current account's conversations by title fragment, newest SendAtLong first; %
     * and _ in the keyword act as wildcards.
     */
    public List<BCConversationDB> searchConversations(String keyword) {
        QueryBuilder<BCConversationDB> builder = daoSession.getBCConversationDBDao().queryBuilder();
        WhereCondition where1 = BCConversationDBDao.Properties.Title.like("%" + keyword + "%");
        WhereCondition where2 = BCConversationDBDao.Properties.UserId.eq(UserSessionManager.getCurrentUserId());
        return builder.where(builder.and(where1, where2)).orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Returns the first stored user with this phone value, or null; several matches are not
     * ordered.
     */
    public MUserInfoDB getUserByPhone(String phone) {
        MUserInfoDBDao mUserInfoDBDao = daoSession.getMUserInfoDBDao();
        QueryBuilder<MUserInfoDB> builder = mUserInfoDBDao.queryBuilder();
        builder.where(MUserInfoDBDao.Properties.Phone.eq(phone));
        List<MUserInfoDB> list = builder.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Converts each shop emoji and upserts the whole batch in one transaction.
     */
    public void saveShopEmojis(List<ShopEmoji> list) {
        List<ShopEmojiDB> shopEmojis = new ArrayList<>();
        for (ShopEmoji emoji : list) {
            shopEmojis.add(ModelConverter.toShopEmojiDB(emoji));
        }
        ShopEmojiDBDao shopEmojiDBDao = daoSession.getShopEmojiDBDao();
        shopEmojiDBDao.insertOrReplaceInTx(shopEmojis);
    }

    /**
     * Loads the current account's non-archived conversations with their channel data from a left
     * join, newest SendAtLong first. A conversation with no target user is always kept; one whose
     * target user id appears in the blacklist table is dropped.
     */
    public List<BCConversation> getActiveConversations() {
        String sql = "select * from BCCONVERSATION_DB c  left join CHANNEL_BEAN_DB x on c.CHANNEL_ID = x.ID  where "
                + BCConversationDBDao.Properties.UserId.columnName + "=?  and " + BCConversationDBDao.Properties.MessageArchive.columnName
                + "=0  and ( c.TARGET_USER_ID is null or not exists (select * from BLACK_LIST_ENTITY_DB t  where c.TARGET_USER_ID = t.ID ) ) ";
        sql += " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.columnName + " DESC;";
        String[] args = new String[]{UserSessionManager.getCurrentUserId()};
        // Runs on the contact DAO's Database handle; the DAOs of one session share that database,
        // so the query reaches all three tables.
        Cursor cursor = this.daoSession.getContactDBBeanDao().getDatabase().rawQuery(sql, args);
        List<BCConversation> conversations = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversation conversation = new BCConversation();
            conversation.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.columnName)));
            conversation.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.columnName)));
            conversation.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.columnName)));
            conversation.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.columnName)));
            conversation.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.columnName)));
            conversation.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.columnName)));
            conversation.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.columnName)));
            conversation.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.columnName)));
            conversation.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.columnName)));
            conversation.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.columnName)));
            conversation.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.columnName)));
            conversation.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.columnName)));
            conversation.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.columnName)));
            conversation.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.columnName)));
            // Boolean flags are stored as integers: only 1 maps to true, any other value to false.
            conversation.setStickyOnTop(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.columnName)) == 1);
            conversation.setMuteNotifications(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.columnName)) == 1);
            conversation.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.columnName)));
            // PublicUser is stored as JSON text and parsed back into MUserInfo here.
            conversation.setPublicUser((MUserInfo) JSONUtil.fromJson(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.columnName)), new TypeToken<MUserInfo>() {
            }.getType()));
            conversation.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.columnName)));
            conversation.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.columnName)));
            conversation.setDraftOrgText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftOrgText.columnName)));
            conversation.setHasAitUnRead(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.HasAitUnRead.columnName)) == 1);
            conversation.setChatId(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.ChatId.columnName)));
            conversation.setDraftRelevancyType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyType.columnName)));
            conversation.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastUpdateTime.columnName)));
            conversation.setLastReadChatId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastReadChatId.columnName)));
            conversation.setMessageArchive(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageArchive.columnName)) == 1);

            // The channel Id column from the left join tells whether a channel row matched; blank
            // means none, and the conversation is added without channel data.
            String channelId = cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Id.columnName));
            if (StringUtils.isBlank(channelId)) {
                conversations.add(conversation);
            } else {
                // The channel is rebuilt from the same joined row instead of a separate load, so
                // no extra query per conversation is made.
                ChannelBean channelBeanDB = new ChannelBean();

                channelBeanDB.setId(channelId);
                channelBeanDB.setAddress(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Address.columnName)));
                channelBeanDB.setAdmin(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Admin.columnName)) == 1);
                channelBeanDB.setDescription(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Description.columnName)));
                channelBeanDB.setDestruct(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Destruct.columnName)) == 1);
                channelBeanDB.setDestructType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DestructType.columnName)));
                channelBeanDB.setInviteAudit(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.InviteAudit.columnName)));
                channelBeanDB.setDisableSendMsg(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DisableSendMsg.columnName)));
                channelBeanDB.setGroupNum(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.GroupNum.columnName)));
                channelBeanDB.setHidePersonalInfo(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.HidePersonalInfo.columnName)));
                channelBeanDB.setName(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Name.columnName)));
                channelBeanDB.setNamePinyin(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NamePinyin.columnName)));
                channelBeanDB.setNeedClick(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NeedClick.columnName)) == 1);
                channelBeanDB.setOwnerId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.OwnerId.columnName)));
                // The participant field is stored as JSON and parsed back into a
                // ParticipantChannel.
                channelBeanDB.setParticipant(JSONUtil.parseJson(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Participant.columnName)), ParticipantChannel.class));
                channelBeanDB.setParticipantCount(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ParticipantCount.columnName)));
                channelBeanDB.setStatus(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Status.columnName)));
                channelBeanDB.setSubtitle(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtitle.columnName)));
                channelBeanDB.setSubtype(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtype.columnName)));
                channelBeanDB.setThumbnailId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ThumbnailId.columnName)));
                channelBeanDB.setType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Type.columnName)));
                channelBeanDB.setCreatedAtLong(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedAtLong.columnName)));
                channelBeanDB.setUpdatedAt(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.UpdatedAt.columnName)));
                channelBeanDB.setCreatedBy(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedBy.columnName)));

                conversation.setChannel(channelBeanDB);
                conversations.add(conversation);
            }
        }
        cursor.close();
        return conversations;
    }

    /**
     * Loads one user by primary key, or null.
     */
    public MUserInfoDB getUserById(String userId) {
        MUserInfoDBDao mUserInfoDBDao = daoSession.getMUserInfoDBDao();
        return mUserInfoDBDao.load(userId);
    }

    /**
     * Packages whose status is not 10 are deleted by id; the rest are converted and their emojis
     * saved at once. Example: A with status 10 and B with status 20 removes B, saves A's emojis,
     * then upserts A.
     */
    public void saveEmojiPackages(List<EmojiPackageBean> packages) {
        List<EmojiPackageBeanDB> temp = new ArrayList<>();
        for (EmojiPackageBean emoji : packages) {
            if (emoji.getStatus() != 10) {
                deleteEmojiPackage(emoji.getEmojiPackageId());
            } else {
                temp.add(ModelConverter.toEmojiPackageBeanDB(emoji));
                saveShopEmojis(emoji.getDetails());
            }
        }
        // The kept packages are upserted in one transaction after all deletions and emoji saves.
        daoSession.getEmojiPackageBeanDBDao().insertOrReplaceInTx(temp);
    }

    /**
     * Cold source that runs getActiveConversations on the subscriber's thread each time it is
     * subscribed.
     */
    public Observable<Result<List<BCConversation>>> observeActiveConversations() {
        return Observable.create(e -> emitActiveConversations(e));
    }

    /**
     * Returns the newest visible message in the channel with status 10, 0, 1 or 2, or null.
     */
    public MyMessageDB getLatestMessage(String currentChannelId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(currentChannelId);
        WhereCondition where4 = MyMessageDBDao.Properties.Status.eq(10);
        WhereCondition where5 = MyMessageDBDao.Properties.Status.eq(0);
        WhereCondition where6 = MyMessageDBDao.Properties.Status.eq(1);
        WhereCondition where7 = MyMessageDBDao.Properties.Status.eq(2);
        WhereCondition where8 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where10 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        // Rows of type -1 and rows without a server Id are excluded, so a message that has no
        // server Id is not returned here.
        WhereCondition where11 = MyMessageDBDao.Properties.Type.notEq(-1);
        WhereCondition where12 = MyMessageDBDao.Properties.Id.isNotNull();
        List<MyMessageDB> list = builder.where(builder.and(where1, where2, builder.or(where4, where5, where6, where7), builder.or(where8, where10), where11, where12)).orderDesc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(1).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Upserts the local extension record of a channel, keyed by channel id.
     */
    public void saveLocalExtendChannel(LocalExtendChannelDB localExtendChannelDB) {
        daoSession.getLocalExtendChannelDBDao().insertOrReplace(localExtendChannelDB);
    }

    /**
     * Loads every blacklist entry, in table order.
     */
    public List<BlackListEntityDB> getBlackList() {
        return daoSession.getBlackListEntityDBDao().loadAll();
    }

    /**
     * Returns the 15 newest visible messages of the channel for the current account, newest first.
     */
    public List<MyMessageDB> getRecentMessages(String channelId) {

        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where3 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where4 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where6 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        return builder.where(builder.and(where1, where3, builder.or(where4, where6))).orderDesc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(15).list();
    }

    /**
     * Delegates the single save to UserRepository.
     */
    public void saveUser(MUserInfoDB userInfoDB) {
        UserRepository.getInstance().saveUser(userInfoDB);
    }

    /**
     * Loads every stored channel, of all types.
     */
    public List<ChannelBeanDB> getAllChannels() {
        return daoSession.getChannelBeanDBDao().loadAll();
    }

    /**
     * Returns up to 15 visible messages of the channel created strictly before createdAt, newest
     * first.
     */
    public List<MyMessageDB> getMessagesCreatedAfter(String channelId, long createdAt) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where3 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where4 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where6 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        WhereCondition where2 = MyMessageDBDao.Properties.CreatedAt.lt(createdAt);
        return builder.where(builder.and(where1, where3, where2, builder.or(where4, where6))).orderDesc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(15).list();
    }

    /**
     * Delegates the batch save to UserRepository.
     */
    public void saveUsers(List<MUserInfoDB> mUserInfoDBS) {
        UserRepository.getInstance().saveUserList(mUserInfoDBS);
    }

    /**
     * Loads the per-channel local extra row, or null.
     */
    public ChannelBeanLocalExtraDB getChannelLocalExtra(String channelId) {
        return daoSession.getChannelBeanLocalExtraDBDao().load(channelId);
    }

    /**
     * Builds an OR of 16 message types for the unread queries and getMessagesByUsers. greenDAO
     * creates or-conditions through a QueryBuilder, so the caller's builder is needed; adding a
     * type here changes all those results together.
     */
    public final WhereCondition buildMessageTypeCondition(QueryBuilder<MyMessageDB> builder) {
        WhereCondition where1 = MyMessageDBDao.Properties.Type.eq(ChatType.GENERAL_CHAT.getValue());
        WhereCondition where2 = MyMessageDBDao.Properties.Type.eq(ChatType.CALL_CHAT_VIDEO.getValue());
        WhereCondition where3 = MyMessageDBDao.Properties.Type.eq(ChatType.CALL_CHAT_VOICE.getValue());
        WhereCondition where4 = MyMessageDBDao.Properties.Type.eq(ChatType.IMAGE_CHAT.getValue());
        WhereCondition where5 = MyMessageDBDao.Properties.Type.eq(ChatType.LOCAL_CHAT.getValue());
        WhereCondition where6 = MyMessageDBDao.Properties.Type.eq(ChatType.VIDEO_CHAT.getValue());
        WhereCondition where7 = MyMessageDBDao.Properties.Type.eq(ChatType.AUDIO_CHAT.getValue());

        WhereCondition where8 = MyMessageDBDao.Properties.Type.eq(ChatType.EMOJI_CHAT.getValue());
        WhereCondition where9 = MyMessageDBDao.Properties.Type.eq(ChatType.FILE_CHAT.getValue());
        WhereCondition where10 = MyMessageDBDao.Properties.Type.eq(ChatType.Card_CHAT.getValue());
        WhereCondition where11 = MyMessageDBDao.Properties.Type.eq(ChatType.GROUP_CARD_CHAT.getValue());

        WhereCondition where12 = MyMessageDBDao.Properties.Type.eq(ChatType.COLLECTION.getValue());
        WhereCondition where13 = MyMessageDBDao.Properties.Type.eq(ChatType.CREATE_GROUP_GAME.getValue());
        WhereCondition where14 = MyMessageDBDao.Properties.Type.eq(ChatType.SYSTEM_MESSAGE_RICH_TEXT.getValue());
        WhereCondition where15 = MyMessageDBDao.Properties.Type.eq(ChatType.SYSTEM_MESSAGE_TEXT.getValue());
        WhereCondition where16 = MyMessageDBDao.Properties.Type.eq(ChatType.MOMENT_SHARED.getValue());

        return builder.or(where1, where2, where3, where4, where5, where6, where7, where8, where9, where10,
                where11, where12, where13, where14, where15, where16);
    }

    /**
     * Writes at once on the caller's thread; synchronized with saveMessageDbs so single and batch
     * upserts on this instance do not interleave.
     */
    public final synchronized void saveMessageDbAsync(MyMessageDB messageDB) {
        daoSession.getMyMessageDBDao().insertOrReplace(messageDB);
    }

    /**
     * Loads one channel by id, or null.
     */
    public ChannelBeanDB getChannel(String channelId) {
        return daoSession.getChannelBeanDBDao().load(channelId);
    }

    /**
     * Searches the current account's type 1 conversations by title; the join on ContactDBBean by
     * target user id keeps only conversations whose target user has a contact row.
     */
    public List<BCConversationDB> searchPrivateConversations(String keyword) {
        QueryBuilder<BCConversationDB> builder = daoSession.getBCConversationDBDao().queryBuilder();
        WhereCondition where1 = BCConversationDBDao.Properties.Type.eq(1);
        WhereCondition where2 = BCConversationDBDao.Properties.Title.like("%" + keyword + "%");
        WhereCondition where3 = BCConversationDBDao.Properties.UserId.eq(UserSessionManager.getCurrentUserId());
        builder.join(BCConversationDBDao.Properties.TargetUserId, ContactDBBean.class, ContactDBBeanDao.Properties.TargetUserId);
        return builder.where(builder.and(where1, where3, where2)).orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Sends each row through saveMessageDb, so the skip rules and deadline derivation apply to
     * each; every row is a separate insert, not one transaction.
     */
    public void saveMessages(List<MyMessageDB> list) {
        for (MyMessageDB item : list) {
            saveMessageDb(item);
        }
    }

    /**
     * Same query and mapping as getActiveConversations, but selecting rows with MessageArchive set
     * to 1; blacklisted targets are dropped the same way.
     */
    public List<BCConversation> getArchivedConversations() {
        String sql = "select * from BCCONVERSATION_DB c  left join CHANNEL_BEAN_DB x on c.CHANNEL_ID = x.ID  where "
                + BCConversationDBDao.Properties.UserId.columnName + "=?  and " + BCConversationDBDao.Properties.MessageArchive.columnName
                + "=1  and ( c.TARGET_USER_ID is null or not exists (select * from BLACK_LIST_ENTITY_DB t  where c.TARGET_USER_ID = t.ID ) ) ";
        sql += " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.columnName + " DESC;";
        String[] args = new String[]{UserSessionManager.getCurrentUserId()};
        // Runs on the contact DAO's Database handle, which shares the session's database with the
        // conversation and channel tables.
        Cursor cursor = this.daoSession.getContactDBBeanDao().getDatabase().rawQuery(sql, args);
        List<BCConversation> conversations = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversation conversation = new BCConversation();
            conversation.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.columnName)));
            conversation.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.columnName)));
            conversation.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.columnName)));
            conversation.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.columnName)));
            conversation.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.columnName)));
            conversation.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.columnName)));
            conversation.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.columnName)));
            conversation.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.columnName)));
            conversation.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.columnName)));
            conversation.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.columnName)));
            conversation.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.columnName)));
            conversation.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.columnName)));
            conversation.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.columnName)));
            conversation.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.columnName)));
            conversation.setStickyOnTop(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.columnName)) == 1);
            conversation.setMuteNotifications(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.columnName)) == 1);
            conversation.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.columnName)));
            conversation.setPublicUser((MUserInfo) JSONUtil.fromJson(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.columnName)), new TypeToken<MUserInfo>() {
            }.getType()));
            conversation.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.columnName)));
            conversation.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.columnName)));
            conversation.setDraftOrgText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftOrgText.columnName)));
            conversation.setHasAitUnRead(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.HasAitUnRead.columnName)) == 1);
            conversation.setChatId(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.ChatId.columnName)));
            conversation.setDraftRelevancyType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyType.columnName)));
            conversation.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastUpdateTime.columnName)));
            conversation.setLastReadChatId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastReadChatId.columnName)));
            conversation.setMessageArchive(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageArchive.columnName)) == 1);

            // A blank joined channel id means no channel row matched, and the conversation is kept
            // without channel data.
            String channelId = cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Id.columnName));
            if (StringUtils.isBlank(channelId)) {
                conversations.add(conversation);
            } else {
                ChannelBean channelBeanDB = new ChannelBean();

                channelBeanDB.setId(channelId);
                channelBeanDB.setAddress(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Address.columnName)));
                channelBeanDB.setAdmin(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Admin.columnName)) == 1);
                channelBeanDB.setDescription(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Description.columnName)));
                channelBeanDB.setDestruct(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Destruct.columnName)) == 1);
                channelBeanDB.setDestructType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DestructType.columnName)));
                channelBeanDB.setInviteAudit(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.InviteAudit.columnName)));
                channelBeanDB.setDisableSendMsg(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DisableSendMsg.columnName)));
                channelBeanDB.setHidePersonalInfo(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.HidePersonalInfo.columnName)));
                channelBeanDB.setName(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Name.columnName)));
                channelBeanDB.setNamePinyin(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NamePinyin.columnName)));
                channelBeanDB.setNeedClick(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NeedClick.columnName)) == 1);
                channelBeanDB.setOwnerId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.OwnerId.columnName)));
                channelBeanDB.setParticipant(JSONUtil.parseJson(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Participant.columnName)), ParticipantChannel.class));
                channelBeanDB.setParticipantCount(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ParticipantCount.columnName)));
                channelBeanDB.setStatus(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Status.columnName)));
                channelBeanDB.setSubtitle(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtitle.columnName)));
                channelBeanDB.setSubtype(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtype.columnName)));
                channelBeanDB.setThumbnailId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ThumbnailId.columnName)));
                channelBeanDB.setType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Type.columnName)));
                channelBeanDB.setCreatedAtLong(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedAtLong.columnName)));
                channelBeanDB.setUpdatedAt(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.UpdatedAt.columnName)));
                channelBeanDB.setCreatedBy(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedBy.columnName)));

                conversation.setChannel(channelBeanDB);
                conversations.add(conversation);
            }
        }
        cursor.close();
        return conversations;
    }

    // Runs the given source on a background scheduler.
    public final <T> Observable<T> runOnIoThread(CallableOnSubscribe<T> onSubscribe) {
        // subscribeOn moves subscription, and so the callable's work, onto
        // RxSchedulers.background; results are delivered on that thread unless the caller adds
        // observeOn.
        return Observable.create(onSubscribe).subscribeOn(RxSchedulers.background());
    }

    /**
     * Stores a batch of incoming messages. Each message first gets its destruct read time
     * adjusted, is dropped if ChatManger ignores it, keeps a stored VoiceRead flag, and picks up
     * received and read states; senders not yet stored are collected along the way.
     */
    public void saveMessageList(List<MyMessage> messages, boolean mustConvertToDestruct) {
        Logger.debug("message --> saveMessageList");
        List<MyMessageDB> messageDBList = new ArrayList<>();
        List<MUserInfoDB> userInfoList = new ArrayList<>();
        for (MyMessage message : messages) {
            // Derive the destruct deadline when no valid read time is stored yet.
            if (mustConvertToDestruct && message.isDestruct() && message.getCreatedAt() != null
                    && (message.getMsgReadTime() == 0L || message.getMsgReadTime() > 4611686018427387903L)) {
                // Example: created at 1,700,000 ms with 30 destruct seconds gives a deadline of
                // 1,730,000 ms. A read time above the fixed threshold, such as the Long.MAX_VALUE
                // placeholder, counts as unset and is replaced.
                message.setMsgReadTime(message.getCreatedAt().getTime() + message.getDestructSeconds() * 1000L);
            } else if (!mustConvertToDestruct && message.isDestruct() && message.getMsgReadTime() == 0L
                    && !UserSessionManager.getCurrentUserId().equals(message.getUserId())) {
                // Another user's unread one in a one-to-one or secret chat: its timer starts when it is read
                // (Long.MAX_VALUE until then, as the socket stores it); a 0 read time hid it at once.
                message.setMsgReadTime(Long.MAX_VALUE);
            }
            // Ignored messages are skipped after the read-time adjustment, so neither the message
            // nor its sender is saved.
            if (ChatManger.getInstance().isIgnoredMessage(message, true)) {
                continue;
            }
            MyMessageDB messageDB = ModelConverter.toMyMessageDB(message);
            // Only VoiceRead is carried over from a stored copy with the same local id; the Read
            // flag comes from the incoming message and from updateMessageFlags.
            MyMessageDB existMessage = getMessageByLocalId(message.getLocalId());
            if (existMessage != null && existMessage.getVoiceRead() == 1) {
                messageDB.setVoiceRead(1);
            }
            updateMessageFlags(messageDB);
            messageDBList.add(messageDB);
            MUserInfo userInfo = message.getUser();
            // Only senders missing from the user table are queued, so existing user rows are not
            // overwritten with data embedded in messages.
            if (userInfo != null && (MUserInfoDB) daoSession.getMUserInfoDBDao().load(userInfo.getId()) == null) {
                userInfoList.add(ModelConverter.toMUserInfoDB(message.getUser()));
            }
        }
        // Messages are written in one synchronized batch transaction before the new users are
        // saved.
        saveMessageDbs(messageDBList);
        saveUsers(userInfoList);
    }

    /**
     * Cold source that runs getArchivedConversations on the subscriber's thread for each
     * subscription.
     */
    public Observable<Result<List<BCConversation>>> observeArchivedConversations() {
        return Observable.create(e -> emitArchivedConversations(e));
    }

    /**
     * Loads one blacklist entry by id, or null.
     */
    public BlackListEntityDB getBlackListEntity(String id) {
        return daoSession.getBlackListEntityDBDao().load(id);
    }

    /**
     * Upserts the batch in one transaction, synchronized with saveMessageDbAsync.
     */
    public final synchronized void saveMessageDbs(List<MyMessageDB> list) {
        daoSession.getMyMessageDBDao().insertOrReplaceInTx(list);
    }

    /**
     * Looks up a visible message of the current account by server Id across channels; the first
     * match is returned, or null.
     */
    public synchronized MyMessageDB getMessageById(String messageId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = MyMessageDBDao.Properties.Id.eq(messageId);
        WhereCondition where4 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where6 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        List<MyMessageDB> list = builder.where(builder.and(where1, where2, builder.or(where4, where6))).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Archived conversations of the current account, newest SendAtLong first, without the join or
     * blacklist filter used by getArchivedConversations.
     */
    public List<BCConversationDB> getArchivedConversationDbs() {
        QueryBuilder<BCConversationDB> builder = daoSession.getBCConversationDBDao().queryBuilder();
        WhereCondition where1 = BCConversationDBDao.Properties.UserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = BCConversationDBDao.Properties.MessageArchive.eq(1);
        return builder.where(builder.and(where1, where2)).orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Returns, unordered, the unread messages from other users in the channel that pass the status
     * 10, style, type and destruct filters, converted to MyMessage.
     */
    public List<MyMessage> getMessagesForChannel(String currentChannelId) {
        QueryBuilder<MyMessageDB> builder = this.daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.Read.eq(0);
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(currentChannelId);
        WhereCondition where3 = MyMessageDBDao.Properties.UserId.notEq(UserSessionManager.getCurrentUserId());
        WhereCondition where4 = MyMessageDBDao.Properties.Status.eq(10);
        WhereCondition where5 = MyMessageDBDao.Properties.Style.notEq(4);
        WhereCondition where6 = buildMessageTypeCondition(builder);
        WhereCondition where7 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where8 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        List<MyMessageDB> list = builder.where(builder.and(where1, where2, where3, where4, where5, where6, builder.or(where7, where8))).list();
        List<MyMessage> myMessageList = new ArrayList<>();
        for (MyMessageDB messageDB : list) {
            myMessageList.add(ModelConverter.toMyMessage(messageDB));
        }
        return myMessageList;
    }

    /**
     * Converts the bean and upserts it by its key.
     */
    public void saveRobot(RobotBean robotBean) {
        RobotBeanDB robotBeanDB = ModelConverter.toRobotBeanDB(robotBean);
        daoSession.getRobotBeanDBDao().insertOrReplace(robotBeanDB);
    }

    /**
     * Non-archived conversations of the current account, newest first, read straight from the
     * table without the channel join or blacklist filter.
     */
    public List<BCConversationDB> getActiveConversationDbs() {
        QueryBuilder<BCConversationDB> builder = daoSession.getBCConversationDBDao().queryBuilder();
        WhereCondition where1 = BCConversationDBDao.Properties.UserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = BCConversationDBDao.Properties.MessageArchive.eq(0);
        return builder.where(builder.and(where1, where2)).orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Counts unread messages from other users in the channel; unlike getMessagesForChannel it also
     * counts status 1. No MUserId filter is applied.
     */
    public int countUnreadInChannel(String channelId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.Read.eq(0);
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where3 = MyMessageDBDao.Properties.UserId.notEq(UserSessionManager.getCurrentUserId());
        WhereCondition where4 = builder.or(MyMessageDBDao.Properties.Status.eq(10), MyMessageDBDao.Properties.Status.eq(1));
        WhereCondition where5 = MyMessageDBDao.Properties.Style.notEq(4);
        WhereCondition where6 = buildMessageTypeCondition(builder);
        WhereCondition where7 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where8 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        int result = (int) builder.where(builder.and(where1, where2, where3, where4, where5, where6, builder.or(where7, where8))).count();
        // count returns a non-negative long, so the clamp only matters if the int cast wraps a
        // count above Integer.MAX_VALUE.
        return result >= 0 ? result : 0;
    }

    /**
     * Wraps the participant in a one-element batch for ParticipantRepository.
     */
    public void saveParticipant(ParticipantChannelDB participantChannelDB) {
        ParticipantRepository.getInstance().saveParticipants(Collections.singletonList(participantChannelDB));
    }

    /**
     * Upserts one blacklist entry by its id.
     */
    public void saveBlackListEntity(BlackListEntityDB blackListEntityDB) {
        daoSession.getBlackListEntityDBDao().insertOrReplace(blackListEntityDB);
    }

    /**
     * Same query as findGroupConversationDbs: type 2 conversations of the current account whose
     * title contains the keyword, newest first.
     */
    public List<BCConversationDB> searchGroupConversationDbs(String keyword) {
        QueryBuilder<BCConversationDB> builder = daoSession.getBCConversationDBDao().queryBuilder();
        WhereCondition where1 = BCConversationDBDao.Properties.Type.eq(2);
        WhereCondition where2 = BCConversationDBDao.Properties.Title.like("%" + keyword + "%");
        WhereCondition where3 = BCConversationDBDao.Properties.UserId.eq(UserSessionManager.getCurrentUserId());
        return builder.where(builder.and(where1, where3, where2)).orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Returns the newest visible message in the channel created strictly before createdAt with
     * status 10, 0, 1 or 2, as an entity or null.
     */
    public MyMessageDB getFirstMessageAfter(String channelId, long createdAt) {

        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where3 = MyMessageDBDao.Properties.CreatedAt.lt(createdAt);
        WhereCondition where4 = MyMessageDBDao.Properties.Status.eq(10);
        WhereCondition where5 = MyMessageDBDao.Properties.Status.eq(0);
        WhereCondition where6 = MyMessageDBDao.Properties.Status.eq(1);
        WhereCondition where7 = MyMessageDBDao.Properties.Status.eq(2);
        WhereCondition where8 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where9 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        List<MyMessageDB> list = builder.where(builder.and(where1, where2, where3, builder.or(where4, where5, where6, where7), builder.or(where8, where9)))
                .orderDesc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(1).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Chooses the deadline mode: only a destruct message whose channel is stored with type 2 is
     * saved with mustConvertToDestruct true; a blank channel id or an unknown channel falls back
     * to false.
     */
    public void saveDestructMessage(MyMessage message) {
        if (StringUtils.isNotBlank(message.getChannelId()) && message.isDestruct()) {
            ChannelBeanDB channelBean = getChannel(message.getChannelId());
            if (channelBean != null && channelBean.getType() == 2) {
                saveOneMessage(message, true);
                return;
            }
        }
        saveOneMessage(message, false);
    }

    /**
     * Deletes every blacklist row.
     */
    public void clearBlackList() {
        daoSession.getBlackListEntityDBDao().deleteAll();
    }

    /**
     * Type 2 conversations of the current account whose title contains the keyword, newest
     * SendAtLong first.
     */
    public List<BCConversationDB> findGroupConversationDbs(String keyword) {
        QueryBuilder<BCConversationDB> builder = daoSession.getBCConversationDBDao().queryBuilder();
        WhereCondition where1 = BCConversationDBDao.Properties.Type.eq(2);
        WhereCondition where2 = BCConversationDBDao.Properties.Title.like("%" + keyword + "%");
        WhereCondition where3 = BCConversationDBDao.Properties.UserId.eq(UserSessionManager.getCurrentUserId());
        return builder.where(builder.and(where1, where3, where2)).orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Loads by primary key, which is the local id.
     */
    public MyMessageDB getMessageByLocalId(String localId) {
        return this.daoSession.getMyMessageDBDao().load(localId);
    }

    /**
     * Stores one incoming message. With mustConvertToDestruct set, a destruct message with a
     * creation time and an unset read time gets createdAt plus destructSeconds times 1000 as its
     * deadline, the same rule as saveMessageList.
     */
    public synchronized void saveOneMessage(MyMessage message, boolean mustConvertToDestruct) {
        Logger.debugWithValue("message --> saveOneMessage", message.getId());
        if (mustConvertToDestruct && message.isDestruct()) {
            if (message.getCreatedAt() != null) {
                boolean isLocalExtra = message.getMsgReadTime() == 0 || message.getMsgReadTime() > 4611686018427387903L;
                if (isLocalExtra) {
                    message.setMsgReadTime(message.getCreatedAt().getTime() + message.getDestructSeconds() * 1000L);
                }
            }
        }
        // This path asks ChatManger.isIgnored, not the isIgnoredMessage check that saveMessageList
        // uses.
        if (ChatManger.getInstance().isIgnored(message))
            return;
        MyMessageDB messageDB = ModelConverter.toMyMessageDB(message);
        MyMessageDB existMessage = getMessageByLocalId(message.getLocalId());
        // Read and VoiceRead are never downgraded: a stored 1 survives an incoming copy that says
        // otherwise.
        if (existMessage != null && existMessage.getRead() == 1) {
            messageDB.setRead(existMessage.getRead());
        }
        if (existMessage != null && existMessage.getVoiceRead() == 1) {
            messageDB.setVoiceRead(1);
        }
        MUserInfo userInfo = message.getUser();
        if (userInfo != null) {
            // An unknown sender is saved at once, one user per message, before the message row
            // itself.
            MUserInfoDB userDB = (MUserInfoDB) daoSession.getMUserInfoDBDao().load(userInfo.getId());
            if (userDB == null) {
                saveUser(ModelConverter.toMUserInfoDB(message.getUser()));
            }
        }
        // Received and read states from MessageReadState are applied last, after the stored flags,
        // then the row is upserted.
        updateMessageFlags(messageDB);
        saveMessageDbAsync(messageDB);
    }

    /**
     * Deletes every destruct message whose deadline is at or before now, in all channels and for
     * all accounts. The boundary matches the visibility rule: rows are hidden once the deadline is
     * not after now, and those are exactly the rows removed.
     */
    public void deleteReadDestructMessages() {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.Destruct.eq(1);
        WhereCondition where2 = MyMessageDBDao.Properties.MsgReadTime.le(System.currentTimeMillis());
        daoSession.getMyMessageDBDao().queryBuilder().where(builder.and(where1, where2)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Cold source that runs emitConversationsByTitle for the keyword on each subscription.
     */
    public Observable<Result<List<BCConversationDB>>> observeGroupConversations(String keyword) {
        return Observable.create(e -> emitConversationsByTitle(keyword, e));
    }

    /**
     * Looks up a visible message of the current account by server Id within one channel; first
     * match or null.
     */
    public synchronized MyMessageDB getMessageInChannel(String targetChannelId, String messageId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(targetChannelId);
        WhereCondition where3 = MyMessageDBDao.Properties.Id.eq(messageId);
        WhereCondition where4 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where6 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));
        List<MyMessageDB> list = builder.where(builder.and(where1, where2, where3, builder.or(where4, where6))).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Stores one message entity. Rows of type 11, and of type 14 with style 27, are silently
     * dropped without writing.
     */
    public void saveMessageDb(MyMessageDB messageDB) {
        if (messageDB.getType() == 14 && messageDB.getStyle() == 27) {
            return;
        }
        if (messageDB.getType() == 11) {
            return;
        }
        if (StringUtils.isNotBlank(messageDB.getChannelId()) && messageDB.getDestruct() == 1) {
            ChannelBeanDB channelBean = getChannel(messageDB.getChannelId());
            if (channelBean != null && channelBean.getType() == 2) {
                // A CreatedAt of 0 leaves the read time untouched. Example: created at 500,000
                // with 20 destruct seconds and read time 0 gives 520,000.
                if (0L != messageDB.getCreatedAt()) {
                    boolean isLocalExtra = messageDB.getMsgReadTime() == 0 || messageDB.getMsgReadTime() > 4611686018427387903L;
                    if (isLocalExtra) {
                        messageDB.setMsgReadTime(messageDB.getCreatedAt() + messageDB.getDestructSeconds() * 1000);
                    }
                }
            }
        }
        // Applies received and read states recorded elsewhere before the synchronized upsert.
        updateMessageFlags(messageDB);
        saveMessageDbAsync(messageDB);
    }

    /**
     * Same inclusive deadline delete as deleteReadDestructMessages, limited to one channel.
     */
    public void deleteReadDestructMessagesInChannel(String channelId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where1 = MyMessageDBDao.Properties.Destruct.eq(1);
        WhereCondition where3 = MyMessageDBDao.Properties.MsgReadTime.le(System.currentTimeMillis());
        daoSession.getMyMessageDBDao().queryBuilder().where(builder.and(where2, where1, where3)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Every conversation of the current account, archived or not, newest SendAtLong first.
     */
    public List<BCConversationDB> getAllConversationDbs() {
        QueryBuilder<BCConversationDB> builder = daoSession.getBCConversationDBDao().queryBuilder();
        WhereCondition where1 = BCConversationDBDao.Properties.UserId.eq(UserSessionManager.getCurrentUserId());
        return builder.where(where1).orderDesc(BCConversationDBDao.Properties.SendAtLong).list();
    }

    /**
     * Converts the bean and upserts it by its key.
     */
    public void saveOnline(OnlineBean onlineBean) {
        OnlineBeanDB onlineBeanDB = ModelConverter.toOnlineBeanDB(onlineBean);
        daoSession.getOnlineBeanDBDao().insertOrReplace(onlineBeanDB);
    }

    /**
     * Empties both emoji tables: shop emojis and emoji packages.
     */
    public void clearCache() {
        daoSession.getShopEmojiDBDao().deleteAll();
        daoSession.getEmojiPackageBeanDBDao().deleteAll();
    }

    /**
     * Loads one collection detail by id and converts it to the bean.
     */
    public CollectionDetailBean getCollectionDetail(String id) {
        CollectionDetailBeanDBDao collectionDetailBeanDBDao = daoSession.getCollectionDetailBeanDBDao();
        return ModelConverter.toCollectionDetailBean(collectionDetailBeanDBDao.load(id));
    }

    /**
     * Newest message in the channel of any type except -1 that is still visible; unlike
     * getLatestMessage there is no account or status filter. getConversationsWithMembers uses it
     * when ChatManger has no last message.
     */
    public synchronized MyMessageDB getLatestMessageInChannel(String channelId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where3 = builder.or(MyMessageDBDao.Properties.Destruct.eq(0),
                builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis())));
        List<MyMessageDB> list = builder.where(builder.and(MyMessageDBDao.Properties.ChannelId.eq(channelId),
                MyMessageDBDao.Properties.Type.notEq(-1), where3)).orderDesc(MyMessageDBDao.Properties.CreatedAt).offset(0).limit(1).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Upserts a socket-delete record by its key.
     */
    public void saveSocketDeleteConversation(SocketDeleteConversationDB socketDeleteConversationDB) {
        daoSession.getSocketDeleteConversationDBDao().insertOrReplace(socketDeleteConversationDB);
    }

    /**
     * Deletes every message of the channel, of all accounts, with a bulk delete that leaves cached
     * entities attached.
     */
    public void deleteMessagesByChannel(String channelId) {
        daoSession.getMyMessageDBDao().queryBuilder().where(MyMessageDBDao.Properties.ChannelId.eq(channelId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Searches collection details of three kinds: type 1 by message text, type 5 by location name
     * or detail, type 9 by file name, newest CreatedAtLong first. % and _ in the keyword act as
     * wildcards.
     */
    public List<CollectItemBean> searchCollectItems(String keyword) {
        CollectionDetailBeanDBDao detailBeanDBDao = daoSession.getCollectionDetailBeanDBDao();
        QueryBuilder<CollectionDetailBeanDB> detailBeanDBQueryBuilder = detailBeanDBDao.queryBuilder();

        WhereCondition where1 = CollectionDetailBeanDBDao.Properties.Message.like("%" + keyword + "%");
        WhereCondition where2 = CollectionDetailBeanDBDao.Properties.Type.eq(1);
        WhereCondition text = detailBeanDBQueryBuilder.and(where1, where2);

        WhereCondition where3 = CollectionDetailBeanDBDao.Properties.LocationName.like("%" + keyword + "%");
        WhereCondition where4 = CollectionDetailBeanDBDao.Properties.LocationDetail.like("%" + keyword + "%");
        WhereCondition where5 = CollectionDetailBeanDBDao.Properties.Type.eq(5);
        WhereCondition location = detailBeanDBQueryBuilder.and(detailBeanDBQueryBuilder.or(where3, where4), where5);

        WhereCondition where6 = CollectionDetailBeanDBDao.Properties.FileName.like("%" + keyword + "%");
        WhereCondition where7 = CollectionDetailBeanDBDao.Properties.Type.eq(9);
        WhereCondition file = detailBeanDBQueryBuilder.and(where6, where7);
        List<CollectionDetailBeanDB> list = detailBeanDBQueryBuilder.where(detailBeanDBQueryBuilder
                .or(text, location, file)).orderDesc(CollectionDetailBeanDBDao.Properties.CreatedAtLong).list();

        List<CollectItemBean> beans = new ArrayList<>();
        for (CollectionDetailBeanDB beanDB : list) {
            CollectionDetailBean detailBean = ModelConverter.toCollectionDetailBean(beanDB);
            detailBean.getCollectionId();
            // Each matching detail is mapped to its owning item; an item reached through several
            // details is added only once, compared by id, so its position follows its newest
            // matching detail.
            CollectItemDB itemDB = getCollectItemDb(detailBean.getCollectionId());
            boolean needAdd = true;
            for (CollectItemBean bean : beans) {
                CollectItemBean detailDB2 = ModelConverter.toCollectItemBean(itemDB);
                if (bean.getId().equals(detailDB2.getId())) {
                    needAdd = false;
                }
            }
            if (needAdd) {
                CollectItemBean itemBean = ModelConverter.toCollectItemBean(itemDB);
                // The search keyword is stored on each returned item.
                itemBean.setKey(keyword);
                beans.add(itemBean);
            }
        }

        return beans;
    }

    /**
     * Loads every stored online record.
     */
    public List<OnlineBeanDB> getOnlineBeans() {
        return daoSession.getOnlineBeanDBDao().loadAll();
    }

    /**
     * Upserts the sync-message conversations in one transaction.
     */
    public void saveSynMsgConversations(List<SynMsgConversationDB> synMsgConversationDBS) {
        daoSession.getSynMsgConversationDBDao().insertOrReplaceInTx(synMsgConversationDBS);
    }

    /**
     * Deletes every row of the message table, for all channels and accounts.
     */
    public void clearMessages(List<MyMessageDB> list) {
        MyMessageDBDao dao = daoSession.getMyMessageDBDao();
        dao.deleteAll();
    }

    /**
     * Returns collection details of type 4 or 6, newest CreatedAtLong first, converted to beans.
     */
    public List<CollectionDetailBean> getAllCollectionDetails() {
        CollectionDetailBeanDBDao collectionDetailBeanDBDao = daoSession.getCollectionDetailBeanDBDao();
        QueryBuilder<CollectionDetailBeanDB> builder = collectionDetailBeanDBDao.queryBuilder();

        WhereCondition where7 = CollectionDetailBeanDBDao.Properties.Type.eq(4);
        WhereCondition where8 = CollectionDetailBeanDBDao.Properties.Type.eq(6);

        List<CollectionDetailBeanDB> detailBeanList = builder.where(builder.or(where7, where8)).orderDesc(CollectionDetailBeanDBDao.Properties.CreatedAtLong).list();
        List<CollectionDetailBean> collectionDetailBeans = new ArrayList<>();
        for (CollectionDetailBeanDB detailBeanDB : detailBeanList) {
            collectionDetailBeans.add(ModelConverter.toCollectionDetailBean(detailBeanDB));
        }
        return collectionDetailBeans;
    }

    /**
     * Loads one online record by id, or null.
     */
    public OnlineBeanDB getOnlineBean(String onlineId) {
        return daoSession.getOnlineBeanDBDao().load(onlineId);
    }

    /**
     * The url itself is not stored: its HashUtil hash is the key, so getUrlExtent must hash the
     * same string to find the row, and a later save for the same url replaces the json.
     */
    public void saveUrlExtent(String url, String json) {

        UrlExtentDB urlExtentDB = new UrlExtentDB();
        String uuid = HashUtil.hash(url);
        urlExtentDB.setUuId(uuid);
        urlExtentDB.setJson(json);
        daoSession.getUrlExtentDBDao().insertOrReplace(urlExtentDB);
    }

    /**
     * Deletes the entry through its key.
     */
    public void deleteBlackListEntity(BlackListEntityDB blackListEntityDB) {
        daoSession.getBlackListEntityDBDao().delete(blackListEntityDB);
    }

    /**
     * Types 2 and 3 read whole collect items by their voice or chat-record flag; types 1, 4 and 5
     * read single details and wrap each in its own item. Any other type returns null, not an empty
     * list.
     */
    public List<CollectItemBean> getCollectItemsByType(int type) {
        List<CollectItemBean> collectItemBeans = null;
        CollectItemDBDao collectItemDBDao = daoSession.getCollectItemDBDao();
        QueryBuilder<CollectItemDB> builder = collectItemDBDao.queryBuilder();
        switch (type) {
            case 2: {
                List<CollectItemDB> collectItemDBList = builder.where(CollectItemDBDao.Properties.IsHasVoice.eq(true)).orderDesc(CollectItemDBDao.Properties.CreatedAtLong).list();
                collectItemBeans = new ArrayList<>();

                for (CollectItemDB itemDB : collectItemDBList) {
                    CollectItemBean itemBean = ModelConverter.toCollectItemBean(itemDB);
                    // Items the converter returns as null are skipped.
                    if (itemBean != null) {
                        collectItemBeans.add(itemBean);
                    }
                }
            }
            break;
            case 3: {
                List<CollectItemDB> collectItemDBList = builder.where(CollectItemDBDao.Properties.IsChatRecord.eq(true)).orderDesc(CollectItemDBDao.Properties.CreatedAtLong).list();
                collectItemBeans = new ArrayList<>();

                for (CollectItemDB itemDB : collectItemDBList) {
                    CollectItemBean itemBean = ModelConverter.toCollectItemBean(itemDB);
                    if (itemBean != null) {
                        collectItemBeans.add(itemBean);
                    }
                }
            }
            break;
        }
        // Second switch for detail-based types; types 2 and 3 match no case here and keep the list
        // built above.
        CollectionDetailBeanDBDao collectionDetailBeanDBDao = daoSession.getCollectionDetailBeanDBDao();
        QueryBuilder<CollectionDetailBeanDB> detailBeanDBQueryBuilder = collectionDetailBeanDBDao.queryBuilder();
        switch (type) {
            case 1: {
                WhereCondition where7 = CollectionDetailBeanDBDao.Properties.Type.eq(4);
                WhereCondition where8 = CollectionDetailBeanDBDao.Properties.Type.eq(6);

                List<CollectionDetailBeanDB> detailBeanList = detailBeanDBQueryBuilder.where(detailBeanDBQueryBuilder.or(where7, where8)).orderDesc(CollectionDetailBeanDBDao.Properties.CreatedAtLong).list();
                // Each detail becomes an item whose id is the detail's collection id. Example: two
                // type 4 details of one collection give two items sharing that id, each holding
                // one detail.
                collectItemBeans = new ArrayList<>();

                for (CollectionDetailBeanDB detailBeanDB : detailBeanList) {
                    CollectionDetailBean detailBean = ModelConverter.toCollectionDetailBean(detailBeanDB);
                    CollectItemBean collectItemBean = new CollectItemBean();
                    List<CollectionDetailBean> detailBeans = new ArrayList<>();
                    detailBeans.add(detailBean);
                    collectItemBean.setId(detailBean.getCollectionId());
                    collectItemBean.setCreatedAtLong(detailBean.getCreatedAtLong());
                    collectItemBean.setCollectDetails(detailBeans);
                    collectItemBeans.add(collectItemBean);
                }
            }
            break;
            case 4: {
                WhereCondition where9 = CollectionDetailBeanDBDao.Properties.Type.eq(5);

                // Details of type 5, each wrapped as a one-detail item in the same way.
                List<CollectionDetailBeanDB> detailBeanList = detailBeanDBQueryBuilder.where(where9).orderDesc(CollectionDetailBeanDBDao.Properties.CreatedAtLong).list();
                collectItemBeans = new ArrayList<>();

                for (CollectionDetailBeanDB detailBeanDB : detailBeanList) {
                    CollectionDetailBean detailBean = ModelConverter.toCollectionDetailBean(detailBeanDB);
                    CollectItemBean collectItemBean = new CollectItemBean();
                    List<CollectionDetailBean> detailBeans = new ArrayList<>();
                    detailBeans.add(detailBean);
                    collectItemBean.setId(detailBean.getCollectionId());
                    collectItemBean.setCreatedAtLong(detailBean.getCreatedAtLong());
                    collectItemBean.setCollectDetails(detailBeans);
                    collectItemBeans.add(collectItemBean);
                }
            }
            break;
            case 5: {
                WhereCondition where9 = CollectionDetailBeanDBDao.Properties.Type.eq(9);

                // Details of type 9, each wrapped as a one-detail item in the same way.
                List<CollectionDetailBeanDB> detailBeanList = detailBeanDBQueryBuilder.where(where9).orderDesc(CollectionDetailBeanDBDao.Properties.CreatedAtLong).list();
                collectItemBeans = new ArrayList<>();

                for (CollectionDetailBeanDB detailBeanDB : detailBeanList) {
                    CollectionDetailBean detailBean = ModelConverter.toCollectionDetailBean(detailBeanDB);
                    CollectItemBean collectItemBean = new CollectItemBean();
                    List<CollectionDetailBean> detailBeans = new ArrayList<>();
                    detailBeans.add(detailBean);
                    collectItemBean.setId(detailBean.getCollectionId());
                    collectItemBean.setCreatedAtLong(detailBean.getCreatedAtLong());
                    collectItemBean.setCollectDetails(detailBeans);
                    collectItemBeans.add(collectItemBean);
                }
            }
        }

        return collectItemBeans;
    }

    /**
     * Finds a type 5 conversation with status 10 for the target user, across all owners; the first
     * match is returned, or null.
     */
    public BCConversationDB getBroadcastConversation(String targetUserId) {

        QueryBuilder<BCConversationDB> builder = daoSession.getBCConversationDBDao().queryBuilder();
        WhereCondition where = builder.and(BCConversationDBDao.Properties.Type.eq(5),
                BCConversationDBDao.Properties.Status.eq(10), BCConversationDBDao.Properties.TargetUserId.eq(targetUserId));
        List<BCConversationDB> list = builder.where(where).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * All messages of the current account in the channel, oldest first, with no destruct filter.
     */
    public List<MyMessageDB> getMessagesByChannel(String targetChannelId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where = builder.and(MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId()),
                MyMessageDBDao.Properties.ChannelId.eq(targetChannelId));
        return builder.where(where).orderAsc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Deletes one channel by primary key.
     */
    public void deleteChannelByKey(String key) {
        daoSession.getChannelBeanDBDao().deleteByKey(key);
    }

    /**
     * Searches collect items by SourceRemark, newest first, and stores the keyword on each
     * returned bean.
     */
    public List<CollectItemBean> searchCollectItemsByRemark(String keyword) {
        CollectItemDBDao collectItemDBDao = daoSession.getCollectItemDBDao();
        QueryBuilder<CollectItemDB> builder = collectItemDBDao.queryBuilder();
        List<CollectItemDB> list = builder.where(CollectItemDBDao.Properties.SourceRemark.like("%" + keyword + "%"))
                .orderDesc(CollectItemDBDao.Properties.CreatedAtLong).list();

        List<CollectItemBean> beans = new ArrayList<>();
        for (CollectItemDB itemDB : list) {
            CollectItemBean itemBean = ModelConverter.toCollectItemBean(itemDB);
            itemBean.setKey(keyword);
            beans.add(itemBean);
        }

        return beans;
    }

    /**
     * Returns the current account's type 1 conversations whose target user has no contact row,
     * newest SendAtLong first, built by hand from the cursor.
     */
    public List<BCConversationDB> getConversationsWithoutContacts() {
        String sql = "select * from BCCONVERSATION_DB c where not exists (select * from CONTACT_DBBEAN t  where c.TARGET_USER_ID = t.TARGET_USER_ID ) and "
                + BCConversationDBDao.Properties.UserId.columnName + "=?  and "
                + BCConversationDBDao.Properties.Type.columnName + "=1";
        sql += " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.columnName + " DESC;";
        String[] args = new String[]{UserSessionManager.getCurrentUserId()};
        Cursor cursor = this.daoSession.getContactDBBeanDao().getDatabase().rawQuery(sql, args);
        List<BCConversationDB> conversations = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversationDB conversation = new BCConversationDB();
            conversation.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.columnName)));
            conversation.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.columnName)));
            conversation.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.columnName)));
            conversation.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.columnName)));
            conversation.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.columnName)));
            conversation.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.columnName)));
            conversation.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.columnName)));
            conversation.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.columnName)));
            conversation.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.columnName)));
            conversation.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.columnName)));
            conversation.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.columnName)));
            conversation.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.columnName)));
            conversation.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.columnName)));
            conversation.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.columnName)));
            // Flags are copied as raw integers, since this entity stores them that way.
            conversation.setStickyOnTop(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.columnName)));
            conversation.setMuteNotifications(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.columnName)));
            conversation.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.columnName)));
            conversation.setPublicUser(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.columnName)));
            conversation.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.columnName)));
            conversation.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.columnName)));
            conversation.setDraftOrgText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftOrgText.columnName)));
            conversation.setHasAitUnRead(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.HasAitUnRead.columnName)));
            conversation.setChatId(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.ChatId.columnName)));
            conversation.setDraftRelevancyType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyType.columnName)));
            conversation.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastUpdateTime.columnName)));
            conversation.setLastReadChatId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastReadChatId.columnName)));
            conversation.setMessageArchive(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageArchive.columnName)));

            // Attaches the session to each hand-built entity, as greenDAO does for entities it
            // loads itself, so methods that need the session work on them.
            conversation.__setDaoSession(this.daoSession);
            conversations.add(conversation);
        }
        cursor.close();
        return conversations;
    }

    /**
     * Visible file messages of the channel for any account, newest first.
     */
    public List<MyMessageDB> getFileMessages(String channelId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.Type.eq(ChatType.FILE_CHAT.getValue());
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where3 = builder.and(where1, where2);

        WhereCondition where4 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where6 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));

        return builder.where(builder.and(where3, builder.or(where4, where6))).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Delegates the delete to ConversationRepository.
     */
    public void deleteConversation(String currentChannelId) {
        ConversationRepository.getInstance().deleteConversation(currentChannelId);
    }

    /**
     * Loads one collect item by id, or null.
     */
    public CollectItemDB getCollectItemDb(String id) {
        CollectItemDBDao collectItemDBDao = daoSession.getCollectItemDBDao();
        return collectItemDBDao.load(id);
    }

    /**
     * Same selection as getConversationsWithoutContacts plus a title filter bound as a parameter,
     * wrapped in % on both sides.
     */
    public List<BCConversationDB> searchConversationsWithoutContacts(String keyword) {
        String sql = "select * from BCCONVERSATION_DB c where not exists (select * from CONTACT_DBBEAN t  where c.TARGET_USER_ID = t.TARGET_USER_ID ) and "
                + BCConversationDBDao.Properties.UserId.columnName + "=?  and "
                + BCConversationDBDao.Properties.Type.columnName + "=1"
                + "  and " + BCConversationDBDao.Properties.Title.columnName + " like ?";
        sql += " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.columnName + " DESC;";
        String[] args = new String[]{UserSessionManager.getCurrentUserId(), "%" + keyword + "%"};
        Cursor cursor = this.daoSession.getContactDBBeanDao().getDatabase().rawQuery(sql, args);
        List<BCConversationDB> conversations = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversationDB conversation = new BCConversationDB();
            conversation.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.columnName)));
            conversation.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.columnName)));
            conversation.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.columnName)));
            conversation.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.columnName)));
            conversation.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.columnName)));
            conversation.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.columnName)));
            conversation.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.columnName)));
            conversation.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.columnName)));
            conversation.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.columnName)));
            conversation.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.columnName)));
            conversation.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.columnName)));
            conversation.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.columnName)));
            conversation.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.columnName)));
            conversation.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.columnName)));
            conversation.setStickyOnTop(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.columnName)));
            conversation.setMuteNotifications(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.columnName)));
            conversation.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.columnName)));
            conversation.setPublicUser(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.columnName)));
            conversation.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.columnName)));
            // Mapping stops at the draft text; HasAitUnRead, ChatId, MessageArchive and the
            // remaining fields keep the entity defaults, and no session is attached.
            conversation.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.columnName)));

            conversations.add(conversation);
        }
        cursor.close();
        return conversations;
    }

    /**
     * File messages of any channel and account whose file name contains the keyword, visible under
     * the destruct rule, newest first.
     */
    public List<MyMessageDB> searchFileMessages(String keyword) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.Type.eq(ChatType.FILE_CHAT.getValue());
        WhereCondition where2 = MyMessageDBDao.Properties.FileName.like("%" + keyword + "%");
        WhereCondition where3 = builder.and(where1, where2);

        WhereCondition where4 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where6 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));

        return builder.where(builder.and(where3, builder.or(where4, where6))).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Delegates the batch delete to ConversationRepository.
     */
    public void removeConversations(List<BCConversationDB> list) {
        ConversationRepository.getInstance().deleteConversations(list);
    }

    /**
     * Every collect item, newest CreatedAtLong first.
     */
    public List<CollectItemDB> getAllCollectItems() {
        CollectItemDBDao collectItemDBDao = daoSession.getCollectItemDBDao();
        return collectItemDBDao.queryBuilder().orderDesc(CollectItemDBDao.Properties.CreatedAtLong).list();
    }

    /**
     * Delegates to ConversationRepository and returns its result.
     */
    public BCConversation getConversation(String targetUserId) {
        return ConversationRepository.getInstance().getConversation(targetUserId);
    }

    /**
     * All video and image messages of the current account in the channel with status 10, 1 or 999,
     * newest first, without a limit or a destruct filter.
     */
    public List<MyMessageDB> getAllMediaMessages(String channelId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId());
        WhereCondition where2 = MyMessageDBDao.Properties.ChannelId.eq(channelId);
        WhereCondition where3 = builder.or(MyMessageDBDao.Properties.Type.eq(ChatType.VIDEO_CHAT.getValue()), MyMessageDBDao.Properties.Type.eq(ChatType.IMAGE_CHAT.getValue()));
        WhereCondition where4 = builder.or(MyMessageDBDao.Properties.Status.eq(10), MyMessageDBDao.Properties.Status.eq(1), MyMessageDBDao.Properties.Status.eq(999));
        return builder.where(builder.and(where1, where2, where3, where4)).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Deletes the item first, then all details carrying its id through a bulk delete.
     */
    public void deleteCollection(String collectId) {
        daoSession.getCollectItemDBDao().deleteByKey(collectId);
        WhereCondition where1 = CollectionDetailBeanDBDao.Properties.CollectionId.eq(collectId);
        daoSession.getCollectionDetailBeanDBDao().queryBuilder().where(where1).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Builds one placeholder per id: three ids give ",?,?,?" and, once the first comma is removed,
     * "?,?,?". Ids must be distinct, as a duplicate raises the required count without matching
     * more rows.
     */
    public List<BCConversation> getConversationsWithMembers(List<String> ids) {
        String idsString = "";
        String[] idArgs = new String[ids.size()];
        int index = 0;
        for (String s : ids) {
            idsString += ",?";
            idArgs[index++] = String.valueOf(s);
        }
        idsString = idsString.replaceFirst(",", "");
        // The inner query keeps channels holding exactly ids.size() rows for those users, of any
        // status; the outer one keeps those with exactly ids.size() rows of status 10 in total.
        String sql = "SELECT " + ParticipantChannelDBDao.Properties.ChannelId.columnName + " FROM PARTICIPANT_CHANNEL_DB WHERE " + ParticipantChannelDBDao.Properties.Status.columnName +
                " = 10  and " + ParticipantChannelDBDao.Properties.ChannelId.columnName + " IN ( SELECT  " + ParticipantChannelDBDao.Properties.ChannelId.columnName + " FROM PARTICIPANT_CHANNEL_DB" +
                " WHERE " + ParticipantChannelDBDao.Properties.UserId.columnName + " IN ( " + idsString + " )  GROUP BY " + ParticipantChannelDBDao.Properties.ChannelId.columnName +
                " HAVING  COUNT( " + ParticipantChannelDBDao.Properties.ChannelId.columnName + " ) = " + ids.size() + ")  GROUP BY " + ParticipantChannelDBDao.Properties.ChannelId.columnName +
                " HAVING COUNT( " + ParticipantChannelDBDao.Properties.ChannelId.columnName + " ) = " + ids.size() + " ;";
        Cursor cursor = this.daoSession.getParticipantChannelDBDao().getDatabase().rawQuery(sql, idArgs);
        List<String> channelIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            channelIds.add(cursor.getString(cursor.getColumnIndex(ParticipantChannelDBDao.Properties.ChannelId.columnName)));
        }
        cursor.close();

        // Channels are loaded in one query and turned into conversation beans carrying id, type,
        // name as title and status.
        QueryBuilder<ChannelBeanDB> builder = daoSession.getChannelBeanDBDao().queryBuilder();
        List<ChannelBeanDB> channelBeanDBList = builder.where(ChannelBeanDBDao.Properties.Id.in(channelIds)).list();
        List<BCConversation> bcConversations = new ArrayList<>();
        for (ChannelBeanDB channelBeanDB : channelBeanDBList) {
            BCConversation bcConversation = new BCConversation();
            bcConversation.setChannel(ModelConverter.toChannelBean(channelBeanDB));
            bcConversation.setChannelId(channelBeanDB.getId());
            bcConversation.setType(channelBeanDB.getType());
            bcConversation.setTitle(channelBeanDB.getName());
            bcConversation.setStatus(channelBeanDB.getStatus());

            // A channel is kept only when GroupMemberUtils reports it available and not excluded.
            if (GroupMemberUtils.isAvailable(channelBeanDB.getId())) {
                if (GroupMemberUtils.isExcluded(channelBeanDB.getId())) {
                    continue;
                }
                // The send time comes from ChatManger's last message, falling back to the newest
                // stored message, and stays unset when neither exists.
                MyMessageDB messageDB = ChatManger.getInstance().getLastMessage(channelBeanDB.getId());

                if (messageDB == null) {
                    messageDB = LocalRepository.getInstance().getLatestMessageInChannel(channelBeanDB.getId());
                }
                if (messageDB != null) {
                    bcConversation.setSendAtLong(messageDB.getCreatedAt());
                }
                bcConversations.add(bcConversation);
            }
        }

        return bcConversations;
    }

    /**
     * Loads every stored sync-message conversation and converts each to a BCConversation.
     */
    public List<BCConversation> getSynMsgConversations() {
        List<SynMsgConversationDB> conversationDBList = daoSession.getSynMsgConversationDBDao().loadAll();
        List<BCConversation> conversations = new ArrayList<>();
        for (SynMsgConversationDB synMsgConversationDB : conversationDBList) {
            conversations.add(ModelConverter.toBCConversationFromSynMsg(synMsgConversationDB));
        }
        return conversations;
    }

    /**
     * Messages of the current account sent by one user in the channel, restricted to the types in
     * buildMessageTypeCondition, newest first, with no destruct filter.
     */
    public List<MyMessageDB> getMessagesByUsers(String targetChannelId, String targetUserId) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where = builder.and(MyMessageDBDao.Properties.MUserId.eq(UserSessionManager.getCurrentUserId()),
                MyMessageDBDao.Properties.ChannelId.eq(targetChannelId),
                MyMessageDBDao.Properties.UserId.eq(targetUserId), buildMessageTypeCondition(builder));
        return builder.where(where).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Deletes every contact row.
     */
    public void clearContacts() {
        daoSession.getContactDBBeanDao().deleteAll();
    }

    /** Stores the contact with its notify flag cleared, once the server has cleared it too. */
    public void updateContact(ContentBean bean) {
        bean.setContactNotify(false);
        ContactRepository.getInstance().saveContacts(Collections.singletonList(ModelConverter.toContactDBBean(bean)));
    }

    /**
     * Reads the contact through ContactRepository and converts it to the database entity.
     */
    public ContactDBBean getContact(String targetUserId) {
        return ModelConverter.toContactDBBean(ContactRepository.getInstance().getContact(targetUserId));
    }

    /**
     * Groups channels by type in input order. Example: types 2, 1, 2 give {1: [second], 2: [first,
     * third]}.
     */
    public final Map<Integer, List<ChannelBeanDB>> groupChannelsByType(List<ChannelBeanDB> channels) {
        Map<Integer, List<ChannelBeanDB>> map = new HashMap<>();
        for (ChannelBeanDB channel : channels) {
            int type = channel.getType();
            List<ChannelBeanDB> items = map.get(type);
            if (items == null) {
                items = new ArrayList<>();
                map.put(type, items);
            }
            items.add(channel);
        }
        return map;
    }

    /**
     * Cold source running emitChannelMessages for the channel on each subscription.
     */
    public Observable<Result<ArrayList<MyMessage>>> observeChannelMessages(String channelId) {
        return Observable.create(e -> emitChannelMessages(channelId, e));
    }

    /**
     * Deletes one package by key; its shop emoji rows are not touched here.
     */
    public void deleteEmojiPackage(String packageId) {
        daoSession.getEmojiPackageBeanDBDao().deleteByKey(packageId);
    }

    /**
     * Delegates the contact search to the repository from RepositoryProvider.
     */
    public List<ContactDBBean> searchContacts(String keyword) {
        return RepositoryProvider.contactRepository().searchContacts(keyword);
    }

    /**
     * Hashes the url the same way as saveUrlExtent and loads by that key; null when nothing was
     * saved.
     */
    public UrlExtentDB getUrlExtent(String url) {
        String uuid = HashUtil.hash(url);
        UrlExtentDB urlExtentDB = daoSession.getUrlExtentDBDao().load(uuid);
        return urlExtentDB;
    }

    /**
     * Location messages of any channel and account whose location name or detail contains the
     * keyword, visible under the destruct rule, newest first.
     */
    public List<MyMessageDB> searchLocalMessages(String keyword) {
        QueryBuilder<MyMessageDB> builder = daoSession.getMyMessageDBDao().queryBuilder();
        WhereCondition where1 = MyMessageDBDao.Properties.Type.eq(ChatType.LOCAL_CHAT.getValue());
        WhereCondition where2 = builder.or(MyMessageDBDao.Properties.LocationName.like("%" + keyword + "%"), MyMessageDBDao.Properties.LocationDetail.like("%" + keyword + "%"));
        WhereCondition where3 = builder.and(where1, where2);

        WhereCondition where4 = MyMessageDBDao.Properties.Destruct.eq(0);
        WhereCondition where6 = builder.and(MyMessageDBDao.Properties.Destruct.eq(1), MyMessageDBDao.Properties.MsgReadTime.gt(System.currentTimeMillis()));

        return builder.where(builder.and(where3, builder.or(where4, where6))).orderDesc(MyMessageDBDao.Properties.CreatedAt).list();
    }

    /**
     * Deletes every stored emoji of one sticker pack.
     */
    public void deleteShopEmoji(String stickId) {
        WhereCondition where = ShopEmojiDBDao.Properties.StickerId.eq(stickId);
        daoSession.getShopEmojiDBDao().queryBuilder().where(where).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Contacts whose SourceUserId is the current account, without the blacklist filter of
     * getVisibleContacts.
     */
    public List<ContactDBBean> getContactsBySource() {
        ContactDBBeanDao contactDBBeanDao = daoSession.getContactDBBeanDao();
        QueryBuilder<ContactDBBean> builder = contactDBBeanDao.queryBuilder();
        return builder.where(ContactDBBeanDao.Properties.SourceUserId.eq(UserSessionManager.getCurrentUserId())).list();
    }

    // Applies received/read states already recorded for this message id.
    public final synchronized void updateMessageFlags(MyMessageDB messageDB) {
        // The flags are only raised, never cleared: a message already received or read is left as
        // it is.
        String messageId = String.valueOf(messageDB.getId());
        if (!messageDB.getMsgReceived() && MessageReadState.isReceived(messageId)) {
            Logger.print("message --> 本地消息Received:" + messageId);
            messageDB.setMsgReceived(true);
        }
        if (messageDB.getRead() != 1 && MessageReadState.isRead(messageId)) {
            Logger.print("message --> 本地消息Read:" + messageId);
            messageDB.setRead(1);
        }
    }

    /**
     * Restarts destruct timers for unread messages from other users in the channel created at or
     * after createdAt with NeedClick 0. Example: now 5,000,000 ms and 10 destruct seconds give a
     * deadline of 5,010,000. Runs in the same rawQuery transaction pattern as the marking updates.
     */
    public int updateDestructTimeAfter(String channelId, String createdAt) {
        String command = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.MsgReadTime.columnName + " = ? +  " + MyMessageDBDao.Properties.DestructSeconds.columnName +
                " * 1000 where " + MyMessageDBDao.Properties.CreatedAt.columnName + " >= ? and " + MyMessageDBDao.Properties.ChannelId.columnName + " = ? and " +
                MyMessageDBDao.Properties.Read.columnName + " = 0 and " + MyMessageDBDao.Properties.UserId.columnName + " != ? and " + MyMessageDBDao.Properties.NeedClick.columnName + " = 0 ;";
        String[] args = new String[]{String.valueOf(System.currentTimeMillis()), createdAt, channelId, UserSessionManager.getCurrentUserId()};
        Database db = daoSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().getDatabase().rawQuery(command, args);
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            return count;
        } else {
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            daoSession.getMyMessageDBDao().detachAll();
        }
        return 0;
    }

    /**
     * Delegates the state change to ParticipantRepository.
     */
    public void updateParticipantState(String targetChannelId, String targetUserId) {
        ParticipantRepository.getInstance().updateState(targetChannelId, targetUserId);
    }

    /**
     * Contacts of the current account whose target user is not blacklisted, built field by field
     * from the cursor.
     */
    public List<ContactDBBean> getVisibleContacts() {
        String sql = "select * from CONTACT_DBBEAN c where not exists (select * from BLACK_LIST_ENTITY_DB t  where c.TARGET_USER_ID = t.ID )  and " +
                ContactDBBeanDao.Properties.SourceUserId.columnName + "=? ";
        String[] args = new String[]{UserSessionManager.getCurrentUserId()};
        Cursor cursor = this.daoSession.getContactDBBeanDao().getDatabase().rawQuery(sql, args);
        List<ContactDBBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContactDBBean bean = new ContactDBBean();
            bean.setId(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.Id.columnName)));
            bean.setAddedFrom(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.AddedFrom.columnName)));
            bean.setContactNotify(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.ContactNotify.columnName)));
            bean.setCreateAt(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.CreateAt.columnName)));
            bean.setCreatedAtLong(cursor.getLong(cursor.getColumnIndex(ContactDBBeanDao.Properties.CreatedAtLong.columnName)));
            bean.setLastChatAt(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.LastChatAt.columnName)));
            bean.setLastChatAtLong(cursor.getLong(cursor.getColumnIndex(ContactDBBeanDao.Properties.LastChatAtLong.columnName)));
            bean.setPrivateChannel(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.PrivateChannel.columnName)));
            bean.setReviseFlag(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.ReviseFlag.columnName)));
            bean.setSourceUser(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.SourceUser.columnName)));
            bean.setSourceUserId(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.SourceUserId.columnName)));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.Status.columnName)));
            bean.setTargetUserId(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUserId.columnName)));
            bean.setTargetUser(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUser.columnName)));
            bean.setTargetUserName(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUserName.columnName)));
            bean.setTargetUserNamePinyin(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUserNamePinyin.columnName)));
            bean.setUpdatedAt(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.UpdatedAt.columnName)));
            bean.setUpdatedAtLong(cursor.getLong(cursor.getColumnIndex(ContactDBBeanDao.Properties.UpdatedAtLong.columnName)));

            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * True only when the message repository has the row and its Read flag is 1; a missing row
     * gives false.
     */
    public synchronized boolean isMessageRead(String localId) {
        MyMessageDB messageDB = RepositoryProvider.messageRepository().getMessage(localId);
        return messageDB != null && messageDB.getRead() == 1;
    }

    /**
     * Same timer restart as updateDestructTimeAfter, for rows created at or before createdAt.
     */
    public int updateDestructTimeBefore(String channelId, String createdAt) {
        String command = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.MsgReadTime.columnName + " = ? +  " + MyMessageDBDao.Properties.DestructSeconds.columnName +
                " * 1000 where " + MyMessageDBDao.Properties.CreatedAt.columnName + " <= ? and " + MyMessageDBDao.Properties.ChannelId.columnName + " = ? and " +
                MyMessageDBDao.Properties.Read.columnName + " = 0 and " + MyMessageDBDao.Properties.UserId.columnName + " != ? and " + MyMessageDBDao.Properties.NeedClick.columnName + " = 0 ;";
        String[] args = new String[]{String.valueOf(System.currentTimeMillis()), createdAt, channelId, UserSessionManager.getCurrentUserId()};
        Database db = daoSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().getDatabase().rawQuery(command, args);
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            return count;
        } else {
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            daoSession.getMyMessageDBDao().detachAll();
        }
        return 0;

    }

    /**
     * Collects each participant's local id and deletes those keys through ParticipantRepository.
     */
    public void removeParticipants(List<ParticipantChannel> participantChannels) {
        List<String> keys = new ArrayList<>();
        for (ParticipantChannel participantChannel : participantChannels) {
            keys.add(participantChannel.getLocalId());
        }
        ParticipantRepository.getInstance().deleteParticipants(keys);
    }

    /**
     * Cold source running emitContacts on each subscription.
     */
    public Observable<Result<List<ContentBean>>> observeContacts() {
        return Observable.create(e -> emitContacts(e));
    }

    /**
     * True only when the row exists and its received flag is set.
     */
    public synchronized boolean isMessageReceived(String messageId) {
        MyMessageDB messageDB = RepositoryProvider.messageRepository().getMessage(messageId);
        return messageDB != null && messageDB.getMsgReceived();
    }

    /**
     * Recomputes deadlines from each row's own creation time for every message in the channel with
     * NeedClick 0, read or not and from any sender. Example: created at 2,000,000 with 15 seconds
     * gives 2,015,000.
     */
    public int updateDestructTimeForChannel(String channelId) {
        String command = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.MsgReadTime.columnName + " = " + MyMessageDBDao.Properties.CreatedAt.columnName + " +  " + MyMessageDBDao.Properties.DestructSeconds.columnName +
                " * 1000 where " + MyMessageDBDao.Properties.ChannelId.columnName + " = ? and " + MyMessageDBDao.Properties.NeedClick.columnName + " = 0 ;";
        String[] args = new String[]{channelId};
        Database db = daoSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().getDatabase().rawQuery(command, args);
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            return count;
        } else {
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            daoSession.getMyMessageDBDao().detachAll();
        }
        return 0;
    }

    /**
     * Deletes every stored robot row, across all channels.
     */
    public void clearRobots(String channelId) {
        daoSession.getRobotBeanDBDao().deleteAll();

    }

    /**
     * Returns ids of channels where the given users together hold exactly users.size() rows with
     * status 10; the channel may have other members too. Example: users a and b give "?,?", and a
     * channel with both active qualifies even with a third member. Ids must be distinct.
     */
    public List<String> getChannelIdsForUsers(List<String> users) {
        String idsString = "";
        String[] userArgs = new String[users.size()];
        int index = 0;
        for (String s : users) {
            idsString += ",?";
            userArgs[index++] = String.valueOf(s);
        }
        idsString = idsString.replaceFirst(",", "");

        String sql = "select " + ParticipantChannelDBDao.Properties.ChannelId.columnName + " from PARTICIPANT_CHANNEL_DB where "
                + ParticipantChannelDBDao.Properties.UserId.columnName + " in ( " +
                idsString + " )  and " +
                ParticipantChannelDBDao.Properties.Status.columnName + " = 10 " +
                " GROUP BY " + ParticipantChannelDBDao.Properties.ChannelId.columnName + " HAVING  COUNT ( " + ParticipantChannelDBDao.Properties.ChannelId.columnName + " ) = " + users.size() + " ;";

        Cursor cursor = this.daoSession.getParticipantChannelDBDao().getDatabase().rawQuery(sql, userArgs);
        List<String> channelIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            channelIds.add(cursor.getString(cursor.getColumnIndex(ParticipantChannelDBDao.Properties.ChannelId.columnName)));
        }
        cursor.close();
        return channelIds;
    }

    /**
     * True only when the row exists and its status is 10.
     */
    public synchronized boolean isMessageSucceeded(String messageId) {
        MyMessageDB messageDB = RepositoryProvider.messageRepository().getMessage(messageId);
        return messageDB != null && messageDB.getStatus() == 10;
    }

    /**
     * When updateDestruct is false, deadlines are restarted first; this has to come before the
     * read flag is set, because updateDestructTimeAfter only touches rows still unread. With
     * updateDestruct true deadlines are left as they are.
     */
    public int markMessagesReadAfter(String channelId, String createdAt, boolean updateDestruct) {
        if (!updateDestruct) {
            updateDestructTimeAfter(channelId, createdAt);
        }
        String command = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.Read.columnName + " = 1  where " + MyMessageDBDao.Properties.CreatedAt.columnName + " >= ? and " +
                MyMessageDBDao.Properties.ChannelId.columnName + " = ? and " + MyMessageDBDao.Properties.UserId.columnName + " != ? and " + MyMessageDBDao.Properties.Read.columnName + " = 0;";
        String[] bindArgs = new String[]{createdAt, channelId, UserSessionManager.getCurrentUserId()};
        Database db = daoSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().getDatabase().rawQuery(command, bindArgs);
        if (cursor.moveToNext()) {
            int res = cursor.getInt(0);
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            return res;
        } else {
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            daoSession.getMyMessageDBDao().detachAll();
        }
        return 0;
    }

    /**
     * Deletes one local extension record by channel id.
     */
    public void deleteLocalExtendChannel(String channelId) {
        daoSession.getLocalExtendChannelDBDao().deleteByKey(channelId);
    }

    /**
     * Loads every conversation row of all accounts, unordered.
     */
    public List<BCConversationDB> listAllConversationDbs() {
        return daoSession.getBCConversationDBDao().loadAll();
    }

    /**
     * Deletes the keys in one transaction, sends the analytics event, then emits success; an
     * exception from either step becomes onError instead.
     */
    public final void emitDeleteMessages(List list, ObservableEmitter<Result<Boolean>> emitter) throws Exception {
        try {
            daoSession.getMyMessageDBDao().deleteByKeyInTx(list);
            Analytics.send("refresh_delete_message");
            emitter.onNext(Result.success(true, ResultSource.DATABASE));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Marks every unread message in the channel as read up to and including messageId, from any
     * sender including the current account.
     */
    public synchronized int markChannelMessagesRead(String channelId, String messageId) {
        if (messageId == null) return 0; // nothing read/received yet (a null bind would leave the transaction open)
        String sql = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.Read.columnName + " = 1  where " +
                MyMessageDBDao.Properties.Id.columnName + " <= ? and " + MyMessageDBDao.Properties.ChannelId.columnName + " = ? and " + MyMessageDBDao.Properties.Read.columnName + " = 0;";
        String[] bindArgs = new String[]{messageId, channelId};
        Database db = daoSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().getDatabase().rawQuery(sql, bindArgs);
        if (cursor.moveToNext()) {
            int res = cursor.getInt(0);
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            return res;
        } else {
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            daoSession.getMyMessageDBDao().detachAll();
        }
        return 0;
    }

    /**
     * Same delete and analytics event as emitDeleteMessages, run directly on the caller's thread
     * without Rx.
     */
    public void deleteMessagesAndNotify(List<String> messageId) {
        daoSession.getMyMessageDBDao().deleteByKeyInTx(messageId);
        Analytics.send("refresh_delete_message");
    }

    /**
     * Loads a conversation by primary key, or null.
     */
    public BCConversationDB getConversationDb(String targetUserId) {
        return daoSession.getBCConversationDBDao().load(targetUserId);
    }

    /**
     * One-shot emit of getActiveConversations, following the same success, error and completion
     * order as the other emit methods.
     */
    public final void emitActiveConversations(ObservableEmitter<Result<List<BCConversation>>> emitter) throws Exception {
        try {
            emitter.onNext(Result.success(getActiveConversations(), ResultSource.DATABASE));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Same ordering as markMessagesReadAfter: timers restart before rows are flagged read, here
     * for rows created at or before createdAt.
     */
    public int markMessagesReadBefore(String channelId, String createdAt, boolean updateDestruct) {
        if (!updateDestruct) {
            updateDestructTimeBefore(channelId, createdAt);
        }
        String sql = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.Read.columnName + " = 1  where " + MyMessageDBDao.Properties.CreatedAt.columnName
                + " <= ? and " + MyMessageDBDao.Properties.ChannelId.columnName + " = ? and " + MyMessageDBDao.Properties.UserId.columnName + " != ? and " + MyMessageDBDao.Properties.Read.columnName + " = 0;";
        String[] bindArgs = new String[]{createdAt, channelId, UserSessionManager.getCurrentUserId()};
        Database db = daoSession.getMyMessageDBDao().getDatabase();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().getDatabase().rawQuery(sql, bindArgs);
        if (cursor.moveToNext()) {
            int res = cursor.getInt(0);
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            return res;
        } else {
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            daoSession.getMyMessageDBDao().detachAll();
        }
        return 0;

    }

}
