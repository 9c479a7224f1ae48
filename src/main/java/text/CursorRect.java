/*
 * Holds a cursor's x position and its line's top and bottom, in pixels.
 */
package text;

public class CursorRect {
    public int cursorX;
    public int top;
    public int bottom;
}
