/*
 * Draws a percentage as a ring with a clockwise arc in a square centred inside the padding;
 * setProgress turns a count into a percentage, and setPercentage clamps it to 0 to 100 and
 * redraws.
 */
package com.valsalio.framework.view.progressView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Round progress indicator: a faint ring with an arc from the top, clockwise, for the percentage. */
public class CirclePercentView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percentage;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 3 dp, so the stroke keeps the same physical thickness on any screen density.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    /** Shows {@code progress} of {@code total} as a percentage. */
    public void setProgress(long total, long progress) {
        // Integer division rounds down: 2 of 3 gives 200 / 3 = 66. A total of zero or less shows 0
        // instead of dividing by zero.
        setPercentage(total <= 0 ? 0 : (int) (progress * 100 / total));
    }

    public void setPercentage(int percentage) {
        // Out-of-range values are pinned, so 150 shows a full ring and -5 an empty one.
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2f;
        // Uses the smaller side of the padded area, so the ring stays round in a non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Centres the square along the longer side: 200 wide and 100 tall with no padding gives
        // size 100 and left 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Insetting by half the stroke keeps the stroke inside the square rather than clipped at
        // its edge.
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(oval, ringPaint);
        // -90 degrees starts at twelve o'clock; 25 percent sweeps 90 degrees clockwise to three
        // o'clock.
        canvas.drawArc(oval, -90, 360f * percentage / 100f, false, progressPaint);
    }
}
