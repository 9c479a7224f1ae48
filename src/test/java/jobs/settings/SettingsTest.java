/*
 * Drives the settings screens under Robolectric against the stub server and checks where each
 * choice lands: the server's user record, another user's view through a Client, the session's
 * cached settings, or a screen built afterward. Most tests register users, log in through the app
 * and reach a screen with openSetting, which taps the me tab's settings row, follows to the hub,
 * then follows that hub's row to its screen. Server effects arrive asynchronously, so reads are
 * polled with waitUntil. Process-wide state, namely AppCompat's delegate list and night mode, the
 * local store and the default locale, is reset around each test so one test's theme, user or
 * language does not leak into the next.
 */
package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.repository.LocalRepository;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.MeDataStorageActivity;
import com.valsalio.global.ui.activity.SplashActivity;
import com.valsalio.global.ui.activity.storagespace.MeStorageSpaceActivity;
import com.valsalio.global.ui.activity.MeCommonSettingActivity;
import com.valsalio.global.ui.activity.MeNotificationSoundActivity;
import com.valsalio.global.ui.activity.MePrivacySafetyActivity;
import com.valsalio.global.ui.activity.SettingListSelectionActivity;
import com.valsalio.global.ui.activity.setting.DarkModeActivity;
import com.valsalio.global.ui.activity.setting.FontSizeSettingActivity;
import com.valsalio.global.utils.UserSessionManager;
import com.valsalio.global.widget.SettingSwitch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.AppTestBase;

/** The settings hub's screens: privacy, notification tones, font size and dark mode. */
public class SettingsTest extends AppTestBase {

    private static final String EMAIL = "alice@example.org";
    private static final String PASSWORD = "secret123";
    /**
     * Captured when the class loads, before any test picks a language, so closeLocalStore can
     * restore it.
     */
    private static final java.util.Locale START_LOCALE = java.util.Locale.getDefault();

