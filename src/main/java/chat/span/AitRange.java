/*
 * A mutable offset pair with an exclusive end, so the range 3 to 7 covers four characters.
 */
package chat.span;

/**
 * The character range [start, end) of one @mention in a text.
 */
public class AitRange {

    public int start;
    public int end;

    public AitRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
