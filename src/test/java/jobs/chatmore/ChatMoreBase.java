/*
 * Shared setup and helpers for the chat tests. friendsWithMessage fills meId, friendId,
 * friendToken and channelId, and the server helpers (sendAsFriend, friendsMessages, friendGot)
 * read them, so it must run first. Server calls go through post and callAs with a user's token.
 * Screen helpers walk from the main screen to a chat, its settings, its media list or the forward
 * screen, tapping views and following each activity that gets started. Rows are searched only
 * among a list's attached child views. waitTimed moves the main looper on 100 ms per poll so that
 * delayed app work runs while a condition is polled.
 */
package jobs.chatmore;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valsalio.global.R;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.fragment.chat.ConversationListFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import testsupport.AppTestBase;

/** Two friends with a private chat, the second one acting through the server as its own client would. */
abstract class ChatMoreBase extends AppTestBase {

    /**
     * One password serves both accounts; rows for the friend are later found by the nick "Friend"
     * given at registration.
     */
    static final String EMAIL = "me@example.org", FRIEND_EMAIL = "friend@example.org", PASSWORD = "secret123";

    /**
     * Filled by friendsWithMessage; channelId is the private chat the friend opened with me, and a
     * test may replace it with another channel before using the helpers.
     */
    String meId, friendId, friendToken, channelId;

    /** Another friend of mine who sends {@code text} into our private chat; returns that chat's id. */
    String anotherFriendWithMessage(String email, String nick, String text) throws IOException {
        // The new friend logs in through the API for their own auth key. The returned chat id is
        // not stored in channelId, so the other helpers keep pointing at the first friend's chat.
        String id = register(email, PASSWORD, nick);
        String token = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", email, "password", PASSWORD)).get("user")).get("authKey"));
        postAs(token, "api/contact/add", Map.of("userId", meId, "greeting", "hi", "source", 1));
        String cid = String.valueOf(postAs(token, "api/chat/channel/private", Map.of("userId", meId)).get("id"));
        // localId is taken from System.nanoTime so that successive sends within a run carry
        // different values.
        postAs(token, "api/chat/message/send", Map.of("channelId", cid, "type", 1, "message", text, "localId", String.valueOf(System.nanoTime())));
        return cid;
    }

    /** Taps the clickable view holding the text {@code text} under {@code root}; false when there is none. */
    static boolean clickText(View root, String text) {
        // contentEquals compares the shown CharSequence without turning it into a String. On a
        // match the walk climbs the parents to the nearest view with a click listener. If none has
        // one, false is returned for this view and the caller's loop goes on with its siblings.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return tap(v);
            }
            return false;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Depth-first, children in order; the first clickable match is tapped and ends the
            // whole search.
            for (int i = 0; i < g.getChildCount(); i++) if (clickText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The messages of our chat as the friend reads them on the server. */
    java.util.List<?> friendsMessages() {
        return messages(friendToken, channelId);
    }

    /** The messages of a chat as the holder of {@code token} reads them on the server. */
    java.util.List<?> messages(String token, String channel) {
        try {
            // The messages sit under chats.content in the reply. A failed call gives an empty
            // list, so a polling caller just asks again.
            Map<?, ?> r = (Map<?, ?>) callAs(token, "GET", "api/chat/message/list?channelId=" + channel, null);
            return (java.util.List<?>) ((Map<?, ?>) r.get("chats")).get("content");
        } catch (IOException e) {
            return java.util.List.of();
        }
    }

    /** Whether the friend sees a message of mine reading {@code text} in our chat. */
    boolean friendGot(String text) {
        for (Object o : friendsMessages()) {
            Map<?, ?> m = (Map<?, ?>) o;
            // Only messages whose userId is mine count, so a message from the friend with the same
            // text does not match.
            if (meId.equals(m.get("userId")) && text.equals(m.get("message"))) return true;
        }
        return false;
    }

    /** Registers me and a friend, makes them friends and lets the friend send {@code text} into our chat. */
    void friendsWithMessage(String text) throws IOException {
        // meId must exist before the friend adds me and opens the private chat with my id. With
        // text null no message is sent, leaving the chat empty for tests that post their own first
        // message.
        meId = register(EMAIL, PASSWORD, "Me");
        friendId = register(FRIEND_EMAIL, PASSWORD, "Friend");
        friendToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", FRIEND_EMAIL, "password", PASSWORD)).get("user")).get("authKey"));
        postAs(friendToken, "api/contact/add", Map.of("userId", meId, "greeting", "hi", "source", 1));
        channelId = String.valueOf(postAs(friendToken, "api/chat/channel/private", Map.of("userId", meId)).get("id"));
        if (text != null) sendAsFriend(text);
    }

    /**
     * Returns the server's reply for the sent message, which callers read for fields such as id,
     * createdAtLong and destructSeconds.
     */
    Map<?, ?> sendAsFriend(String text) throws IOException {
        return postAs(friendToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 1, "message", text,
                "localId", String.valueOf(System.nanoTime())));
    }

