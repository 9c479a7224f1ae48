package chat.span;

/** A stretch of text, from {@code start} (inclusive) to {@code end} (exclusive). */
public class AitRange {
    public int start;
    public int end;

    public AitRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
