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

import cj.h_2;

import dao.DaoSession;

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

import jj.k_2;
import jj.m_2;

import app.debug.Logger;

import org.greenrobot.greendao.database.Database;

import provider.RepositoryProvider;

import result.Result;

import schedulers.CallableOnSubscribe;
import schedulers.RxSchedulers;

/**
 * Per-user access point to the local database. The instance is bound to the database of the user
 * signed in when it is created, so callers must expect null before sign-in and must call reset
 * when the user changes.
 */
public class LocalRepository {

    public static final String TAG = "LocalRepository";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile LocalRepository INSTANCE;

    public DaoSession daoSession;

    public LocalRepository(Context context) {
        daoSession = DatabaseManager.getInstance(context).getDaoSession();
    }

    /**
     * Closes the shared database before dropping the instance. The next getInstance call then
     * opens a new session for whichever user is signed in at that point.
     */
    public static synchronized void reset() {
        DatabaseManager.getInstance(AppContext.get()).close();
        INSTANCE = null;
    }

    /**
     * Returns null while no user id is set. No instance is created in that case, so a later call
     * after sign-in still creates one.
     */
    public static LocalRepository getInstance() {
        if (INSTANCE == null) {
            synchronized (LocalRepository.class) {
                if (INSTANCE == null) {
                    // Creation waits for a non-blank user id because many queries below bind the
                    // current user id as a filter.
                    if (StringUtils.isNotBlank(UserSessionManager.getCurrentUserId())) {
                        INSTANCE = new LocalRepository(AppContext.get());
                    }
                }
            }
        }
        return INSTANCE;
    }

    public Observable<Result<Boolean>> deleteMessagesObservable(final List<String> messageId) {
        return Observable.create(e -> emitDeleteMessages(messageId, e));
    }

