/*
 * Exercises the chat settings screen end to end. Each test sets me and the friend up through the
 * server, logs in, opens the settings from the chat's toolbar and acts there. It then checks the
 * screen, or the server as one side or the other. openTheReceivedNotes posts a notes.pdf message
 * as the friend and walks settings, chat record and files to the tapped file's screen.
 * friendsChannel and messagesSeenBy read the chat and its messages back from the server, answering
 * a failed call so that the polling conditions using them stay false.
 */
package jobs.chatmore;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.module.chat.activity.ChatMessageSetActivity;
import com.valsalio.global.ui.activity.MainActivity;

import org.junit.Test;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valsalio.global.model.section.ChannelDataSection;
import com.valsalio.global.module.chat.activity.ChannelFileListActivity;
import com.valsalio.global.module.chat.activity.ChannelMediaListActivity;
import com.valsalio.global.ui.activity.FileUnExistOrUnKnowActivity;
import com.valsalio.global.ui.activity.search.singlechat.SingleChatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A chat's settings screen, reached from the chat's toolbar. */
public class ChatSettingsTest extends ChatMoreBase {

    @Test
    public void mutingTheChatMarksItInTheList() throws Exception {
        friendsWithMessage("hello");
        MainActivity main = logIn(EMAIL, PASSWORD);
        ChatMessageSetActivity settings = openSettings(main);
        tap(settings.findViewById(R.id.switch_chat_mute));
        RecyclerView list = chatList(main).getView().findViewById(R.id.rv_chatList);
        // requireRow runs on every poll, so a row rebuilt by a list refresh is looked up afresh
        // before its mute icon is checked.
        assertTrue("the chat is not shown muted", waitTimed(() ->
                requireRow(list, "Friend").findViewById(R.id.iv_mute).getVisibility() == View.VISIBLE));
    }

    /** Burn-after-reading and its timer are set in a secret chat's settings (the only chats that show it), after messages too. */
    @Test
    public void burnAfterReadingSwitchedOnReachesTheFriend() throws Exception {
        com.valsalio.global.ui.activity.ChatActivity chat = openSecretChat();
        // The secret chat is a new channel, not the one friendsWithMessage opened, so channelId is
        // switched to it for friendGot and friendsChannel.
        channelId = chat.getMessageFragment().getConversation().getChannelId();
        for (String text : new String[] {"one", "two"}) {
            ((android.widget.EditText) chat.findViewById(R.id.et_send_message)).setText(text);
            tap(chat.getMessageFragment().mImInput.findViewWithTag("send"));
            assertTrue("the message was not sent", waitTimed(() -> friendGot(text)));
        }
        ChatMessageSetActivity settings = openSettings(chat);
        tap(settings.findViewById(R.id.switch_chat_destroy));
        // The failure message carries the switch state and the friend's view of the channel; the
        // wait ends when the server reports destruct as true.
        assertTrue("the chat did not turn burn-after-reading: switch " + ((com.valsalio.framework.view.switchView.SwitchView) settings.findViewById(R.id.switch_chat_destroy)).isChecked()
                + ", friend sees " + friendsChannel(), waitTimed(() -> Boolean.TRUE.equals(friendsChannel().get("destruct"))));
        View timer = settings.findViewById(R.id.destroy_time_seekBar);
        // The screen shows the timer once it has the server's answer (updateDestructUi), not when the server has stored it.
        assertTrue("the timer is not shown", waitTimed(() -> timer.isShown() && timer.getWidth() > 0));
        // After a left swipe on the timer, the friend's channel must report destructType 2, and a
        // new message from the friend must carry 10 destruct seconds. Both are compared as Double,
        // the type these reply numbers come back as.
        testsupport.Gestures.swipeLeft(timer);
        assertTrue("the timer did not reach the friend: " + friendsChannel(), waitTimed(() -> Double.valueOf(2).equals(friendsChannel().get("destructType"))));
        assertTrue(Double.valueOf(10).equals(sendAsFriend("gone soon").get("destructSeconds")));
    }

