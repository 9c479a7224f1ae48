/*
 * End-to-end tests on the app's "mine" tab against the test server from AppTestBase. meTab
 * registers a user, logs in and taps the tab, giving each test a signed-in MainActivity. The share
 * test reads the text of the chooser intent and checks the short link with the server. The
 * recreate test records errors that nothing handles on the main thread. The desktop-login test
 * passes a scan result straight to the scan screen.
 */
package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.global.R;
import com.valsalio.global.module.account.activity.PcLoginActivity;
import com.valsalio.global.module.common.activity.QRCodeScanActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.utils.UserSessionManager;

import org.junit.Test;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.AppTestBase;

/** The me tab's invite (with the app's download link) and a desktop login the server refuses. */
public class MeTabTest extends AppTestBase {

    private MainActivity meTab() throws Exception {
        register("me@example.org", "secret123", "Me");
        MainActivity main = logIn("me@example.org", "secret123");
        // The tab is looked up by its menu item id inside the bottom navigation view and tapped
        // like a user would.
        tap(((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(MainActivity.PAGE_MINE));
        return main;
    }

    @Test
    public void shareInvitesWithTheDownloadLink() throws Exception {
        MainActivity main = meTab();
        tap(main.findViewById(R.id.item_share));
        // Sharing starts a chooser, and the intent it wraps carries the invite text.
        Intent chooser = waitForNextActivity(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue("no link in: " + text, text.contains(server.baseUrl() + "s/"));
        // The link is taken from its start to the end of the text, so this assumes the link ends
        // the message.
        String link = text.substring(text.indexOf(server.baseUrl() + "s/"));
        // The link is the server's short link of the download address.
        Map<?, ?> target = (Map<?, ?>) callAs(null, "GET", "shortUrl/long?surl=" + URLEncoder.encode(link, StandardCharsets.UTF_8), null);
        assertTrue(String.valueOf(target.get("lurl")).endsWith("/download"));
    }

    @Test
    public void inviteAnsweredAfterTheTabIsGoneDoesNotCrash() throws Exception {
        MainActivity main = meTab();
        // An error nothing handles on the main thread ends the app on a device.
        List<Throwable> unhandled = new ArrayList<>();
        // The handler is swapped only for this test and restored in finally, so later tests keep
        // the normal handler.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> unhandled.add(e));
        try {
            tap(main.findViewById(R.id.item_share));
            // The screen is made anew (the theme or language changes) before the share link comes back.
            main.recreate();
            // A stored share URL shows that the server's answer has been handled, after the
            // activity was recreated.
            assertTrue(waitUntil(() -> !TextUtils.isEmpty(UserSessionManager.getShareUrl())));
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // An empty list means the late answer raised nothing on the main thread.
        assertEquals("the app did not stay up", List.of(), unhandled);
    }

    @Test
    public void desktopLoginWithAWrongCodeShowsTheServersMessage() throws Exception {
        MainActivity main = meTab();
        tap(main.findViewById(R.id.item_scan));
        QRCodeScanActivity scan = follow(main, QRCodeScanActivity.class);
        // A desktop code that the server never issued (or no longer holds).
        scan.onScanQRCodeSuccess("{\"os\":\"win\",\"code\":\"0000\"}");
        PcLoginActivity confirm = follow(scan, PcLoginActivity.class);
        TextView state = confirm.findViewById(R.id.tv_pc_state);
        assertTrue("shows: " + state.getText(), waitUntil(() -> "The QR code has expired".contentEquals(state.getText())));
        tap(confirm.findViewById(R.id.btn_login));
        // The server's refusal must stay on screen after the login button is pressed too, not only
        // when the screen opens.
        assertTrue("shows: " + state.getText(), waitUntil(() -> "The QR code has expired".contentEquals(state.getText())));
    }
}
