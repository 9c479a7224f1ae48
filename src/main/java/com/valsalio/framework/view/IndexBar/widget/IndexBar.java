/*
 * Keeps a list of letters, indexData, that the view measures, draws and hit-tests against. When
 * the real index is on, setSourceData rebuilds that list from the data through the pinyin
 * processor; setNeedRealIndex(false) pins it to INDEX_STRING. The height left after padding and
 * margins is split evenly into gapHeight, and both onDraw and indexAt use it, so a touch always
 * lands on the slot where that letter is drawn. A touch picks a slot, highlights it and shows the
 * hint view. It then either hands the letter to the listener or finds the first matching item in
 * sourceData and scrolls the layout manager there. Set needRealIndex, the header count and the
 * layout manager before data and touches arrive.
 */
package com.valsalio.framework.view.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valsalio.framework.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.contact.index.IndexDataProcessor;
import app.contact.index.PinyinIndexProcessor;

/**
 * Vertical letter index beside a list. Given the list's items it tags each item with its index
 * letter, sorts the items by pinyin and shows the letters that occur ("#" last). Touching a letter
 * shows it in the hint view and scrolls the list to that letter's first item, or reports the letter
 * to the {@link OnIndexPressedListener} when one is set.
 */
public class IndexBar extends View {

    /** Letter events of the bar; a listener overrides the ones it needs. */
    public interface OnIndexPressedListener {
        /** A letter was touched; by default this scrolls to its section. */
        default void onIndexPressed(int index, String text) {
            // By default this forwards to scrollToSection, whose default body is empty. A listener
            // that overrides neither method therefore gets only onQueryChanged. The list is not
            // scrolled either, because onIndexTouched skips its own scrolling whenever a listener
            // is set.
            scrollToSection(index, text);
        }

        default void scrollToSection(int sectionIndex, String text) {
        }

        /** The touched letter changed, or the touch ended ({@code null}). */
        default void onQueryChanged(String text) {
        }
    }

