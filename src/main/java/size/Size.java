/*
 * Immutable width and height in pixels with value equality, following Kotlin data-class
 * conventions: componentN accessors, copy, and a copy$default helper.
 */
package size;

import androidx.annotation.Px;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Size {

    public final int width;

    public final int height;

    public Size(@Px int width, @Px int height) {
        this.width = width;
        this.height = height;
    }

    // Kotlin default-argument helper: bits of mask select which values come from the source
    public static Size copy$default(Size size, int width, int height, int mask, Object unused) {
        // Example: copy$default(new Size(10, 20), 99, 5, 1, null) keeps width 10 and takes height
        // 5, giving Size(10, 5).
        return size.copy((mask & 1) != 0 ? size.width : width, (mask & 2) != 0 ? size.height : height);
    }

    public final int component1() {
        return this.width;
    }

    public final int component2() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    
    @NonNull
    public final Size copy(@Px int width, @Px int height) {
        return new Size(width, height);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Identity returns true at once; null and non-Size objects fail instanceof and return
        // false.
        if (this != other) {
            if (other instanceof Size) {
                Size that = (Size) other;
                if (this.width == that.width && this.height == that.height) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Example: Size(2, 3) hashes to 2*31+3 = 65, as does Size(1, 34), so equal hashes do not
        // imply equal sizes.
        return this.width * 31 + this.height;
    }

    @Override
    @NonNull
    public String toString() {
        return "Size(width=" + this.width + ", height=" + this.height + ")";
    }


}
