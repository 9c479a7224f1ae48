/*
 * Holds a list of emoji sections and a pinned flag, with value equality over both fields; hashCode
 * combines the same two fields, so equal categories hash equally and can serve as set or map keys.
 */
package com.valsalio.framework.view.emoji;

import androidx.annotation.NonNull;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class EmojiCategory {

    @NonNull
    public final List<EmojiSection> emojis;

    public final boolean pinned;

    public EmojiCategory(boolean pinned, @NonNull List<EmojiSection> emojis) {
        this.pinned = pinned;
        this.emojis = emojis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        EmojiCategory category = (EmojiCategory) o;
        //两个都为true或者false
        return pinned == category.pinned && emojis.equals(category.emojis);
    }

    @Override
    public int hashCode() {
        int result = pinned ? 1 : 0;
        result = 31 * result + emojis.hashCode();
        return result;
    }
}
