package com.valsalio.global.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A drawable divider between the rows of a linear list. Options: a divider above the first row
 * (drawTop / showFirstDivider), below each row (drawBottom), after the last row (drawLast /
 * showLastDivider) and under a header row at adapter position 0 (showHeaderDivider).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private boolean drawTop;
    private boolean drawBottom = true;
    private boolean drawLast = true;
    private boolean showHeaderDivider = true;

    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
    }

    public void setDrawTop(boolean drawTop) {
        this.drawTop = drawTop;
    }

    public void setDrawBottom(boolean drawBottom) {
        this.drawBottom = drawBottom;
    }

    public void setDrawLast(boolean drawLast) {
        this.drawLast = drawLast;
    }

    public void setShowFirstDivider(boolean show) {
        this.drawTop = show;
    }

    public void setShowLastDivider(boolean show) {
        this.drawLast = show;
    }

    public void setShowHeaderDivider(boolean show) {
        this.showHeaderDivider = show;
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        return orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    private boolean after(int position, int count) {
        if (position == RecyclerView.NO_POSITION || !drawBottom) {
            return false;
        }
        if (position == 0 && !showHeaderDivider) {
            return false;
        }
        return position < count - 1 || drawLast;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int before = position == 0 && drawTop ? size() : 0;
        int afterSize = after(position, count) ? size() : 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, afterSize);
        } else {
            outRect.set(before, 0, afterSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int count = state.getItemCount();
        int size = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == 0 && drawTop) {
                    int bottom = child.getTop() - lp.topMargin;
                    divider.setBounds(left, bottom - size, right, bottom);
                    divider.draw(c);
                }
                if (after(position, count)) {
                    int top = child.getBottom() + lp.bottomMargin;
                    divider.setBounds(left, top, right, top + size);
                    divider.draw(c);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (position == 0 && drawTop) {
                    int right = child.getLeft() - lp.leftMargin;
                    divider.setBounds(right - size, top, right, bottom);
                    divider.draw(c);
                }
                if (after(position, count)) {
                    int left = child.getRight() + lp.rightMargin;
                    divider.setBounds(left, top, left + size, bottom);
                    divider.draw(c);
                }
            }
        }
    }
}
