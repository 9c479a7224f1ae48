/*
 * Carries the new flag value as a final int, fixed when the event is built.
 */
package app.event;

/** Posted when the screen-capture protection flag changed (see AppContext.setSecureFlag). */
public class SecureFlagEvent {
    public final int secureFlag;

    public SecureFlagEvent(int secureFlag) {
        this.secureFlag = secureFlag;
    }
}
