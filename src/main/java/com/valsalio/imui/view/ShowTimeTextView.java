/*
 * Self-scheduling countdown label. start runs the tick at once, and each tick shows the whole
 * seconds left, rounded up, then posts itself again until the base time passes; it then shows the
 * end text and stops. Detaching removes the pending tick while running stays set, so reattaching
 * resumes the count.
 */
package com.valsalio.imui.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts down to a base time (on the {@link SystemClock#elapsedRealtime()} clock) once a second,
 * showing the seconds left with a unit, then the end text.
 */
public class ShowTimeTextView extends AppCompatTextView {

    private long baseTime;
    private String unit = "";
    private String endStr = "";
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = baseTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                setText(endStr);
                return;
            }
            // Rounding up shows 3 for 2500 ms left. The delay waits to the next whole second, 500
            // ms here, after which 2000 ms left shows 2, and later ticks fall every 1000 ms.
            setText((left + 999) / 1000 + unit);
            postDelayed(this, left % 1000 == 0 ? 1000 : left % 1000);
        }
    };

    public ShowTimeTextView(Context context) {
        super(context);
    }

    public ShowTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBaseTime(long baseTime) {
        // A change while running takes effect at the next tick.
        this.baseTime = baseTime;
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
    }

    public void setEndStr(String endStr) {
        this.endStr = endStr == null ? "" : endStr;
    }

    public void start() {
        // Clears any pending tick so a restart never runs two chains at once.
        stop();
        running = true;
        tick.run();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            // Removes any pending tick before running one at once, so the text is current right
            // away and only one chain continues.
            removeCallbacks(tick);
            tick.run();
        }
    }
}
