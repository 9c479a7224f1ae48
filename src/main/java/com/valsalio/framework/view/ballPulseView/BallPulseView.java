/*
 * Runs a repeating animator, but only while the view is attached and visible. Each frame stores
 * the animator's 0 to 1 value in phase and invalidates the view. onDraw spaces three dots across
 * the width, each a third of a cycle behind the previous one. A dot's radius swings between half
 * and full size with |sin(π·local)|, and one full cycle takes 750 ms.
 */
package com.valsalio.framework.view.ballPulseView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** Three dots that pulse one after another while the view is shown (a playing/loading cue). */
public class BallPulseView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public BallPulseView(Context context) {
        this(context, null);
    }

    public BallPulseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallPulseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#2865FF"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 30dp by 10dp, which fits three dots of 5dp radius exactly.
        setMeasuredDimension(resolveSize((int) (30 * density), widthMeasureSpec),
                resolveSize((int) (10 * density), heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPulse();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPulse();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The attached check stops an animator from starting before the view is in a window.
        if (visibility == VISIBLE && isAttachedToWindow()) {
            startPulse();
        } else {
            stopPulse();
        }
    }

    private void startPulse() {
        // Both attaching and visibility changes call this method, so the check avoids running two
        // animators.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(750);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void stopPulse() {
        if (animator != null) {
            animator.cancel();
            // Dropping the animator means the next start builds a fresh one.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller limit keeps the dots inside both the height and their third of the width.
        float radius = Math.min(h / 2f, w / 6f);
        float cy = getPaddingTop() + h / 2f;
        for (int i = 0; i < 3; i++) {
            float local = (phase + i / 3f) % 1f;
            // For example, at phase 0 the local values are 0, 1/3 and 2/3, giving scales 0.5,
            // about 0.93 and about 0.93.
            float scale = 0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * local));
            float cx = getPaddingLeft() + w / 6f + i * w / 3f;
            canvas.drawCircle(cx, cy, radius * scale, paint);
        }
    }
}
