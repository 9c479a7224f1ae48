/*
 * Segment for text that matched a keyword. It holds the match interval and the keyword together
 * with the matched substring.
 */
package trie;

public class EmitSegment extends Segment {
    public MatchedKeyword emit;

    public EmitSegment(String text, MatchedKeyword emit) {
        super(text);
        this.emit = emit;
    }

    @Override
    public MatchedKeyword getEmit() {
        return emit;
    }

    @Override
    public boolean isMatch() {
        return true;
    }
}
