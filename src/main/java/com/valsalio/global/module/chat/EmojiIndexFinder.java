package com.valsalio.global.module.chat;

import java.util.List;

import annotations.NonNull2;

/**
 * Returns the indices in rawText that match emojiFlag; never null.
 */
public interface EmojiIndexFinder {
    @NonNull2
    List<Integer> matchIndices(@NonNull2 String emojiFlag, @NonNull2 String rawText);
}
