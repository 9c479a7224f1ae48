/*
 * Covers friend and group screen rows by driving the app under Robolectric while other users act
 * directly on the server. Each test calls one setup helper first, either bobsProfile or
 * groupDetails. These helpers register the users, log Anna in, fill the shared fields and leave
 * Anna on the screen under test. The tests then tap through the screens and check the result both
 * in the local database or repository and on the server, through calls made with the relevant
 * user's token. chatWith and groupDetails wait until server data has reached the device before any
 * screen depends on it.
 */
package jobs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.search.BaseSearchResult;
import com.valsalio.global.model.repository.ConversationRepository;
import com.valsalio.global.module.chat.fragment.BaseMessageFragment;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.EditGroupNickNameActivity;
import com.valsalio.global.ui.activity.FriendInfoMoreActivity;
import com.valsalio.global.ui.activity.GroupDetailsActivity;
import com.valsalio.global.ui.activity.GroupEditRemarkNameActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.NewFriendInfoActivity;
import com.valsalio.global.ui.activity.search.groupinner.GroupInnerSearchActivity;
import com.valsalio.global.ui.activity.share.SharedContactActivity;
import com.valsalio.global.ui.fragment.contact.ContactFragment;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.TopBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import database.DatabaseManager;

/**
 * Rows of the friend and group screens that nothing handled: sharing a friend's card to a recent chat,
 * my nickname and remark on the group's details, the group's chat records and clearing its history,
 * and muting a friend's chat from the profile.
 */
public class JoinedRowsTest extends JobsBase {

    /**
     * These fields are filled by the setup helpers and read by the tests and by the server-query
     * helpers.
     */
    MainActivity main;
    Map<?, ?> bob;
    String anna, chatId;

    @Test
    public void shareACardToARecentChatWithoutTyping() throws Exception {
        NewFriendInfoActivity profile = bobsProfile();
        Map<?, ?> carl = registerPhone("5557777", "Carl");
        call("POST", "api/contact/add", token(carl), Map.of("userId", anna, "source", 2));
        // Carl needs a chat with Anna so that it is listed among her recent chats on the share
        // screen.
        String carlsChat = chatWith(carl, "hi");
        tap(((TopBarView) profile.findViewById(R.id.topBar)).getFl_right());
        FriendInfoMoreActivity more = follow(profile, FriendInfoMoreActivity.class);
        tap(more.findViewById(R.id.ll_shared_contact));
        SharedContactActivity share = follow(more, SharedContactActivity.class);
        RecyclerView rv = share.findViewById(R.id.rv_create_list);
        int[] at = {-1};
        // The lambda stores the row index into the array each time it polls, so the index found is
        // still available after the wait.
        assertTrue("the recent chats are not offered" + toast(), waitUntil(() -> (at[0] = rowOf(share, carlsChat)) >= 0));
        // The empty search box confirms that the chat was offered without any search text.
        assertEquals("", ((EditText) share.findViewById(R.id.et_search_text)).getText().toString());
        // Indexes in searchResults exclude the adapter's headers, so the header count is added.
        // With one header and Carl's chat at index 0, the row at position 1 is tapped.
        tap(row(rv, at[0] + share.searchAdapter.getHeaderLayoutCount()));
        tapPositive();
        // The card counts as delivered when Carl's messages on the server include one of type 10
        // sent by Anna.
        assertTrue("Carl did not get the card" + toast(), waitUntil(() -> messages(carl, carlsChat).stream()
                .anyMatch(m -> ((Number) m.get("type")).intValue() == 10 && anna.equals(m.get("userId")))));
    }

    @Test
    public void myGroupNicknameAndRemarkShowOnReturn() throws Exception {
        // The controller is kept so that the test can pause and resume the details screen around
        // each edit screen, the way leaving and returning would.
        ActivityController<GroupDetailsActivity> screen = groupDetails();
        GroupDetailsActivity details = screen.get();
        tap(details.findViewById(R.id.sl_group_nickname));
        // The assertion after resume relies on the details screen showing the new value once it is
        // back in front.
        screen.pause();
        EditGroupNickNameActivity nick = follow(details, EditGroupNickNameActivity.class);
        nick.mEtNickName.setText("Chief");
        // The top bar's right text saves, and the edit screen finishing is taken as the sign that
        // saving succeeded.
        tap(nick.topBar.getTv_right());
        assertTrue("the nickname was not saved" + toast(), waitUntil(nick::isFinishing));
        screen.resume();
        TextView shown = details.findViewById(R.id.tv_group_nickname);
        assertTrue("the details show " + shown.getText(), waitUntil(() -> "Chief".contentEquals(shown.getText())));
        // Bob's copy of the group shows it as Anna's group nickname too.
        for (Object m : (List<?>) call("GET", "api/chat/participant/list-by-channel?channelId=" + chatId, token(bob), null).get("participants")) {
            if (anna.equals(((Map<?, ?>) m).get("userId"))) assertEquals(1, ((Number) ((Map<?, ?>) m).get("reviseFlag")).intValue());
        }
        tap(details.findViewById(R.id.sl_group_remark));
        screen.pause();
        GroupEditRemarkNameActivity remark = follow(details, GroupEditRemarkNameActivity.class);
        remark.et_remark.setText("Work");
        tap(remark.topBar.getTv_right());
        assertTrue("the remark was not saved" + toast(), waitUntil(remark::isFinishing));
        screen.resume();
        TextView remarkShown = details.findViewById(R.id.tv_group_remark);
        assertTrue("the details show " + remarkShown.getText(), waitUntil(() -> "Work".contentEquals(remarkShown.getText())));
    }

