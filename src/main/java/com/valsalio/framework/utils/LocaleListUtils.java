package com.valsalio.framework.utils;

import android.os.LocaleList;

import java.util.Locale;

/** LocaleList construction (API 24+). */
public final class LocaleListUtils {
    private LocaleListUtils() {
    }

    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
