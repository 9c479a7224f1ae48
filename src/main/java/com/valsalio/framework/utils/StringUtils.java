/*
 * Collects stateless string helpers: null and emptiness checks, joining, HTML escaping and its
 * reverse, lenient number parsing, clamped substrings, byte-budget truncation, a substring search,
 * and checks built on regular expressions. Several methods build on each other. containsIgnoreCase
 * lowercases its input through indexOfIgnoreCase and searches with indexOfString, and both
 * truncateBytes variants delegate to truncateByBytes with UTF-8. Most null guards go through
 * isEmpty or isBlank. The only fields are constants, so calls share no state, and each regex-based
 * method compiles its pattern on every call.
 */
package com.valsalio.framework.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import chat.span.AitRange;

public class StringUtils {

    public static final String EMPTY = "";
    public static final String LEADING_WHITESPACE_REGEX = "^\\s+";

    public static boolean isArrayNotEmpty(String[] array) {
        return array != null && array.length > 0;
    }

    public static String join(String... strs) {
        return joinWithSeparator(null, strs);
    }

    /**
     * The first element is appended without a leading separator, a null or empty array gives "", a
     * null separator just concatenates, and a null element is appended as "null"; for example,
     * joinWithUnderscore("a", "b", "c") gives "a_b_c".
     */
    public static String joinWithSeparator(String separator, String... strs) {
        StringBuilder sb = new StringBuilder();
        if (strs != null && strs.length > 0) {
            sb.append(strs[0]);
            for (int i = 1; i < strs.length; i++) {
                if (separator != null) {
                    sb.append(separator);
                }
                sb.append(strs[i]);
            }
        }
        return sb.toString();
    }

    public static String joinWithUnderscore(String... strs) {
        return joinWithSeparator("_", strs);
    }

    /**
     * 反转义HTML标签
     *
     * @param html
     * @return
     */
    public static String unescapeHtml(String html) {
        // Replaces entities in a fixed order, with "&amp;" after "&lt;" and "&gt;", so "&amp;lt;"
        // becomes "&lt;" rather than "<". This reverses escapeHtml, except that a "\r" dropped
        // there does not come back.
        return StringUtils.isEmpty(html) ? "" : html.replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("<br/>", "\n")
                .replaceAll("&amp;", "&")
                .replaceAll("&#039;", "'")
                .replaceAll("&quot;", "\"")
                .replaceAll("&nbsp;", " ");
    }

