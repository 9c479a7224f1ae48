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
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void myQrCodeDecodesToAnIdTheServerResolvesToMe() throws Exception {
        String alice = register(EMAIL, PASSWORD, "Alice");
        register("bob@example.org", PASSWORD, "Bob");
        MainActivity main = ReportTest.mineTab(logIn(EMAIL, PASSWORD));
        main.findViewById(R.id.btn_qr).performClick();
        MyQRCodeActivity mine = follow(main, MyQRCodeActivity.class);
        ImageView image = mine.findViewById(R.id.iv_qrcode);
        assertTrue("no QR code shown", waitUntil(() -> image.getDrawable() instanceof BitmapDrawable));
        String text = decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        String qrId = AitTextUtil.decrypt(Uri.parse(text).getQueryParameter("qr"), QRCodeScanActivity.QR_KEY);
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
        scan.findViewById(R.id.btn_scan_album).performClick();
        Intent album = org.robolectric.Shadows.shadowOf(scan).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(scan).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(scan).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent next = waitForNextActivity(scan);
        assertTrue("no screen", next != null);
        assertEquals(NewFriendInfoActivity.class.getName(), next.getComponent().getClassName());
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
        assertEquals("meet at the north gate", ((TextView) unknown.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void aDarkSceneOffersTheFlashlight() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        QRCodeScanActivity scan = openScanner();
        ZXingView camera = scan.findViewById(R.id.scanView);
        View light = scan.findViewById(R.id.btn_scan_flashlight);
        camera.onPreviewFrame(new byte[300 * 300 * 3 / 2], 300, 300);
        assertEquals(View.VISIBLE, light.getVisibility());
        light.performClick();
        assertTrue(light.isSelected() && camera.isFlashlightOn());
        light.performClick();
        assertFalse(camera.isFlashlightOn());
    }

    @Test
    public void myQrCodeIsSavedToTheAlbum() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        MainActivity main = ReportTest.mineTab(logIn(EMAIL, PASSWORD));
        main.findViewById(R.id.btn_qr).performClick();
        MyQRCodeActivity mine = follow(main, MyQRCodeActivity.class);
        ImageView image = mine.findViewById(R.id.iv_qrcode);
        assertTrue(waitUntil(() -> image.getDrawable() instanceof BitmapDrawable));
        mine.findViewById(R.id.btn_save).performClick();
        assertTrue(waitUntil(() -> mine.getString(R.string.had_saved_album).equals(ShadowToast.getTextOfLatestToast())));
        File[] saved = MediaStoreUtils.getPictureDir().listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        View card = mine.findViewById(R.id.roundLinearLayout);
        assertEquals(card.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    /** The camera hands the scanner a preview frame showing the code of `text`. */
    static void showToCamera(QRCodeScanActivity scan, String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] frame = new byte[300 * 300 * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                frame[y * 300 + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        ((cn.bingoogolapple.qrcode.zxing.ZXingView) scan.findViewById(R.id.scanView)).onPreviewFrame(frame, 300, 300);
    }

    private QRCodeScanActivity openScanner() {
        MainActivity main = ReportTest.mineTab(logIn(EMAIL, PASSWORD));
        main.findViewById(R.id.item_scan).performClick();
        return follow(main, QRCodeScanActivity.class);
    }

    private File picture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
