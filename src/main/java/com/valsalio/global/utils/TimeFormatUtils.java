/*
 * Turns timestamps into display strings for chat lists, posts and online status, using the device
 * clock, US-locale calendars and app string resources read through AppContext or ResourceHelper.
 * formatChatTime and formatDateString both compare a timestamp with today's local midnight, got by
 * parsing back a yyyy-MM-dd rendering of now, to choose between a clock time, a yesterday label
 * and a date. formatFullTimestamp routes a millisecond value through formatDateString.
 * formatRelativeTime counts minutes and hours for times since midnight, and formatOnlineStatus
 * buckets the gap between two instants. No state is shared; each call builds its own formatters
 * and calendars.
 */
package com.valsalio.global.utils;

import android.annotation.SuppressLint;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DeviceUtils;
import com.valsalio.global.R;

import androidx.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    @SuppressLint("SimpleDateFormat")
    public static String formatChatTime(long timeMillis) {
        String str;
        // Read once per call; only the same-day branch uses it, to choose between a bare 24-hour
        // clock and the AM/PM resources.
        boolean is24HourFormat = DeviceUtils.is24HourFormat(AppContext.getContext());
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar calendar = Calendar.getInstance(Locale.US);
            calendar.setTimeInMillis(timeMillis);
            Calendar now = Calendar.getInstance(Locale.US);
            now.setTime(new Date());
            int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
            boolean inThisWeek = true;
            if (System.currentTimeMillis() - calendar.getTimeInMillis() >= ((long) dayOfWeek) * 24 * 60 * 60 * 1000 || dayOfWeek == Calendar.MONDAY) {
                inThisWeek = false;
            }
            // Formatting now as yyyy-MM-dd and parsing it back yields today's local midnight, so
            // time is how far the message lies before today's start: zero or negative means today
            // or later, up to 86400000 means yesterday, and anything more is older. Example: a
            // message at 23:00 yesterday gives 3600000 and the yesterday label.
            long time = simpleDateFormat.parse(simpleDateFormat.format(new Date())).getTime() - calendar.getTimeInMillis();
            Date date = new Date(timeMillis);
            // hour is the 0 to 23 value; it decides AM versus PM and is reused for the PM digits
            // only at noon.
            int hour = Integer.parseInt(new SimpleDateFormat("HH", Locale.US).format(date));
            if (time <= 0) {
                if (is24HourFormat) {
                    StringBuilder sb = new StringBuilder();
                    // The 24-hour output pads only the minute, so 9:05 shows as 9:05 and 14:30 as
                    // 14:30.
                    sb.append(calendar.get(Calendar.HOUR_OF_DAY));
                    sb.append(":");
                    sb.append(calendar.get(Calendar.MINUTE) > 9 ? String.valueOf(calendar.get(Calendar.MINUTE)) : "0" + calendar.get(Calendar.MINUTE));
                    str = sb.toString();
                } else if (hour < 12) {
                    // Calendar.HOUR runs 0 to 11, so a 00:30 message is written as 00:30 into the
                    // chat_time_am resource, and 8:07 as 08:07.
                    str = String.format(Locale.US, AppContext.getContext().getString(R.string.chat_time_am),
                            (calendar.get(Calendar.HOUR) > 9 ? String.valueOf(calendar.get(Calendar.HOUR)) : "0" + calendar.get(Calendar.HOUR)) + ":"
                            + (calendar.get(Calendar.MINUTE) > 9 ? String.valueOf(calendar.get(Calendar.MINUTE)) : "0" + calendar.get(Calendar.MINUTE)));
                } else {
                    // Calendar.HOUR is 0 at 12 PM, so the 24-hour value from "HH" (12) is kept
                    // in that case.
                    if (calendar.get(Calendar.HOUR) != 0) {
                        hour = calendar.get(Calendar.HOUR);
                    }
                    str = String.format(Locale.US, AppContext.getContext().getString(R.string.chat_time_pm),
                            (hour > 9 ? String.valueOf(hour) : "0" + hour) + ":"
                            + (calendar.get(Calendar.MINUTE) > 9 ? String.valueOf(calendar.get(Calendar.MINUTE)) : "0" + calendar.get(Calendar.MINUTE)));
                }
            } else if (time <= 86400000L) {
                // Returns directly, with no clock time, for anything from yesterday's midnight up
                // to today's.
                return AppContext.getContext().getString(R.string.yesterday);
            } else {
                // Only the year decides the pattern: an earlier year uses date_format_y filled
                // with yyyy, MM and dd, the current year uses date_format filled with MM and dd,
                // and the result then serves as a SimpleDateFormat pattern.
                if (now.get(Calendar.YEAR) > calendar.get(Calendar.YEAR)) {
                    String yearPattern = String.format(Locale.US, AppContext.getContext().getString(R.string.date_format_y), "yyyy", "MM", "dd");
                    SimpleDateFormat yearFormat = new SimpleDateFormat(yearPattern, Locale.US);
                    str = yearFormat.format(new Date(timeMillis));
                } else {
                    String dayPattern = String.format(Locale.US, AppContext.getContext().getString(R.string.date_format), "MM", "dd");
                    SimpleDateFormat dayFormat = new SimpleDateFormat(dayPattern, Locale.US);
                    str = dayFormat.format(new Date(timeMillis));
                }
            }
            return str;
        } catch (Exception e) {
            // Any exception from parsing, resource lookup or formatting yields an empty string
            // instead of propagating.
            e.printStackTrace();
            return "";
        }
    }

    public static String formatRelativeTime(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance(Locale.US);
        // todayStart and yesterdayStart are copies of now truncated to local midnight;
        // yesterdayStart is then moved back one calendar day by add, which handles month and year
        // rollovers.
        Calendar todayStart = Calendar.getInstance(Locale.US);
        todayStart.setTimeInMillis(now.getTimeInMillis());
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        Calendar yesterdayStart = Calendar.getInstance(Locale.US);
        yesterdayStart.setTimeInMillis(now.getTimeInMillis());
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);
        yesterdayStart.set(Calendar.MILLISECOND, 0);
        yesterdayStart.add(Calendar.DATE, -1);
        // Timestamps before today's midnight get a date or a label; everything from midnight on,
        // including future times, goes to the elapsed-time branch below.
        if (calendar.before(todayStart)) {
            // A different calendar year, even December 31 seen on January 1, gets the full
            // yyyy-MM-dd date.
            if (calendar.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
            }
            long timeInMillis = calendar.getTimeInMillis();
            long todayStartMillis = todayStart.getTimeInMillis();
            long yesterdayStartMillis = yesterdayStart.getTimeInMillis();
            // Times before yesterday's midnight give MM-dd; times from yesterday's midnight up to
            // today's reach moment_card_view_time4.
            if (timeInMillis >= todayStartMillis || timeInMillis < yesterdayStartMillis) {
                return new SimpleDateFormat("MM-dd", Locale.US).format(calendar.getTime());
            }
            return ResourceHelper.getInstance().getString2(R.string.moment_card_view_time4);
        }
        long timeInMillis = calendar.getTimeInMillis();
        long elapsed = now.getTimeInMillis() - timeInMillis;
        // Under a minute, and any negative elapsed value from a future timestamp, maps to
        // moment_card_view_time1.
        if (elapsed < 60000) {
            return ResourceHelper.getInstance().getString2(R.string.moment_card_view_time1);
        }
        if (elapsed < 3600000) {
            // Minutes are truncated: 125000 ms gives 2 and the moment_card_view2_time2 suffix,
            // while exactly 1 minute takes moment_card_view_time2.
            int minutes = (int) (((double) elapsed) / 60000.0d);
            if (minutes == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(minutes);
                sb.append(ResourceHelper.getInstance().getString2(R.string.moment_card_view_time2));
                return sb.toString();
            }
            StringBuilder sb = new StringBuilder();
            sb.append(minutes);
            sb.append(ResourceHelper.getInstance().getString2(R.string.moment_card_view2_time2));
            return sb.toString();
        }
        // Only reached for at least an hour since today's midnight, so hours stays below 24;
        // 7300000 ms gives 2.
        int hours = (int) (((double) elapsed) / 3600000.0d);
        if (hours == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(hours);
            sb.append(ResourceHelper.getInstance().getString2(R.string.moment_card_view_time3));
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(hours);
        sb.append(ResourceHelper.getInstance().getString2(R.string.moment_card_view2_time3));
        return sb.toString();
    }

    @NonNull
    public static String formatOnlineStatus(long startMillis, long endMillis) {
        // elapsed is end minus start, so callers pass the older instant first; a negative gap is
        // under 60000 and counts as just now.
        String justNow = AppContext.getContext().getString(R.string.just_now_online);
        long elapsed = endMillis - startMillis;
        if (elapsed < 60000) {
            return AppContext.getContext().getString(R.string.just_now_online);
        }
        // Bounds are exclusive, so exactly 60000, 3600000 or 86400000 matches no branch and falls
        // through to justNow. Example: 150000 ms gives 2 minutes by integer division.
        if (elapsed > 60000 && elapsed < 3600000) {
            return String.format(Locale.US, AppContext.getContext().getString(R.string.before_min_online), Long.valueOf(elapsed / 60000));
        } else if (elapsed > 3600000 && elapsed < 86400000) {
            return String.format(Locale.US, AppContext.getContext().getString(R.string.before_hour_online), Long.valueOf(elapsed / 3600000));
        } else if (elapsed > 86400000) {
            // Gaps over a day drop the count and use opposite_offline.
            return AppContext.getContext().getString(R.string.opposite_offline);
        } else {
            return justNow;
        }
    }

    public static String formatDateString(String date, String pattern) {
        String dateStr = date;
        // date must match pattern; a mismatch throws ParseException, caught below so the input
        // string comes back unchanged. An invalid pattern throws here, outside the try.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Calendar calendar = Calendar.getInstance(Locale.US);
            calendar.setTime(simpleDateFormat.parse(dateStr));
            Calendar now = Calendar.getInstance(Locale.US);
            now.setTime(new Date());
            int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
            boolean inThisWeek = true;
            // Calendar.DAY_OF_WEEK counts from Sunday = 1; on Monday no weekday names are used,
            // and otherwise the age must be under that many days.
            if ((System.currentTimeMillis() - calendar.getTimeInMillis()) / 86400000L >= ((long) dayOfWeek) || dayOfWeek == Calendar.MONDAY) {
                inThisWeek = false;
            }
            // Same midnight round trip as in formatChatTime: time is how far the parsed instant
            // lies before today's local midnight.
            long time = dayFormat.parse(dayFormat.format(new Date())).getTime() - calendar.getTimeInMillis();
            if (time > 0 && time <= 86400000L) {
                // Yesterday gets the yesterday string directly followed by an unpadded hour and a
                // padded minute, so 8:05 follows the label as 8:05.
                return new StringBuilder().append(AppContext.getContext().getString(R.string.yesterday)).append(calendar.get(Calendar.HOUR_OF_DAY)).append(":")
                        .append(calendar.get(Calendar.MINUTE) > 9 ? String.valueOf(calendar.get(Calendar.MINUTE)) : "0" + calendar.get(Calendar.MINUTE)).toString();
            } else if (time <= 0) {
                return new StringBuilder().append(calendar.get(Calendar.HOUR_OF_DAY)).append(":")
                        .append(calendar.get(Calendar.MINUTE) > 9 ? String.valueOf(calendar.get(Calendar.MINUTE)) : "0" + calendar.get(Calendar.MINUTE)).toString();
            } else {
                // More than 518400000 ms, six days, before today's midnight, or outside the
                // current week as computed above, returns the text before the first space, which
                // is the date part when the pattern puts the date first.
                if (time > 518400000L || !inThisWeek) {
                    return dateStr.split(" ")[0];
                }
                // Otherwise the weekday of the parsed date picks one of the seven day-name
                // resources; the default only covers values outside Sunday to Saturday and falls
                // through to returning the input.
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        return AppContext.getContext().getString(R.string.Sunday);
                    case Calendar.MONDAY:
                        return AppContext.getContext().getString(R.string.Monday);
                    case Calendar.TUESDAY:
                        return AppContext.getContext().getString(R.string.Tuesday);
                    case Calendar.WEDNESDAY:
                        return AppContext.getContext().getString(R.string.Wednesday);
                    case Calendar.THURSDAY:
                        return AppContext.getContext().getString(R.string.Thursday);
                    case Calendar.FRIDAY:
                        return AppContext.getContext().getString(R.string.Friday);
                    case Calendar.SATURDAY:
                        return AppContext.getContext().getString(R.string.Saturday);
                    default:
                        break;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatFullTimestamp(long timeMillis) {
        // Renders the millis as yyyy-MM-dd HH:mm:ss and parses them back with the same pattern, so
        // the parse succeeds and older dates come back as their yyyy-MM-dd part.
        return formatDateString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Long.valueOf(timeMillis)), "yyyy-MM-dd HH:mm:ss");
    }
}
