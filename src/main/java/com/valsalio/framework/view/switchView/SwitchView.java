/*
 * Draws a two-state switch and slides its thumb between the two ends. The state lives in checked,
 * while fraction (0 to 1) is what onDraw shows. setCheckedInternal sets both, either at once or
 * through a 200 ms ValueAnimator whose updates redraw the view. A tap goes through onTouchEvent to
 * the framework's click handling, which calls performClick. That call flips the state with
 * animation and tells the listener before the ordinary click listener runs.
 */
package com.valsalio.framework.view.switchView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * iOS style on/off switch: a rounded track with a round thumb that slides to the right when on.
 * <p>
 * A tap toggles the switch and reports the new state to the {@link OnCheckedChangeListener}. With
 * {@link #setSwitchEnable(boolean)} false a tap leaves the state alone and only reaches the click
 * listener, so the screen can change the state itself once a request succeeds. {@link
 * #setChecked(boolean)} from code never reports to the listener.
 */
public class SwitchView extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean isChecked);
    }

    private static final int COLOR_ON = Color.parseColor("#2865FF");
    private static final int COLOR_OFF = Color.parseColor("#E5E5EA");
    private static final int COLOR_THUMB = Color.WHITE;
    private static final int COLOR_THUMB_SHADOW = Color.parseColor("#33000000");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private boolean switchEnable = true;
    /** 0 = thumb at the left (off), 1 = thumb at the right (on). */
    private float fraction;
    /**
     * The running thumb animation, or null. Every state change and detaching cancel it first, so
     * two animators never write fraction at the same time.
     */
    private ValueAnimator animator;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without clickable the framework would not turn a tap into performClick, so the switch
        // would never toggle.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 51 x 31 dp plus padding, which resolveSize keeps unless the parent's spec is
        // EXACTLY or a smaller AT_MOST. At density 2 the wanted width is 102 px plus padding.
        int w = resolveSize((int) (51 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (31 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        // The switch keeps its proportions (51 x 31) and is centred in a wider area.
        float width = Math.min(right - left, height * 51f / 31f);
        left = left + (right - left - width) / 2f;
        right = left + width;
        float radius = height / 2f;
        track.set(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        // The track colour moves from the off colour to the on colour as fraction grows, so it
        // changes together with the thumb while animating.
        paint.setColor(blend(COLOR_OFF, COLOR_ON, fraction));
        if (!isEnabled()) {
            // Only the track is faded, because the later setColor calls also set alpha from their
            // own colours.
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(track, radius, radius, paint);

        // The thumb sits inset by 6 % of the height, at least 1 px. With a height of 62 the inset
        // is 3.72 and the thumb radius is 31 - 3.72 = 27.28.
        float inset = Math.max(1f, height * 0.06f);
        float thumbRadius = radius - inset;
        float startX = left + radius;
        float endX = right - radius;
        // The thumb centre runs between the centres of the two rounded ends, so at fraction 0.5 it
        // is in the middle of the track.
        float cx = startX + (endX - startX) * fraction;
        float cy = top + radius;
        paint.setColor(COLOR_THUMB_SHADOW);
        // The shadow is the same circle moved down by half the inset and drawn first, so the thumb
        // covers all of it but the lower edge.
        canvas.drawCircle(cx, cy + inset / 2f, thumbRadius, paint);
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, cy, thumbRadius, paint);
    }

    /**
     * Interpolates each ARGB channel linearly: f 0 gives from and f 1 gives to. The int cast
     * truncates, so channels 200 and 100 at f 0.5 give 150.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled switch refuses the whole gesture, so it neither toggles nor fires the click
        // listener.
        if (!isEnabled()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener is told, so isChecked already returns the new value
        // inside the callback. With switchEnable false only the super call below runs.
        if (switchEnable && isEnabled()) {
            setCheckedInternal(!checked, true);
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Animates only when attached and laid out. Before that, for example while a screen binds
        // its data, the thumb jumps straight to the end.
        setCheckedInternal(checked, isAttachedToWindow() && getWidth() > 0);
    }

    private void setCheckedInternal(boolean checked, boolean animate) {
        this.checked = checked;
        float target = checked ? 1f : 0f;
        // Cancelling first lets a quick second toggle start from the current fraction instead of
        // racing the old animator.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // The animation is skipped when not wanted or when the thumb already sits at the target.
        if (!animate || fraction == target) {
            fraction = target;
            invalidate();
            return;
        }
        // Starts from the current fraction, so reversing half-way covers only the remaining
        // distance, still over 200 ms.
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** False: a tap no longer toggles the switch; the click listener still runs. */
    public void setSwitchEnable(boolean switchEnable) {
        this.switchEnable = switchEnable;
    }


    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            // A cancelled animation leaves the thumb part-way. Snapping fraction to the state
            // makes the switch draw correctly if it is attached again.
            fraction = checked ? 1f : 0f;
        }
        super.onDetachedFromWindow();
    }
}
