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
    public static String formatChatTime(long j) {
        String str;
        boolean is24HourFormat = DeviceUtils.is24HourFormat(AppContext.getContext());
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar instance = Calendar.getInstance(Locale.US);
            instance.setTimeInMillis(j);
            Calendar instance2 = Calendar.getInstance(Locale.US);
            instance2.setTime(new Date());
            int i = instance2.get(7);
            boolean z = true;
            if (System.currentTimeMillis() - instance.getTimeInMillis() >= ((long) i) * 24 * 60 * 60 * 1000 || i == 2) {
                z = false;
            }
            // Midnight today minus the message time: zero or negative means today, up to 86400000
            // ms (one day) means yesterday.
            long time = simpleDateFormat.parse(simpleDateFormat.format(new Date())).getTime() - instance.getTimeInMillis();
            Date date = new Date(j);
            int parseInt = Integer.parseInt(new SimpleDateFormat("HH", Locale.US).format(date));
            if (time <= 0) {
                if (is24HourFormat) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(instance.get(11));
                    sb.append(":");
                    sb.append(instance.get(12) > 9 ? String.valueOf(instance.get(12)) : "0" + instance.get(12));
                    str = sb.toString();
                } else if (parseInt < 12) {
                    str = String.format(Locale.US, AppContext.getContext().getString(R.string.chat_time_am),
                            (instance.get(10) > 9 ? String.valueOf(instance.get(10)) : "0" + instance.get(10)) + ":"
                            + (instance.get(12) > 9 ? String.valueOf(instance.get(12)) : "0" + instance.get(12)));
                } else {
                    // Calendar field 10 is 0 at 12 PM, so the 24-hour value from "HH" (12) is kept
                    // in that case.
                    if (instance.get(10) != 0) {
                        parseInt = instance.get(10);
                    }
                    str = String.format(Locale.US, AppContext.getContext().getString(R.string.chat_time_pm),
                            (parseInt > 9 ? String.valueOf(parseInt) : "0" + parseInt) + ":"
                            + (instance.get(12) > 9 ? String.valueOf(instance.get(12)) : "0" + instance.get(12)));
                }
            } else if (time <= 86400000L) {
                return AppContext.getContext().getString(R.string.yesterday);
            } else {
                if (instance2.get(1) > instance.get(1)) {
                    String format4 = String.format(Locale.US, AppContext.getContext().getString(R.string.date_format_y), "yyyy", "MM", "dd");
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(format4, Locale.US);
                    str = simpleDateFormat2.format(new Date(j));
                } else {
                    String format5 = String.format(Locale.US, AppContext.getContext().getString(R.string.date_format), "MM", "dd");
                    SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat(format5, Locale.US);
                    str = simpleDateFormat3.format(new Date(j));
                }
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Before today: an earlier year gives yyyy-MM-dd, yesterday a label, otherwise MM-dd. Today:
     * under a minute, minutes, or whole hours, with a singular label when the count is 1.
     */
    public static String formatRelativeTime(long j) {
        Calendar instance = Calendar.getInstance(Locale.US);
        instance.setTimeInMillis(j);
        Calendar instance2 = Calendar.getInstance(Locale.US);
        Calendar instance3 = Calendar.getInstance(Locale.US);
        instance3.setTimeInMillis(instance2.getTimeInMillis());
        instance3.set(11, 0);
        instance3.set(12, 0);
        instance3.set(13, 0);
        instance3.set(14, 0);
        Calendar instance4 = Calendar.getInstance(Locale.US);
        instance4.setTimeInMillis(instance2.getTimeInMillis());
        instance4.set(11, 0);
        instance4.set(12, 0);
        instance4.set(13, 0);
        instance4.set(14, 0);
        instance4.add(5, -1);
        if (instance.before(instance3)) {
            if (instance.get(1) != instance2.get(1)) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(instance.getTime());
            }
            long timeInMillis = instance.getTimeInMillis();
            long timeInMillis2 = instance3.getTimeInMillis();
            long timeInMillis3 = instance4.getTimeInMillis();
            // Covers times before yesterday's midnight; later times before today's midnight fall
            // through to the yesterday label.
            if (timeInMillis >= timeInMillis2 || timeInMillis < timeInMillis3) {
                return new SimpleDateFormat("MM-dd", Locale.US).format(instance.getTime());
            }
            return ResourceHelper.getInstance().getString2(R.string.moment_card_view_time4);
        }
        long timeInMillis4 = instance.getTimeInMillis();
        long timeInMillis5 = instance2.getTimeInMillis() - timeInMillis4;
        if (timeInMillis5 < 60000) {
            return ResourceHelper.getInstance().getString2(R.string.moment_card_view_time1);
        }
        if (timeInMillis5 < 3600000) {
            int i = (int) (((double) timeInMillis5) / 60000.0d);
            if (i == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append(i);
                sb.append(ResourceHelper.getInstance().getString2(R.string.moment_card_view_time2));
                return sb.toString();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(i);
            sb2.append(ResourceHelper.getInstance().getString2(R.string.moment_card_view2_time2));
            return sb2.toString();
        }
        int i2 = (int) (((double) timeInMillis5) / 3600000.0d);
        if (i2 == 1) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(i2);
            sb3.append(ResourceHelper.getInstance().getString2(R.string.moment_card_view_time3));
            return sb3.toString();
        }
        StringBuilder sb4 = new StringBuilder();
        sb4.append(i2);
        sb4.append(ResourceHelper.getInstance().getString2(R.string.moment_card_view2_time3));
        return sb4.toString();
    }

    @NonNull
    public static String formatOnlineStatus(long j, long j2) {
        String string = AppContext.getContext().getString(R.string.just_now_online);
        long j3 = j2 - j;
        if (j3 < 60000) {
            return AppContext.getContext().getString(R.string.just_now_online);
        }
        if (j3 > 60000 && j3 < 3600000) {
            return String.format(Locale.US, AppContext.getContext().getString(R.string.before_min_online), Long.valueOf(j3 / 60000));
        } else if (j3 > 3600000 && j3 < 86400000) {
            return String.format(Locale.US, AppContext.getContext().getString(R.string.before_hour_online), Long.valueOf(j3 / 3600000));
        } else if (j3 > 86400000) {
            return AppContext.getContext().getString(R.string.opposite_offline);
        } else {
            return string;
        }
    }

    /**
     * Parses date with pattern and returns today's time, "yesterday" plus time, a weekday name
     * within this week, or the date part before the first space. The input is returned unchanged
     * if parsing fails.
     */
    public static String formatDateString(String date, String pattern) {
        String dateStr = date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Calendar instance = Calendar.getInstance(Locale.US);
            instance.setTime(simpleDateFormat.parse(dateStr));
            Calendar instance2 = Calendar.getInstance(Locale.US);
            instance2.setTime(new Date());
            int i = instance2.get(7);
            boolean z = true;
            // Field 7 is the day of week (Sunday = 1); on Monday (2) no weekday names are used,
            // and otherwise the age must be under that many days.
            if ((System.currentTimeMillis() - instance.getTimeInMillis()) / 86400000L >= ((long) i) || i == 2) {
                z = false;
            }
            long time = simpleDateFormat2.parse(simpleDateFormat2.format(new Date())).getTime() - instance.getTimeInMillis();
            if (time > 0 && time <= 86400000L) {
                return new StringBuilder().append(AppContext.getContext().getString(R.string.yesterday)).append(instance.get(11)).append(":")
                        .append(instance.get(12) > 9 ? String.valueOf(instance.get(12)) : "0" + instance.get(12)).toString();
            } else if (time <= 0) {
                return new StringBuilder().append(instance.get(11)).append(":")
                        .append(instance.get(12) > 9 ? String.valueOf(instance.get(12)) : "0" + instance.get(12)).toString();
            } else {
                // 518400000 ms is six days; older dates, or dates outside the current week, show
                // only the date part.
                if (time > 518400000L || !z) {
                    return dateStr.split(" ")[0];
                }
                switch (instance.get(7)) {
                    case 1:
                        return AppContext.getContext().getString(R.string.Sunday);
                    case 2:
                        return AppContext.getContext().getString(R.string.Monday);
                    case 3:
                        return AppContext.getContext().getString(R.string.Tuesday);
                    case 4:
                        return AppContext.getContext().getString(R.string.Wednesday);
                    case 5:
                        return AppContext.getContext().getString(R.string.Thursday);
                    case 6:
                        return AppContext.getContext().getString(R.string.Friday);
                    case 7:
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

    public static String formatFullTimestamp(long j) {
        return formatDateString(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Long.valueOf(j)), "yyyy-MM-dd HH:mm:ss");
    }
}
