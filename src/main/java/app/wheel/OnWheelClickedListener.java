/*
 * Reports a click on a wheel together with the clicked item's index.
 */
package app.wheel;

import com.valsalio.framework.view.wheel.WheelView;

public interface OnWheelClickedListener {
 void onClicked(WheelView wheel, int itemIndex);
}
