package com.valsalio.imui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a voice clip's data as vertical bars (the loudest byte of each slice); bars left of the progress take the outer colour,
 * the rest the inner colour.
 */
public class SeekBarWaveformView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] waveform;
    private float progress;
    private int innerColor = 0xFFBBBBBB;
    private int outerColor = 0xFF2865FF;

    public SeekBarWaveformView(Context context) {
        super(context);
    }

    public SeekBarWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveform(byte[] waveform) {
        this.waveform = waveform;
        invalidate();
    }

    /** Progress from 0 to 1. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setInnerColor(int color) {
        this.innerColor = color;
        invalidate();
    }

    public void setOuterColor(int color) {
        this.outerColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float barWidth = 2 * density;
        float gap = 1.5f * density;
        int bars = (int) ((getWidth() + gap) / (barWidth + gap));
        if (bars <= 0) {
            return;
        }
        int height = getHeight();
        float doneX = getWidth() * progress;
        for (int i = 0; i < bars; i++) {
            // Each bar shows the loudest byte of its share of the data.
            int level = 0;
            if (waveform != null && waveform.length > 0) {
                int from = (int) ((long) i * waveform.length / bars);
                int to = Math.max(from + 1, (int) ((long) (i + 1) * waveform.length / bars));
                for (int j = from; j < to && j < waveform.length; j++) {
                    level = Math.max(level, Math.abs((int) waveform[j]));
                }
            }
            float barHeight = Math.max(barWidth, height * Math.min(level, 127) / 127f);
            float x = i * (barWidth + gap);
            paint.setColor(x < doneX ? outerColor : innerColor);
            float top = (height - barHeight) / 2f;
            canvas.drawRoundRect(x, top, x + barWidth, top + barHeight, barWidth / 2, barWidth / 2, paint);
        }
    }
}
