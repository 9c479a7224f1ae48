package app.config;

import nj.k_2;

/**
 * All members are static constants, read without creating an instance.
 */
public final class KeyHolder {

    @k_2
    public static final KeyHolder INSTANCE = new KeyHolder();

    @k_2
    public static final String KEY_SECONDARY = "MEQHkQD";

    @k_2
    public static final String KEY_PRIMARY = "265TXWqQx";
}
