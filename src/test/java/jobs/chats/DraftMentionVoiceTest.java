package jobs.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.module.chat.fragment.BaseMessageFragment;
import com.valsalio.global.module.chat.fragment.GroupMessageFragment;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.imui.messages.holder.VoiceViewHolder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import testsupport.AppTestBase;

/**
 * What a chat keeps between visits: the unsent input as the conversation's draft, the @ button for unread
 * mentions of me in a group, and the played mark of a voice message. A is the app's user; B acts through
 * the stand-in server as his own device would.
 */
public class DraftMentionVoiceTest extends AppTestBase {

    private String aId, bId, bToken, channelId;

    /** The local store is opened per user; the next test's user gets a new one, as after a logout. */
    @After
    public void closeLocalStore() throws ReflectiveOperationException {
        com.valsalio.global.model.repository.LocalRepository.reset();
    }

    private void registerAAndB() throws IOException {
        aId = register("a@example.org", "secret123", "Alice");
        bId = register("b@example.org", "secret123", "Bob");
        Map<?, ?> r = post("api/user-email/public/loginByPwd", Map.of("email", "b@example.org", "password", "secret123"));
        bToken = String.valueOf(((Map<?, ?>) r.get("user")).get("authKey"));
    }

    /** A and B are friends (B adds A) with a private chat, B wrote first when given a text; A logs in. */
    private MainActivity friendsAndLogIn(String firstFromB) throws Exception {
        registerAAndB();
        Map<?, ?> contact = as(bToken, "api/contact/add", Map.of("userId", aId));
        channelId = String.valueOf(((Map<?, ?>) contact.get("privateChannel")).get("id"));
        if (firstFromB != null) {
            fromB(Map.of("type", 1, "message", firstFromB));
        }
        return logIn("a@example.org", "secret123");
    }

    private Map<?, ?> as(String token, String path, Map<String, ?> body) throws IOException {
        return (Map<?, ?>) callAs(token, "POST", path, body);
    }

    /** B sends a message with these fields to the chat. */
    private void fromB(Map<String, Object> fields) throws IOException {
        Map<String, Object> body = new java.util.HashMap<>(fields);
        body.put("channelId", channelId);
        String key = String.valueOf(System.nanoTime());
        body.put("localId", "b-" + key);
        body.put("tempKey", key);
        as(bToken, "api/chat/message/send", body);
    }

