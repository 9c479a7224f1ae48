/*
 * Places the content child across the full inner width and the menu children in a row past its
 * right edge. The view's horizontal scroll offset alone shows the menu: 0 is closed and menuWidth
 * is fully open. onInterceptTouchEvent takes a gesture once it moves sideways past the touch slop,
 * onTouchEvent follows the finger and snaps on release, and animateTo moves the offset. A static
 * weak reference names the one open row, and the close listener fires once through notifyClosed.
 */
package com.valsalio.framework.view.swipeMenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.lang.ref.WeakReference;

/**
 * Row with a swipe menu: the first child is the content and fills the row; the other children are
 * menu buttons laid out to its right and revealed by swiping the row to the left. Only one row's
 * menu is open at a time; a tap on an open row's content closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    /** Called once, when the menu has finished closing. */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Shared by all rows, and weak so a row that is gone can be collected. Only smoothExpand sets
     * it, and the named row clears it on closing or detaching.
     */
    private static WeakReference<SwipeMenuLayout> openMenu;

    private final int touchSlop;
    /**
     * Sum of the visible menu children's widths, recomputed on each measure; it caps the scroll
     * offset.
     */
    private int menuWidth;
    private boolean swipeEnable = true;
    /**
     * Raw screen x at touch down, used for the slop test; lastX is the previous event's raw x,
     * used for the step of each move.
     */
    private float downX;
    private float lastX;
    /**
     * Set once sideways movement passes the slop, and kept from interception into onTouchEvent
     * until release.
     */
    private boolean dragging;
    private ValueAnimator animator;
    private OnCloseListener onCloseListener;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        // Turning swiping off snaps the row shut and runs any pending close listener.
        if (!swipeEnable) {
            quickClose();
        }
    }


    /**
     * Runs the listener once the menu is closed: at once when it already is, else when the
     * closing ends.
     */
    public void setOnCloseListener(OnCloseListener listener) {
        // When the row is shut and not animating, the listener runs at once and is not stored;
        // otherwise it replaces any pending one, and null clears it.
        if (listener != null && getScrollX() == 0 && (animator == null || !animator.isRunning())) {
            listener.onClose();
            return;
        }
        this.onCloseListener = listener;
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        View content = count > 0 ? getChildAt(0) : null;
        if (content != null && content.getVisibility() != GONE) {
            // The content gets the parent's specs unchanged, and its height becomes the height
            // forced on the menu.
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
        }
        int menuHeightSpec = height > 0
                ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec;
        for (int i = 1; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // Each button's width comes from its own layout width, with no limit from the row.
            // E.g. buttons of 200 and 240 px beside a 150 px content give menuWidth 440, each 150
            // high.
            int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width);
            child.measure(childWidthSpec, menuHeightSpec);
            menuWidth += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? width + getPaddingLeft() + getPaddingRight() : width,
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                // Content takes the whole inner width, e.g. 1000 px, so the menu starts at x 1000
                // and stays outside the row until scrolled.
                int contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                child.layout(left, top, left + contentWidth, top + child.getMeasuredHeight());
                left += contentWidth;
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                dragging = false;
                SwipeMenuLayout open = openMenu == null ? null : openMenu.get();
                // A down on any row closes a different open row; the down itself isn't taken here,
                // so children still get the press.
                if (open != null && open != this) {
                    open.smoothClose();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts. Past the slop the gesture is taken and
                // ancestors are told not to intercept, so an enclosing list can't take it back.
                if (Math.abs(ev.getRawX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking the content.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // E.g. width 1080 with 440 px of menu showing: an up below x 640 is on the
                    // content, and taking it keeps the content from getting it.
                    smoothClose();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                // Taking the down keeps the rest of the gesture coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, opening further. The offset is
                // clamped to 0..menuWidth, e.g. at 430 of 440 a 30 px step stops at 440.
                float dx = lastX - ev.getRawX();
                lastX = ev.getRawX();
                if (dragging || Math.abs(ev.getRawX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    int x = (int) Math.max(0, Math.min(menuWidth, getScrollX() + dx));
                    scrollTo(x, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Snap point at 30% of the menu: with 440 px, a release past 132 opens fully
                    // and anything less closes.
                    if (getScrollX() > menuWidth * 0.3f) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    // ---------------------------------------------------------------- open and close

    public void smoothExpand() {
        // Registered before animating, so the next down on another row closes this one.
        openMenu = new WeakReference<>(this);
        animateTo(menuWidth);
    }

    /** Closes the menu with an animation. */
    public void smoothClose() {
        // Cleared only when it names this row, so closing another row doesn't forget the open one.
        if (openMenu != null && openMenu.get() == this) {
            openMenu = null;
        }
        animateTo(0);
    }

    /** Closes the menu at once. */
    public void quickClose() {
        if (openMenu != null && openMenu.get() == this) {
            openMenu = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
        notifyClosed();
    }

    private void animateTo(final int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Already at the target: nothing to animate, and a close target reports the row closed at
        // once.
        if (getScrollX() == target) {
            if (target == 0) {
                notifyClosed();
            }
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // onAnimationEnd also follows a cancel, so this flag stops an interrupted close
                // from notifying.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && target == 0) {
                    notifyClosed();
                }
            }
        });
        animator.start();
    }

    private void notifyClosed() {
        // Cleared before the call, so each listener runs once and may set a new one inside
        // onClose.
        OnCloseListener listener = onCloseListener;
        onCloseListener = null;
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (openMenu != null && openMenu.get() == this) {
            openMenu = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Resets to closed without notifying, so a pending close listener stays stored.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
