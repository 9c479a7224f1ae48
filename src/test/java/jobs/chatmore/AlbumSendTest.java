/*
 * Fills the testsupport Album provider with two generated PNGs, picks both in a chat through the
 * extend panel's photo action and the picker, and routes the picker's result back to the chat by
 * hand. It then checks each picture message the friend received against its source file by width,
 * height and byte size, and against the files the server stored for this chat. find and all walk
 * the view tree to locate widgets by class.
 */
package jobs.chatmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.module.chat.widget.extend.actions.PhotoAction;
import com.valsalio.global.ui.activity.ChatActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;
import java.util.Map;

import testsupport.Album;

/** Pictures picked from the album in a chat reach the friend as uploaded files, with their real size. */
public class AlbumSendTest extends ChatMoreBase {

    @Test
    public void twoPicturesPickedFromTheAlbumReachTheFriendAsUploadedFiles() throws Exception {
        for (int i = 0; i < 2; i++) {
            File f = new File(app.getCacheDir(), "album" + i + ".png");
            // Widths 40 and 41 at height 30 let each received message be matched back to its file
            // by width.
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(40 + i, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
            javax.imageio.ImageIO.write(img, "png", f);
            Album.PICTURES.add(f);
        }
        // The Album provider answers under MediaStore's "media" authority, so the picker lists
        // these two files.
        Robolectric.setupContentProvider(Album.class, "media");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        friendsWithMessage("hi");
        ChatActivity chat = openChat(logIn(EMAIL, PASSWORD));
        View decor = chat.getWindow().getDecorView();
        tap(decor.findViewWithTag("extend"));
        // A one-element array lets the polling lambda keep the panel it found.
        AbsListView[] panel = new AbsListView[1];
        assertTrue("no extend panel", waitTimed(() -> (panel[0] = find(decor, AbsListView.class)) != null && panel[0].getChildCount() > 0));
        // Taps every entry whose adapter item is a PhotoAction, which starts the picker.
        for (int i = 0; i < panel[0].getAdapter().getCount(); i++) {
            if (panel[0].getAdapter().getItem(i) instanceof PhotoAction) {
                tapItem(panel[0], i);
            }
        }
        Intent open = shadowOf(chat).peekNextStartedActivityForResult().intent;
        MatisseActivity picker = follow(chat, MatisseActivity.class);
        RecyclerView grid = find(picker.getWindow().getDecorView(), RecyclerView.class);
        tap(grid.getChildAt(0));
        tap(grid.getChildAt(1));
        // The second Button in the picker's tree confirms the picks.
        tap(all(picker.getWindow().getDecorView(), Button.class).get(1));
        shadowOf(chat).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertTrue("the friend did not get both pictures", waitTimed(() -> pictures().size() == 2));
        // Lists what the server stored under this chat's image prefix for my user; no token is
        // sent.
        List<?> stored = (List<?>) callAs(null, "GET", "stub/files?prefix=chatFile/channels/" + channelId + "/users/" + meId + "/image/", null);
        for (Map<?, ?> m : pictures()) {
            // name keeps the leading slash: a message ending in /image/x.png gives /x.png, so the
            // endsWith check below matches a whole file name.
            String name = String.valueOf(m.get("message")).substring(String.valueOf(m.get("message")).lastIndexOf('/'));
            // Width minus 40 gives the index into Album.PICTURES: a 41-wide picture is index 1.
            int i = ((Number) m.get("fileWidth")).intValue() - 40;
            assertTrue("not one of the pictures: " + m, i == 0 || i == 1);
            assertEquals(30, ((Number) m.get("fileHeight")).intValue());
            // The reported size must equal the exact byte length of the source file.
            assertEquals(Album.PICTURES.get(i).length(), ((Number) m.get("fileSize")).longValue());
            assertTrue(m + " is not among the stored files " + stored, stored.stream().anyMatch(o -> String.valueOf(((Map<?, ?>) o).get("key")).endsWith(name)
                    && ((Number) ((Map<?, ?>) o).get("size")).longValue() == Album.PICTURES.get(i).length()));
        }
    }

    /** The friend's copies of my pictures in our chat. */
    private List<Map<?, ?>> pictures() {
        // Keeps only type 4 entries, the picture messages, from the friend's view of the chat.
        List<Map<?, ?>> out = new java.util.ArrayList<>();
        for (Object o : friendsMessages()) {
            if (((Number) ((Map<?, ?>) o).get("type")).intValue() == 4) out.add((Map<?, ?>) o);
        }
        return out;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Returns the first match in the pre-order walk of all, or null when there is none.
        List<T> found = all(v, type);
        return found.isEmpty() ? null : found.get(0);
    }

    private static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new java.util.ArrayList<>();
        // The root counts too, then its children depth first, so a parent always comes before its
        // descendants.
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(all(((android.view.ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }
}