    /**
     * The letters shown when the real index is off, and the starting set before any data is given.
     */
    public static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * The letters on screen, top to bottom. A letter's position here is the index passed to
     * listeners and compared with currentIndex.
     */
    private final List<String> indexData = new ArrayList<>();
    /**
     * The same list object the caller passed, sorted in place. getPosByTag searches it.
     */
    private List<? extends BaseIndexPinyinBean> sourceData;
    private final IndexDataProcessor dataHelper = new PinyinIndexProcessor();
    /**
     * Decides whether setSourceData replaces the letters with the ones found in the data.
     */
    private boolean needRealIndex = true;
    private int headerViewCount;
    private LinearLayoutManager layoutManager;
    private TextView hintTextView;
    private OnIndexPressedListener onIndexPressedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textColor = Color.parseColor("#666666");
    private int selectedColor = Color.parseColor("#2865FF");
    private int pressedBackground = Color.parseColor("#1A000000");
    private int indexPadding;
    private int indexBarMargin;
    private int gapHeight;
    /**
     * -1 means no letter is highlighted. Both setCurrentTag and touches set it.
     */
    private int currentIndex = -1;
    /**
     * True from the first touch until the gesture ends; while it is set, onDraw fills the
     * background.
     */
    private boolean pressed;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 11sp is converted to pixels for this display, so the default letters follow the user's
        // font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        // Gives the bar letters to draw before any data arrives.
        indexData.addAll(Arrays.asList(INDEX_STRING));
    }

    // ---------------------------------------------------------------- configuration

    /** The view that shows the touched letter while the finger is down. */
    public IndexBar setHintTextView(TextView hintTextView) {
        this.hintTextView = hintTextView;
        return this;
    }

    public IndexBar setHintView(TextView hintTextView) {
        return setHintTextView(hintTextView);
    }

    public IndexBar setPressedShowTextView(TextView hintTextView) {
        return setHintTextView(hintTextView);
    }

    /** True: show only the letters that occur in the data; false: always A to Z and "#". */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        // Only false rebuilds the letters here. Setting true keeps the current letters until the
        // next setSourceData, so call this before passing data.
        if (!needRealIndex) {
            indexData.clear();
            indexData.addAll(Arrays.asList(INDEX_STRING));
            computeGapHeight();
            invalidate();
        }
        return this;
    }

    /** The list's layout manager; the bar scrolls it to a touched letter. */
    public IndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Rows in front of the data (list headers), skipped when scrolling to a letter. */
    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    /** Letter size in pixels. */
    public IndexBar setTextSize(int textSizePx) {
        // The cast picks the float overload, so this call does not recurse.
        return setTextSize((float) textSizePx);
    }

    public IndexBar setTextSize(float textSizePx) {
        paint.setTextSize(textSizePx);
        computeGapHeight();
        invalidate();
        return this;
    }

    public IndexBar setIndexTextSize(float textSizePx) {
        return setTextSize(textSizePx);
    }

    /** Space in pixels left and right of the letters. */
    public IndexBar setIndexPadding(float paddingPx) {
        // The measured width includes this padding, so the view has to be measured again.
        this.indexPadding = (int) paddingPx;
        requestLayout();
        invalidate();
        return this;
    }

    /** Space in pixels above the first and below the last letter. */
    public IndexBar setIndexBarMargin(float marginPx) {
        this.indexBarMargin = (int) marginPx;
        computeGapHeight();
        invalidate();
        return this;
    }

    public IndexBar setOnIndexPressedListener(OnIndexPressedListener listener) {
        this.onIndexPressedListener = listener;
        return this;
    }

    // ---------------------------------------------------------------- data

    /**
     * Tags and sorts the list's items in place and, with the real index on, shows the letters
     * that occur.
     */
    public IndexBar setSourceData(List<? extends BaseIndexPinyinBean> data) {
        this.sourceData = data;
        // Sorting is skipped for null or empty data.
        if (data != null && !data.isEmpty()) {
            dataHelper.sortList(data);
        }
        if (needRealIndex) {
            indexData.clear();
            // Null data with the real index on leaves the bar empty. Nothing is drawn, and indexAt
            // returns -1 for every touch.
            if (data != null) {
                dataHelper.collectTags(data, indexData);
            }
            computeGapHeight();
        }
        invalidate();
        return this;
    }

    public IndexBar setData(List<? extends BaseIndexPinyinBean> data) {
        return setSourceData(data);
    }

    /** The letters the bar shows, top to bottom. */
    public List<String> getIndexData() {
        // This is the live list, not a copy. Edits through it change the bar, but nothing here
        // triggers a redraw.
        return indexData;
    }

    /** Highlights this letter, such as the tag of the list's first visible row. */
    public void setCurrentTag(String tag) {
        // A tag that is not among the letters gives -1, which clears the highlight. The view
        // redraws only when the index actually changes.
        int index = tag == null ? -1 : indexData.indexOf(tag);
        if (index != currentIndex) {
            currentIndex = index;
            invalidate();
        }
    }

    public void setCurrentIndex(String tag) {
        setCurrentTag(tag);
    }

    // ---------------------------------------------------------------- measuring and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String index : indexData) {
            maxWidth = Math.max(maxWidth, paint.measureText(index));
        }
        // The widest letter, plus indexPadding on each side, plus the view's own padding, plus 8dp
        // of slack.
        int minWidth = (int) (maxWidth + 2 * indexPadding + getPaddingLeft() + getPaddingRight())
                + (int) (8 * getResources().getDisplayMetrics().density);
        int width = resolveSize(minWidth, widthMeasureSpec);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // One text line per letter. For example, 27 letters with 15px lines and a 10px margin need
        // 405 + 20 = 425px plus padding. resolveSize lets an exact or smaller parent limit win.
        int minHeight = lineHeight * indexData.size() + 2 * indexBarMargin + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(minHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // gapHeight depends on the height, so it is recomputed on every size change.
        computeGapHeight();
    }

    private void computeGapHeight() {
        int usable = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * indexBarMargin;
        // Integer division; any remainder stays unused below the last letter. For example, 540px
        // usable over 27 letters gives 20px each. Before layout getHeight() is 0, so gapHeight is
        // 0, which is why onDraw and indexAt recompute it lazily.
        gapHeight = indexData.isEmpty() || usable <= 0 ? 0 : usable / indexData.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            canvas.drawColor(pressedBackground);
        }
        if (gapHeight == 0) {
            // Setters may have computed gapHeight before the view had a height, leaving it at 0.
            computeGapHeight();
        }
        int top = getPaddingTop() + indexBarMargin;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexData.size(); i++) {
            String index = indexData.get(i);
            paint.setColor(i == currentIndex ? selectedColor : textColor);
            // fm.top is negative, so this centres the glyph box in its slot. For example, gap 20,
            // top -12 and bottom 3 give an offset of (20 - 3 + 12) / 2 = 14.5.
            float baseline = top + gapHeight * i + (gapHeight - fm.bottom - fm.top) / 2f;
            canvas.drawText(index, centerX, baseline, paint);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pressed = true;
                int index = indexAt(event.getY());
                // A down event always fires, so tapping the same letter again scrolls again.
                // During a move the event fires only when the slot changes, so dragging within one
                // letter does not repeat the scroll.
                if (index >= 0 && (index != currentIndex || event.getAction() == MotionEvent.ACTION_DOWN)) {
                    currentIndex = index;
                    onIndexTouched(index, indexData.get(index));
                }
                invalidate();
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Any other action ends the press the same way an up does.
            default:
                pressed = false;
                if (hintTextView != null) {
                    hintTextView.setVisibility(View.GONE);
                }
                if (onIndexPressedListener != null) {
                    // null tells the listener that the query has ended.
                    onIndexPressedListener.onQueryChanged(null);
                }
                invalidate();
                return true;
        }
    }

    private int indexAt(float y) {
        if (indexData.isEmpty()) {
            return -1;
        }
        if (gapHeight == 0) {
            // The same lazy recompute as in onDraw, for a touch that comes before the first draw.
            computeGapHeight();
        }
        if (gapHeight == 0) {
            return -1;
        }
        // y is measured from the top of the first slot. For example, with top padding 0, margin
        // 10, gap 20 and y = 95, (95 - 10) / 20 gives 4, the fifth letter. The clamp keeps drags
        // above or below the letters on the first or last one.
        int index = (int) ((y - getPaddingTop() - indexBarMargin) / gapHeight);
        return Math.max(0, Math.min(index, indexData.size() - 1));
    }

    private void onIndexTouched(int index, String text) {
        if (hintTextView != null) {
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(text);
        }
        if (onIndexPressedListener != null) {
            onIndexPressedListener.onIndexPressed(index, text);
            onIndexPressedListener.onQueryChanged(text);
        } else if (layoutManager != null) {
            int position = getPosByTag(text);
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /** Adapter position of the first item with this tag, or -1. */
    private int getPosByTag(String tag) {
        if (sourceData == null || sourceData.isEmpty() || TextUtils.isEmpty(tag)) {
            return -1;
        }
        for (int i = 0; i < sourceData.size(); i++) {
            if (tag.equals(sourceData.get(i).getBaseIndexTag())) {
                // This relies on the data being sorted, so the first match is the start of that
                // letter's section. For example, with 2 headers and the first "B" at data index 5,
                // the adapter position is 7.
                return i + headerViewCount;
            }
        }
        return -1;
    }
}
