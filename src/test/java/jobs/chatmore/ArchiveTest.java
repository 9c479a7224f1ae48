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
}
