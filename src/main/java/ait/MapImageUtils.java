/*
 * Scans text with one regular expression and returns every match as an AitRange of its start and
 * exclusive end, in text order; null text gives an empty list.
 */
package ait;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import chat.span.AitRange;

/**
 * Finds the user ids written as "[id]" in event texts: each range covers the id without its
 * brackets, e.g. "[42] left" gives 1..3.
 */
public final class MapImageUtils {

    /**
     * The lookarounds keep the brackets out of the match; an empty "[]" yields nothing, and in
     * "[a[b]" only b matches.
     */
    private static final Pattern BRACKETED = Pattern.compile("(?<=\\[)[^\\[\\]]+(?=\\])");

    private MapImageUtils() {
    }

    public static List<AitRange> findAitRanges(CharSequence text) {
        List<AitRange> ranges = new ArrayList<>();
        if (text != null) {
            Matcher m = BRACKETED.matcher(text);
            while (m.find()) {
                ranges.add(new AitRange(m.start(), m.end()));
            }
        }
        return ranges;
    }

    /** The same search over styled text, whose positions shift as ids are replaced. */
    public static List<AitRange> findSpanAitRanges(CharSequence spanned) {
        return findAitRanges(spanned);
    }
}
