/*
 * Shows an elapsed-time counter in a text view that ticks once a second. start schedules a
 * TimerTask on a background Timer thread, and each run sends message 1 to a Handler bound to the
 * thread that built the view. The Handler then calls updateTime, which shows the current time and
 * advances elapsedMillis by one second. stop cancels both the task and the timer.
 */
package com.valsalio.global.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.valsalio.global.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimerVideo extends androidx.appcompat.widget.AppCompatTextView {

    public OnVideoClickListener listener;

    public interface OnVideoClickListener {
        void onClick(View view);
    }

    public TimerVideo(Context context) {
        super(context);
        initView();
    }

    public TimerVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Timer timer;
    public TimerTask timerTask;
    public long startMillis = 0, elapsedMillis;
    public long minutes = 0, hours = 0;
    public String timeText;

    private void initView() {
    }


    /**
     * Expects stop between two calls, because the same TimerTask cannot be scheduled twice and
     * stop nulls both objects so fresh ones are created. The first tick fires immediately, with no
     * delay.
     */
    public void start() {
        elapsedMillis = startMillis;
        if (null == timer) {
            timer = new Timer();
        }

        if (null == timerTask) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };

        }

        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped here.
     */
    public void stop() {
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }

        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Pads values below 10 with a leading zero, so 5 gives "05" while 42 stays "42".
     */
    public String formatTwoDigits(long num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * Each call shows the current count and then adds 1000. Starting from 0, the display runs from
     * 00:00 to 00:59. On the next call elapsedMillis is 60000, which is above 59000, so minutes
     * becomes 1, elapsedMillis resets to 0 and 01:00 is shown.
     */
    public final void updateTime() {
        if (elapsedMillis > 59000) {
            minutes++;
            elapsedMillis = 0;
        }

        if (minutes > 59) {
            hours++;
            minutes = 1;
        }

        timeText = formatTwoDigits(hours) + ":" + formatTwoDigits(minutes) + ":" +
                formatTwoDigits((elapsedMillis / 1000));

        // Once hours is above zero, hours, minutes and seconds are shown, for example "01:05:30".
        setText(hours <= 0 ? formatTwoDigits(minutes) + ":" +
                formatTwoDigits((elapsedMillis / 1000)) : timeText);

        elapsedMillis += 1000;
    }

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the Handler's thread rather than the Timer thread, so the view is updated
            // from the thread that created it.
            setTextColor(getResources().getColor(R.color.c_FFFFFF));
            updateTime();
        }
    };
}
