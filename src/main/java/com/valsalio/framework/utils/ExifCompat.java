/*
 * Throws UnsupportedOperationException below API 24, so callers fail early before building an
 * ExifInterface from a FileDescriptor; otherwise returns silently.
 */
package com.valsalio.framework.utils;

import android.os.Build;

/** Guards reading EXIF from a file descriptor, which android.media.ExifInterface supports from API 24. */
public final class ExifCompat {
    private ExifCompat() {
    }

    public static void check() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            throw new UnsupportedOperationException("ExifInterface(FileDescriptor) needs API 24");
        }
    }
}
