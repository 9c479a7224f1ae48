/*
 * Aho-Corasick style keyword search. Keywords go into a character trie, and failure links are then
 * built breadth-first so the text can be scanned in one pass without backing up. Each node ends up
 * holding every keyword that ends there, including those inherited through its failure chain.
 * Matches are inclusive start/end intervals, filtered by the shared EmitConfig for whole words,
 * whitespace bounds, overlaps and stop-on-hit. tokenize splits text into alternating plain and
 * matched segments. All keywords must be inserted before buildFailureLinks runs, and searches must
 * come after it.
 */
package trie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import matchhandler.MatchCollector;
import matchhandler.MatchHandler;

import org.ahocorasick.interval.IntervalTree;

/**
 * A trie based keyword search
 */
public class KeywordTrie {
    /**
     * 树根
     */
    public TrieNode root;

    /**
     * 过滤特定配置
     */
    public EmitConfig config;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The builder and the trie share one EmitConfig, so option calls take effect on the built
     * trie. Call caseInsensitive() before addKeyword, because insertKeyword reads the flag as each
     * keyword goes in; keywords added earlier keep their case.
     */
    public static class Builder {
        public KeywordTrie trie;
        public EmitConfig config;

        public Builder() {
            this.config = new EmitConfig();
            this.trie = new KeywordTrie(config);
        }

        public Builder addKeyword(String keyword) {
            trie.insertKeyword(keyword);
            return this;
        }

        /**
         * Failure links are computed only here. Keywords added to the trie after build get nodes
         * with no failure link.
         */
        public KeywordTrie build() {
            trie.buildFailureLinks();
            return trie;
        }

        public Builder caseInsensitive() {
            config.setCaseInsensitive(true);
            return this;
        }

        public Builder onlyWholeWords() {
            config.setOnlyWholeWords(true);
            return this;
        }

        public Builder onlyWhitespaceBounded() {
            config.setOnlyWhitespaceBounded(true);
            return this;
        }

        public Builder disallowOverlaps() {
            config.setAllowOverlaps(false);
            return this;
        }

        /**
         * trie.config is the same object as config, so this works like the other option methods.
         */
        public Builder stopOnHit() {
            trie.config.setStopOnHit(true);
            return this;
        }
    }

    public KeywordTrie(EmitConfig config) {
        this.config = config;
        this.root = new TrieNode();
    }

    /** 关键词添加到trie中，单次添加*/
    public final void insertKeyword(String keyword) {
        // Null and empty keywords are ignored. A repeated keyword reuses its existing path, and
        // the sorted keyword set drops the duplicate.
        if (keyword == null || keyword.length() == 0) {
            return;
        }
        TrieNode current = this.root;
        for (Character c : keyword.toCharArray()) {
            // 逐个字符查询并跳转
            if (config.isCaseInsensitive()) {
                // 关键词去小写
                c = Character.toLowerCase(c);
            }
            // addChild reuses an existing child, so keywords with a common prefix share nodes; for
            // example, 'he' and 'her' share the h and e nodes.
            current = current.addChild(c);
        }
        // 到达最后一个字符
        // 并添加当前节点的标记
        current.addKeyword(config.isCaseInsensitive() ? keyword.toLowerCase() : keyword);
    }

    /**
     * 必须在所有关键词添加完毕之后
     * 相当于关键词搜索之前的预处理
     * 给每一个的trie前缀树节点存储一个故障链接
     */
    public final void buildFailureLinks() {
        // root的孩子节点
        Deque<TrieNode> queue = new LinkedBlockingDeque<>();

        // Depth-one nodes fail to the root. Seeding the queue with them makes the walk
        // breadth-first, so a node's failure target is shallower and already has its full keyword
        // set before the node copies it.
        for (TrieNode depthOneState : this.root.getChildren()) {
            // root的孩子节点的故障向量都来自于root
            depthOneState.setFailure(this.root);
            queue.add(depthOneState);
        }

        while (!queue.isEmpty()) {
            TrieNode current_state = queue.remove();

            // 将所有的关键词都存在于自己的故障向量
            for (Character transition : current_state.getChildCharacters()) {
                TrieNode target_state = current_state.getTransition(transition);
                queue.add(target_state);

                // 失败状态的条目，虽然是自动向root跳转的
                TrieNode trace_failure_state = current_state.getFailure();
                // Walks up the failure chain until a node has a transition on this character. The
                // loop always ends because the root's getTransition returns the root instead of
                // null.
                while (trace_failure_state.getTransition(transition) == null) {
                    trace_failure_state = trace_failure_state.getFailure();
                }
                TrieNode new_failure_state = trace_failure_state.getTransition(transition);
                target_state.setFailure(new_failure_state);
                // Copying the failure node's keywords lets each node report every keyword that is
                // a suffix of its path. For example, with 'he' and 'she', node s-h-e fails to h-e
                // and holds both keywords.
                target_state.addKeywords(new_failure_state.getKeywords());
            }
        }
    }

