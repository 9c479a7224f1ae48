/*
 * Draws a horizontal seek bar whose value runs from min to max, with an optional mark and rounded
 * label at each of sectionCount equal steps. Dragging sets the value from the finger's x without
 * snapping and shows a bubble with the rounded value. Lifting or cancelling snaps to the nearest
 * step and fires onProgressActionUp, onProgressChanged and onProgressFinally in that order.
 * getConfigBuilder's build() passes the settings to config, which converts sizes from dp and sp to
 * pixels and clamps the progress.
 */
package com.valsalio.global.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar split into sections: a track with a mark and a label per section, a thumb that snaps to
 * the nearest section when released, and a bubble above the thumb showing the value while it is
 * dragged. Set up through {@link #getConfigBuilder()}.
 * <p>
 * The listener hears every change; {@link #isTouching} tells whether the finger is still down, so a
 * screen can act only on the final, snapped value ({@code fromUser} and not touching).
 */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onProgressActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void onProgressFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** True while a finger drags the thumb. */
    public boolean isTouching;

    private float min = 0f;
    private float max = 100f;
    /**
     * Always kept within min and max; getProgress rounds it, so 37.6 reads as 38.
     */
    private float progress;
    /**
     * The number of equal steps between min and max, at least 1 after config; 10 steps over 0 to
     * 100 make a step of 10.
     */
    private int sectionCount = 10;
    private int trackColor = Color.parseColor("#787880");
    /**
     * Sizes are in pixels: the constructor sets them from dp and sp, and config replaces them from
     * the builder.
     */
    private int trackSize;
    private int secondTrackColor = Color.parseColor("#2865FF");
    private int secondTrackSize;
    private int sectionTextColor = Color.parseColor("#787880");
    private int sectionTextSize;
    private int thumbTextSize;
    private boolean showSectionMark;
    private int bubbleColor = Color.parseColor("#2865FF");
    private int bubbleTextSize;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private OnProgressChangedListener onProgressChangedListener;
    private ConfigBuilder configBuilder;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        trackSize = dp(2);
        secondTrackSize = dp(2);
        sectionTextSize = sp(12);
        thumbTextSize = sp(12);
        bubbleTextSize = sp(14);
    }

    private int dp(float v) {
        // Rounds to the nearest pixel: 2dp at density 2.75 is 5.5 and becomes 6.
        return (int) (v * density + 0.5f);
    }

    private int sp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.onProgressChangedListener = listener;
    }

    public ConfigBuilder getConfigBuilder() {
        // One builder is kept and reused, so settings from an earlier build stay in it; only min,
        // max and progress are refreshed from the bar on each call.
        if (configBuilder == null) {
            configBuilder = new ConfigBuilder(this);
        }
        configBuilder.min = min;
        configBuilder.max = max;
        configBuilder.progress = progress;
        return configBuilder;
    }

    void config(ConfigBuilder builder) {
        min = builder.min;
        // max is raised to min when it is smaller, so the range is never negative.
        max = Math.max(builder.min, builder.max);
        sectionCount = Math.max(1, builder.sectionCount);
        trackColor = builder.trackColor;
        trackSize = dp(builder.trackSize);
        secondTrackColor = builder.secondTrackColor;
        secondTrackSize = dp(builder.secondTrackSize);
        sectionTextColor = builder.sectionTextColor;
        showSectionMark = builder.showSectionMark;
        bubbleColor = builder.bubbleColor;
        bubbleTextSize = sp(builder.bubbleTextSize);
        sectionTextSize = sp(builder.sectionTextSize);
        thumbTextSize = sp(builder.thumbTextSize);
        // Clamped against the new range, after min and max are set.
        progress = clamp(builder.progress);
        // Layout is requested because the measured height depends on the text sizes and on
        // showSectionMark.
        requestLayout();
        invalidate();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public float getProgressFloat() {
        return progress;
    }

    /** Moves the thumb from code; the listener hears it with {@code fromUser} false. */
    public void setProgress(float progress) {
        // No snapping here: a value between steps stays as given, and both the changed and the
        // finally callbacks get fromUser false.
        this.progress = clamp(progress);
        invalidate();
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(this, getProgress(), this.progress, false);
            onProgressChangedListener.onProgressFinally(this, getProgress(), this.progress, false);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackLeft() {
        return getPaddingLeft() + dp(12);
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - dp(12);
    }

    private float trackY() {
        // The track sits 12dp above the bottom padding, plus room for the labels when marks show.
        return getHeight() - getPaddingBottom() - dp(12) - (showSectionMark ? sectionTextSize + dp(6) : 0);
    }

    private float xOf(float value) {
        float range = max - min;
        // Example: with min 0, max 100, width 1080, no padding and density 3, the track runs from
        // 36 to 1044, so 25 maps to 36 + 0.25 × 1008 = 288. An empty range puts every value at the
        // left end.
        return trackLeft() + (range <= 0 ? 0 : (value - min) / range * (trackRight() - trackLeft()));
    }

    private float valueAt(float x) {
        float width = trackRight() - trackLeft();
        // The inverse of xOf, clamped, so a finger left of the track reads min and one right of it
        // reads max.
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        return clamp(min + fraction * (max - min));
    }

    private float snap(float value) {
        // With 10 sections over 0 to 100 the step is 10, so 37.4 rounds to 4 steps and snaps to
        // 40; an empty range returns the value unchanged.
        float step = (max - min) / sectionCount;
        if (step <= 0) {
            return value;
        }
        return clamp(min + Math.round((value - min) / step) * step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is two 12dp margins, the bubble text and 16dp for the bubble, plus label room
        // when marks show.
        int height = dp(12) * 2 + bubbleTextSize + dp(16) + (showSectionMark ? sectionTextSize + dp(6) : 0);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = trackY();
        float thumbX = xOf(progress);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(trackColor);
        // The track colour runs from the thumb to the right end, then the progress colour from the
        // left end to the thumb.
        paint.setStrokeWidth(trackSize);
        canvas.drawLine(thumbX, y, trackRight(), y, paint);
        paint.setColor(secondTrackColor);
        paint.setStrokeWidth(secondTrackSize);
        canvas.drawLine(trackLeft(), y, thumbX, y, paint);

        if (showSectionMark) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(sectionTextSize);
            float step = (max - min) / sectionCount;
            for (int i = 0; i <= sectionCount; i++) {
                float value = min + i * step;
                float x = xOf(value);
                // Marks at or below the progress take the progress colour; each label is the
                // mark's value rounded and drawn under the track.
                paint.setColor(value <= progress ? secondTrackColor : trackColor);
                canvas.drawCircle(x, y, trackSize * 1.5f, paint);
                paint.setColor(sectionTextColor);
                canvas.drawText(String.valueOf(Math.round(value)), x, y + dp(6) + sectionTextSize, paint);
            }
        }

        paint.setColor(secondTrackColor);
        canvas.drawCircle(thumbX, y, dp(isTouching ? 9 : 7), paint);

        if (isTouching) {
            String text = String.valueOf(getProgress());
            paint.setTextSize(bubbleTextSize);
            // The half-width covers the text plus 8dp on each side and is at least 0.8 times the
            // text size, so a single digit still gets a pill shape; the bubble's bottom sits 14dp
            // above the track.
            float half = Math.max(paint.measureText(text) / 2f + dp(8), bubbleTextSize * 0.8f);
            float bottom = y - dp(14);
            rect.set(thumbX - half, bottom - bubbleTextSize - dp(12), thumbX + half, bottom);
            paint.setColor(bubbleColor);
            canvas.drawRoundRect(rect, rect.height() / 2f, rect.height() / 2f, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            // Adding a third of the text size to the centre sets the baseline so the digits sit
            // about centred in the bubble.
            canvas.drawText(text, thumbX, rect.centerY() + bubbleTextSize / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                float value = valueAt(event.getX());
                // Only a real change is reported, so a finger held still sends nothing.
                if (value != progress) {
                    progress = value;
                    if (onProgressChangedListener != null) {
                        onProgressChangedListener.onProgressChanged(this, getProgress(), progress, true);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                // Snaps from where the finger lifted, so the final value lies on a step; CANCEL
                // does the same with its own position.
                progress = snap(valueAt(event.getX()));
                invalidate();
                if (onProgressChangedListener != null) {
                    onProgressChangedListener.onProgressActionUp(this, getProgress(), progress);
                    onProgressChangedListener.onProgressChanged(this, getProgress(), progress, true);
                    onProgressChangedListener.onProgressFinally(this, getProgress(), progress, true);
                }
                // A cancelled gesture does not count as a click.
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

    /** Chainable settings; {@link #build()} applies them to the bar. Sizes in dp, text in sp. */
    public static class ConfigBuilder {
        private final BubbleSeekBar seekBar;
        /**
         * getConfigBuilder overwrites min, max and progress from the bar each time it is called.
         */
        float min;
        float max;
        float progress;
        int sectionCount = 10;
        int trackColor = Color.parseColor("#787880");
        int trackSize = 2;
        int secondTrackColor = Color.parseColor("#2865FF");
        int secondTrackSize = 2;
        int sectionTextColor = Color.parseColor("#787880");
        boolean showSectionMark;
        int bubbleColor = Color.parseColor("#2865FF");
        int bubbleTextSize = 14;
        int sectionTextSize = 12;
        int thumbTextSize = 12;

        ConfigBuilder(BubbleSeekBar seekBar) {
            this.seekBar = seekBar;
        }

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        public ConfigBuilder trackColor(int color) {
            this.trackColor = color;
            return this;
        }

        public ConfigBuilder trackSize(int dp) {
            this.trackSize = dp;
            return this;
        }

        public ConfigBuilder secondTrackColor(int color) {
            this.secondTrackColor = color;
            return this;
        }

        public ConfigBuilder secondTrackSize(int dp) {
            this.secondTrackSize = dp;
            return this;
        }

        public ConfigBuilder sectionTextColor(int color) {
            this.sectionTextColor = color;
            return this;
        }

        public ConfigBuilder showSectionMark() {
            this.showSectionMark = true;
            return this;
        }

        public ConfigBuilder bubbleColor(int color) {
            this.bubbleColor = color;
            return this;
        }

        public ConfigBuilder bubbleTextSize(int sp) {
            this.bubbleTextSize = sp;
            return this;
        }

        public ConfigBuilder sectionTextSize(int sp) {
            this.sectionTextSize = sp;
            return this;
        }

        public ConfigBuilder thumbTextSize(int sp) {
            this.thumbTextSize = sp;
            return this;
        }

        public void build() {
            // Applies every field at once, including the ones not set in this chain.
            seekBar.config(this);
        }
    }
}
