/*
 * End-to-end tests of the actions on a chat list row, built on ChatMoreBase's server fixtures.
 * Those fixtures create friends and conversations with messages. Each test logs in, swipes a row
 * left to show its buttons, and uses waitTimed for updates that arrive later. The archive test
 * follows a chat out of the list, into the archive screen and its edit mode and search, and back
 * again. The receipt test archives through the API and then sends a delivery receipt as the
 * friend. The pin test checks the order of the list.
 */
package jobs.chatmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Gestures.swipeLeft;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.model.bean.im.MessageIsReadBean;
import com.valsalio.global.ui.activity.ArchivedListActivity;
import com.valsalio.global.ui.activity.ArchivedListSearchActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.fragment.chat.ConversationListFragment;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Chat list row actions: archive (the chat moves into the archive and back), pin (it goes to the top). */
public class ArchiveTest extends ChatMoreBase {

    @Test
    public void archivedChatLeavesTheListAndShowsInTheArchive() throws Exception {
        friendsWithMessage("hello there");
        anotherFriendWithMessage("other@example.org", "Other", "newer");
        MainActivity main = logIn(EMAIL, PASSWORD);
        ConversationListFragment chats = chatList(main);
        RecyclerView list = chats.getView().findViewById(R.id.rv_chatList);
        View row = requireRow(list, "Friend");
        // The swipe shows the row's buttons. The same item_mute button carries the archive action,
        // and its label is checked before the tap.
        swipeLeft(row);
        assertEquals(main.getString(R.string.conversation_archive), ((TextView) row.findViewById(R.id.item_mute_status_text)).getText().toString());
        tap(row.findViewById(R.id.item_mute));
        assertTrue("archive entry not shown", waitTimed(() -> chats.headerBinding.llArchivedChatItem.getVisibility() == View.VISIBLE));
        assertTrue(waitTimed(() -> !names(list).contains("Friend")));
        // Only the archive screen has an edit mode, so rows left in the main list keep their check
        // box hidden.
        assertEquals("a chat left in the tab shows a check box", View.GONE, requireRow(list, "Other").findViewById(R.id.cb_add).getVisibility());
        tap(chats.headerBinding.llArchivedChatItem);
        ArchivedListActivity archive = follow(main, ArchivedListActivity.class);
        RecyclerView archived = archive.findViewById(R.id.rv_create_list);
        View kept = requireRow(archived, "Friend");
        assertEquals("hello there", ((TextView) kept.findViewById(R.id.tv_message)).getText().toString());
        // Edit shows each archived chat's check box, Done hides them
        TextView edit = ((com.valsalio.global.widget.TopBarView) archive.findViewById(R.id.topBar)).getTv_right();
        tap(edit);
        assertEquals(View.VISIBLE, requireRow(archived, "Friend").findViewById(R.id.cb_add).getVisibility());
        tap(edit);
        assertEquals(View.GONE, requireRow(archived, "Friend").findViewById(R.id.cb_add).getVisibility());
        tap(archived.findViewById(R.id.ll_search));
        ArchivedListSearchActivity search = follow(archive, ArchivedListSearchActivity.class);
        ((TextView) search.findViewById(R.id.tv_search)).setText("Fri");
        RecyclerView found = search.findViewById(R.id.rv_create_list);
        assertTrue("the search does not find the archived chat", waitTimed(() -> {
            for (int i = 0; i < found.getChildCount(); i++) {
                TextView name = found.getChildAt(i).findViewById(R.id.tv_main_name);
                if (name != null && name.getText().toString().contains("Friend")) return true;
            }
            return false;
        }));
        // the archive's button takes the chat out again
        swipeLeft(kept);
        assertEquals(main.getString(R.string.conversation_unarchive), ((TextView) kept.findViewById(R.id.item_mute_status_text)).getText().toString());
        tap(kept.findViewById(R.id.item_mute));
        assertTrue("the chat did not come back", waitTimed(() -> names(list).contains("Friend")));
    }

    @Test
    public void deliveryReceiptShowsTheReceivedTickOnAnArchivedRow() throws Exception {
        friendsWithMessage("hello there");
        // Logs in over the API for this account's authKey, so the message and the archive request
        // are sent as the signed-in user.
        String myToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd", Map.of("email", EMAIL, "password", PASSWORD)).get("user")).get("authKey"));
        String mine = String.valueOf(postAs(myToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 1, "message", "see you", "localId", "1")).get("id"));
        postAs(myToken, "api/chat/channel/archive", Map.of("channelIds", List.of(channelId), "archive", true));
        MainActivity main = logIn(EMAIL, PASSWORD);
        ConversationListFragment chats = chatList(main);
        assertTrue("archive entry not shown", waitTimed(() -> chats.headerBinding.llArchivedChatItem.getVisibility() == View.VISIBLE));
        tap(chats.headerBinding.llArchivedChatItem);
        ArchivedListActivity archive = follow(main, ArchivedListActivity.class);
        ImageView tick = requireRow(archive.findViewById(R.id.rv_create_list), "Friend").findViewById(R.id.send_status_view);
        // the receipt changes nothing else on the screen, so the case waits until the app has handed it on
        boolean[] delivered = {false};
        // The listener registered with the archive screen is how the test sees that the app has
        // taken in the receipt.
        StompWebSocketManger.getInstance().setMessageListener(new StompWebSocketManger.MessageListener() {
            @Override public void onMessageReceived(MessageIsReadBean receipt) { delivered[0] = true; }
        }, archive);
        // The friend reports the sent message as received, and the server then pushes the receipt
        // to this client.
        postAs(friendToken, "api/chat/message/received", Map.of("chatIds", List.of(mine)));
        assertTrue("the receipt did not come", waitTimed(() -> delivered[0]));
        // getCreatedFromResId shows which drawable resource the tick image was loaded from.
        assertEquals("a delivery receipt shows the read tick", R.drawable.shape_msg_received, shadowOf(tick.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pinnedChatGoesToTheTop() throws Exception {
        friendsWithMessage("older");
        anotherFriendWithMessage("other@example.org", "Other", "newer");
        MainActivity main = logIn(EMAIL, PASSWORD);
        RecyclerView list = chatList(main).getView().findViewById(R.id.rv_chatList);
        // Before pinning, Other is listed above Friend; the wait fails if this order is never
        // reached.
        assertTrue("list shows " + names(list), waitTimed(() -> names(list).equals(java.util.List.of("Other", "Friend"))));
        View row = requireRow(list, "Friend");
        swipeLeft(row);
        tap(row.findViewById(R.id.item_set_top));
        // Pinning must move Friend above Other.
        assertTrue("the pinned chat did not go to the top", waitTimed(() -> names(list).equals(java.util.List.of("Friend", "Other"))));
    }
}
