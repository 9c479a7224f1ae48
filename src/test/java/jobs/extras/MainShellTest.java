/*
 * Robolectric tests that drive the app's main screen by taps and check which screen each entry
 * starts. Each test first calls tab, which registers and logs in one user, switches to a page and
 * sets the main and myId fields that the other helpers and assertions read, so tab must run before
 * opens or click. opens taps an entry, takes the next started intent from main and checks both its
 * target class and that the package manager resolves it. click spaces taps by wall time and also
 * moves Robolectric's system clock on. network replaces the shadowed active network and hands the
 * connectivity broadcast straight to the app's receiver.
 */
package jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.framework.utils.broadcast.ConnectionChangeReceiver;
import com.valsalio.global.R;
import com.valsalio.global.module.account.activity.MyBasicInfoActivity;
import com.valsalio.global.module.account.activity.MyQRCodeActivity;
import com.valsalio.global.module.common.activity.QRCodeScanActivity;
import com.valsalio.global.ui.activity.AboutActivity;
import com.valsalio.global.ui.activity.CollectionListActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.MeCommonSettingActivity;
import com.valsalio.global.ui.activity.MeDataStorageActivity;
import com.valsalio.global.ui.activity.MeNotificationSoundActivity;
import com.valsalio.global.ui.activity.MePrivacySafetyActivity;
import com.valsalio.global.ui.activity.NearbyActivity;
import com.valsalio.global.ui.activity.SettingListSelectionActivity;
import com.valsalio.global.ui.activity.moment.MomentActivity;
import com.valsalio.global.ui.activity.setting.DarkModeActivity;
import com.valsalio.global.ui.activity.setting.FontSizeSettingActivity;
import com.valsalio.global.utils.UserSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;


import testsupport.AppTestBase;

/**
 * The app shell beyond login and logout: the discover and me tabs and the settings hub open their
 * screens (each screen's own jobs are tested with its area).
 */
public class MainShellTest extends AppTestBase {

    /** A new install: no session of an earlier test is kept. */
    @Before
    public void freshAccount() throws Exception {
        // A background call of the previous test may have made the account store again on that
        // test's application; this test's store is made on its own application.
        java.lang.reflect.Field account = com.valsalio.framework.utils.AccountManager.class.getDeclaredField("instance");
        // getDeclaredField reaches a field that need not be public, so access is opened before the
        // write.
        account.setAccessible(true);
        // The receiver is null because the field is static; the previous test's instance is
        // dropped here, before this test builds its own.
        account.set(null, null);
    }

    @Test
    public void aNewContactMarksTheContactsTab() throws Exception {
        // The contacts tab is shown once so that its fragment exists, and the chats tab is shown
        // next so the badge can appear while contacts is not on screen.
        tab(MainActivity.PAGE_CONTACTS, "contacts");
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        jobs.settings.ReportTest.tab(main, MainActivity.PAGE_CHATS);
        // Starting state: the shell user has no unread mark yet.
        assertNull(nav.getBadge(MainActivity.PAGE_CONTACTS));
        // Bob signs up after the shell user, and his own client adds the shell user through the
        // server, so the app learns of it only from the server.
        register("bob@example.org", "secret123", "Bob");
        new jobs.settings.Client(server.baseUrl()).logIn("bob@example.org", "secret123")
                .call("POST", "api/contact/add", java.util.Map.of("userId", myId));
        // waitUntil polls until the bottom navigation gains a badge for the contacts page.
        assertTrue("no unread mark on the contacts tab", waitUntil(() -> nav.getBadge(MainActivity.PAGE_CONTACTS) != null));
        // Opening the contacts tab is what must clear the mark again.
        jobs.settings.ReportTest.tab(main, MainActivity.PAGE_CONTACTS);
        assertNull(nav.getBadge(MainActivity.PAGE_CONTACTS));
    }

    @Test
    public void discoverTabOpensMomentsNearbyAndScan() throws Exception {
        // tab returns the root view of the fragment tagged "discover", so every id below is looked
        // up inside that page.
        View tab = tab(MainActivity.PAGE_DISCOVER, "discover");
        opens(tab, R.id.item_moment, MomentActivity.class);
        opens(tab, R.id.item_location, NearbyActivity.class);
        opens(tab, R.id.item_scan, QRCodeScanActivity.class);
    }

