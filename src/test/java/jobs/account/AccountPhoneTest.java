/*
 * Covers accounts made and used by phone number, and a password reset by email, all driven from
 * the login screen. A @Before step gives the server the app's own signing keys before each test.
 * loginScreen checks that no session is left, then opens the launcher and follows it to the login
 * screen. logOut ends a session and waits for the launcher to start again. Codes are read from the
 * server once it has recorded them.
 */
package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.utils.SpUtils;
import com.valsalio.global.AppConfig;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.common.LoginOutReason;
import com.valsalio.global.module.account.activity.AccountForgetPwdActivity;
import com.valsalio.global.module.account.activity.AccountLoginActivity;
import com.valsalio.global.module.account.activity.AccountRegisterActivity;
import com.valsalio.global.module.account.activity.AccountRegisterInfoActivity;
import com.valsalio.global.module.common.activity.NationListActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.SplashActivity;
import com.valsalio.global.utils.UserSessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;

/** Phone accounts (register, log in) and a forgotten password, from the login screen. */
public class AccountPhoneTest extends AppTestBase {

    /** The server checks the signed code requests with the app's own keys. */
    @Before
    public void useTheAppsSigningKeys() {
        server.setSigningKeys(AppConfig.getAesKey(), AppConfig.getMd5Key());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private Activity loginScreen() {
        // Fails early, naming the token left behind, if an earlier step did not end its session.
        assertFalse("a session is left: " + UserSessionManager.getUserToken(), UserSessionManager.isLoggedIn());
        SpUtils.getInstance().put("ShowGuidePageActivity", false);
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), AccountLoginActivity.class);
    }

    private void logOut() {
        UserSessionManager.logout(LoginOutReason.SelfQuit);
        Intent[] next = new Intent[1];
        assertTrue(waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void registerByPhoneThenLogInWithIt() {
        Activity login = loginScreen();
        // The switch is tapped first; the register screen then offers the area code and phone
        // fields used below.
        tap(login.findViewById(R.id.btn_login_switch));
        tap(login.findViewById(R.id.btn_register));
        Activity register = follow(login, AccountRegisterActivity.class);
        // The country comes from the nation list, found by its name.
        tap(register.findViewById(R.id.btn_area_code));
        NationListActivity nations = follow(register, NationListActivity.class);
        // The search opens from its own tab. Results fill the list only once text is typed, so the
        // wait checks that the list is shown and has an item.
        tap(nations.findViewById(R.id.tv_search));
        ((EditText) nations.findViewById(R.id.et_search)).setText("Germany");
        RecyclerView found = nations.findViewById(R.id.searchView);
        assertTrue(waitUntil(() -> found.isShown() && found.getAdapter().getItemCount() > 0));
        // Tapping the first result picks it, which closes the nation list.
        tap(found.getChildAt(0));
        assertTrue(nations.isFinishing());
        // Robolectric does not deliver a closed screen's result by itself, so its result code and
        // intent are handed to the register screen. The main looper is then idled so the register
        // screen handles them.
        shadowOf(register).receiveResult(nations.getIntent(), shadowOf(nations).getResultCode(), shadowOf(nations).getResultIntent());
        ShadowLooper.idleMainLooper();
        String area = ((TextView) register.findViewById(R.id.btn_area_code)).getText().toString();
        // Picking the Germany entry sets the button text to the calling code +49.
        assertEquals("+49", area);
        type(register, R.id.et_phone, "5557001");
        tap(register.findViewById(R.id.btn_send_verification));
        assertTrue(waitUntil(() -> server.lastCode("5557001") != null));
        type(register, R.id.et_code, server.lastCode("5557001"));
        tap(register.findViewById(R.id.btn_next));
        Activity info = follow(register, AccountRegisterInfoActivity.class);
        type(info, R.id.et_nick, "Phoner");
        type(info, R.id.et_pwd, "secret123");
        type(info, R.id.et_confirm, "secret123");
        tap(info.findViewById(R.id.btn_register));
        follow(info, MainActivity.class);
        logOut();

        login = loginScreen();
        tap(login.findViewById(R.id.btn_login_switch));
        // After logout, the phone form of the login screen shows the same area code that was
        // picked at registration.
        assertEquals(area, ((TextView) login.findViewById(R.id.btn_area_code)).getText().toString());
        type(login, R.id.et_phone, "5557001");
        type(login, R.id.et_pwd, "secret123");
        tap(login.findViewById(R.id.btn_login));
        follow(login, MainActivity.class);
    }

    @Test
    public void resetAForgottenPasswordByEmail() throws Exception {
        register("forgot@example.org", "secret123", "Forgetful");
        Activity login = loginScreen();
        tap(login.findViewById(R.id.btn_forget_pwd));
        Activity forget = follow(login, AccountForgetPwdActivity.class);
        type(forget, R.id.et_mail, "forgot@example.org");
        tap(forget.findViewById(R.id.btn_send_verification));
        // The sent_successfully toast marks the request as done before the code is read from the
        // server.
        assertTrue(waitUntil(() -> app.getString(R.string.sent_successfully).equals(ShadowToast.getTextOfLatestToast())));
        String code = server.lastCode("forgot@example.org");
        // A wrong code is refused with the server's message.
        type(forget, R.id.et_code, String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        tap(forget.findViewById(R.id.btn_next));
        // Only the word code is matched, because the message text comes from the server.
        assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("code")));
        type(forget, R.id.et_code, code);
        tap(forget.findViewById(R.id.btn_next));
        // The code checked, the screen turns to its password step.
        assertTrue(waitUntil(() -> forget.findViewById(R.id.start_view).getVisibility() == View.GONE));
        type(forget, R.id.et_pwd, "fresh789");
        type(forget, R.id.et_confirm, "fresh789");
        tap(forget.findViewById(R.id.btn_reset));
        assertTrue(waitUntil(() -> app.getString(R.string.password_set_ok_tip).equals(ShadowToast.getTextOfLatestToast())));
        // Logging in with the new password shows the reset reached the server.
        logIn("forgot@example.org", "fresh789");
    }
}