    @Test
    public void mediaListShowsAReceivedImage() throws Exception {
        friendsWithMessage(null);
        // The message points at the test server's files path, and the reply's id is kept to find
        // this message among the media sections.
        Map<?, ?> image = postAs(friendToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 4,
                "message", server.baseUrl() + "files/pic.png", "fileName", "pic.png", "fileWidth", 10, "fileHeight", 10,
                "localId", "img-1"));
        MainActivity main = logIn(EMAIL, PASSWORD);
        ChatMessageSetActivity settings = openSettings(main);
        tap(settings.findViewById(R.id.btn_chat_record));
        SingleChatActivity search = follow(settings, SingleChatActivity.class);
        tap(search.findViewById(R.id.btn_media));
        ChannelMediaListActivity media = follow(search, ChannelMediaListActivity.class);
        RecyclerView grid = media.findViewById(R.id.recyclerView);
        String id = String.valueOf(image.get("id"));
        // Each poll scans all adapter sections; sections with no message are skipped, and only one
        // whose message id equals the reply's id counts.
        assertTrue("the image is not in the media list", waitTimed(() -> {
            for (Object o : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) {
                ChannelDataSection section = (ChannelDataSection) o;
                if (section.getMessage() != null && id.equals(section.getMessage().getId())) return true;
            }
            return false;
        }));
    }

    @Test
    public void filesListShowsAReceivedFileThatOpens() throws Exception {
        friendsWithMessage(null);
        openTheReceivedNotes(1234);
    }

    /** The friend sends notes.pdf; it is found in the chat's files list (settings, chat record, files) and tapped. */
    private FileUnExistOrUnKnowActivity openTheReceivedNotes(int fileSize) throws Exception {
        // fileSize comes from the caller: 1234 for the plain listing and 11 in the download test.
        postAs(friendToken, "api/chat/message/send", Map.of("channelId", channelId, "type", 9, "message",
                server.baseUrl() + "files/notes.pdf", "fileName", "notes.pdf", "fileSize", fileSize, "localId", "file-1"));
        ChatMessageSetActivity settings = openSettings(logIn(EMAIL, PASSWORD));
        tap(settings.findViewById(R.id.btn_chat_record));
        SingleChatActivity search = follow(settings, SingleChatActivity.class);
        tap(search.findViewById(R.id.btn_file));
        ChannelFileListActivity files = follow(search, ChannelFileListActivity.class);
        RecyclerView list = files.findViewById(R.id.rv_search_list);
        View[] row = new View[1];
        // The assignment keeps the matching row from the last poll so it can be tapped once the
        // wait holds.
        assertTrue("the file is not listed", waitTimed(() -> (row[0] = textRow(list, R.id.tv_file_name, "notes.pdf")) != null));
        tap(row[0]);
        return follow(files, FileUnExistOrUnKnowActivity.class);
    }

    @Test
    public void aDownloadedFileOpensInAnotherApp() throws Exception {
        friendsWithMessage(null);
        // Puts content at files/notes.pdf on the test server, with no token, before the friend
        // posts the message pointing there.
        callAs(null, "PUT", "files/notes.pdf", "the notes");
        FileUnExistOrUnKnowActivity screen = openTheReceivedNotes(11);
        android.widget.Button next = screen.findViewById(R.id.bt_next);
        String open = app.getString(R.string.other_open_file);
        // If the button does not yet read the open-file label, one tap starts the download. The
        // wait then needs the label shown before a second tap opens the file.
        if (!open.contentEquals(next.getText())) {
            tap(next);
        }
        assertTrue("the file did not download", waitTimed(() -> next.isShown() && open.contentEquals(next.getText())));
        tap(next);
        android.content.Intent[] chooser = new android.content.Intent[1];
        assertTrue("no app was asked to open the file",
                waitTimed(() -> (chooser[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null));
        // The started activity is a chooser whose EXTRA_INTENT holds the view intent; its data
        // must use the content scheme.
        android.content.Intent view = chooser[0].getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertTrue("the file is handed over as " + view.getData(), "content".equals(view.getData().getScheme()));
    }

    @Test
    public void clearingTheHistoryEmptiesTheChatForMeOnly() throws Exception {
        friendsWithMessage("old news");
        MainActivity main = logIn(EMAIL, PASSWORD);
        ChatMessageSetActivity settings = openSettings(main);
        tap(settings.findViewById(R.id.btn_clean_history));
        View[] ok = new View[1];
        // The confirmation is found among the settings screen's dialog fragments on each poll; the
        // last one with a live dialog supplies the OK button.
        assertTrue("no confirmation", waitTimed(() -> {
            for (androidx.fragment.app.Fragment f : settings.getSupportFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                    ok[0] = ((androidx.fragment.app.DialogFragment) f).getDialog().findViewById(R.id.btn_ok);
                }
            }
            return ok[0] != null;
        }));
        tap(ok[0]);
        String myToken = com.valsalio.framework.utils.AccountManager.getInstance().getToken();
        // Clearing must empty my view of the channel while the friend's view still holds its
        // single message.
        assertTrue("my history is not cleared", waitTimed(() -> messagesSeenBy(myToken).isEmpty()));
        assertTrue(friendsMessages().size() == 1);
    }

    /**
     * A failed call returns a one-entry list rather than an empty one, so the isEmpty wait cannot
     * pass on an error.
     */
    private java.util.List<?> messagesSeenBy(String token) {
        try {
            Map<?, ?> r = (Map<?, ?>) callAs(token, "GET", "api/chat/message/list?channelId=" + channelId, null);
            return (java.util.List<?>) ((Map<?, ?>) r.get("chats")).get("content");
        } catch (IOException e) {
            return java.util.List.of("?");
        }
    }

    /** Our chat as the friend reads it on the server. */
    private Map<?, ?> friendsChannel() {
        try {
            // An empty map on failure keeps the destruct checks false until a call succeeds.
            return (Map<?, ?>) callAs(friendToken, "GET", "api/chat/channel/get?channelId=" + channelId, null);
        } catch (IOException e) {
            return Map.of();
        }
    }
}
