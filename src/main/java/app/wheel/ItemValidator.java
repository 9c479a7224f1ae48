/*
 * Has the shape of a functional interface: one boolean test on an item index, so a lambda can
 * implement it.
 */
package app.wheel;

/** Tells which item indexes a wheel currently shows. */
public interface ItemValidator {
    boolean isValidItem(int index);
}