    public boolean containsMatch(CharSequence text) {
        return firstMatch(text) != null;
    }

    /**
     * Builds the plain text from just after the previous match end to the next match start, or to
     * the end of the text when next is null. lastCharIdx is -1 before the first match.
     */
    public final Segment createTextSegment(MatchedKeyword next, String text, int lastCharIdx) {
        int startIdx = lastCharIdx + 1;
        int endIdx = next == null ? text.length() : next.getStart();
        return new TextSegment(text.substring(startIdx, endIdx));
    }

    /**
     * Ends are inclusive, so substring needs endIdx + 1.
     */
    public final Segment createEmitSegment(MatchedKeyword emit, String text) {
        int startIdx = emit.getStart();
        int endIdx = emit.getEnd();
        return new EmitSegment(text.substring(startIdx, endIdx + 1), emit);
    }

    /**
     * 右移一个字符后trie树的状态
     * 自动向root跳转处理的逻辑
     */
    public final TrieNode nextState(TrieNode state, Character nextChar) {
        // Follows failure links until a transition on nextChar exists. The loop ends at worst at
        // the root, which transitions to itself on any unknown character, so the result is the
        // root when no keyword prefix ends here.
        TrieNode nextState = state.getTransition(nextChar);
        while (nextState == null) {
            // 一路跳到root
            state = state.getFailure();
            nextState = state.getTransition(nextChar);
        }
        // 匹配到某个子串/也可能就是到root
        return nextState;
    }

    /**
     * True when the character just before the start or just after the end is a letter; digits,
     * spaces and punctuation do not count, and the text edges count as boundaries. For example,
     * 'car' in 'cart' ends at 2, and the 't' at 3 is a letter, so the match is part of a word.
     */
    public final boolean isPartOfWord(CharSequence searchText, MatchedKeyword emit) {
        /**
         * 起始位置之前的字符是字母
         */
        return (
                (emit.getStart() != 0
                        && Character.isAlphabetic(searchText.charAt(emit.getStart() - 1)))
                        ||
                        // 或者结束位置之后的字符是字母
                        (emit.getEnd() + 1 != searchText.length()
                                && Character.isAlphabetic(searchText.charAt(emit.getEnd() + 1))));
    }

    /**
     * 匹配结果遍历，从前向后
     * 只迭代到找到第一个就可以了
     */
    public MatchedKeyword firstMatch(CharSequence text) {
        // Without overlaps, which matches survive depends on all the matches, so the whole text is
        // parsed and the first element of the filtered result is returned.
        if (!config.isAllowOverlaps()) {
            Collection<MatchedKeyword> parsedMatches = parseMatches(text);
            if (parsedMatches == null || parsedMatches.isEmpty()) {
                return null;
            } else {
                return parsedMatches.iterator().next();
            }
        }
        // 从树根开始进行
        TrieNode currentState = this.root;

        for (int position = 0; position < text.length(); position++) {
            Character character = text.charAt(position);
            if (config.isCaseInsensitive()) {
                character = Character.toLowerCase(character);
            }

            currentState = nextState(currentState, character);
            Collection<String> keywords = currentState.getKeywords();
            if (keywords == null || keywords.isEmpty()) {
                continue;
            }

            // A node's keywords come from a TreeSet, so they are tried in ascending string order.
            // For example, in 'she' with keywords 'he' and 'she', position 2 yields 'he' at 1..2
            // before 'she' at 0..2.
            for (String keyword : keywords) {
                MatchedKeyword newMatched = new MatchedKeyword(
                        position - keyword.length() + 1,
                        position,
                        keyword);
                if (config.isOnlyWholeWords()) {
                    if (isPartOfWord(text, newMatched)) {
                        continue;
                    }
                }
                // Applies the same boundary rule as removeNonWhitespaceBounded, but inline, so the
                // scan can return without collecting every match.
                if (config.isOnlyWhitespaceBounded()
                        && ((newMatched.getStart() != 0
                                && !Character.isWhitespace(text.charAt(newMatched.getStart() - 1)))
                        || (newMatched.getEnd() + 1 != text.length()
                                && !Character.isWhitespace(text.charAt(newMatched.getEnd() + 1))))) {
                    continue;
                }
                return newMatched;
            }
        }
        return null;
    }

    /**
     * 对目标字符串的所有子串的关键词进行匹配
     * 从前向后匹配，合并后返回的分割点后移
     */
    public Collection<MatchedKeyword> parseMatches(CharSequence text) {
        // Matches arrive in the order of their end positions. The optional filters then edit the
        // collector's list in place.
        MatchCollector collector = new MatchCollector();
        collectMatches(text, collector);
        List<MatchedKeyword> matchs = collector.getMatches();
        if (config.isOnlyWholeWords()) {
            removePartialWordMatches(text, matchs);
        }
        if (config.isOnlyWhitespaceBounded()) {
            removeNonWhitespaceBounded(text, matchs);
        }
        if (!config.isAllowOverlaps()) {
            // Drops overlapping matches in place, using an interval tree built from the same list.
            new IntervalTree((List) matchs).removeOverlaps((List) matchs);
        }
        return matchs;
    }

