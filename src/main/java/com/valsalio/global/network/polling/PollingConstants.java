package com.valsalio.global.network.polling;

import annotations.NotNullValue;

public final class PollingConstants {

    /**
     * Twenty seconds between polls.
     */
    public static final long INTERVAL_MILLIS = 20000L;

    @NotNullValue
    public static final String CHECK_CIRCLE_UPDATE_ACTION = "ACTION_CHECK_CIRCLE_UPDATE";
}
