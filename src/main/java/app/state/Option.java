/*
 * Fixed options, each with an int code and enabled and hidden flags. ALL_OPTIONS lists the five
 * constants in code order 0 to 4, so ALL_OPTIONS[code] gives back the matching constant.
 */
package app.state;

public class Option {
    public final int code;

    public final boolean enabled;

    public final boolean hidden;

    public static final Option FIRST_OPTION = new Option(0, true, false);

    /**
     * The only constant with hidden set to true.
     */
    @Deprecated
    public static final Option DEPRECATED_OPTION = new Option(1, true, true);

    /**
     * The only constant with enabled set to false.
     */
    public static final Option THIRD_OPTION = new Option(2, false, false);

    public static final Option FOURTH_OPTION = new Option(3, true, false);

    public static final Option FIFTH_OPTION = new Option(4, true, false);

    public static final Option[] ALL_OPTIONS = new Option[]{FIRST_OPTION, DEPRECATED_OPTION, THIRD_OPTION, FOURTH_OPTION, FIFTH_OPTION};

    public Option(int code, boolean enabled, boolean hidden) {
        this.code = code;
        this.enabled = enabled;
        this.hidden = hidden;
    }
}
