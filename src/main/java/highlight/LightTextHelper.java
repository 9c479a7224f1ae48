package highlight;

import com.valsalio.global.model.bean.LightText;

/**
 * Builds the {@link LightText} of a search hit: the text with the first occurrence of the typed
 * keyword (ignoring case) as its range, or no range when it does not occur.
 */
public final class LightTextHelper {

    private LightTextHelper() {
    }

    public static LightText create(String keyword, String text) {
        if (text == null || keyword == null || keyword.isEmpty()) {
            return new LightText(text, 0, 0);
        }
        // Both strings are lowercased for the search, so for keyword "AN" in "Hannah", at is 1 and
        // the range is 1 to 3.
        int at = text.toLowerCase().indexOf(keyword.toLowerCase());
        return at < 0 ? new LightText(text, 0, 0) : new LightText(text, at, at + keyword.length());
    }
}
