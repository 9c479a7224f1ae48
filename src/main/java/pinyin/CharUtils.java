/*
 * Converts Chinese characters to toneless lower-case pinyin, one character at a time. A single ICU
 * transliterator is created lazily and shared. isSupported decides which chars go through it, and
 * convertString joins the per-char results.
 */
package pinyin;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese characters (lower case, without tone marks) through ICU's Han-Latin
 * transliteration; other characters pass through unchanged.
 */
public final class CharUtils {
    /**
     * Built on first use under the class lock, then reused.
     */
    private static Transliterator transliterator;

    private CharUtils() {
    }

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            // Han-Latin yields pinyin with tone marks and Latin-ASCII then strips them, e.g. 中
            // gives zhong.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }

    /** Whether c is a CJK unified ideograph (a character with a pinyin reading). */
    public static boolean isSupported(char c) {
        // The basic CJK block and Extension A. Characters outside the BMP arrive as surrogate
        // halves, fail both ranges and pass through unchanged.
        return (c >= '\u4E00' && c <= '\u9FFF') || (c >= '\u3400' && c <= '\u4DBF');
    }

    /** Pinyin of c in lower case, or c itself when it is not a Chinese character. */
    public static String convertChar(char c) {
        if (!isSupported(c)) {
            return String.valueOf(c);
        }
        return transliterator().transliterate(String.valueOf(c)).trim();
    }

    /** Each character converted with convertChar, joined by separator. */
    public static String convertString(String text, String separator) {
        // null and "" are returned as given.
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        // Each char is converted alone, e.g. "中a" with separator " " gives "zhong a"; a null
        // separator joins the parts with nothing.
        for (int i = 0; i < text.length(); i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(convertChar(text.charAt(i)));
        }
        return sb.toString();
    }
}
