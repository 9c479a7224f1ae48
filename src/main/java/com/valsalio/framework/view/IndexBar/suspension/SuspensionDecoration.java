/*
 * Works in data positions: each adapter position is reduced by headerViewCount before it is looked
 * up in datas, so datas must be in the adapter's order. getItemOffsets reserves titleHeight above
 * each item where a section starts. onDraw paints those titles under the items, and onDrawOver
 * paints the pinned title of the first visible row on top and passes its tag to the index bar.
 * datas is read afresh on every pass, so swapping the list needs a call to setDatas.
 */
package com.valsalio.framework.view.IndexBar.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.view.IndexBar.widget.IndexBar;

import java.util.List;

/**
 * Draws a section title (the item's tag) above the first item of each section of an indexed list,
 * keeps the title of the top section pinned at the top (pushed up by the next one), and highlights
 * that section's letter in the index bar.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_TITLE_BG = Color.parseColor("#F5F6F7");
    private static final int COLOR_TITLE_FONT = Color.parseColor("#999999");

    /**
     * Read on every layout and draw pass; the reference is stored, not copied.
     */
    private List<? extends ISuspensionInterface> datas;
    private final IndexBar indexBar;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final int titleHeight;
    private final int titleLeftPadding;
    private int headerViewCount;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas, IndexBar indexBar) {
        this.datas = datas;
        this.indexBar = indexBar;
        float density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        titleLeftPadding = (int) (16 * density);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    /** The list's items, after they were replaced. */
    public SuspensionDecoration setDatas(List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        return this;
    }

    /** Rows in front of the data (list headers); they get no title. */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        if (indexBar != null) {
            indexBar.setHeaderViewCount(headerViewCount);
        }
        return this;
    }

    private ISuspensionInterface itemAt(int position) {
        // Header rows give negative positions and rows past the data give large ones; both map to
        // null, which means no title.
        if (datas == null || position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    /** Whether the item at this data position starts a new section. */
    private boolean startsSection(int position) {
        ISuspensionInterface item = itemAt(position);
        if (item == null || !item.isShowSuspension() || item.getSuspensionTag() == null) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        ISuspensionInterface previous = itemAt(position - 1);
        // A section starts where the tag differs from the previous item's tag: with tags A, A, B,
        // sections start at positions 0 and 2. Tags are compared with equals, so case matters.
        return previous == null || !item.getSuspensionTag().equals(previous.getSuspensionTag());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A row with no adapter position gives -1, which stays out of range after the subtraction,
        // so it gets no title.
        int position = parent.getChildAdapterPosition(view) - headerViewCount;
        if (startsSection(position)) {
            // Only the top offset is set; the other sides stay 0 from the super call.
            outRect.set(0, titleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child) - headerViewCount;
            if (startsSection(position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The title fills the reserved offset, reaching up titleHeight from just above the
                // child's top margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - titleHeight, itemAt(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        // Child 0 is the topmost row that is laid out, so its section is the one that gets pinned.
        int position = parent.getChildAdapterPosition(first) - headerViewCount;
        ISuspensionInterface item = itemAt(position);
        // When a header row is on top, or the top item has no tag, no title is pinned and the
        // index bar keeps its current tag.
        if (item == null || !item.isShowSuspension() || item.getSuspensionTag() == null) {
            return;
        }
        String tag = item.getSuspensionTag();
        if (indexBar != null) {
            indexBar.setCurrentTag(tag);
        }
        int save = c.save();
        // The last item of a section pushes the pinned title up as it scrolls away.
        ISuspensionInterface next = itemAt(position + 1);
        // The title is pushed only when the next item starts another section and the first row's
        // bottom is within titleHeight of the top. With a 90 px title and a first row ending at 60
        // px, the title moves up by 30 px.
        if (next != null && next.getSuspensionTag() != null && !tag.equals(next.getSuspensionTag())
                && first.getHeight() + first.getTop() < titleHeight) {
            c.translate(0, first.getHeight() + first.getTop() - titleHeight);
        }
        // Drawn at the list's top padding, inside the translation that restoreToCount then undoes,
        // so later drawing on this canvas is not shifted.
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                parent.getPaddingTop(), tag);
        c.restoreToCount(save);
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        paint.setColor(COLOR_TITLE_BG);
        c.drawRect(left, top, right, top + titleHeight, paint);
        paint.setColor(COLOR_TITLE_FONT);
        // Centres the text vertically using the height of its measured bounds, so each tag is
        // placed according to the height of its own glyphs.
        paint.getTextBounds(tag, 0, tag.length(), bounds);
        c.drawText(tag, left + titleLeftPadding, top + titleHeight / 2f + bounds.height() / 2f, paint);
    }
}
