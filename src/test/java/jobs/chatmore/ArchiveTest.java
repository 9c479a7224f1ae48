package jobs.chatmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.ui.activity.ArchivedListActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.fragment.chat.ConversationListFragment;

import org.junit.Test;

/** Chat list row actions: archive (the chat moves into the archive), pin (it goes to the top). */
public class ArchiveTest extends ChatMoreBase {

    @Test
    public void archivedChatLeavesTheListAndShowsInTheArchive() throws Exception {
        friendsWithMessage("hello there");
        MainActivity main = logIn(EMAIL, PASSWORD);
        ConversationListFragment chats = chatList(main);
        RecyclerView list = chats.getView().findViewById(R.id.rv_chatList);
        requireRow(list, "Friend").findViewById(R.id.item_mute).performClick();
        assertTrue("archive entry not shown", waitTimed(() -> chats.headerBinding.llArchivedChatItem.getVisibility() == View.VISIBLE));
        assertTrue(waitTimed(() -> !names(list).contains("Friend")));
        chats.headerBinding.llArchivedChatItem.performClick();
        ArchivedListActivity archive = follow(main, ArchivedListActivity.class);
        RecyclerView archived = archive.findViewById(R.id.rv_create_list);
        requireRow(archived, "Friend");
    }

    @Test
    public void pinnedChatGoesToTheTop() throws Exception {
        friendsWithMessage("older");
        anotherFriendWithMessage("other@example.org", "Other", "newer");
        MainActivity main = logIn(EMAIL, PASSWORD);
        RecyclerView list = chatList(main).getView().findViewById(R.id.rv_chatList);
        assertTrue("list shows " + names(list), waitTimed(() -> names(list).equals(java.util.List.of("Other", "Friend"))));
        requireRow(list, "Friend").findViewById(R.id.item_set_top).performClick();
        assertTrue("the pinned chat did not go to the top", waitTimed(() -> names(list).equals(java.util.List.of("Friend", "Other"))));
    }
}
