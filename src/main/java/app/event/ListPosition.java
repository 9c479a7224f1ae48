/*
 * Holds a position that starts at -1 rather than 0, so unset differs from the first index.
 */
package app.event;

public class ListPosition {

    public int position = -1;
}
