/*
 * Wraps the screen's callback in Restricted before handing it to ItemTouchHelper. Restricted
 * passes every call through, but first checks each holder's adapter position against
 * getMovableItemCount. It returns no movement flags for fixed cells and refuses any drop or move
 * that involves one. Swipe, selection, clearing and drawing are left entirely to the screen's
 * callback.
 */
package com.valsalio.global.widget;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder helper for the picture grid of a new moment. Only the first
 * {@link Callback#getMovableItemCount(int)} cells (the pictures) can be picked up or dropped on;
 * cells after them, such as the add button, stay where they are.
 */
public class MomentItemTouchHelper extends ItemTouchHelper {

    public abstract static class Callback extends ItemTouchHelper.Callback {
        /** How many leading cells may be moved. */
        public abstract int getMovableItemCount(int position);
    }

    public MomentItemTouchHelper(@NonNull Callback callback) {
        // The screen's callback is reached only through Restricted.
        super(new Restricted(callback));
    }

    /** Passes every call to the screen's callback and keeps drags among the movable cells. */
    private static final class Restricted extends ItemTouchHelper.Callback {
        private final Callback callback;

        Restricted(Callback callback) {
            this.callback = callback;
        }

        private boolean movable(RecyclerView.ViewHolder holder) {
            // A holder without a current adapter position counts as fixed; the count is asked with
            // the holder's own position.
            int position = holder.getBindingAdapterPosition();
            return position != RecyclerView.NO_POSITION && position < callback.getMovableItemCount(position);
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // Zero flags mean the cell cannot be picked up at all.
            return movable(viewHolder) ? callback.getMovementFlags(recyclerView, viewHolder) : 0;
        }

        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                                   @NonNull RecyclerView.ViewHolder target) {
            // A fixed cell is never offered as a drop target, whatever the screen's own check
            // says.
            return movable(target) && callback.canDropOver(recyclerView, current, target);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            // Both ends are checked again, so the screen's onMove only ever sees two movable
            // cells.
            return movable(viewHolder) && movable(target) && callback.onMove(recyclerView, viewHolder, target);
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            callback.onSwiped(viewHolder, direction);
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            callback.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            callback.clearView(recyclerView, viewHolder);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return callback.isLongPressDragEnabled();
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return callback.isItemViewSwipeEnabled();
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            callback.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
