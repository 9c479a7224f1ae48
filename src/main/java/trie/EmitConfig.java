/*
 * Mutable search options that KeywordTrie reads on every call: allow overlaps, keep only whole
 * words, keep only whitespace-bounded matches, ignore case, and stop at the first kept hit. By
 * default overlaps are allowed and everything else is off. The trie and its Builder share one
 * instance, so changing it after build affects later searches. Case folding is the exception,
 * because it also decided how the keywords were stored.
 */
package trie;

public class EmitConfig {
    public boolean allowOverlaps = true;
    public boolean onlyWholeWords = false;
    public boolean onlyWhitespaceBounded = false;
    public boolean caseInsensitive = false;
    public boolean stopOnHit = false;

    public boolean isAllowOverlaps() {
        return allowOverlaps;
    }

    public boolean isCaseInsensitive() {
        return caseInsensitive;
    }

    public boolean isOnlyWholeWords() {
        return onlyWholeWords;
    }

    public boolean isOnlyWhitespaceBounded() {
        return onlyWhitespaceBounded;
    }

    public boolean isStopOnHit() {
        return stopOnHit;
    }

    public void setAllowOverlaps(boolean allowOverlaps) {
        this.allowOverlaps = allowOverlaps;
    }

    public void setCaseInsensitive(boolean caseInsensitive) {
        this.caseInsensitive = caseInsensitive;
    }

    public void setOnlyWholeWords(boolean onlyWholeWords) {
        this.onlyWholeWords = onlyWholeWords;
    }

    public void setOnlyWhitespaceBounded(boolean onlyWhitespaceBounded) {
        this.onlyWhitespaceBounded = onlyWhitespaceBounded;
    }

    public void setStopOnHit(boolean stopOnHit) {
        this.stopOnHit = stopOnHit;
    }
}
