/*
 * Frame layout that clips its children to a rounded rectangle inside its padding. The corner
 * radius, in pixels, comes from the first attribute of the frameLayoutRiv styleable.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalio.global.R;

public class RivFrameLayout extends FrameLayout {

    /**
     * A radius of 0 or less turns clipping off in dispatchDraw.
     */
    public float cornerRadius = 30f;

    /**
     * The one-argument constructor keeps the 30 px default; the two-argument one keeps it only when
     * the attribute is missing.
     */
    public RivFrameLayout(@NonNull Context context) {
        super(context);
    }

    public RivFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.frameLayoutRiv);
        cornerRadius = typedArray.getDimensionPixelSize(0, (int) cornerRadius);
        typedArray.recycle();
    }

    public RivFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Here a missing attribute gives -1 instead of the 30 px default, so such a layout draws
        // without rounding.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.frameLayoutRiv, defStyleAttr, 0);
        cornerRadius = typedArray.getDimensionPixelSize(0, -1);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clipping happens in dispatchDraw, so only the children are rounded; the layout's own
        // background, drawn earlier by draw(), keeps square corners.
        if (cornerRadius > 0) {
            Path path = new Path();
            float l = getPaddingLeft();
            float t = getPaddingTop();
            float r = getWidth() - getPaddingRight();
            float b = getHeight() - getPaddingBottom();
            RectF rectF = new RectF(l, t, r, b);
            // One radius is used on both axes, which gives circular corners, for example 30 px
            // arcs on each corner of the padded rect.
            float r1 = cornerRadius;
            float r2 = cornerRadius;
            path.addRoundRect(rectF, r1, r2, Path.Direction.CW);
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        super.dispatchDraw(canvas);
    }
}
