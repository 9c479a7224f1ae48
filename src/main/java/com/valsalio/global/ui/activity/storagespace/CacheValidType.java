/*
 * Lists the cache lifetime choices, each carrying the string saved in preferences, and maps a
 * saved string back to its choice.
 */
package com.valsalio.global.ui.activity.storagespace;

import android.text.TextUtils;

public enum CacheValidType {
    ThreeDay("ThreeDay"), SevenDay("SevenDay"), OneMonth("OneMonth"), Forever("Forever");
    /** The stored setting's key (UserSessionManager's preferences). */
    public static final String KEY = "cacheValidType";
    public String type;

    CacheValidType(String type) {
        this.type = type;
    }

    public static CacheValidType parse(String name) {
        for (CacheValidType type : values()) {
            if (TextUtils.equals(type.type, name))
                return type;
        }
        // A missing or unknown saved value reads as Forever.
        return Forever;
    }
}
