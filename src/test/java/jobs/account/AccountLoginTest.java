/*
 * Drives the account flows end to end under Robolectric, with each test starting at the launcher
 * or from a user made with register. The tests tap and type through the real screens, use follow
 * to reach the next started screen of a given class, and use waitUntil to poll for background
 * work. Codes the server sends are read back with server.lastCode and typed in. logOut ends a
 * session and consumes the launcher start it causes, so any later check of started screens sees
 * only what follows the logout.
 */
package jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.global.R;
import com.valsalio.global.module.account.activity.AccountChangePwdActivity;
import com.valsalio.global.module.account.activity.AccountLoginActivity;
import com.valsalio.global.module.account.activity.AccountRegisterActivity;
import com.valsalio.global.module.account.activity.AccountRegisterInfoActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.MeCommonSettingActivity;
import com.valsalio.global.ui.activity.MePrivacySafetyActivity;
import com.valsalio.global.ui.activity.SplashActivity;
import com.valsalio.global.model.bean.common.LoginOutReason;
import com.valsalio.global.network.HttpCodeException;
import com.valsalio.global.utils.UserSessionManager;

import net.ellazo.ResultObserver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestBase;

/** Register, log in, and change the password, from the launcher through the account screens. */
public class AccountLoginTest extends AppTestBase {

