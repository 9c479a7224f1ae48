/*
 * Tests for DatabaseManager, which keeps one database file for each signed-in user id and reads
 * that id from AccountManager on each access. signIn clears BaseApplication's static instance so
 * AppContext uses this test's Application, sets the user to alice, and only then gets the manager.
 * closeDatabase closes the manager and puts the earlier instance back. The tests switch accounts
 * to show that data stays separate. They also go through the static DAO accessors and
 * ParticipantRepository, which act on the current account's file. The private factories at the end
 * build rows with only the fields the assertions need.
 */
package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valsalio.framework.utils.AccountManager;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.dbmodel.message.BCConversationDB;
import com.valsalio.global.model.dbmodel.message.MyMessageDB;
import com.valsalio.global.model.dbmodel.user.MUserInfoDB;
import com.valsalio.global.model.dbmodel.user.ParticipantChannelDB;
import com.valsalio.global.model.repository.ParticipantRepository;
import com.valsalio.global.utils.ModelConverter;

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
 * The signed-in account's database: one file per account, opened on first use, and the stores the
 * conversation, member and message repositories read through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseManagerTest {

    private Application app;

    private DatabaseManager manager;

    /** The app's Application left by an earlier test, which AppContext would prefer to this test's own. */
    private Object earlierApp;

    @Before
    public void signIn() throws ReflectiveOperationException {
        // The field is private and static, so it is read through reflection. Its value is saved
        // before it is cleared so that closeDatabase can put it back.
        java.lang.reflect.Field running = com.valsalio.framework.base.BaseApplication.class.getDeclaredField("instance");
        running.setAccessible(true);
        earlierApp = running.get(null);
        running.set(null, null);
        app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        // The user id must be set before getInstance, so that the first session opens alice's
        // file.
        AccountManager.from(app).setUserId("alice");
        manager = DatabaseManager.getInstance(app);
    }

    @After
    public void closeDatabase() throws ReflectiveOperationException {
        // The database is closed before the static instance is restored, so the next test opens
        // its own file from scratch.
        manager.close();
        java.lang.reflect.Field running = com.valsalio.framework.base.BaseApplication.class.getDeclaredField("instance");
        running.setAccessible(true);
        running.set(null, earlierApp);
    }

    @Test
    public void eachAccountHasItsOwnDatabaseFile() {
        // Trace: alice stores u1, so she has 1 user and her file exists. As bob, u1 is absent and
        // inserting u2 and u3 gives 2 users. Back as alice, u1 is found and u2 is not.
        manager.insertUser(user("u1"));
        assertEquals(1, manager.getAllUsers().size());
        assertTrue(app.getDatabasePath(DatabaseManager.databaseName("alice")).exists());

        AccountManager.getInstance().setUserId("bob");
        assertNull(manager.getUserById("u1"));
        manager.insertUsers(Arrays.asList(user("u2"), user("u3")));
        assertEquals(2, manager.getAllUsers().size());

        AccountManager.getInstance().setUserId("alice");
        assertNotNull(manager.getUserById("u1"));
        assertNull(manager.getUserById("u2"));
    }

    @Test(expected = IllegalStateException.class)
    public void noDatabaseWithoutSignedInAccount() {
        AccountManager.getInstance().setUserId(null);
        // With no user id there is no file to pick, so getting a session must throw
        // IllegalStateException.
        manager.getDaoSession();
    }

    @Test
    public void conversationStoreReplacesAndDeletesByChannel() {
        DatabaseManager.getConversationDao().replaceList(Arrays.asList(conversation("c1", "First"),
                conversation("c2", "Second")));
        // replaceList matches rows by channel: c1 is renamed in place and not added again, and c2
        // stays although the second list omits it, so 2 rows remain.
        DatabaseManager.getConversationDao().replaceList(Arrays.asList(conversation("c1", "Renamed")));

        assertEquals("Renamed", DatabaseManager.getConversationDao().findByChannelId("c1").getTitle());
        assertEquals(2, DatabaseManager.getConversationDao().loadAll().size());
        DatabaseManager.getConversationDao().deleteByChannelId("c2");
        assertNull(DatabaseManager.getConversationDao().findByChannelId("c2"));
        assertEquals(1, DatabaseManager.getConversationDao().loadAll().size());
    }

    @Test
    public void conversationWithoutChannelIsConvertedAndStored() {
        BCConversation chat = new BCConversation();
        chat.setChannelId("c3");
        chat.setTitle("Bob");
        // A bean carrying only a channel id and a title converts into a row that the conversation
        // store can save and find.
        DatabaseManager.getConversationDao().replaceList(Arrays.asList(ModelConverter.toBCConversationDB(chat)));
        assertEquals("Bob", DatabaseManager.getConversationDao().findByChannelId("c3").getTitle());
    }

    @Test
    public void participantStoreFindsMembersOfAChannel() {
        DatabaseManager.getParticipantDao().replaceList(Arrays.asList(
                participant("g1", "u1"), participant("g1", "u2"), participant("g2", "u1")));

        // localId is the channel id joined to the user id (for example "g2u1"), so g1 has 2
        // members, and the pair g2 and u2 matches nothing.
        assertEquals(2, DatabaseManager.getParticipantDao().findByChannelId("g1").size());
        assertEquals("g2u1", DatabaseManager.getParticipantDao().findByChannelAndUser("g2", "u1").getLocalId());
        assertNull(DatabaseManager.getParticipantDao().findByChannelAndUser("g2", "u2"));

        DatabaseManager.getParticipantDao().deleteByChannelId("g1");
        assertEquals(1, DatabaseManager.getParticipantDao().loadAll().size());
        // deleteList removes rows by local id, which is a different key from deleteByChannelId
        // above.
        DatabaseManager.getParticipantDao().deleteList(Arrays.asList("g2u1"));
        assertEquals(0, DatabaseManager.getParticipantDao().loadAll().size());
    }

    @Test
    public void deletedMembersAreNoLongerRead() {
        ParticipantRepository members = ParticipantRepository.getInstance();
        members.saveParticipants(Arrays.asList(participant("d1", "u1"), participant("d1", "u2"), participant("d2", "u1")));
        assertEquals(2, members.getParticipants("d1").size());

        // deleteParticipant removes only the one member of d1, so 1 of its 2 members remains.
        members.deleteParticipant("d1", "u1");
        assertNull(members.getParticipant("d1", "u1"));
        assertEquals(1, members.getParticipants("d1").size());
        members.deleteParticipantsByChannel("d2");
        assertTrue(members.getParticipants("d2").isEmpty());
    }

    @Test
    public void clearedMembersAreNoLongerRead() {
        ParticipantRepository members = ParticipantRepository.getInstance();
        members.saveParticipants(Arrays.asList(participant("e1", "u1")));
        assertNotNull(members.getParticipant("e1", "u1"));

        // The clear returns an RxJava stream, and blockingFirst waits for its first item, so the
        // clear has finished before the read below.
        members.clearAllParticipants().blockingFirst();
        assertNull(members.getParticipant("e1", "u1"));
    }

    @Test
    public void messageStoreClearsAChannelUpToAMessage() {
        // Messages l1, l2 and l3 in c1 have server ids 11, 12 and 13, created at 100, 200 and 300;
        // l4 in c2 has id 14, created at 150.
        manager.getDaoSession().getMyMessageDBDao().insertOrReplaceInTx(Arrays.asList(
                message("l1", 11, "c1", 100L), message("l2", 12, "c1", 200L), message("l3", 13, "c1", 300L),
                message("l4", 14, "c2", 150L)));

        // findByMessageId takes the server id as text: "12" finds l2, and text that is not a
        // number gives null.
        MyMessageDB highWater = DatabaseManager.getMessageDao().findByMessageId("12");
        assertEquals("l2", highWater.getLocalId());
        assertNull(DatabaseManager.getMessageDao().findByMessageId("not-a-number"));
        // The cut-off is included: 100 and 200 go, 300 stays, and l4 is in c2 and is kept despite
        // 150 < 200, so 2 messages remain.
        DatabaseManager.getMessageDao().deleteMessagesBefore("c1", highWater.getCreatedAt());

        assertNull(DatabaseManager.getMessageDao().findById("l1"));
        assertNull(DatabaseManager.getMessageDao().findById("l2"));
        assertNotNull(DatabaseManager.getMessageDao().findById("l3"));
        List<MyMessageDB> left = manager.getDaoSession().getMyMessageDBDao().loadAll();
        assertEquals(2, left.size());
    }

    private static MUserInfoDB user(String id) {
        MUserInfoDB user = new MUserInfoDB();
        user.setId(id);
        user.setNickname("name " + id);
        return user;
    }

    private static BCConversationDB conversation(String channelId, String title) {
        BCConversationDB conversation = new BCConversationDB();
        conversation.setChannelId(channelId);
        conversation.setTitle(title);
        conversation.setUserId("alice");
        return conversation;
    }

    private static ParticipantChannelDB participant(String channelId, String userId) {
        ParticipantChannelDB participant = new ParticipantChannelDB();
        participant.setLocalId(channelId + userId);
        participant.setChannelId(channelId);
        participant.setUserId(userId);
        participant.setStatus(10);
        return participant;
    }

    private static MyMessageDB message(String localId, long id, String channelId, long createdAt) {
        MyMessageDB message = new MyMessageDB();
        message.setLocalId(localId);
        message.setId(id);
        message.setChannelId(channelId);
        message.setCreatedAt(createdAt);
        return message;
    }
}
