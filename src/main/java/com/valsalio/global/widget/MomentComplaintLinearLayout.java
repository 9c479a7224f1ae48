/*
 * Holds a single child, usually a RecyclerView, and adds a rubber-band pull. Once the list is at
 * its top or bottom edge, further dragging moves the whole layout at 40% of the finger distance,
 * and on release a Scroller eases it back. onInterceptTouchEvent decides when to take over the
 * gesture, and onTouchEvent moves the content and starts the return. computeScroll advances the
 * Scroller frame by frame. The raw drag distance also goes to an optional OffsetListener.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MomentComplaintLinearLayout extends LinearLayout {
    public View firstChild;
    public RecyclerView recyclerView;
    public Scroller scroller;

    /**
     * Finger Y at the last press, set in onInterceptTouchEvent; every drag offset is measured from
     * it, not from the previous move.
     */
    public int lastTouchY;
    /**
     * Scroll position when this view receives the press; the release animation returns to it.
     */
    public int downScrollY;
    public int restingScrollY;

    public OffsetListener offsetListener;

    public MomentComplaintLinearLayout(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public MomentComplaintLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public MomentComplaintLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves to the Scroller's current Y and asks for another frame until
        // computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // More than one child fails inflation with a RuntimeException; with no RecyclerView child,
        // no drag is ever intercepted.
        if (this.getChildCount() > 1) {
            throw new RuntimeException(MomentComplaintLinearLayout.class.getSimpleName() + "只能有一个子控件");
        }

        firstChild = this.getChildAt(0);
        if (firstChild instanceof RecyclerView) {
            recyclerView = (RecyclerView) firstChild;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A downward drag with the first item fully visible, or an upward drag with extent
                // plus offset reaching the range, goes to onTouchEvent; any other drag stays with
                // the RecyclerView.
                if (firstChild instanceof RecyclerView) { // take over the drag once the list is at its top or bottom edge
                    if (y - lastTouchY > 0) {
                        int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        if (firstVisiblePosition == 0) return true;
                    } else if (y - lastTouchY < 0) {
                        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                                >= recyclerView.computeVerticalScrollRange()) {
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed || getChildAt(0).isLayoutRequested()) {
            // The single child fills the whole layout. Layout runs when the bounds change or the
            // child requests it.
            getChildAt(0).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downScrollY = getScrollY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A new drag stops a running return animation so the two don't fight over the
                // scroll position.
                if (!scroller.isFinished())
                    scroller.abortAnimation();
                if (offsetListener != null) offsetListener.onOffsetChanged(lastTouchY - y);
                // With lastTouchY 500 and y 600, the offset is -100, which the listener gets raw,
                // and scrollTo(0, -40) shows the content 40 px lower.
                scrollTo(0, (int) ((lastTouchY - y) * 0.4));
                break;
            case MotionEvent.ACTION_UP:
                restingScrollY = getScrollY();
                int delta_y = restingScrollY - downScrollY;
                // Scrolls back by the distance moved since the press, over 1000 ms: from -40 with
                // downScrollY 0, it ends at 0.
                scroller.startScroll(0, restingScrollY, 0, -delta_y, 1000);
                break;
        }

        postInvalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setOffListener(OffsetListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    public interface OffsetListener {
        void onOffsetChanged(int offset);
    }
}
