package jobs.chatmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.module.chat.activity.ChannelMediaListActivity;
import com.valsalio.global.module.chat.activity.SelectRecentChatForwardActivity;
import com.valsalio.global.module.chat.fragment.BaseMessageFragment;
import com.valsalio.global.module.chat.fragment.ForwardInfoDialogFragment;
import com.valsalio.global.module.contact.activity.SelectContactsActivity;
import com.valsalio.global.module.contact.activity.SelectGroupsActivity;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.FileUnExistOrUnKnowActivity;
import com.valsalio.global.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * Forwarding messages loaded by their ids (two selected in the chat, a picture of the chat's media, a file from its
 * screen): the forward dialog previews them and the chat picked on the forward screen (a recent chat, a contact,
 * a group) gets them from me.
 */
public class ForwardTest extends ChatMoreBase {

    /** The friend sends "One" and "Two" into our chat, each with its own key (the app tells messages apart by key and sender). */
    private void friendsWithOneAndTwo() throws Exception {
        friendsWithMessage(null);
        for (String text : List.of("One", "Two")) {
            postAs(friendToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 1, "message", text, "localId", text, "tempKey", text));
        }
    }

    /**
     * Our chat with the friend's "One" and "Two": long-press One, Select; the friend writes "Three" meanwhile (the
     * chat rebuilds its list); tap Two too, then forward once both show ticked.
     */
    private SelectRecentChatForwardActivity forwardBothSelected(MainActivity main) throws Exception {
        ChatActivity chat = openChat(main);
        BaseMessageFragment f = chat.getMessageFragment();
        assertTrue(waitTimed(() -> f.messageAdapter.getMessageList().stream().anyMatch(m -> "Two".equals(m.getMessage()))));
        longPress(textView(f.mImChatList, "One"));
        ListView menu = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (chat.getString(R.string.multiple_choice).equals(String.valueOf(menu.getAdapter().getItem(i)))) tapItem(menu, i);
        }
        assertTrue("One is not shown ticked", waitTimed(() -> ticked(f.mImChatList, "One")));
        postAs(friendToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 1, "message", "Three", "localId", "Three", "tempKey", "Three"));
        assertTrue("Three is not shown", waitTimed(() -> find(f.mImChatList, "Three") != null));
        View two = textView(f.mImChatList, "Two");
        while (two.getParent() != f.mImChatList) two = (View) two.getParent();
        tap(two);
        assertTrue("One and Two are not shown ticked", waitTimed(() -> ticked(f.mImChatList, "One") && ticked(f.mImChatList, "Two")));
        tap(f.btnMenuForward);
        return follow(chat, SelectRecentChatForwardActivity.class);
    }

    /** Whether the row of a list showing {@code text} shows its tick box ticked. */
    private static boolean ticked(RecyclerView list, String text) {
        View row = find(list, text);
        if (row == null) return false;
        while (row.getParent() != list) row = (View) row.getParent();
        android.widget.CheckBox box = row.findViewById(R.id.iv_check_box);
        return box != null && box.isShown() && box.isChecked();
    }

    /** The forward dialog on the screen previews {@code preview} (null: a picture); its send is tapped. */
    static void confirm(SelectRecentChatForwardActivity pick, String preview) {
        View[] dialog = new View[1];
        assertTrue("no forward dialog", waitTimed(() -> {
            for (Fragment f : pick.getSupportFragmentManager().getFragments()) {
                if (f instanceof ForwardInfoDialogFragment && f.getView() != null) dialog[0] = f.getView();
            }
            return dialog[0] != null;
        }));
        if (preview == null) {
            assertTrue("no picture previewed", waitTimed(() -> dialog[0].findViewById(R.id.iv_message_img).isShown()));
        } else {
            TextView text = dialog[0].findViewById(R.id.tv_message_text);
            assertTrue("previewed: " + text.getText(), waitTimed(() -> text.isShown() && preview.contentEquals(text.getText())));
        }
        tap(dialog[0].findViewById(R.id.btn_send));
    }

    /** Taps the row of a list whose view {@code id} shows {@code name}, waiting for it. */
    static void tapRow(RecyclerView list, int id, String name) {
        View[] row = new View[1];
        assertTrue(name + " is not offered", waitTimed(() -> (row[0] = textRow(list, id, name)) != null));
        tap(row[0]);
    }

    private String twoMessages() {
        return app.getString(R.string.notify_chat_type30) + app.getString(R.string.forward_message_count, 2);
    }

    @Test
    public void twoSelectedMessagesForwardedToARecentChatArrive() throws Exception {
        friendsWithOneAndTwo();
        SelectRecentChatForwardActivity pick = forwardBothSelected(logIn(EMAIL, PASSWORD));
        tapRow(pick.findViewById(R.id.recyclerView), R.id.tv_conversation_name, "Friend");
        confirm(pick, twoMessages());
        assertTrue("the friend did not get both", waitTimed(() -> friendGot("One") && friendGot("Two")));
    }

    @Test
    public void twoSelectedMessagesForwardedThroughTheContactsPickerArrive() throws Exception {
        friendsWithOneAndTwo();
        MainActivity main = logIn(EMAIL, PASSWORD);
        // the contacts tab stores the contacts the picker reads
        tap(main.findViewById(R.id.nav_view).findViewById(MainActivity.PAGE_CONTACTS));
        assertTrue(waitTimed(() -> com.valsalio.global.model.repository.LocalRepository.getInstance().getContactsBySource().size() == 1));
        tap(main.findViewById(R.id.nav_view).findViewById(MainActivity.PAGE_CHATS));
        SelectRecentChatForwardActivity pick = forwardBothSelected(main);
        tap(pick.findViewById(R.id.btn_create_chat));
        SelectContactsActivity contacts = follow(pick, SelectContactsActivity.class);
        tapRow(contacts.findViewById(R.id.recyclerView), R.id.tv_contact_name, "Friend");
        returnsToTheForwardScreen(contacts);
        confirm(pick, twoMessages());
        assertTrue("the friend did not get both", waitTimed(() -> friendGot("One") && friendGot("Two")));
    }

    @Test
    public void twoSelectedMessagesForwardedThroughTheGroupsPickerArrive() throws Exception {
        friendsWithOneAndTwo();
        String group = String.valueOf(postAs(friendToken, "api/chat/channel/group/create", Map.of("userIds", List.of(meId), "name", "Team")).get("id"));
        SelectRecentChatForwardActivity pick = forwardBothSelected(logIn(EMAIL, PASSWORD));
        tap(pick.findViewById(R.id.btn_create_chat));
        SelectContactsActivity contacts = follow(pick, SelectContactsActivity.class);
        tap(contacts.findViewById(R.id.btn_select_group));
        SelectGroupsActivity groups = follow(contacts, SelectGroupsActivity.class);
        tapRow(groups.findViewById(R.id.recyclerView), R.id.tv_contact_name, "Team");
        returnsToTheForwardScreen(groups);
        confirm(pick, twoMessages());
        assertTrue("the group did not get both", waitTimed(() -> messages(friendToken, group).stream().filter(o ->
                meId.equals(((Map<?, ?>) o).get("userId")) && List.of("One", "Two").contains(((Map<?, ?>) o).get("message"))).count() == 2));
    }

    /** A picker hands the chat back to the forward screen it was opened from (which closes the pickers above it). */
    private void returnsToTheForwardScreen(android.app.Activity picker) throws Exception {
        Intent back = shadowOf(picker).getNextStartedActivity();
        assertEquals(SelectRecentChatForwardActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
    }

    @Test
    public void aPictureForwardedFromTheChatsMediaArrives() throws Exception {
        friendsWithMessage(null);
        postAs(friendToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 4, "message",
                server.baseUrl() + "files/pic.png", "fileName", "pic.png", "fileWidth", 10, "fileHeight", 10, "localId", "img-1"));
        ChannelMediaListActivity media = mediaWithFirstSelected(logIn(EMAIL, PASSWORD));
        tap(media.findViewById(R.id.btn_menu_forward));
        SelectRecentChatForwardActivity pick = follow(media, SelectRecentChatForwardActivity.class);
        tapRow(pick.findViewById(R.id.recyclerView), R.id.tv_conversation_name, "Friend");
        confirm(pick, null);
        assertTrue("the friend did not get the picture", waitTimed(() -> friendsMessages().stream().anyMatch(o ->
                meId.equals(((Map<?, ?>) o).get("userId")) && String.valueOf(((Map<?, ?>) o).get("message")).endsWith("pic.png"))));
    }

    @Test
    public void aFileForwardedFromItsScreenArrives() throws Exception {
        friendsWithMessage(null);
        postAs(friendToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 9, "message",
                server.baseUrl() + "files/plan.pdf", "fileName", "plan.pdf", "fileSize", 10, "localId", "f-1"));
        ChatActivity chat = openChat(logIn(EMAIL, PASSWORD));
        BaseMessageFragment f = chat.getMessageFragment();
        assertTrue(waitTimed(() -> f.messageAdapter.getMessageList().stream().anyMatch(m -> m.getType() == 9)));
        View file = textView(f.mImChatList, "plan.pdf");
        while (!file.hasOnClickListeners()) file = (View) file.getParent();
        tap(file);
        FileUnExistOrUnKnowActivity screen = follow(chat, FileUnExistOrUnKnowActivity.class);
        tap(screen.findViewById(R.id.forward_view));
        SelectRecentChatForwardActivity pick = follow(screen, SelectRecentChatForwardActivity.class);
        tapRow(pick.findViewById(R.id.recyclerView), R.id.tv_conversation_name, "Friend");
        confirm(pick, app.getString(R.string.notify_chat_type9) + "plan.pdf");
        assertTrue("the friend did not get the file", waitTimed(() -> friendsMessages().stream().anyMatch(o ->
                meId.equals(((Map<?, ?>) o).get("userId")) && "plan.pdf".equals(((Map<?, ?>) o).get("fileName")))));
    }

    /** The shown text view reading {@code text} in a list; fails when there is none. */
    static TextView textView(RecyclerView list, String text) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        TextView found = find(list, text);
        assertTrue("no message shows " + text, found != null);
        return found;
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
