/*
 * STAND-IN for the device part of a WebRTC call: org.webrtc.PeerConnectionFactory / PeerConnection with the
 * camera and microphone tracks and the SurfaceViewRenderer views (native code that cannot load on the JVM).
 * It speaks the same signalling as the real peer connection: it writes an offer or answer SDP for the
 * tracks it has, gathers a host ICE candidate once its local description is set, and reports the link as
 * connected once both descriptions are set and a remote candidate has arrived; the first remote media then
 * follows. The media itself (capture, encoding, transport, rendering) is not simulated.
 */
package rtc.standin;

import android.content.Context;
import android.view.SurfaceView;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public final class PeerConnectionStandIn {

    /** What the peer connection reports (the app delivers it to its own thread). */
    public interface Observer {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onConnected();

        void onDisconnected();

        /** The first media from the peer arrived; video tells whether it carries a video track. */
        void onFirstRemoteMedia(boolean video);
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Observer observer;
    private final boolean audio;
    private boolean video;
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private boolean frontCamera = true;
    private boolean capturing;
    private SessionDescription local;
    private SessionDescription remote;
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final String ufrag = token(4);
    private final String pwd = token(22);
    private final int port = 50000 + RANDOM.nextInt(10000);
    private boolean connected;
    private boolean closed;

    public PeerConnectionStandIn(boolean audio, boolean video, Observer observer) {
        this.audio = audio;
        this.video = video;
        this.observer = observer;
    }

    /** A view the local or remote video is drawn in. */
    public static SurfaceView createRenderView(Context context) {
        return new SurfaceView(context);
    }

    public synchronized void createOffer() {
        setLocal(new SessionDescription(SessionDescription.Type.OFFER, writeSdp(audio, video)));
    }

    /** Answers the remote offer with the tracks both sides have. */
    public synchronized void createAnswer() {
        // A real PeerConnection reports a missing remote offer through the SdpObserver's
        // onCreateFailure, while this stub throws instead.
        if (remote == null || remote.type != SessionDescription.Type.OFFER) {
            throw new IllegalStateException("createAnswer needs a remote offer");
        }
        setLocal(new SessionDescription(SessionDescription.Type.ANSWER,
                writeSdp(audio && hasMedia(remote.description, "audio"), video && hasMedia(remote.description, "video"))));
    }

    public synchronized void setRemoteDescription(SessionDescription sdp) {
        // An SDP that doesn't start with v=0 is dropped here with no callback, while the real peer
        // connection reports it to onSetFailure.
        if (closed || sdp == null || sdp.description == null || !sdp.description.startsWith("v=0")) {
            return;
        }
        remote = sdp;
        checkConnected();
    }

    public synchronized void addIceCandidate(IceCandidate candidate) {
        // A malformed candidate is ignored silently, while the real addIceCandidate returns false
        // for it.
        if (closed || candidate == null || candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) {
            return;
        }
        remoteCandidates.add(candidate);
        checkConnected();
    }

    public synchronized void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public synchronized void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    /** Drops the video track (the call goes on as a voice call). */
    public synchronized void removeVideo() {
        video = false;
        capturing = false;
    }

    public synchronized boolean isAudioEnabled() {
        return audioEnabled;
    }

    /** Switches between the front and back camera; returns whether the front one is now used. */
    public synchronized boolean switchCamera() {
        if (!video) {
            throw new IllegalStateException("no camera in a voice call");
        }
        frontCamera = !frontCamera;
        return frontCamera;
    }

    public synchronized void startCapture() {
        capturing = video;
    }

    public synchronized void stopCapture() {
        capturing = false;
    }

    public synchronized boolean isCapturing() {
        return capturing;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        capturing = false;
        boolean wasConnected = connected;
        connected = false;
        if (wasConnected) {
            observer.onDisconnected();
        }
    }

    private void setLocal(SessionDescription sdp) {
        if (closed) {
            return;
        }
        // Only one fixed loopback host candidate is reported, while real gathering reports
        // candidates for the device's network interfaces.
        local = sdp;
        observer.onLocalDescription(sdp);
        // Host candidate gathering starts with the local description.
        observer.onIceCandidate(new IceCandidate("0", 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0 ufrag " + ufrag));
        checkConnected();
    }

    private void checkConnected() {
        // The real connection runs ICE connectivity checks on candidate pairs, while here any one
        // stored remote candidate, whatever its address, completes the link.
        if (connected || closed || local == null || remote == null || remoteCandidates.isEmpty()) {
            return;
        }
        connected = true;
        observer.onConnected();
        observer.onFirstRemoteMedia(hasMedia(remote.description, "video"));
    }

    private String writeSdp(boolean withAudio, boolean withVideo) {
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n")
                .append("o=- ").append(Math.abs(RANDOM.nextLong())).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
        int mid = 0;
        if (withAudio) {
            sb.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n").append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(ufrag).append("\r\n")
                    .append("a=ice-pwd:").append(pwd).append("\r\n")
                    .append("a=mid:").append(mid++).append("\r\n")
                    .append("a=sendrecv\r\n")
                    .append("a=rtpmap:111 opus/48000/2\r\n");
        }
        if (withVideo) {
            sb.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\n").append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=ice-ufrag:").append(ufrag).append("\r\n")
                    .append("a=ice-pwd:").append(pwd).append("\r\n")
                    .append("a=mid:").append(mid).append("\r\n")
                    .append("a=sendrecv\r\n")
                    .append("a=rtpmap:96 VP8/90000\r\n");
        }
        return sb.toString();
    }

    private static boolean hasMedia(String sdp, String kind) {
        return sdp != null && sdp.contains("m=" + kind + " ");
    }

    private static String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
