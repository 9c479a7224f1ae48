/*
 * Holds a single public integer constant set to 0, with no behaviour.
 */
package app.crash;

public class Defaults {
    public static final int zero = 0;

}
