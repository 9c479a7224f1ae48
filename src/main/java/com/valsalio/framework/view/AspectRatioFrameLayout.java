/*
 * Changes only the height measure spec before FrameLayout measures its children; the width spec is
 * passed on as given.
 */
package com.valsalio.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that keeps a width to height ratio (16:9): with a fixed width its height
 * follows the ratio.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    private final float aspectRatio = 16f / 9f;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only an exact width paired with a free or capped height is changed. When the parent
        // fixes both sizes, the ratio is not applied.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 1080 px gives a height of 607 px (1080 / 1.777…, truncated).
            int height = (int) (width / aspectRatio);
            if (heightMode == MeasureSpec.AT_MOST) {
                // A cap from the parent wins, so the ratio is given up when there is not enough
                // room.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
