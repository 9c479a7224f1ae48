/*
 * Node of the keyword trie, holding a map from character to child, a failure link set by the
 * trie's breadth-first pass, its depth, and the sorted keywords that end here. The depth-0 node is
 * the root, and only the root refers to itself. As a result, a missing transition from the root
 * falls back to the root instead of null, and that fallback is what ends failure-link walks.
 */
package trie;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class TrieNode {
    public Map<Character, TrieNode> children = new HashMap<>();
    public TrieNode failure = null;

    public final int depth;
    public final TrieNode root;

    /** 该trie实例的关键词集合 */
    public Set<String> keywords = null;

    /**
     * 根节点的构造
     * 自身即为root节点
     */
    public TrieNode() {
        this(0);
    }

    /**
     * 添加该trie实例中进入改状态的关键词的集合
     */
    public void addKeyword(String keyword) {
        if (keywords == null) {
            keywords = new TreeSet<>();
        }
        keywords.add(keyword);
    }

    public void addKeywords(Collection<String> keywords) {
        for (String keyword : keywords) {
            addKeyword(keyword);
        }
    }

    /**
     * try节点的延伸
     */
    public TrieNode addChild(Character character) {
        // Uses the exact lookup so that the root's fallback to itself is never mistaken for an
        // existing child.
        TrieNode trieNode = getExactChild(character);
        if (trieNode == null) {
            trieNode = new TrieNode(this.depth + 1);
            children.put(character, trieNode);
        }
        return trieNode;
    }

    public Collection<String> getKeywords() {
        // Returns an empty list instead of null when no keyword ends here, so callers can iterate
        // the result directly.
        return keywords == null ? Collections.<String>emptyList() : keywords;
    }

    public TrieNode getFailure() {
        return failure;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Returns live views of the child map, not copies.
     */
    public Collection<TrieNode> getChildren() {
        return children.values();
    }

    public Collection<Character> getChildCharacters() {
        return children.keySet();
    }

    /**
     * A successful transition results in us finding a child of this node with a
     * Character key matching the input parameter.
     * 根节点上没有匹配时返回根节点自身
     */
    public TrieNode getTransition(Character character) {
        return findChild(character, false);
    }

    /**
     * When noStateReturnNull is true, this is a plain map lookup. Otherwise a missing child on the
     * root yields the root; on any other node root is null, so the result stays null and callers
     * must follow failure links.
     */
    public final TrieNode findChild(Character character, boolean noStateReturnNull) {
        TrieNode childState = children.get(character);
        if (!noStateReturnNull && childState == null && root != null) {
            // 只有根节点会回到自身
            childState = root;
        }
        return childState;
    }

    /**
     * 单纯地寻找一个节点的孩子
     * 不会故意去触发一次跳转
     */
    public TrieNode getExactChild(Character character) {
        return findChild(character, true);
    }

    public void setFailure(TrieNode failure) {
        this.failure = failure;
    }

    /**
     * Depth 0 marks the root, which is the only node whose root field points to itself.
     */
    public TrieNode(int depth) {
        this.depth = depth;
        // 深度为0的节点即根节点，指向自身
        root = this.depth == 0 ? this : null;
    }
}