    /**
     * 转换成int类型，如果失败，则返回0
     *
     * @param str
     * @return
     */
    public static int toInt(String str) {
        // Any parse failure, including null or out-of-range input, returns 0, so a literal "0"
        // cannot be told apart from input that failed to parse.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same fallback to 0 as toInt, over the long range.
     */
    public static long toLong(String str) {
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String replaceUrlHost(String host, String url) {
        StringBuilder sb = new StringBuilder();
        if (url.contains("//")) {
            String[] u1s = url.split("//");
            sb = new StringBuilder(u1s[0] + "//");
            sb.append(host);
            if (u1s[1].contains("/")) {
                String[] u2s = u1s[1].split("/");
                if (u2s.length > 1) {
                    for (int i = 1; i < u2s.length; i++) {
                        sb.append("/").append(u2s[i]);
                    }
                }
            }
        }
        return sb.toString();
    }

    public static String sortChars(String input) {
        // Sorts UTF-16 code units by numeric value, so "cab" becomes "abc" and uppercase letters
        // come before lowercase ones.
        char[] chars = input.toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    /**
     * 设置文字大小
     *
     * @param startText
     * @param reg
     * @param textSize
     * @return
     */
    public static SpannableString applyTextSizeSpan(String startText, String reg, int textSize) {
        SpannableString span = new SpannableString(startText);
        Matcher m = Pattern.compile(reg).matcher(span);
        // Every non-overlapping match of reg gets its own size span; reg is compiled on each call,
        // so an invalid pattern throws PatternSyntaxException.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            span.setSpan(new AbsoluteSizeSpan(AppContext.getTextSizePx(textSize)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 删除掉非法文件名字符，如/\*:"<>|
     *
     * @param filename
     * @return
     * @throws java.util.regex.PatternSyntaxException
     */
    public static String removeIllegalFileChars(String filename) throws PatternSyntaxException {
        // The character class removes runs of backslash, caret, slash, colon, star, question mark,
        // double quote, angle brackets and pipe before trimming, so " a:b?.txt " becomes "ab.txt".
        String regex = "[\\\\^/:*?\"<>|]+";
        Pattern pat = Pattern.compile(regex);
        filename = pat.matcher(filename).replaceAll("");
        return filename.trim();
    }

    /**
     * 防止数组越界的substring
     *
     * @param origin
     * @param start
     * @param end
     * @return
     */
    public static String safeSubstring(String origin, int start, int end) {
        // start and end are clamped to at most length; start > end after clamping gives an empty
        // string.
        if (StringUtils.isEmpty(origin)) {
            return "";
        }
        // Example: ("hello", -2, 10) clamps to 0 and 5 and returns "hello"; ("hello", 4, 2)
        // returns "" because start ends up past end.
        if (start < 0) {
            start = 0;
        } else if (start >= origin.length()) {
            start = origin.length();
        }
        if (end < 0) {
            end = 0;
        } else if (end > origin.length()) {
            end = origin.length();
        }
        if (start > end) {
            return "";
        }
        return origin.substring(start, end);
    }

    /**
     * 转义HTML标签
     *
     * @param html
     * @return
     */
    public static String escapeHtml(String html) {
        return escapeHtmlWithOptions(html, true);
    }

    public static String escapeHtmlWithOptions(String html, boolean withSpaces) {
        if (StringUtils.isEmpty(html)) {
            return "";
        }
        int i;

        StringBuffer filtered = new StringBuffer(html.length());
        char c;

        char[] chars = new char[html.length()];
        html.getChars(0, html.length(), chars, 0);

        // Example with withSpaces true: "a <b>\r\n" becomes "a&nbsp;&lt;b&gt;<br/>", because "\r"
        // is dropped and "\n" alone becomes the line break tag.
        for (i = 0; i < chars.length; i++) {
            c = chars[i];
            switch (c) {
                case '<':
                    filtered.append("&lt;");
                    break;
                case '>':
                    filtered.append("&gt;");
                    break;
                case '"':
                    filtered.append("&quot;");
                    break;
                case '&':
                    filtered.append("&amp;");
                    break;
                case '\'':
                    filtered.append("&#039;");
                    break;
                case ' ':
                    if (withSpaces) {
                        filtered.append("&nbsp;");
                    } else {
                        filtered.append(c);
                    }
                    break;
                case '\r':
                    break;
                case '\n':
                    filtered.append("<br/>");
                    break;
                default:
                    filtered.append(c);
                    break;
            }
        }

        return (filtered.toString());
    }

    /**
     * Whitespace-only text, as judged by isBlank, also maps to "".
     */
    public static String emptyIfBlank(String s) {
        return isBlank(s) ? "" : s;
    }

    public static String emptyIfNull(String s) {
        return isEmpty(s) ? "" : s;
    }

    /**
     * 去除换行符, 单行输入(名称、备注)用; null 原样返回
     */
    public static String filterText(String s) {
        return (s == null) ? null : s.replaceAll("[\r\n]", "");
    }

    public static String trimToEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * Only the leading run of whitespace is removed; inner and trailing whitespace stay.
     */
    public static String trimLeadingWhitespace(String str) {
        return str.replaceFirst(LEADING_WHITESPACE_REGEX, "");
    }

    /**
     * 去除空格、制表符、换行符
     */
    public static String removeWhitespace(String s) {
        // Passes the full length as the exclusive end; an empty string is returned as is.
        return (s == null) ? null : removeWhitespaceInRange(s, 0, s.length());
    }

    public static String removeWhitespaceInRange(String s, int start, int end) {
        // An invalid range, which includes any empty string, returns s unchanged; only the text in
        // [start, end) is stripped, so ("a b c d", 2, 5) gives "a bc d".
        if (s == null ||
                start < 0 || start >= end || end > s.length()) {
            return s;
        }
        try {
            String before = s.substring(0, start);
            String after = s.substring(end);
            String mid = s.substring(start, end);
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(mid);
            mid = m.replaceAll("");
            return before + mid + after;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static int chineseAwareLength(String input) {
        // Whitespace-only input counts as 0; after trimming, each character in U+4E00 to U+9FA5
        // counts twice, so "ab中文" gives 4 + 2 = 6.
        if (isEmpty(input) || isEmpty(input.trim())) {
            return 0;
        }
        input = input.trim();
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(input);
        int dd = 0;
        while (m.find()) {
            dd++;
        }
        return input.length() + dd;
    }

    /**
     * Check if string1 contains string2 with comparator, ignore case
     */
    public static boolean containsIgnoreCase(String src, String what) {
        return indexOfIgnoreCase(src, what) > -1;
    }

    /**
     * 复制文字到剪切板
     *
     * @param context
     * @param text
     * @return
     */
    public static boolean copyToClipboard(Context context, String text) {
        // Returns true only when the clipboard service exists and setting the clip threw nothing;
        // the clip carries no label.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText(null, text);
                clipboard.setPrimaryClip(clip);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String toStringOrEmpty(Object o) {
        return o == null ? "" : o.toString();
    }

    public static List<AitRange> extractMentions(String text) {
        // The lookbehind requires "[@" before the match, and the match runs up to the next "]" or
        // to the end of the text. For example, "hi [@Tom] x" yields start 5 and end 8, which
        // covers just "Tom".
        Pattern pattern = Pattern.compile("(?<=\\[@)[^\\]]+", Pattern.CASE_INSENSITIVE);
        List<AitRange> mentionRanges = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                mentionRanges.add(new AitRange(matcher.start(), matcher.end()));
            }
        }
        return mentionRanges;
    }

    public static String truncateBytes(String content, int length) {

        // A negative length returns content as is; the null charset makes truncateByBytes use
        // UTF-8, which every Java platform must support.
        if (length < 0) {
            return content;
        }

        try {
            return StringUtils.truncateByBytes(content, null, length, null);
        } catch (UnsupportedEncodingException e) {
            // impossible
        }
        return content;
    }

    public static String truncateBytesWithSuffix(String content, int length, String suffix) {

        // Same guard as truncateBytes; the suffix has to fit inside the same byte budget as the
        // text.
        if (length < 0) {
            return content;
        }

        try {
            return StringUtils.truncateByBytes(content, null, length, suffix);
        } catch (UnsupportedEncodingException e) {
            // impossible
        }
        return content;
    }

    public static String truncateByBytes(String content, String charset, int length,
                                         String suffix) throws UnsupportedEncodingException {
        // Content already within length bytes is returned unchanged and gets no suffix.
        if (content == null || content.length() == 0) {
            return content;
        }
        if (suffix == null) {
            suffix = "";
        }

        byte[] bytes;
        if (charset == null) {
            bytes = content.getBytes("UTF-8");
        } else {
            bytes = content.getBytes(charset);
        }

        if (bytes.length <= length) {
            return content;
        }

        // The suffix's char length is taken off the budget only when the budget is larger than it.
        if (length > suffix.length()) {
            length = length - suffix.length();
        }

        // Counts bytes with the high bit set among the first length bytes. For UTF-8 the cut backs
        // off over continuation bytes so no partial sequence remains; for other charsets an odd
        // count drops one more byte, assuming two-byte characters.
        int n = 0; // 表示当前的字节数
        int i = 0; // 要截取的字节数
        for (; i < length && n < bytes.length; i++) {
            // 统计非ASCII字节
            if (bytes[i] < 0) {
                ++n;
            }
        }

        // 末尾剩下的字符都是汉字的一部分
        if (charset == null || "UTF-8".equalsIgnoreCase(charset)) {
            // bytes[length] exists because bytes.length exceeds length here, and stepping back
            // while that byte is a continuation byte moves the cut to the start of a sequence.
            // Example: "中文abc" is 9 bytes; with length 8 and suffix "..." the budget becomes 5,
            // steps back from 5 to 3, and the result is "中...".
            while (length > 0 && (bytes[length] & 0xC0) == 0x80) {
                --length;
            }
        } else if (n % 2 != 0) {
            --length;
        }

        byte[] newBytes = new byte[length];
        System.arraycopy(bytes, 0, newBytes, 0, length);

        if (charset == null) {
            content = new String(newBytes, "UTF-8");
        } else {
            content = new String(newBytes, charset);
        }

        content += suffix;

        return content;
    }

    public static String longestCommonSubstring(String s1, String s2) {
        String longest = "";
        String other = "";
        int i = 0;
        int start = 0;

        // Searches the shorter string, or s1 when the lengths tie, by decreasing substring length
        // and then left to right, and returns the first piece the other string contains; for
        // example, "abcd" and "xbcy" give "bc", and an empty input gives "".
        if (s1.length() > s2.length()) {
            longest = s1;
        } else {
            longest = s2;
        }

        if (longest == s1) {
            other = s2;
        } else {
            other = s1;
        }

        for (i = 0; i < other.length(); i++) {
            start = 0;
            // For window length other.length() - i, end runs up to other.length() while start
            // moves in step, so every window of that length is tried.
            for (int end = other.length() - i; end != other.length() + 1; end++) {
                if (longest.contains(other.substring(start, end))) {
                    return other.substring(start, end);
                }
                start++;
            }
        }
        return "";
    }

    /**
     * Sunday substring search (a Boyer-Moore variant)
     *
     * @param text
     * @param pattern
     * @return
     */
    public static int indexOfString(String text, String pattern) {

        int patternLength = pattern.length();
        int textLength = text.length();
        if (textLength < patternLength) {
            return -1;
        }

        char[] p = pattern.toCharArray();
        final char[] t = text.toCharArray();

        // skipChar is the text character just past the current window; '\0' marks that the window
        // already reaches the end of the text.
        char skipChar;
        if (textLength == patternLength) {
            skipChar = '\0'; // can not skip
        } else {
            skipChar = t[patternLength];
        }
        int i = 0, j = 0;

        do {
            while (j < patternLength && i < textLength) {
                if (t[i] == p[j]) {
                    i++;
                    j++;
                } else {
                    // A mismatch in a window that already ends at the last text position means no
                    // later window exists.
                    if ((i - j + patternLength) >= textLength) {
                        return -1;
                    }
                    // Finds the last occurrence of skipChar in the pattern, or -1 when it is
                    // absent, and moves the window start to (i - j) + patternLength -
                    // lastSkipCharPos so that occurrence lines up with it. Example: for text
                    // "abcab" and pattern "cab", skipChar 'a' sits at pattern index 1, so the
                    // window moves from 0 to 2, and the match returns 2.
                    int lastSkipCharPos = patternLength - 1;
                    while (lastSkipCharPos >= 0 && p[lastSkipCharPos] != skipChar) {
                        lastSkipCharPos--;
                    }
                    i += (patternLength - j - lastSkipCharPos);
                    int newSkipCharPos = i + patternLength;
                    if (newSkipCharPos < textLength) {
                        skipChar = t[newSkipCharPos];
                    } else {
                        skipChar = '\0';
                    }
                    j = 0;
                    break;
                }
            }
            // An empty pattern meets this check at once and returns 0.
            if (j == patternLength) {
                return i - j;
            }
        } while (i < textLength);
        return -1;
    }

    public static int indexOfIgnoreCase(String src, String what) {
        // Both strings are lowercased with the default locale before the case-sensitive search.
        String src2 = src.toLowerCase();
        String what2 = what.toLowerCase();
        return indexOfString(src2, what2);
    }

    public static boolean isBlank(String s) {
        // Null, empty and all-whitespace strings count as blank, per Character.isWhitespace.
        if (!isEmpty(s)) {
            for (int i = 0; i < s.length(); i++) {
                if (!Character.isWhitespace(s.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean containsChinese(String str) {
        // A single character in U+4E00 to U+9FA5 is enough.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    public static boolean isEmail(String _ml) {
        if (_ml == null) {
            return false;
        }
        Pattern pt = Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        Matcher mt = pt.matcher(_ml);
        if (mt.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if a String is empty (""), or null.
     *
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = false
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is empty or null
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isArrayEmpty(String[] array) {
        return array == null || array.length <= 0;
    }

    public static boolean isAlphabetic(String s) {
        // The empty string also matches because of "*"; only ASCII letters pass.
        return s.matches("^[a-zA-Z]*");
    }

    public static boolean isJsonObject(String str) {
        JsonElement jsonElement;
        // Any parse exception, and any result that is not an object, such as an array or a
        // primitive, gives false.
        try {
            jsonElement = JsonParser.parseString(str);
        } catch (Exception e) {
            return false;
        }
        if (jsonElement == null) {
            return false;
        }
        return jsonElement.isJsonObject();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isNotEmpty(String s) {
        return !StringUtils.isEmpty(s);
    }

    public static boolean isCollectionNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