    /**
     * Sets the text directly, which fires the field's text watchers as typing would, so enabled
     * states and field errors update at once.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * String.valueOf turns a missing toast (null) into the text "null", so callers always get a
     * string to compare and never a null.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Logs out as the settings screen does; the app goes back to the launcher. */
    private void logOut() {
        UserSessionManager.logout(LoginOutReason.SelfQuit);
        // A one-element array lets the lambda below store the intent it found while the local
        // stays effectively final.
        Intent[] next = new Intent[1];
        // Polls until some activity start is recorded; the first start after the logout must be
        // the launcher.
        assertTrue(waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(SplashActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void registerByEmailThenLogInWithIt() {
        // Stored before the launcher is built; the test then expects the launcher to lead straight
        // to the login screen.
        SpUtils.getInstance().put("ShowGuidePageActivity", false);
        Activity login = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), AccountLoginActivity.class);
        tap(login.findViewById(R.id.btn_register));
        Activity register = follow(login, AccountRegisterActivity.class);
        type(register, R.id.et_mail, "not-an-email");
        // A value without the email shape is refused with a toast before any code is requested.
        tap(register.findViewById(R.id.btn_send_verification));
        assertTrue(waitUntil(() -> "Please enter a valid email address".equals(toast())));
        type(register, R.id.et_mail, "new@example.org");
        tap(register.findViewById(R.id.btn_send_verification));
        // Waits until the server has recorded a code for the address, then types that same code,
        // so no fixed code is needed.
        assertTrue(waitUntil(() -> server.lastCode("new@example.org") != null));
        type(register, R.id.et_code, server.lastCode("new@example.org"));
        tap(register.findViewById(R.id.btn_next));
        Activity info = follow(register, AccountRegisterInfoActivity.class);
        // Before a password is typed the screen asks for one.
        assertEquals(app.getString(R.string.password_setting_tips),
                String.valueOf(((TextInputLayout) info.findViewById(R.id.input_pwd)).getError()));
        type(info, R.id.et_nick, "Newbie");
        type(info, R.id.et_pwd, "secret123");
        type(info, R.id.et_confirm, "secret124");
        // With secret124 against secret123, the confirm field shows the mismatch error and
        // registration stays disabled until the two match.
        assertEquals(app.getString(R.string.account_password_confirm_error),
                String.valueOf(((TextInputLayout) info.findViewById(R.id.input_confirm)).getError()));
        assertFalse(info.findViewById(R.id.btn_register).isEnabled());
        type(info, R.id.et_confirm, "secret123");
        tap(info.findViewById(R.id.btn_sex_male));
        tap(info.findViewById(R.id.btn_register));
        follow(info, MainActivity.class);
        // The choice made with the male button reaches the server record of the user now in
        // session as gender "M".
        assertEquals("M", server.store().userRecord(UserSessionManager.getCurrentUserId()).get("gender"));

        logOut();
        MainActivity main = logIn("new@example.org", "secret123");
        // The me tab is looked up in the bottom navigation by the id MainActivity.PAGE_MINE; its
        // name card must show the nickname given at registration.
        tap(((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(MainActivity.PAGE_MINE));
        assertEquals("Newbie", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheirMessages() throws Exception {
        // The account is made directly with register, so only the login screen itself is driven.
        register("user@example.org", "secret123", "User");
        SpUtils.getInstance().put("ShowGuidePageActivity", false);
        Activity login = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), AccountLoginActivity.class);
        type(login, R.id.et_mail, "user@example.org");
        // An email alone leaves the login button disabled; any password enables it, even a wrong
        // one, because only the server's answer refuses it.
        assertFalse("login allowed without a password", login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_pwd, "wrong-one");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        tap(login.findViewById(R.id.btn_login));
        assertTrue(waitUntil(() -> "Incorrect account or password".equals(toast())));
        // After the refused login the button is clickable again, so the user can retry.
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() throws Exception {
        register("user@example.org", "secret123", "User");
        MainActivity main = logIn("user@example.org", "secret123");
        tap(((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(MainActivity.PAGE_MINE));
        tap(main.findViewById(R.id.item_setting));
        Activity settings = follow(main, MeCommonSettingActivity.class);
        tap(settings.findViewById(R.id.item_privacy_safety));
        Activity privacy = follow(settings, MePrivacySafetyActivity.class);
        tap(privacy.findViewById(R.id.item_has_password));
        Activity change = follow(privacy, AccountChangePwdActivity.class);
        type(change, R.id.et_old_pd, "wrong-one");
        type(change, R.id.et_new_pd, "newpass456");
        type(change, R.id.et_new_ok, "newpass456");
        tap(change.findViewById(R.id.btn_change_pwd));
        // A wrong old password is refused with a toast and the screen stays open, so the same
        // fields are retried with the right one.
        assertTrue(waitUntil(() -> "The current password is wrong".equals(toast())));
        type(change, R.id.et_old_pd, "secret123");
        tap(change.findViewById(R.id.btn_change_pwd));
        // Success closes the screen; the toast is read only once the screen is finishing, so it is
        // the success text and not the earlier error.
        assertTrue(waitUntil(change::isFinishing));
        assertEquals(app.getString(R.string.password_set_ok_tip), toast());

        logOut();
        logIn("user@example.org", "newpass456");
        // The logout's own calls (its push unbind) answered, the new session stays.
        okhttp3.Dispatcher calls = network.RetrofitManager.getInstance().getClient().dispatcher();
        assertTrue(waitUntil(() -> calls.runningCallsCount() == 0));
        assertTrue("logged out again", UserSessionManager.isLoggedIn());
    }

    /**
     * A call of the session logged out of (the push unbind the logout sends, say) whose "session over" answer (203)
     * comes only after the user has logged in again ends no session but its own.
     */
    @Test
    public void aLateSessionOverAnswerOfTheLoggedOutSessionLeavesTheNewOne() throws Exception {
        register("user@example.org", "secret123", "User");
        logIn("user@example.org", "secret123");
        // Made while the first session is current, so it stands for a call of that session; its
        // error is delivered only after the new login.
        ResultObserver<Object> callOfTheFirstSession = new ResultObserver<Object>() { };
        logOut();
        logIn("user@example.org", "secret123");
        callOfTheFirstSession.onError(new HttpCodeException("Login expired, please log in again", 203));
        // Runs whatever the error posted to the main thread before the session and the started
        // screens are checked.
        ShadowLooper.idleMainLooper();
        assertTrue("logged out by the first session's answer", UserSessionManager.isLoggedIn());
        // No started screen means the app did not send the user back to the launcher.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
