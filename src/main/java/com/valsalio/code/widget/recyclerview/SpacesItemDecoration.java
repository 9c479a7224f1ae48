/*
 * setSpace converts dp to pixels and sets the paint colour. getItemOffsets reserves that many
 * pixels beside each cell, and onDraw fills the reserved strips. Until setSpace is called the gap
 * is 0, so no space is reserved and nothing is drawn.
 */
package com.valsalio.code.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a list or grid, painted in one colour: every cell gets the gap
 * on its right and bottom, except the last column's right.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int space;

    public SpacesItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    /** Gap colour (resource) and width in dp. */
    public SpacesItemDecoration setSpace(@ColorRes int colorRes, float dp) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
        space = Math.round(dp * context.getResources().getDisplayMetrics().density);
        return this;
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, gets no gap.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spans = spanCount(parent);
        // Each item is taken as one span wide. With 3 spans, positions 2, 5 and 8 end their rows.
        // With a linear manager spans is 1, so every item is last in its row and gets only a
        // bottom gap.
        boolean lastColumn = (position % spans) == spans - 1;
        outRect.set(0, 0, lastColumn ? 0 : space, space);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (space <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // Draws a vertical strip to the right, extended down to cover the corner, and a
            // horizontal strip under the cell. onDraw paints before the items, so the strips lie
            // beneath them.
            c.drawRect(right, top, right + space, bottom + space, paint);
            c.drawRect(left, bottom, right, bottom + space, paint);
        }
    }
}
