/*
 * Adapts a character emoji to BaseEmoji: its type is always Emoji_Nz, and both image paths come
 * from EmojiLocalManager's lookup by the characters.
 */
package com.valsalio.framework.view.emoji.ios;

import com.valsalio.framework.view.emoji.EmojiLocalManager;
import com.valsalio.framework.view.emoji.emoji.BaseEmoji;
import com.valsalio.framework.view.emoji.emoji.NzEmojiType;

/**
 * A character emoji (such as "😀") of the built-in set. It is typed into the text rather than sent
 * on its own; its image, when one is stored, replaces the character where text is shown.
 */
public class IMeEmoji extends BaseEmoji {
    private final String unicode;

    public IMeEmoji(String unicode) {
        this.unicode = unicode;
    }

    /** The emoji's characters. */
    public String getUnicode() {
        return unicode;
    }

    @Override
    public int getType() {
        // A fixed kind, whatever the characters are.
        return NzEmojiType.Emoji_Nz.getValue();
    }

    @Override
    public String getSmallImagePath() {
        return EmojiLocalManager.getInstance().getEmojiImagePath(unicode);
    }

    @Override
    public String getBigImagePath() {
        // Panel and message use the same image, resolved by one lookup on the characters.
        return getSmallImagePath();
    }
}
