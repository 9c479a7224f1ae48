/*
 * Exercises picture and camera paths against the app's screens: viewing and saving my avatar,
 * picking two album pictures in a chat, taking, retaking and sending a camera shot, and viewing,
 * swiping and saving B's pictures. Screens are opened with follow. Where one screen starts another
 * for a result, the test keeps the starting intent and calls receiveResult itself, because
 * Robolectric does not route results. The album lives in the static AlbumProvider.PICTURES list: a
 * test fills it before registering the provider, and the After method empties it so no pictures
 * carry into the next test.
 */
package jobs.calls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;

import com.valsalio.global.R;
import com.valsalio.global.module.account.activity.MyBasicInfoActivity;
import com.valsalio.global.module.common.activity.CameraPreviewActivity;
import com.valsalio.global.module.common.activity.CameraVideoActivity;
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

    /**
     * Uploads a 64 by 64 avatar for Anna, opens it full screen from her profile, and checks that
     * download both shows the saved toast and inserts into the MediaStore images table.
     */
    @Test
    public void myAvatarOpensFullScreenAndDownloadSavesItToTheAlbum() throws Exception {
        register("a@example.org", "secret123", "Anna");
        String a = token("a@example.org", "secret123");
        put("files/avatar/a.png", png(64, 64));
        // The new photo id is the stored path under files/, matching the put above.
        postAs(a, "api/user/user/change-photo", Map.of("newPhotoId", "avatar/a.png"));

        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = logIn("a@example.org", "secret123");
        tap(main.findViewById(R.id.nav_view).findViewById(MainActivity.PAGE_MINE));
        tap(main.findViewById(R.id.iv_avatar));
        MyBasicInfoActivity profile = follow(main, MyBasicInfoActivity.class);
        tap(profile.findViewById(R.id.iv_avatar));
        // Runs pending main-thread work so the dialog opened by the avatar tap is showing before
        // dialogView looks for its button.
        ShadowLooper.idleMainLooper();
        tap(dialogView(profile, R.id.btn_take_avatar));
        PreviewAvatarActivity preview = follow(profile, PreviewAvatarActivity.class);
        android.widget.ImageView photo = preview.findViewById(R.id.pv_avatar_view);
        assertTrue("the avatar is not shown", waitUntil(() -> photo.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));

        tap(preview.findViewById(R.id.button_download));
        // First waits for any toast, so the failure message below can quote whatever toast
        // appeared; the && then skips the second wait when no toast came at all.
        boolean saved = waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue("not saved: " + ShadowToast.getTextOfLatestToast(), saved && waitUntil(() -> preview.getString(R.string.had_saved_album).equals(ShadowToast.getTextOfLatestToast())));
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // The save must have gone through the content resolver into the external images table, not
        // only shown a toast.
        assertTrue(resolver.getInsertStatements().stream()
                .anyMatch(s -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(s.getUri())));
    }

    @Test
    public void twoAlbumPicturesPickedInTheChatAreSentToB() throws Exception {
        // Writes two PNGs into the cache directory and lists them in the fake album.
        for (int i = 0; i < 2; i++) {
            java.io.File f = new java.io.File(app.getCacheDir(), "album" + i + ".png");
            java.nio.file.Files.write(f.toPath(), png(40 + i, 30));
            AlbumProvider.PICTURES.add(f);
        }
        // Registers AlbumProvider under MediaStore's "media" authority, so the picker's media
        // queries are answered from PICTURES.
        org.robolectric.Robolectric.setupContentProvider(AlbumProvider.class, "media");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatWithB c = chatWithB();
        c.action(1);
        // The starting intent is kept for receiveResult; peek leaves it queued for follow.
        android.content.Intent open = shadowOf(c.chat).peekNextStartedActivityForResult().intent;
        com.zhihu.matisse.ui.MatisseActivity picker = follow(c.chat, com.zhihu.matisse.ui.MatisseActivity.class);
        androidx.recyclerview.widget.RecyclerView grid = first(picker.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        tap(grid.getChildAt(0));
        tap(grid.getChildAt(1));
        // The test relies on the second button in the picker's view tree to confirm the two picks.
        tap(all(picker.getWindow().getDecorView(), android.widget.Button.class).get(1));
        assertTrue(picker.isFinishing());
        // Hands the picker's result, the picked pictures, to the chat, which then sends them.
        shadowOf(c.chat).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Type 4 messages are the picture messages here; one per picked picture is expected.
        assertTrue("B did not get both pictures", waitUntil(() -> c.messagesOfType(4).size() == 2));
    }

    @Test
    public void aCameraShotIsPreviewedRetakenThenConfirmedAndSentToB() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        ChatWithB c = chatWithB();
        c.action(0);
        android.content.Intent open = shadowOf(c.chat).peekNextStartedActivityForResult().intent;
        // the camera is a device: its screen comes up without a window, so its CameraX setup (posted to the attached view) does not start
        CameraVideoActivity camera = org.robolectric.Robolectric.buildActivity(CameraVideoActivity.class, waitForNextActivity(c.chat)).create().start().resume().get();
        // The first shot, retake.jpg, is only previewed and then rejected.
        CameraPreviewActivity retaken = preview(camera, "retake.jpg");
        tap(retaken.findViewById(R.id.btn_reply_photo));
        backTo(camera, retaken);
        // Retake closes just the preview; the camera must stay open for another shot.
        assertTrue("the camera closed on retake", retaken.isFinishing() && !camera.isFinishing());

        CameraPreviewActivity preview = preview(camera, "shot.jpg");
        tap(preview.findViewById(R.id.btn_send_photo));
        backTo(camera, preview);
        // Confirming in the preview makes the camera finish with the shot as its result.
        assertTrue("the camera did not return the shot", camera.isFinishing());
        shadowOf(c.chat).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue("B did not get the photo", waitUntil(() -> c.messagesOfType(4).size() == 1));
    }

    /** The result of the screen `from` (finished) reaches the screen that started it. */
    private static void backTo(android.app.Activity to, android.app.Activity from) {
        // from.getIntent() is the intent that started from, which receiveResult uses to match the
        // pending request of to.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** CameraX saved a photo (the camera is a device: its saved-callback is called as CameraX calls it); its preview opens. */
    private CameraPreviewActivity preview(CameraVideoActivity camera, String name) throws Exception {
        // Each call writes its own file, so the retaken shot and the sent shot are different
        // files.
        java.io.File shot = new java.io.File(app.getCacheDir(), name);
        java.nio.file.Files.write(shot.toPath(), png(60, 40));
        // takePhoto's OnImageSavedCallback (Kotlin names the object after the method)
        java.lang.reflect.Constructor<?> saved = Class.forName(CameraVideoActivity.class.getName() + "$takePhoto$2")
                .getDeclaredConstructor(CameraVideoActivity.class, java.io.File.class);
        // The generated callback's constructor is not public, so reflection has to open it.
        saved.setAccessible(true);
        ((androidx.camera.core.ImageCapture.OnImageSavedCallback) saved.newInstance(camera, shot))
                .onImageSaved(new androidx.camera.core.ImageCapture.OutputFileResults(android.net.Uri.fromFile(shot)));
        // onImageSaved starts the preview screen, which follow then opens.
        CameraPreviewActivity preview = follow(camera, CameraPreviewActivity.class);
        android.widget.ImageView photo = preview.findViewById(R.id.iv_photo_preview);
        // Waits until the preview has loaded the written file into its image view.
        assertTrue("the shot is not shown", waitUntil(() -> photo.getDrawable() != null));
        return preview;
    }

    /**
     * B sends two pictures; A opens the one at adapter position 0, swipes to the other and saves
     * it to the album.
     */
    @Test
    public void twoPicturesFromBOpenFullScreenSwipeAndSave() throws Exception {
        ChatWithB c = chatWithB();
        for (int i = 1; i <= 2; i++) {
            // Server path for B's picture in this channel; the message carries the full URL of the
            // same file.
            String path = "chatFile/channels/" + c.channelId + "/users/" + c.bId + "/image/p" + i + ".png";
            put("files/" + path, png(50, 40));
            // fileSize is 300 * i, so p1 reports 300 bytes and p2 600 bytes; the viewer shows
            // these as (300.0B) and (600.0B).
            postAs(c.bToken, "api/chat/message/send", Map.of("channelId", c.channelId, "type", 4, "message", server.baseUrl() + "files/" + path,
                    "fileSize", 300 * i, "localId", "b-p" + i, "tempKey", "p" + i));
        }
        com.valsalio.global.module.chat.fragment.BaseMessageFragment f = c.chat.getMessageFragment();
        assertTrue(waitUntil(() -> f.messageAdapter.getMessageList().stream().filter(m -> m.getType() == 4).count() == 2));
        f.mImChatList.scrollToPosition(0);
        // Lets the scroll lay out, so the view holder for position 0 exists when it is looked up.
        ShadowLooper.idleMainLooper();
        tap(((com.valsalio.imui.messages.holder.PhotoViewHolder<?>) f.mImChatList.findViewHolderForAdapterPosition(0)).photoView);
        assertTrue("no viewer", waitUntil(com.valsalio.global.widget.imagevideo.ViewerHelper::isShowing));
        android.view.View viewer = c.chat.getSupportFragmentManager().findFragmentByTag("ImageViewerDialogFragment").requireView();
        android.widget.TextView size = viewer.findViewById(R.id.size);
        // The viewer must open on (600.0B), so adapter position 0 holds p2, the later message.
        assertTrue("not the tapped picture: " + size.getText(), waitUntil(() -> "(600.0B)".equals(size.getText().toString())));
        androidx.viewpager2.widget.ViewPager2 pager = first(viewer, androidx.viewpager2.widget.ViewPager2.class);
        // a finger drags the picture to the right (the earlier one comes in) and lifts; the page settles frame by frame
        pager.beginFakeDrag();
        // Dragging by 0.6 of the width moves past half a page before the release.
        pager.fakeDragBy(pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        assertTrue("not swiped: " + size.getText(), waitUntil(() -> {
            // Each poll advances the main looper by 100 ms so the settle animation runs its
            // frames; the text turns to (300.0B) once p1 is current.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return "(300.0B)".equals(size.getText().toString());
        }));
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0);
        // Waits for the current page's holder and its drawable, so the download acts on a loaded
        // image.
        assertTrue("the picture is not shown", waitUntil(() -> pages.findViewHolderForAdapterPosition(pager.getCurrentItem()) != null
                && ((android.widget.ImageView) pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.image)).getDrawable() != null));
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(viewer.findViewById(R.id.button_download));
        assertTrue("not saved: " + ShadowToast.getTextOfLatestToast(),
                waitUntil(() -> c.chat.getString(R.string.had_saved_album).equals(ShadowToast.getTextOfLatestToast())));
        // Exactly one non-empty .jpg must land in the picture directory, even though the source
        // was a PNG.
        java.io.File[] saved = com.valsalio.framework.utils.MediaStoreUtils.getPictureDir().listFiles((dir, name) -> name.endsWith(".jpg"));
        assertTrue(saved.length == 1 && saved[0].length() > 0);
    }

    /**
     * PICTURES is static and outlives each test; clearing it afterwards keeps one test's album out
     * of the next.
     */
    @org.junit.After
    public void emptyAlbum() {
        AlbumProvider.PICTURES.clear();
    }
}
