/*
 * Holds one titled run of emoji and gives it value equality, so two sections built from equal
 * titles and equal emoji lists compare and hash the same.
 */
package com.valsalio.framework.view.emoji;

import androidx.annotation.NonNull;

import com.valsalio.framework.view.emoji.emoji.Emoji;

import java.util.List;

/** A titled group of emoji within an {@link EmojiCategory}; equal when title and emoji are. */
public final class EmojiSection {
    @NonNull
    public final String title;
    @NonNull
    public final List<Emoji> emojis;

    public EmojiSection(@NonNull String title, @NonNull List<Emoji> emojis) {
        this.title = title;
        this.emojis = emojis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EmojiSection)) {
            return false;
        }
        EmojiSection other = (EmojiSection) o;
        return title.equals(other.title) && emojis.equals(other.emojis);
    }

    @Override
    public int hashCode() {
        // Combines both fields in the usual 31-multiplier way; the list is kept as passed, so
        // changing it later changes this hash.
        return 31 * title.hashCode() + emojis.hashCode();
    }
}
