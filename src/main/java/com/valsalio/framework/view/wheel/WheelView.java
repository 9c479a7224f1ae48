/*
 * Draws a vertical picker. Item views from the WheelViewAdapter are built into an off-screen
 * vertical LinearLayout around currentItem, and onDraw translates that layout so the current item
 * sits in the band between two lines, moved by scrollingOffset while dragging. During a drag
 * doScroll adds pixels to scrollingOffset and moves currentItem each time the offset passes a
 * whole row. On release, settleToItem animates the rest to the nearest row. Changed, scroll
 * start/finish and clicked listeners are told along the way. isValidItem, also handed to the
 * recycler, decides which indices get real views; cyclic mode wraps indices around the count.
 */
package com.valsalio.framework.view.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.valsalio.framework.view.wheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

import app.wheel.ItemValidator;
import app.wheel.OnWheelChangedListener;
import app.wheel.OnWheelClickedListener;
import app.wheel.OnWheelScrollListener;
import app.wheel.WheelRecycler;

/**
 * Vertical picker wheel: shows a few items of its adapter with the current one in the middle
 * between two lines, fading towards the edges. Dragging turns the wheel (and it settles on the
 * nearest item), a tap on an item reports it. With {@link #setCyclic(boolean)} the items repeat.
 */
public class WheelView extends View implements ItemValidator {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Always five, so the view is five rows tall and buildItems makes views for currentItem - 3
     * through currentItem + 3, one extra row each side for partly visible rows while scrolling.
     */
    private final int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    /**
     * Pixel height of one row, taken from the tallest measured item view. It is 0 until a layout
     * has measured a view, and touch is ignored while it is 0.
     */
    private int itemHeight;
    /**
     * Pixels the wheel is dragged away from currentItem. Positive means moved down, towards
     * earlier items. doScroll keeps it within about one row.
     */
    private int scrollingOffset;
    private boolean scrolling;
    /**
     * Adapter index of the first child of itemsLayout. It may be negative or past the end; those
     * positions hold blank views.
     */
    private int firstItem;

    /**
     * Off-screen holder of the item views. This view only measures, lays out and draws it and
     * never adds it as a child.
     */
    private LinearLayout itemsLayout;
    private final WheelRecycler recycle = new WheelRecycler(this);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    /**
     * How far a finger must move before a press becomes a drag. Smaller moves still end as a tap.
     */
    private final int touchSlop;
    private float lastY;
    private float downY;
    private boolean dragging;
    private ValueAnimator settle;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- settings

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidateWheel(true);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidateWheel(false);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes this item the current one and tells the changed listeners. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Cyclic mode wraps the index: with 10 items, -3 becomes 7 and 12 becomes 2. In
            // non-cyclic mode an out-of-range index is ignored.
            while (index < 0) {
                index += count;
            }
            index %= count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Resets the offset. doScroll, which calls this mid-drag, saves its offset before the
            // call and restores the leftover after it.
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    /** Drops the shown item views (all of them when {@code clearCaches}) so they are made again. */
    public void invalidateWheel(boolean clearCaches) {
        // clearCaches drops every cached and shown view and the drag offset, as after a new
        // adapter. Otherwise only views whose indices fail isValidItem are removed, for example
        // after cyclic changes.
        if (clearCaches) {
            recycle.clearAll();
            if (itemsLayout != null) {
                itemsLayout.removeAllViews();
            }
            scrollingOffset = 0;
        } else if (itemsLayout != null) {
            recycle.removeInvalidViews(itemsLayout, firstItem, this, 0);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public boolean isValidItem(int index) {
        // In cyclic mode any index is valid as long as there are items; otherwise only 0 to count
        // - 1 is. Invalid indices get blank spacer views.
        return viewAdapter != null && viewAdapter.getItemsCount() > 0
                && (cyclic || (index >= 0 && index < viewAdapter.getItemsCount()));
    }

    // ---------------------------------------------------------------- items

    private void buildItems() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // With five visible rows half is 3, so for currentItem 4 the loop builds views for indices
        // 1 through 7.
        int half = visibleItems / 2 + 1;
        int first = currentItem - half;
        // The validator given here rejects every index. firstItem is then set to first no matter
        // what the recycler returns.
        firstItem = recycle.removeInvalidViews(itemsLayout, firstItem, new ItemValidator() {
            @Override
            public boolean isValidItem(int index) {
                return false;
            }
        }, 0);
        firstItem = first;
        // Runs on every measure and draw, so the children always follow currentItem. Each view
        // comes from the adapter with a recycled view to reuse.
        for (int i = first; i <= currentItem + half; i++) {
            itemsLayout.addView(itemView(i));
        }
    }

    private View itemView(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return emptyView();
        }
        int count = viewAdapter.getItemsCount();
        // Indices before 0 or past the end of a non-cyclic list become blank views, so the first
        // and last items can still sit in the middle.
        if (!isValidItem(index)) {
            return emptyView();
        }
        // Cyclic wrap: -1 with 10 items becomes 9, and the modulo below turns 12 into 2.
        while (index < 0) {
            index += count;
        }
        return viewAdapter.getItem(index % count, recycle.getRecycledView(), itemsLayout);
    }

    private View emptyView() {
        View cached = recycle.getCachedView();
        if (cached != null) {
            return cached;
        }
        View view = new View(getContext());
        // Blank spacer as tall as a row, at least 1 px before any height is known, so the layout
        // still measures.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, itemHeight)));
        return view;
    }

