/*
 * Shared polling values: a repeat interval and an action string.
 */
package com.valsalio.global.network.polling;

import androidx.annotation.NonNull;

public final class PollingConstants {

    /**
     * Twenty seconds, in milliseconds.
     */
    public static final long INTERVAL_MILLIS = 20000L;

    @NonNull
    public static final String CHECK_CIRCLE_UPDATE_ACTION = "ACTION_CHECK_CIRCLE_UPDATE";
}
