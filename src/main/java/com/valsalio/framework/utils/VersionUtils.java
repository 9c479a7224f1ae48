/*
 * Compares dotted version strings part by part as integers after removing every non-digit from
 * each part; isVersionGreater is the strict greater-than form.
 */
package com.valsalio.framework.utils;

import android.text.TextUtils;

public class VersionUtils {

    public static int compareVersion(String v1, String v2) {
        if (TextUtils.isEmpty(v1) && TextUtils.isEmpty(v2)) {
            return 0;
        }

        // An empty or null version sorts below any non-empty one.
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            return !TextUtils.isEmpty(v1) ? 1 : -1;
        }


        String[] vals1 = v1.split("\\.");
        String[] vals2 = v2.split("\\.");

        int minLen = Math.min(vals1.length, vals2.length);

        for (int i = 0; i < minLen; i++) {
            String s1 = filterDigits(vals1[i]);
            String s2 = filterDigits(vals2[i]);

            // Parts that become empty after filtering are skipped rather than compared, e.g.
            // 1.beta against 1.2 falls through to the length check; a digit run beyond int range
            // throws NumberFormatException.
            if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {

                int d1 = Integer.parseInt(s1);
                int d2 = Integer.parseInt(s2);
                if (d1 > d2) {
                    return 1;
                } else if (d1 < d2) {
                    return -1;
                }
            }
        }

        // Equal shared parts leave the part count to decide, so 1.2.1 is above 1.2 and 1.2.0 is
        // also above 1.2.
        return Integer.compare(vals1.length, vals2.length);
    }

    public static boolean isVersionGreater(String v1, String v2) {
        return compareVersion(v1, v2) > 0;
    }

    public static String filterDigits(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (ch >= '0' && ch <= '9') {
                sb.append(ch);
            }
        }

        return sb.toString();
    }
}