    /** Waits as waitUntil does, letting the app's delayed refreshes come due too. */
    private static boolean await(java.util.function.BooleanSupplier condition) {
        return waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Taps the chat of this name in A's chats tab and brings up the chat screen, which the test closes later. */
    private static ActivityController<ChatActivity> openChat(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.rv_chatList);
        assertTrue("the chat " + name + " is not listed", await(() -> rowOf(list, name) != null));
        tap(rowOf(list, name).findViewById(R.id.ll_add_friend));
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, waitForNextActivity(main)).setup();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    /** The device's back on the chat screen (the first may only close the keyboard); the finished screen is then torn down as the system does. */
    private static void goBack(ActivityController<ChatActivity> chat) {
        for (int i = 0; i < 3 && !chat.get().isFinishing(); i++) {
            chat.get().onBackPressed();
            ShadowLooper.idleMainLooper();
        }
        assertTrue("the chat stays open", chat.get().isFinishing());
        chat.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private static View rowOf(RecyclerView list, String name) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(textOf(list.getChildAt(i), R.id.tv_name))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String textOf(View row, int id) {
        TextView tv = row == null ? null : row.findViewById(id);
        return tv == null || tv.getVisibility() != View.VISIBLE ? null : tv.getText().toString();
    }

    private static MyMessage shown(BaseMessageFragment f, String text) {
        for (MyMessage m : f.messageAdapter.getMessageList()) {
            if (text.equals(m.getMessage())) {
                return m;
            }
        }
        return null;
    }

    private boolean bHas(java.util.function.Predicate<Map<?, ?>> test) {
        try {
            Map<?, ?> r = (Map<?, ?>) callAs(bToken, "GET", "api/chat/message/list?channelId=" + channelId, null);
            return ((List<?>) ((Map<?, ?>) r.get("chats")).get("content")).stream().anyMatch(m -> test.test((Map<?, ?>) m));
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void anUnsentReplyIsKeptAsTheDraftShownInTheListAndComesBack() throws Exception {
        MainActivity main = friendsAndLogIn("Lunch?");
        ActivityController<ChatActivity> first = openChat(main, "Bob");
        BaseMessageFragment f = first.get().getMessageFragment();
        assertTrue(await(() -> shown(f, "Lunch?") != null));
        String lunch = shown(f, "Lunch?").getId();
        // long-press B's message and answer it, then leave before sending
        longPress(ChatsTest.textView(f.mImChatList, "Lunch?"));
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (first.get().getString(R.string.reply).equals(String.valueOf(items.getAdapter().getItem(i)))) {
                tapItem(items, i);
            }
        }
        ((EditText) first.get().findViewById(R.id.et_send_message)).setText("Half-written note");
        goBack(first);

        RecyclerView list = main.findViewById(R.id.rv_chatList);
        assertTrue("the list shows no draft", await(() -> "Half-written note".equals(textOf(rowOf(list, "Bob"), R.id.tv_message))
                && ((android.widget.ImageView) rowOf(list, "Bob").findViewById(R.id.iv_logo)).isShown() && org.robolectric.Shadows.shadowOf(
                ((android.widget.ImageView) rowOf(list, "Bob").findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId() == R.drawable.icon_chats_draft));
        ChatActivity again = openChat(main, "Bob").get();
        EditText input = again.findViewById(R.id.et_send_message);
        assertEquals("the draft did not come back", "Half-written note", input.getText().toString());
        tap(again.getMessageFragment().mImInput.findViewWithTag("send"));
        assertTrue("the draft was not sent as the reply", await(() -> bHas(m -> "Half-written note".equals(m.get("message"))
                && lunch.equals(String.valueOf(m.get("sourceChatId"))))));
    }

    @Test
    public void theAtButtonBringsAnUnreadMentionOfMeIntoView() throws Exception {
        registerAAndB();
        channelId = String.valueOf(as(bToken, "api/chat/channel/group/create", Map.of("userIds", List.of(aId), "name", "Team")).get("id"));
        // while A is away, B mentions her and writes on
        fromB(Map.of("type", 1, "message", "Alice, look here", "aitInfo", Map.of("aitType", "2",
                "aitMembers", List.of(Map.of("userId", aId, "userName", "Alice")))));
        for (int i = 1; i <= 12; i++) {
            fromB(Map.of("type", 1, "message", "Filler " + i));
        }
        MainActivity main = logIn("a@example.org", "secret123");
        RecyclerView chats = main.findViewById(R.id.rv_chatList);
        assertTrue(await(() -> "Filler 12".equals(textOf(rowOf(chats, "Team"), R.id.tv_message))));
        GroupMessageFragment f = (GroupMessageFragment) openChat(main, "Team").get().getMessageFragment();
        assertTrue("no @ button", await(() -> shown(f, "Filler 12") != null && f.getBinding().btnGroupAt.isShown()));
        // a few rows high, so the mention shows only if the list scrolls to it
        ((android.widget.LinearLayout.LayoutParams) f.mRefreshLayout.getLayoutParams()).weight = 0;
        f.mRefreshLayout.getLayoutParams().height = 300;
        f.mRefreshLayout.requestLayout();
        LinearLayoutManager rows = (LinearLayoutManager) f.mImChatList.getLayoutManager();
        int mention = f.messageAdapter.getMessageList().indexOf(shown(f, "Alice, look here"));
        java.util.function.BooleanSupplier inView = () -> rows.findFirstVisibleItemPosition() <= mention && mention <= rows.findLastVisibleItemPosition();
        // the newest rows are in view, the mention is further up
        f.mImChatList.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        assertTrue("the mention shows before the tap", rows.findFirstVisibleItemPosition() == 0 && !inView.getAsBoolean());
        tap(f.getBinding().btnGroupAt);
        assertTrue("the mention is not in view", await(inView));
        assertEquals("the @ button stays after its only mention was reached", View.GONE, f.getBinding().btnGroupAt.getVisibility());
    }

    @Test
    public void aPlayedVoiceMessageStaysPlayedAfterReopening() throws Exception {
        MainActivity main = friendsAndLogIn(null);
        fromB(Map.of("type", 7, "message", "chatFile/channels/" + channelId + "/users/" + bId + "/audio/hello.mp3", "fileSize", 3000));
        ActivityController<ChatActivity> first = openChat(main, "Bob");
        BaseMessageFragment f = first.get().getMessageFragment();
        VoiceViewHolder<?> voice = voiceRow(f);
        assertEquals("the voice message shows no unplayed dot", View.VISIBLE, voice.readStatusView.getVisibility());
        tap(voice.messageContainer);
        assertEquals(View.GONE, voice.readStatusView.getVisibility());
        goBack(first);

        VoiceViewHolder<?> again = voiceRow(openChat(main, "Bob").get().getMessageFragment());
        assertEquals("the voice message shows unplayed again", View.GONE, again.readStatusView.getVisibility());
    }

    @Test
    public void aClosedChatLeavesNoInputBarWithTheCallManager() throws Exception {
        ActivityController<ChatActivity> chat = openChat(friendsAndLogIn("Hi"), "Bob");
        java.util.function.BooleanSupplier held = () -> com.valsalio.global.manager.CallManager.getInstance().callbacks.stream()
                .anyMatch(c -> c.getClass().getName().startsWith(com.valsalio.global.module.chat.widget.ChatInputView.class.getName() + "$"));
        assertTrue("the open chat's input bar does not follow calls", held.getAsBoolean());
        goBack(chat);
        assertFalse("the closed chat's input bar is still called on calls", held.getAsBoolean());
    }

    /**
     * The chats tab can list a chat before its sync has stored the chat's messages; a chat opened then finds nothing
     * stored and asks the server for its latest page, and the sync may store the messages before the page comes. The
     * page still shows them (the chat stands as it did then: the message stored, nothing listed).
     */
    @Test
    public void theServersFirstPageShowsAMessageStoredWhileItCame() throws Exception {
        MainActivity main = friendsAndLogIn(null);
        fromB(Map.of("type", 7, "message", "chatFile/channels/" + channelId + "/users/" + bId + "/audio/hello.mp3", "fileSize", 3000));
        BaseMessageFragment f = openChat(main, "Bob").get().getMessageFragment();
        voiceRow(f);
        f.messageAdapter.deleteMessage(f.messageAdapter.getMessageList().get(0).getLocalId());
        assertTrue("the chat still lists the message", f.messageAdapter.getMessageList().isEmpty());
        // the list's pull: with nothing listed, the chat loads the server's latest page
        f.loadOlderMessages();
        voiceRow(f);
    }

    /** The row of the chat's one voice message, once shown with its length (its bubble is as wide as the length). */
    private static VoiceViewHolder<?> voiceRow(BaseMessageFragment f) {
        assertTrue("the voice message is not shown", await(() -> f.mImChatList.findViewHolderForAdapterPosition(0) != null
                && ((VoiceViewHolder<?>) f.mImChatList.findViewHolderForAdapterPosition(0)).messageContainer.getWidth() > 0));
        return (VoiceViewHolder<?>) f.mImChatList.findViewHolderForAdapterPosition(0);
    }
}
