package com.valsalio.framework.view.emoji.emoji;

import java.io.Serializable;

/** An emoji of the emoji panel: its kind ({@link NzEmojiType} value) and its images. */
public abstract class BaseEmoji implements Serializable {

    /** The {@link NzEmojiType} value of this emoji. */
    public abstract int getType();

    /** Path or URL of the image shown in the panel. */
    public abstract String getSmallImagePath();

    /** Path or URL of the image shown in a message. */
    public abstract String getBigImagePath();
}
