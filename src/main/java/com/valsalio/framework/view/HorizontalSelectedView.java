/*
 * Holds the labels, the selected index, and one Paint used both to measure and to draw. Layout is
 * relative: centerOf puts the selected label at the view's centre and places every other label by
 * walking outward from it, so a new selection shifts the whole row. A touch is first tested as a
 * swipe in handleTouch and, on release, as a tap through indexAt. Both paths end in select, the
 * only method that notifies the listener, while setData and setSelectIndex change state silently.
 */
package com.valsalio.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal mode picker: the labels in a row with the selected one in the centre, highlighted.
 * A tap on a label or a horizontal swipe (also one passed in through {@link #handleTouch}) selects
 * the neighbouring label and reports it to the {@link OnSelectListener}.
 */
public class HorizontalSelectedView extends View {

    public interface OnSelectListener {
        void onSelect(HorizontalSelectedView view, int position);
    }

    /**
     * The view's own list. setData clears and refills it, so later changes to the caller's list
     * are not seen.
     */
    private final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float itemGap;
    private int selectedIndex;
    private OnSelectListener onSelectListener;
    private float downX;
    private float downY;

    public HorizontalSelectedView(Context context) {
        this(context, null);
    }

    public HorizontalSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        itemGap = 24 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(List<String> labels) {
        data.clear();
        if (labels != null) {
            data.addAll(labels);
        }
        // Keeps the selection in range when the list shrinks. An index that still fits is kept,
        // even though it may now point to a different label.
        if (selectedIndex >= data.size()) {
            selectedIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects this label without reporting it. */
    public void setSelectIndex(int index) {
        // While there are no labels, any non-negative index is accepted, so a selection can be set
        // before setData; setData resets it to 0 if it turns out too large.
        if (index >= 0 && (index < data.size() || data.isEmpty())) {
            selectedIndex = index;
            invalidate();
        }
    }

    private void select(int index) {
        // A target outside the list, such as a swipe past the last label, does nothing and reports
        // nothing; so does choosing the label already selected.
        if (index < 0 || index >= data.size() || index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        invalidate();
        if (onSelectListener != null) {
            onSelectListener.onSelect(this, index);
        }
    }

    /**
     * Feeds a touch from another view (such as the camera preview): a horizontal swipe to the left
     * selects the next label, to the right the previous one.
     */
    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Down is always consumed, so that when this view is its own touch target it also
                // receives the matching up.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A swipe must be longer than three touch slops and more horizontal than vertical;
                // with a 24 px slop that means more than 72 px.
                if (Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    // Dragging left brings the next label to the centre; dragging right brings
                    // back the previous one.
                    select(dx < 0 ? selectedIndex + 1 : selectedIndex - 1);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On release a swipe takes priority; only when handleTouch declines is the release tested
        // as a tap on a label.
        if (handleTouch(event)) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX());
            if (index >= 0) {
                select(index);
                performClick();
            }
            // A release that hits no label is still consumed and selects nothing.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float centerOf(int index) {
        float center = getWidth() / 2f;
        if (index == selectedIndex) {
            return center;
        }
        float x = center;
        if (index > selectedIndex) {
            for (int i = selectedIndex; i < index; i++) {
                // Adds half of each label, the gap, and half of its neighbour. With the selected
                // label 60 px wide, the next one 80 px wide and a 72 px gap, the next centre lies
                // 30 + 72 + 40 = 142 px right of the middle.
                x += paint.measureText(data.get(i)) / 2f + itemGap + paint.measureText(data.get(i + 1)) / 2f;
            }
        } else {
            for (int i = selectedIndex; i > index; i--) {
                x -= paint.measureText(data.get(i)) / 2f + itemGap + paint.measureText(data.get(i - 1)) / 2f;
            }
        }
        return x;
    }

    private int indexAt(float x) {
        for (int i = 0; i < data.size(); i++) {
            // The hit area is the label plus half the gap on each side, so neighbouring areas meet
            // and a tap between two labels goes to whichever half it falls in.
            float half = paint.measureText(data.get(i)) / 2f + itemGap / 2f;
            float c = centerOf(i);
            if (x >= c - half && x <= c + half) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Text height plus 8dp above and below.
        int height = (int) (fm.descent - fm.ascent + 16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts the baseline so the text's box, from ascent to descent, is centred vertically.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < data.size(); i++) {
            boolean selected = i == selectedIndex;
            paint.setColor(selected ? Color.parseColor("#2865FF") : Color.WHITE);
            paint.setFakeBoldText(selected);
            canvas.drawText(data.get(i), centerOf(i), baseline, paint);
        }
    }
}
