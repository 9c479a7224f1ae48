package com.valsalio.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.framework.utils.SpUtils;
import com.valsalio.global.module.account.activity.AccountLoginActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.MeCommonSettingActivity;
import com.valsalio.global.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.Gson;

import stub.server.StubServer;

/**
 * The main screen against the stand-in server: a login through the login screen opens it with its
 * four tabs; a logout from the settings hub (me tab), or the server's kick-out frame on the socket,
 * returns to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static final String EMAIL = "start@example.org";
    private static final String PASSWORD = "secret123";

    private StubServer server;
    private String userId;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = new StubServer();
        server.start(0);
        AppConfig.useHost(server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginOpensTheMainScreenWithFourTabs() throws Exception {
        MainActivity main = logIn();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        Menu menu = nav.getMenu();
        assertEquals(4, menu.size());
        assertEquals(app.getString(R.string.main_tab_chats), menu.getItem(0).getTitle().toString());
        assertEquals(app.getString(R.string.main_tab_contacts), menu.getItem(1).getTitle().toString());
        assertEquals(app.getString(R.string.main_tab_discover), menu.getItem(2).getTitle().toString());
        assertEquals(app.getString(R.string.main_tab_mine), menu.getItem(3).getTitle().toString());
        assertEquals(MainActivity.PAGE_CHATS, main.getCurrentPage());
        nav.setSelectedItemId(MainActivity.PAGE_CONTACTS);
        assertEquals(MainActivity.PAGE_CONTACTS, main.getCurrentPage());
    }

    @Test
    public void logoutFromTheSettingsHubReturnsToTheLoginScreen() throws Exception {
        MainActivity main = logIn();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(MainActivity.PAGE_MINE);
        TextView name = main.findViewById(R.id.tv_name);
        assertEquals("Starter", name.getText().toString());
        main.findViewById(R.id.item_setting).performClick();
        Activity settings = follow(main, MeCommonSettingActivity.class);
        Button logout = settings.findViewById(R.id.btn_user_exit);
        logout.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        follow(Robolectric.buildActivity(SplashActivity.class, next).setup().get(), AccountLoginActivity.class);
    }

    @Test
    public void kickOutFrameReturnsToTheLoginScreen() throws Exception {
        logIn();
        // Logged in elsewhere: the server's type-101 frame is kept for the user and reaches the session's
        // socket once the main screen has it connected and subscribed.
        server.stompHub().toUser(userId, 101, null);
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("the kick-out did not end the session", next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        follow(Robolectric.buildActivity(SplashActivity.class, next).setup().get(), AccountLoginActivity.class);
    }

    /** Registers the user on the server, then logs in through the login screen as a user would. */
    private MainActivity logIn() throws Exception {
        register();
        SpUtils.getInstance().put("ShowGuidePageActivity", false);
        Activity login = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), AccountLoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mail)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.btn_login).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(login).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        assertNotNull("login did not open the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The screen `from` started, which must be of the given type, brought up. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private void register() throws IOException {
        post("api/user-email/public/sendEmail", Map.of("email", EMAIL, "type", "2"));
        String code = server.lastCode(EMAIL);
        Map<?, ?> checked = post("api/user-email/public/checkValidationToken",
                Map.of("email", EMAIL, "type", "2", "validationToken", code));
        Map<?, ?> registered = post("api/user-email/public/register", Map.of("email", EMAIL, "password", PASSWORD,
                "nickName", "Starter", "evidence", String.valueOf(checked.get("evidence"))));
        userId = String.valueOf(((Map<?, ?>) registered.get("user")).get("id"));
    }

    private Map<?, ?> post(String path, Map<String, String> body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
        }
    }
}
