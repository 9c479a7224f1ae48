/*
 * Gives a text view a rounded background and, when rv_textPressColor is set, a pressed text
 * colour, both applied by a RoundViewDelegate. They are set at construction and after inflation,
 * and the background is rebuilt after layout when the radius follows the height. Square mode evens
 * out the measured sides.
 */
package com.valsalio.framework.view.round;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** AppCompatTextView whose background is a rounded shape drawn by {@link RoundViewDelegate} from the rv_* attributes. */
public class RoundTextView extends AppCompatTextView {
    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBgSelector();
    }

    /** The painter of this view's background; its setters repaint the view. */
    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text view is measured again with both sides at the larger one, e.g. a 64x40 label
        // becomes 64x64.
        if (delegate != null && delegate.isWidthHeightEqual() && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
            int measureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY);
            super.onMeasure(measureSpec, measureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A pill shape needs half the laid-out height as radius, e.g. 30 px high gives 15, so it
        // is redrawn after layout.
        if (delegate.isRadiusHalfHeight()) {
            delegate.setBgSelector();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        delegate.setBgSelector();
    }
}
