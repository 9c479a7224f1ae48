/*
 * Runs whole sessions through the AppTestBase helpers: register creates an account on the test
 * server and returns its id, and logIn with credentials drives the login screen through to the
 * main activity. Every test begins with the private logIn, which also stores the user id so the
 * kick-out test can address its server frame to that user. The end of a session happens off the
 * test thread, so it is detected by polling the application's started activities with waitUntil.
 * The splash it lands on is then followed to the login screen.
 */
package com.valsalio.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valsalio.global.module.account.activity.AccountLoginActivity;
import com.valsalio.global.ui.activity.MainActivity;
import com.valsalio.global.ui.activity.MeCommonSettingActivity;
import com.valsalio.global.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestBase;

/**
 * The main screen against the stand-in server: a login through the login screen opens it with its
 * four tabs; a logout from the settings hub (me tab), or the server's kick-out frame on the socket,
 * returns to the login screen.
 */
public class MainScreenTest extends AppTestBase {

    private static final String EMAIL = "start@example.org";
    private static final String PASSWORD = "secret123";

    /**
     * Set in logIn; only the kick-out test reads it, as the user the server frame is sent to.
     */
    private String userId;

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
        // The main screen opens on chats. Tapping the view found by PAGE_CONTACTS switches the
        // page, which shows that the page constants are also the ids of the bottom navigation
        // items.
        assertEquals(MainActivity.PAGE_CHATS, main.getCurrentPage());
        tap(nav.findViewById(MainActivity.PAGE_CONTACTS));
        assertEquals(MainActivity.PAGE_CONTACTS, main.getCurrentPage());
    }

    @Test
    public void logoutFromTheSettingsHubReturnsToTheLoginScreen() throws Exception {
        MainActivity main = logIn();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        tap(nav.findViewById(MainActivity.PAGE_MINE));
        TextView name = main.findViewById(R.id.tv_name);
        // "Starter" is the display name registered in logIn, so this confirms the me tab shows the
        // logged-in profile.
        assertEquals("Starter", name.getText().toString());
        tap(main.findViewById(R.id.item_setting));
        Activity settings = follow(main, MeCommonSettingActivity.class);
        Button logout = settings.findViewById(R.id.btn_user_exit);
        tap(logout);
        // The cast assumes the logout confirmation is an androidx AlertDialog; any other dialog
        // type fails here with a ClassCastException.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the first non-null result is stored
        // inside the condition rather than being read a second time.
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The restart lands on the splash, and with nobody logged in the splash must lead on to
        // the login screen.
        follow(Robolectric.buildActivity(SplashActivity.class, next).setup().get(), AccountLoginActivity.class);
    }

    @Test
    public void kickOutFrameReturnsToTheLoginScreen() throws Exception {
        logIn();
        // Logged in elsewhere: the server's type-101 frame is kept for the user and reaches the session's
        // socket once the main screen has it connected and subscribed.
        server.stompHub().toUser(userId, 101, null);
        Intent[] started = new Intent[1];
        // The same polling as the logout test is used here because the frame arrives on the socket
        // asynchronously.
        waitUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent next = started[0];
        assertNotNull("the kick-out did not end the session", next);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The latest toast must carry the kick_chat text, so the user is told why the session
        // ended.
        assertEquals("the reason is not shown", app.getString(R.string.kick_chat), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        follow(Robolectric.buildActivity(SplashActivity.class, next).setup().get(), AccountLoginActivity.class);
    }

    private MainActivity logIn() throws Exception {
        // Registration must come before the login; the returned id is kept in userId as the target
        // for the kick-out frame.
        userId = register(EMAIL, PASSWORD, "Starter");
        return logIn(EMAIL, PASSWORD);
    }
}
