/*
 * Declares one lookup that returns a non-null list of integer indices for an emoji flag within raw
 * text.
 */
package com.valsalio.global.module.chat;

import java.util.List;

import androidx.annotation.NonNull;

public interface EmojiIndexFinder {
    @NonNull
    List<Integer> matchIndices(@NonNull String emojiFlag, @NonNull String rawText);
}
