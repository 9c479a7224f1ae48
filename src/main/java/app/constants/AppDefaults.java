/*
 * Shared constant defaults; DEFAULT_INDEX is zero.
 */
package app.constants;

public class AppDefaults {

    public static final int DEFAULT_INDEX = 0;

}
