/*
 * Serializable holder for an emoji package id, an integer type and an icon resource id, exposed
 * through plain getters and setters, so it can be written with Java serialization, for example
 * into a Bundle.
 */
package com.valsalio.global.module.chat.widget.emoji;

import java.io.Serializable;

public class EmojiType implements Serializable {
    private String EmojiPackageId;
    private int type;
    private int iconSrcId;

    public String getCover() {
        return "";
    }

    public String getEmojiPackageId() {
        return EmojiPackageId;
    }

    public int getIconSrcId() {
        return iconSrcId;
    }

    public int getType() {
        return type;
    }

    public void setEmojiPackageId(String emojiPackageId) {
        EmojiPackageId = emojiPackageId;
    }

    public void setIconSrcId(int iconSrcId) {
        this.iconSrcId = iconSrcId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
