/*
 * Draws a short vertical tick at every step of the seek bar's range, spread evenly across the
 * width inside the padding, then lets the superclass draw its usual track and thumb over them.
 */
package com.valsalio.global.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** Seek bar for the font size setting: a plain track with a tick at every step. */
public class FontSizeSeekBar extends AppCompatSeekBar {

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontSizeSeekBar(Context context) {
        this(context, null);
    }

    public FontSizeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public FontSizeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tickPaint.setColor(Color.parseColor("#999999"));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int max = getMax();
        // A max of zero or less draws no ticks, which also keeps the division by max below from
        // ever dividing by zero.
        if (max > 0) {
            float left = getPaddingLeft();
            float right = getWidth() - getPaddingRight();
            float cy = getHeight() / 2f;
            float half = 4 * getResources().getDisplayMetrics().density;
            tickPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
            for (int i = 0; i <= max; i++) {
                // Step i sits at its share of the padded span: with max 4 and a 400 px span, ticks
                // fall 0, 100, 200, 300 and 400 px past the left padding.
                float x = left + (right - left) * i / max;
                canvas.drawLine(x, cy - half, x, cy + half, tickPaint);
            }
        }
        super.onDraw(canvas);
    }
}
