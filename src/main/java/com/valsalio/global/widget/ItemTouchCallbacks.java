package com.valsalio.global.widget;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ItemTouchUIUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.R;

/**
 * Holds ItemTouchUIUtil strategies for ItemTouchHelper: plain translation, translation with raised
 * elevation, and drawing the child onto the canvas.
 */
public class ItemTouchCallbacks {


    /**
     * {@link ItemTouchUIUtil} that moves the item by setting its translationX and translationY.
     */
    public static class TranslationTouchUIUtil implements ItemTouchUIUtil {
        /**
         * The default implementation resets {@link View#setTranslationX(float)} and
         * {@link View#setTranslationY(float)} to 0.
         */
        @Override
        public void clearView(View view) {
            ViewCompat.setTranslationX(view, 0f);
            ViewCompat.setTranslationY(view, 0f);
        }

        /**
         * The default implementation translates the View horizontally and vertically.
         *
         * @see ItemTouchUIUtil#onDraw(Canvas, RecyclerView, View, float, float,
         * int, boolean)
         */
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        /**
         * The default implementation does not do anything.
         *
         * @see ItemTouchUIUtil#onDrawOver(Canvas, RecyclerView, View,
         * float, float, int, boolean)
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView,
                               View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }

        /**
         * The default implementation does not do anything.
         *
         * @see ItemTouchUIUtil#onSelected(View)
         */
        @Override
        public void onSelected(View view) {
        }
    }


    /**
     * Translation-based {@link ItemTouchUIUtil} that also raises the active item's elevation
     * above its siblings.
     */
    public static class ElevationTouchUIUtil extends TranslationTouchUIUtil {
        /**
         * Reads only attached children, so views that are off screen or recycled are not counted.
         * For example, siblings at 2 and 4 give 4, and the dragged item is raised to 5.
         */
        public final float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        /**
         * Restores the elevation saved in onDraw.
         */
        @Override
        public void clearView(View view) {
            Object origElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
            // The tag holds a boxed Float from onDraw; any other value is ignored.
            if (origElevation != null && origElevation instanceof Float) {
                ViewCompat.setElevation(view, (Float) origElevation);
            }
            // The tag is cleared so the next drag saves a fresh elevation.
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }

        /**
         * Finds the max elevation among all other children, elevates this child to 1 above that.
         *
         * @see ItemTouchUIUtil#onDraw(Canvas, RecyclerView, View, float,
         * float, int, boolean)
         */
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The null tag check saves the original elevation only once per drag, so later frames
            // do not save the raised value.
            if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                final float elevation = ViewCompat.getElevation(view);
                ViewCompat.setElevation(view, findMaxElevation(recyclerView, view) + 1);
                view.setTag(R.id.item_touch_helper_previous_elevation, elevation);
            }

            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }


    }


    /**
     * Hides the real view and draws a translated copy onto the RecyclerView canvas.
     */
    public static class ChildDrawUtil implements ItemTouchUIUtil {
        /**
         * The default implementation sets the visibility to {@link View#VISIBLE}
         */
        @Override
        public void clearView(View view) {
            view.setVisibility(View.VISIBLE);
        }

        /**
         * The default implementation sets the visibility to {@link View#INVISIBLE}
         */
        @Override
        public void onSelected(View view) {
            view.setVisibility(View.INVISIBLE);
        }

        /**
         * Draws the translated child on top while it is being dragged.
         *
         * @see ItemTouchUIUtil#onDrawOver(Canvas, RecyclerView,
         * View,
         * float, float, int, boolean)
         */
        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView,
                               View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // While dragging, the item is drawn in onDrawOver so it appears above the other items.
            // For swipe and idle states it is drawn in onDraw.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                drawChild(c, recyclerView, view, dX, dY);
            }
        }

        /**
         * Draws the translated child when it is not being dragged.
         *
         * @see ItemTouchUIUtil#onDraw(Canvas, RecyclerView, View,
         * float, float, int, boolean)
         */
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
                drawChild(c, recyclerView, view, dX, dY);
            }
        }


        public final void drawChild(Canvas c, RecyclerView recyclerView, View view, float dX, float dY) {
            // save and restore keep the translation from leaking into later drawing on the same
            // canvas.
            c.save();
            c.translate(dX, dY);
            // The real child is INVISIBLE after onSelected, so this draw is what shows the moving
            // item.
            recyclerView.drawChild(c, view, 0);
            c.restore();
        }
    }
}
