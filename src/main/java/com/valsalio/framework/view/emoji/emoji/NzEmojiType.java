/*
 * Maps each panel tab or emoji kind to a fixed int, read back through getValue; the ints run 0 to
 * 5 in declaration order.
 */
package com.valsalio.framework.view.emoji.emoji;

/** The tabs of the emoji panel and the kinds of emoji; the value is what is stored and sent. */
public enum NzEmojiType {
    Emoji_Recent(0),
    Emoji_Nz(1),
    Emoji_Gif(2),
    Emoji_Interaction(3),
    Emoji_Package(4),
    Emoji_Setting(5);

    private final int value;

    NzEmojiType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
