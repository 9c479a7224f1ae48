/*
 * Verifies the hook order of BaseMvpActivity and its presenter wiring. SampleActivity records each
 * overridden hook into calls, so one assertion compares the full order produced by create, start
 * and resume against a fixed list. The test then checks that the presenter's view is the activity,
 * that destroy sets it back to null and that AppContext no longer holds the activity. A second
 * test checks the double-click guard against Robolectric's controlled clock. Both give the
 * activity an AppCompat theme before create is driven.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;

import app.ui.contract.MvpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseMvpActivityTest {

    /**
     * The presenter takes its view through the constructor into the inherited view field, which
     * the test later reads to see both attachment and detachment.
     */
    public static class SamplePresenter extends BasePresenter<SampleActivity> {
        SamplePresenter(SampleActivity view) {
            this.view = view;
        }
    }

    public static class SampleActivity extends BaseMvpActivity<SamplePresenter> implements MvpView<String> {
        /**
         * Hooks append their names here in call order, and this list is the only evidence of that
         * order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public SamplePresenter createPresenter() {
            calls.add("createPresenter");
            return new SamplePresenter(this);
        }

        @Override
        public void readIntentExtras() {
            calls.add("readIntentExtras");
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        public void initListeners() {
            calls.add("initListeners");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void loadData() {
            calls.add("loadData");
        }

        @Override
        public void onResumeData() {
            calls.add("onResumeData");
        }
    }

    @Test
    public void hooksRunInOrderAndThePresenterIsDetachedOnDestroy() {
        // Registers the application with AppContext so the activity is tracked on the stack
        // checked at the end.
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        ActivityController<SampleActivity> c = Robolectric.buildActivity(SampleActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        SampleActivity a = c.create().start().resume().get();
        // Expected order: presenter first, then intent extras, views, listeners, initial data and
        // loading during create and start, and onResumeData only after resume.
        assertEquals(List.of("createPresenter", "readIntentExtras", "initView", "initListeners", "initData",
                "loadData", "onResumeData"), a.calls);
        assertSame(a, a.presenter.view);
        // presenter and mPresenter must be the same object, so subclasses may use either field.
        assertSame(a.presenter, a.mPresenter);
        assertSame(a, AppContext.getInstance().getTopActivity());
        // The presenter is kept in a local because the check after destroy needs it whatever the
        // activity's fields hold by then.
        SamplePresenter p = a.presenter;
        c.pause().stop().destroy();
        assertNull(p.view);
        assertTrue(!AppContext.getInstance().activityStack.contains(a));
    }

    @Test
    public void fastDoubleClickIsRejectedOnlyWithinTheInterval() {
        ActivityController<SampleActivity> c = Robolectric.buildActivity(SampleActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        SampleActivity a = c.create().get();
        // The first click passes and a second at the same clock time is rejected; after the clock
        // advances 600 ms a click passes again, so the guard interval is at most 600 ms.
        assertEquals(false, a.isFastDoubleClick());
        assertEquals(true, a.isFastDoubleClick());
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(600));
        assertEquals(false, a.isFastDoubleClick());
    }
}
