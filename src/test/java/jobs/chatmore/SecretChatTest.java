package jobs.chatmore;

import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.ui.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** A secret chat started from the chat list's "+" menu: the friend gets it; when the friend leaves, it ends for me. */
public class SecretChatTest extends ChatMoreBase {

    @Test
    public void secretChatFromThePlusMenuReachesTheFriendAndEndsWhenTheyLeave() throws Exception {
        ChatActivity chat = openSecretChat();
        ((EditText) chat.findViewById(R.id.et_send_message)).setText("just us");
        tap(chat.getMessageFragment().mImInput.findViewWithTag("send"));
        String cid = chat.getMessageFragment().getConversation().getChannelId();
        assertTrue("the friend has no secret chat with the message", waitTimed(() -> {
            for (Object h : heads()) {
                Map<?, ?> head = (Map<?, ?>) h;
                if (cid.equals(head.get("channelId")) && ((Number) head.get("type")).intValue() == 5 && "just us".equals(head.get("message"))) return true;
            }
            return false;
        }));
        postAs(friendToken, "api/chat/channel/delete-leave", Map.of("channelId", cid));
        View exit = chat.findViewById(R.id.btn_delete_and_exit);
        assertTrue("the ended secret chat offers no exit", waitTimed(() -> exit.getVisibility() == View.VISIBLE));
        tap(exit);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue("the chat did not close", waitTimed(chat::isFinishing));
    }

    @Test
    public void aScreenshotInTheSecretChatAlertsTheFriend() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        String cid = openSecretChat().getMessageFragment().getConversation().getChannelId();
        ContentValues shot = new ContentValues();
        shot.put(MediaStore.Images.ImageColumns.DATA, "/sdcard/Pictures/Screenshots/Screenshot_1.png");
        shot.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "Screenshot_1.png");
        shot.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shot);
        assertTrue("the friend got no screenshot notice", waitTimed(() -> messages(friendToken, cid).stream()
                .anyMatch(m -> meId.equals(((Map<?, ?>) m).get("userId")) && ((Number) ((Map<?, ?>) m).get("type")).intValue() == 41)));
    }

    /** The media store as the system keeps it: the newest image row, and observers told of each one added. */
    public static class Media extends ContentProvider {
        private ContentValues last;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(columns);
            if (last != null) rows.addRow(java.util.Arrays.stream(columns).map(last::get).toArray());
            return rows;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            last = values;
            getContext().getContentResolver().notifyChange(uri, null);
            return uri;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private List<?> heads() {
        try {
            return (List<?>) ((Map<?, ?>) postAs(friendToken, "api/chat/channel/heads", Map.of("sinceTime", 0)).get("heads")).get("content");
        } catch (java.io.IOException e) {
            return List.of();
        }
    }
}
