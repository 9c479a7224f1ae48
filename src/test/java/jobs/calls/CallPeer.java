package jobs.calls;

import android.util.Base64;

import com.google.gson.Gson;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rtc.standin.PeerConnectionStandIn;
import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;

/**
 * The other side of a call: user B's own device, on its own STOMP connection to the stand-in server,
 * with a peer connection (the stand-in) that answers the offer it gets.
 */
final class CallPeer {
    private static final Gson GSON = new Gson();

    final String userId;
    /**
     * Copy-on-write, so frames added by the subscription and scans by the test can overlap without
     * a concurrent-modification error; each entry is a decoded JSON packet.
     */
    final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
    private final StompClient client;
    private PeerConnectionStandIn peer;
    private String channelId;
    /** Candidates a caller holds back until the callee has answered. */
    private List<String> heldCandidates;

    CallPeer(String baseUrl, String token, String userId) {
        this.userId = userId;
        // Swaps only the leading http, so http becomes ws and https becomes wss, followed by
        // ws/websocket.
        client = Stomp.over(Stomp.ConnectionProvider.OKHTTP, baseUrl.replaceFirst("^http", "ws") + "ws/websocket");
        Map<String, Object> auth = new HashMap<>();
        auth.put("posId", token);
        // The Authorization header is the Base64 of a JSON object holding the session token as
        // posId and the current time; NO_WRAP keeps it on one line, as a header needs.
        auth.put("timeStamp", System.currentTimeMillis());
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("Authorization",
                Base64.encodeToString(GSON.toJson(auth).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
        // Subscribed before connect; errors are dropped, so a failed subscription shows only as
        // frames that never arrive.
        client.topic("/user/" + userId).subscribe(m -> received.add(GSON.fromJson(m.getPayload(), Map.class)), e -> { });
        client.connect(headers);
    }

    /** The data of the last frame of this type that reached B, or null. */
    @SuppressWarnings("unchecked")
    Map<String, Object> last(int type) {
        // Scans from the end so the newest matching frame wins; Gson decodes JSON numbers in a Map
        // as Double, hence the Number check and intValue, e.g. a type of 701.0 matches 701.
        for (int i = received.size() - 1; i >= 0; i--) {
            Map<String, Object> f = received.get(i);
            if (f.get("type") instanceof Number && ((Number) f.get("type")).intValue() == type) {
                return (Map<String, Object>) f.get("data");
            }
        }
        return null;
    }

    /** Calls A on the channel: an offer from its peer connection in an invite, then its candidate. */
    void invite(boolean video) {
        // A non-null list makes onIceCandidate keep candidates back instead of sending them, until
        // takeAnswer sends them out.
        heldCandidates = new ArrayList<>();
        // The ices field carries an empty JSON array as text; candidates follow as separate
        // type-709 frames.
        peer = new PeerConnectionStandIn(true, video, observer(sdp -> send("/message/invite", 701,
                Map.of("sdp", sdp.description, "media", video ? "video" : "audio", "ices", "[]"))));
        peer.createOffer();
    }

    /** Takes A's answer and candidate to its peer connection. */
    @SuppressWarnings("unchecked")
    void takeAnswer() {
        // Throws a NullPointerException if no answer (703) or candidate (709) has reached B yet,
        // so callers wait for both first.
        peer.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, String.valueOf(last(703).get("sdp"))));
        peer.addIceCandidate(GSON.fromJson(String.valueOf(last(709).get("candidate")), IceCandidate.class));
        // Sends the held candidates only now, then nulls the list so later candidates go out at
        // once.
        for (String c : heldCandidates) send("/message/candidate", 709, Map.of("candidate", c));
        heldCandidates = null;
    }

    /** Whether B's peer connection is up; A's latest candidate is taken to it first. */
    boolean connected() {
        if (peer != null && last(709) != null) {
            peer.addIceCandidate(GSON.fromJson(String.valueOf(last(709).get("candidate")), IceCandidate.class));
        }
        return peer != null && peer.isConnected();
    }

    /** Accepts the invite it got: answers its offer and sends the answer and its candidate back. */
    void answer(Map<String, Object> invite) {
        // The channel comes from the invite itself, so answer works without channel having been
        // called.
        channelId = String.valueOf(invite.get("channelId"));
        peer = new PeerConnectionStandIn(true, "video".equals(invite.get("media")),
                observer(sdp -> send("/message/answer", 703, Map.of("sdp", sdp.description))));
        peer.setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, String.valueOf(invite.get("sdp"))));
        peer.createAnswer();
    }

    /**
     * The consumer decides which frame a local description becomes (invite or answer); candidates
     * are handled the same way in both roles.
     */
    private PeerConnectionStandIn.Observer observer(java.util.function.Consumer<SessionDescription> local) {
        return new PeerConnectionStandIn.Observer() {
            @Override
            public void onLocalDescription(SessionDescription sdp) {
                local.accept(sdp);
            }

            @Override
            public void onIceCandidate(IceCandidate c) {
                if (heldCandidates != null) heldCandidates.add(GSON.toJson(c));
                else send("/message/candidate", 709, Map.of("candidate", GSON.toJson(c)));
            }

            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onFirstRemoteMedia(boolean video) {
            }
        };
    }

    /** Sends a call packet of B's on the channel. */
    void send(String destination, int type, Map<String, ?> fields) {
        // Copies the fields, since Map.of results are immutable, then overwrites any channelId,
        // from or type with B's own values.
        Map<String, Object> packet = new HashMap<>(fields);
        packet.put("channelId", channelId);
        packet.put("from", userId);
        packet.put("type", type);
        // Fire-and-forget: errors are swallowed, so a lost frame shows only as a test timing out.
        client.send(destination, GSON.toJson(packet)).subscribe(() -> { }, e -> { });
    }

    void channel(String channelId) {
        this.channelId = channelId;
    }

    void close() {
        // peer is null when neither invite nor answer ran.
        if (peer != null) peer.close();
        client.disconnect();
    }
}
