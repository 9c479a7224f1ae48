/*
 * Drives one peer connection for the session passed to connect. peerFor builds the peer lazily and
 * reposts its callbacks onto the main looper. Local offers, answers and candidates are published
 * through ErrorReporter for the signalling side to send. A remote description or candidates that
 * arrive before the peer exists are buffered and applied in connect. The mute and video flags are
 * remembered, so a peer built later starts with them. release closes the peer and returns every
 * field to its initial value, ready for the next call.
 */
package voip.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.valsalio.global.voip.VoipConstants;
import com.valsalio.global.voip.api.CallDirection;
import com.valsalio.global.voip.api.CallSession;
import com.valsalio.global.voip.api.CameraSwitchCallback;
import com.valsalio.global.voip.api.RTCConfig;
import com.valsalio.global.voip.engine.CallEngine;
import com.valsalio.global.voip.engine.PeerObserver;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.List;

import app.debug.Logger;
import event.ErrorReporter;
import rtc.standin.PeerConnectionStandIn;

/**
 * Peer-to-peer engine: one peer connection per session. Its offer, answer and candidates go out through
 * the event centre (SEND_INVITE / SEND_ANSWER / SEND_CANDIDATE, sent by CallManager2), the link state comes
 * back as PEER_CONNECTING / PEER_CONNECTED / FIRST_PACKET_RECEIVED / PEER_CLOSED. Everything is posted on
 * the main thread, where the call screen listens.
 */
public final class P2pEngine implements CallEngine, PeerObserver {

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    private PeerConnectionStandIn peer;
    private CallSession session;
    private SurfaceView localView;
    private SurfaceView remoteView;
    private boolean muted;
    private boolean videoEnabled = true;
    /** Remote candidates that came before the peer connection existed. */
    private final List<IceCandidate> pendingCandidates = new ArrayList<>();
    private SessionDescription pendingRemote;

    public P2pEngine(Context context) {
        // The application context is kept when there is one, so the render views created later are
        // built from it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void init() {
        if (VoipConstants.debugLogEnabled) {
            Logger.log(VoipConstants.logTag, "P2P engine ready");
        }
    }

    private boolean isVideo(CallSession s) {
        return s != null && s.getRTCConfig() != null && s.getRTCConfig().getMediaType() == RTCConfig.MediaType.VIDEO;
    }

    private PeerConnectionStandIn peerFor(CallSession s) {
        if (peer == null) {
            // The video flag is read only here, from the session passed when the peer is first
            // built.
            peer = new PeerConnectionStandIn(true, isVideo(s), new PeerConnectionStandIn.Observer() {
                @Override
                public void onLocalDescription(SessionDescription sdp) {
                    main.post(() -> {
                        // Any description that isn't an offer is treated as an answer.
                        if (sdp.type == SessionDescription.Type.OFFER) {
                            onOfferCreated(sdp);
                        } else {
                            onAnswerCreated(sdp);
                        }
                    });
                }

                @Override
                public void onIceCandidate(IceCandidate candidate) {
                    main.post(() -> P2pEngine.this.onIceCandidate(candidate));
                }

                @Override
                public void onConnected() {
                    main.post(P2pEngine.this::onConnected);
                }

                @Override
                public void onDisconnected() {
                    main.post(P2pEngine.this::onDisconnected);
                }

                @Override
                public void onFirstRemoteMedia(boolean video) {
                    main.post(() -> ErrorReporter.post(ErrorReporter.FIRST_PACKET_RECEIVED,
                            video ? RTCConfig.MediaType.VIDEO : RTCConfig.MediaType.AUDIO));
                }
            });
            // Flags set before the peer existed are applied now, so a mute chosen early still
            // holds.
            peer.setAudioEnabled(!muted);
            peer.setVideoEnabled(videoEnabled);
            // A buffered remote offer is set before connect asks for an answer, since WebRTC can
            // only answer once the remote description is in place.
            if (pendingRemote != null) {
                peer.setRemoteDescription(pendingRemote);
                pendingRemote = null;
            }
        }
        return peer;
    }

    @Override
    public void connect(CallSession callSession) {
        session = callSession;
        PeerConnectionStandIn pc = peerFor(callSession);
        if (isVideo(callSession) && videoEnabled) {
            pc.startCapture();
        }
        ErrorReporter.post(ErrorReporter.PEER_CONNECTING);
        // Outgoing calls create the offer; any other direction answers the remote description that
        // peerFor applied.
        if (callSession.getCallDirection() == CallDirection.Outgoing) {
            pc.createOffer();
        } else {
            pc.createAnswer();
        }
        // Buffered candidates are added only once the peer and the session exist. The list is then
        // emptied, so a later connect doesn't add them twice.
        for (IceCandidate candidate : pendingCandidates) {
            pc.addIceCandidate(candidate);
        }
        pendingCandidates.clear();
    }

