/*
 * Reports a change on a wheel as an old and a new int value.
 */
package app.wheel;

import com.valsalio.framework.view.wheel.WheelView;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
