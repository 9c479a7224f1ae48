/*
 * Draws a copy of the current section header over the top of a RecyclerView on every frame.
 * onDrawOver finds the nearest header row at or above the first visible child and binds it into
 * one private holder made by the list's adapter. It then measures the copy to the list's width and
 * shifts it up while the following header overlaps it. An observer on the adapter drops the cached
 * position on any data change, so the copy is rebound on the next draw.
 */
package com.valsalio.framework.base.adpter.sticky;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins the section header of the first visible row to the top of the list. Header rows are the
 * rows whose view type is the one given to the {@link Builder}; the pinned copy is bound by the
 * list's own adapter and is pushed up by the next header as it reaches the top.
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerViewType;
    /**
     * The copy is never added to the view tree, so it only draws and receives no touch events.
     */
    private RecyclerView.ViewHolder stickyHolder;
    /**
     * The adapter position last bound into stickyHolder; NO_POSITION forces a rebind.
     */
    private int stickyPosition = RecyclerView.NO_POSITION;
    private RecyclerView.Adapter<?> boundAdapter;
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            stickyPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            stickyPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            stickyPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            stickyPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            stickyPosition = RecyclerView.NO_POSITION;
        }
    };

    private StickyItemDecoration(Builder builder) {
        this.headerViewType = builder.headerViewType;
    }

    public static class Builder {
        private final int headerViewType;

        /** @param headerViewType the adapter view type of the header rows */
        public Builder(int headerViewType) {
            this.headerViewType = headerViewType;
        }

        public StickyItemDecoration build() {
            return new StickyItemDecoration(this);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        // The first child is taken as the top row. If its position is NO_POSITION, for example
        // while it is being removed, this frame draws nothing.
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        // Searches backwards from the first visible row, and the min keeps a stale position inside
        // the current item count. With no header at or above that row, nothing is drawn.
        for (int p = Math.min(firstPosition, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == headerViewType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // A new adapter needs a fresh holder of its own header type, and the observer moves to
        // that adapter. Otherwise the holder is created once and reused.
        if (boundAdapter != adapter || stickyHolder == null) {
            if (boundAdapter != adapter) {
                if (boundAdapter != null) {
                    boundAdapter.unregisterAdapterDataObserver(dataObserver);
                }
                adapter.registerAdapterDataObserver(dataObserver);
            }
            boundAdapter = adapter;
            stickyHolder = adapter.createViewHolder(parent, headerViewType);
            stickyPosition = RecyclerView.NO_POSITION;
        }
        View header = stickyHolder.itemView;
        if (stickyPosition != headerPosition) {
            // Binding only when the header changes avoids rebinding on every frame while scrolling
            // within one section.
            adapter.bindViewHolder(stickyHolder, headerPosition);
            stickyPosition = headerPosition;
        }
        // Measured on every draw because the list's width or padding may have changed.
        measureAndLayout(parent, header);

        // The next header, when it reaches the bottom of the pinned one, pushes it up.
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == headerViewType) {
                int top = child.getTop();
                // Example: with a header 60 px tall and the next header's top at 20 px, the offset
                // is -40, so the copy is drawn 40 px higher and looks pushed out.
                if (top < header.getHeight() && top > 0) {
                    offset = top - header.getHeight();
                }
                break;
            }
        }
        int save = c.save();
        // The copy was laid out at 0,0, so the canvas is moved to the list's padded content area
        // before drawing.
        c.translate(parent.getPaddingLeft(), offset + parent.getPaddingTop());
        header.draw(c);
        c.restoreToCount(save);
    }

    private static void measureAndLayout(RecyclerView parent, View header) {
        // Example: a 1080 px list with 16 px padding on each side gives an exact width of 1048 px.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec;
        // A fixed positive height in the header's layout params is used exactly. MATCH_PARENT,
        // WRAP_CONTENT or no params measure unbounded, that is, to the content.
        if (lp != null && lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }
}
