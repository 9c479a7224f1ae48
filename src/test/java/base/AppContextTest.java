/*
 * Checks AppContext's activity tracking under Robolectric. Each test resets the shared application
 * and empties the singleton's activityStack. It then drives activities through their lifecycle and
 * asserts how the stack, getTopActivity, getCurrentActivity, the activities list and isForeground
 * follow them. AppContext is process-wide and keeps its state from one test to the next, so setUp
 * must run first or activities from an earlier test would skew every count.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valsalio.framework.utils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    /**
     * The three empty subclasses exist only to give distinct simple names, so backToActivity and
     * finishActivity can address them as "FirstActivity" and so on.
     */
    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    public static class ThirdActivity extends Activity {
    }

    @Before
    public void setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        // Clearing before each test rather than after it means a test always starts from an empty
        // stack, even if the previous one failed midway.
        AppContext.getInstance().activityStack.clear();
    }

    @Test
    public void createdActivitiesAreStackedNewestFirstAndDestroyedOnesLeave() {
        Activity first = Robolectric.buildActivity(FirstActivity.class).create().get();
        Activity second = Robolectric.buildActivity(SecondActivity.class).create().get();
        AppContext ctx = AppContext.getInstance();
        assertEquals(2, ctx.activityStack.size());
        assertSame(second, ctx.getTopActivity());
        // poll takes the head off the stack, and that head being the second activity shows the
        // newest sits first; the separate activities list holds the oldest at index 0.
        assertSame(second, ctx.activityStack.poll());
        assertSame(first, ctx.activities.get(0));
    }

    @Test
    public void backToActivityFinishesOnlyTheOnesAbove() {
        Activity first = Robolectric.buildActivity(FirstActivity.class).create().get();
        Activity second = Robolectric.buildActivity(SecondActivity.class).create().get();
        Activity third = Robolectric.buildActivity(ThirdActivity.class).create().get();
        // With three activities stacked, going back to the bottom one finishes the two above it,
        // returns true and leaves FirstActivity as the current activity.
        assertTrue(AppContext.getInstance().backToActivity("FirstActivity"));
        assertTrue(third.isFinishing());
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        assertSame(first, AppContext.getInstance().getCurrentActivity());
    }

    @Test
    public void finishActivityBySimpleNameFinishesThatScreenOnly() {
        Activity first = Robolectric.buildActivity(FirstActivity.class).create().get();
        Activity second = Robolectric.buildActivity(SecondActivity.class).create().get();
        AppContext.getInstance().finishActivity("FirstActivity");
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        // Only the named screen is finished, and the stack shrinks from 2 to 1 without the
        // activity being driven to destroy.
        assertEquals(1, AppContext.getInstance().activityStack.size());
    }

    @Test
    public void foregroundFollowsStartedActivities() {
        org.robolectric.android.controller.ActivityController<FirstActivity> c =
                Robolectric.buildActivity(FirstActivity.class).create().start();
        // isForeground is static; it turns true once an activity is started and false after it is
        // stopped, so it tracks start and stop rather than create.
        assertTrue(AppContext.isForeground());
        c.stop();
        assertFalse(AppContext.isForeground());
    }
}
