/*
 * Declares the one hook through which the grid maps each emoji it displays to another Emoji.
 */
package com.valsalio.framework.view.emoji;

import androidx.annotation.NonNull;

import com.valsalio.framework.view.emoji.emoji.Emoji;

/** Picks the variant of an emoji to show in the grid (such as a chosen skin tone). */
public interface EmojiTransformer {
    @NonNull
    Emoji transform(@NonNull Emoji emoji);
}
