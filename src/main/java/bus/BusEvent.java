/*
 * Immutable pair of a name and a payload; subscribers read the public final fields directly.
 * toString prints both, for example BusEvent{refresh, null} when there is no payload.
 */
package bus;

/**
 * A named event with an optional payload, delivered by analytics.Analytics to the methods its
 * subscribers mark with analytics.Subscribe.
 */
public class BusEvent<T> {
    public final String name;
    public final T data;

    public BusEvent(String name, T data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public String toString() {
        return "BusEvent{" + name + ", " + data + '}';
    }
}
