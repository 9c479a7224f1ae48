/*
 * Cuts text to a maximum number of code points after StringUtils filtering, and returns the kept
 * text along with how many code points it holds. Instances only carry a fixed limit for truncate.
 */
package com.valsalio.global.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.framework.view.emoji.EmojiLocalManager;

/**
 * 限制文本长度，自动截断
 */
public class TextLimiter {

    public int limit;

    public TextLimiter(int limit) {
        this.limit = limit;
    }

    /**
     * 按字数截断文本（支持 Emoji），返回截断后的文本和保留的字数
     */
    public static Pair<String, Integer> truncateByCount(String text, int maxCount) {

        if (text == null) {
            return new Pair<>("", 0);
        }
        // Filtering runs first, so the count applies to the filtered text; text that filters down
        // to empty returns an empty string and 0.
        text = StringUtils.filterText(text);
        if (TextUtils.isEmpty(text)) {
            return new Pair<>("", 0);
        }

        StringBuilder sb = new StringBuilder();

        int count = 0;
        int keptCount = 0;
        // One string per code point, so a surrogate pair counts as one and is never cut between
        // its halves.
        String[] array = new String[text.codePointCount(0, text.length())];
        for (int i = 0, j = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
            array[j++] = new String(Character.toChars(text.codePointAt(i)));
        }

        for (int i = 0; i <array.length ; i++) {

            // An empty element is skipped so it is not counted.
            if(i==0&&array[i].equals("")){
                continue;
            }
            if (!EmojiLocalManager.getInstance().isEmoji(array[i])) {
                StringUtils.chineseAwareLength(array[i]);
            }
                // Each kept code point adds one, emoji or not. With maxCount 3 and 'ab😀cd'
                // unchanged by filtering, the result is 'ab😀' with count 3.
                count++;
                // Stops at the first element past the limit, so a maxCount of 0 or below returns
                // an empty string and 0.
                if (count > maxCount) {

                    break;
                }
                sb.append((array[i]));
                keptCount = count;
        }
        return new Pair<>(sb.toString(), keptCount);

    }

    /**
     * 按 limit 截断文本
     */
    public Pair<String,Integer> truncate(String input) {
        return truncateByCount(input,limit);
    }

    public int getLimit() {
        return limit;
    }
}
