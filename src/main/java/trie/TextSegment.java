/*
 * Unmatched text between matches. It carries no match, so getEmit returns null.
 */
package trie;

public class TextSegment extends Segment {

    public TextSegment(String text) {
        super(text);
    }

    @Override
    public MatchedKeyword getEmit() {
        return null;
    }

    @Override
    public boolean isMatch() {
        return false;
    }
}