    public BCConversationDB getConversationByTargetUser(String targetUserId) {
        k_2<BCConversationDB> builder = daoSession.getBCConversationDBDao().b0();
        m_2 where1 = BCConversationDBDao.Properties.TargetUserId.b(targetUserId);
        m_2 where2 = BCConversationDBDao.Properties.Type.b(1);
        m_2 where3 = BCConversationDBDao.Properties.UserId.b(UserSessionManager.getCurrentUserId());
        List<BCConversationDB> list = builder.M(builder.b(where1, where3, where2)).v();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public final void emitArchivedConversations(ObservableEmitter<Result<List<BCConversation>>> emitter) throws Exception {
        try {
            emitter.onNext(Result.success(getArchivedConversations(), ResultSource.DATABASE));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Sets the received flag on the current user's messages in the channel with an id up to
     * messageId and the flag still at 0. Example: messageId "50" affects ids 1..50 that are not
     * yet flagged. Returns the first column of the cursor's first row, or 0 when the cursor has no
     * row.
     */
    public synchronized int markMessagesReceived(String channelId, String messageId) {
        String sql = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.MsgReceived.e + " = 1  where " + MyMessageDBDao.Properties.Id
                .e + " <= ? and " + MyMessageDBDao.Properties.ChannelId.e + " = ? and " + MyMessageDBDao.Properties.UserId.e + " = ? and " + MyMessageDBDao.Properties.MsgReceived.e + " = 0;";
        // The bind order must follow the placeholders: id bound, then channel, then user.
        String[] bindArgs = new String[]{messageId, channelId, UserSessionManager.getCurrentUserId()};
        Database db = daoSession.getMyMessageDBDao().u();
        // Each path below closes the cursor and ends the transaction before returning. Any new
        // early return must do the same, or the transaction stays open.
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().u().rawQuery(sql, bindArgs);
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
            daoSession.getMyMessageDBDao().q();
        }
        return 0;
    }

    public void deleteMessageByKey(String key) {
        daoSession.getMyMessageDBDao().i(key);
    }

    /**
     * Returns 0 when the table is empty. MAX then yields a single NULL row, and getLong reads that
     * as 0.
     */
    public long getMaxConversationUpdateTime() {
        String sql = "select max(" + BCConversationDBDao.Properties.UpdatedAtLong.e + ") from BCCONVERSATION_DB;";
        Cursor cursor = this.daoSession.getBCConversationDBDao().u().rawQuery(sql, new String[]{});
        long createdAt = 0L;
        while (cursor.moveToNext()) {
            createdAt = cursor.getLong(0);
        }
        cursor.close();
        return createdAt;
    }

    public final void emitConversationsByTitle(String title, ObservableEmitter<Result<List<BCConversationDB>>> emitter) throws Exception {
        try {
            emitter.onNext(Result.success(findGroupConversationDbs(title), ResultSource.DATABASE));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Moves every message with status 999 to status -1, for all users, since the statement has no
     * user filter.
     */
    public void resetFailedMessageStatus() {
        String sql = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.Status.e + " = ? where " +
                "" + MyMessageDBDao.Properties.Status.e + " = 999;";
        String[] bindArgs = new String[]{"-1"};
        Database db = daoSession.getMyMessageDBDao().u();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().u().rawQuery(sql, bindArgs);
        if (cursor.moveToNext()) {
            cursor.getInt(0);
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
        } else {
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
            daoSession.getMyMessageDBDao().q();
        }
    }

    public void deleteMessageById(String messageId) {
        m_2 where1 = MyMessageDBDao.Properties.Id.b(messageId);
        daoSession.getMyMessageDBDao().b0().M(where1).h().g();
    }

    public List<ParticipantChannelDB> getMutedParticipants(String channelId) {
        k_2<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().b0();
        m_2 where1 = ParticipantChannelDBDao.Properties.ChannelId.b(channelId);
        m_2 where2 = ParticipantChannelDBDao.Properties.Status.b(10);
        m_2 where3 = ParticipantChannelDBDao.Properties.DisableSendMsg.b(1);
        List<ParticipantChannelDB> list = builder.M(builder.b(where1, where2, where3)).E(ParticipantChannelDBDao.Properties.Owner)
                .E(ParticipantChannelDBDao.Properties.DisableSendMsgTimeLong, ParticipantChannelDBDao.Properties.Id).v();
        return list;
    }

    public final void emitContacts(ObservableEmitter<Result<List<ContentBean>>> emitter) throws Exception {
        try {
            List<ContactDBBean> contactDBBeanList = getVisibleContacts();
            List<ContentBean> contactBeanList = new ArrayList<>();
            for (ContactDBBean contactDBBean : contactDBBeanList) {
                contactBeanList.add(ModelConverter.toContentBean(contactDBBean));
            }

            emitter.onNext(Result.success(contactBeanList, ResultSource.DATABASE));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }


    /**
     * Same shape as markMessagesReceived, but it flags messages whose sender is anyone except the
     * current user, so the user's own messages never count as unread.
     */
    public int markMessagesRead(String channelId, String messageId) {
        String sql = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.Read.e + " = 1  where " + MyMessageDBDao.Properties.Id
                .e + " <= ? and " + MyMessageDBDao.Properties.ChannelId.e + " = ? and " + MyMessageDBDao.Properties.UserId.e + " != ? and " + MyMessageDBDao.Properties.Read.e + " = 0;";
        String[] bindArgs = new String[]{messageId, channelId, UserSessionManager.getCurrentUserId()};
        Database db = daoSession.getMyMessageDBDao().u();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().u().rawQuery(sql, bindArgs);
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
            daoSession.getMyMessageDBDao().q();
        }
        return 0;
    }

    public void deleteMessageInChannel(String channelId, String messageId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.Id.b(messageId);
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        builder.M(builder.b(where1, where2)).h().g();
    }

    public List<ShopEmojiDB> getShopEmojisBySticker(String stickerID) {
        return daoSession.getShopEmojiDBDao().b0().M(ShopEmojiDBDao.Properties.StickerId.b(stickerID)).v();
    }

    /**
     * Emits the current user's image and video messages in the channel whose status is 10, 1 or
     * 999, as a single DATABASE result.
     */
    public final void emitChannelMessages(String channelId, ObservableEmitter<Result<ArrayList<MyMessage>>> emitter) throws Exception {
        try {
            k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
            m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
            m_2 where3 = MyMessageDBDao.Properties.ChannelId.b(channelId);
            m_2 where5 = builder.A(MyMessageDBDao.Properties.Type.b(ChatType.VIDEO_CHAT.getValue()), MyMessageDBDao.Properties.Type.b(ChatType.IMAGE_CHAT.getValue()));
            m_2 where6 = builder.A(MyMessageDBDao.Properties.Status.b(10), MyMessageDBDao.Properties.Status.b(1), MyMessageDBDao.Properties.Status.b(999));
            List<MyMessageDB> messageDBList = builder.M(builder.b(where1, where3, where5, where6)).E(MyMessageDBDao.Properties.CreatedAt).v();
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

    public void saveConversation(BCConversationDB conversationDB) {
        if (StringUtils.isBlank(conversationDB.getUserId())) {
            conversationDB.setUserId(UserSessionManager.getCurrentUserId());
        }
        daoSession.getBCConversationDBDao().o0(conversationDB);
    }

    public void deleteOnlineByKey(String key) {
        daoSession.getOnlineBeanDBDao().i(key);
    }

    public EmojiPackageBeanDB getEmojiPackage(String packageID) {
        return daoSession.getEmojiPackageBeanDBDao().Q(packageID);
    }

    /**
     * Several message queries share the same self-destruct filter. A message is included when it
     * is not self-destructing, or when it is self-destructing and its stored read time is compared
     * against the current time. Because the cutoff is taken per call, the same data can give
     * different results over time.
     */
    public List<MyMessageDB> searchMessages(String keyword) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where3 = MyMessageDBDao.Properties.Type.b(ChatType.GENERAL_CHAT.value);
        m_2 where4 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where6 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        // The keyword is wrapped in % on both sides for a substring LIKE match. A % or _ inside
        // the keyword still acts as a wildcard.
        m_2 where7 = builder.A(MyMessageDBDao.Properties.AddedMessage.j("%" + keyword + "%"), MyMessageDBDao.Properties.Message.j("%" + keyword + "%"));

        return builder.M(builder.b(where1, where3, builder.A(where4, where6), where7)).E(MyMessageDBDao.Properties.CreatedAt).v();
    }

    public void deleteRobot(String id) {
        m_2 where1 = RobotBeanDBDao.Properties.Id.b(id);
        daoSession.getRobotBeanDBDao().b0().M(where1).h().g();
    }

    /**
     * Returns 0 for an empty table. The plain builder call on the first line has no effect on the
     * raw query that follows.
     */
    public long getMaxEmojiPackageCreatedAt() {
        this.daoSession.getEmojiPackageBeanDBDao().b0();
        String sql = "select max(" + EmojiPackageBeanDBDao.Properties.CreatedAtLong.e + ") from EMOJI_PACKAGE_BEAN_DB;";
        Cursor cursor = this.daoSession.getEmojiPackageBeanDBDao().u().rawQuery(sql, new String[]{});
        long createdAt = 0L;
        while (cursor.moveToNext()) {
            createdAt = cursor.getLong(0);
        }
        cursor.close();
        return createdAt;
    }

    public List<MyMessageDB> searchChannelMessages(String targetChannelId, String keyword) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(targetChannelId);
        m_2 where3 = MyMessageDBDao.Properties.Type.b(ChatType.GENERAL_CHAT.value);
        m_2 where4 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where6 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        m_2 where7 = builder.A(MyMessageDBDao.Properties.AddedMessage.j("%" + keyword + "%"), MyMessageDBDao.Properties.Message.j("%" + keyword + "%"));
        return builder.M(builder.b(where1, where2, where3, builder.A(where4, where6), where7)).E(MyMessageDBDao.Properties.CreatedAt).v();
    }

    public void deleteRobotByKey(String key) {
        daoSession.getRobotBeanDBDao().i(key);
    }

    public long getMaxEmojiPackageUpdateTime() {
        this.daoSession.getEmojiPackageBeanDBDao().b0();
        String sql = "select max(" + EmojiPackageBeanDBDao.Properties.UpdatedAtLong.e + ") from EMOJI_PACKAGE_BEAN_DB;";
        Cursor cursor = this.daoSession.getEmojiPackageBeanDBDao().u().rawQuery(sql, new String[]{});
        long createdAt = 0L;
        while (cursor.moveToNext()) {
            createdAt = cursor.getLong(0);
        }
        cursor.close();
        return createdAt;
    }

    // Looks up the named column in the entity's generated "Properties" class and orders by it.
    public final <T> void orderByProperty(k_2 queryBuilder, Class<T> clazz, String propertyName) {
        Class<?> propertiesClass = null;
        for (final Class<?> currentClass : clazz.getClasses()) {
            if (currentClass.getSimpleName().equals("Properties")) {
                propertiesClass = currentClass;
                break;
            }
        }
        if (propertiesClass == null) {
            return;
        }
        final Field propertyField;
        try {
            propertyField = propertiesClass.getField(propertyName);
            queryBuilder.E((h_2) propertyField.get(propertiesClass));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Logger.error(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Logger.error(e);
        }
    }

    public void deleteSocketDeleteByKey(String key) {
        daoSession.getSocketDeleteConversationDBDao().i(key);
    }

    /**
     * Returns the first row of at most 15 messages from the channel that are unread, sent by
     * others, in status 10, of a counted type, not style 4, and still visible under the destruct
     * filter. Returns null when none match.
     */
    public MyMessageDB getFirstUnreadMessage(String channelId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.Read.b(0);
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where3 = MyMessageDBDao.Properties.UserId.l(UserSessionManager.getCurrentUserId());
        m_2 where4 = MyMessageDBDao.Properties.Status.b(10);

        m_2 where5 = MyMessageDBDao.Properties.Style.l(4);
        m_2 where6 = buildMessageTypeCondition(builder);
        m_2 where7 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where8 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));

        List<MyMessageDB> list = builder.M(builder.b(where1, where2, where3, where4, where5, where6, builder.A(where7, where8))).B(MyMessageDBDao.Properties.CreatedAt).z(0).u(15).v();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Adds the signed-in user's id to the list, so the result only holds channels whose members
     * are exactly those users plus the current user.
     */
    public Observable<List<BCConversation>> getConversationsWithUsers(final List<String> userIds) {
        return this.runOnIoThread(new CallableOnSubscribe<List<BCConversation>>() {
            @Override
            public List<BCConversation> call() {
                // Copies the list so that the caller's list is not changed by the added id.
                List<String> ids = new ArrayList<>(userIds);
                ids.add(AccountManager.getInstance().getUserId());
                return LocalRepository.getInstance().getConversationsWithMembers(ids);
            }
        });
    }

    public void deleteSynMsgByKey(String key) {
        daoSession.getSynMsgConversationDBDao().i(key);
    }

    public List<ChannelBeanDB> searchChannels(String keyword) {
        k_2<ChannelBeanDB> builder = daoSession.getChannelBeanDBDao().b0();
        m_2 where1 = ChannelBeanDBDao.Properties.Type.b(2);
        m_2 where2 = ChannelBeanDBDao.Properties.Status.b(10);
        m_2 where3 = ChannelBeanDBDao.Properties.Name.j("%" + keyword + "%");
        m_2 where4 = ChannelBeanDBDao.Properties.NamePinyin.j("%" + keyword + "%");
        return builder.M(builder.b(where1, where2, builder.A(where3, where4))).E(ChannelBeanDBDao.Properties.CreatedAtLong).v();
    }

    /**
     * Runs the query when subscribed, not when called. A null result is turned into an empty list,
     * because a Single cannot emit null.
     */
    public final <T> Single<List<T>> querySingle(k_2<T> query) {
        return Single.create(
                new SingleOnSubscribe<List<T>>() {
                    @Override
                    public void subscribe(SingleEmitter<List<T>> emitter) throws Exception {
                        List<T> result = query.v();
                        if (result == null) {
                            result = new ArrayList<>(1);
                        }
                        emitter.onSuccess(result);
                    }

                }
        );
    }

    public ParticipantChannelDB getChannelOwner(String channelId) {
        k_2<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().b0();
        m_2 where1 = ParticipantChannelDBDao.Properties.ChannelId.b(channelId);
        m_2 where2 = ParticipantChannelDBDao.Properties.Status.b(10);
        m_2 where3 = ParticipantChannelDBDao.Properties.Owner.b(1);
        List<ParticipantChannelDB> list = builder.M(builder.b(where1, where2, where3)).v();

        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    /**
     * Stores each participant and refreshes the users attached to them. Users not yet stored are
     * converted whole. Stored users only get their name, pinyin and nickname fields replaced.
     */
    public void saveParticipantChannels(List<ParticipantChannel> participantChannels) {
        List<ParticipantChannelDB> list = new ArrayList<>();
        List<MUserInfoDB> userInfoList = new ArrayList<>();
        for (ParticipantChannel participantChannel : participantChannels) {
            MUserInfo user = participantChannel.getUser();
            if (user != null) {
                MUserInfoDBDao mUserInfoDBDao = daoSession.getMUserInfoDBDao();
                MUserInfoDB userDB = mUserInfoDBDao.Q(participantChannel.getUserId());
                if (userDB == null) {
                    userInfoList.add(ModelConverter.toUserInfoDB(participantChannel.getUser()));
                } else {
                    userDB.setLastName(user.getLastName());
                    userDB.setFirstName(user.getFirstName());
                    userDB.setUserNamePinyin(user.getUserNamePinyin());
                    // A blank incoming photo id keeps the stored photo, so a partial user payload
                    // does not erase the avatar.
                    if (StringUtils.isNotBlank(user.getPhotoFileId())) {
                        userDB.setPhotoFileId(user.getPhotoFileId());
                    }
                    userDB.setNickname(user.getNickname());
                    userInfoList.add(userDB);
                }
            }
            // The participant row is saved even when it has no attached user.
            list.add(ModelConverter.toParticipantChannelDB(participantChannel));
        }
        saveUsers(userInfoList);
        ParticipantRepository.getInstance().saveAll(list);
    }

    // 会话聊天记录
    public List<MyMessageDB> getMessagesByCreatedAt(String channelId, long createdAt) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where3 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where4 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where6 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        // Includes only messages created after createdAt, in ascending order, so the caller can
        // page forward.
        m_2 where2 = MyMessageDBDao.Properties.CreatedAt.c(createdAt);
        return builder.M(builder.b(where1, where3, where2, builder.A(where4, where6))).E(MyMessageDBDao.Properties.CreatedAt).v();
    }

    public RobotBeanDB getRobot(String robotId) {
        List<RobotBeanDB> list = daoSession.getRobotBeanDBDao().b0().M(RobotBeanDBDao.Properties.Id.b(robotId)).v();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Fills in the current user id when it is missing, because the conversation queries filter on
     * the owning user id.
     */
    public void saveConversationLocal(BCConversationDB conversationDB) {
        if (StringUtils.isBlank(conversationDB.getUserId())) {
            conversationDB.setUserId(UserSessionManager.getCurrentUserId());
        }
        ConversationRepository.getInstance().saveAll(Collections.singletonList(conversationDB));
    }

    /**
     * Returns a list of at most one element: the newest visible message of status 10, 0, 1 or 2
     * created before createdAt.
     */
    public List<MyMessageDB> getLastMessageBefore(String channelId, long createdAt) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where3 = MyMessageDBDao.Properties.CreatedAt.d(createdAt);
        m_2 where4 = MyMessageDBDao.Properties.Status.b(10);
        m_2 where5 = MyMessageDBDao.Properties.Status.b(0);
        m_2 where6 = MyMessageDBDao.Properties.Status.b(1);
        m_2 where7 = MyMessageDBDao.Properties.Status.b(2);
        m_2 where8 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where10 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        return builder.M(builder.b(where1, where2, where3, builder.A(where4, where5, where6, where7), builder.A(where8, where10))).E(MyMessageDBDao.Properties.CreatedAt).z(0).u(1).v();
    }

    public List<RobotBeanDB> getRobotsByChannel(String channelId) {
        return daoSession.getRobotBeanDBDao().b0().M(RobotBeanDBDao.Properties.ChannelId.b(channelId)).B(RobotBeanDBDao.Properties.CreatedAtLong).v();
    }

    public void postConversationEvent(BCConversation bcConversation) {
        ConversationItem itemEvent = new ConversationItem(bcConversation);
        EventBus.getInstance().post(itemEvent);
        saveConversationLocal(ModelConverter.toConversationDB(bcConversation, false));
    }

    public List<MyMessageDB> getAitMessages(String channelId, String startTime) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        // startTime is passed as a string, while createdAt elsewhere is compared as a long.
        m_2 where3 = MyMessageDBDao.Properties.CreatedAt.c(startTime);
        m_2 where5 = MyMessageDBDao.Properties.IsAitMe.b(true);
        return builder.M(builder.b(where1, where2, where3, where5)).B(MyMessageDBDao.Properties.CreatedAt).v();
    }

    /**
     * Returns the same rows as getChannelParticipants, capped at the first 4.
     */
    public List<ParticipantChannelDB> getChannelParticipantsLimited(String channelId) {
        k_2<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().b0();
        m_2 where1 = ParticipantChannelDBDao.Properties.ChannelId.b(channelId);
        m_2 where2 = ParticipantChannelDBDao.Properties.Status.b(10);
        m_2 where3 = ParticipantChannelDBDao.Properties.Status.b(18);
        return builder.M(builder.b(where1, builder.A(where2, where3))).E(ParticipantChannelDBDao.Properties.Owner)
                .B(ParticipantChannelDBDao.Properties.LastSeen, ParticipantChannelDBDao.Properties.Id).z(0).u(4).v();
    }

    /**
     * The posted event carries only the channel id and no conversation object. Receivers must
     * reload the conversation by id.
     */
    public void saveConversationAndNotify(BCConversation bcConversation) {
        saveConversationLocal(ModelConverter.convertConversation(bcConversation));
        ConversationItem itemEvent = new ConversationItem(
                null);
        itemEvent.channelId = bcConversation.getChannelId();
        EventBus.getInstance().post(itemEvent);
    }

    public List<EmojiPackageBeanDB> getAllEmojiPackages() {
        return daoSession.getEmojiPackageBeanDBDao().R();
    }

    public ParticipantChannelDB getParticipantChannel(String channelId, String userId) {
        ParticipantChannel participantChannel = ParticipantRepository.getInstance().getParticipant(channelId, userId);
        if (participantChannel != null) {
            return ModelConverter.toParticipantChannelDB(participantChannel);
        }
        return null;
    }

    public void saveConversations(List<BCConversationDB> list) {
        ConversationRepository.getInstance().saveAll(list);
    }

    public List<ParticipantChannelDB> getParticipantsByUser(String userId) {
        k_2<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().b0();
        m_2 where1 = ParticipantChannelDBDao.Properties.Status.b(10);
        m_2 where2 = ParticipantChannelDBDao.Properties.UserId.b(userId);
        return builder.M(builder.b(where1, where2)).v();
    }

    public List<ParticipantChannelDB> getChannelParticipants(String channelId) {
        k_2<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().b0();
        m_2 where1 = ParticipantChannelDBDao.Properties.ChannelId.b(channelId);
        m_2 where2 = ParticipantChannelDBDao.Properties.Status.b(10);
        m_2 where3 = ParticipantChannelDBDao.Properties.Status.b(18);
        return builder.M(builder.b(where1, builder.A(where2, where3))).E(ParticipantChannelDBDao.Properties.Owner)
                .B(ParticipantChannelDBDao.Properties.LastSeen, ParticipantChannelDBDao.Properties.Id).v();
    }

    public void saveBlackList(List<BlackListEntityDB> blackListEntityList) {
        daoSession.getBlackListEntityDBDao().L(blackListEntityList);
    }

    public List<MUserInfoDB> getAllUsers() {
        MUserInfoDBDao userInfoDBDao = daoSession.getMUserInfoDBDao();
        return userInfoDBDao.R();
    }

    public int countActiveParticipants(String channelId) {
        k_2<ParticipantChannelDB> builder = daoSession.getParticipantChannelDBDao().b0();
        m_2 where1 = ParticipantChannelDBDao.Properties.ChannelId.b(channelId);
        m_2 where2 = ParticipantChannelDBDao.Properties.Status.b(10);
        return (int) builder.M(builder.b(where1, where2)).m();
    }

    /**
     * Channels of type 2 go through ChannelRepository. Other types are written directly through
     * the DAO. saveChannelsByType keeps the same split.
     */
    public void saveChannel(ChannelBeanDB channelBeanDB) {
        if (channelBeanDB.getType() == 2) {
            ChannelRepository.getInstance().saveAll(Collections.singletonList(channelBeanDB));
        } else {
            daoSession.getChannelBeanDBDao().N(channelBeanDB);
        }
    }

    /**
     * Finds the row with the highest ID in each channel. Only the id and channel id are filled in
     * on the returned objects. All other fields keep their defaults.
     */
    public List<MyMessageDB> getLatestMessagePerChannel() {
        String latestMessage = "select t.* from  ( select CHANNEL_ID, max( ID ) AS ID from MY_MESSAGE_DB where "
                + MyMessageDBDao.Properties.Id.e + " is not null  GROUP BY " + MyMessageDBDao.Properties.ChannelId.e
                + " ) a  LEFT JOIN MY_MESSAGE_DB t ON t.CHANNEL_ID = a.CHANNEL_ID  AND t.ID = a.ID ";
        String[] bindArgs = new String[]{};
        Cursor cursor = this.daoSession.getMyMessageDBDao().u().rawQuery(latestMessage, bindArgs);
        List<MyMessageDB> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            MyMessageDB messageDB = new MyMessageDB();
            int id = cursor.getColumnIndex(MyMessageDBDao.Properties.Id.e);
            int channelId = cursor.getColumnIndex(MyMessageDBDao.Properties.ChannelId.e);
            messageDB.setId(cursor.getLong(id));
            messageDB.setChannelId(cursor.getString(channelId));
            list.add(messageDB);
        }
        cursor.close();
        return list;
    }

    public List<MyMessageDB> getMediaMessages(String channelId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where3 = builder.A(MyMessageDBDao.Properties.Type.b(ChatType.VIDEO_CHAT.getValue()), MyMessageDBDao.Properties.Type.b(ChatType.IMAGE_CHAT.getValue()));
        m_2 where4 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where6 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        // Returns at most 500 rows, starting from offset 0.
        return builder.M(builder.b(where2, where1, where3, builder.A(where4, where6))).E(MyMessageDBDao.Properties.CreatedAt).z(0).u(500).v();
    }

    public void saveChannelLocalExtra(ChannelBeanLocalExtra channelBeanLocalExtra) {
        saveChannelLocalExtraDB(ChannelBeanLocalExtra.toChannelBeanLocalExtraDB(channelBeanLocalExtra));
    }

    public List<ChannelBeanDB> getChannelDbsOfType5() {
        k_2<ChannelBeanDB> builder = daoSession.getChannelBeanDBDao().b0();
        builder.M(ChannelBeanDBDao.Properties.Type.b(5));
        builder.E(ChannelBeanDBDao.Properties.CreatedAtLong);
        return builder.v();
    }

    public void saveChannelLocalExtraDB(ChannelBeanLocalExtraDB channelBeanLocalExtraDB) {
        daoSession.getChannelBeanLocalExtraDBDao().N(channelBeanLocalExtraDB);
    }

    public List<MyMessageDB> getFailedMessages() {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = MyMessageDBDao.Properties.Status.b(999);
        return builder.M(builder.b(where1, where2)).v();
    }

    public List<MyMessageDB> getJoinConfirmMessages(String channelId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where3 = MyMessageDBDao.Properties.Type.b(ChatType.JOIN_CONFIRM.getValue());
        m_2 where4 = builder.A(MyMessageDBDao.Properties.Style.b(29),
                MyMessageDBDao.Properties.Style.b(85),
                MyMessageDBDao.Properties.Style.b(90));
        return builder.M(builder.b(where1, where2, where3, where4)).E(MyMessageDBDao.Properties.CreatedAt).v();
    }

    /**
     * The groups come from a HashMap, so the order in which channel types are saved is not
     * defined.
     */
    public void saveChannelsByType(List<ChannelBeanDB> channels) {
        Map<Integer, List<ChannelBeanDB>> channelMap = groupChannelsByType(channels);
        for (Map.Entry<Integer, List<ChannelBeanDB>> entry : channelMap.entrySet()) {
            int key = entry.getKey();
            List<ChannelBeanDB> data = entry.getValue();

            if (key == 2) {
                ChannelRepository.getInstance().saveAll(data);
            } else {
                daoSession.getChannelBeanDBDao().L(data);
            }
        }
    }

    public List<SocketDeleteConversationDB> getSocketDeleteConversations() {
        List<SocketDeleteConversationDB> ids = daoSession.getSocketDeleteConversationDBDao().R();
        if (ids != null && !ids.isEmpty()) {
            return ids;
        }
        return new ArrayList<>();
    }

    public LocalExtendChannelDB getLocalExtendChannel(String channelId) {
        return daoSession.getLocalExtendChannelDBDao().Q(channelId);
    }

    /**
     * Sets collectionId on every detail before converting it, so each stored detail points to its
     * parent item. An existing user is re-saved only when the detail carries contact or channel
     * data. Otherwise the stored user is left as it is.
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
                    listUsers.add(ModelConverter.toUserInfoDB(detailBean.getUser()));
                }
            }
            list.add(collectionDetailBeanDB);
        }
        saveUsers(listUsers);
        this.daoSession.getCollectionDetailBeanDBDao().L(list);
    }

    /**
     * Counts the current user's unread messages received from others, using the same filters as
     * getFirstUnreadMessage but across all channels.
     */
    public int countUnreadMessages() {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.Read.b(0);
        m_2 where2 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where3 = MyMessageDBDao.Properties.UserId.l(UserSessionManager.getCurrentUserId());
        m_2 where4 = MyMessageDBDao.Properties.Status.b(10);
        m_2 where5 = MyMessageDBDao.Properties.Style.l(4);
        m_2 where6 = buildMessageTypeCondition(builder);
        m_2 where7 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where8 = builder.b(MyMessageDBDao.Properties.Destruct.b(1),
                MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));

        return (int) builder.M(builder.b(where1, where2, where3, where4, where5, where6, builder.A(where7, where8))).m();
    }

    public MUserInfoDB getUserInfoDb(String id) {
        return ModelConverter.toUserInfoDB(UserRepository.getInstance().getUser(id));
    }

    /**
     * A null list saves nothing. Items whose detail JSON is blank are stored without details.
     * Items whose JSON does not parse get null details, and no detail rows are written for them.
     */
    public void saveCollectItems(List<CollectItemBean> collectItemList) {
        List<CollectItemDB> list = new ArrayList<>();
        if (collectItemList != null) {
            for (CollectItemBean item : collectItemList) {
                if (StringUtils.isNotBlank(item.getCollectDetail())) {
                    Type listType = new TypeToken<List<CollectionDetailBean>>() {
                    }.getType();
                    List<CollectionDetailBean> collectDetails = (List<CollectionDetailBean>) JSONUtil.fromJson(item.getCollectDetail(), listType);
                    if (collectDetails != null) {
                        saveCollectionDetails(collectDetails, item.getId());
                    }
                    item.setCollectDetails(collectDetails);
                }

                list.add(ModelConverter.toCollectItemDB(item));
            }
        }
        this.daoSession.getCollectItemDBDao().L(list);
    }

    public List<BCConversationDB> searchConversations(String keyword) {
        k_2<BCConversationDB> builder = daoSession.getBCConversationDBDao().b0();
        m_2 where1 = BCConversationDBDao.Properties.Title.j("%" + keyword + "%");
        m_2 where2 = BCConversationDBDao.Properties.UserId.b(UserSessionManager.getCurrentUserId());
        return builder.M(builder.b(where1, where2)).E(BCConversationDBDao.Properties.SendAtLong).v();
    }

    public MUserInfoDB getUserByPhone(String phone) {
        MUserInfoDBDao mUserInfoDBDao = daoSession.getMUserInfoDBDao();
        k_2<MUserInfoDB> builder = mUserInfoDBDao.b0();
        builder.M(MUserInfoDBDao.Properties.Phone.b(phone));
        List<MUserInfoDB> list = builder.v();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public void saveShopEmojis(List<ShopEmoji> list) {
        List<ShopEmojiDB> shopEmojis = new ArrayList<>();
        for (ShopEmoji emoji : list) {
            shopEmojis.add(ModelConverter.toShopEmojiDB(emoji));
        }
        ShopEmojiDBDao shopEmojiDBDao = daoSession.getShopEmojiDBDao();
        shopEmojiDBDao.L(shopEmojis);
    }

    /**
     * Lists the current user's conversations that are not archived. Private conversations with a
     * blacklisted target are left out, and conversations without a target are always kept. Newest
     * send time comes first.
     */
    public List<BCConversation> getActiveConversations() {
        String sql = "select * from BCCONVERSATION_DB c  left join CHANNEL_BEAN_DB x on c.CHANNEL_ID = x.ID  where "
                + BCConversationDBDao.Properties.UserId.e + "=?  and " + BCConversationDBDao.Properties.MessageArchive.e
                + "=0  and ( c.TARGET_USER_ID is null or not exists (select * from BLACK_LIST_ENTITY_DB t  where c.TARGET_USER_ID = t.ID ) ) ";
        sql += " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.e + " DESC;";
        String[] args = new String[]{UserSessionManager.getCurrentUserId()};
        // The query runs on the shared database through the contact DAO. Which DAO is used does
        // not matter to the raw SQL.
        Cursor cursor = this.daoSession.getContactDBBeanDao().u().rawQuery(sql, args);
        List<BCConversation> conversations = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversation conversation = new BCConversation();
            conversation.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.e)));
            conversation.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.e)));
            conversation.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.e)));
            conversation.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.e)));
            conversation.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.e)));
            conversation.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.e)));
            conversation.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.e)));
            conversation.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.e)));
            conversation.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.e)));
            conversation.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.e)));
            conversation.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.e)));
            conversation.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.e)));
            conversation.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.e)));
            conversation.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.e)));
            conversation.setStickyOnTop(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.e)) == 1);
            conversation.setMuteNotifications(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.e)) == 1);
            conversation.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.e)));
            conversation.setPublicUser((MUserInfo) JSONUtil.fromJson(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.e)), new TypeToken<MUserInfo>() {
            }.getType()));
            conversation.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.e)));
            conversation.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.e)));
            conversation.setDraftOrgText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftOrgText.e)));
            conversation.setHasAitUnRead(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.HasAitUnRead.e)) == 1);
            conversation.setChatId(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.ChatId.e)));
            conversation.setDraftRelevancyType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyType.e)));
            conversation.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastUpdateTime.e)));
            conversation.setLastReadChatId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastReadChatId.e)));
            conversation.setMessageArchive(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageArchive.e)) == 1);

            // CHANNEL_BEAN_DB.ID is null when the left join found no channel. Such conversations
            // are returned without a channel object.
            String channelId = cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Id.e));
            if (StringUtils.isBlank(channelId)) {
                conversations.add(conversation);
            } else {
                ChannelBean channelBeanDB = new ChannelBean();

                channelBeanDB.setId(channelId);
                channelBeanDB.setAddress(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Address.e)));
                channelBeanDB.setAdmin(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Admin.e)) == 1);
                channelBeanDB.setDescription(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Description.e)));
                channelBeanDB.setDestruct(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Destruct.e)) == 1);
                channelBeanDB.setDestructType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DestructType.e)));
                channelBeanDB.setInviteAudit(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.InviteAudit.e)));
                channelBeanDB.setDisableSendMsg(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DisableSendMsg.e)));
                channelBeanDB.setGroupNum(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.GroupNum.e)));
                channelBeanDB.setHidePersonalInfo(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.HidePersonalInfo.e)));
                channelBeanDB.setName(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Name.e)));
                channelBeanDB.setNamePinyin(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NamePinyin.e)));
                channelBeanDB.setNeedClick(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NeedClick.e)) == 1);
                channelBeanDB.setOwnerId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.OwnerId.e)));
                channelBeanDB.setParticipant(JSONUtil.parseJson(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Participant.e)), ParticipantChannel.class));
                channelBeanDB.setParticipantCount(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ParticipantCount.e)));
                channelBeanDB.setStatus(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Status.e)));
                channelBeanDB.setSubtitle(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtitle.e)));
                channelBeanDB.setSubtype(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtype.e)));
                channelBeanDB.setThumbnailId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ThumbnailId.e)));
                channelBeanDB.setType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Type.e)));
                channelBeanDB.setCreatedAtLong(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedAtLong.e)));
                channelBeanDB.setUpdatedAt(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.UpdatedAt.e)));
                channelBeanDB.setCreatedBy(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedBy.e)));

                conversation.setChannel(channelBeanDB);
                conversations.add(conversation);
            }
        }
        cursor.close();
        return conversations;
    }

    public MUserInfoDB getUserById(String userId) {
        MUserInfoDBDao mUserInfoDBDao = daoSession.getMUserInfoDBDao();
        return mUserInfoDBDao.Q(userId);
    }

    /**
     * Packages whose status is not 10 are deleted by id. The others are stored together with their
     * sticker details.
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
        daoSession.getEmojiPackageBeanDBDao().L(temp);
    }

    public Observable<Result<List<BCConversation>>> observeActiveConversations() {
        return Observable.create(e -> emitActiveConversations(e));
    }

    public MyMessageDB getLatestMessage(String currentChannelId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(currentChannelId);
        m_2 where4 = MyMessageDBDao.Properties.Status.b(10);
        m_2 where5 = MyMessageDBDao.Properties.Status.b(0);
        m_2 where6 = MyMessageDBDao.Properties.Status.b(1);
        m_2 where7 = MyMessageDBDao.Properties.Status.b(2);
        m_2 where8 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where10 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        // Excludes messages of type -1 and rows whose Id column fails the null check below, so
        // only messages with an id are considered.
        m_2 where11 = MyMessageDBDao.Properties.Type.l(-1);
        m_2 where12 = MyMessageDBDao.Properties.Id.g();
        List<MyMessageDB> list = builder.M(builder.b(where1, where2, builder.A(where4, where5, where6, where7), builder.A(where8, where10), where11, where12)).E(MyMessageDBDao.Properties.CreatedAt).z(0).u(1).v();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public void saveLocalExtendChannel(LocalExtendChannelDB localExtendChannelDB) {
        daoSession.getLocalExtendChannelDBDao().N(localExtendChannelDB);
    }

    public List<BlackListEntityDB> getBlackList() {
        return daoSession.getBlackListEntityDBDao().R();
    }

    public List<MyMessageDB> getRecentMessages(String channelId) {

        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where3 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where4 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where6 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        return builder.M(builder.b(where1, where3, builder.A(where4, where6))).E(MyMessageDBDao.Properties.CreatedAt).z(0).u(15).v();
    }

    public void saveUser(MUserInfoDB userInfoDB) {
        UserRepository.getInstance().save(userInfoDB);
    }

    public List<ChannelBeanDB> getAllChannels() {
        return daoSession.getChannelBeanDBDao().R();
    }

    public List<MyMessageDB> getMessagesCreatedAfter(String channelId, long createdAt) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where3 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where4 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where6 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        m_2 where2 = MyMessageDBDao.Properties.CreatedAt.k(createdAt);
        return builder.M(builder.b(where1, where3, where2, builder.A(where4, where6))).E(MyMessageDBDao.Properties.CreatedAt).z(0).u(15).v();
    }

    public void saveUsers(List<MUserInfoDB> mUserInfoDBS) {
        UserRepository.getInstance().saveAll(mUserInfoDBS);
    }

    public ChannelBeanLocalExtraDB getChannelLocalExtra(String channelId) {
        return daoSession.getChannelBeanLocalExtraDBDao().Q(channelId);
    }

    /**
     * Builds the OR over every message type that counts as unread or as a visible chat entry.
     * Adding a new chat type here changes all the unread counts and the first-unread lookup.
     */
    public final m_2 buildMessageTypeCondition(k_2<MyMessageDB> builder) {
        m_2 where1 = MyMessageDBDao.Properties.Type.b(ChatType.GENERAL_CHAT.getValue());
        m_2 where2 = MyMessageDBDao.Properties.Type.b(ChatType.CALL_CHAT_VIDEO.getValue());
        m_2 where3 = MyMessageDBDao.Properties.Type.b(ChatType.CALL_CHAT_VOICE.getValue());
        m_2 where4 = MyMessageDBDao.Properties.Type.b(ChatType.IMAGE_CHAT.getValue());
        m_2 where5 = MyMessageDBDao.Properties.Type.b(ChatType.LOCAL_CHAT.getValue());
        m_2 where6 = MyMessageDBDao.Properties.Type.b(ChatType.VIDEO_CHAT.getValue());
        m_2 where7 = MyMessageDBDao.Properties.Type.b(ChatType.AUDIO_CHAT.getValue());

        m_2 where8 = MyMessageDBDao.Properties.Type.b(ChatType.EMOJI_CHAT.getValue());
        m_2 where9 = MyMessageDBDao.Properties.Type.b(ChatType.FILE_CHAT.getValue());
        m_2 where10 = MyMessageDBDao.Properties.Type.b(ChatType.Card_CHAT.getValue());
        m_2 where11 = MyMessageDBDao.Properties.Type.b(ChatType.GROUP_CARD_CHAT.getValue());

        m_2 where12 = MyMessageDBDao.Properties.Type.b(ChatType.COLLECTION.getValue());
        m_2 where13 = MyMessageDBDao.Properties.Type.b(ChatType.CREATE_GROUP_GAME.getValue());
        m_2 where14 = MyMessageDBDao.Properties.Type.b(ChatType.SYSTEM_MESSAGE_RICH_TEXT.getValue());
        m_2 where15 = MyMessageDBDao.Properties.Type.b(ChatType.SYSTEM_MESSAGE_TEXT.getValue());
        m_2 where16 = MyMessageDBDao.Properties.Type.b(ChatType.MOMENT_SHARED.getValue());

        return builder.A(where1, where2, where3, where4, where5, where6, where7, where8, where9, where10,
                where11, where12, where13, where14, where15, where16);
    }

    /**
     * Synchronized so that writes through this method and saveMessageDbs do not interleave.
     */
    public final synchronized void saveMessageDbAsync(MyMessageDB messageDB) {
        daoSession.getMyMessageDBDao().N(messageDB);
    }

    public ChannelBeanDB getChannel(String channelId) {
        return daoSession.getChannelBeanDBDao().Q(channelId);
    }

    public List<BCConversationDB> searchPrivateConversations(String keyword) {
        k_2<BCConversationDB> builder = daoSession.getBCConversationDBDao().b0();
        m_2 where1 = BCConversationDBDao.Properties.Type.b(1);
        m_2 where2 = BCConversationDBDao.Properties.Title.j("%" + keyword + "%");
        m_2 where3 = BCConversationDBDao.Properties.UserId.b(UserSessionManager.getCurrentUserId());
        builder.r(BCConversationDBDao.Properties.TargetUserId, ContactDBBean.class, ContactDBBeanDao.Properties.TargetUserId);
        return builder.M(builder.b(where1, where3, where2)).E(BCConversationDBDao.Properties.SendAtLong).v();
    }

    public void saveMessages(List<MyMessageDB> list) {
        for (MyMessageDB item : list) {
            saveMessageDb(item);
        }
    }

    /**
     * Same as getActiveConversations, except that only archived conversations are kept.
     */
    public List<BCConversation> getArchivedConversations() {
        String sql = "select * from BCCONVERSATION_DB c  left join CHANNEL_BEAN_DB x on c.CHANNEL_ID = x.ID  where "
                + BCConversationDBDao.Properties.UserId.e + "=?  and " + BCConversationDBDao.Properties.MessageArchive.e
                + "=1  and ( c.TARGET_USER_ID is null or not exists (select * from BLACK_LIST_ENTITY_DB t  where c.TARGET_USER_ID = t.ID ) ) ";
        sql += " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.e + " DESC;";
        String[] args = new String[]{UserSessionManager.getCurrentUserId()};
        Cursor cursor = this.daoSession.getContactDBBeanDao().u().rawQuery(sql, args);
        List<BCConversation> conversations = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversation conversation = new BCConversation();
            conversation.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.e)));
            conversation.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.e)));
            conversation.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.e)));
            conversation.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.e)));
            conversation.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.e)));
            conversation.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.e)));
            conversation.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.e)));
            conversation.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.e)));
            conversation.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.e)));
            conversation.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.e)));
            conversation.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.e)));
            conversation.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.e)));
            conversation.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.e)));
            conversation.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.e)));
            conversation.setStickyOnTop(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.e)) == 1);
            conversation.setMuteNotifications(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.e)) == 1);
            conversation.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.e)));
            conversation.setPublicUser((MUserInfo) JSONUtil.fromJson(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.e)), new TypeToken<MUserInfo>() {
            }.getType()));
            conversation.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.e)));
            conversation.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.e)));
            conversation.setDraftOrgText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftOrgText.e)));
            conversation.setHasAitUnRead(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.HasAitUnRead.e)) == 1);
            conversation.setChatId(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.ChatId.e)));
            conversation.setDraftRelevancyType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyType.e)));
            conversation.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastUpdateTime.e)));
            conversation.setLastReadChatId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastReadChatId.e)));
            conversation.setMessageArchive(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageArchive.e)) == 1);

            String channelId = cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Id.e));
            if (StringUtils.isBlank(channelId)) {
                conversations.add(conversation);
            } else {
                ChannelBean channelBeanDB = new ChannelBean();

                channelBeanDB.setId(channelId);
                channelBeanDB.setAddress(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Address.e)));
                channelBeanDB.setAdmin(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Admin.e)) == 1);
                channelBeanDB.setDescription(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Description.e)));
                channelBeanDB.setDestruct(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Destruct.e)) == 1);
                channelBeanDB.setDestructType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DestructType.e)));
                channelBeanDB.setInviteAudit(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.InviteAudit.e)));
                channelBeanDB.setDisableSendMsg(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.DisableSendMsg.e)));
                channelBeanDB.setHidePersonalInfo(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.HidePersonalInfo.e)));
                channelBeanDB.setName(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Name.e)));
                channelBeanDB.setNamePinyin(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NamePinyin.e)));
                channelBeanDB.setNeedClick(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.NeedClick.e)) == 1);
                channelBeanDB.setOwnerId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.OwnerId.e)));
                channelBeanDB.setParticipant(JSONUtil.parseJson(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Participant.e)), ParticipantChannel.class));
                channelBeanDB.setParticipantCount(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ParticipantCount.e)));
                channelBeanDB.setStatus(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Status.e)));
                channelBeanDB.setSubtitle(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtitle.e)));
                channelBeanDB.setSubtype(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Subtype.e)));
                channelBeanDB.setThumbnailId(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.ThumbnailId.e)));
                channelBeanDB.setType(cursor.getInt(cursor.getColumnIndex(ChannelBeanDBDao.Properties.Type.e)));
                channelBeanDB.setCreatedAtLong(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedAtLong.e)));
                channelBeanDB.setUpdatedAt(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.UpdatedAt.e)));
                channelBeanDB.setCreatedBy(cursor.getString(cursor.getColumnIndex(ChannelBeanDBDao.Properties.CreatedBy.e)));

                conversation.setChannel(channelBeanDB);
                conversations.add(conversation);
            }
        }
        cursor.close();
        return conversations;
    }

    // Runs the given source on a background scheduler.
    public final <T> Observable<T> runOnIoThread(CallableOnSubscribe<T> onSubscribe) {
        return Observable.create(onSubscribe).subscribeOn(RxSchedulers.background());
    }

    /**
     * Each message gets the stored read or received flags applied before the batch write. Users
     * not yet stored are written after the messages.
     */
    public void saveMessageList(List<MyMessage> messages, boolean mustConvertToDestruct) {
        Logger.debug("message --> saveMessageList");
        List<MyMessageDB> messageDBList = new ArrayList<>();
        List<MUserInfoDB> userInfoList = new ArrayList<>();
        for (MyMessage message : messages) {
            // Derive the destruct deadline when no valid read time is stored yet.
            if (mustConvertToDestruct && message.isDestruct() && message.getCreatedAt() != null
                    && (message.getMsgReadTime() == 0L || message.getMsgReadTime() > 4611686018427387903L)) {
                message.setMsgReadTime(message.getCreatedAt().getTime() + message.getDestructSeconds() * 1000L);
            }
            // Ignored messages are skipped entirely, including their user.
            if (ChatManger.getInstance().isIgnoredMessage(message, true)) {
                continue;
            }
            MyMessageDB messageDB = ModelConverter.toMyMessageDB(message);
            updateMessageFlags(messageDB);
            messageDBList.add(messageDB);
            MUserInfo userInfo = message.getUser();
            if (userInfo != null && (MUserInfoDB) daoSession.getMUserInfoDBDao().Q(userInfo.getId()) == null) {
                userInfoList.add(ModelConverter.toUserInfoDB(message.getUser()));
            }
        }
        saveMessageDbs(messageDBList);
        saveUsers(userInfoList);
    }

    public Observable<Result<List<BCConversation>>> observeArchivedConversations() {
        return Observable.create(e -> emitArchivedConversations(e));
    }

    public BlackListEntityDB getBlackListEntity(String id) {
        return daoSession.getBlackListEntityDBDao().Q(id);
    }

    public final synchronized void saveMessageDbs(List<MyMessageDB> list) {
        daoSession.getMyMessageDBDao().L(list);
    }

    public synchronized MyMessageDB getMessageById(String messageId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = MyMessageDBDao.Properties.Id.b(messageId);
        m_2 where4 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where6 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        List<MyMessageDB> list = builder.M(builder.b(where1, where2, builder.A(where4, where6))).v();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public List<BCConversationDB> getArchivedConversationDbs() {
        k_2<BCConversationDB> builder = daoSession.getBCConversationDBDao().b0();
        m_2 where1 = BCConversationDBDao.Properties.UserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = BCConversationDBDao.Properties.MessageArchive.b(1);
        return builder.M(builder.b(where1, where2)).E(BCConversationDBDao.Properties.SendAtLong).v();
    }

    public List<MyMessage> getMessagesForChannel(String currentChannelId) {
        k_2<MyMessageDB> builder = this.daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.Read.b(0);
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(currentChannelId);
        m_2 where3 = MyMessageDBDao.Properties.UserId.l(UserSessionManager.getCurrentUserId());
        m_2 where4 = MyMessageDBDao.Properties.Status.b(10);
        m_2 where5 = MyMessageDBDao.Properties.Style.l(4);
        m_2 where6 = buildMessageTypeCondition(builder);
        m_2 where7 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where8 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        List<MyMessageDB> list = builder.M(builder.b(where1, where2, where3, where4, where5, where6, builder.A(where7, where8))).v();
        List<MyMessage> myMessageList = new ArrayList<>();
        for (MyMessageDB messageDB : list) {
            myMessageList.add(ModelConverter.toMyMessage(messageDB));
        }
        return myMessageList;
    }

    public void saveRobot(RobotBean robotBean) {
        RobotBeanDB robotBeanDB = ModelConverter.toRobotBeanDB(robotBean);
        daoSession.getRobotBeanDBDao().N(robotBeanDB);
    }

    public List<BCConversationDB> getActiveConversationDbs() {
        k_2<BCConversationDB> builder = daoSession.getBCConversationDBDao().b0();
        m_2 where1 = BCConversationDBDao.Properties.UserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = BCConversationDBDao.Properties.MessageArchive.b(0);
        return builder.M(builder.b(where1, where2)).E(BCConversationDBDao.Properties.SendAtLong).v();
    }

    /**
     * Like countUnreadMessages, but limited to one channel, it also accepts status 1, and it
     * clamps a negative result to 0.
     */
    public int countUnreadInChannel(String channelId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.Read.b(0);
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where3 = MyMessageDBDao.Properties.UserId.l(UserSessionManager.getCurrentUserId());
        m_2 where4 = builder.A(MyMessageDBDao.Properties.Status.b(10), MyMessageDBDao.Properties.Status.b(1));
        m_2 where5 = MyMessageDBDao.Properties.Style.l(4);
        m_2 where6 = buildMessageTypeCondition(builder);
        m_2 where7 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where8 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        int result = (int) builder.M(builder.b(where1, where2, where3, where4, where5, where6, builder.A(where7, where8))).m();
        return result >= 0 ? result : 0;
    }

    public void saveParticipant(ParticipantChannelDB participantChannelDB) {
        ParticipantRepository.getInstance().saveAll(Collections.singletonList(participantChannelDB));
    }

    public void saveBlackListEntity(BlackListEntityDB blackListEntityDB) {
        daoSession.getBlackListEntityDBDao().N(blackListEntityDB);
    }

    public List<BCConversationDB> searchGroupConversationDbs(String keyword) {
        k_2<BCConversationDB> builder = daoSession.getBCConversationDBDao().b0();
        m_2 where1 = BCConversationDBDao.Properties.Type.b(2);
        m_2 where2 = BCConversationDBDao.Properties.Title.j("%" + keyword + "%");
        m_2 where3 = BCConversationDBDao.Properties.UserId.b(UserSessionManager.getCurrentUserId());
        return builder.M(builder.b(where1, where3, where2)).E(BCConversationDBDao.Properties.SendAtLong).v();
    }

    public MyMessageDB getFirstMessageAfter(String channelId, long createdAt) {

        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where3 = MyMessageDBDao.Properties.CreatedAt.k(createdAt);
        m_2 where4 = MyMessageDBDao.Properties.Status.b(10);
        m_2 where5 = MyMessageDBDao.Properties.Status.b(0);
        m_2 where6 = MyMessageDBDao.Properties.Status.b(1);
        m_2 where7 = MyMessageDBDao.Properties.Status.b(2);
        m_2 where8 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where9 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        List<MyMessageDB> list = builder.M(builder.b(where1, where2, where3, builder.A(where4, where5, where6, where7), builder.A(where8, where9)))
                .E(MyMessageDBDao.Properties.CreatedAt).z(0).u(1).v();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Only destruct messages in channels of type 2 get the derived read time.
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

    public void clearBlackList() {
        daoSession.getBlackListEntityDBDao().h();
    }

    public List<BCConversationDB> findGroupConversationDbs(String keyword) {
        k_2<BCConversationDB> builder = daoSession.getBCConversationDBDao().b0();
        m_2 where1 = BCConversationDBDao.Properties.Type.b(2);
        m_2 where2 = BCConversationDBDao.Properties.Title.j("%" + keyword + "%");
        m_2 where3 = BCConversationDBDao.Properties.UserId.b(UserSessionManager.getCurrentUserId());
        return builder.M(builder.b(where1, where3, where2)).E(BCConversationDBDao.Properties.SendAtLong).v();
    }

    public MyMessageDB getMessageByLocalId(String localId) {
        return this.daoSession.getMyMessageDBDao().Q(localId);
    }

    /**
     * An incoming message never clears a read state of 1 that is already stored under the same
     * local id. If it did, a re-delivered message would appear unread again.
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
        // This is checked after the read time is adjusted, so the adjustment also happens on
        // messages that are then skipped.
        if (ChatManger.getInstance().isIgnored(message))
            return;
        MyMessageDB messageDB = ModelConverter.toMyMessageDB(message);
        MyMessageDB existMessage = getMessageByLocalId(message.getLocalId());
        if (existMessage != null && existMessage.getRead() == 1) {
            messageDB.setRead(existMessage.getRead());
        }
        MUserInfo userInfo = message.getUser();
        if (userInfo != null) {
            MUserInfoDB userDB = (MUserInfoDB) daoSession.getMUserInfoDBDao().Q(userInfo.getId());
            if (userDB == null) {
                saveUser(ModelConverter.toUserInfoDB(message.getUser()));
            }
        }
        updateMessageFlags(messageDB);
        saveMessageDbAsync(messageDB);
    }

    /**
     * Deletes self-destruct messages across all channels, using the current time as the cutoff.
     */
    public void deleteReadDestructMessages() {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.Destruct.b(1);
        m_2 where2 = MyMessageDBDao.Properties.MsgReadTime.i(System.currentTimeMillis());
        daoSession.getMyMessageDBDao().b0().M(builder.b(where1, where2)).h().g();
    }

    public Observable<Result<List<BCConversationDB>>> observeGroupConversations(String keyword) {
        return Observable.create(e -> emitConversationsByTitle(keyword, e));
    }

    public synchronized MyMessageDB getMessageInChannel(String targetChannelId, String messageId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(targetChannelId);
        m_2 where3 = MyMessageDBDao.Properties.Id.b(messageId);
        m_2 where4 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where6 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));
        List<MyMessageDB> list = builder.M(builder.b(where1, where2, where3, builder.A(where4, where6))).v();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Messages of type 11, and of type 14 with style 27, are never stored.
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
                // A createdAt of 0 means no usable base time, so the read time is left unchanged.
                if (0L != messageDB.getCreatedAt()) {
                    boolean isLocalExtra = messageDB.getMsgReadTime() == 0 || messageDB.getMsgReadTime() > 4611686018427387903L;
                    if (isLocalExtra) {
                        messageDB.setMsgReadTime(messageDB.getCreatedAt() + messageDB.getDestructSeconds() * 1000);
                    }
                }
            }
        }
        updateMessageFlags(messageDB);
        saveMessageDbAsync(messageDB);
    }

    public void deleteReadDestructMessagesInChannel(String channelId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where1 = MyMessageDBDao.Properties.Destruct.b(1);
        m_2 where3 = MyMessageDBDao.Properties.MsgReadTime.i(System.currentTimeMillis());
        daoSession.getMyMessageDBDao().b0().M(builder.b(where2, where1, where3)).h().g();
    }

    public List<BCConversationDB> getAllConversationDbs() {
        k_2<BCConversationDB> builder = daoSession.getBCConversationDBDao().b0();
        m_2 where1 = BCConversationDBDao.Properties.UserId.b(UserSessionManager.getCurrentUserId());
        return builder.M(where1).E(BCConversationDBDao.Properties.SendAtLong).v();
    }

    public void saveOnline(OnlineBean onlineBean) {
        OnlineBeanDB onlineBeanDB = ModelConverter.toOnlineBeanDB(onlineBean);
        daoSession.getOnlineBeanDBDao().N(onlineBeanDB);
    }

    public void clearCache() {
        daoSession.getShopEmojiDBDao().h();
        daoSession.getEmojiPackageBeanDBDao().h();
    }

    public CollectionDetailBean getCollectionDetail(String id) {
        CollectionDetailBeanDBDao collectionDetailBeanDBDao = daoSession.getCollectionDetailBeanDBDao();
        return ModelConverter.toCollectionDetailBean(collectionDetailBeanDBDao.Q(id));
    }

    public synchronized MyMessageDB getLatestMessageInChannel(String channelId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where3 = builder.A(MyMessageDBDao.Properties.Destruct.b(0),
                builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis())));
        List<MyMessageDB> list = builder.M(builder.b(MyMessageDBDao.Properties.ChannelId.b(channelId),
                MyMessageDBDao.Properties.Type.l(-1), where3)).E(MyMessageDBDao.Properties.CreatedAt).z(0).u(1).v();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public void saveSocketDeleteConversation(SocketDeleteConversationDB socketDeleteConversationDB) {
        daoSession.getSocketDeleteConversationDBDao().N(socketDeleteConversationDB);
    }

    public void deleteMessagesByChannel(String channelId) {
        daoSession.getMyMessageDBDao().b0().M(MyMessageDBDao.Properties.ChannelId.b(channelId)).h().g();
    }

    /**
     * Matches text details (type 1) by message, location details (type 5) by name or detail, and
     * file details (type 9) by file name. It returns one item per parent collection, so several
     * matching details of the same item produce a single entry.
     */
    public List<CollectItemBean> searchCollectItems(String keyword) {
        CollectionDetailBeanDBDao detailBeanDBDao = daoSession.getCollectionDetailBeanDBDao();
        k_2<CollectionDetailBeanDB> detailBeanDBQueryBuilder = detailBeanDBDao.b0();

        m_2 where1 = CollectionDetailBeanDBDao.Properties.Message.j("%" + keyword + "%");
        m_2 where2 = CollectionDetailBeanDBDao.Properties.Type.b(1);
        m_2 text = detailBeanDBQueryBuilder.b(where1, where2);

        m_2 where3 = CollectionDetailBeanDBDao.Properties.LocationName.j("%" + keyword + "%");
        m_2 where4 = CollectionDetailBeanDBDao.Properties.LocationDetail.j("%" + keyword + "%");
        m_2 where5 = CollectionDetailBeanDBDao.Properties.Type.b(5);
        m_2 location = detailBeanDBQueryBuilder.b(detailBeanDBQueryBuilder.A(where3, where4), where5);

        m_2 where6 = CollectionDetailBeanDBDao.Properties.FileName.j("%" + keyword + "%");
        m_2 where7 = CollectionDetailBeanDBDao.Properties.Type.b(9);
        m_2 file = detailBeanDBQueryBuilder.b(where6, where7);
        List<CollectionDetailBeanDB> list = detailBeanDBQueryBuilder.M(detailBeanDBQueryBuilder
                .A(text, location, file)).E(CollectionDetailBeanDBDao.Properties.CreatedAtLong).v();

        List<CollectItemBean> beans = new ArrayList<>();
        for (CollectionDetailBeanDB beanDB : list) {
            CollectionDetailBean detailBean = ModelConverter.toCollectionDetailBean(beanDB);
            detailBean.getCollectionId();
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
                itemBean.setKey(keyword);
                beans.add(itemBean);
            }
        }

        return beans;
    }

    public List<OnlineBeanDB> getOnlineBeans() {
        return daoSession.getOnlineBeanDBDao().R();
    }

    public void saveSynMsgConversations(List<SynMsgConversationDB> synMsgConversationDBS) {
        daoSession.getSynMsgConversationDBDao().L(synMsgConversationDBS);
    }

    /**
     * The list argument is not used. Every message row is cleared, for all channels and users.
     */
    public void clearMessages(List<MyMessageDB> list) {
        MyMessageDBDao dao = daoSession.getMyMessageDBDao();
        dao.h();
    }

    public List<CollectionDetailBean> getAllCollectionDetails() {
        CollectionDetailBeanDBDao collectionDetailBeanDBDao = daoSession.getCollectionDetailBeanDBDao();
        k_2<CollectionDetailBeanDB> builder = collectionDetailBeanDBDao.b0();

        m_2 where7 = CollectionDetailBeanDBDao.Properties.Type.b(4);
        m_2 where8 = CollectionDetailBeanDBDao.Properties.Type.b(6);

        List<CollectionDetailBeanDB> detailBeanList = builder.M(builder.A(where7, where8)).E(CollectionDetailBeanDBDao.Properties.CreatedAtLong).v();
        List<CollectionDetailBean> collectionDetailBeans = new ArrayList<>();
        for (CollectionDetailBeanDB detailBeanDB : detailBeanList) {
            collectionDetailBeans.add(ModelConverter.toCollectionDetailBean(detailBeanDB));
        }
        return collectionDetailBeans;
    }

    public OnlineBeanDB getOnlineBean(String onlineId) {
        return daoSession.getOnlineBeanDBDao().Q(onlineId);
    }

    /**
     * Rows are keyed by the hash of the URL, so saving the same URL again targets the same key,
     * and getUrlExtent finds it by hashing the same way.
     */
    public void saveUrlExtent(String url, String json) {

        UrlExtentDB urlExtentDB = new UrlExtentDB();
        String uuid = HashUtil.hash(url);
        urlExtentDB.setUuId(uuid);
        urlExtentDB.setJson(json);
        daoSession.getUrlExtentDBDao().N(urlExtentDB);
    }

    public void deleteBlackListEntity(BlackListEntityDB blackListEntityDB) {
        daoSession.getBlackListEntityDBDao().g(blackListEntityDB);
    }

    /**
     * Types 2 and 3 filter items by their voice or chat-record flag. Types 1, 4 and 5 wrap each
     * matching detail in its own item. Any other type returns null, not an empty list.
     */
    public List<CollectItemBean> getCollectItemsByType(int type) {
        List<CollectItemBean> collectItemBeans = null;
        CollectItemDBDao collectItemDBDao = daoSession.getCollectItemDBDao();
        k_2<CollectItemDB> builder = collectItemDBDao.b0();
        switch (type) {
            case 2: {
                List<CollectItemDB> collectItemDBList = builder.M(CollectItemDBDao.Properties.IsHasVoice.b(true)).E(CollectItemDBDao.Properties.CreatedAtLong).v();
                collectItemBeans = new ArrayList<>();

                for (CollectItemDB itemDB : collectItemDBList) {
                    CollectItemBean itemBean = ModelConverter.toCollectItemBean(itemDB);
                    if (itemBean != null) {
                        collectItemBeans.add(itemBean);
                    }
                }
            }
            break;
            case 3: {
                List<CollectItemDB> collectItemDBList = builder.M(CollectItemDBDao.Properties.IsChatRecord.b(true)).E(CollectItemDBDao.Properties.CreatedAtLong).v();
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
        CollectionDetailBeanDBDao collectionDetailBeanDBDao = daoSession.getCollectionDetailBeanDBDao();
        k_2<CollectionDetailBeanDB> detailBeanDBQueryBuilder = collectionDetailBeanDBDao.b0();
        switch (type) {
            case 1: {
                m_2 where7 = CollectionDetailBeanDBDao.Properties.Type.b(4);
                m_2 where8 = CollectionDetailBeanDBDao.Properties.Type.b(6);

                List<CollectionDetailBeanDB> detailBeanList = detailBeanDBQueryBuilder.M(detailBeanDBQueryBuilder.A(where7, where8)).E(CollectionDetailBeanDBDao.Properties.CreatedAtLong).v();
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
                m_2 where9 = CollectionDetailBeanDBDao.Properties.Type.b(5);

                List<CollectionDetailBeanDB> detailBeanList = detailBeanDBQueryBuilder.M(where9).E(CollectionDetailBeanDBDao.Properties.CreatedAtLong).v();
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
                m_2 where9 = CollectionDetailBeanDBDao.Properties.Type.b(9);

                List<CollectionDetailBeanDB> detailBeanList = detailBeanDBQueryBuilder.M(where9).E(CollectionDetailBeanDBDao.Properties.CreatedAtLong).v();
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

    public BCConversationDB getBroadcastConversation(String targetUserId) {

        k_2<BCConversationDB> builder = daoSession.getBCConversationDBDao().b0();
        m_2 where = builder.b(BCConversationDBDao.Properties.Type.b(5),
                BCConversationDBDao.Properties.Status.b(10), BCConversationDBDao.Properties.TargetUserId.b(targetUserId));
        List<BCConversationDB> list = builder.M(where).v();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public List<MyMessageDB> getMessagesByChannel(String targetChannelId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where = builder.b(MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId()),
                MyMessageDBDao.Properties.ChannelId.b(targetChannelId));
        return builder.M(where).B(MyMessageDBDao.Properties.CreatedAt).v();
    }

    public void deleteChannelByKey(String key) {
        daoSession.getChannelBeanDBDao().i(key);
    }

    public List<CollectItemBean> searchCollectItemsByRemark(String keyword) {
        CollectItemDBDao collectItemDBDao = daoSession.getCollectItemDBDao();
        k_2<CollectItemDB> builder = collectItemDBDao.b0();
        List<CollectItemDB> list = builder.M(CollectItemDBDao.Properties.SourceRemark.j("%" + keyword + "%"))
                .E(CollectItemDBDao.Properties.CreatedAtLong).v();

        List<CollectItemBean> beans = new ArrayList<>();
        for (CollectItemDB itemDB : list) {
            CollectItemBean itemBean = ModelConverter.toCollectItemBean(itemDB);
            itemBean.setKey(keyword);
            beans.add(itemBean);
        }

        return beans;
    }

    /**
     * Returns the current user's private conversations (type 1) whose target is not in the contact
     * table, newest first.
     */
    public List<BCConversationDB> getConversationsWithoutContacts() {
        String sql = "select * from BCCONVERSATION_DB c where not exists (select * from CONTACT_DBBEAN t  where c.TARGET_USER_ID = t.TARGET_USER_ID ) and "
                + BCConversationDBDao.Properties.UserId.e + "=?  and "
                + BCConversationDBDao.Properties.Type.e + "=1";
        sql += " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.e + " DESC;";
        String[] args = new String[]{UserSessionManager.getCurrentUserId()};
        Cursor cursor = this.daoSession.getContactDBBeanDao().u().rawQuery(sql, args);
        List<BCConversationDB> conversations = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversationDB conversation = new BCConversationDB();
            conversation.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.e)));
            conversation.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.e)));
            conversation.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.e)));
            conversation.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.e)));
            conversation.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.e)));
            conversation.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.e)));
            conversation.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.e)));
            conversation.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.e)));
            conversation.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.e)));
            conversation.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.e)));
            conversation.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.e)));
            conversation.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.e)));
            conversation.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.e)));
            conversation.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.e)));
            conversation.setStickyOnTop(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.e)));
            conversation.setMuteNotifications(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.e)));
            conversation.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.e)));
            conversation.setPublicUser(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.e)));
            conversation.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.e)));
            conversation.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.e)));
            conversation.setDraftOrgText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftOrgText.e)));
            conversation.setHasAitUnRead(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.HasAitUnRead.e)));
            conversation.setChatId(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.ChatId.e)));
            conversation.setDraftRelevancyType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyType.e)));
            conversation.setLastUpdateTime(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastUpdateTime.e)));
            conversation.setLastReadChatId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.LastReadChatId.e)));
            conversation.setMessageArchive(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageArchive.e)));

            // Attaches the session so that the entity can resolve related data lazily.
            conversation.__setDaoSession(this.daoSession);
            conversations.add(conversation);
        }
        cursor.close();
        return conversations;
    }

    public List<MyMessageDB> getFileMessages(String channelId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.Type.b(ChatType.FILE_CHAT.getValue());
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where3 = builder.b(where1, where2);

        m_2 where4 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where6 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));

        return builder.M(builder.b(where3, builder.A(where4, where6))).E(MyMessageDBDao.Properties.CreatedAt).v();
    }

    public void deleteConversation(String currentChannelId) {
        ConversationRepository.getInstance().delete(currentChannelId);
    }

    public CollectItemDB getCollectItemDb(String id) {
        CollectItemDBDao collectItemDBDao = daoSession.getCollectItemDBDao();
        return collectItemDBDao.Q(id);
    }

    /**
     * The keyword is bound as a parameter, with % on both sides. Only the fields up to the draft
     * text are read into each row.
     */
    public List<BCConversationDB> searchConversationsWithoutContacts(String keyword) {
        String sql = "select * from BCCONVERSATION_DB c where not exists (select * from CONTACT_DBBEAN t  where c.TARGET_USER_ID = t.TARGET_USER_ID ) and "
                + BCConversationDBDao.Properties.UserId.e + "=?  and "
                + BCConversationDBDao.Properties.Type.e + "=1"
                + "  and " + BCConversationDBDao.Properties.Title.e + " like ?";
        sql += " ORDER BY " + BCConversationDBDao.Properties.SendAtLong.e + " DESC;";
        String[] args = new String[]{UserSessionManager.getCurrentUserId(), "%" + keyword + "%"};
        Cursor cursor = this.daoSession.getContactDBBeanDao().u().rawQuery(sql, args);
        List<BCConversationDB> conversations = new ArrayList<>();
        while (cursor.moveToNext()) {
            BCConversationDB conversation = new BCConversationDB();
            conversation.setUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.UserId.e)));
            conversation.setMessage(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Message.e)));
            conversation.setMessageType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MessageType.e)));
            conversation.setStatus(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Status.e)));
            conversation.setChannelId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ChannelId.e)));
            conversation.setTitle(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.Title.e)));
            conversation.setUnreadMessage(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.UnreadMessage.e)));
            conversation.setTargetUserId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.TargetUserId.e)));
            conversation.setImageId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageId.e)));
            conversation.setImageUrl(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.ImageUrl.e)));
            conversation.setSendAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAt.e)));
            conversation.setSendAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.SendAtLong.e)));
            conversation.setStartReadAt(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAt.e)));
            conversation.setStartReadAtLong(cursor.getLong(cursor.getColumnIndex(BCConversationDBDao.Properties.StartReadAtLong.e)));
            conversation.setStickyOnTop(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.StickyOnTop.e)));
            conversation.setMuteNotifications(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.MuteNotifications.e)));
            conversation.setType(cursor.getInt(cursor.getColumnIndex(BCConversationDBDao.Properties.Type.e)));
            conversation.setPublicUser(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.PublicUser.e)));
            conversation.setDraftRelevancyLocalId(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftRelevancyLocalId.e)));
            conversation.setDraftText(cursor.getString(cursor.getColumnIndex(BCConversationDBDao.Properties.DraftText.e)));

            conversations.add(conversation);
        }
        cursor.close();
        return conversations;
    }

    public List<MyMessageDB> searchFileMessages(String keyword) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.Type.b(ChatType.FILE_CHAT.getValue());
        m_2 where2 = MyMessageDBDao.Properties.FileName.j("%" + keyword + "%");
        m_2 where3 = builder.b(where1, where2);

        m_2 where4 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where6 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));

        return builder.M(builder.b(where3, builder.A(where4, where6))).E(MyMessageDBDao.Properties.CreatedAt).v();
    }

    public void removeConversations(List<BCConversationDB> list) {
        ConversationRepository.getInstance().deleteAll(list);
    }

    public List<CollectItemDB> getAllCollectItems() {
        CollectItemDBDao collectItemDBDao = daoSession.getCollectItemDBDao();
        return collectItemDBDao.b0().E(CollectItemDBDao.Properties.CreatedAtLong).v();
    }

    public BCConversation getConversation(String targetUserId) {
        return ConversationRepository.getInstance().getConversation(targetUserId);
    }

    public List<MyMessageDB> getAllMediaMessages(String channelId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId());
        m_2 where2 = MyMessageDBDao.Properties.ChannelId.b(channelId);
        m_2 where3 = builder.A(MyMessageDBDao.Properties.Type.b(ChatType.VIDEO_CHAT.getValue()), MyMessageDBDao.Properties.Type.b(ChatType.IMAGE_CHAT.getValue()));
        m_2 where4 = builder.A(MyMessageDBDao.Properties.Status.b(10), MyMessageDBDao.Properties.Status.b(1), MyMessageDBDao.Properties.Status.b(999));
        return builder.M(builder.b(where1, where2, where3, where4)).E(MyMessageDBDao.Properties.CreatedAt).v();
    }

    public void deleteCollection(String collectId) {
        daoSession.getCollectItemDBDao().i(collectId);
        m_2 where1 = CollectionDetailBeanDBDao.Properties.CollectionId.b(collectId);
        daoSession.getCollectionDetailBeanDBDao().b0().M(where1).h().g();
    }

    /**
     * Placeholders are built one per id. Example: ["a","b"] gives "?,?" and HAVING COUNT = 2,
     * which keeps channels where both ids are members. Active members (status 10) must then also
     * number exactly ids.size(). An empty list produces "IN ( )" with no placeholders.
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
        String sql = "SELECT " + ParticipantChannelDBDao.Properties.ChannelId.e + " FROM PARTICIPANT_CHANNEL_DB WHERE " + ParticipantChannelDBDao.Properties.Status.e +
                " = 10  and " + ParticipantChannelDBDao.Properties.ChannelId.e + " IN ( SELECT  " + ParticipantChannelDBDao.Properties.ChannelId.e + " FROM PARTICIPANT_CHANNEL_DB" +
                " WHERE " + ParticipantChannelDBDao.Properties.UserId.e + " IN ( " + idsString + " )  GROUP BY " + ParticipantChannelDBDao.Properties.ChannelId.e +
                " HAVING  COUNT( " + ParticipantChannelDBDao.Properties.ChannelId.e + " ) = " + ids.size() + ")  GROUP BY " + ParticipantChannelDBDao.Properties.ChannelId.e +
                " HAVING COUNT( " + ParticipantChannelDBDao.Properties.ChannelId.e + " ) = " + ids.size() + " ;";
        Cursor cursor = this.daoSession.getParticipantChannelDBDao().u().rawQuery(sql, idArgs);
        List<String> channelIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            channelIds.add(cursor.getString(cursor.getColumnIndex(ParticipantChannelDBDao.Properties.ChannelId.e)));
        }
        cursor.close();

        k_2<ChannelBeanDB> builder = daoSession.getChannelBeanDBDao().b0();
        List<ChannelBeanDB> channelBeanDBList = builder.M(ChannelBeanDBDao.Properties.Id.e(channelIds)).v();
        List<BCConversation> bcConversations = new ArrayList<>();
        for (ChannelBeanDB channelBeanDB : channelBeanDBList) {
            BCConversation bcConversation = new BCConversation();
            bcConversation.setChannel(ModelConverter.toChannelBean(channelBeanDB));
            bcConversation.setChannelId(channelBeanDB.getId());
            bcConversation.setType(channelBeanDB.getType());
            bcConversation.setTitle(channelBeanDB.getName());
            bcConversation.setStatus(channelBeanDB.getStatus());

            // Channels that are not available, or that are excluded, are dropped. The send time
            // comes from the in-memory last message first, and falls back to the database.
            if (GroupMemberUtils.isAvailable(channelBeanDB.getId())) {
                if (GroupMemberUtils.isExcluded(channelBeanDB.getId())) {
                    continue;
                }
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

    public List<BCConversation> getSynMsgConversations() {
        List<SynMsgConversationDB> conversationDBList = daoSession.getSynMsgConversationDBDao().R();
        List<BCConversation> conversations = new ArrayList<>();
        for (SynMsgConversationDB synMsgConversationDB : conversationDBList) {
            conversations.add(ModelConverter.toConversation(synMsgConversationDB));
        }
        return conversations;
    }

    public List<MyMessageDB> getMessagesByUsers(String targetChannelId, String targetUserId) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where = builder.b(MyMessageDBDao.Properties.MUserId.b(UserSessionManager.getCurrentUserId()),
                MyMessageDBDao.Properties.ChannelId.b(targetChannelId),
                MyMessageDBDao.Properties.UserId.b(targetUserId), buildMessageTypeCondition(builder));
        return builder.M(where).E(MyMessageDBDao.Properties.CreatedAt).v();
    }

    public void clearContacts() {
        daoSession.getContactDBBeanDao().h();
    }

    public ContactDBBean getContact(String targetUserId) {
        return ModelConverter.toContactDBBean(ContactRepository.getInstance().getContact(targetUserId));
    }

    /**
     * Groups by channel type while keeping the input order within each group.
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

    public Observable<Result<ArrayList<MyMessage>>> observeChannelMessages(String channelId) {
        return Observable.create(e -> emitChannelMessages(channelId, e));
    }

    public void deleteEmojiPackage(String packageId) {
        daoSession.getEmojiPackageBeanDBDao().i(packageId);
    }

    public List<ContactDBBean> searchContacts(String keyword) {
        return RepositoryProvider.contactRepository().searchContacts(keyword);
    }

    public UrlExtentDB getUrlExtent(String url) {
        String uuid = HashUtil.hash(url);
        UrlExtentDB urlExtentDB = daoSession.getUrlExtentDBDao().Q(uuid);
        return urlExtentDB;
    }

    public List<MyMessageDB> searchLocalMessages(String keyword) {
        k_2<MyMessageDB> builder = daoSession.getMyMessageDBDao().b0();
        m_2 where1 = MyMessageDBDao.Properties.Type.b(ChatType.LOCAL_CHAT.getValue());
        m_2 where2 = builder.A(MyMessageDBDao.Properties.LocationName.j("%" + keyword + "%"), MyMessageDBDao.Properties.LocationDetail.j("%" + keyword + "%"));
        m_2 where3 = builder.b(where1, where2);

        m_2 where4 = MyMessageDBDao.Properties.Destruct.b(0);
        m_2 where6 = builder.b(MyMessageDBDao.Properties.Destruct.b(1), MyMessageDBDao.Properties.MsgReadTime.d(System.currentTimeMillis()));

        return builder.M(builder.b(where3, builder.A(where4, where6))).E(MyMessageDBDao.Properties.CreatedAt).v();
    }

    public void deleteShopEmoji(String stickId) {
        m_2 where = ShopEmojiDBDao.Properties.StickerId.b(stickId);
        daoSession.getShopEmojiDBDao().b0().M(where).h().g();
    }

    public List<ContactDBBean> getContactsBySource() {
        ContactDBBeanDao contactDBBeanDao = daoSession.getContactDBBeanDao();
        k_2<ContactDBBean> builder = contactDBBeanDao.b0();
        return builder.M(ContactDBBeanDao.Properties.SourceUserId.b(UserSessionManager.getCurrentUserId())).v();
    }

    // Applies received/read states already recorded for this message id.
    public final synchronized void updateMessageFlags(MyMessageDB messageDB) {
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
     * For the channel's unread messages from others created at or after createdAt, where NeedClick
     * is 0, this sets the read time to now plus destructSeconds × 1000. Example: now 5,000 ms with
     * 10 s gives 15,000.
     */
    public int updateDestructTimeAfter(String channelId, String createdAt) {
        String command = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.MsgReadTime.e + " = ? +  " + MyMessageDBDao.Properties.DestructSeconds.e +
                " * 1000 where " + MyMessageDBDao.Properties.CreatedAt.e + " >= ? and " + MyMessageDBDao.Properties.ChannelId.e + " = ? and " +
                MyMessageDBDao.Properties.Read.e + " = 0 and " + MyMessageDBDao.Properties.UserId.e + " != ? and " + MyMessageDBDao.Properties.NeedClick.e + " = 0 ;";
        String[] args = new String[]{String.valueOf(System.currentTimeMillis()), createdAt, channelId, UserSessionManager.getCurrentUserId()};
        Database db = daoSession.getMyMessageDBDao().u();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().u().rawQuery(command, args);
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
            daoSession.getMyMessageDBDao().q();
        }
        return 0;
    }

    public void updateParticipantState(String targetChannelId, String targetUserId) {
        ParticipantRepository.getInstance().updateState(targetChannelId, targetUserId);
    }

    /**
     * Returns the current user's contacts, leaving out any whose target is on the blacklist.
     */
    public List<ContactDBBean> getVisibleContacts() {
        String sql = "select * from CONTACT_DBBEAN c where not exists (select * from BLACK_LIST_ENTITY_DB t  where c.TARGET_USER_ID = t.ID )  and " +
                ContactDBBeanDao.Properties.SourceUserId.e + "=? ";
        String[] args = new String[]{UserSessionManager.getCurrentUserId()};
        Cursor cursor = this.daoSession.getContactDBBeanDao().u().rawQuery(sql, args);
        List<ContactDBBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContactDBBean bean = new ContactDBBean();
            bean.setId(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.Id.e)));
            bean.setAddedFrom(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.AddedFrom.e)));
            bean.setContactNotify(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.ContactNotify.e)));
            bean.setCreateAt(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.CreateAt.e)));
            bean.setCreatedAtLong(cursor.getLong(cursor.getColumnIndex(ContactDBBeanDao.Properties.CreatedAtLong.e)));
            bean.setLastChatAt(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.LastChatAt.e)));
            bean.setLastChatAtLong(cursor.getLong(cursor.getColumnIndex(ContactDBBeanDao.Properties.LastChatAtLong.e)));
            bean.setPrivateChannel(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.PrivateChannel.e)));
            bean.setReviseFlag(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.ReviseFlag.e)));
            bean.setSourceUser(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.SourceUser.e)));
            bean.setSourceUserId(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.SourceUserId.e)));
            bean.setStatus(cursor.getInt(cursor.getColumnIndex(ContactDBBeanDao.Properties.Status.e)));
            bean.setTargetUserId(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUserId.e)));
            bean.setTargetUser(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUser.e)));
            bean.setTargetUserName(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUserName.e)));
            bean.setTargetUserNamePinyin(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.TargetUserNamePinyin.e)));
            bean.setUpdatedAt(cursor.getString(cursor.getColumnIndex(ContactDBBeanDao.Properties.UpdatedAt.e)));
            bean.setUpdatedAtLong(cursor.getLong(cursor.getColumnIndex(ContactDBBeanDao.Properties.UpdatedAtLong.e)));

            list.add(bean);
        }
        cursor.close();
        return list;
    }

    public synchronized boolean isMessageRead(String localId) {
        MyMessageDB messageDB = RepositoryProvider.messageRepository().getMessage(localId);
        return messageDB != null && messageDB.getRead() == 1;
    }

    public int updateDestructTimeBefore(String channelId, String createdAt) {
        String command = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.MsgReadTime.e + " = ? +  " + MyMessageDBDao.Properties.DestructSeconds.e +
                " * 1000 where " + MyMessageDBDao.Properties.CreatedAt.e + " <= ? and " + MyMessageDBDao.Properties.ChannelId.e + " = ? and " +
                MyMessageDBDao.Properties.Read.e + " = 0 and " + MyMessageDBDao.Properties.UserId.e + " != ? and " + MyMessageDBDao.Properties.NeedClick.e + " = 0 ;";
        String[] args = new String[]{String.valueOf(System.currentTimeMillis()), createdAt, channelId, UserSessionManager.getCurrentUserId()};
        Database db = daoSession.getMyMessageDBDao().u();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().u().rawQuery(command, args);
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
            daoSession.getMyMessageDBDao().q();
        }
        return 0;

    }

    public void removeParticipants(List<ParticipantChannel> participantChannels) {
        List<String> keys = new ArrayList<>();
        for (ParticipantChannel participantChannel : participantChannels) {
            keys.add(participantChannel.getLocalId());
        }
        ParticipantRepository.getInstance().deleteByKeys(keys);
    }

    public Observable<Result<List<ContentBean>>> observeContacts() {
        return Observable.create(e -> emitContacts(e));
    }

    public synchronized boolean isMessageReceived(String messageId) {
        MyMessageDB messageDB = RepositoryProvider.messageRepository().getMessage(messageId);
        return messageDB != null && messageDB.getMsgReceived();
    }

    /**
     * Recomputes the read time for every message in the channel with NeedClick 0, as CreatedAt
     * plus DestructSeconds × 1000, whatever its read state.
     */
    public int updateDestructTimeForChannel(String channelId) {
        String command = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.MsgReadTime.e + " = " + MyMessageDBDao.Properties.CreatedAt.e + " +  " + MyMessageDBDao.Properties.DestructSeconds.e +
                " * 1000 where " + MyMessageDBDao.Properties.ChannelId.e + " = ? and " + MyMessageDBDao.Properties.NeedClick.e + " = 0 ;";
        String[] args = new String[]{channelId};
        Database db = daoSession.getMyMessageDBDao().u();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().u().rawQuery(command, args);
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
            daoSession.getMyMessageDBDao().q();
        }
        return 0;
    }

    /**
     * The channelId is not used. Every robot row is cleared.
     */
    public void clearRobots(String channelId) {
        daoSession.getRobotBeanDBDao().h();

    }

    /**
     * Returns the ids of channels where every given user is an active member (status 10). Example:
     * 3 users require a COUNT of 3 per channel.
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

        String sql = "select " + ParticipantChannelDBDao.Properties.ChannelId.e + " from PARTICIPANT_CHANNEL_DB where "
                + ParticipantChannelDBDao.Properties.UserId.e + " in ( " +
                idsString + " )  and " +
                ParticipantChannelDBDao.Properties.Status.e + " = 10 " +
                " GROUP BY " + ParticipantChannelDBDao.Properties.ChannelId.e + " HAVING  COUNT ( " + ParticipantChannelDBDao.Properties.ChannelId.e + " ) = " + users.size() + " ;";

        Cursor cursor = this.daoSession.getParticipantChannelDBDao().u().rawQuery(sql, userArgs);
        List<String> channelIds = new ArrayList<>();
        while (cursor.moveToNext()) {
            channelIds.add(cursor.getString(cursor.getColumnIndex(ParticipantChannelDBDao.Properties.ChannelId.e)));
        }
        cursor.close();
        return channelIds;
    }

    public synchronized boolean isMessageSucceeded(String messageId) {
        MyMessageDB messageDB = RepositoryProvider.messageRepository().getMessage(messageId);
        return messageDB != null && messageDB.getStatus() == 10;
    }

    /**
     * When updateDestruct is false, the destruct timers are started first, while Read is still 0,
     * because the timer update only touches unread rows.
     */
    public int markMessagesReadAfter(String channelId, String createdAt, boolean updateDestruct) {
        if (!updateDestruct) {
            updateDestructTimeAfter(channelId, createdAt);
        }
        String command = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.Read.e + " = 1  where " + MyMessageDBDao.Properties.CreatedAt.e + " >= ? and " +
                MyMessageDBDao.Properties.ChannelId.e + " = ? and " + MyMessageDBDao.Properties.UserId.e + " != ? and " + MyMessageDBDao.Properties.Read.e + " = 0;";
        String[] bindArgs = new String[]{createdAt, channelId, UserSessionManager.getCurrentUserId()};
        Database db = daoSession.getMyMessageDBDao().u();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().u().rawQuery(command, bindArgs);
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
            daoSession.getMyMessageDBDao().q();
        }
        return 0;
    }

    public void deleteLocalExtendChannel(String channelId) {
        daoSession.getLocalExtendChannelDBDao().i(channelId);
    }

    public List<BCConversationDB> listAllConversationDbs() {
        return daoSession.getBCConversationDBDao().R();
    }

    public final void emitDeleteMessages(List list, ObservableEmitter<Result<Boolean>> emitter) throws Exception {
        try {
            daoSession.getMyMessageDBDao().j(list);
            Analytics.send("refresh_delete_message");
            emitter.onNext(Result.success(true, ResultSource.DATABASE));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Unlike markMessagesRead, this has no sender filter, so the current user's own messages are
     * marked as well.
     */
    public synchronized int markChannelMessagesRead(String channelId, String messageId) {
        String sql = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.Read.e + " = 1  where " +
                MyMessageDBDao.Properties.Id.e + " <= ? and " + MyMessageDBDao.Properties.ChannelId.e + " = ? and " + MyMessageDBDao.Properties.Read.e + " = 0;";
        String[] bindArgs = new String[]{messageId, channelId};
        Database db = daoSession.getMyMessageDBDao().u();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().u().rawQuery(sql, bindArgs);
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
            daoSession.getMyMessageDBDao().q();
        }
        return 0;
    }

    public void deleteMessagesAndNotify(List<String> messageId) {
        daoSession.getMyMessageDBDao().j(messageId);
        Analytics.send("refresh_delete_message");
    }

    public BCConversationDB getConversationDb(String targetUserId) {
        return daoSession.getBCConversationDBDao().Q(targetUserId);
    }

    public final void emitActiveConversations(ObservableEmitter<Result<List<BCConversation>>> emitter) throws Exception {
        try {
            emitter.onNext(Result.success(getActiveConversations(), ResultSource.DATABASE));
        } catch (Exception e) {
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * Same ordering as markMessagesReadAfter: the timer update must run before the read flag is
     * set, because it only touches rows that are still unread.
     */
    public int markMessagesReadBefore(String channelId, String createdAt, boolean updateDestruct) {
        if (!updateDestruct) {
            updateDestructTimeBefore(channelId, createdAt);
        }
        String sql = "update MY_MESSAGE_DB set " + MyMessageDBDao.Properties.Read.e + " = 1  where " + MyMessageDBDao.Properties.CreatedAt.e
                + " <= ? and " + MyMessageDBDao.Properties.ChannelId.e + " = ? and " + MyMessageDBDao.Properties.UserId.e + " != ? and " + MyMessageDBDao.Properties.Read.e + " = 0;";
        String[] bindArgs = new String[]{createdAt, channelId, UserSessionManager.getCurrentUserId()};
        Database db = daoSession.getMyMessageDBDao().u();
        db.beginTransaction();
        Cursor cursor = this.daoSession.getMyMessageDBDao().u().rawQuery(sql, bindArgs);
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
            daoSession.getMyMessageDBDao().q();
        }
        return 0;

    }

}
