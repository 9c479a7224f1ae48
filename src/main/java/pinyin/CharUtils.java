package pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese characters (upper case, no tone marks, first reading); other characters stay
 * as they are.
 */
public final class CharUtils {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private CharUtils() {
    }

    private static String[] readings(char c) {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /** True when the character is a Chinese character with a known pinyin. */
    public static boolean isSupported(char c) {
        String[] r = readings(c);
        return r != null && r.length > 0;
    }

    /** The pinyin of a Chinese character, e.g. '中' gives "ZHONG"; any other character itself. */
    public static String convertChar(char c) {
        String[] r = readings(c);
        return r != null && r.length > 0 ? r[0] : String.valueOf(c);
    }

    /** Each character converted and joined with the separator, e.g. ("中a", " ") gives "ZHONG a". */
    public static String convertString(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (i > 0 && separator != null) {
                sb.append(separator);
            }
            sb.append(convertChar(str.charAt(i)));
        }
        return sb.toString();
    }
}
