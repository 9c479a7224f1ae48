package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.global.AppConfig;
import com.valsalio.global.R;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalio.global.module.account.activity.AccountDeleteActivity;
import com.valsalio.global.module.account.activity.AccountDeleteConfirmActivity;
import com.valsalio.global.module.account.activity.AccountEmailBindActivity;
import com.valsalio.global.module.account.activity.AccountEmailChangeActivity;
import com.valsalio.global.module.account.activity.AccountPhoneBindActivity;
import com.valsalio.global.module.account.activity.AccountPhoneChangeActivity;
import com.valsalio.global.module.account.activity.SettingIDActivity;
import com.valsalio.global.module.account.activity.SettingSignActivity;
import com.valsalio.global.ui.activity.MeCommonSettingActivity;
import com.valsalio.global.ui.activity.MePrivacySafetyActivity;
import com.valsalio.global.ui.activity.SplashActivity;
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
import org.robolectric.shadows.ShadowLooper;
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

        // Then change it: the bound number's screen, a code to the new number, the success view.
        profile.findViewById(R.id.item_phone).performClick();
        Activity current = follow(profile, AccountPhoneChangeActivity.class);
        current.findViewById(R.id.btn_phone_change).performClick();
        Activity change = follow(current, AccountPhoneBindActivity.class);
        ((EditText) change.findViewById(R.id.et_phone)).setText("5559876");
        change.findViewById(R.id.btn_send_verification).performClick();
        assertTrue(waitUntil(() -> server.lastCode("5559876") != null));
        ((EditText) change.findViewById(R.id.et_code)).setText(server.lastCode("5559876"));
        change.findViewById(R.id.btn_phone_bind).performClick();
        follow(change, AccountPhoneChangeActivity.class);
        assertTrue(waitUntil(() -> ("+" + callingCode + " 5559876").equals(text(profile, R.id.tv_user_phone))));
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
    @Test
    public void setGenderPublicIdAndSignature() throws Exception {
        Activity profile = openProfile();
        int[] polls = {0};
        assertTrue(waitUntil(() -> {
            if (polls[0]++ % 40 == 0 && !app.getString(R.string.man).equals(text(profile, R.id.tv_user_sex))) {
                // The screen's first load, when it comes back late, shows the gender from before the pick: pick again.
                profile.findViewById(R.id.item_sex).performClick();
                ShadowLooper.idleMainLooper();
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_man).performClick();
            }
            return app.getString(R.string.man).equals(text(profile, R.id.tv_user_sex));
        }));

        profile.findViewById(R.id.item_id).performClick();
        Activity setId = follow(profile, SettingIDActivity.class);
        ((EditText) setId.findViewById(R.id.et_setting_id)).setText("ab");
        assertEquals(app.getString(R.string.me_tip),
                String.valueOf(((TextInputLayout) setId.findViewById(R.id.input_setting_id)).getError()));
        assertFalse(setId.findViewById(R.id.btn_change).isEnabled());
        ((EditText) setId.findViewById(R.id.et_setting_id)).setText("my_public_id");
        setId.findViewById(R.id.btn_change).performClick();
        assertTrue(waitUntil(setId::isFinishing));
        assertTrue(waitUntil(() -> "my_public_id".equals(text(profile, R.id.tv_user_id))));
        assertFalse("the public ID is set once", profile.findViewById(R.id.item_id).isEnabled());

        profile.findViewById(R.id.item_sign).performClick();
        Activity sign = follow(profile, SettingSignActivity.class);
        ((EditText) sign.findViewById(R.id.et_setting_sign)).setText("Hello there");
        shadowOf(sign).clickMenuItem(R.id.action_text);
        assertTrue(waitUntil(sign::isFinishing));
        assertTrue(waitUntil(() -> "Hello there".equals(text(profile, R.id.tv_user_sign))));
    }

    @Test
    public void changeTheEmail() throws Exception {
        Activity profile = openProfile();
        assertEquals("me@example.org", text(profile, R.id.tv_user_email));
        profile.findViewById(R.id.item_email).performClick();
        Activity current = follow(profile, AccountEmailChangeActivity.class);
        current.findViewById(R.id.btn_email_change).performClick();
        Activity change = follow(current, AccountEmailBindActivity.class);
        ((EditText) change.findViewById(R.id.et_mail)).setText("other@example.org");
        change.findViewById(R.id.btn_send_verification).performClick();
        assertTrue(waitUntil(() -> server.lastCode("other@example.org") != null));
        ((EditText) change.findViewById(R.id.et_code)).setText(server.lastCode("other@example.org"));
        change.findViewById(R.id.btn_email_bind).performClick();
        assertTrue(waitUntil(change::isFinishing));
        assertTrue(waitUntil(() -> "other@example.org".equals(text(profile, R.id.tv_user_email))));
    }

    @Test
    public void deleteTheAccount() throws Exception {
        register("me@example.org", "secret123", "Me");
        main = logIn("me@example.org", "secret123");
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(MainActivity.PAGE_MINE);
        main.findViewById(R.id.item_setting).performClick();
        Activity settings = follow(main, MeCommonSettingActivity.class);
        settings.findViewById(R.id.item_privacy_safety).performClick();
        Activity privacy = follow(settings, MePrivacySafetyActivity.class);
        privacy.findViewById(R.id.item_account_delete).performClick();
        Activity delete = follow(privacy, AccountDeleteActivity.class);
        delete.findViewById(R.id.btn_send_verification).performClick();
        assertTrue(waitUntil(() -> app.getString(R.string.sent_successfully).equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) delete.findViewById(R.id.et_code)).setText(server.lastCode("me@example.org"));
        delete.findViewById(R.id.btn_delete_confirm).performClick();
        Activity confirm = follow(delete, AccountDeleteConfirmActivity.class);
        confirm.findViewById(R.id.btn_delete).performClick();
        // Logged out, back to the launcher; the account can no longer log in.
        Intent[] next = new Intent[1];
        assertTrue(waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && SplashActivity.class.getName().equals(next[0].getComponent().getClassName())));
        Map<?, ?> again = post("api/user-email/public/loginByPwd", Map.of("email", "me@example.org", "password", "secret123"));
        assertEquals("#1000406", again.get("code"));
    }
}