    @Test
    public void meTabOpensProfileQrMomentsScanFavouritesShareAboutAndSettings() throws Exception {
        View tab = tab(MainActivity.PAGE_MINE, "mine");
        // "Sheller" is the display name that tab registers, so the header shows the logged-in
        // user.
        assertEquals("Sheller", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        opens(tab, R.id.iv_avatar, MyBasicInfoActivity.class);
        opens(tab, R.id.btn_qr, MyQRCodeActivity.class);
        opens(tab, R.id.item_moment, MomentActivity.class);
        opens(tab, R.id.item_scan, QRCodeScanActivity.class);
        opens(tab, R.id.item_favorite, CollectionListActivity.class);
        opens(tab, R.id.item_about, AboutActivity.class);
        opens(tab, R.id.item_setting, MeCommonSettingActivity.class);
        // Share starts a chooser rather than a named screen, so it is checked by hand instead of
        // through opens.
        click(tab.findViewById(R.id.item_share));
        // The chooser intent wraps the real ACTION_SEND intent in EXTRA_INTENT, which is taken out
        // and checked next.
        Intent chooser = waitForNextActivity(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must contain the app's name as read from its own resources.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.app_name)));
    }

    @Test
    public void settingsHubOpensItsScreens() throws Exception {
        View tab = tab(MainActivity.PAGE_MINE, "mine");
        click(tab.findViewById(R.id.item_setting));
        // The settings screen's decor view serves as the root, so opens looks up the hub's entries
        // anywhere in that window.
        View hub = follow(main, MeCommonSettingActivity.class).getWindow().getDecorView();
        opens(hub, R.id.item_privacy_safety, MePrivacySafetyActivity.class);
        opens(hub, R.id.item_notification_voice, MeNotificationSoundActivity.class);
        opens(hub, R.id.item_font_size, FontSizeSettingActivity.class);
        opens(hub, R.id.item_theme, DarkModeActivity.class);
        // opens returns the started intent, so its extras can be checked as well.
        Intent language = opens(hub, R.id.item_language, SettingListSelectionActivity.class);
        // The language entry reuses the list selection screen and chooses its page by the
        // "PageType" extra; the default of -1 makes a missing extra fail the assertion.
        assertEquals(MeCommonSettingActivity.PAGE_TYPE_LANGUAGE, language.getIntExtra("PageType", -1));
        opens(hub, R.id.item_data_storage, MeDataStorageActivity.class);
    }

    @Test
    public void newVersionIsOfferedFromAbout() throws Exception {
        // The property is set before the about screen opens and is cleared in the finally block,
        // so later tests never see it.
        System.setProperty("stub.latestVersion", "9.0.0");
        try {
            View tab = tab(MainActivity.PAGE_MINE, "mine");
            click(tab.findViewById(R.id.item_about));
            AboutActivity about = follow(main, AboutActivity.class);
            // getAppVersion is checked for null before isHasUpdate is called on it, so the poll
            // returns false rather than throwing while the version check is still running.
            assertTrue("the version check found no update", waitUntil(() -> UserSessionManager.getAppVersion() != null
                    && UserSessionManager.getAppVersion().isHasUpdate()));
            click(about.findViewById(R.id.ll_version));
            // A one-element array lets the polling lambda hand its find out, because a lambda may
            // capture only effectively final locals.
            DialogFragment[] dialog = new DialogFragment[1];
            assertTrue("no update dialog", waitUntil(() -> {
                for (Fragment f : about.getSupportFragmentManager().getFragments()) {
                    // Only a DialogFragment whose view has been created is taken, since the text
                    // is read from that view; when several match, the last one wins.
                    if (f instanceof DialogFragment && f.getView() != null) dialog[0] = (DialogFragment) f;
                }
                return dialog[0] != null;
            }));
            assertEquals("Version 9.0.0 is available",
                    ((TextView) dialog[0].requireView().findViewById(R.id.tv_update_content)).getText().toString());
        } finally {
            System.clearProperty("stub.latestVersion");
        }
    }

    @Test
    public void lostNetworkShowsOnTheChatsTab() throws Exception {
        View chats = tab(MainActivity.PAGE_CHATS, "chats");
        View hint = chats.findViewById(R.id.v_hint_network_connection_failed);
        // The device is reported online first, so the hint starts hidden whatever the previous
        // state was.
        network(true);
        assertEquals(View.GONE, hint.getVisibility());
        network(false);
        // Going offline must bring the hint up, and going online again must hide it.
        assertTrue("the chats tab does not show the lost network", waitUntil(() -> hint.getVisibility() == View.VISIBLE));
        network(true);
        assertTrue(waitUntil(() -> hint.getVisibility() == View.GONE));
    }

    /** The system's connectivity broadcast, with the device on or off line. */
    private void network(boolean on) {
        // The arguments are the detailed state, the network type (Wi-Fi), subtype 0, available =
        // true, and the coarse state, and both states follow the on flag.
        NetworkInfo info = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // The shadowed ConnectivityManager now reports this network as active to anything that
        // asks.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        // The receiver is called directly with a CONNECTIVITY_ACTION intent, in place of a system
        // broadcast.
        ConnectionChangeReceiver.getInstance().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Set by tab; opens waits for the next activity started from it.
     */
    private MainActivity main;
    /**
     * The shell user's id, which the contact test passes to Bob's add call.
     */
    private String myId;

    /** Logs in and switches to a tab; returns that tab's page. */
    private View tab(int page, String tag) throws Exception {
        // The same email is registered on every call, so each test calls tab only once.
        myId = register("shell@example.org", "secret123", "Sheller");
        main = logIn("shell@example.org", "secret123");
        jobs.settings.ReportTest.tab(main, page);
        // The switch must really have happened before the page's fragment is looked up.
        assertEquals(page, main.getCurrentPage());
        // requireView throws if the tagged fragment has no view yet, which fails the test at this
        // point rather than later.
        return main.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** Taps an entry: it starts the given screen, which the app has registered. */
    private Intent opens(View root, int id, Class<? extends Activity> type) {
        // The click is spaced from the previous one before the entry is tapped.
        click(root.findViewById(id));
        Intent next = waitForNextActivity(main);
        // A null intent means the tap started nothing.
        assertNotNull(type.getSimpleName() + " was not opened", next);
        // The started intent's component class is compared by its full name with the expected
        // screen.
        assertEquals(type.getName(), next.getComponent().getClassName());
        // resolveActivity finds the screen only if the app's manifest declares it.
        assertNotNull(type.getSimpleName() + " is not registered", app.getPackageManager().resolveActivity(next, 0));
        return next;
    }

    /**
     * Static, so the spacing holds across all tests of this class in one run.
     */
    private static long lastClick;

    /** A user's tap, more than half a second after the last one (the screens ignore double taps). */
    private static void click(View view) {
        // Waits until more than 600 ms of wall time have passed since the previous tap.
        waitUntil(() -> System.currentTimeMillis() - lastClick > 600);
        lastClick = System.currentTimeMillis();
        // Robolectric's clock is moved on by a full second as well, so code that reads the
        // shadowed clock also sees the taps well apart.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        tap(view);
    }
}
