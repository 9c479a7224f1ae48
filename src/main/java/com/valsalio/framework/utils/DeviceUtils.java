/*
 * Answers vendor and ROM questions by matching lowercase substrings of Build.BRAND and
 * Build.MANUFACTURER, and for two checks also by reading a system property through reflection.
 * Each check is recomputed on every call and nothing is cached.
 */
package com.valsalio.framework.utils;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import java.util.Locale;

/** Device vendor / ROM checks by Build fields, and the 12/24-hour setting. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    private static boolean brandOrMaker(String... names) {
        // Lowercased with Locale.US so the match does not depend on the user's locale. A null
        // field becomes empty and matches nothing.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        for (String n : names) {
            // This is a substring match, so any brand or maker containing one of the names counts.
            if (brand.contains(n) || maker.contains(n)) {
                return true;
            }
        }
        return false;
    }

    private static String systemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure,
            // including a missing class or method, reads as an empty value, which callers treat as
            // absent.
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    public static boolean isMiui() {
        // Either source is enough: a non-empty property or a matching brand or maker.
        return !systemProperty("ro.miui.ui.version.name").isEmpty() || brandOrMaker("xiaomi", "redmi");
    }

    public static boolean isEmui() {
        return !systemProperty("ro.build.version.emui").isEmpty() || brandOrMaker("huawei", "honor");
    }

    public static boolean isFlyme() {
        // This check uses the build display string instead of the brand.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.US).contains("flyme");
    }

    public static boolean isMeizu() {
        return brandOrMaker("meizu");
    }

    public static boolean isNubia() {
        return brandOrMaker("nubia");
    }

    public static boolean isLenovo() {
        return brandOrMaker("lenovo");
    }

    public static boolean isSmartisan() {
        return brandOrMaker("smartisan");
    }

    public static boolean isVivo() {
        return brandOrMaker("vivo");
    }

    public static boolean isOppo() {
        return brandOrMaker("oppo");
    }

    public static boolean is24HourFormat(Context context) {
        // A null context falls back to the application context.
        return DateFormat.is24HourFormat(context != null ? context : AppContext.getContext());
    }
}
