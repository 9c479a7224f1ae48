/*
 * Pair of callbacks around a wheel's scrolling, one at the start and one at the finish.
 */
package app.wheel;

import com.valsalio.framework.view.wheel.WheelView;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
