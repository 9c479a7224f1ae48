package highlight;

import android.text.TextUtils;
import android.util.Pair;

import com.valsalio.global.model.bean.ContactsSearchResult;
import com.valsalio.global.model.bean.LightText;

/**
 * Finds a search keyword in a field and returns the field with the matched range highlighted.
 */
public final class KeywordMatcher {

    private KeywordMatcher() {
    }

    /**
     * The source with the first occurrence of the keyword (ignoring case, as the stored searches
     * match) highlighted; null if it does not occur.
     */
    public static LightText match(String keyword, String source) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(source)) {
            return null;
        }
        // Tries every start position from 0 up to source length minus keyword length. A keyword
        // longer than the source runs no iterations and returns null. For keyword "an" in "Hannah"
        // the first hit is at 1, giving the range 1 to 3.
        for (int start = 0; start + keyword.length() <= source.length(); start++) {
            if (source.regionMatches(true, start, keyword, 0, keyword.length())) {
                return new LightText(source, start, start + keyword.length());
            }
        }
        return null;
    }

    /**
     * The source with the characters whose pinyin (initials first, then full spelling) match the
     * keyword highlighted; null if the pinyin does not match.
     */
    public static LightText matchPinyin(String keyword, String source) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(source)) {
            return null;
        }
        // The code treats range.second as the last matched index and adds one to form the end
        // handed to LightText.
        Pair<Integer, Integer> range = ContactsSearchResult.matchPY(keyword, source);
        if (range == null) {
            return null;
        }
        return new LightText(source, range.first, range.second + 1);
    }
}
