/*
 * A keyword match, stored as an interval over the searched text with inclusive start and end, plus
 * the keyword as the trie stored it (lowercased for case-insensitive searches).
 */
package trie;

import org.ahocorasick.interval.Interval;
import org.ahocorasick.interval.Intervalable;

public class MatchedKeyword extends Interval implements Intervalable {
    public final String keyword;

    public MatchedKeyword(int s, int e, String keyword) {
        super(s, e);
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public String toString() {
        return super.toString()+ "="+keyword;
    }
}
