/*
 * Holds the background settings of one view. The constructor reads them once from the rv_*
 * attributes, and each setter changes one value and then calls setBgSelector. setBgSelector
 * rebuilds the drawables from all current values and installs them on the view. The Round* views
 * call it at construction, after inflation and, for half-height radii, after layout. The two
 * GradientDrawables and the radius array are refilled on every rebuild.
 */
package com.valsalio.framework.view.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.valsalio.framework.R;

/**
 * Paints the background of the Round* views: a rounded rectangle with a fill colour and a stroke,
 * with optional pressed colours, read from the {@code rv_*} attributes. Changing a value through a
 * setter repaints the view at once.
 */
public class RoundViewDelegate {
    private final View view;
    private final Context context;
    /**
     * Refilled rather than recreated on each rebuild; the pressed drawable is used only when a
     * pressed colour is set.
     */
    private final GradientDrawable gdBackground = new GradientDrawable();
    private final GradientDrawable gdBackgroundPress = new GradientDrawable();
    private int backgroundColor;
    private int backgroundPressColor;
    private int cornerRadius;
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    private int strokeWidth;
    private int strokeColor;
    private int strokePressColor;
    private int textPressColor;
    private boolean isRadiusHalfHeight;
    private boolean isWidthHeightEqual;
    private boolean isRippleEnable;
    private final float[] radiusArr = new float[8];

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundViewDelegate);
        try {
            backgroundColor = ta.getColor(R.styleable.RoundViewDelegate_rv_backgroundColor, Color.TRANSPARENT);
            // Integer.MAX_VALUE marks a pressed colour as not given, and setBgSelector then falls
            // back to the normal colour; the stroke and text pressed colours use the same marker.
            backgroundPressColor = ta.getColor(R.styleable.RoundViewDelegate_rv_backgroundPressColor, Integer.MAX_VALUE);
            // Attribute dimensions arrive in pixels, while setCornerRadius and setStrokeWidth take
            // dp and convert.
            cornerRadius = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_rv_cornerRadius, 0);
            strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_rv_strokeWidth, 0);
            strokeColor = ta.getColor(R.styleable.RoundViewDelegate_rv_strokeColor, Color.TRANSPARENT);
            strokePressColor = ta.getColor(R.styleable.RoundViewDelegate_rv_strokePressColor, Integer.MAX_VALUE);
            textPressColor = ta.getColor(R.styleable.RoundViewDelegate_rv_textPressColor, Integer.MAX_VALUE);
            isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundViewDelegate_rv_isRadiusHalfHeight, false);
            isWidthHeightEqual = ta.getBoolean(R.styleable.RoundViewDelegate_rv_isWidthHeightEqual, false);
            cornerRadiusTL = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_rv_cornerRadius_TL, 0);
            cornerRadiusTR = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_rv_cornerRadius_TR, 0);
            cornerRadiusBL = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_rv_cornerRadius_BL, 0);
            cornerRadiusBR = ta.getDimensionPixelSize(R.styleable.RoundViewDelegate_rv_cornerRadius_BR, 0);
            isRippleEnable = ta.getBoolean(R.styleable.RoundViewDelegate_rv_isRippleEnable, false);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if reading an attribute
            // throws.
            ta.recycle();
        }
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setBackgroundPressColor(int backgroundPressColor) {
        this.backgroundPressColor = backgroundPressColor;
        setBgSelector();
    }

    public void setCornerRadius(int cornerRadius) {
        // E.g. 8 dp at density 2.0 is stored as 16 px; with rv_isRadiusHalfHeight set, the next
        // rebuild after layout overwrites it.
        this.cornerRadius = dp2px(cornerRadius);
        setBgSelector();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = dp2px(strokeWidth);
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    public boolean isWidthHeightEqual() {
        return isWidthHeightEqual;
    }

    protected int dp2px(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 after
        // truncation.
        return (int) (dp * scale + 0.5f);
    }

    private void setDrawable(GradientDrawable gd, int color, int strokeColor) {
        gd.setColor(color);
        // Any per-corner radius above 0 switches to per-corner mode. cornerRadius is then ignored
        // and unset corners stay square, e.g. TL 12 alone rounds only the top-left corner.
        if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            // GradientDrawable takes an x and a y radius per corner, in the order top-left,
            // top-right, bottom-right, bottom-left.
            radiusArr[0] = cornerRadiusTL;
            radiusArr[1] = cornerRadiusTL;
            radiusArr[2] = cornerRadiusTR;
            radiusArr[3] = cornerRadiusTR;
            radiusArr[4] = cornerRadiusBR;
            radiusArr[5] = cornerRadiusBR;
            radiusArr[6] = cornerRadiusBL;
            radiusArr[7] = cornerRadiusBL;
            gd.setCornerRadii(radiusArr);
        } else {
            gd.setCornerRadius(cornerRadius);
        }
        gd.setStroke(strokeWidth, strokeColor);
    }

    /** Rebuilds the background drawable from the current values and sets it on the view. */
    public void setBgSelector() {
        // Height 0 means no layout yet, so the earlier radius is kept; 48 px high gives 24.
        if (isRadiusHalfHeight && view.getHeight() > 0) {
            cornerRadius = view.getHeight() / 2;
        }
        StateListDrawable bg = new StateListDrawable();
        setDrawable(gdBackground, backgroundColor, strokeColor);
        if (isRippleEnable) {
            // The ripple uses the pressed colour over the normal shape, and strokePressColor plays
            // no part.
            int pressColor = backgroundPressColor == Integer.MAX_VALUE ? backgroundColor : backgroundPressColor;
            view.setBackground(new RippleDrawable(ColorStateList.valueOf(pressColor), gdBackground, null));
        } else {
            // A pressed layer is added only when a pressed fill or stroke colour was given; the
            // missing one falls back to its normal colour.
            if (backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE) {
                setDrawable(gdBackgroundPress,
                        backgroundPressColor == Integer.MAX_VALUE ? backgroundColor : backgroundPressColor,
                        strokePressColor == Integer.MAX_VALUE ? strokeColor : strokePressColor);
                // Pressed must come before the empty state set, because a StateListDrawable uses
                // the first matching entry and the empty set matches every state.
                bg.addState(new int[]{android.R.attr.state_pressed}, gdBackgroundPress);
            }
            bg.addState(new int[]{}, gdBackground);
            view.setBackground(bg);
        }
        // Pressed text takes textPressColor, and every other state keeps the view's current
        // default text colour.
        if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
            ColorStateList textColors = ((TextView) view).getTextColors();
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                    new int[]{textPressColor, textColors.getDefaultColor()});
            ((TextView) view).setTextColor(colorStateList);
        }
    }
}
