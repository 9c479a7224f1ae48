/*
 * The grade is the only state callers see, and getFontSize maps it linearly to sp. While a finger
 * is down or moving, the thumb slides freely along the line. On up or cancel, the finger position
 * snaps to the nearest tick, becomes the grade, and is reported only if the grade changed. Every
 * position is computed from the width, padding and density on each draw and touch.
 */
package com.valsalio.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Font size slider: a line with one tick per grade between a small "A" and a large "A", and a round
 * thumb that snaps to the nearest tick. Grades run from 14sp to 24sp in steps of 2sp.
 */
public class FontResizeView extends View {

    public interface OnFontChangeListener {
        /** @param grade 0-based grade of the new size */
        void onFontChanged(float newFontSize, int grade);
    }

    private static final float MIN_SIZE_SP = 14f;
    private static final float MAX_SIZE_SP = 24f;
    /**
     * This is the number of ticks, not the top grade. Grades run from 0 to 5, and the 5 gaps
     * between them divide both the sp range and the line.
     */
    private static final int TOTAL_GRADE = 6;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** 0-based current grade. */
    private int grade = 1;
    /**
     * Finger position while dragging, clamped to the line. A value of -1 means there is none, and
     * onDraw then draws the thumb at the grade's tick.
     */
    private float thumbX = -1;
    private boolean dragging;
    private OnFontChangeListener onFontChangeListener;

    public FontResizeView(Context context) {
        this(context, null);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontResizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#222222"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, density, Color.parseColor("#33000000"));
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.onFontChangeListener = listener;
    }

    /** Current size in sp. */
    public float getFontSize() {
        // Each step adds 10 / 5 = 2sp, so grade 0 is 14sp, the default grade 1 is 16sp, and grade
        // 5 is 24sp.
        return MIN_SIZE_SP + grade * (MAX_SIZE_SP - MIN_SIZE_SP) / (TOTAL_GRADE - 1);
    }

    /** Moves the thumb to this grade, counted from 1; the listener is not told. */
    public void setSliderGrade(int grade) {
        // Converts from 1-based and clamps: 1 becomes grade 0 and 6 becomes grade 5, while 0 and 9
        // are held to 0 and 5.
        this.grade = Math.max(0, Math.min(TOTAL_GRADE - 1, grade - 1));
        thumbX = -1;
        invalidate();
    }

    private float lineLeft() {
        return getPaddingLeft() + 40 * density;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - 40 * density;
    }

    private float gradeX(int g) {
        // Ticks are evenly spaced. With width 1080 px, density 3 and no padding, the line runs
        // from 120 to 960, so grade 2 sits at 120 + 840 * 2 / 5 = 456.
        return lineLeft() + (lineRight() - lineLeft()) * g / (TOTAL_GRADE - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (80 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        float tick = 5 * density;
        canvas.drawLine(lineLeft(), cy, lineRight(), cy, linePaint);
        for (int g = 0; g < TOTAL_GRADE; g++) {
            float x = gradeX(g);
            canvas.drawLine(x, cy - tick, x, cy + tick, linePaint);
        }
        textPaint.setTextSize(sp(MIN_SIZE_SP));
        canvas.drawText("A", getPaddingLeft() + 20 * density, cy + textPaint.getTextSize() / 3f, textPaint);
        textPaint.setTextSize(sp(MAX_SIZE_SP));
        canvas.drawText("A", getWidth() - getPaddingRight() - 20 * density, cy + textPaint.getTextSize() / 3f, textPaint);
        // While dragging, the thumb follows the finger; otherwise it sits on the tick of the
        // stored grade.
        float x = dragging && thumbX >= 0 ? thumbX : gradeX(grade);
        canvas.drawCircle(x, cy, 12 * density, thumbPaint);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Keeps a scrolling parent from taking over the gesture, so horizontal drags stay
                // with this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                thumbX = Math.max(lineLeft(), Math.min(lineRight(), event.getX()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float x = Math.max(lineLeft(), Math.min(lineRight(), event.getX()));
                float step = (lineRight() - lineLeft()) / (TOTAL_GRADE - 1);
                // Rounds to the nearest tick. In the 1080 px example the step is 168, so a release
                // at x = 400 gives round(280 / 168) = 2, which is 18sp. When the view is too
                // narrow the line has no length, and the current grade is kept.
                int newGrade = step <= 0 ? grade : Math.round((x - lineLeft()) / step);
                newGrade = Math.max(0, Math.min(TOTAL_GRADE - 1, newGrade));
                boolean changed = newGrade != grade;
                grade = newGrade;
                invalidate();
                // Reports only a real change, after the new grade is stored, so a tap on the
                // current tick reports nothing.
                if (changed && onFontChangeListener != null) {
                    onFontChangeListener.onFontChanged(getFontSize(), grade);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
