/*
 * Base type of tokenize's output: each piece keeps its text and reports whether it is a match.
 */
package trie;

/**
 * 分词结果片段
 * @see KeywordTrie#tokenize(String)
 */
public abstract class Segment {

    public String text;

    public Segment(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public abstract MatchedKeyword getEmit();

    public abstract boolean isMatch();
}
