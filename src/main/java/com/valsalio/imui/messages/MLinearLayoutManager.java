/*
 * Vertical list layout manager that swallows index errors thrown during a layout pass and
 * schedules another pass. It also turns off predictive item animations.
 */
package com.valsalio.imui.messages;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout that survives a layout pass racing a data change: the "inconsistency
 * detected" index error is dropped and the next pass lays out the new data.
 */
public class MLinearLayoutManager extends LinearLayoutManager {

    public MLinearLayoutManager(Context context) {
        super(context);
    }

    public MLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Instead of crashing, the layout manager asks for a fresh layout pass, which runs
            // against the adapter's current data.
            requestLayout();
        }
    }

    /**
     * Returning false makes RecyclerView skip the pre-layout pass, so no stale pre-change
     * positions are laid out.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
