/*
 * Draws a voice message as a row of rounded bars. onDraw works out how many bars fit the padded
 * width, levels folds the raw bytes into that many normalised heights and caches them per bar
 * count, and each bar is coloured by whether it lies wholly inside the played share. setWaveform
 * drops the cache, while the colour and progress setters only redraw.
 */
package com.valsalio.imui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Voice message waveform: the audio bytes are folded into bars (mean amplitude per slice, scaled to the
 * loudest), the played part (progress 0..1) drawn in the outer colour, the rest in the inner colour.
 */
public class SeekBarWaveformView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    private byte[] waveform;
    /**
     * Cached bar heights in 0..1, valid only while levelsForWidth equals the bar count asked for;
     * null forces a rebuild.
     */
    private float[] levels;
    private int levelsForWidth = -1;
    private float progress;
    private int innerColor = Color.LTGRAY;
    private int outerColor = Color.DKGRAY;

    public SeekBarWaveformView(Context context) {
        this(context, null);
    }

    public SeekBarWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setWaveform(byte[] waveform) {
        this.waveform = waveform;
        levels = null;
        invalidate();
    }

    /** Played share, 0 to 1. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setInnerColor(int color) {
        innerColor = color;
        invalidate();
    }

    public void setOuterColor(int color) {
        outerColor = color;
        invalidate();
    }

    private float[] levels(int count) {
        if (levels != null && levelsForWidth == count) {
            return levels;
        }
        float[] out = new float[count];
        if (waveform != null && waveform.length > 0 && count > 0) {
            float max = 0;
            for (int i = 0; i < count; i++) {
                // Slice bounds split the bytes evenly over the bars, and the long cast keeps
                // length times i from overflowing int. With 10 bytes and 4 bars the slices are
                // 0-2, 2-5, 5-7 and 7-10.
                int from = (int) ((long) waveform.length * i / count);
                // With fewer bytes than bars a slice could be empty, so it takes at least one
                // byte: 2 bytes over 4 bars give slices 0-1, 0-1, 1-2 and 1-2.
                int to = Math.max(from + 1, (int) ((long) waveform.length * (i + 1) / count));
                long sum = 0;
                for (int j = from; j < to && j < waveform.length; j++) {
                    // Amplitude ignores sign; a byte of -128 counts as 128.
                    sum += Math.abs(waveform[j]);
                }
                out[i] = sum / (float) (to - from);
                max = Math.max(max, out[i]);
            }
            // Scales so the loudest bar is 1; when every byte is zero, max stays 0 and all levels
            // stay 0.
            for (int i = 0; i < count && max > 0; i++) {
                out[i] /= max;
            }
        }
        levels = out;
        levelsForWidth = count;
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = 2 * density;
        float gap = 1.5f * density;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Bars plus gaps fill the width with no trailing gap. At density 1 (bar 2, gap 1.5) a
        // 100px width gives (100 + 1.5) / 3.5 = 29 bars.
        int count = (int) ((width + gap) / (barWidth + gap));
        if (count <= 0 || height <= 0) {
            return;
        }
        float[] lv = levels(count);
        float playedUntil = getPaddingLeft() + width * progress;
        float minHeight = 2 * density;
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (barWidth + gap);
            // Silent slices still show as a 2dp stub, and every bar is centred vertically.
            float h = Math.max(minHeight, lv[i] * height);
            float top = getPaddingTop() + (height - h) / 2f;
            bar.set(left, top, left + barWidth, top + h);
            // A bar counts as played only once its right edge reaches the progress position, so a
            // bar straddling that position keeps the inner colour.
            paint.setColor(left + barWidth <= playedUntil ? outerColor : innerColor);
            canvas.drawRoundRect(bar, barWidth / 2, barWidth / 2, paint);
        }
    }
}
