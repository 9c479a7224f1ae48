package chat.span;

/**
 * A range in a text, start inclusive and end exclusive, such as an @-mention, a link or a phone number.
 */
public class AitRange {

    public int start;

    public int end;

    public AitRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
