/*
 * Carries one int state, fixed at construction, for subscribers to compare with the telephony
 * constants.
 */
package app.event;

/** A system telephony state change (TelephonyManager.CALL_STATE_*). */
public class PhoneStateEvent {
    public final int state;

    public PhoneStateEvent(int state) {
        this.state = state;
    }
}
