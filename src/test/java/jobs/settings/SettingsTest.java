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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.global.R;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.MeCommonSettingActivity;
import com.valsalio.global.ui.activity.MeNotificationSoundActivity;
import com.valsalio.global.ui.activity.MePrivacySafetyActivity;
import com.valsalio.global.ui.activity.SettingListSelectionActivity;
import com.valsalio.global.ui.activity.setting.DarkModeActivity;
import com.valsalio.global.ui.activity.setting.FontSizeSettingActivity;
import com.valsalio.global.widget.SettingSwitch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import testsupport.AppTestBase;

/** The settings hub's screens: privacy, notification tones, font size and dark mode. */
public class SettingsTest extends AppTestBase {

    private static final String EMAIL = "alice@example.org";
    private static final String PASSWORD = "secret123";

    /** AppCompat recreates every activity it knows on a theme change: those of earlier tests are dropped. */
    @org.junit.Before
    @After
    public void resetTheme() throws Exception {
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** The local store is opened per user; the next test's user gets a new one, as after a logout. */
    @After
    public void closeLocalStore() {
        com.valsalio.global.model.repository.LocalRepository.reset();
    }

    @Test
    public void hidingMyPhoneHidesItFromOtherUsers() throws Exception {
        String alice = register(EMAIL, PASSWORD, "Alice");
        register("bob@example.org", PASSWORD, "Bob");
        Client me = new Client(server.baseUrl()).logIn(EMAIL, PASSWORD);
        Map<String, String> phone = Map.of("phone", "5551234", "phoneCode", "+1", "otpType", "1");
        me.call("POST", "api/user/phone/public/send-token", phone);
        Map<?, ?> checked = me.call("POST", "api/user/phone/public/check-code", Map.of("phone", "5551234",
                "phoneCode", "+1", "otpType", "1", "validationToken", server.lastCode("5551234")));
        me.call("POST", "api/user/phone/bindPhone", Map.of("phone", "5551234", "phoneCode", "+1",
                "evidence", checked.get("evidence")));
        Client bob = new Client(server.baseUrl()).logIn("bob@example.org", PASSWORD);
        assertEquals("5551234", bob.call("GET", "api/user/user/get-by-id/" + alice, null).get("phone"));

        Activity privacy = openSetting(logIn(EMAIL, PASSWORD), R.id.item_privacy_safety, MePrivacySafetyActivity.class);
        SettingSwitch showPhone = privacy.findViewById(R.id.item_privacy_show_phone);
        assertTrue(showPhone.isChecked());
        showPhone.findViewById(R.id.sv_switch).performClick();
        assertTrue(waitUntil(() -> seen(bob, alice).get("phone") == null));
        assertEquals(Boolean.TRUE, seen(bob, alice).get("phoneHidden"));
    }

    @Test
    public void pickedToneIsStoredAndPlayed() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        Activity sound = openSetting(logIn(EMAIL, PASSWORD), R.id.item_notification_voice, MeNotificationSoundActivity.class);
        sound.findViewById(R.id.item_new_message_alert_sound).performClick();
        SettingListSelectionActivity list = follow(sound, SettingListSelectionActivity.class);
        RecyclerView options = list.findViewById(R.id.rv_options);
        String before = mySound();
        options.findViewHolderForAdapterPosition(2).itemView.performClick();

        Field field = SettingListSelectionActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(list);
        assertEquals(1, played.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(waitUntil(() -> !java.util.Objects.equals(before, mySound())));
        assertEquals(mySound(), storedSound());
    }

    private static String mySound() {
        return com.valsalio.global.utils.UserSessionManager.getUserSetting().getRemindSettingNewDto().newMsgSound;
    }

    @Test
    public void largerFontSizeEnlargesTheScreensText() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        MainActivity main = logIn(EMAIL, PASSWORD);
        float before = hubTitleSize();
        FontSizeSettingActivity font = openSetting(main, R.id.item_font_size, FontSizeSettingActivity.class);
        SeekBar bar = font.findViewById(R.id.seekBar_size);
        bar.setProgress(bar.getMax());
        font.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(hubTitleSize() > before);
    }

    @Test
    public void darkModeSwitchesTheTheme() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        DarkModeActivity dark = openSetting(logIn(EMAIL, PASSWORD), R.id.item_theme, DarkModeActivity.class);
        dark.findViewById(R.id.tv_mode_dark).performClick();
        dark.findViewById(R.id.tv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Activity next = Robolectric.buildActivity(MeCommonSettingActivity.class).setup().get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void clearingAChatsCacheDropsItsSizeToZero() throws Exception {
        register(EMAIL, PASSWORD, "Alice");
        String bob = register("bob@example.org", PASSWORD, "Bob");
        Client alice = new Client(server.baseUrl()).logIn(EMAIL, PASSWORD);
        String chat = String.valueOf(((Map<?, ?>) alice.call("POST", "api/contact/add", Map.of("userId", bob))
                .get("privateChannel")).get("id"));
        alice.call("POST", "api/chat/message/send", Map.of("channelId", chat, "type", 1, "message", "Photos of the trip",
                "localId", "a-1", "tempKey", "1"));
        MainActivity main = logIn(EMAIL, PASSWORD);
        assertTrue(waitUntil(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return com.valsalio.global.model.repository.LocalRepository.getInstance().getConversationDb(chat) != null;
        }));
        // A picture of the chat downloaded earlier.
        java.io.File dir = new java.io.File(com.valsalio.framework.utils.StorageDirs.getPictureDir(), chat);
        dir.mkdirs();
        java.nio.file.Files.write(new java.io.File(dir, "photo.jpg").toPath(), new byte[4096]);

        Activity data = openSetting(main, R.id.item_data_storage, com.valsalio.global.ui.activity.MeDataStorageActivity.class);
        data.findViewById(R.id.item_memory_space).performClick();
        Activity space = follow(data, com.valsalio.global.ui.activity.storagespace.MeStorageSpaceActivity.class);
        RecyclerView chats = space.findViewById(R.id.rv_conversation);
        assertTrue(waitUntil(() -> chats.getAdapter().getItemCount() == 1));
        chats.measure(0, 0);
        chats.layout(0, 0, 1080, 2000);
        chats.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertTrue(waitUntil(() -> chats.getAdapter().getItemCount() == 0));
        assertEquals(0L, com.valsalio.framework.utils.FileSizeUtils.getPathSize(dir.getPath()));
    }

    private float hubTitleSize() {
        Activity hub = Robolectric.buildActivity(MeCommonSettingActivity.class).setup().get();
        return ((TextView) hub.findViewById(R.id.tv_title)).getTextSize();
    }

    private String storedSound() {
        try {
            Map<?, ?> user = new Client(server.baseUrl()).logIn(EMAIL, PASSWORD).call("GET", "api/user/user/get", null);
            Map<?, ?> dto = (Map<?, ?>) user.get("remindSettingNewDto");
            return dto == null ? null : (String) dto.get("newMsgSound");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Map<?, ?> seen(Client viewer, String userId) {
        try {
            return viewer.call("GET", "api/user/user/get-by-id/" + userId, null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** From the me tab, the settings hub, then its row `row`. */
    private <T extends Activity> T openSetting(MainActivity main, int row, Class<T> screen) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(MainActivity.PAGE_MINE);
        main.findViewById(R.id.item_setting).performClick();
        Activity hub = follow(main, MeCommonSettingActivity.class);
        hub.findViewById(row).performClick();
        return follow(hub, screen);
    }
}
