/*
 * Holds two fixed string constants and a shared instance, with no other state.
 */
package app.config;

import org.jetbrains.annotations.NotNull;

public final class KeyHolder {

    @NotNull
    public static final KeyHolder INSTANCE = new KeyHolder();

    @NotNull
    public static final String KEY_SECONDARY = "MEQHkQD";

    @NotNull
    public static final String KEY_PRIMARY = "265TXWqQx";
}
