/*
 * Changes the user's avatar through the profile screen's avatar dialog, by camera or by album,
 * then through the crop screen to the upload. Robolectric only records started activities, so each
 * test waits for the started intent, writes the image where that intent asks, and hands the result
 * back with receiveResult. openProfile grants the media permissions, registers and logs in, opens
 * the profile and taps the avatar; avatarDialog then finds the dialog that is showing. Success is
 * read from the server's user record, found by the uid that register returned.
 */
package jobs.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.global.AppConfig;
import com.valsalio.global.R;
import com.valsalio.global.module.account.activity.MyBasicInfoActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.PreviewAvatarActivity;
import com.valsalio.global.utils.UrlUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import testsupport.AppTestBase;

/** Change my avatar: profile, album, crop, upload, new photo on the server and on the screen. */
public class AvatarTest extends AppTestBase {

    @Before
    public void useTheAppsSigningKeys() {
        server.setSigningKeys(AppConfig.getAesKey(), AppConfig.getMd5Key());
    }

    /**
     * Writes a size-by-size red JPEG at quality 90, making its folders first. It returns the same
     * file so calls can be chained.
     */
    private static File jpeg(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * The registered user's id, kept by openProfile for looking up the server record.
     */
    private String uid;

    private MyBasicInfoActivity openProfile() throws Exception {
        // Granted up front so the camera and album open without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        uid = register("me@example.org", "secret123", "Me");
        MainActivity main = logIn("me@example.org", "secret123");
        tap(((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(MainActivity.PAGE_MINE));
        tap(main.findViewById(R.id.tv_name));
        MyBasicInfoActivity profile = follow(main, MyBasicInfoActivity.class);
        // Tapping the avatar opens the dialog; callers then find it with avatarDialog.
        tap(profile.findViewById(R.id.iv_avatar));
        return profile;
    }

    @Test
    public void takeAPhotoCropAndUpload() throws Exception {
        MyBasicInfoActivity profile = openProfile();
        tap(avatarDialog(profile).getDialog().findViewById(R.id.btn_take_camera));

        // The camera opens once and writes its photo where it was asked to.
        Intent camera = waitForNextActivity(profile);
        // The camera is asked for by its action, not by a class.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        ShadowLooper.idleMainLooper();
        // After idling, a second started activity would mean the camera was asked for twice.
        assertNull("the camera opened twice", shadowOf(profile).getNextStartedActivity());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written through the content resolver to the output uri the app supplied.
        try (OutputStream out = app.getContentResolver().openOutputStream(shot)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data intent, so the app has to read the photo from its own
        // output uri.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = waitForNextActivity(profile);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri input = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // A non-empty crop input file shows the photo written above reached the crop step.
        assertTrue(new File(input.getPath()).length() > 0);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        jpeg(new File(output.getPath()), 32);
        // The crop result carries its output uri back, and the app uploads the 32-pixel image
        // found there.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        assertTrue(waitUntil(() -> server.store().userRecord(uid).get("photoFileId") != null));
    }

    @Test
    public void pickFromTheAlbumCropAndUpload() throws Exception {
        MyBasicInfoActivity profile = openProfile();
        tap(avatarDialog(profile).getDialog().findViewById(R.id.btn_take_album));

        // The album answers with one picked image.
        Intent album = waitForNextActivity(profile);
        assertEquals(MatisseActivity.class.getName(), album.getComponent().getClassName());
        File picked = jpeg(new File(app.getCacheDir(), "picked.jpg"), 64);
        ArrayList<Uri> selection = new ArrayList<>();
        selection.add(Uri.fromFile(picked));
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection", selection));

        // The crop screen writes the cropped image where it was asked to and answers with it.
        Intent crop = waitForNextActivity(profile);
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        Uri input = crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        // The picked file goes to the crop step as is, under the same uri.
        assertEquals(Uri.fromFile(picked), input);
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The cropped file's bytes are kept so they can be compared with what the server serves
        // back.
        byte[] cropped = Files.readAllBytes(jpeg(new File(output.getPath()), 32).toPath());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        // Uploaded, then set as my photo on the server.
        assertTrue(waitUntil(() -> server.store().userRecord(uid).get("photoFileId") != null));
        String photo = String.valueOf(server.store().userRecord(uid).get("photoFileId"));
        // The stored file id lies under userPhoto.
        assertTrue(photo, photo.contains("userPhoto"));
        // Downloading the full URL must return exactly the cropped bytes, so the upload was not
        // re-encoded.
        try (InputStream in = new URL(UrlUtils.toFullUrl(photo)).openStream()) {
            assertArrayEquals(photo, cropped, in.readAllBytes());
        }

        // The profile now holds the new photo (once the server's answer is back): its avatar dialog shows it.
        assertTrue("the preview does not show the new photo", waitUntil(() -> {
            tap(profile.findViewById(R.id.iv_avatar));
            tap(avatarDialog(profile).getDialog().findViewById(R.id.btn_take_avatar));
            Intent preview = waitForNextActivity(profile);
            assertEquals(PreviewAvatarActivity.class.getName(), preview.getComponent().getClassName());
            return UrlUtils.toFullUrl(photo).equals(preview.getStringExtra("avatar"));
        }));
    }

    /**
     * Polls the fragment list for a DialogFragment whose dialog is showing; if several match, the
     * last one in the list is returned. The one-element array lets the lambda hand the fragment
     * out.
     */
    private static DialogFragment avatarDialog(FragmentActivity activity) {
        DialogFragment[] dialog = new DialogFragment[1];
        assertTrue(waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) dialog[0] = (DialogFragment) f;
            }
            return dialog[0] != null;
        }));
        return dialog[0];
    }
}
