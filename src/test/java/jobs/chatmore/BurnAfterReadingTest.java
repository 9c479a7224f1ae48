/*
 * Covers two burn-after-reading cases, each starting with the friend switching our chat to
 * burn-after-reading through the server. For a received message, the test lets more wall time pass
 * than the message's time before opening the chat. It expects the message to be shown, then gone
 * once waitTimed moves the app's clock on. For a sent message, it types and sends through the chat
 * screen and waits for the friend to get it. It then expects the message still shown a second
 * later and gone afterwards. shown looks the text up in the chat's message adapter.
 */
package jobs.chatmore;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.MainActivity;

import org.junit.Test;

import java.util.Map;

/** A received burn-after-reading message stays until it is read, then goes when its time (5 s) runs out. */
public class BurnAfterReadingTest extends ChatMoreBase {

    @Test
    public void receivedMessageStaysUntilReadThenGoes() throws Exception {
        friendsWithMessage(null);
        postAs(friendToken, "api/chat/channel/destruct", Map.of("channelId", channelId, "burnAfterRead", true, "destructType", 1));
        long sentAt = ((Number) sendAsFriend("gone soon").get("createdAtLong")).longValue();
        MainActivity main = logIn(EMAIL, PASSWORD);
        RecyclerView list = chatList(main).getView().findViewById(R.id.rv_chatList);
        View row = requireRow(list, "Friend");
        // 6_000 ms is past the 5 s time, so a timer counted from sending would already have
        // removed the message; plain waitUntil is used so only wall time passes here.
        assertTrue(waitUntil(() -> System.currentTimeMillis() > sentAt + 6_000));
        tap(row.findViewById(R.id.ll_add_friend));
        ChatActivity chat = follow(main, ChatActivity.class);
        // Plain waitUntil leaves the app's clock standing, so the timer started on reading cannot run out meanwhile.
        assertTrue("the unread message went before it was read", waitUntil(() -> shown(chat)));
        assertTrue("the read message did not go after its time", waitTimed(() -> !shown(chat)));
    }

    @Test
    public void sentMessageStaysUntilItsTimeRunsOut() throws Exception {
        friendsWithMessage("hello");
        postAs(friendToken, "api/chat/channel/destruct", Map.of("channelId", channelId, "burnAfterRead", true, "destructType", 1));
        ChatActivity chat = openChat(logIn(EMAIL, PASSWORD));
        ((EditText) chat.findViewById(R.id.et_send_message)).setText("gone soon");
        tap(chat.getMessageFragment().mImInput.findViewWithTag("send"));
        assertTrue("the friend did not get the message", waitTimed(() -> friendGot("gone soon")));
        long sentAt = System.currentTimeMillis();
        // Plain waitUntil keeps the app's clock still while checking that the message is still
        // listed more than one second after the friend received it; 3_000 is handed to waitUntil
        // as its second argument.
        assertTrue("the sent message went before its time", waitUntil(() -> System.currentTimeMillis() > sentAt + 1_000 && shown(chat), 3_000));
        assertTrue("the sent message did not go after its time", waitTimed(() -> !shown(chat)));
    }

    /**
     * Matches by text alone, so any listed message reading "gone soon" counts; every list entry is
     * cast to MyMessage.
     */
    private static boolean shown(ChatActivity chat) {
        for (Object o : chat.getMessageFragment().messageAdapter.getMessageList()) {
            if ("gone soon".equals(((MyMessage) o).getMessage())) return true;
        }
        return false;
    }
}
