/*
 * Static helpers for the emoji grid: copying arrays into lists and rejecting nulls.
 */
package com.valsalio.framework.view.emoji;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Small helpers of the emoji grid. */
public final class EmojiUtils {

    private EmojiUtils() {
    }

    /** A modifiable list of the array's items (an adapter adds and removes later). */
    @NonNull
    public static <T> List<T> asList(@Nullable T[] array) {
        // A null array yields an empty list; Arrays.asList alone is fixed-size, so it is copied
        // into an ArrayList.
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T reference, String message) {
        // Fails with IllegalArgumentException carrying the given message, not
        // NullPointerException.
        if (reference == null) {
            throw new IllegalArgumentException(message);
        }
        return reference;
    }
}
