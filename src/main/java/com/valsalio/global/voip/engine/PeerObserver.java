/*
 * Callbacks from a peer connection: a created offer or answer SDP, each gathered ICE candidate,
 * and connect or disconnect.
 */
package com.valsalio.global.voip.engine;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

public interface PeerObserver {
    void onAnswerCreated(SessionDescription sessionDescription);

    void onConnected();

    void onDisconnected();

    void onIceCandidate(IceCandidate iceCandidate);

    void onOfferCreated(SessionDescription sessionDescription);
}
