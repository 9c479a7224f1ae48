/*
 * Lets the first child be dragged leftwards. onInterceptTouchEvent watches a gesture until it
 * becomes a clear leftward horizontal drag and then takes it over, and onTouchEvent moves the
 * child with the finger. On release, reset animates the child back, and the listener fires if the
 * drag reached threshold. downX, downY and dragging are shared by both handlers within one
 * gesture, and turning swiping off also snaps the child back.
 */
package com.valsalio.imui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a message bubble that can be dragged to the left; let go past a third of the width (at
 * most 80dp) and it snaps back and reports "open", which starts a reply to that message.
 */
public class SwipeReplyLayout extends FrameLayout {

    public interface OnOpenListener {
        void onOpen();
    }

    private boolean swipeEnable = true;
    private OnOpenListener onOpenListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeReplyLayout(Context context) {
        this(context, null);
    }

    public SwipeReplyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean enable) {
        this.swipeEnable = enable;
        if (!enable) {
            reset();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * The smaller of 80dp and a third of the width: at density 2 and a 300px width, 160 against
     * 100, so 100px.
     */
    private float threshold() {
        float max = 80 * getResources().getDisplayMetrics().density;
        return Math.min(max, getWidth() / 3f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a leftward move past the touch slop that is more horizontal than vertical
                // starts a drag, so rightward swipes and vertical scrolls pass on.
                if (-dx > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Keeps ancestors such as a scrolling list from taking the rest of this
                    // gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Claims the gesture when no child took the down event, so the following moves
                // come here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Rightward movement is clamped to zero, and the drag is capped at 1.5 times
                // threshold (-150px in the example above).
                float dx = Math.min(0, ev.getX() - downX);
                if (content != null) {
                    content.setTranslationX(Math.max(dx, -threshold() * 1.5f));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Read before reset, so the decision uses the position at release and not the
                // returning animation.
                boolean open = content != null && -content.getTranslationX() >= threshold();
                reset();
                if (open && onOpenListener != null) {
                    onOpenListener.onOpen();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture returns the child without reporting open.
                reset();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void reset() {
        dragging = false;
        View content = content();
        if (content != null && content.getTranslationX() != 0) {
            // Animates back over 150 ms; a child already at rest is left alone.
            content.animate().translationX(0).setDuration(150).start();
        }
    }
}
