/*
 * Builds one DAO per cache table for a single Database and ties each one to this session. The
 * constructor runs in three fixed steps. It clones each DAO's registered config from daoConfigMap
 * and sets up its identity scope; it builds each DAO from its clone and this session; then it
 * registers each DAO under its entity class so AbstractDaoSession's generic calls can find it. The
 * clones stay in fields so clear can empty every identity scope at once, and the getters hand out
 * the same DAO instances for the session's whole life.
 */
package app.db;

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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session over one open cache database, made by {@link CacheDaoSession#newSession()}. Each DAO gets
 * its own clone of the registered config, with an identity scope of the given type.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the registered configs. Each carries this session's identity scope,
     * which its DAO uses and clear empties.
     */
    private final DaoConfig blackListEntityDBDaoConfig;
    private final DaoConfig channelBeanDBDaoConfig;
    private final DaoConfig channelBeanLocalExtraDBDaoConfig;
    private final DaoConfig localExtendChannelDBDaoConfig;
    private final DaoConfig socketDeleteConversationDBDaoConfig;
    private final DaoConfig collectItemDBDaoConfig;
    private final DaoConfig collectionDetailBeanDBDaoConfig;
    private final DaoConfig emojiPackageBeanDBDaoConfig;
    private final DaoConfig shopEmojiDBDaoConfig;
    private final DaoConfig bCConversationDBDaoConfig;
    private final DaoConfig myMessageDBDaoConfig;
    private final DaoConfig synMsgConversationDBDaoConfig;
    private final DaoConfig onlineBeanDBDaoConfig;
    private final DaoConfig robotBeanDBDaoConfig;
    private final DaoConfig urlExtentDBDaoConfig;
    private final DaoConfig contactDBBeanDaoConfig;
    private final DaoConfig mUserInfoDBDaoConfig;
    private final DaoConfig participantChannelDBDaoConfig;

    /**
     * Adding a table means a config field, a DAO field, a line in each of the three constructor
     * blocks, a line in clear and a getter. Leaving out the clear line keeps that table's cached
     * entities after clear.
     */
    private final BlackListEntityDBDao blackListEntityDBDao;
    private final ChannelBeanDBDao channelBeanDBDao;
    private final ChannelBeanLocalExtraDBDao channelBeanLocalExtraDBDao;
    private final LocalExtendChannelDBDao localExtendChannelDBDao;
    private final SocketDeleteConversationDBDao socketDeleteConversationDBDao;
    private final CollectItemDBDao collectItemDBDao;
    private final CollectionDetailBeanDBDao collectionDetailBeanDBDao;
    private final EmojiPackageBeanDBDao emojiPackageBeanDBDao;
    private final ShopEmojiDBDao shopEmojiDBDao;
    private final BCConversationDBDao bCConversationDBDao;
    private final MyMessageDBDao myMessageDBDao;
    private final SynMsgConversationDBDao synMsgConversationDBDao;
    private final OnlineBeanDBDao onlineBeanDBDao;
    private final RobotBeanDBDao robotBeanDBDao;
    private final UrlExtentDBDao urlExtentDBDao;
    private final ContactDBBeanDao contactDBBeanDao;
    private final MUserInfoDBDao mUserInfoDBDao;
    private final ParticipantChannelDBDao participantChannelDBDao;

    /**
     * daoConfigMap must hold an entry for each of the eighteen DAO classes below, or config throws
     * NullPointerException on the missing one. The same type is applied to every config.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db and the entity-to-DAO registry that registerDao fills in
        // below.
        super(db);

        // The configs come first because each DAO constructor takes its finished config, identity
        // scope included.
        blackListEntityDBDaoConfig = config(daoConfigMap, BlackListEntityDBDao.class, type);
        channelBeanDBDaoConfig = config(daoConfigMap, ChannelBeanDBDao.class, type);
        channelBeanLocalExtraDBDaoConfig = config(daoConfigMap, ChannelBeanLocalExtraDBDao.class, type);
        localExtendChannelDBDaoConfig = config(daoConfigMap, LocalExtendChannelDBDao.class, type);
        socketDeleteConversationDBDaoConfig = config(daoConfigMap, SocketDeleteConversationDBDao.class, type);
        collectItemDBDaoConfig = config(daoConfigMap, CollectItemDBDao.class, type);
        collectionDetailBeanDBDaoConfig = config(daoConfigMap, CollectionDetailBeanDBDao.class, type);
        emojiPackageBeanDBDaoConfig = config(daoConfigMap, EmojiPackageBeanDBDao.class, type);
        shopEmojiDBDaoConfig = config(daoConfigMap, ShopEmojiDBDao.class, type);
        bCConversationDBDaoConfig = config(daoConfigMap, BCConversationDBDao.class, type);
        myMessageDBDaoConfig = config(daoConfigMap, MyMessageDBDao.class, type);
        synMsgConversationDBDaoConfig = config(daoConfigMap, SynMsgConversationDBDao.class, type);
        onlineBeanDBDaoConfig = config(daoConfigMap, OnlineBeanDBDao.class, type);
        robotBeanDBDaoConfig = config(daoConfigMap, RobotBeanDBDao.class, type);
        urlExtentDBDaoConfig = config(daoConfigMap, UrlExtentDBDao.class, type);
        contactDBBeanDaoConfig = config(daoConfigMap, ContactDBBeanDao.class, type);
        mUserInfoDBDaoConfig = config(daoConfigMap, MUserInfoDBDao.class, type);
        participantChannelDBDaoConfig = config(daoConfigMap, ParticipantChannelDBDao.class, type);

        // The DAOs are built only after all eighteen configs exist, each from its own clone, so no
        // two DAOs share an identity scope.
        blackListEntityDBDao = new BlackListEntityDBDao(blackListEntityDBDaoConfig, this);
        channelBeanDBDao = new ChannelBeanDBDao(channelBeanDBDaoConfig, this);
        channelBeanLocalExtraDBDao = new ChannelBeanLocalExtraDBDao(channelBeanLocalExtraDBDaoConfig, this);
        localExtendChannelDBDao = new LocalExtendChannelDBDao(localExtendChannelDBDaoConfig, this);
        socketDeleteConversationDBDao = new SocketDeleteConversationDBDao(socketDeleteConversationDBDaoConfig, this);
        collectItemDBDao = new CollectItemDBDao(collectItemDBDaoConfig, this);
        collectionDetailBeanDBDao = new CollectionDetailBeanDBDao(collectionDetailBeanDBDaoConfig, this);
        emojiPackageBeanDBDao = new EmojiPackageBeanDBDao(emojiPackageBeanDBDaoConfig, this);
        shopEmojiDBDao = new ShopEmojiDBDao(shopEmojiDBDaoConfig, this);
        bCConversationDBDao = new BCConversationDBDao(bCConversationDBDaoConfig, this);
        myMessageDBDao = new MyMessageDBDao(myMessageDBDaoConfig, this);
        synMsgConversationDBDao = new SynMsgConversationDBDao(synMsgConversationDBDaoConfig, this);
        onlineBeanDBDao = new OnlineBeanDBDao(onlineBeanDBDaoConfig, this);
        robotBeanDBDao = new RobotBeanDBDao(robotBeanDBDaoConfig, this);
        urlExtentDBDao = new UrlExtentDBDao(urlExtentDBDaoConfig, this);
        contactDBBeanDao = new ContactDBBeanDao(contactDBBeanDaoConfig, this);
        mUserInfoDBDao = new MUserInfoDBDao(mUserInfoDBDaoConfig, this);
        participantChannelDBDao = new ParticipantChannelDBDao(participantChannelDBDaoConfig, this);

        // Registration keys each DAO by its entity class, so entity-based calls on the base
        // session, such as insert(entity) or load(Class, key), reach the right DAO. An entity
        // class without a line here has no DAO in this session.
        registerDao(BlackListEntityDB.class, blackListEntityDBDao);
        registerDao(ChannelBeanDB.class, channelBeanDBDao);
        registerDao(ChannelBeanLocalExtraDB.class, channelBeanLocalExtraDBDao);
        registerDao(LocalExtendChannelDB.class, localExtendChannelDBDao);
        registerDao(SocketDeleteConversationDB.class, socketDeleteConversationDBDao);
        registerDao(CollectItemDB.class, collectItemDBDao);
        registerDao(CollectionDetailBeanDB.class, collectionDetailBeanDBDao);
        registerDao(EmojiPackageBeanDB.class, emojiPackageBeanDBDao);
        registerDao(ShopEmojiDB.class, shopEmojiDBDao);
        registerDao(BCConversationDB.class, bCConversationDBDao);
        registerDao(MyMessageDB.class, myMessageDBDao);
        registerDao(SynMsgConversationDB.class, synMsgConversationDBDao);
        registerDao(OnlineBeanDB.class, onlineBeanDBDao);
        registerDao(RobotBeanDB.class, robotBeanDBDao);
        registerDao(UrlExtentDB.class, urlExtentDBDao);
        registerDao(ContactDBBean.class, contactDBBeanDao);
        registerDao(MUserInfoDB.class, mUserInfoDBDao);
        registerDao(ParticipantChannelDB.class, participantChannelDBDao);
    }

    /**
     * Returns a copy of the registered config for daoClass with an identity scope of the given
     * type set up on it. The map entry itself is left unchanged, so every session made from the
     * same map starts from the same template.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // clone gives this session its own config object; without it, initIdentityScope would
        // change the shared map entry and sessions would end up sharing one cache. A missing key
        // gives null here, and the clone call then throws NullPointerException.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        daoConfig.initIdentityScope(type);
        return daoConfig;
    }

    /** Empties every DAO's identity scope, so the next load reads fresh rows. */
    public void clear() {
        // Only the in-memory caches are emptied: rows in the database stay as they are, and the
        // DAO instances stay the same.
        blackListEntityDBDaoConfig.clearIdentityScope();
        channelBeanDBDaoConfig.clearIdentityScope();
        channelBeanLocalExtraDBDaoConfig.clearIdentityScope();
        localExtendChannelDBDaoConfig.clearIdentityScope();
        socketDeleteConversationDBDaoConfig.clearIdentityScope();
        collectItemDBDaoConfig.clearIdentityScope();
        collectionDetailBeanDBDaoConfig.clearIdentityScope();
        emojiPackageBeanDBDaoConfig.clearIdentityScope();
        shopEmojiDBDaoConfig.clearIdentityScope();
        bCConversationDBDaoConfig.clearIdentityScope();
        myMessageDBDaoConfig.clearIdentityScope();
        synMsgConversationDBDaoConfig.clearIdentityScope();
        onlineBeanDBDaoConfig.clearIdentityScope();
        robotBeanDBDaoConfig.clearIdentityScope();
        urlExtentDBDaoConfig.clearIdentityScope();
        contactDBBeanDaoConfig.clearIdentityScope();
        mUserInfoDBDaoConfig.clearIdentityScope();
        participantChannelDBDaoConfig.clearIdentityScope();
    }

    /**
     * These getters return the instances made in the constructor and never build a new DAO.
     */
    public BlackListEntityDBDao getBlackListEntityDBDao() {
        return blackListEntityDBDao;
    }

    public ChannelBeanDBDao getChannelBeanDBDao() {
        return channelBeanDBDao;
    }

    public ChannelBeanLocalExtraDBDao getChannelBeanLocalExtraDBDao() {
        return channelBeanLocalExtraDBDao;
    }

    public LocalExtendChannelDBDao getLocalExtendChannelDBDao() {
        return localExtendChannelDBDao;
    }

    public SocketDeleteConversationDBDao getSocketDeleteConversationDBDao() {
        return socketDeleteConversationDBDao;
    }

    public CollectItemDBDao getCollectItemDBDao() {
        return collectItemDBDao;
    }

    public CollectionDetailBeanDBDao getCollectionDetailBeanDBDao() {
        return collectionDetailBeanDBDao;
    }

    public EmojiPackageBeanDBDao getEmojiPackageBeanDBDao() {
        return emojiPackageBeanDBDao;
    }

    public ShopEmojiDBDao getShopEmojiDBDao() {
        return shopEmojiDBDao;
    }

    public BCConversationDBDao getBCConversationDBDao() {
        return bCConversationDBDao;
    }

    public MyMessageDBDao getMyMessageDBDao() {
        return myMessageDBDao;
    }

    public SynMsgConversationDBDao getSynMsgConversationDBDao() {
        return synMsgConversationDBDao;
    }

    public OnlineBeanDBDao getOnlineBeanDBDao() {
        return onlineBeanDBDao;
    }

    public RobotBeanDBDao getRobotBeanDBDao() {
        return robotBeanDBDao;
    }

    public UrlExtentDBDao getUrlExtentDBDao() {
        return urlExtentDBDao;
    }

    public ContactDBBeanDao getContactDBBeanDao() {
        return contactDBBeanDao;
    }

    public MUserInfoDBDao getMUserInfoDBDao() {
        return mUserInfoDBDao;
    }

    public ParticipantChannelDBDao getParticipantChannelDBDao() {
        return participantChannelDBDao;
    }
}
