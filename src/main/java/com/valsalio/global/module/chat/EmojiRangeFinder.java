/*
 * Declares one lookup that returns a non-null list of integer pairs, read as ranges, for an emoji
 * flag within raw text.
 */
package com.valsalio.global.module.chat;

import java.util.List;

import kotlin.Pair;

import androidx.annotation.NonNull;

public interface EmojiRangeFinder {
    @NonNull
    List<Pair<Integer,Integer>> matchRanges(@NonNull String emojiFlag, @NonNull String rawText);
}