    /** A JSON POST as the user holding {@code token}. */
    Map<?, ?> postAs(String token, String path, Object body) throws IOException {
        return (Map<?, ?>) callAs(token, "POST", path, body);
    }

    /** Opens our chat from the chats tab and waits for its messages. */
    com.valsalio.global.ui.activity.ChatActivity openChat(MainActivity main) {
        // requireRow waits for the Friend row before its ll_add_friend view is tapped. The opened
        // chat must then show at least one message, so a message has to be posted beforehand.
        RecyclerView list = chatList(main).getView().findViewById(R.id.rv_chatList);
        tap(requireRow(list, "Friend").findViewById(R.id.ll_add_friend));
        com.valsalio.global.ui.activity.ChatActivity chat = follow(main, com.valsalio.global.ui.activity.ChatActivity.class);
        org.junit.Assert.assertTrue("the chat shows no message", waitTimed(() -> !chat.getMessageFragment().messageAdapter.getMessageList().isEmpty()));
        return chat;
    }

    /** Me and my friend, my secret chat with them started from the chat list's "+" menu. */
    com.valsalio.global.ui.activity.ChatActivity openSecretChat() throws Exception {
        friendsWithMessage(null);
        MainActivity main = logIn(EMAIL, PASSWORD);
        tap(main.findViewById(R.id.btn_chats_more));
        // The + button opens a popup, read here as the latest popup window from Robolectric's
        // shadow of the application, and its private item is tapped.
        tap(org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_private));
        com.valsalio.global.ui.activity.CreatePrivateChatActivity pick = follow(main, com.valsalio.global.ui.activity.CreatePrivateChatActivity.class);
        tap(requireRow(pick.findViewById(R.id.rv_create_list), "Friend").findViewById(R.id.ll_item));
        com.valsalio.global.ui.activity.ChatActivity chat = follow(pick, com.valsalio.global.ui.activity.ChatActivity.class);
        // Requires the started chat screen to host a PrivateMessageFragment.
        org.junit.Assert.assertTrue(chat.getMessageFragment() instanceof com.valsalio.global.module.chat.fragment.PrivateMessageFragment);
        return chat;
    }

    /** Our chat's settings, opened from the chat's toolbar. */
    com.valsalio.global.module.chat.activity.ChatMessageSetActivity openSettings(MainActivity main) {
        return openSettings(openChat(main));
    }

    /** A chat's settings, opened from the chat's toolbar. */
    static com.valsalio.global.module.chat.activity.ChatMessageSetActivity openSettings(com.valsalio.global.ui.activity.ChatActivity chat) {
        // The more action sits on the message fragment's own toolbar, so the lookup starts from
        // the fragment's view rather than the activity's.
        androidx.appcompat.widget.Toolbar toolbar = chat.getMessageFragment().getView().findViewById(R.id.toolbar);
        tap(toolbar.findViewById(R.id.action_more));
        return follow(chat, com.valsalio.global.module.chat.activity.ChatMessageSetActivity.class);
    }

    /** Our chat's photos and videos, reached from its settings' history search, with its first picture selected. */
    com.valsalio.global.module.chat.activity.ChannelMediaListActivity mediaWithFirstSelected(MainActivity main) {
        com.valsalio.global.module.chat.activity.ChatMessageSetActivity settings = openSettings(main);
        tap(settings.findViewById(R.id.btn_chat_record));
        android.app.Activity search = follow(settings, com.valsalio.global.ui.activity.search.singlechat.SingleChatActivity.class);
        tap(search.findViewById(R.id.btn_media));
        com.valsalio.global.module.chat.activity.ChannelMediaListActivity media = follow(search, com.valsalio.global.module.chat.activity.ChannelMediaListActivity.class);
        RecyclerView grid = media.findViewById(R.id.recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter();
        // More than one entry is awaited because the adapter data mixes header sections with
        // picture cells.
        org.junit.Assert.assertTrue("no picture in the media list", waitTimed(() -> adapter.getData().size() > 1));
        // action_text is tapped before the picture cell, the order in which the selection is made.
        tap(media.findViewById(R.id.action_text));
        int first = 0;
        while (((com.valsalio.global.model.section.ChannelDataSection) adapter.getData().get(first)).isHeader()) first++;
        // Scrolling and then idling the main looper lays the cell out, so
        // findViewHolderForAdapterPosition has a holder to tap.
        grid.scrollToPosition(first);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(grid.findViewHolderForAdapterPosition(first).itemView);
        return media;
    }

    /** Picks the chat named {@code name} on the forward screen and confirms the forward dialog. */
    static void forwardTo(com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity pick, String name) {
        RecyclerView chats = pick.findViewById(R.id.recyclerView);
        View[] row = new View[1];
        // The assignment inside the condition keeps the row found by the last poll, so it is ready
        // to tap once the wait holds.
        org.junit.Assert.assertTrue("the chat is not offered", waitTimed(() -> (row[0] = textRow(chats, R.id.tv_conversation_name, name)) != null));
        tap(row[0]);
        View[] send = new View[1];
        org.junit.Assert.assertTrue("no forward dialog", waitTimed(() -> {
            for (Fragment f : pick.getSupportFragmentManager().getFragments()) {
                // Only a ForwardInfoDialogFragment whose view has been created counts; its send
                // button confirms the forward.
                if (f instanceof com.valsalio.global.module.chat.fragment.ForwardInfoDialogFragment && f.getView() != null) send[0] = f.getView().findViewById(R.id.btn_send);
            }
            return send[0] != null;
        }));
        tap(send[0]);
    }

    /**
     * Fails the test instead of returning null when no ConversationListFragment is attached to the
     * main screen.
     */
    static ConversationListFragment chatList(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConversationListFragment) return (ConversationListFragment) f;
        }
        throw new AssertionError("no chat list on the main screen");
    }

    /** The row of a list whose name view shows {@code title}, waiting for it; null when it does not come. */
    static View row(RecyclerView list, String title) {
        View[] found = new View[1];
        // The wait's own result is ignored; a row that never appears comes back as null, which
        // requireRow turns into a failed assertion.
        waitTimed(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null && title.equals(name.getText().toString())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Like waitUntil, and lets the app's delayed tasks (the list refresh after the socket connects) come due. */
    static boolean waitTimed(java.util.function.BooleanSupplier condition) {
        return waitUntil(() -> {
            // Each poll first runs the main-looper tasks due within the next 100 ms. A task posted
            // with a 500 ms delay therefore runs after about five polls.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The names shown by the rows of a list, top to bottom. */
    static java.util.List<String> names(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Name views that are not VISIBLE are skipped, so such rows add no entry.
            if (name != null && name.getVisibility() == View.VISIBLE) out.add(name.getText().toString());
        }
        return out;
    }

    /** The row of a list whose view {@code id} shows {@code text}; null when none does. */
    static View textRow(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Returns the first attached row, top to bottom, whose view with that id matches the
            // text.
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    static View requireRow(RecyclerView list, String title) {
        View v = row(list, title);
        assertNotNull("no row " + title + " in the list", v);
        return v;
    }
}