    private void layoutItems(int width) {
        buildItems();
        // The width is fixed and the height unspecified, so every item view takes its natural
        // height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int max = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            max = Math.max(max, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        // itemHeight follows the tallest child: children measured at 40, 48 and 40 px give 48.
        if (max > 0 && max != itemHeight) {
            itemHeight = max;
        }
        // Laid out at its full height so that draw paints every child after onDraw's translation.
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        layoutItems(width);
        // Asks for five rows plus padding: 240 px plus padding with 48 px rows, and 5 px before
        // any row is measured.
        int height = Math.max(itemHeight, 1) * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Rebuilt before drawing because doScroll may have changed currentItem since the last
        // measure.
        layoutItems(getWidth());
        int center = getHeight() / 2;
        int half = visibleItems / 2 + 1;
        canvas.save();
        // Puts the current row's child centred on the view. With height 240, rows of 48 and half
        // 3: top = 120 - 24 - 144 = -48, so child 3 at 144 lands at 96, right between the lines.
        int top = center - itemHeight / 2 - half * itemHeight + scrollingOffset;
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();

        // The two lines frame the current row. The shadows then cover everything above and below
        // that band.
        int lineTop = center - itemHeight / 2;
        canvas.drawLine(0, lineTop, getWidth(), lineTop, linePaint);
        canvas.drawLine(0, lineTop + itemHeight, getWidth(), lineTop + itemHeight, linePaint);
        int shadow = Math.max(0, lineTop);
        topShadow.setBounds(0, 0, getWidth(), shadow);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadow, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter or no measured row height there is nothing to scroll, but the event is
        // still consumed.
        if (!isEnabled() || viewAdapter == null || itemHeight == 0) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling a settle runs its end listener, which zeroes the offset and finishes
                // the scroll, so the new touch starts from a resting wheel.
                if (settle != null) {
                    settle.cancel();
                }
                lastY = downY = event.getY();
                dragging = false;
                // Keeps a scrolling parent from taking over a gesture that started on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only a move past the touch slop starts a drag and tells the scroll listeners.
                // Until then the gesture may still end as a tap.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                }
                if (dragging) {
                    // Passes only the change since the last event, so the wheel follows the
                    // finger.
                    doScroll((int) (event.getY() - lastY));
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    int distance = (int) event.getY() - getHeight() / 2;
                    // Rounds the distance from the centre to whole rows, since integer division
                    // truncates towards zero. With 48 px rows, a tap 60 px below centre gives (60
                    // + 24) / 48 = 1, the next item; 20 px above gives (-20 - 24) / 48 = 0, the
                    // current one.
                    int items = (distance > 0 ? distance + itemHeight / 2 : distance - itemHeight / 2) / itemHeight;
                    int index = currentItem + items;
                    if (isValidItem(index)) {
                        int count = viewAdapter.getItemsCount();
                        // Wraps the reported index into range: -1 with 10 items reports 9.
                        int item = ((index % count) + count) % count;
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onClicked(this, item);
                        }
                    }
                    // The view's own click listener and accessibility event follow the wheel's
                    // click listeners.
                    performClick();
                    return true;
                }
                settleToItem();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still settles, so the wheel never stays between rows.
                if (dragging) {
                    settleToItem();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startScrolling() {
        // The scrolling flag makes listeners get exactly one start and one finish per scroll.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** Moves the wheel by {@code delta} pixels (down turns towards earlier items). */
    private void doScroll(int delta) {
        scrollingOffset += delta;
        int count = viewAdapter.getItemsCount();
        // Whole rows passed, truncated towards zero. With rows of 48, currentItem 5 and an offset
        // of 100, steps is 2 and pos is 3; an offset of -100 gives pos 7.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        if (cyclic && count > 0) {
            while (pos < 0) {
                pos += count;
            }
            pos %= count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        // setCurrentItem zeroes scrollingOffset, so the offset is kept here and the rows moved are
        // subtracted afterwards: 100 - 2 * 48 = 4 px left over.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - steps * itemHeight;
        if (!cyclic) {
            // The ends do not pull further than half an item.
            if (currentItem == 0 && scrollingOffset > itemHeight / 2) {
                scrollingOffset = itemHeight / 2;
            } else if (currentItem == count - 1 && scrollingOffset < -itemHeight / 2) {
                scrollingOffset = -itemHeight / 2;
            }
        }
        invalidate();
    }

    private void settleToItem() {
        dragging = false;
        int offset = scrollingOffset;
        int target = 0;
        // Past half a row the wheel goes on to the next item, otherwise back. With 48 px rows, an
        // offset of 30 animates to 48, which doScroll turns into one item moved and 0 left; an
        // offset of 20 animates back to 0.
        if (Math.abs(offset) > itemHeight / 2) {
            target = offset > 0 ? itemHeight : -itemHeight;
        }
        settle = ValueAnimator.ofInt(offset, target);
        settle.setDuration(150);
        settle.setInterpolator(new DecelerateInterpolator());
        // Holds the previous animated value so each frame hands only the difference to doScroll.
        // It is an array because the lambda cannot change a local variable.
        final int[] last = {offset};
        settle.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue();
            doScroll(value - last[0]);
            last[0] = value;
        });
        settle.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Clears any rounding leftover and reports the end of the scroll. onAnimationEnd
                // also runs after cancel, so a touch during settling ends the scroll too.
                scrollingOffset = 0;
                invalidate();
                finishScrolling();
            }
        });
        settle.start();
    }
}
