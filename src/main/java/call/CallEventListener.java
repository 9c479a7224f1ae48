/*
 * Callback interface for call state changes, with an empty default body for every event.
 * Implementers override only what they react to, and a caller can fire any event on any listener.
 * Several events come in near-synonym pairs, such as onCallStart and onCallStarted or onCallEnd
 * and onCallEnded. The interface sets no order among them, so which ones fire, and when, depends
 * on the caller.
 */
package call;

/**
 * Call lifecycle events a screen or helper can follow; every event is optional, so a listener
 * overrides only the ones it needs.
 */
public interface CallEventListener {

    default void onCallCreated() {
    }

    default void onCallInitiated() {
    }

    default void onIncomingCall() {
    }

    default void onOutgoingCall() {
    }

    default void onCallRinging() {
    }

    default void onCallAnswered() {
    }

    default void onCallAccepted() {
    }

    default void onRemoteAccepted() {
    }

    default void onCallConnected() {
    }

    default void onCallReconnecting() {
    }

    default void onCallReconnected() {
    }

    default void onCallStart() {
    }

    default void onCallStarted() {
    }

    default void onCallEnd() {
    }

    default void onCallEnded() {
    }

    default void onCallMissed() {
    }

    default void onCallFailed() {
    }

    default void onCallCancelled() {
    }

    default void onCallBusy() {
    }

    default void onCallRejected() {
    }

    default void onCallMuted() {
    }

    default void onCallHeld() {
    }

    default void onSpeakerToggled() {
    }

    default void onAudioRouteChanged() {
    }

    default void onSwitchedToVoice() {
    }

    default void onSwitchToAudio() {
    }

    default void onPreviewStarted() {
    }

    default void onViewReady() {
    }

    default void onTimerTick() {
    }

    default void onTimerUpdate() {
    }
}
