/*
 * Wraps one emoji's character string and gives it value equality, so emoji can be compared, hashed
 * and found in lists.
 */
package com.valsalio.framework.view.emoji.emoji;

import androidx.annotation.NonNull;

/** A character emoji of the emoji grid; equal when the characters are equal. */
public class Emoji {
    @NonNull
    private final String unicode;

    public Emoji(@NonNull String unicode) {
        this.unicode = unicode;
    }

    @NonNull
    public String getUnicode() {
        return unicode;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Emoji && unicode.equals(((Emoji) o).unicode));
    }

    @Override
    public int hashCode() {
        // Matches equals, so equal emoji land in the same hash bucket.
        return unicode.hashCode();
    }
}
