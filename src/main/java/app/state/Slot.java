/*
 * Ordered slots, each with an index and a secondary flag. In SLOTS, each constant's position
 * equals its index, except SLOT_10_ALT, which shares index 10 but sits at position 11.
 */
package app.state;

public class Slot {

    public final int index;

    public final boolean secondary;

    public static final Slot SLOT_0 = new Slot(0, false);

    public static final Slot SLOT_1 = new Slot(1, true);

    public static final Slot SLOT_2 = new Slot(2, false);

    public static final Slot SLOT_3 = new Slot(3, true);

    public static final Slot SLOT_4 = new Slot(4, false);

    public static final Slot SLOT_5 = new Slot(5, true);

    public static final Slot SLOT_6 = new Slot(6, false);

    public static final Slot SLOT_7 = new Slot(7, true);

    public static final Slot SLOT_8 = new Slot(8, false);

    public static final Slot SLOT_9 = new Slot(9, true);

    public static final Slot SLOT_10 = new Slot(10, false);

    public static final Slot SLOT_10_ALT = new Slot(10, true);

    public static final Slot[] SLOTS = new Slot[]{SLOT_0, SLOT_1, SLOT_2, SLOT_3, SLOT_4, SLOT_5, SLOT_6, SLOT_7, SLOT_8, SLOT_9, SLOT_10, SLOT_10_ALT};

    public Slot(int index, boolean secondary) {
        this.index = index;
        this.secondary = secondary;
    }

    /**
     * 若该 slot 的序号小于给定 slot 的序号，或两者序号相同且该 slot 不是 secondary（SLOT_9 除外），则返回 true。
     */
    public boolean isNotAfter(Slot other) {
        // For example, SLOT_10 against SLOT_10_ALT gives true, and the reverse gives false; the
        // SLOT_9 exemption uses identity, so only that constant qualifies.
        return index < other.index || ((!secondary || (SLOT_9 == this)) && (index == other.index));
    }

    public Slot next() {
        // Non-secondary slots step to the next position, so SLOT_10 gives SLOT_10_ALT, while
        // secondary slots return themselves.
        return !this.secondary ? SLOTS[this.index + 1] : this;
    }

    public Slot previous() {
        if (this.secondary) {
            // SLOT_3 gives SLOT_2, while SLOT_10_ALT looks up SLOT_9, which is secondary, so it
            // falls back to SLOT_0.
            Slot prev = SLOTS[index - 1];
            return prev.secondary ? SLOT_0 : prev;
        } else {
            return this;
        }
    }

}
