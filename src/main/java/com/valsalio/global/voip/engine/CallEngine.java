/*
 * Abstracts the per-call media work on top of WebRTC types. connect starts the session's offer or
 * answer, and setRemoteDescription and addIceCandidate feed in what the peer signalled. release
 * ends the peer connection so the same engine can serve the next session.
 */
package com.valsalio.global.voip.engine;

import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.valsalio.global.voip.api.CallSession;
import com.valsalio.global.voip.api.CameraSwitchCallback;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * The media engine of one call kind (EngineFactory keeps one per SessionProvider): it runs the peer
 * connection of the current session, posts what it produces (offer, answer, candidates, link state)
 * to the event centre and holds the local and remote views.
 */
public interface CallEngine {

    void init();

    /** Starts the session: an outgoing call sends its offer, an incoming one answers the offer it holds. */
    void connect(CallSession session);

    void startPreview(CallSession session);

    void setRemoteDescription(SessionDescription sessionDescription);

    void addIceCandidate(IceCandidate iceCandidate);

    boolean isMute();

    void setEnableLocalAudio(boolean enable);

    void setEnableLocalVideo(boolean enable);

    void switchCamera(@Nullable CameraSwitchCallback callback);

    /** Drops the video of the running call. */
    void switchToVoice();

    SurfaceView getLocalView();

    SurfaceView getRemoteView();

    /**
     * Follow the call screen's lifecycle, as CallService.onStart and onStop do.
     */
    void onStart();

    void onStop();

    /** Ends the session's peer connection; the engine can run the next session afterwards. */
    void release();
}
