package chat.span;

<<<<<<< HEAD
/** A [start, end) character range of an @-mention ([@userId]) in a text. */
public class AitRange {
    public final int start;
    public final int end;
=======
/**
 * The character range [start, end) of one @mention in a text.
 */
public class AitRange {

    public int start;
    public int end;
>>>>>>> main

    public AitRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
<<<<<<< HEAD

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int length() {
        return end - start;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AitRange && ((AitRange) o).start == start && ((AitRange) o).end == end;
    }

    @Override
    public int hashCode() {
        return 31 * start + end;
    }

    @Override
    public String toString() {
        return "AitRange[" + start + ", " + end + ")";
    }
=======
>>>>>>> main
}
