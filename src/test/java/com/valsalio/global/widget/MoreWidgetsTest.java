/*
 * Robolectric tests for a set of custom widgets, each run in a plain Activity with the app theme.
 * Before each test, setUp builds a fresh activity, so no widget state carries over between tests.
 * Each test builds one widget in code, drives it through its public setters or through simulated
 * taps, and then checks its visible state. Callbacks are counted in local lists or one-element
 * arrays, because the anonymous listeners cannot reassign local variables.
 */
package com.valsalio.global.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppTestBase.tap;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import android.graphics.Rect;
import android.view.KeyEvent;

import com.valsalio.global.widget.popmenu.EventListener;
import com.valsalio.global.widget.popmenu.WeChatPopMenu;

import com.valsalio.framework.view.emoji.EmojiEditText;
import com.valsalio.framework.view.emoji.ios.IMeEmoji;
import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.framework.view.swipeMenu.SwipeMenuLayout;
import com.valsalio.global.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The announcement editor bar, the swipe row and the round views as their screens use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreWidgetsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so setContentView in a test
        // attaches views to a live window. The theme is set before any widget is built, so widgets
        // resolve the app's style attributes.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void announcementBarEditsSavesAndCancels() {
        // Traces the bar through four states: editable, editing without data, editing with data,
        // and read-only. The expected list has exactly four events, so it also proves that one tap
        // produced nothing.
        GroupAnnouncementTopBarView bar = new GroupAnnouncementTopBarView(activity);
        List<String> events = new ArrayList<>();
        bar.setListener(new GroupAnnouncementTopBarView.TopBarListener() {
            @Override
            public void onBack() {
                events.add("back");
            }

            @Override
            public void onSave() {
                events.add("save");
            }

            @Override
            public void onEditToggle(boolean editing) {
                events.add("edit:" + editing);
            }
        });
        activity.setContentView(bar);
        TextView right = bar.findViewById(R.id.right);
        View left = bar.findViewById(R.id.left);

        bar.setEditPermissions(true);
        tap(right);
        assertTrue(bar.isEditing());
        assertFalse(right.isEnabled());
        // The right button is disabled at this point, so this tap must add no event; the final
        // list depends on that.
        tap(right);

        // Marking the data ready re-enables the right button, so the next tap on it reports a save
        // instead of a toggle.
        bar.setEditDataReady(true);
        tap(right);
        tap(left);
        assertFalse(bar.isEditing());
        // Editing has already ended, so this second tap on the left button reports back rather
        // than another edit toggle.
        tap(left);

        assertEquals(List.of("edit:true", "save", "edit:false", "back"), events);
    }

    @Test
    public void announcementBarWithoutPermissionStaysReadOnly() {
        GroupAnnouncementTopBarView bar = new GroupAnnouncementTopBarView(activity);
        bar.setEditPermissions(false);
        // Without edit permission, a request to start editing is ignored and the right button
        // stays gone.
        bar.setEditState(true);
        assertFalse(bar.isEditing());
        assertEquals(View.GONE, bar.findViewById(R.id.right).getVisibility());
    }

    @Test
    public void swipeRowRunsTheCloseListenerOnceClosed() {
        SwipeMenuLayout row = new SwipeMenuLayout(activity);
        row.addView(new TextView(activity));
        TextView delete = new TextView(activity);
        delete.setText("Delete");
        row.addView(delete);
        int[] closed = {0};

        // The row is closed before the listener exists. The listener must still run once when it
        // is registered, so registration reports a row that is already closed.
        row.smoothClose();
        row.setOnCloseListener(() -> closed[0]++);
        assertEquals(1, closed[0]);

        // With swiping off, the row's horizontal scroll stays at 0, so the delete view stays off
        // screen.
        row.setSwipeEnable(false);
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void roundTextViewDelegateRepaintsTheBackground() {
        RoundTextView view = new RoundTextView(activity);
        // Each delegate setter rebuilds the background. The stroke colour is set only to show that
        // a second setter keeps the fill colour set by the first.
        view.getDelegate().setBackgroundColor(0xFF2865FF);
        view.getDelegate().setStrokeColor(0xFFB4B4B4);

        assertTrue(view.getBackground() instanceof StateListDrawable);
        // The background is a state list, so getCurrent() gives the shape for the view's present,
        // default state, and its fill must be the colour that was set.
        GradientDrawable shape = (GradientDrawable) view.getBackground().getCurrent();
        assertEquals(0xFF2865FF, shape.getColor().getDefaultColor());
        assertEquals(0xFF2865FF, view.getDelegate().getBackgroundColor());
    }

    @Test
    public void emojiInputTakesEmojiAtTheCursorClearsAndReportsBack() {
        EmojiEditText input = new EmojiEditText(activity);
        input.setText("Hi there");
        // The cursor sits after "Hi", so the emoji's text goes between "Hi" and " there".
        input.setSelection(2);
        input.insertEmoji(new IMeEmoji("\uD83D\uDE00"));
        assertEquals("Hi\uD83D\uDE00 there", input.getText().toString());

        int[] backs = {0};
        input.setOnBackKeyClickListener(() -> backs[0]++);
        // A back key-up sent through onKeyPreIme must call the back listener exactly once.
        input.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, backs[0]);

        input.clearEmojiInput();
        assertEquals("", input.getText().toString());
    }

    @Test
    public void loadingButtonTurnedInactiveIsDisabled() {
        LoadingBtn button = new LoadingBtn(activity);
        activity.setContentView(button);
        button.setActivate(false);
        // btn is the inner button field, which setActivate(false) must disable.
        assertFalse(button.btn.isEnabled());
    }

    @Test
    public void popMenuShowsOptionsAndReportsTheTappedOne() {
        TextView anchor = new TextView(activity);
        activity.setContentView(anchor);
        // One option, "Forward" with id 2, is shown against a 1080×1920 rectangle passed as the
        // visible area.
        WeChatPopMenu menu = new WeChatPopMenu(activity);
        PopupWindowList.PopupBean forward = new PopupWindowList.PopupBean();
        forward.setName("Forward");
        forward.setId(2);
        List<Integer> picked = new ArrayList<>();
        int[] dismissed = {0};
        menu.setOptionMenus(List.of(forward));
        menu.setEventListener(new EventListener() {
            @Override
            public void OnOptionClickListener(PopupWindowList.PopupBean bean) {
                picked.add(bean.getId());
                // Dismissing from inside the click handler is what triggers OnDismiss, so the
                // dismiss count of 1 depends on this call.
                menu.getPopupWindow().dismiss();
            }

            @Override
            public void OnDismiss() {
                dismissed[0]++;
            }
        });
        menu.showMenu(activity, anchor, new Rect(0, 0, 1080, 1920));
        assertTrue(menu.getPopupWindow().isShowing());

        TextView option = menu.getPopupWindow().getContentView().findViewById(R.id.tvOption);
        assertEquals("Forward", option.getText().toString());
        android.view.ViewGroup row = menu.getPopupWindow().getContentView().findViewById(R.id.menuLineContainer);
        // Each option is a child of menuLineContainer, so child 0 is the only option, "Forward".
        tap(row.getChildAt(0));

        assertEquals(List.of(2), picked);
        assertEquals(1, dismissed[0]);
    }
}
