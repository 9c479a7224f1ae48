/*
 * Checks that when the server ends a session behind the app's back, the app's next HTTP calls
 * notice it and send the user back to the login screen without crashing. The test logs in through
 * the real splash and login screens. It then logs the same account in again over plain HTTP before
 * the main screen is built, so the app's token is no longer current when that screen's first calls
 * go out. A temporary uncaught-exception handler on the test thread records any error the logout
 * path leaves unhandled, and finally restores the earlier handler for later tests.
 */
package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valsalio.framework.utils.SpUtils;
import com.valsalio.global.R;
import com.valsalio.global.module.account.activity.AccountLoginActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.SplashActivity;
import com.valsalio.global.utils.UserSessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.AppTestBase;

/** A session the server has ended, found out by the app's calls (http code 203), not by the socket. */
public class SessionEndTest extends AppTestBase {

    @Test
    public void aSessionTheServerEndedLogsOutToTheLoginScreen() throws Exception {
        register("me@example.org", "secret123", "Me");
        // Marks the guide page as seen, so the splash screen leads on to the login screen, which
        // follow expects.
        SpUtils.getInstance().put("ShowGuidePageActivity", false);
        Activity login = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), AccountLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mail)).setText("me@example.org");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret123");
        tap(login.findViewById(R.id.btn_login)); // as AppTestBase.logIn
        // The main screen's intent is only taken here, not started: the screen is built by hand
        // below, after the second login.
        Intent next = waitForNextActivity(login);
        assertNotNull("login did not open the main screen", next);
        // The account logs in elsewhere before this phone's main screen is up: no socket of this session hears of it.
        post("api/user-email/public/loginByPwd", Map.of("email", "me@example.org", "password", "secret123"));
        // An error nothing handles on the main thread ends the app on a device.
        List<Throwable> unhandled = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Replaced only on the test thread, on which Robolectric runs the main looper.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> unhandled.add(e));
        try {
            Robolectric.buildActivity(MainActivity.class, next).setup();
            // A one-element array lets the lambda store the intent it found, since a lambda can
            // only read effectively final locals.
            Intent[] started = new Intent[1];
            assertTrue("the ended session was not logged out",
                    waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null));
            // The logout restarts from the splash screen, which must then lead on to the login
            // screen again.
            assertEquals(SplashActivity.class.getName(), started[0].getComponent().getClassName());
            assertFalse(UserSessionManager.isLoggedIn());
            follow(Robolectric.buildActivity(SplashActivity.class, started[0]).setup().get(), AccountLoginActivity.class);
            // Gives late errors up to a second to surface; the result is ignored because an empty
            // list is the outcome checked below.
            waitUntil(() -> !unhandled.isEmpty(), 1_000);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        // Compared after the handler is restored, so a failure lists the recorded throwables.
        assertEquals("the app did not stay up", List.of(), unhandled);
    }
}
