/*
 * Formats timestamps relative to DateTimeHelper.now(), so "today" follows the synced app clock
 * while calendar fields use the device time zone. daysAgo sorts a time into today, yesterday,
 * within a week or older for the chat list and message headers. formatMoment adds a relative span
 * within the last day. Output uses the default locale, and times of day come from timePattern.
 */
package com.valsalio.framework.utils;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Time formatting for chat lists, message headers, moments and countdowns. "Today" and
 * "yesterday" are by the device's calendar; times follow the device's 12/24-hour setting.
 */
public final class DateUtils {
    /** Two messages further apart than this get a new date header. */
    public static final long MESSAGE_GROUP_WINDOW_MS = TimeUnit.MINUTES.toMillis(5);

    private DateUtils() {
    }

    private static String format(String pattern, long millis) {
        // A new SimpleDateFormat is made on each call, because that class is not thread-safe and
        // no shared instance is kept.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static String timePattern() {
        return DateFormat.is24HourFormat(AppContext.getContext()) ? "HH:mm" : "h:mm a";
    }

    /** 0 for today, 1 for yesterday, ... (negative for future days). */
    private static int daysAgo(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(DateTimeHelper.now());
        int days = 0;
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Within the same year the days of year are subtracted directly; for example, today
            // day 45 and then day 43 give 2.
            return now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        }
        Calendar c = (Calendar) then.clone();
        truncate(c);
        Calendar n = (Calendar) now.clone();
        truncate(n);
        // Across a year boundary both sides are cut to midnight and the difference is rounded, so
        // a 23- or 25-hour day still counts as one; 31 Dec to 1 Jan gives 1.
        days = (int) Math.round((n.getTimeInMillis() - c.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
        return days;
    }

    private static void truncate(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static boolean sameYear(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(DateTimeHelper.now());
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR);
    }

    private static String yesterday() {
        // Asks the platform for a relative span exactly one day back at day resolution, which
        // gives its localized wording for yesterday.
        return android.text.format.DateUtils.getRelativeTimeSpanString(
                DateTimeHelper.now() - TimeUnit.DAYS.toMillis(1), DateTimeHelper.now(),
                android.text.format.DateUtils.DAY_IN_MILLIS).toString();
    }

    /** Chat list time: today "HH:mm", yesterday, the weekday within a week, else the date. */
    public static String formatRelativeDateTime(long millis) {
        int days = daysAgo(millis);
        // Future days (negative values) also land here and show only the time.
        if (days <= 0) {
            return format(timePattern(), millis);
        }
        if (days == 1) {
            return yesterday();
        }
        if (days < 7) {
            return format("EEEE", millis);
        }
        // Dates from the current year drop the year.
        return format(sameYear(millis) ? "MM-dd" : "yyyy-MM-dd", millis);
    }

    /** Message date header: the time, prefixed by yesterday / weekday / date when not today. */
    public static String formatMessageTime(long millis, boolean withTime) {
        int days = daysAgo(millis);
        String time = format(timePattern(), millis);
        String day;
        if (days <= 0) {
            return time;
        } else if (days == 1) {
            day = yesterday();
        } else if (days < 7) {
            day = format("EEEE", millis);
        } else {
            day = format(sameYear(millis) ? "MM-dd" : "yyyy-MM-dd", millis);
        }
        // With withTime false only the day part is returned, such as a weekday name.
        return withTime ? day + " " + time : day;
    }

    public static String formatTimeOfDay(long millis) {
        return format(timePattern(), millis);
    }

    /** Whether two message times are close enough to share one date header. */
    public static boolean isWithinWindow(long first, long second) {
        // abs makes the argument order irrelevant; times exactly 5 minutes apart still count as
        // within the window.
        return Math.abs(second - first) <= MESSAGE_GROUP_WINDOW_MS;
    }

    /** Elapsed time as mm:ss (minutes may exceed 59). */
    public static String formatMinutesSeconds(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        // Example: 3,725,000 ms is 3725 s and prints as 62:05; negative input prints 00:00.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Remaining time as m:ss or h:mm:ss, rounded up to the next second. */
    public static String formatDuration(long millis) {
        // Adding 999 rounds up: 1,001 ms gives 0:02, 0 gives 0:00, and 3,661,000 ms prints
        // 1:01:01.
        long seconds = (Math.max(0, millis) + 999) / 1000;
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    /** Moment time: relative ("5 minutes ago") within a day, then yesterday, then the date. */
    public static String formatMoment(long millis) {
        long now = DateTimeHelper.now();
        // Both tests must hold: less than 24 hours old and on today's calendar date. So 23:00 last
        // night, viewed at 08:00, goes to the yesterday branch.
        if (now - millis < TimeUnit.DAYS.toMillis(1) && daysAgo(millis) == 0) {
            return android.text.format.DateUtils.getRelativeTimeSpanString(millis, now,
                    android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
        }
        if (daysAgo(millis) == 1) {
            return yesterday() + " " + format(timePattern(), millis);
        }
        return format(sameYear(millis) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", millis);
    }
}
