/*
 * swipeLeft checks that the view is reachable, then sends one down, ten moves and one up event to
 * the view's root, 10 ms apart in event time. The touch passes through every parent as a real
 * finger's would, and the main looper is then idled for half a second.
 */
package testsupport;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Touch gestures a user makes on the screen, sent through the window as a finger's events are. */
public final class Gestures {

    private Gestures() {
    }

    /** A finger drawn from right to left across a view the user can reach (a row's swipe menu opens so). */
    public static void swipeLeft(View view) {
        AppTestBase.reachable(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The swipe runs along the middle row from 90% to 10% of the width: for a view at x 0 and
        // 1000 px wide, from 900 to 100, with the moves landing at 820, 740 ... 100.
        float y = at[1] + view.getHeight() / 2f, from = at[0] + view.getWidth() * 0.9f, to = at[0] + view.getWidth() * 0.1f;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, to, y, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
