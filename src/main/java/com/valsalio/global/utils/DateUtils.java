/*
 * Static date and time helpers. They check elapsed time against the current clock, count calendar
 * days between two dates, read today's year, month, day and weekday in a fixed GMT+8 zone, parse
 * strings into a Date or epoch milliseconds, and format epoch values as strings in the device's
 * default zone. Most formatters take epoch seconds, while formatDay takes milliseconds. The two
 * shared static formats are used only by parseDate.
 */
package com.valsalio.global.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    /**
     * Shared by every call to parseDate; the pattern yields 19-character strings, which is the
     * length parseDate tests for.
     */
    public static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * A threshold of zero or less turns the check off and always returns true. For threshold 2 the
     * limit is 7,200,000 ms: a time exactly that long ago passes, and one millisecond older fails.
     */
    public static boolean isWithinHours(int thresholdHours, long timeMillis) {
        if (thresholdHours <= 0) {
            return true;
        }
        long currentMillis = System.currentTimeMillis();
        // The product is long arithmetic, so large thresholds do not overflow. A future
        // timeMillis gives a negative gap and returns true.
        if (currentMillis - timeMillis > thresholdHours * 3600L * 1000L) {
            return false;
        }
        return true;
    }

    /**
     * Returns the signed number of calendar days from appLogDate to historyDate in the default
     * zone, ignoring time of day. Across years it adds whole-year lengths and then the day-of-year
     * difference. From day 365 of a common year to day 1 of the next: 365 + (1 - 365) = 1. The
     * reverse order gives -365 + (365 - 1) = -1.
     */
    public static int daysBetween(Date appLogDate, Date historyDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(appLogDate);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(historyDate);

        int days = 0;
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int year1 = cal.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) // 不同年
        {   // 每一年已经经过的天数: 366天或者365天之一
            int timedistance = 0;
            // The first loop runs when year1 < year2; the second subtracts whole years when
            // historyDate is in an earlier year.
            for (int i = year1; i < year2; i++) {
                // Gregorian rule: every fourth year is a leap year, except centuries not divisible
                // by 400.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // %的优先级高于运算符“||”
                {    // 闰年
                    timedistance += 366;
                } else // 不是闰年
                {
                    timedistance += 365;
                }
            }
            for (int i = year2; i < year1; i++) {
                timedistance -= (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) ? 366 : 365;
            }
            days = timedistance + (day2 - day1);
        } else // 同一年
        {
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            days = day2 - day1;
        }
        return days;
    }

    /**
     * Always reads the clock in GMT+8, whatever the device zone is; the same holds for
     * getCurrentMonth, getCurrentYear and getWeekdayName.
     */
    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance(Locale.US);
        TimeZone gmt = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(gmt);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day;
    }

    /**
     * Unlike the format methods below, the input is already in milliseconds and is formatted in
     * the default zone as a two-digit day, such as "05".
     */
    public static String formatDay(long s) {
        Date date = new Date(s);
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.US);
        return sdf.format(date);
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance(Locale.US);
        TimeZone gmt = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(gmt);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return month + 1;
    }

    /**
     * First tries an ISO-style pattern with milliseconds and an RFC 822 offset such as +0800. On
     * failure it prints the stack trace and reads the string as epoch milliseconds, and
     * Long.parseLong throws NumberFormatException when the string is neither.
     */
    public static long parseTimestamp(String timestamp) {
        Date date = null;
        SimpleDateFormat localDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZ", Locale.US);
        try {
            date = localDateFormat.parse(timestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            return Long.parseLong(timestamp);
        }
        return date.getTime();
    }

    public static String getWeekdayName() {
        Calendar calendar = Calendar.getInstance(Locale.US);
        TimeZone gmt = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(gmt);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; Sunday maps to "天" and Monday
        // through Saturday to the numerals one to six, so Monday yields "星期一".
        String dayWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(dayWeek)) {
            dayWeek = "天";
        } else if ("2".equals(dayWeek)) {
            dayWeek = "一";
        } else if ("3".equals(dayWeek)) {
            dayWeek = "二";
        } else if ("4".equals(dayWeek)) {
            dayWeek = "三";
        } else if ("5".equals(dayWeek)) {
            dayWeek = "四";
        } else if ("6".equals(dayWeek)) {
            dayWeek = "五";
        } else if ("7".equals(dayWeek)) {
            dayWeek = "六";
        }
        return "星期" + dayWeek;
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance(Locale.US);
        TimeZone gmt = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(gmt);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return year;
    }

    public static boolean isWithinLast24Hours(long thatDate) {
        long currentTime = new Date().getTime();
        long elapsed = currentTime - thatDate;
        // A future time returns false here, unlike isWithinHours, which accepts it.
        if (elapsed < 0L) {
            return false;
        } else {
            // The check is inclusive: exactly 86,400,000 ms elapsed gives 24.0 hours and returns
            // true.
            double hours = (double)elapsed * 1.0D / (double)TimeUnit.HOURS.toMillis(1L);
            return hours <= 24.0D;
        }
    }

    /**
     * Subtracts seven calendar days from baseDate in the default zone and requires thatDate to be
     * strictly later. A time exactly at that boundary fails, and any time after baseDate passes.
     */
    public static boolean isWithinSevenDays(Date thatDate, Date baseDate) {
        Calendar rightNow = Calendar.getInstance(Locale.US);
        rightNow.setTime(baseDate);
        rightNow.add(Calendar.DAY_OF_MONTH, -7);
        Date weekAgo = rightNow.getTime();
        return weekAgo.getTime() < thatDate.getTime();
    }

    public static Date parseDate(String date) {
        try {
            // A 19-character string is read with the date-time pattern and any other string with
            // the date-only pattern. A ParseException yields the current time, so a caller cannot
            // tell a failed parse from a real "now".
            if (date != null && date.length() == 19) {
                return dateTimeFormat.parse(date);
            }
            return dateFormat.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public static String formatDateTime(long timestamp) {
        // The input is epoch seconds, multiplied by 1000 for Date and formatted in the default
        // zone; formatTime, formatMonthDayTime and formatDate follow the same rule with shorter
        // patterns.
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(date);
    }

    public static String formatTime(long timestamp) {
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        return sdf.format(date);
    }

    public static String formatMonthDayTime(long timestamp) {
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
        return sdf.format(date);
    }

    public static String formatDate(long timestamp) {
        Date date = new Date(timestamp * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(date);
    }
}
