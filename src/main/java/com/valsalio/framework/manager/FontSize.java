/*
 * Each constant carries a fixed multiplier; LARGE, for example, turns a 16 sp normal size into 16
 * × 1.125 = 18 sp.
 */
package com.valsalio.framework.manager;

/**
 * The message font sizes the user can pick, smallest first, each with its scale over the normal
 * size.
 */
public enum FontSize {
    SMALL(0.875f),
    NORMAL(1.0f),
    LARGE(1.125f),
    EXTRA_LARGE(1.25f),
    HUGE(1.375f);

    private final float scale;

    FontSize(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }
}
