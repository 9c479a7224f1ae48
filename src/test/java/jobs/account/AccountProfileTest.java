/*
 * Checks edits to the logged-in user's profile, and the desktop login confirmed from the scanner.
 * Most tests call openProfile, which registers and logs in one user, opens the me tab and then the
 * profile screen, and waits for the loaded nickname. It keeps the main screen in main so later
 * steps can go back to its tabs. Each change is made on its own screen, and the test then waits
 * for the new value on the profile screen, or on the server where that check is possible. One test
 * replaces RxJava's IO scheduler to hold background work and so orders a profile load against a
 * local rename.
 */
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
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.repository.RequestExecutor;
import com.valsalio.global.utils.UserSessionManager;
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

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

import testsupport.AppTestBase;

/** My profile from the me tab (nickname, phone) and the desktop login from the scanner. */
public class AccountProfileTest extends AppTestBase {

    /**
     * Set by openProfile or by a test that logs in itself; used to go back to the main screen's
     * tabs after a sub-screen closes.
     */
    private MainActivity main;

    /** The server checks the signed code requests with the app's own keys. */
    @Before
    public void useTheAppsSigningKeys() {
        server.setSigningKeys(AppConfig.getAesKey(), AppConfig.getMd5Key());
    }

    /**
     * Registers and logs in the same fixed user each time, and leaves main pointing at the
     * logged-in main screen.
     */
    private Activity openProfile() throws Exception {
        register("me@example.org", "secret123", "Old Name");
        main = logIn("me@example.org", "secret123");
        tap(((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(MainActivity.PAGE_MINE));
        tap(main.findViewById(R.id.tv_name));
        Activity profile = follow(main, MyBasicInfoActivity.class);
        // The screen fills in when my profile is loaded.
        assertTrue(waitUntil(() -> "Old Name".equals(text(profile, R.id.tv_user_name))));
        return profile;
    }

    /**
     * Reads the current text as a plain string; inside waits it is read afresh on every poll.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void editTheNicknameAndSeeItOnTheMeTab() throws Exception {
        Activity profile = openProfile();
        tap(profile.findViewById(R.id.item_name));
        SetNameActivity setName = follow(profile, SetNameActivity.class);
        ((EditText) setName.findViewById(R.id.et_search)).setText("New Name");
        // The top bar's right-hand text is the name screen's save action.
        tap(((TopBarView) setName.findViewById(R.id.topBar)).getTv_right());
        assertTrue(waitUntil(setName::isFinishing));
        // The profile screen, still open behind, shows the new name once the save comes back.
        assertTrue(waitUntil(() -> "New Name".equals(text(profile, R.id.tv_user_name))));
        // Back on the me tab (shown again), the card shows the new name.
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Switching away and back shows the me tab again, and that is when its card reads the
        // name.
        tap(nav.findViewById(MainActivity.PAGE_CHATS));
        tap(nav.findViewById(MainActivity.PAGE_MINE));
        assertEquals("New Name", text(main, R.id.tv_name));
    }

    /**
     * Rule: my profile's load (the profile screen's) answered only after a change was saved on this device, with the
     * profile from before it, neither stores nor hands over that old copy: the new name stays.
     */
    @Test
    public void aProfileLoadAnsweredAfterARenameKeepsTheNewName() throws Exception {
        register("me@example.org", "secret123", "Old Name");
        logIn("me@example.org", "secret123");
        // The app's background calls are held until the rename is saved, then run on, one after another.
        List<Runnable> held = new CopyOnWriteArrayList<>();
        AtomicBoolean loadHeld = new AtomicBoolean();
        List<MUserInfo> handed = new CopyOnWriteArrayList<>();
        // The app's own handler is kept so the finally block can put it back.
        Function<? super Scheduler, ? extends Scheduler> appIo = RxJavaPlugins.getIoSchedulerHandler();
        // Every IO scheduler asked for from now on only queues its tasks in held and never runs
        // them until they are released below.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(call -> {
            held.add(call);
            // compareAndSet(false, x) can only turn the flag from false to true. It becomes true
            // the first time a task is queued from the thread named request-executor, and later
            // calls from other threads cannot clear it.
            loadHeld.compareAndSet(false, "request-executor".equals(Thread.currentThread().getName()));
        }));
        try {
            // The callback records every profile handed over. The wait below needs one hand-over
            // already made while a task from request-executor is still held, so the second
            // hand-over can only come from the held work.
            RequestExecutor.getInstance().loadUserInfo(result -> {
                handed.add(result.data);
                return Unit.INSTANCE;
            });
            assertTrue(waitUntil(() -> handed.size() == 1 && loadHeld.get()));
            // While the load is out (the server read the profile before the rename), the new name is saved here
            // as the name screen saves it.
            MUserInfo me = UserSessionManager.getUserInfo();
            // Both setters get the new name, and the copy is then saved as the session's profile.
            me.setNickName("New Name");
            me.setNickname("New Name");
            UserSessionManager.saveUserInfo(me);
        } finally {
            // The handler is put back before the held tasks run, so anything they schedule runs
            // normally and later tests see the app's scheduler.
            RxJavaPlugins.setIoSchedulerHandler(appIo);
            // Held tasks run in the order they were queued, one after another, on a new thread so
            // the test thread stays free to poll.
            new Thread(() -> held.forEach(Runnable::run)).start();
        }
        assertTrue(waitUntil(() -> handed.size() == 2));
        // The second hand-over, from the load answered with the profile read before the rename,
        // must already carry the new name, and the session must keep it too.
        assertEquals("New Name", handed.get(1).getNickname());
        assertEquals("New Name", UserSessionManager.getUserInfo().getNickname());
    }

    @Test
    public void bindAPhone() throws Exception {
        Activity profile = openProfile();
        // Before any number is bound, the phone row shows the to_bind text.
        assertEquals(app.getString(R.string.to_bind), text(profile, R.id.tv_user_phone));
        tap(profile.findViewById(R.id.item_phone));
        Activity bind = follow(profile, AccountPhoneBindActivity.class);
        // The calling code comes from the bind screen's default, without its plus sign, and is
        // used to build the expected row text.
        String callingCode = text(bind, R.id.btn_area_code).replace("+", "");
        ((EditText) bind.findViewById(R.id.et_phone)).setText("5551234");
        tap(bind.findViewById(R.id.btn_send_verification));
        assertTrue(waitUntil(() -> server.lastCode("5551234") != null));
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.lastCode("5551234"));
        tap(bind.findViewById(R.id.btn_phone_bind));
        assertTrue(waitUntil(bind::isFinishing));
        assertEquals(app.getString(R.string.update_phone_success), String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The row shows a plus, the calling code, a space and the number; with +49 it would read
        // +49 5551234.
        assertTrue(waitUntil(() -> ("+" + callingCode + " 5551234").equals(text(profile, R.id.tv_user_phone))));

        // Then change it: the bound number's screen, a code to the new number, the success view.
        tap(profile.findViewById(R.id.item_phone));
        // With a number bound, the same row opens the change screen instead of the bind screen.
        Activity current = follow(profile, AccountPhoneChangeActivity.class);
        tap(current.findViewById(R.id.btn_phone_change));
        Activity change = follow(current, AccountPhoneBindActivity.class);
        ((EditText) change.findViewById(R.id.et_phone)).setText("5559876");
        tap(change.findViewById(R.id.btn_send_verification));
        assertTrue(waitUntil(() -> server.lastCode("5559876") != null));
        ((EditText) change.findViewById(R.id.et_code)).setText(server.lastCode("5559876"));
        tap(change.findViewById(R.id.btn_phone_bind));
        // Once the new number is bound, the change screen opens again as the success view.
        follow(change, AccountPhoneChangeActivity.class);
        assertTrue(waitUntil(() -> ("+" + callingCode + " 5559876").equals(text(profile, R.id.tv_user_phone))));
    }

    @Test
    public void confirmADesktopLoginThenMuteAndLogItOut() throws Exception {
        register("me@example.org", "secret123", "Me");
        main = logIn("me@example.org", "secret123");
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        tap(nav.findViewById(MainActivity.PAGE_MINE));
        tap(main.findViewById(R.id.item_scan));
        QRCodeScanActivity scan = follow(main, QRCodeScanActivity.class);
        // The desktop client shows its code; the camera reads it.
        Map<?, ?> qr = post("stub/pc-login-qr", Map.of("pcOs", "mac"));
        scan.onScanQRCodeSuccess("{\"os\":\"mac\",\"code\":\"" + qr.get("code") + "\"}");
        PcLoginActivity confirm = follow(scan, PcLoginActivity.class);
        // The confirm screen names the os: mac is shown as MacOS in the pc_online_login text.
        assertTrue(waitUntil(() -> app.getString(R.string.pc_online_login, "MacOS").equals(text(confirm, R.id.tv_pc_state))));
        tap(confirm.findViewById(R.id.btn_login));
        assertTrue(waitUntil(confirm::isFinishing));

        // The chats tab shows the desktop is on; its screen mutes the phone and logs the desktop out.
        tap(nav.findViewById(MainActivity.PAGE_CHATS));
        View pcBar = main.findViewById(R.id.btn_pc_login);
        // The desktop bar on the chats tab becomes visible once the desktop is online.
        assertTrue(waitUntil(() -> pcBar.getVisibility() == View.VISIBLE));
        tap(pcBar);
        PcOnlineActivity online = follow(main, PcOnlineActivity.class);
        assertTrue(waitUntil(() -> app.getString(R.string.pc_online_state, "MacOS").equals(text(online, R.id.tv_pc_state))));
        tap(online.findViewById(R.id.btn_phone_mute));
        // The mute button turns selected once the change is made.
        assertTrue(waitUntil(() -> online.findViewById(R.id.btn_phone_mute).isSelected()));
        tap(online.findViewById(R.id.btn_pc_quit));
        // Quitting the desktop needs the positive button of the confirmation dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        assertTrue(waitUntil(online::isFinishing));
        // After the desktop logs out, the bar hides again.
        assertTrue(waitUntil(() -> pcBar.getVisibility() == View.GONE));
    }
    @Test
    public void setGenderPublicIdAndSignature() throws Exception {
        Activity profile = openProfile();
        tap(profile.findViewById(R.id.item_sex));
        // Idles the main looper so the gender dialog is showing before its button is looked up.
        ShadowLooper.idleMainLooper();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_man));
        assertTrue(waitUntil(() -> app.getString(R.string.man).equals(text(profile, R.id.tv_user_sex))));

        tap(profile.findViewById(R.id.item_id));
        Activity setId = follow(profile, SettingIDActivity.class);
        ((EditText) setId.findViewById(R.id.et_setting_id)).setText("ab");
        assertEquals(app.getString(R.string.me_tip),
                String.valueOf(((TextInputLayout) setId.findViewById(R.id.input_setting_id)).getError()));
        assertFalse(setId.findViewById(R.id.btn_change).isEnabled());
        ((EditText) setId.findViewById(R.id.et_setting_id)).setText("my_public_id");
        tap(setId.findViewById(R.id.btn_change));
        assertTrue(waitUntil(setId::isFinishing));
        assertTrue(waitUntil(() -> "my_public_id".equals(text(profile, R.id.tv_user_id))));
        // Once set, the public ID row is disabled, so the ID can't be changed again.
        assertFalse("the public ID is set once", profile.findViewById(R.id.item_id).isEnabled());

        tap(profile.findViewById(R.id.item_sign));
        Activity sign = follow(profile, SettingSignActivity.class);
        ((EditText) sign.findViewById(R.id.et_setting_sign)).setText("Hello there");
        tap(sign.findViewById(R.id.action_text));
        assertTrue(waitUntil(sign::isFinishing));
        assertTrue(waitUntil(() -> "Hello there".equals(text(profile, R.id.tv_user_sign))));
        // The gender set first is still shown after the signature is saved.
        assertEquals(app.getString(R.string.man), text(profile, R.id.tv_user_sex));
    }

    @Test
    public void changeTheEmail() throws Exception {
        Activity profile = openProfile();
        // The email row starts with the registration email.
        assertEquals("me@example.org", text(profile, R.id.tv_user_email));
        tap(profile.findViewById(R.id.item_email));
        Activity current = follow(profile, AccountEmailChangeActivity.class);
        // From the current email's screen, the change button opens the bind screen for the new
        // email.
        tap(current.findViewById(R.id.btn_email_change));
        Activity change = follow(current, AccountEmailBindActivity.class);
        ((EditText) change.findViewById(R.id.et_mail)).setText("other@example.org");
        tap(change.findViewById(R.id.btn_send_verification));
        assertTrue(waitUntil(() -> server.lastCode("other@example.org") != null));
        ((EditText) change.findViewById(R.id.et_code)).setText(server.lastCode("other@example.org"));
        tap(change.findViewById(R.id.btn_email_bind));
        assertTrue(waitUntil(change::isFinishing));
        assertTrue(waitUntil(() -> "other@example.org".equals(text(profile, R.id.tv_user_email))));
    }

    @Test
    public void deleteTheAccount() throws Exception {
        register("me@example.org", "secret123", "Me");
        main = logIn("me@example.org", "secret123");
        tap(((BottomNavigationView) main.findViewById(R.id.nav_view)).findViewById(MainActivity.PAGE_MINE));
        tap(main.findViewById(R.id.item_setting));
        Activity settings = follow(main, MeCommonSettingActivity.class);
        tap(settings.findViewById(R.id.item_privacy_safety));
        Activity privacy = follow(settings, MePrivacySafetyActivity.class);
        tap(privacy.findViewById(R.id.item_account_delete));
        Activity delete = follow(privacy, AccountDeleteActivity.class);
        // The code goes to the account's own email, which is why no address is typed and lastCode
        // is read for that email.
        tap(delete.findViewById(R.id.btn_send_verification));
        assertTrue(waitUntil(() -> app.getString(R.string.sent_successfully).equals(ShadowToast.getTextOfLatestToast())));
        ((EditText) delete.findViewById(R.id.et_code)).setText(server.lastCode("me@example.org"));
        tap(delete.findViewById(R.id.btn_delete_confirm));
        Activity confirm = follow(delete, AccountDeleteConfirmActivity.class);
        tap(confirm.findViewById(R.id.btn_delete));
        // Logged out, back to the launcher; the account can no longer log in.
        Intent[] next = new Intent[1];
        // Each poll takes the next recorded start and drops any that is not the launcher, until
        // the launcher's start turns up.
        assertTrue(waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && SplashActivity.class.getName().equals(next[0].getComponent().getClassName())));
        // Logs in directly against the server's email login after the deletion; the answer must
        // carry the code #1000406.
        Map<?, ?> again = post("api/user-email/public/loginByPwd", Map.of("email", "me@example.org", "password", "secret123"));
        assertEquals("#1000406", again.get("code"));
    }
}
