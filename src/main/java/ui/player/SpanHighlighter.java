/*
 * Builds a new SpannableString from the given text and adds foreground-colour spans, either over
 * one index range or over each case-insensitive keyword match. Null text becomes an empty string.
 * The highlight overloads only forward to the named methods.
 */
package ui.player;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colours part of a text: a given range, or every place a keyword occurs (ignoring case).
 */
public final class SpanHighlighter {

    private SpanHighlighter() {
    }

    /** Colours [start, end); a range outside the text leaves the text plain. */
    public static SpannableString highlightRange(int color, CharSequence text, int start, int end) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        // For a text of length 5, start 1 and end 3 colour the characters at indexes 1 and 2. An
        // end of 6, or a start equal to the end, adds no span.
        if (start >= 0 && end > start && end <= s.length()) {
            s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public static SpannableString highlight(int color, CharSequence text, int start, int end) {
        return highlightRange(color, text, start, end);
    }

    /** Colours every occurrence of the keyword, ignoring case. */
    public static SpannableString highlightKeyword(int color, CharSequence text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(keyword) || s.length() == 0) {
            return s;
        }
        // Both sides are lowercased with Locale.ROOT, so matching doesn't depend on the device
        // language.
        String lower = s.toString().toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int from = 0;
        int at;
        while ((at = lower.indexOf(key, from)) >= 0) {
            s.setSpan(new ForegroundColorSpan(color), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes just after each match, so matches never overlap: in aaa the key aa
            // is coloured once, over indexes 0 to 2.
            from = at + key.length();
        }
        return s;
    }

    public static SpannableString highlight(int color, CharSequence text, String keyword) {
        return highlightKeyword(color, text, keyword);
    }
}
