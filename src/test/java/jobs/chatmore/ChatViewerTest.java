/*
 * Tests the picture viewer's forward and locate buttons on a picture the friend posted. viewer
 * posts the picture message, opens the chat, waits for a message of the picture's type, scrolls it
 * into view and taps its photo view. It fills the chat and picture fields that both tests read
 * afterwards. Forward goes through the forward screen and is checked on the server as the friend.
 * Locate closes the viewer, opens the chat's media list and taps the picture's cell. It then
 * expects a chat screen asked to scroll to the picture's local id.
 */
package jobs.chatmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.section.ChannelDataSection;
import com.valsalio.global.module.chat.activity.ChannelMediaListActivity;
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity;
import com.valsalio.global.module.chat.fragment.BaseMessageFragment;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.widget.imagevideo.ViewerHelper;
import com.valsalio.imui.messages.holder.PhotoViewHolder;

import org.junit.Test;

import java.util.Map;

/** The chat's picture viewer: its forward sends the picture on, its locate finds it in the chat. */
public class ChatViewerTest extends ChatMoreBase {

    /**
     * Both fields are set by viewer() and must not be read before it returns.
     */
    private ChatActivity chat;
    private MyMessage picture;

    /** The friend's picture in our chat, tapped: the viewer's own view. */
    private View viewer() throws Exception {
        friendsWithMessage(null);
        postAs(friendToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 4, "message",
                server.baseUrl() + "files/pic.png", "fileName", "pic.png", "fileWidth", 10, "fileHeight", 10, "localId", "img-1"));
        chat = openChat(logIn(EMAIL, PASSWORD));
        BaseMessageFragment f = chat.getMessageFragment();
        // Type 4 is the type the picture message is posted with; it must be loaded into the
        // adapter before it can be scrolled to.
        assertTrue(waitTimed(() -> f.messageAdapter.getMessageList().stream().anyMatch(m -> m.getType() == 4)));
        picture = f.messageAdapter.getMessageList().stream().filter(m -> m.getType() == 4).findFirst().get();
        RecyclerView list = f.mImChatList;
        // Scrolls to the picture's adapter index and idles the looper so a PhotoViewHolder exists
        // at that position for the tap.
        list.scrollToPosition(f.messageAdapter.getMessageList().indexOf(picture));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(((PhotoViewHolder<?>) list.findViewHolderForAdapterPosition(f.messageAdapter.getMessageList().indexOf(picture))).photoView);
        assertTrue("no viewer", waitTimed(ViewerHelper::isShowing));
        // The viewer is found by its fragment tag; requireView throws if that fragment has no view
        // yet.
        View viewer = chat.getSupportFragmentManager().findFragmentByTag("ImageViewerDialogFragment").requireView();
        return viewer;
    }

    @Test
    public void forwardFromTheViewerSendsThePictureOn() throws Exception {
        View viewer = viewer();
        tap(viewer.findViewById(R.id.button_forward));
        SelectRecentChatForwardActivity pick = follow(chat, SelectRecentChatForwardActivity.class);
        ForwardTest.tapRow(pick.findViewById(R.id.recyclerView), R.id.tv_conversation_name, "Friend");
        ForwardTest.confirm(pick, null);
        // Checked by suffix, since the forwarded message holds the picture's full URL, and only
        // messages from me count.
        assertTrue("the friend did not get the picture", waitTimed(() -> friendsMessages().stream().anyMatch(o ->
                meId.equals(((Map<?, ?>) o).get("userId")) && String.valueOf(((Map<?, ?>) o).get("message")).endsWith("pic.png"))));
    }

    @Test
    public void locateFromTheViewerFindsThePictureInTheChat() throws Exception {
        View viewer = viewer();
        tap(viewer.findViewById(R.id.button_more));
        // The more button must close the viewer before the media list is followed.
        assertTrue("the viewer stays", waitTimed(() -> !ViewerHelper.isShowing()));
        ChannelMediaListActivity media = follow(chat, ChannelMediaListActivity.class);
        RecyclerView grid = media.findViewById(R.id.recyclerView);
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter();
        // Exactly two entries are awaited; cell is then 1 when entry 0 is a header and 0
        // otherwise.
        assertTrue("the picture is not among the chat's media", waitTimed(() -> adapter.getData().size() == 2));
        int cell = ((ChannelDataSection) adapter.getData().get(0)).isHeader() ? 1 : 0;
        grid.scrollToPosition(cell);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        tap(grid.findViewHolderForAdapterPosition(cell).itemView);
        ChatActivity located = follow(media, ChatActivity.class);
        // The new chat gets the picture's local id as its scroll target, and its adapter must come
        // to hold that id.
        assertEquals(picture.getLocalId(), located.getIntent().getStringExtra("SCROLL_TO_POSITION_BY_ID"));
        BaseMessageFragment f = located.getMessageFragment();
        assertTrue("the chat does not show the picture", waitTimed(() -> f.messageAdapter.indexOf(picture.getLocalId()) >= 0));
    }
}
