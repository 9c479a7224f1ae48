/*
 * Builds the spans the chat input uses: the visible mention text under an AitSpan, the bracketed
 * user-id form that is sent, and a colour span over a whole text.
 */
package com.valsalio.global.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.valsalio.framework.model.AitGroupUser;

import chat.span.AitSpan;

/**
 * Spans of the chat input: a mention as the user sees it ("@name " under an AitSpan, removed as a
 * whole by backspace) and as it is sent ("[@userId]", which ModelConverter turns back into the
 * name), and plain coloured text.
 */
public class SpannableUtil {

    private SpannableUtil() {
    }

    /** "@name " with an AitSpan over all of it, trailing space included. */
    public static SpannableString createAitNameSpan(AitGroupUser user) {
        // A missing name gives "@ "; for the name "Ann" the text is "@Ann " and the span runs from
        // 0 to 5, so the trailing space goes with the mention.
        String name = user.getUserName() != null ? user.getUserName() : "";
        SpannableString text = new SpannableString("@" + name + " ");
        // Exclusive at both ends, so text typed right before or after the mention does not join
        // its span.
        text.setSpan(new AitSpan(user), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The form a mention is sent in: "[@userId]". */
    public static String createAitIdSpan(AitGroupUser user) {
        return "[@" + user.getUserId() + "]";
    }

    public static SpannableString colorize(CharSequence text, int color) {
        SpannableString colored = new SpannableString(text);
        colored.setSpan(new ForegroundColorSpan(color), 0, colored.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colored;
    }
}
