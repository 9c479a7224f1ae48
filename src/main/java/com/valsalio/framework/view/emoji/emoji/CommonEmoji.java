/*
 * Models an emoji sent as its own message and resolves its image file through EmojiLocalManager,
 * choosing the lookup by type: built-in animated and interaction emoji by their name, everything
 * else by sticker id and url.
 */
package com.valsalio.framework.view.emoji.emoji;

import com.valsalio.framework.view.emoji.EmojiLocalManager;

/**
 * An emoji sent as a message of its own: a built-in animated emoji ({@link NzEmojiType#Emoji_Gif}),
 * an interaction emoji whose result is {@code number} ({@link NzEmojiType#Emoji_Interaction}), or a
 * sticker given by {@code stickerId} and {@code url}. Sent and received as JSON.
 */
public class CommonEmoji extends BaseEmoji {
    private int type;
    private String identify;
    /**
     * Set only through setNumber; zero until then.
     */
    private int number;
    private String stickerId;
    private String url;

    public CommonEmoji(int type, String identify) {
        this.type = type;
        this.identify = identify;
    }

    @Override
    public int getType() {
        return type;
    }

    /** Name of a built-in emoji, such as "NZ-Emoji-2-007". */
    public String getIdentify() {
        return identify;
    }

    /** Result of an interaction emoji (such as the face a die shows). */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getStickerId() {
        return stickerId;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getSmallImagePath() {
        return getBigImagePath();
    }

    @Override
    public String getBigImagePath() {
        // Gif and interaction emoji with a name are looked up by that name alone; any other type,
        // or a null name, falls to the sticker lookup, so an interaction emoji without a name
        // resolves by stickerId and url.
        if (identify != null && (type == NzEmojiType.Emoji_Gif.getValue()
                || type == NzEmojiType.Emoji_Interaction.getValue())) {
            return EmojiLocalManager.getInstance().getLocalPath(identify);
        }
        return EmojiLocalManager.getInstance().getLocalPath(stickerId, url);
    }
}
