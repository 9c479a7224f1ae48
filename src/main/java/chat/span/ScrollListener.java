/*
 * Callback that receives an ObservableScrollView's new and previous scroll offsets on each change.
 */
package chat.span;

import com.valsalio.framework.view.selectedview.ObservableScrollView;

public interface ScrollListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
