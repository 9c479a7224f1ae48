/*
 * Emptiness checks for collections, maps, arrays and char sequences that treat null as empty, so
 * callers need no separate null test.
 */
package com.valsalio.framework.utils;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(Object[] a) {
        return !isEmpty(a);
    }

    /**
     * There is no isEmpty counterpart for CharSequence here; null or length 0 returns false.
     */
    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }
}
