package app.ui.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * GradientDrawable that remembers the last solid color set on it.
 */
public final class ColorTrackingDrawable extends GradientDrawable {
    public int color;

    /**
     * Returns the last color passed to setColor, or 0 if it was never called.
     */
    public final int getFillColor() {
        return this.color;
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        // Recorded after the super call, so the field only reflects colors GradientDrawable has
        // accepted.
        this.color = color;
    }
}
