/*
 * Names the four cache categories a clean-up can target, matched by the enum constant's name.
 */
package com.valsalio.global.ui.activity.storagespace;

import android.text.TextUtils;

public enum CacheType {
    Picture, Video, File, Other;

    public static CacheType parse(String name) {
        for (CacheType type : values()) {
            if (TextUtils.equals(type.name(), name))
                return type;
        }
        // A null or unmatched name falls into Other.
        return Other;
    }
}
