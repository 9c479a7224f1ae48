/*
 * Forwards each scroll-offset change of a ScrollView to a single listener, passing itself with the
 * new and old offsets.
 */
package com.valsalio.framework.view.selectedview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import chat.span.ScrollListener;

/** Scroll view that reports each change of its scroll offset to a {@link ScrollListener}. */
public class ObservableScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        // Only one listener is kept: a new one replaces the old, and null stops the reports.
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The listener runs after super, so the ScrollView's own handling of the change has
        // already run.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
