/*
 * Turns a serialized trie of reversed domain labels into a map from each suffix to REGISTRY or
 * PRIVATE. parseRules walks the top-level nodes. parseRule reads one node, pushes its label onto a
 * stack, and records the joined stack when the node ends in a marking character. It then recurses
 * into the node's children and pops before returning how many characters it consumed.
 */
package app.net.publicsuffix;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.Deque;

/**
 * Decodes a serialized suffix trie into a map from suffix to its type.
 */
@GwtCompatible
public final class PublicSuffixParser {
    public static final Joiner joiner = Joiner.on("");

    public static CharSequence reverseString(CharSequence sequence) {
        return new StringBuilder(sequence).reverse();
    }

    public static ImmutableMap<String, PublicSuffixType> parseRules(CharSequence encoded) {
        ImmutableMap.Builder<String, PublicSuffixType> builder = ImmutableMap.builder();
        int length = encoded.length();
        int position = 0;
        while (position < length) {
            position += parseRule(Queues.newArrayDeque(), encoded, position, builder);
        }
        return builder.build();
    }

    public static int parseRule(Deque<CharSequence> stack, CharSequence encoded, int start,
            ImmutableMap.Builder<String, PublicSuffixType> builder) {
        int length = encoded.length();
        int index;
        char c = '\0';
        // Scan up to the next control character
        for (index = start; index < length; index++) {
            c = encoded.charAt(index);
            if (c == '&' || c == '?' || c == '!' || c == ':' || c == ',') {
                break;
            }
        }
        // push adds at the front and Joiner iterates from the front, so the newest label comes
        // first. Example: "ku&.oc??" pushes "uk" and then "co.", records "co.uk" as REGISTRY, and
        // consumes all 8 characters.
        stack.push(reverseString(encoded.subSequence(start, index)));
        // '&' records nothing; it only opens children.
        if (c == '!' || c == '?' || c == ':' || c == ',') {
            String domain = joiner.join(stack);
            if (domain.length() > 0) {
                // Guava's fromCode is package-private: ':' and ',' mark private suffixes, '!' and '?' registry ones.
                builder.put(domain, c == ':' || c == ',' ? PublicSuffixType.PRIVATE : PublicSuffixType.REGISTRY);
            }
        }
        index++;
        // '?' and ',' end a node without children
        if (c != '?' && c != ',') {
            while (index < length) {
                index += parseRule(stack, encoded, index, builder);
                if (encoded.charAt(index) == '?' || encoded.charAt(index) == ',') {
                    index++;
                    break;
                }
            }
        }
        stack.pop();
        // The count includes the terminator, so the caller advances past it.
        return index - start;
    }
}
