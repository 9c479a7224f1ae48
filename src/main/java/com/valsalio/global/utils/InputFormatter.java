package com.valsalio.global.utils;

import android.util.Pair;
import android.widget.EditText;

/**
 * Keeps an input field within a TextLimiter while the user types.
 */
public class InputFormatter {

    /** Readies the field for editing its current text: focused, cursor at the end. */
    public static void setup(EditText editText) {
        editText.requestFocus();
        editText.setSelection(editText.length());
    }

    /**
     * Truncates the text to the limiter's count. When that changes the text, the field gets the
     * truncated text with the cursor at its end (the change comes back once more, already within
     * the limit). Returns the kept text and its count.
     */
    public static Pair<String, Integer> applyLimit(String text, TextLimiter limiter, EditText editText) {
        Pair<String, Integer> result = limiter.truncate(text);
        if (!result.first.equals(text)) {
            editText.setText(result.first);
            editText.setSelection(result.first.length());
        }
        return result;
    }

    public static Pair<String, Integer> format(String text, TextLimiter limiter, EditText editText) {
        return applyLimit(text, limiter, editText);
    }
}
