package jobs.extras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import testsupport.AppTestBase;

/**
 * The app shell beyond login and logout: the discover and me tabs and the settings hub open their
 * screens, each of which comes up against the stand-in server.
 */
public class MainShellTest extends AppTestBase {

    @Test
    public void discoverTabOpensMomentsNearbyAndScan() throws Exception {
        View tab = tab(MainActivity.PAGE_DISCOVER, "discover");
        open(tab, R.id.item_moment, MomentActivity.class);
        open(tab, R.id.item_location, NearbyActivity.class);
        open(tab, R.id.item_scan, QRCodeScanActivity.class);
    }

    @Test
    public void meTabOpensProfileQrMomentsScanFavouritesShareAboutAndSettings() throws Exception {
        View tab = tab(MainActivity.PAGE_MINE, "mine");
        System.out.println("DBG now=" + System.currentTimeMillis() + " last=" + ((com.valsalio.global.base.BaseMvpFragment<?>) main.getSupportFragmentManager().findFragmentByTag("mine")).lastClickTime
            + " l=" + shadowOf((View) tab.findViewById(R.id.iv_avatar)).getOnClickListener());
        open(tab, R.id.iv_avatar, MyBasicInfoActivity.class);
        open(tab, R.id.btn_qr, MyQRCodeActivity.class);
        open(tab, R.id.item_moment, MomentActivity.class);
        open(tab, R.id.item_scan, QRCodeScanActivity.class);
        open(tab, R.id.item_favorite, CollectionListActivity.class);
        open(tab, R.id.item_about, AboutActivity.class);
        click(tab.findViewById(R.id.item_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        open(tab, R.id.item_setting, MeCommonSettingActivity.class);
    }

    @Test
    public void settingsHubOpensItsScreens() throws Exception {
        View tab = tab(MainActivity.PAGE_MINE, "mine");
        Activity hub = open(tab, R.id.item_setting, MeCommonSettingActivity.class);
        View root = hub.getWindow().getDecorView();
        open(root, R.id.item_privacy_safety, MePrivacySafetyActivity.class);
        open(root, R.id.item_notification_voice, MeNotificationSoundActivity.class);
        open(root, R.id.item_font_size, FontSizeSettingActivity.class);
        open(root, R.id.item_theme, DarkModeActivity.class);
        open(root, R.id.item_language, SettingListSelectionActivity.class);
        open(root, R.id.item_data_storage, MeDataStorageActivity.class);
    }

    private MainActivity main;

    /** Logs in and switches to a tab; returns that tab's page. */
    private View tab(int page, String tag) throws Exception {
        register("shell@example.org", "secret123", "Sheller");
        main = logIn("shell@example.org", "secret123");
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(page);
        assertEquals(page, main.getCurrentPage());
        return main.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** Clicks an entry and brings up the screen it starts, which must be of the given type. */
    private <T extends Activity> T open(View root, int id, Class<T> type) {
        click(root.findViewById(id));
        return follow(main, type);
    }

    /** A user's click, a second after the last one (the pages ignore double taps). */
    private static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }
}
