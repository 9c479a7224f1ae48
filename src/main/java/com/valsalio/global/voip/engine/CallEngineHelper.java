/*
 * Static entry points for call-engine operations, each taking the engine instance as its first
 * argument. They cover starting a call or preview, accepting, rejecting and hanging up, applying
 * remote SDP and ICE candidates, and switching mute, speaker and camera.
 */
package com.valsalio.global.voip.engine;

import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.valsalio.global.voip.api.CallSession;
import com.valsalio.global.voip.api.CameraSwitchCallback;

import androidx.annotation.NonNull;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

// Engine hooks with empty bodies; they do nothing and return defaults.
public final class CallEngineHelper {
    public static void addIceCandidate(CallEngine instance, IceCandidate iceCandidate) {
    }

    public static void startCall(CallEngine instance, @NonNull CallSession callSession) {
    }

    public static void startPreview(CallEngine instance) {
    }

    /**
     * Reports false whatever setMuted was given, because setMuted stores nothing.
     */
    public static boolean isMuted(CallEngine instance) {
        return false;
    }

    public static void setSession(CallEngine instance, CallSession callSession) {
    }

    public static void toggleSpeaker(CallEngine instance) {
    }

    public static void accept(CallEngine instance) {
    }

    /**
     * Callers get null here and from getRemoteView, so any view they attach must be null-checked.
     */
    public static SurfaceView getLocalView(CallEngine instance) {
        return null;
    }

    public static SurfaceView getRemoteView(CallEngine instance) {
        return null;
    }

    public static void hangUp(CallEngine instance) {
    }

    public static void reject(CallEngine instance) {
    }

    public static void setMuted(CallEngine instance, boolean muted) {
    }

    public static void setRemoteDescription(CallEngine instance, SessionDescription sessionDescription) {
    }

    public static void setSpeakerphone(CallEngine instance, boolean enabled) {
    }

    public static void switchCamera(CallEngine instance, @Nullable CameraSwitchCallback cameraSwitchCallback) {
    }
}
