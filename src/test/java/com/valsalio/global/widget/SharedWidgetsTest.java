/*
 * Covers TopBarView, SettingSwitch and KProgressHUD on a plain Activity under Robolectric's base
 * Application. Robolectric's AttributeSet builder supplies attributes as if they came from XML.
 * Each view is attached with setContentView before it is tapped, so clicks have a window to run in
 * and, for the back button, an activity to finish. Listeners record into local lists or
 * one-element counters that are compared afterwards.
 */
package com.valsalio.global.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestBase.tap;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsalio.framework.view.progresshud.KProgressHUD;
import com.valsalio.framework.view.switchView.SwitchView;
import com.valsalio.global.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The title bar, the settings switch row and the progress HUD as the screens use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedWidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void topBarShowsTitleAndRightTextFromXmlAndBackFinishesTheScreen() {
        // Only the title and right text are supplied; every other attribute keeps its default.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tbv_title, "Privacy")
                .addAttribute(R.attr.tbv_rightText, "Save")
                .build();
        TopBarView bar = new TopBarView(activity, attrs);

        assertEquals("Privacy", bar.getTv_title().getText().toString());
        assertEquals("Save", bar.getTv_right().getText().toString());
        // Supplying a right text makes tv_right visible, while fl_right stays gone and the cancel
        // text stays invisible.
        assertEquals(View.VISIBLE, bar.getTv_right().getVisibility());
        assertEquals(View.GONE, bar.getFl_right().getVisibility());
        assertEquals(View.INVISIBLE, bar.getTv_cancel().getVisibility());

        activity.setContentView(bar);
        // The default back handler finishes the host activity, so the view must be attached to
        // that activity before the tap.
        tap(bar.getIv_goback());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void topBarBackRunsTheScreensOwnListenerInstead() {
        // With no attributes, the right text is empty and hidden, and the cancel label defaults to
        // "Cancel".
        TopBarView bar = new TopBarView(activity);
        assertEquals(View.GONE, bar.getTv_right().getVisibility());
        assertEquals("", bar.getTv_right().getText().toString());
        assertEquals("Cancel", bar.getTv_cancel().getText().toString());
        int[] clicks = {0};
        // A listener set on iv_back replaces the default handler. The screen's own code runs
        // instead, and the activity stays open.
        bar.getIv_back().setOnClickListener(v -> clicks[0]++);

        activity.setContentView(bar);
        tap(bar.getIv_back());

        assertEquals(1, clicks[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingSwitchTogglesOnTapAndReportsItself() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ss_title, "Allow search by ID")
                .build();
        SettingSwitch row = new SettingSwitch(activity, attrs);
        List<Boolean> reported = new ArrayList<>();
        List<View> sources = new ArrayList<>();
        // The listener receives the row itself rather than the inner SwitchView, together with the
        // new checked state.
        row.setOnSettingItemClickListener((view, isChecked) -> {
            sources.add(view);
            reported.add(isChecked);
        });
        TextView title = row.findViewById(R.id.tv_title);
        SwitchView switchView = row.findViewById(R.id.sv_switch);
        assertEquals("Allow search by ID", title.getText().toString());

        activity.setContentView(row);
        // Each tap on the switch flips the state, false to true and then back to false, and each
        // flip is reported in that order.
        tap(switchView);
        assertTrue(row.isChecked());
        tap(switchView);
        assertFalse(row.isChecked());

        assertEquals(List.of(true, false), reported);
        assertTrue(sources.get(0) == row);
    }

    @Test
    public void settingSwitchSetFromCodeIsSilentAndDisabledSwitchLeavesTheTapToTheRow() {
        SettingSwitch row = new SettingSwitch(activity);
        List<Boolean> reported = new ArrayList<>();
        row.setOnSettingItemClickListener((view, isChecked) -> reported.add(isChecked));
        // setChecked from code changes the state without calling the listener.
        row.setChecked(true);
        assertTrue(row.isChecked());
        assertTrue(reported.isEmpty());

        // With the switch disabled, a tap on it neither flips the state nor reports. The tap is
        // left to the row's own click listener, which counts it once.
        row.setSwitchEnable(false);
        int[] rowClicks = {0};
        row.setOnClickListener(v -> rowClicks[0]++);
        SwitchView switchView = row.findViewById(R.id.sv_switch);
        activity.setContentView(row);
        tap(switchView);
        assertTrue(row.isChecked());
        assertTrue(reported.isEmpty());

        tap(row);
        assertEquals(1, rowClicks[0]);
    }

    @Test
    public void progressHudShowsWithLabelAndDismisses() {
        // The builder chain returns the HUD from show, so it can be checked and dismissed
        // afterwards.
        KProgressHUD hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        assertTrue(hud.isShowing());
        // The HUD is shown as a Dialog, which is why ShadowDialog sees it as the latest dialog.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // After dismiss, isShowing must turn false.
        hud.dismiss();
        assertFalse(hud.isShowing());
    }
}