    public void collectMatches(CharSequence searchText, MatchHandler results) {
        // 从树根开始进行
        TrieNode currentState = this.root;

        for (int position = 0; position < searchText.length(); position++) {
            Character character = searchText.charAt(position);
            if (config.isCaseInsensitive()) {
                character = Character.toLowerCase(character);
            }

            // 从树根开始匹配
            // 每一次string的遍历都不重复，分割点后移即可
            // 自动向root跳转
            currentState = nextState(currentState, character);
            // 字符串遍历时的匹配
            boolean emitted = emitMatchesAt(position, currentState, results);
            // Stops after the first position with a match that the whole-word and whitespace
            // options keep; every keyword ending at that position has already been reported.
            if (emitted && config.isStopOnHit()) {
                // A second emit into a fresh collector isolates this position's matches, so the
                // filters can be tested without touching results. If the filters remove all of
                // them, the scan continues.
                MatchCollector kept = new MatchCollector();
                emitMatchesAt(position, currentState, kept);
                if (config.isOnlyWholeWords()) {
                    removePartialWordMatches(searchText, kept.getMatches());
                }
                if (config.isOnlyWhitespaceBounded()) {
                    removeNonWhitespaceBounded(searchText, kept.getMatches());
                }
                if (!kept.getMatches().isEmpty()) {
                    return;
                }
            }
        }
    }

    /**
     * Removal happens in a second pass because changing a standard list inside its own for-each
     * loop fails with ConcurrentModificationException.
     */
    public final void removePartialWordMatches(CharSequence searchText, List<MatchedKeyword> collectedEmits) {
        List<MatchedKeyword> removeEmits = new ArrayList<>();
        for (MatchedKeyword emit : collectedEmits) {
            // 前后紧邻字母的匹配属于单词的一部分
            if (isPartOfWord(searchText, emit)) {
                removeEmits.add(emit);
            }
        }
        for (MatchedKeyword emit : removeEmits) {
            collectedEmits.remove(emit);
        }
    }

    /**
     * A match survives only if each side is either a text edge or a whitespace character. For
     * example, 'he' in 'the cat' is dropped because 't' comes before it, while in 'a he b' it is
     * kept.
     */
    public final void removeNonWhitespaceBounded(CharSequence text, List<MatchedKeyword> collectedEmits) {
        long size = text.length();
        List<MatchedKeyword> removeEmits = new ArrayList<>();
        for (MatchedKeyword emit : collectedEmits) {
            // 起始位置之前 或 结束位置之后的字符不是空白
            if ((emit.getStart() != 0
                            && !Character.isWhitespace(text.charAt(emit.getStart() - 1)))
                    ||
                    (emit.getEnd() + 1 != size
                            && !Character.isWhitespace(text.charAt(emit.getEnd() + 1))) ) {
                removeEmits.add(emit);
            }
        }
        for (MatchedKeyword emit : removeEmits) {
            collectedEmits.remove(emit);
        }
    }

    // Check if there are any emits (add keyword info into emit then)
    // at current position, then added to collector.
    public final boolean emitMatchesAt(int position, TrieNode currentState, MatchHandler collectedEmits) {
        // Reports every keyword stored at this node as an inclusive interval ending at position,
        // with start = position - length + 1. The return value says whether anything was reported,
        // which collectMatches uses for stopOnHit.
        Collection<String> emits = currentState.getKeywords();
        if (emits == null || emits.isEmpty()) {
            return false;
        }
        for (String keyword : emits) {
            collectedEmits.onMatch(new MatchedKeyword(position - keyword.length() + 1, position, keyword));
        }
        return true;
    }

    /**
     * 对改条目进行解析
     * 如果包含关键词的话
     */
    public Collection<Segment> tokenize(String searchText) {
        // Walks the matches in the order parseMatches returns them, adding a text segment for any
        // gap before each match and then the match itself. For example, 'a he b' with keyword 'he'
        // gives 'a ', 'he' and ' b'.
        Collection<Segment> segments = new ArrayList<>();

        int lastCharIdx = -1;
        for (MatchedKeyword match : parseMatches(searchText)) {
            // A difference greater than 1 means at least one unmatched character lies between the
            // previous match end and this start.
            if (match.getStart() - lastCharIdx > 1) {
                Segment segment = createTextSegment(match, searchText, lastCharIdx);
                segments.add(segment);
            }
            Segment segment = createEmitSegment(match, searchText);
            segments.add(segment);
            lastCharIdx = match.getEnd();
        }
        // Adds the text after the last match, or the whole text when nothing matched and
        // lastCharIdx is still -1.
        if (searchText.length() - lastCharIdx > 1) {
            Segment segment = createTextSegment(null, searchText, lastCharIdx);
            segments.add(segment);
        }

        return segments;
    }
}
