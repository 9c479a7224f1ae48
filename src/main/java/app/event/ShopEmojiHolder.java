/*
 * Wraps one ShopEmoji, set by the constructor into a public field.
 */
package app.event;

import com.valsalio.global.model.bean.emoji.ShopEmoji;

public class ShopEmojiHolder {

    public ShopEmojiHolder(ShopEmoji shopEmoji) {
        emoji = shopEmoji;
    }

    public ShopEmoji emoji ;
}