    @Test
    public void searchTheGroupsChatRecords() throws Exception {
        // groupDetails stores Bob's message "lunch at noon", so searching "lunch" should give
        // exactly one result.
        GroupDetailsActivity details = groupDetails().get();
        tap(details.findViewById(R.id.ll_chat_list));
        GroupInnerSearchActivity search = follow(details, GroupInnerSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_text)).setText("lunch");
        assertTrue("the message is not found" + toast(), waitUntil(() -> search.results.size() == 1));
    }

    @Test
    public void clearTheGroupsHistory() throws Exception {
        GroupDetailsActivity details = groupDetails().get();
        tap(details.findViewById(R.id.ss_clean_history));
        // Idling lets the confirm DialogFragment be committed before the fragment list is
        // searched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = null;
        // If several dialog fragments are present, the last one found is used.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) if (f instanceof DialogFragment) dialog = ((DialogFragment) f).getDialog();
        assertNotNull("no confirm dialog", dialog);
        tap(dialog.findViewById(R.id.btn_ok));
        // The message id was saved by groupDetails, so its local row can be looked up directly.
        assertTrue("the stored message is still there" + toast(), waitUntil(() -> DatabaseManager.getMessageDao().findByMessageId(messageId) == null));
        // messages() expects a user map, so the device session's token is wrapped under "authKey".
        assertEquals(0, messages(Map.of("authKey", UserSessionManager.getUserToken()), chatId).size());
    }

    @Test
    public void muteAFriendsChatFromTheProfile() throws Exception {
        NewFriendInfoActivity profile = bobsProfile();
        View mute = profile.findViewById(R.id.ss_setting_msg);
        // The switch is only tapped once the row is shown on the loaded profile.
        assertTrue("no mute switch" + toast(), waitUntil(mute::isShown));
        tap(mute.findViewById(R.id.sv_switch));
        // The mute must be seen first in the server's channel setting and then in the local
        // conversation.
        assertTrue("not muted on the server" + toast(), waitUntil(() -> Boolean.TRUE.equals(setting().get("muteNotifications"))));
        assertTrue("the chat is not muted here", waitUntil(() -> ConversationRepository.getInstance().getConversation(chatId).isMuteNotifications()));
    }

    // ---------------------------------------------------------------- helpers

    String messageId;

    /** Bob adds Anna and writes to her; Anna logs in and opens his profile from her contacts. */
    NewFriendInfoActivity bobsProfile() throws Exception {
        // Anna must be logged in before chatWith, because chatWith waits on the device's
        // conversation store.
        bob = registerPhone("5551234", "Bob");
        anna = register(A_MAIL, PW, "Anna");
        call("POST", "api/contact/add", token(bob), Map.of("userId", anna, "source", 2));
        main = logIn(A_MAIL, PW);
        chatId = chatWith(bob, "hello");
        ContactFragment contacts = ContactsTest.contactsTab(main);
        assertTrue("Bob is not in the contacts list" + toast(), waitUntil(() -> ContactsTest.names(contacts).contains("Bob")));
        RecyclerView rv = contacts.getView().findViewById(R.id.rv);
        // The position is the header count, plus Bob's index among the names, plus one. With one
        // header and Bob at index 0, row 2 is tapped.
        tap(row(rv, contacts.adapter.getHeaderLayoutCount() + ContactsTest.names(contacts).indexOf("Bob") + 1));
        NewFriendInfoActivity profile = follow(main, NewFriendInfoActivity.class);
        TextView name = profile.findViewById(R.id.tv_name);
        // The name fills in after the profile loads, so the test waits for it.
        assertTrue("the profile shows no name" + toast(), waitUntil(() -> "Bob".equals(name.getText().toString())));
        return profile;
    }

    /** The user's private chat with Anna, once the message is stored on Anna's side. */
    String chatWith(Map<?, ?> user, String text) throws Exception {
        // The private channel is created from the other user's side, naming Anna.
        String chat = String.valueOf(call("POST", "api/chat/channel/private", token(user), Map.of("userId", anna)).get("id"));
        // The localId is derived from the text, so two calls with the same text share a localId.
        call("POST", "api/chat/message/send", token(user), Map.of("channelId", chat, "type", 1, "message", text, "localId", "c" + text));
        // Both the conversation and its public user must be present before screens that use them
        // are opened.
        assertTrue("the chat is not stored" + toast(), waitTimed(() -> ConversationRepository.getInstance().getConversation(chat) != null
                && ConversationRepository.getInstance().getConversation(chat).getPublicUser() != null));
        return chat;
    }

    /** Anna's group "Team" with Bob, where Bob wrote; Anna opens it from her chat list, then its details. */
    ActivityController<GroupDetailsActivity> groupDetails() throws Exception {
        bob = registerPhone("5551234", "Bob");
        anna = register(A_MAIL, PW, "Anna");
        // A direct server login gives Anna's token, so she can create the group before the device
        // logs in.
        String annaToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", A_MAIL, "password", PW)).get("user")).get("authKey"));
        chatId = String.valueOf(call("POST", "api/chat/channel/group/create", annaToken, Map.of("name", "Team", "userIds", List.of(bob.get("id")))).get("id"));
        main = logIn(A_MAIL, PW);
        // The id of Bob's message is kept in messageId for clearTheGroupsHistory.
        messageId = String.valueOf(call("POST", "api/chat/message/send", token(bob), Map.of("channelId", chatId, "type", 1, "message", "lunch at noon", "localId", "b1")).get("id"));
        assertTrue("the message is not stored" + toast(), waitTimed(() -> DatabaseManager.getMessageDao().findByMessageId(messageId) != null));
        RecyclerView list = main.findViewById(R.id.rv_chatList);
        View[] row = new View[1];
        assertTrue("the group is not listed" + toast(), waitTimed(() -> {
            for (BCConversation c : ChatManger.getInstance().primaryConversations) {
                if (chatId.equals(c.getChannelId()) && c.getTitle() != null) row[0] = GroupManageTest.rowWith(list, c.getTitle());
            }
            return row[0] != null;
        }));
        tap(row[0].findViewById(R.id.ll_add_friend));
        ChatActivity chat = follow(main, ChatActivity.class);
        BaseMessageFragment group = chat.getMessageFragment();
        // This wait's result is not asserted, and the tap follows either way.
        waitUntil(() -> group.toolbar.getMenu().findItem(R.id.action_more) != null);
        tap(group.toolbar.findViewById(R.id.action_more));
        android.content.Intent next = waitForNextActivity(chat);
        assertNotNull("the details did not open", next);
        // The details screen is built from the started intent rather than followed, so the
        // returned controller can pause and resume it.
        ActivityController<GroupDetailsActivity> details = Robolectric.buildActivity(GroupDetailsActivity.class, next).setup();
        // Two participants means both Anna and Bob have loaded.
        assertTrue("no members on the details screen" + toast(), waitUntil(() -> details.get().participants.size() == 2));
        return details;
    }

    /** The position of the chat's row among the share screen's results, or -1. */
    static int rowOf(SharedContactActivity share, String channelId) {
        // Entries that are not BaseSearchResult, or that have no conversation, are skipped, and
        // the first match is returned.
        for (int i = 0; i < share.searchResults.size(); i++) {
            Object o = share.searchResults.get(i);
            if (o instanceof BaseSearchResult && ((BaseSearchResult) o).bcConversation != null
                    && channelId.equals(((BaseSearchResult) o).bcConversation.getChannelId())) return i;
        }
        return -1;
    }

    /** Taps the positive button of the confirm dialog on screen. */
    static void tapPositive() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // Both the AppCompat and the framework AlertDialog are accepted; any other dialog type
        // fails on the cast.
        tap(d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The chat's messages as the user sees them on the server. */
    @SuppressWarnings("unchecked")
    List<Map<String, Object>> messages(Map<?, ?> user, String channelId) {
        try {
            // The chat's messages are read from the "content" list inside "chats".
            return (List<Map<String, Object>>) ((Map<?, ?>) call("GET", "api/chat/message/list?channelId=" + channelId, token(user), null).get("chats")).get("content");
        } catch (IOException e) {
            // The IOException is rethrown unchecked so this can be called inside waitUntil
            // lambdas.
            throw new AssertionError(e);
        }
    }

    /** Anna's settings of her chat with Bob on the server. */
    Map<?, ?> setting() {
        try {
            // The device session's token is used, so the settings read are those of the logged-in
            // user.
            return call("GET", "api/chat/channel/setting?channelId=" + chatId, UserSessionManager.getUserToken(), null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
