/*
 * Draws an unread badge itself. onMeasure sizes it to a small dot when the text is empty, or to a
 * pill around the text. onDraw paints a fully rounded red shape and then the text centred on it.
 * updateBadge only sets the text, and the text in turn selects dot or pill.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Red unread badge: a dot when it has no text, else a pill around the count in white.
 */
public class DotView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int dotSize;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 8 dp in pixels; at density 2 the dot is 16 px square.
        dotSize = (int) (8 * density);
        paint.setColor(Color.parseColor("#F3404C"));
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padH = (int) (5 * density);
        setPadding(padH, 0, padH, 0);
    }

    /**
     * Shows a count: style 0 writes the number (over 99 as "99+"), any other style a plain dot;
     * 0 or less clears the text. Visibility is left to the caller.
     */
    public void updateBadge(int count, int style) {
        // A count of 0 or less, or any style other than 0, leaves the text empty, which measures
        // and draws as a dot; for example, 150 with style 0 shows "99+".
        if (count <= 0 || style != 0) {
            setText("");
        } else {
            setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (TextUtils.isEmpty(getText())) {
            // resolveSize lets an exact or smaller parent limit override the 8 dp size.
            setMeasuredDimension(resolveSize(dotSize, widthMeasureSpec), resolveSize(dotSize, heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // At least 16 dp high and never narrower than tall, so one digit gives a circle and "99+"
        // a pill.
        int height = Math.max(getMeasuredHeight(), (int) (16 * getResources().getDisplayMetrics().density));
        int width = Math.max(getMeasuredWidth(), height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // Half the shorter side rounds the ends fully.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawRoundRect(rect, radius, radius, paint);
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            Paint textPaint = getPaint();
            textPaint.setColor(getCurrentTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, 0, text.length(), getWidth() / 2f,
                    getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
            // The paint belongs to the TextView, so its alignment is restored after drawing.
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }
}
