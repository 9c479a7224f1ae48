package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.global.AppConfig;
import com.valsalio.global.R;
import com.valsalio.global.module.account.activity.AccountPhoneBindActivity;
import com.valsalio.global.module.account.activity.MyBasicInfoActivity;
import com.valsalio.global.module.account.activity.PcLoginActivity;
import com.valsalio.global.module.account.activity.PcOnlineActivity;
import com.valsalio.global.module.common.activity.QRCodeScanActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.SetNameActivity;
import com.valsalio.global.widget.TopBarView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import testsupport.AppTestBase;

/** My profile from the me tab (nickname, phone) and the desktop login from the scanner. */
public class AccountProfileTest extends AppTestBase {

    private MainActivity main;

    /** The server checks the signed code requests with the app's own keys. */
    @Before
    public void useTheAppsSigningKeys() {
        server.setSigningKeys(AppConfig.getAesKey(), AppConfig.getMd5Key());
    }

    private Activity openProfile() throws Exception {
        register("me@example.org", "secret123", "Old Name");
        main = logIn("me@example.org", "secret123");
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(MainActivity.PAGE_MINE);
        main.findViewById(R.id.tv_name).performClick();
        return follow(main, MyBasicInfoActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editTheNicknameAndSeeItOnTheMeTab() throws Exception {
        Activity profile = openProfile();
        assertEquals("Old Name", text(profile, R.id.tv_user_name));
        profile.findViewById(R.id.item_name).performClick();
        SetNameActivity setName = follow(profile, SetNameActivity.class);
        ((EditText) setName.findViewById(R.id.et_search)).setText("New Name");
        ((TopBarView) setName.findViewById(R.id.topBar)).getTv_right().performClick();
        assertTrue(waitUntil(setName::isFinishing));
        assertTrue(waitUntil(() -> "New Name".equals(text(profile, R.id.tv_user_name))));
        // Back on the me tab (shown again), the card shows the new name.
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(MainActivity.PAGE_CHATS);
        nav.setSelectedItemId(MainActivity.PAGE_MINE);
        assertEquals("New Name", text(main, R.id.tv_name));
    }

    @Test
    public void bindAPhone() throws Exception {
        Activity profile = openProfile();
        assertEquals(app.getString(R.string.to_bind), text(profile, R.id.tv_user_phone));
        profile.findViewById(R.id.item_phone).performClick();
        Activity bind = follow(profile, AccountPhoneBindActivity.class);
        String callingCode = text(bind, R.id.btn_area_code).replace("+", "");
        ((EditText) bind.findViewById(R.id.et_phone)).setText("5551234");
        bind.findViewById(R.id.btn_send_verification).performClick();
        assertTrue(waitUntil(() -> server.lastCode("5551234") != null));
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.lastCode("5551234"));
        bind.findViewById(R.id.btn_phone_bind).performClick();
        assertTrue(waitUntil(bind::isFinishing));
        assertEquals(app.getString(R.string.update_phone_success), String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue(waitUntil(() -> ("+" + callingCode + " 5551234").equals(text(profile, R.id.tv_user_phone))));
    }

    @Test
    public void confirmADesktopLoginThenMuteAndLogItOut() throws Exception {
        register("me@example.org", "secret123", "Me");
        main = logIn("me@example.org", "secret123");
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(MainActivity.PAGE_MINE);
        main.findViewById(R.id.item_scan).performClick();
        QRCodeScanActivity scan = follow(main, QRCodeScanActivity.class);
        // The desktop client shows its code; the camera reads it.
        Map<?, ?> qr = post("stub/pc-login-qr", Map.of("pcOs", "mac"));
        scan.onScanQRCodeSuccess("{\"os\":\"mac\",\"code\":\"" + qr.get("code") + "\"}");
        PcLoginActivity confirm = follow(scan, PcLoginActivity.class);
        assertTrue(waitUntil(() -> app.getString(R.string.pc_online_login, "MacOS").equals(text(confirm, R.id.tv_pc_state))));
        confirm.findViewById(R.id.btn_login).performClick();
        assertTrue(waitUntil(confirm::isFinishing));

        // The chats tab shows the desktop is on; its screen mutes the phone and logs the desktop out.
        nav.setSelectedItemId(MainActivity.PAGE_CHATS);
        View pcBar = main.findViewById(R.id.btn_pc_login);
        assertTrue(waitUntil(() -> pcBar.getVisibility() == View.VISIBLE));
        pcBar.performClick();
        PcOnlineActivity online = follow(main, PcOnlineActivity.class);
        assertTrue(waitUntil(() -> app.getString(R.string.pc_online_state, "MacOS").equals(text(online, R.id.tv_pc_state))));
        online.findViewById(R.id.btn_phone_mute).performClick();
        assertTrue(waitUntil(() -> online.findViewById(R.id.btn_phone_mute).isSelected()));
        online.findViewById(R.id.btn_pc_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(waitUntil(online::isFinishing));
        assertTrue(waitUntil(() -> pcBar.getVisibility() == View.GONE));
    }
}
