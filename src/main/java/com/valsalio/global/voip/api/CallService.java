/*
 * Declares the operations the app uses to run a call: placing, answering, rejecting and ending it,
 * toggling local audio and video, switching the camera, and registering call, connection-state and
 * incoming-call listeners. Event-centre callbacks arrive through onEvent and are forwarded
 * unchanged to handleEvent, where implementations react to signalling and engine events.
 */
package com.valsalio.global.voip.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import event.EventObserver;

/**
 * The call service the app drives (BlackCubeCallKit.getCallService()): place, answer, reject and end
 * calls, control the local media and follow the call through listeners. It also observes the VoIP
 * event centre: each event reaches {@link #handleEvent}.
 */
public interface CallService extends EventObserver {

    /** Calls the given channel (the peer's user id in a 1:1 call). */
    void startCall(String userId);

    void acceptCall();

    void rejectCall();

    void terminateCall(Terminate terminate);

    void terminateCall();

    void setEnableLocalAudio(boolean enable);

    void setEnableLocalVideo(boolean enable);

    void switchCamera(@Nullable CameraSwitchCallback callback);

    boolean isCalling();

    boolean isMute();

    void changeCallMediaType(RTCConfig.MediaType type);

    void startPreview(@NonNull CallSession session);

    void addCallListener(CallListener listener);

    void removeCallListener(CallListener listener);

    void addConnectionStateListener(ConnectionStateListener listener);

    void removeConnectionStateListener(ConnectionStateListener listener);

    void setReceivedCallListener(ReceivedCallListener listener);

    void setRTCConfig(RTCConfig config);

    void handleEvent(int eventCode, Object... args);

    /** Lifecycle of the screen showing the call (pauses and resumes the local camera). */
    void onStart();

    void onStop();

    /**
     * Routes the observer callback into handleEvent, so implementations handle events in one
     * place.
     */
    @Override
    default void onEvent(int code, Object... args) {
        handleEvent(code, args);
    }
}
