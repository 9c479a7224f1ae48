/*
 * Static hooks for peer events, each taking the observer as its first argument. Every body is
 * empty, so none of them reaches the PeerObserver.
 */
package com.valsalio.global.voip.engine;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public final class PeerEventHelper {
    public static void onConnected(PeerObserver observer) {
    }

    public static void onDisconnected(PeerObserver observer) {
    }

    public static void onIceCandidate(PeerObserver observer, IceCandidate iceCandidate) {
    }

    public static void onLocalDescription(PeerObserver observer, SessionDescription sessionDescription) {
    }

    public static void onRemoteDescription(PeerObserver observer, SessionDescription sessionDescription) {
    }
}
