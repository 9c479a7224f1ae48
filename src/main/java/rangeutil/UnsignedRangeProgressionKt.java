/*
 * Performs the same last-element computation as the signed range helpers, but reads start, end and
 * the remainders as unsigned 32- or 64-bit values through the Integer and Long unsigned remainder
 * and compare methods. The step itself stays signed. A positive step walks up to end, a negative
 * one walks down using -step as its size, and a zero step throws IllegalArgumentException.
 */
package rangeutil;

import kotlin.p1_2;
import kotlin.s0_2;
import kotlin.t1_2;
import kotlin.v0_2;

public final class UnsignedRangeProgressionKt {
    public static final int differenceModuloUnsigned(int a, int b, int c) {
        int remainderA = Integer.remainderUnsigned(a, c);
        int remainderB = Integer.remainderUnsigned(b, c);
        // For a=1, b=5 and c=3, the remainders are 1 and 2. Because 1 is below 2 unsigned, c is
        // added back to the wrapped difference, so 1-2+3 gives 2 in 32-bit arithmetic before the
        // value is passed through p1_2.k.
        int compare = Integer.compareUnsigned(remainderA, remainderB);
        int difference = p1_2.k(remainderA - remainderB);
        return compare < 0 ? p1_2.k(difference + c) : difference;
    }

    public static final long differenceModuloUnsignedLong(long a, long b, long c) {
        long remainderA = Long.remainderUnsigned(a, c);
        long remainderB = Long.remainderUnsigned(b, c);
        int compare = Long.compareUnsigned(remainderA, remainderB);
        long difference = t1_2.k(remainderA - remainderB);
        return compare < 0 ? t1_2.k(difference + c) : difference;
    }

    @s0_2
    @v0_2(version = "1.3")
    public static final int getProgressionLastElementUnsigned(int start, int end, int step) {
        if (step > 0) {
            // Only an ascending unsigned range is trimmed. When start is not below end in unsigned
            // order, end is returned as it is.
            if (Integer.compareUnsigned(start, end) < 0) {
                return p1_2.k(end - differenceModuloUnsigned(end, start, p1_2.k(step)));
            }
            return end;
        } else if (step < 0) {
            return Integer.compareUnsigned(start, end) > 0 ? p1_2.k(end + differenceModuloUnsigned(start, end, p1_2.k(-step))) : end;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    @s0_2
    @v0_2(version = "1.3")
    public static final long getProgressionLastElementUnsignedLong(long start, long end, long step) {
        if (step > 0) {
            if (Long.compareUnsigned(start, end) < 0) {
                // The 64-bit version follows the same steps as the int one, using unsigned long
                // remainders and compares.
                return t1_2.k(end - differenceModuloUnsignedLong(end, start, t1_2.k(step)));
            }
            return end;
        } else if (step < 0) {
            return Long.compareUnsigned(start, end) > 0 ? t1_2.k(end + differenceModuloUnsignedLong(start, end, t1_2.k(-step))) : end;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }
}
