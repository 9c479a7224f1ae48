/*
 * Drives the launch flow under Robolectric starting at SplashActivity, bringing each next screen
 * up from the intent the previous one started rather than starting it directly. The first test
 * runs with no guide flag written, so the splash leads to the guide; it pages through the guide
 * and accepts the terms dialog on the login screen. The second test writes the guide flag as false
 * before launching, so the splash goes straight to login. The follow helper chains the screens: it
 * drains the main looper, checks the started intent's target, and sets up that activity with the
 * intent.
 */
package com.valsalio.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppTestBase.tap;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.valsalio.framework.utils.SpUtils;
import com.valsalio.global.module.account.activity.AccountLoginActivity;
import com.valsalio.global.module.common.activity.GuideActivity;
import com.valsalio.global.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The launcher as the host starts it: a first run shows the guide and its three pages; a later run
 * with nobody logged in opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Used only to resolve string resources for comparison with what the screens show.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunShowsTheGuideWithItsThreePages() {
        // The splash must be set up before follow runs, because follow reads the intent that the
        // splash has already started.
        Activity guide = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        Button next = guide.findViewById(R.id.btn_experience);
        // Two taps from page 0 reach index 2, the last of the three pages. The looper is idled
        // afterwards so that any page change the pager posted has run before getCurrentItem is
        // read.
        tap(next);
        tap(next);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(app.getString(R.string.guide_page_start_now), next.getText().toString());
        // The last page's button leaves the guide; nobody is logged in, so the login screen opens.
        tap(next);
        // getNextStartedActivity consumes the intent from the guide's shadow, so it is read once
        // and then reused to build the login screen.
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        // On the first run the login screen shows the terms of service; OK goes on to the login.
        Robolectric.buildActivity(AccountLoginActivity.class, login).setup();
        Dialog terms = ShadowDialog.getLatestDialog();
        // getLatestDialog returns null when no dialog was shown, so the null check is folded into
        // the message.
        assertTrue("no terms dialog", terms != null && terms.isShowing());
        tap(terms.findViewById(R.id.btn_ok));
        assertFalse(terms.isShowing());
    }

    @Test
    public void laterRunWithNobodyLoggedInOpensTheLoginScreen() {
        // Writing this key as false before the splash is created is the only thing that makes this
        // a later run; the test assumes the splash reads this same key.
        SpUtils.getInstance().put("ShowGuidePageActivity", false);
        Activity login = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), AccountLoginActivity.class);
        assertTrue(login.findViewById(R.id.btn_login).isShown());
        // A null latest dialog means the login screen opened no dialog at all during this launch.
        assertNull("the terms are shown on the first run only", ShadowDialog.getLatestDialog());
    }

    /** The screen `from` started, which must be of the given type, brought up. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Draining the main looper first lets any navigation the screen posted actually run;
        // without it the started intent might not exist yet.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        // The failure message names the screen that started nothing, which makes a broken step in
        // the chain easy to find.
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The target is set up with the started intent, so its extras reach the next screen
        // exactly as they were sent.
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