    /** AppCompat recreates every activity it knows on a theme change: those of earlier tests are dropped. */
    @org.junit.Before
    @After
    public void resetTheme() throws Exception {
        // sActivityDelegates is AppCompat's private static collection of live delegates; it is
        // cleared by reflection so a night-mode change does not recreate activities of finished
        // tests, and running it both before and after covers a test that failed midway.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        // Follow-system is the starting mode, so the MODE_NIGHT_YES set in
        // darkModeSwitchesTheTheme does not carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** The local store is opened per user; the next test's user gets a new one, as after a logout. */
    @After
    public void closeLocalStore() {
        // The next test registers a new user, who must open its own store.
        com.valsalio.global.model.repository.LocalRepository.reset();
        // A language pick sets the process's default locale: later tests start in the first one.
        java.util.Locale.setDefault(START_LOCALE);
        // The Android default list is reset along with the Java default, so both start from the
        // same locale.
        android.os.LocaleList.setDefault(new android.os.LocaleList(START_LOCALE));
    }

    @Test
    public void hidingMyPhoneHidesItFromOtherUsers() throws Exception {
        // register returns the user id, used below in Bob's lookup path.
        String alice = register(EMAIL, PASSWORD, "Alice");
        register("bob@example.org", PASSWORD, "Bob");
        Client me = new Client(server.baseUrl()).logIn(EMAIL, PASSWORD);
        // The phone is bound through the server's own flow: send a token, check the code the stub
        // server recorded for that phone, then bind with the evidence the check returned.
        Map<String, String> phone = Map.of("phone", "5551234", "phoneCode", "+1", "otpType", "1");
        me.call("POST", "api/user/phone/public/send-token", phone);
        Map<?, ?> checked = me.call("POST", "api/user/phone/public/check-code", Map.of("phone", "5551234",
                "phoneCode", "+1", "otpType", "1", "validationToken", server.lastCode("5551234")));
        me.call("POST", "api/user/phone/bindPhone", Map.of("phone", "5551234", "phoneCode", "+1",
                "evidence", checked.get("evidence")));
        Client bob = new Client(server.baseUrl()).logIn("bob@example.org", PASSWORD);
        // Bob sees the number before the switch, so its later absence comes from the switch.
        assertEquals("5551234", bob.call("GET", "api/user/user/get-by-id/" + alice, null).get("phone"));

        Activity privacy = openSetting(logIn(EMAIL, PASSWORD), R.id.item_privacy_safety, MePrivacySafetyActivity.class);
        SettingSwitch showPhone = privacy.findViewById(R.id.item_privacy_show_phone);
        assertTrue(showPhone.isChecked());
        // The tap goes to the inner sv_switch view, not to the SettingSwitch row.
        tap(showPhone.findViewById(R.id.sv_switch));
        // The change reaches the server asynchronously, so the test polls until the phone is gone,
        // then checks the hidden flag on a fresh read.
        assertTrue(waitUntil(() -> seen(bob, alice).get("phone") == null));
        assertEquals(Boolean.TRUE, seen(bob, alice).get("phoneHidden"));
    }

    @Test
    public void pickedToneIsStoredAndPlayed() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        List<DataSource> played = new ArrayList<>();
        // Each data source the shadow player opens is recorded and given a 300 ms duration with no
        // preparation delay, so playback can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        Activity sound = openSetting(logIn(EMAIL, PASSWORD), R.id.item_notification_voice, MeNotificationSoundActivity.class);
        tap(sound.findViewById(R.id.item_new_message_alert_sound));
        SettingListSelectionActivity list = follow(sound, SettingListSelectionActivity.class);
        RecyclerView options = list.findViewById(R.id.rv_options);
        // The sound is read before the tap so the wait below checks for a change, not for a given
        // value.
        String before = mySound();
        // The option at position 2 must differ from the stored sound, or the wait below never
        // ends.
        tap(options.findViewHolderForAdapterPosition(2).itemView);

        // The preview player is a private field of the list screen, read by reflection to check
        // its state.
        Field field = SettingListSelectionActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(list);
        // Exactly one opened source means the pick played one preview.
        assertEquals(1, played.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(waitUntil(() -> !java.util.Objects.equals(before, mySound())));
        // The session's value must match what a fresh login reads from the server, so the choice
        // was both kept locally and sent.
        assertEquals(mySound(), storedSound());
    }

    private static String mySound() {
        // Reads the session's cached settings, not the server.
        return com.valsalio.global.utils.UserSessionManager.getUserSetting().getRemindSettingNewDto().newMsgSound;
    }

    @Test
    public void largerFontSizeEnlargesTheScreensText() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        MainActivity main = logIn(EMAIL, PASSWORD);
        // Measured before the change; hubTitleSize builds a new hub on each call, so the later
        // call sees the new setting.
        float before = hubTitleSize();
        FontSizeSettingActivity font = openSetting(main, R.id.item_font_size, FontSizeSettingActivity.class);
        SeekBar bar = reachable(font.findViewById(R.id.seekBar_size));
        // The maximum position is the largest size on offer, so the text can only grow.
        bar.setProgress(bar.getMax());
        // The right title button saves, and the confirmation dialog's positive button applies the
        // size.
        tap(font.findViewById(R.id.tv_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        assertTrue(hubTitleSize() > before);
    }

    @Test
    public void darkModeSwitchesTheTheme() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        DarkModeActivity dark = openSetting(logIn(EMAIL, PASSWORD), R.id.item_theme, DarkModeActivity.class);
        tap(dark.findViewById(R.id.tv_mode_dark));
        tap(dark.findViewById(R.id.tv_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        // The default night mode is process-wide, which is why resetTheme restores it.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Activity next = Robolectric.buildActivity(MeCommonSettingActivity.class).setup().get();
        // Masking uiMode keeps only the night bits, so other mode flags do not affect the check.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void clearingAChatsCacheDropsItsSizeToZero() throws Exception {
        MeStorageSpaceActivity storage = openTheStorageOfAChatWithACachedPicture();
        RecyclerView chats = storage.findViewById(R.id.rv_conversation);
        // At least the picture's 2 KB (the app's cache folder is kept for the whole run).
        assertTrue(((TextView) chats.getChildAt(0).findViewById(R.id.tv_size)).getText().toString().matches("([2-9]|\\d\\d+)\\.\\dKB|.*MB"));
        tap(chats.getChildAt(0));
        // Tapping the row opens the clearing dialog; confirming it keeps the default ticks.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        // The chat's row disappears once the chat has no cache left.
        assertTrue("the chat's cache was not cleared", waitUntil(() -> chats.getAdapter().getItemCount() == 0));
        assertFalse(cachedPicture.exists());
    }

    @Test
    public void untickedPicturesAreKeptWhenTheChatsCacheIsCleared() throws Exception {
        MeStorageSpaceActivity storage = openTheStorageOfAChatWithACachedPicture();
        RecyclerView chats = storage.findViewById(R.id.rv_conversation);
        tap(chats.getChildAt(0));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.content_list);
        String pictures = storage.getString(R.string.auto_download_item_photo);
        // A one-element array lets the lambda hand out the row it finds.
        android.view.View[] row = new android.view.View[1];
        // The dialog's list fills asynchronously, so its rows are searched again on each poll and
        // the pictures row is matched by its label, not by its position.
        assertTrue("the dialog lists no pictures", waitUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                android.view.View r = rows.getChildAt(i);
                if (pictures.contentEquals(((TextView) r.findViewById(R.id.name_tv)).getText())) row[0] = r;
            }
            return row[0] != null;
        }));
        // The user unticks the pictures, then clears the rest.
        tap(row[0]);
        tap(dialog.findViewById(R.id.confirm_tv));
        // Runs queued main-thread work so that any deletion has happened before the check.
        ShadowLooper.idleMainLooper();
        assertTrue("unticked pictures were deleted", cachedPicture.exists());
    }

    /** A picture of Bob's chat with Alice, kept in the app's cache. */
    private File cachedPicture;

    /**
     * Bob writes to Alice, who logs in; once the chat is stored, a picture of it is put in the app's cache and Alice
     * opens the storage screen (settings, data and storage, memory space), which lists the chat's cache.
     */
    private MeStorageSpaceActivity openTheStorageOfAChatWithACachedPicture() throws Exception {
        String alice = register(EMAIL, PASSWORD, "Alice");
        register("bob@example.org", PASSWORD, "Bob");
        Client bob = new Client(server.baseUrl()).logIn("bob@example.org", PASSWORD);
        // Adding Alice as a contact returns the private channel whose id the message and the cache
        // path use.
        Map<?, ?> contact = bob.call("POST", "api/contact/add", Map.of("userId", alice));
        String channel = String.valueOf(((Map<?, ?>) contact.get("privateChannel")).get("id"));
        bob.call("POST", "api/chat/message/send", Map.of("channelId", channel, "type", 1, "message", "Hi", "localId", "b-1", "tempKey", "1"));
        MainActivity main = logIn(EMAIL, PASSWORD);
        // The chats tab stores the chat (its refreshes are delayed: the app's clock runs on).
        assertTrue("the chat is not stored", waitUntil(() -> {
            // Each poll moves the main looper on by 100 ms of its clock, so delayed refreshes get
            // to run.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return !LocalRepository.getInstance().getAllConversationDbs().isEmpty();
        }));
        // The cache path comes from the channel and a URL; only the file at that path has to
        // exist, not the URL.
        cachedPicture = new File(ChatManger.getImageCachePath(channel, "http://host/photo.jpg"));
        // 2,048 zero bytes make the 2 KB the size check in clearingAChatsCacheDropsItsSizeToZero
        // expects.
        Files.write(cachedPicture.toPath(), new byte[2048]);
        Activity data = openSetting(main, R.id.item_data_storage, MeDataStorageActivity.class);
        tap(data.findViewById(R.id.item_memory_space));
        MeStorageSpaceActivity storage = follow(data, MeStorageSpaceActivity.class);
        RecyclerView chats = storage.findViewById(R.id.rv_conversation);
        // The adapter must hold the item and then lay it out as a child, since the tests tap
        // getChildAt(0).
        assertTrue("the chat's cache is not listed", waitUntil(() -> chats.getAdapter().getItemCount() == 1));
        assertTrue(waitUntil(() -> chats.getChildCount() == 1));
        return storage;
    }

    @Test
    public void pickedLanguageRestartsTheAppInIt() throws Exception {
        assertEquals("zh", languageAfterPicking(1));
    }

    @Test
    public void pickedIndonesianRestartsTheAppInIt() throws Exception {
        // Comparing with Locale("id").getLanguage() accepts whichever code Java maps Indonesian
        // to, which on some Java versions is the older "in".
        assertEquals(new java.util.Locale("id").getLanguage(), languageAfterPicking(6));
    }

    /** Picks the language option at this position; the app restarts, and a screen opened then shows its language. */
    private String languageAfterPicking(int position) throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        SettingListSelectionActivity list = openSetting(logIn(EMAIL, PASSWORD), R.id.item_language, SettingListSelectionActivity.class);
        tap(((RecyclerView) list.findViewById(R.id.rv_options)).findViewHolderForAdapterPosition(position).itemView);
        // A language pick restarts the app from the splash screen.
        assertEquals(SplashActivity.class.getName(), waitForNextActivity(list).getComponent().getClassName());
        Activity hub = Robolectric.buildActivity(MeCommonSettingActivity.class).setup().get();
        // A screen built after the restart reports its first configured locale.
        return hub.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    @Test
    public void screenProtectionKeepsTheScreensFromCapture() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        Activity privacy = openSetting(logIn(EMAIL, PASSWORD), R.id.item_privacy_safety, MePrivacySafetyActivity.class);
        tap(privacy.findViewById(R.id.item_privacy_protect_screen_content));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        int secure = android.view.WindowManager.LayoutParams.FLAG_SECURE;
        // The flag must appear on the already open screen's window without reopening it.
        assertTrue("the open screen is not protected", waitUntil(() -> (privacy.getWindow().getAttributes().flags & secure) != 0));
        Activity hub = Robolectric.buildActivity(MeCommonSettingActivity.class).setup().get();
        // A newly built screen must carry it too, so the setting reaches screens beyond the
        // current one.
        assertTrue((hub.getWindow().getAttributes().flags & secure) != 0);
    }

    @Test
    public void findByEmailOffHidesMeFromTheSearch() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        register("bob@example.org", PASSWORD, "Bob");
        Client bob = new Client(server.baseUrl()).logIn("bob@example.org", PASSWORD);
        Map<String, String> search = Map.of("keyword", EMAIL);
        // Before the switch, a keyword search for Alice's email finds her under emailUser.
        assertTrue(bob.call("POST", "api/user/user/list-by-keyword", search).containsKey("emailUser"));
        Activity privacy = openSetting(logIn(EMAIL, PASSWORD), R.id.item_privacy_safety, MePrivacySafetyActivity.class);
        tap(privacy.findViewById(R.id.item_find_me_way));
        Activity ways = follow(privacy, com.valsalio.global.ui.activity.privacies.WayOfFindActivity.class);
        SettingSwitch byEmail = ways.findViewById(R.id.item_allow_find_by_email);
        assertTrue(byEmail.isChecked());
        tap(byEmail.findViewById(R.id.sv_switch));
        // The wrapping call helper turns IOException into an AssertionError so the request fits
        // inside the lambda.
        assertTrue(waitUntil(() -> !call(bob, "POST", "api/user/user/list-by-keyword", search).containsKey("emailUser")));
    }

    @Test
    public void hidingMyMomentsFromThePersonalShowScreenIsStored() throws Exception {
        String alice = register(EMAIL, PASSWORD, "Alice");
        Activity privacy = openSetting(logIn(EMAIL, PASSWORD), R.id.item_privacy_safety, MePrivacySafetyActivity.class);
        tap(privacy.findViewById(R.id.item_personal_shown));
        Activity shown = follow(privacy, com.valsalio.global.ui.activity.privacies.PersonalShowActivity.class);
        SettingSwitch moments = shown.findViewById(R.id.item_my_moment);
        assertTrue(moments.isChecked());
        tap(moments.findViewById(R.id.sv_switch));
        // on() reads a stored false or 0 as off, so either form the server keeps passes.
        assertTrue(waitUntil(() -> !on(server.store().userRecord(alice).get("showMoment"))));
    }

    @Test
    public void typingStateOffIsKeptByTheServer() throws Exception {
        String alice = register(EMAIL, PASSWORD, "Alice");
        Activity privacy = openSetting(logIn(EMAIL, PASSWORD), R.id.item_privacy_safety, MePrivacySafetyActivity.class);
        SettingSwitch typing = privacy.findViewById(R.id.item_privacy_show_input_state);
        assertTrue(typing.isChecked());
        tap(typing.findViewById(R.id.sv_switch));
        assertTrue(waitUntil(() -> !on(server.store().userRecord(alice).get("showInputState"))));
    }

    @Test
    public void findByMomentOffStaysOff() throws Exception {
        String alice = register(EMAIL, PASSWORD, "Alice");
        Activity privacy = openSetting(logIn(EMAIL, PASSWORD), R.id.item_privacy_safety, MePrivacySafetyActivity.class);
        SettingSwitch byMoment = privacy.findViewById(R.id.item_allow_find_by_moment);
        assertTrue(byMoment.isChecked());
        tap(byMoment.findViewById(R.id.sv_switch));
        assertTrue(waitUntil(() -> !on(server.store().userRecord(alice).get("findByMoment"))));
        // Besides the server, the session's user info and the switch itself must both read off, so
        // the screen does not flip it back.
        assertTrue("the setting was not kept", waitUntil(() -> !UserSessionManager.getUserInfo().isFindByMoment()));
        assertFalse(byMoment.isChecked());
    }

    @Test
    public void alertSwitchIsStoredAndResetRestoresIt() throws Exception {
        String alice = register(EMAIL, PASSWORD, "Alice");
        Activity sound = openSetting(logIn(EMAIL, PASSWORD), R.id.item_notification_voice, MeNotificationSoundActivity.class);
        SettingSwitch alert = sound.findViewById(R.id.item_new_message_alert);
        tap(alert.findViewById(R.id.sv_switch));
        // The screen redraws the switch from the stored settings once the app takes in the answer: Reset waits for
        // it, else the two answers may land in either order.
        assertTrue(waitUntil(() -> !on(remind(alice).get("newMsgRemind"))
                && UserSessionManager.getUserSetting().getRemindSettingNewDto().newMsgRemind == 0 && !alert.isChecked()));
        // Reset opens a list dialog; its first item is the choice the test expects to bring the
        // defaults back.
        tap(sound.findViewById(R.id.reset_settings));
        tapItem(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        assertTrue(waitUntil(() -> on(remind(alice).get("newMsgRemind")) && alert.isChecked()));
    }

    @Test
    public void autoDownloadChoiceIsStored() throws Exception {
        String alice = register(EMAIL, PASSWORD, "Alice");
        Activity data = openSetting(logIn(EMAIL, PASSWORD), R.id.item_data_storage, MeDataStorageActivity.class);
        tap(data.findViewById(R.id.item_media_download_picture));
        tapItem(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        // Choosing list item 1 must store autoImageDownload as 0; String.valueOf accepts it as a
        // number or a string.
        assertTrue(waitUntil(() -> "0".equals(String.valueOf(server.store().userRecord(alice).get("autoImageDownload")))));
    }

    @Test
    public void cacheLifeIsKeptAndShown() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        Activity data = openSetting(logIn(EMAIL, PASSWORD), R.id.item_data_storage, MeDataStorageActivity.class);
        tap(data.findViewById(R.id.item_memory_space));
        MeStorageSpaceActivity storage = follow(data, MeStorageSpaceActivity.class);
        tap(storage.findViewById(R.id.sl_cache_life));
        Activity life = follow(storage, com.valsalio.global.ui.activity.storagespace.validtime.ValidTimeActivity.class);
        tap(life.findViewById(R.id.cache_three_day_sl));
        // Picking a life closes the screen straight away.
        assertTrue(life.isFinishing());
        // A newly built storage screen must read the stored life back into the row's description.
        MeStorageSpaceActivity again = Robolectric.buildActivity(MeStorageSpaceActivity.class).setup().get();
        TextView shown = again.findViewById(R.id.sl_cache_life).findViewById(R.id.tv_des);
        assertEquals(app.getString(R.string.cache_time_three_day), shown.getText().toString());
    }

    private Map<?, ?> remind(String user) {
        Object dto = server.store().userRecord(user).get("remindSettingNewDto");
        // A missing remind object reads as an empty map, so lookups give null and on() yields
        // false instead of throwing.
        return dto == null ? Map.of() : (Map<?, ?>) dto;
    }

    /** A stored switch: true or 1. */
    private static boolean on(Object value) {
        // Example: TRUE, 1 and 1L are on, and so is 1.9 because intValue truncates it; null,
        // false, 0 and the string "1" are off.
        return Boolean.TRUE.equals(value) || value instanceof Number && ((Number) value).intValue() == 1;
    }

    private static Map<?, ?> call(Client client, String method, String path, Map<String, ?> body) {
        try {
            // IOException becomes an AssertionError so the request can run inside a waitUntil
            // lambda and still fail the test.
            return client.call(method, path, body);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private float hubTitleSize() {
        // A new hub is built on each call so it reflects the current font size.
        Activity hub = Robolectric.buildActivity(MeCommonSettingActivity.class).setup().get();
        return ((TextView) hub.findViewById(R.id.tv_title)).getTextSize();
    }

    private String storedSound() {
        try {
            // Logs Alice in again through a separate client to read the sound the server holds; it
            // returns null when the server has no remind object.
            Map<?, ?> user = new Client(server.baseUrl()).logIn(EMAIL, PASSWORD).call("GET", "api/user/user/get", null);
            Map<?, ?> dto = (Map<?, ?>) user.get("remindSettingNewDto");
            return dto == null ? null : (String) dto.get("newMsgSound");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Map<?, ?> seen(Client viewer, String userId) {
        try {
            // IOException becomes an AssertionError so this lookup can run inside waitUntil
            // lambdas.
            return viewer.call("GET", "api/user/user/get-by-id/" + userId, null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** From the me tab, the settings hub, then its row `row`. */
    private <T extends Activity> T openSetting(MainActivity main, int row, Class<T> screen) {
        // Each step waits for the next screen through follow, so the screen returned is the one
        // the chosen row opened.
        tap(ReportTest.mineTab(main).findViewById(R.id.item_setting));
        Activity hub = follow(main, MeCommonSettingActivity.class);
        tap(hub.findViewById(row));
        return follow(hub, screen);
    }
}
