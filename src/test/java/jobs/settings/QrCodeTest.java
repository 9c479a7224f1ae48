/*
 * Checks the QR features against the test server: the user's own code is read back from the image
 * on MyQRCodeActivity and resolved by a second Client, and the scanner is fed either a picture
 * file through the album button or a built camera frame through showToCamera. codePixels draws a
 * code with ZXing's writer and returns only an orientation its reader can decode, turning it a
 * quarter at a time with turned, and decode reads codes back the same way. Native graphics mode
 * gives bitmaps real pixels, which drawing, compressing and decoding here depend on.
 */
package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valsalio.framework.utils.AitTextUtil;
import com.valsalio.framework.utils.MediaStoreUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.module.account.activity.MyQRCodeActivity;
import com.valsalio.global.module.common.activity.QRCodeScanActivity;
import com.valsalio.global.module.common.activity.QRCodeUnknownActivity;
import com.valsalio.global.ui.activity.GroupInviteQRActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.NewFriendInfoActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import testsupport.AppTestBase;

/** My QR code, and the scanner acting on a user's code, a group's code and plain text. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest extends AppTestBase {

    private static final String EMAIL = "alice@example.org";
    private static final String PASSWORD = "secret123";

    @org.junit.Before
    public void log() {
        // Sends Android log output to standard output for every test.
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void myQrCodeDecodesToAnIdTheServerResolvesToMe() throws Exception {
        String alice = register(EMAIL, PASSWORD, "Alice");
        // The second user exists only to look the code up under their own token.
        register("bob@example.org", PASSWORD, "Bob");
        MainActivity main = ReportTest.mineTab(logIn(EMAIL, PASSWORD));
        tap(main.findViewById(R.id.btn_qr));
        MyQRCodeActivity mine = follow(main, MyQRCodeActivity.class);
        ImageView image = mine.findViewById(R.id.iv_qrcode);
        assertTrue("no QR code shown", waitUntil(() -> image.getDrawable() instanceof BitmapDrawable));
        // The decoded text is a URI whose qr parameter holds the code id sealed with QR_KEY.
        String text = decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        String qrId = AitTextUtil.decrypt(Uri.parse(text).getQueryParameter("qr"), QRCodeScanActivity.QR_KEY);
        // The server resolves the id for a different account, and it must name the code's owner.
        Map<?, ?> info = new Client(server.baseUrl()).logIn("bob@example.org", PASSWORD)
                .call("GET", "api/qr-code/info/" + qrId, null);
        assertEquals(alice, ((Map<?, ?>) info.get("user")).get("id"));
    }

    @Test
    public void scanningAPictureOfBobsCodeOpensBobsProfile() throws Exception {
        String bob = register("bob@example.org", PASSWORD, "Bob");
        register(EMAIL, PASSWORD, "Alice");
        Map<?, ?> code = new Client(server.baseUrl()).logIn("bob@example.org", PASSWORD)
                .call("POST", "api/qr-code/user/PRIVATE", Map.of());
        // What Bob's code card shows: the download link with his sealed code id.
        String link = "https://www.app-download.example/download?app=demoapp&v=1&type=1&qr="
                + Uri.encode(AitTextUtil.encrypt(String.valueOf(code.get("qrCodeId")), QRCodeScanActivity.QR_KEY));
        File picture = picture(link);

        QRCodeScanActivity scan = openScanner();
        tap(scan.findViewById(R.id.btn_scan_album));
        // Same picker handoff as Gallery.choose, but the result carries the picture's file uri as
        // its data.
        Intent album = org.robolectric.Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(scan).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(scan).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent next = waitForNextActivity(scan);
        assertTrue("no screen", next != null);
        assertEquals(NewFriendInfoActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen is built from the captured intent, and the user it carries must be B.
        Activity profile = org.robolectric.Robolectric.buildActivity(NewFriendInfoActivity.class, next).setup().get();
        MUserInfo shown = (MUserInfo) profile.getIntent().getSerializableExtra("UserInfo");
        assertEquals(bob, shown.getId());
    }

    @Test
    public void scanningAGroupsCodeOpensItsJoinScreen() throws Exception {
        register("bob@example.org", PASSWORD, "Bob");
        register(EMAIL, PASSWORD, "Alice");
        Client bob = new Client(server.baseUrl()).logIn("bob@example.org", PASSWORD);
        Map<?, ?> group = bob.call("POST", "api/chat/channel/group/create", Map.of("name", "Hikers"));
        // A group code is requested for the new group's id; its qrUrl is what the camera is shown.
        Map<?, ?> code = bob.call("POST", "api/qr-code/channel", Map.of("channelId", group.get("id")));

        QRCodeScanActivity scan = openScanner();
        showToCamera(scan, String.valueOf(code.get("qrUrl")));
        follow(scan, GroupInviteQRActivity.class);
    }

    @Test
    public void plainTextOpensTheUnknownCodeScreen() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        QRCodeScanActivity scan = openScanner();
        showToCamera(scan, "meet at the north gate");
        Activity unknown = follow(scan, QRCodeUnknownActivity.class);
        // The unknown-code screen must show the scanned text unchanged.
        assertEquals("meet at the north gate", ((TextView) unknown.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void aDarkSceneOffersTheFlashlight() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        QRCodeScanActivity scan = openScanner();
        ZXingView camera = scan.findViewById(R.id.scanView);
        View light = scan.findViewById(R.id.btn_scan_flashlight);
        // An all-zero frame has luminance 0 everywhere, a dark scene, after which the flashlight
        // button must be visible.
        camera.onPreviewFrame(new byte[300 * 300 * 3 / 2], 300, 300);
        assertEquals(View.VISIBLE, light.getVisibility());
        tap(light);
        // A tap sets both the button's selected state and the camera's flashlight, and a second
        // tap turns the flashlight off.
        assertTrue(light.isSelected() && camera.isFlashlightOn());
        tap(light);
        assertFalse(camera.isFlashlightOn());
    }

    @Test
    public void myQrCodeIsSavedToTheAlbum() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        MainActivity main = ReportTest.mineTab(logIn(EMAIL, PASSWORD));
        tap(main.findViewById(R.id.btn_qr));
        MyQRCodeActivity mine = follow(main, MyQRCodeActivity.class);
        ImageView image = mine.findViewById(R.id.iv_qrcode);
        assertTrue(waitUntil(() -> image.getDrawable() instanceof BitmapDrawable));
        tap(mine.findViewById(R.id.btn_save));
        // Saving is confirmed by the had_saved_album toast; the picture directory must then hold
        // exactly one .jpg.
        assertTrue(waitUntil(() -> mine.getString(R.string.had_saved_album).equals(ShadowToast.getTextOfLatestToast())));
        File[] saved = MediaStoreUtils.getPictureDir().listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        View card = mine.findViewById(R.id.roundLinearLayout);
        // The saved picture must be as wide as the laid-out card roundLinearLayout.
        assertEquals(card.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    /** The camera hands the scanner a preview frame showing the code of `text`. */
    static void showToCamera(QRCodeScanActivity scan, String text) throws Exception {
        // 300 by 300 matches the frame size passed to onPreviewFrame.
        int[] code = codePixels(text, 300);
        // Camera preview frames are YUV: 300 × 300 luminance bytes followed by 45,000 chroma
        // bytes, 135,000 in all; filling with 128 leaves the chroma neutral.
        byte[] frame = new byte[300 * 300 * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int i = 0; i < 300 * 300; i++) {
            // The cast keeps each pixel's low byte: black 0xFF000000 gives 0 and white 0xFFFFFFFF
            // gives -1, read as 255, so the luminance plane shows the code.
            frame[i] = (byte) code[i];
        }
        ((cn.bingoogolapple.qrcode.zxing.ZXingView) scan.findViewById(R.id.scanView)).onPreviewFrame(frame, 300, 300);
    }

    /**
     * The code of `text`, n pixels square, black on white, held the way up that ZXing reads it: its detector
     * misses or misreads about one code in 150 in one position, and finds it once the code is turned a quarter.
     */
    static int[] codePixels(String text, int n) throws Exception {
        // The writer returns an n by n matrix; get takes column then row, so pixel i is column i %
        // n of row i / n.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, n, n);
        int[] pixels = new int[n * n];
        for (int i = 0; i < n * n; i++) {
            pixels[i] = m.get(i % n, i / n) ? 0xFF000000 : 0xFFFFFFFF;
        }
        // Tries up to four orientations, as drawn and then each further quarter turn; after the
        // fourth fails, the reader's exception is rethrown.
        for (int turn = 0; ; turn++) {
            try {
                // Returns the first orientation ZXing reads, so callers always get pixels known to
                // decode.
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(n, n, pixels))));
                return pixels;
            } catch (com.google.zxing.ReaderException e) { // not found, or misread (checksum, format)
                if (turn == 3) throw e;
                pixels = turned(pixels, n);
            }
        }
    }

    /** A square picture turned a quarter. */
    private static int[] turned(int[] pixels, int n) {
        int[] out = new int[n * n];
        for (int i = 0; i < n * n; i++) {
            // Output column x, row y takes input column n-1-y, row x: for n = 3, output 0 comes
            // from input 2 (top right) and output 2 from input 8 (bottom right), an anticlockwise
            // turn.
            out[i] = pixels[(i % n) * n + n - 1 - i / n];
        }
        return out;
    }

    private QRCodeScanActivity openScanner() {
        // Each scanner test logs A in through the UI and taps the scan item on the mine tab.
        MainActivity main = ReportTest.mineTab(logIn(EMAIL, PASSWORD));
        tap(main.findViewById(R.id.item_scan));
        return follow(main, QRCodeScanActivity.class);
    }

    private File picture(String text) throws Exception {
        // 400 pixels, unlike the 300 of camera frames; PNG keeps the pixels exactly.
        Bitmap bitmap = Bitmap.createBitmap(codePixels(text, 400), 400, 400, Bitmap.Config.ARGB_8888);
        File file = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** What a QR reader finds in a square picture, turned a quarter at a time as a hand would (see codePixels). */
    private static String decode(Bitmap bitmap) throws Exception {
        int n = bitmap.getWidth();
        int[] pixels = new int[n * n];
        // Reads n rows of n pixels, n being the width; turning needs a square, so a bitmap that is
        // not square rethrows on its first failure.
        bitmap.getPixels(pixels, 0, n, 0, 0, n, n);
        for (int turn = 0; ; turn++) {
            try {
                return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(n, n, pixels)))).getText();
            } catch (com.google.zxing.NotFoundException e) {
                if (turn == 3 || bitmap.getHeight() != n) throw e;
                pixels = turned(pixels, n);
            }
        }
    }
}
