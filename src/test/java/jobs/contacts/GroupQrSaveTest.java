/*
 * Checks that a group's QR card can be saved to the device album, end to end under Robolectric.
 * The group is created on the server as Anna with Bob, Anna logs in on the device, and the test
 * walks from the chat list to the chat, then the group details, then the QR screen, and presses
 * save. WritableAlbum is registered under the MediaStore authority, so the app's save goes to
 * files listed in Album.PICTURES, which the final assertions read. Native graphics mode is used so
 * the saved card is really drawn and can be decoded with its true width.
 */
package jobs.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.module.chat.fragment.BaseMessageFragment;
import com.valsalio.global.ui.activity.ChatActivity;
import com.valsalio.global.ui.activity.GroupDetailsActivity;
import com.valsalio.global.ui.activity.GroupQRCodeActivity;
import com.valsalio.global.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import testsupport.Album;

/** A group's QR code card, saved to the album from the group's QR screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupQrSaveTest extends JobsBase {

    @Test
    public void saveTheGroupsQrCodeToTheAlbum() throws Exception {
        // The provider must be registered before the app saves anything, because the save resolves
        // MediaStore through this authority.
        Robolectric.setupContentProvider(WritableAlbum.class, MediaStore.AUTHORITY);
        Map<?, ?> bob = registerPhone("5551234", "Bob");
        register(A_MAIL, PW, "Anna");
        // A separate server login gives Anna's token, so the group can exist on the server before
        // the device session starts.
        String annaToken = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", A_MAIL, "password", PW)).get("user")).get("authKey"));
        // Bob is the only other member, and the returned id is the channel id matched against the
        // chat list below.
        String channelId = String.valueOf(call("POST", "api/chat/channel/group/create", annaToken,
                Map.of("name", "Team", "userIds", List.of(bob.get("id")))).get("id"));
        MainActivity main = logIn(A_MAIL, PW);
        RecyclerView list = main.findViewById(R.id.rv_chatList);
        // A one-slot array lets the polling lambda hand the found row back out.
        View[] row = new View[1];
        // waitTimed moves the looper clock forward on every check, so the list refresh that is
        // posted with a delay gets to run; a conversation whose title is still null is skipped
        // because rowWith searches by title.
        assertTrue("the group is not listed" + toast(), waitTimed(() -> {
            for (BCConversation c : ChatManger.getInstance().primaryConversations) {
                if (channelId.equals(c.getChannelId()) && c.getTitle() != null) row[0] = GroupManageTest.rowWith(list, c.getTitle());
            }
            return row[0] != null;
        }));
        tap(row[0].findViewById(R.id.ll_add_friend));
        ChatActivity chat = follow(main, ChatActivity.class);
        BaseMessageFragment group = chat.getMessageFragment();
        // Tapping before the menu item exists would find no view to tap.
        assertTrue(waitUntil(() -> group.toolbar.getMenu().findItem(R.id.action_more) != null));
        tap(group.toolbar.findViewById(R.id.action_more));
        GroupDetailsActivity details = follow(chat, GroupDetailsActivity.class);
        tap(details.findViewById(R.id.ll_group_qr));
        GroupQRCodeActivity qr = follow(details, GroupQRCodeActivity.class);
        assertEquals("the group's name is not shown", "Team", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        View save = qr.findViewById(R.id.btn_save);
        // The save button is only tapped once it is enabled, which signals that a code is there to
        // save.
        assertTrue("no code to save" + toast(), waitUntil(save::isEnabled));
        tap(save);
        // Success is judged only by the latest toast matching the has_saved_album text.
        assertTrue("not saved" + toast(), waitUntil(() -> qr.getString(R.string.has_saved_album).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, Album.PICTURES.size());
        // The decoded width must equal the tv_box view's width, which shows that the whole card
        // view was saved and not a bitmap of some other size.
        assertEquals("the saved picture is not the code card", qr.findViewById(R.id.tv_box).getWidth(),
                BitmapFactory.decodeFile(Album.PICTURES.get(0).getPath()).getWidth());
    }

    /** The device's album taking a new picture: a row and its file, written through the row's address. */
    public static class WritableAlbum extends Album {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Files are numbered from the count before the add, so the first insert creates
            // album-1.jpg and returns id 1.
            File file = new File(getContext().getCacheDir(), "album-" + (PICTURES.size() + 1) + ".jpg");
            try {
                file.createNewFile();
            } catch (IOException e) {
                // If the file cannot be created, null is returned and no row is recorded.
                return null;
            }
            PICTURES.add(file);
            // The id equals PICTURES.size() after the add, which is why openFile subtracts one: id
            // 1 maps to index 0.
            return ContentUris.withAppendedId(uri, PICTURES.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only writes are served here; read modes fall through to Album.
            if (!mode.contains("w")) return super.openFile(uri, mode);
            // Truncating makes a second write through the same row replace the file rather than
            // append to it.
            return ParcelFileDescriptor.open(PICTURES.get((int) ContentUris.parseId(uri) - 1),
                    ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_TRUNCATE);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Any update the saving code makes reports one row changed, and nothing is stored.
            return 1;
        }
    }
}
