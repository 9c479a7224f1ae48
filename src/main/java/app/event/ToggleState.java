/*
 * Two public boolean flags, enabled and visible, both false by default.
 */
package app.event;

public class ToggleState {
    public boolean enabled;
    public boolean visible;

}
