package matchhandler;

import trie.MatchedKeyword;

/**
 * Receives each keyword the trie finds, in text order.
 */
public interface MatchHandler {

    /** Returns true when the match was taken. */
    boolean onMatch(MatchedKeyword match);
}