    @Override
    public void startPreview(CallSession callSession) {
        // Preview may come before connect, but it sets the session only when none is set, so it
        // never replaces the connected session.
        if (session == null) {
            session = callSession;
        }
        getLocalView();
        if (isVideo(callSession)) {
            // This can build the peer early. connect then reuses it, and the peer's video flag
            // comes from this session.
            peerFor(callSession).startCapture();
        }
        ErrorReporter.post(ErrorReporter.LOCAL_PREVIEW);
    }

    @Override
    public void setRemoteDescription(SessionDescription sessionDescription) {
        // Only the latest early description is kept; a second one replaces the first.
        if (peer == null) {
            // An incoming offer arrives before the session is connected.
            pendingRemote = sessionDescription;
            return;
        }
        peer.setRemoteDescription(sessionDescription);
    }

    @Override
    public void addIceCandidate(IceCandidate iceCandidate) {
        if (iceCandidate == null) {
            return;
        }
        // Candidates wait until both the peer and the session exist, which happens after connect
        // or after a video preview.
        if (peer == null || session == null) {
            pendingCandidates.add(iceCandidate);
            return;
        }
        peer.addIceCandidate(iceCandidate);
    }

    @Override
    public boolean isMute() {
        return muted;
    }

    @Override
    public void setEnableLocalAudio(boolean enable) {
        // Stored even without a peer, so that peerFor applies it later; isMute reports this flag.
        muted = !enable;
        if (peer != null) {
            peer.setAudioEnabled(enable);
        }
    }

    @Override
    public void setEnableLocalVideo(boolean enable) {
        videoEnabled = enable;
        if (peer != null) {
            peer.setVideoEnabled(enable);
        }
    }

    @Override
    public void switchCamera(@Nullable CameraSwitchCallback callback) {
        try {
            // Goes through peerFor, so with no peer yet this builds one from the current session.
            // If that session is null, the result is an audio peer.
            boolean front = peerFor(session).switchCamera();
            if (callback != null) {
                callback.onCameraSwitchDone(front);
            }
        } catch (IllegalStateException e) {
            if (callback != null) {
                callback.onCameraSwitchError(e.getMessage());
            }
        }
    }

    @Override
    public void switchToVoice() {
        if (peer != null) {
            peer.removeVideo();
        }
        if (session != null && session.getRTCConfig() != null) {
            // Only the media type and the ICE server list carry over into the new config.
            // Afterwards isVideo is false, so onStart no longer restarts capture.
            session.setRTCConfig(RTCConfig.builder().mediaType(RTCConfig.MediaType.AUDIO)
                    .ice(session.getRTCConfig().getIceServerList()).build());
        }
    }

    @Override
    public SurfaceView getLocalView() {
        // Built once and reused until release clears it, which is true of the remote view as well.
        if (localView == null) {
            localView = PeerConnectionStandIn.createRenderView(context);
        }
        return localView;
    }

    @Override
    public SurfaceView getRemoteView() {
        if (remoteView == null) {
            remoteView = PeerConnectionStandIn.createRenderView(context);
        }
        return remoteView;
    }

    @Override
    public void onStart() {
        if (peer != null && videoEnabled && isVideo(session)) {
            peer.startCapture();
        }
    }

    @Override
    public void onStop() {
        if (peer != null) {
            peer.stopCapture();
        }
    }

    @Override
    public void release() {
        PeerConnectionStandIn pc = peer;
        // The field is cleared before close, and every flag goes back to its initializer value, so
        // the next call starts like a fresh engine.
        peer = null;
        session = null;
        pendingCandidates.clear();
        pendingRemote = null;
        muted = false;
        videoEnabled = true;
        localView = null;
        remoteView = null;
        if (pc != null) {
            pc.close();
        }
        // The session is over: the heartbeat stops and the service reports the call as disconnected.
        ErrorReporter.post(ErrorReporter.SESSION_END);
        ErrorReporter.post(ErrorReporter.PEER_CLOSED);
    }

    @Override
    public void onOfferCreated(SessionDescription sessionDescription) {
        ErrorReporter.post(ErrorReporter.SEND_INVITE, sessionDescription);
    }

    @Override
    public void onAnswerCreated(SessionDescription sessionDescription) {
        ErrorReporter.post(ErrorReporter.SEND_ANSWER, sessionDescription);
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        ErrorReporter.post(ErrorReporter.SEND_CANDIDATE, iceCandidate);
    }

    @Override
    public void onConnected() {
        // The session is read into a local before PEER_CONNECTED is posted, so SEND_CONNECTED
        // carries the session that was current at that moment.
        CallSession current = session;
        ErrorReporter.post(ErrorReporter.PEER_CONNECTED);
        if (current != null) {
            ErrorReporter.post(ErrorReporter.SEND_CONNECTED, current);
        }
    }

    @Override
    public void onDisconnected() {
        if (VoipConstants.debugLogEnabled) {
            Logger.log(VoipConstants.logTag, "peer connection closed");
        }
        // Only the event is posted; the peer and session fields stay set until release.
        ErrorReporter.post(ErrorReporter.PEER_CLOSED);
    }
}
