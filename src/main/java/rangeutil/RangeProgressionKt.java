/*
 * Computes the last value actually reached by an int or long arithmetic progression with a given
 * start, end and step. mod keeps remainders non-negative, and differenceModulo uses it to subtract
 * two numbers modulo the step size. getProgressionLastElement then trims end back onto the step
 * grid anchored at start.
 */
package rangeutil;

import kotlin.PublishedApi;

public final class RangeProgressionKt {
    public static final int differenceModulo(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    public static final long differenceModuloLong(long a, long b, long c) {
        return modLong(modLong(a, c) - modLong(b, c), c);
    }

    @PublishedApi
    public static final int getProgressionLastElement(int start, int end, int step) {
        // For start 0, end 10 and step 3, mod(10,3)=1 and mod(0,3)=0, so the difference is 1 and
        // the result is 10-1=9. An empty ascending range returns end unchanged.
        if (step > 0) {
            if (start < end) {
                return end - differenceModulo(end, start, step);
            }
            return end;
        } else if (step < 0) {
            // For start 10, end 0 and step -3, differenceModulo(10,0,3)=1, giving 0+1=1, the last
            // of 10, 7, 4, 1.
            return start > end ? end + differenceModulo(start, end, -step) : end;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    @PublishedApi
    public static final long getProgressionLastElementLong(long start, long end, long step) {
        if (step > 0) {
            if (start < end) {
                return end - differenceModuloLong(end, start, step);
            }
            return end;
        } else if (step < 0) {
            return start > end ? end + differenceModuloLong(start, end, -step) : end;
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    public static final int mod(int a, int b) {
        int result = a % b;
        // Java % keeps the sign of the dividend, so mod(-7,3) turns -1 into 2.
        return result >= 0 ? result : result + b;
    }

    public static final long modLong(long a, long b) {
        long result = a % b;
        return result >= 0 ? result : result + b;
    }
}
