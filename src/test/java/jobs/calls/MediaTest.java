package jobs.calls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.global.R;
import com.valsalio.global.module.account.activity.MyBasicInfoActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.PreviewAvatarActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Media: the avatar viewer opened from my profile, and its download into the album. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest extends CallsTestBase {

    @Test
    public void myAvatarOpensFullScreenAndDownloadSavesItToTheAlbum() throws Exception {
        register("a@example.org", "secret123", "Anna");
        String a = token("a@example.org", "secret123");
        put("files/avatar/a.png", png(64, 64));
        postAs(a, "api/user/user/change-photo", Map.of("newPhotoId", "avatar/a.png"));

        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = logIn("a@example.org", "secret123");
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(MainActivity.PAGE_MINE);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_avatar).performClick();
        MyBasicInfoActivity profile = follow(main, MyBasicInfoActivity.class);
        profile.findViewById(R.id.iv_avatar).performClick();
        ShadowLooper.idleMainLooper();
        dialogView(profile, R.id.btn_take_avatar).performClick();
        PreviewAvatarActivity preview = follow(profile, PreviewAvatarActivity.class);
        android.widget.ImageView photo = preview.findViewById(R.id.pv_avatar_view);
        assertTrue("the avatar is not shown", waitUntil(() -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));

        preview.findViewById(R.id.button_download).performClick();
        boolean saved = waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue("not saved: " + ShadowToast.getTextOfLatestToast(), saved && waitUntil(() -> preview.getString(R.string.had_saved_album).equals(ShadowToast.getTextOfLatestToast())));
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        assertTrue(resolver.getInsertStatements().stream()
                .anyMatch(s -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(s.getUri())));
    }

    @Test
    public void twoAlbumPicturesPickedInTheChatAreSentToB() throws Exception {
        for (int i = 0; i < 2; i++) {
            java.io.File f = new java.io.File(app.getCacheDir(), "album" + i + ".png");
            java.nio.file.Files.write(f.toPath(), png(40 + i, 30));
            AlbumProvider.PICTURES.add(f);
        }
        org.robolectric.Robolectric.setupContentProvider(AlbumProvider.class, "media");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatWithB c = chatWithB();
        c.action(1);
        android.content.Intent open = shadowOf(c.chat).peekNextStartedActivityForResult().intent;
        com.zhihu.matisse.ui.MatisseActivity picker = follow(c.chat, com.zhihu.matisse.ui.MatisseActivity.class);
        androidx.recyclerview.widget.RecyclerView grid = first(picker.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        all(picker.getWindow().getDecorView(), android.widget.Button.class).get(1).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(c.chat).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue("B did not get both pictures", waitUntil(() -> c.messagesOfType(4).size() == 2));
    }

    @org.junit.After
    public void emptyAlbum() {
        AlbumProvider.PICTURES.clear();
    }
}
