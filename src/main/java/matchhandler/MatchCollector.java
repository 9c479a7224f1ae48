package matchhandler;

import java.util.ArrayList;
import java.util.List;

import trie.MatchedKeyword;

/**
 * Keeps every match it is handed, in the order found.
 */
public class MatchCollector implements MatchHandler {

    private final List<MatchedKeyword> matches = new ArrayList<>();

    @Override
    public boolean onMatch(MatchedKeyword match) {
        matches.add(match);
        // Always returns true, so no match is ever declined.
        return true;
    }

    public List<MatchedKeyword> getMatches() {
        // Returns the collector's own list, not a copy, so matches added later also appear in it.
        return matches;
    }
}
