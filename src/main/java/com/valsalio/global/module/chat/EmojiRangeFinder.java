package com.valsalio.global.module.chat;

import java.util.List;

import kotlin.Pair;

import annotations.NonNull2;

/**
 * Returns the ranges in rawText that match emojiFlag, each as a pair of integers; never null.
 */
public interface EmojiRangeFinder {
    @NonNull2
    List<Pair<Integer,Integer>> matchRanges(@NonNull2 String emojiFlag, @NonNull2 String rawText);
}
