/*
 * Exercises the DaoSession from CacheDaoSession against Robolectric's SQLite. Each test writes
 * rows through the generated DAOs, usually clears the session, then reads the rows back through
 * query builders, raw WHERE clauses, and to-one and to-many relations. Small static helpers build
 * the rows and set only the fields the assertions need. Every test opens the same database file
 * name and closes it again afterwards.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.valsalio.global.model.dbmodel.channel.ChannelBeanDB;
import com.valsalio.global.model.dbmodel.collect.CollectItemDB;
import com.valsalio.global.model.dbmodel.collect.CollectionDetailBeanDB;
import com.valsalio.global.model.dbmodel.emoji.EmojiPackageBeanDB;
import com.valsalio.global.model.dbmodel.emoji.ShopEmojiDB;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.dbmodel.online.OnlineBeanDB;
import com.valsalio.global.model.dbmodel.user.ContactDBBean;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.gen.ContactDBBeanDao;
import com.valsalio.global.model.gen.MyMessageDBDao;
import com.valsalio.global.model.gen.ParticipantChannelDBDao;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The local database under Robolectric's SQLite: rows written through the generated DAOs are read
 * back with their relations, and the queries the repositories build return the right rows in the
 * right order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDatabaseTest {

    private DaoSession session;

    @Before
    public void openDatabase() {
        session = CacheDaoSession.openSession(RuntimeEnvironment.getApplication(), "user_me.db");
    }

    @After
    public void closeDatabase() {
        // Closes the SQLite handle behind this session; a database a test opens itself must be
        // closed by that test.
        session.getDatabase().close();
    }

    @Test
    public void conversationWithChannelOnlineStateAndMessages() {
        ChannelBeanDB channel = new ChannelBeanDB();
        channel.setId("c1");
        channel.setName("Team");
        channel.setType(2);
        session.getChannelBeanDBDao().insertOrReplace(channel);
        // Shares channel id c1 with the conversation, whose getOnlineJson result is checked below.
        OnlineBeanDB online = new OnlineBeanDB("u1", "c1", 1, 42L);
        session.getOnlineBeanDBDao().insertOrReplace(online);
        BCConversationDB conversation = new BCConversationDB();
        conversation.setChannelId("c1");
        conversation.setUserId("me");
        conversation.setTitle("Team");
        conversation.setSendAtLong(300L);
        session.getBCConversationDBDao().insertOrReplace(conversation);
        session.getMUserInfoDBDao().insertOrReplaceInTx(Arrays.asList(user("u1", "Alice"), user("u2", "Bob")));
        // Inserted out of time order (100, 300, 200) and with one row in another channel, so the
        // queries below must both filter and sort.
        session.getMyMessageDBDao().insertOrReplaceInTx(Arrays.asList(
                message("l1", 1, "c1", "u1", 100L, "first"),
                message("l2", 3, "c1", "u2", 300L, "third"),
                message("l3", 2, "c1", "u1", 200L, "second"),
                message("x1", 4, "other", "u1", 400L, "elsewhere")));
        // Clearing drops the entities the session has cached, so the loads below read rows back
        // from SQLite rather than returning the objects just inserted.
        session.clear();

        BCConversationDB loaded = session.getBCConversationDBDao().load("c1");
        assertEquals("Team", loaded.getTitle());
        assertEquals(300L, loaded.getSendAtLong());
        // The channel and the online state are found through the shared id c1; neither was set on
        // the conversation object.
        assertEquals("Team", loaded.getChannel().getName());
        assertEquals(1, loaded.getOnlineJson().getOnline());

        // queryDeep takes a raw WHERE clause in which T names the conversation table, the argument
        // binds to the placeholder, and each row comes back with its channel loaded.
        List<BCConversationDB> deep = session.getBCConversationDBDao()
                .queryDeep("WHERE T.\"USER_ID\"=?", "me");
        assertEquals(1, deep.size());
        assertEquals("Team", deep.get(0).getChannel().getName());

        List<MyMessageDB> newestFirst = session.getMyMessageDBDao().queryBuilder()
                .where(MyMessageDBDao.Properties.ChannelId.eq("c1"))
                .orderDesc(MyMessageDBDao.Properties.CreatedAt)
                .list();
        // Descending createdAt gives 300, 200, 100, that is l2, l3, l1; the channel filter drops
        // x1.
        assertEquals(Arrays.asList("l2", "l3", "l1"), localIds(newestFirst));
        // l2 was sent by u2, so its resolved user is Bob.
        assertEquals("Bob", newestFirst.get(0).getUser().getNickname());

        List<MyMessageDB> withSenders = session.getMyMessageDBDao()
                .queryDeep("WHERE T.\"CHANNEL_ID\"=? ORDER BY T.\"CREATED_AT\"", "c1");
        // The raw ORDER BY gives no direction, so SQLite sorts ascending: l1, l3, l2, with the
        // first sent by u1, Alice.
        assertEquals(Arrays.asList("l1", "l3", "l2"), localIds(withSenders));
        assertEquals("Alice", withSenders.get(0).getUser().getNickname());
        // All four rows are still stored, including x1 in the other channel.
        assertEquals(4, session.getMyMessageDBDao().loadAll().size());
    }

    @Test
    public void contactListQueries() {
        session.getContactDBBeanDao().insertOrReplaceInTx(Arrays.asList(
                contact("t1", "me", "Anna", "anna"),
                contact("t2", "me", "Brian", "brian"),
                contact("t3", "me", "Carl", "carl"),
                contact("t4", "someone", "Dan", "dan")));

        // SQLite LIKE ignores ASCII case, so %an% matches Anna, Brian and Dan but not Carl. The
        // source user filter then drops Dan, and the two rows left sort by pinyin, anna before
        // brian.
        List<ContactDBBean> mine = session.getContactDBBeanDao().queryBuilder()
                .where(ContactDBBeanDao.Properties.SourceUserId.eq("me"),
                        ContactDBBeanDao.Properties.TargetUserName.like("%an%"))
                .orderAsc(ContactDBBeanDao.Properties.TargetUserNamePinyin)
                .list();
        assertEquals(2, mine.size());
        assertEquals("t1", mine.get(0).getTargetUserId());
        assertEquals("t2", mine.get(1).getTargetUserId());

        // t3 was never in the result but is deleted too, which leaves t2 and t4, hence the count
        // of 2.
        session.getContactDBBeanDao().deleteByKeyInTx(Arrays.asList("t1", "t3"));
        assertNull(session.getContactDBBeanDao().load("t1"));
        assertEquals("Brian", session.getContactDBBeanDao().load("t2").getTargetUserName());
        assertEquals(2, session.getContactDBBeanDao().count());
    }

    @Test
    public void channelMembersOwnerFirstThenByJoinTime() {
        // Only u3 gets a user row, which is enough to check the user relation on the first member.
        session.getMUserInfoDBDao().insertOrReplace(user("u3", "Cleo"));
        session.getParticipantChannelDBDao().insertOrReplaceInTx(Arrays.asList(
                participant("g1", "u1", 0, "2024-03-01"),
                participant("g1", "u2", 0, "2024-01-01"),
                participant("g1", "u3", 1, "2024-05-01"),
                participant("g2", "u1", 1, "2024-01-01")));
        session.clear();

        // Owner 1 sorts first under descending order, so u3 leads whatever its last-seen value.
        // The rows with owner 0 then follow by lastSeen, a text column compared as strings, which
        // puts u2 before u1. g2's row is filtered out.
        List<ParticipantChannelDB> members = session.getParticipantChannelDBDao().queryBuilder()
                .where(ParticipantChannelDBDao.Properties.ChannelId.eq("g1"))
                .orderDesc(ParticipantChannelDBDao.Properties.Owner)
                .orderAsc(ParticipantChannelDBDao.Properties.LastSeen)
                .list();
        assertEquals(3, members.size());
        assertEquals("u3", members.get(0).getUserId());
        assertEquals("u2", members.get(1).getUserId());
        assertEquals("u1", members.get(2).getUserId());
        assertEquals("Cleo", members.get(0).getUser().getNickname());
        assertEquals("g1u2", session.getParticipantChannelDBDao().load("g1u2").getLocalId());
    }

    @Test
    public void toManyRelationsLoadTheirRows() {
        CollectItemDB item = new CollectItemDB();
        item.setId("k1");
        item.setIsHasPic(true);
        session.getCollectItemDBDao().insertOrReplace(item);
        session.getCollectionDetailBeanDBDao().insertOrReplaceInTx(Arrays.asList(
                detail("d1", "k1"), detail("d2", "k1"), detail("d3", "k2")));
        EmojiPackageBeanDB emojiPackage = new EmojiPackageBeanDB();
        emojiPackage.setId("p1");
        session.getEmojiPackageBeanDBDao().insertOrReplace(emojiPackage);
        session.getShopEmojiDBDao().insertOrReplaceInTx(Arrays.asList(
                sticker("s1", "p1"), sticker("s2", "p1"), sticker("s3", "p2")));
        session.clear();

        CollectItemDB loadedItem = session.getCollectItemDBDao().load("k1");
        // Of the three details, only the two with collection id k1 come back; the one pointing at
        // k2 is left out.
        assertEquals(2, loadedItem.getCollectDetail().size());
        assertEquals(true, loadedItem.getIsHasPic());
        // Likewise, package p1 gets s1 and s2 through the id set with setStickerId, but not s3,
        // which points at p2.
        assertEquals(2, session.getEmojiPackageBeanDBDao().load("p1").getDetails().size());
    }

    @Test
    public void eachDatabaseFileHoldsItsOwnRows() {
        session.getMUserInfoDBDao().insertOrReplace(user("u1", "Alice"));
        // A second file name gives a second session over a separate database.
        DaoSession other = CacheDaoSession.openSession(RuntimeEnvironment.getApplication(), "user_other.db");

        assertNull(other.getMUserInfoDBDao().load("u1"));
        assertNotNull(session.getMUserInfoDBDao().load("u1"));
        // closeDatabase doesn't close this session, so the test closes it itself.
        other.getDatabase().close();
    }

    private static MUserInfoDB user(String id, String nickname) {
        MUserInfoDB user = new MUserInfoDB();
        user.setId(id);
        user.setNickname(nickname);
        return user;
    }

    private static MyMessageDB message(String localId, long id, String channelId, String userId, long createdAt,
            String text) {
        MyMessageDB message = new MyMessageDB();
        message.setLocalId(localId);
        message.setId(id);
        message.setChannelId(channelId);
        message.setUserId(userId);
        // Every message is stored with the same mUserId, me.
        message.setMUserId("me");
        message.setCreatedAt(createdAt);
        message.setMessage(text);
        return message;
    }

    private static ContactDBBean contact(String targetUserId, String sourceUserId, String name, String pinyin) {
        ContactDBBean contact = new ContactDBBean();
        contact.setTargetUserId(targetUserId);
        contact.setSourceUserId(sourceUserId);
        contact.setTargetUserName(name);
        contact.setTargetUserNamePinyin(pinyin);
        return contact;
    }

    private static ParticipantChannelDB participant(String channelId, String userId, int owner, String lastSeen) {
        ParticipantChannelDB participant = new ParticipantChannelDB();
        // The local id is the channel id followed by the user id: for example, g1 and u2 give
        // g1u2, the key loaded in channelMembersOwnerFirstThenByJoinTime.
        participant.setLocalId(channelId + userId);
        participant.setChannelId(channelId);
        participant.setUserId(userId);
        participant.setOwner(owner);
        participant.setLastSeen(lastSeen);
        participant.setStatus(10);
        return participant;
    }

    private static CollectionDetailBeanDB detail(String localId, String collectionId) {
        CollectionDetailBeanDB detail = new CollectionDetailBeanDB();
        detail.setCollectionLocalId(localId);
        detail.setCollectionId(collectionId);
        return detail;
    }

    private static ShopEmojiDB sticker(String id, String packageId) {
        ShopEmojiDB sticker = new ShopEmojiDB();
        sticker.setId(id);
        sticker.setStickerId(packageId);
        return sticker;
    }

    /**
     * Maps the messages to their local ids in list order, so the assertions can compare ordering
     * against Arrays.asList.
     */
    private static List<String> localIds(List<MyMessageDB> messages) {
        String[] ids = new String[messages.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = messages.get(i).getLocalId();
        }
        return Arrays.asList(ids);
    }
}
