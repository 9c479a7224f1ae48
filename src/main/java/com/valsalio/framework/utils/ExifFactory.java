/*
 * Builds a platform ExifInterface over an open file descriptor, a constructor that needs API 24;
 * read errors surface as IOException.
 */
package com.valsalio.framework.utils;

import android.media.ExifInterface;

import java.io.FileDescriptor;
import java.io.IOException;

public final class ExifFactory {
    private ExifFactory() {
    }

    public static ExifInterface fromDescriptor(FileDescriptor fd) throws IOException {
        return new ExifInterface(fd);
    }
}
