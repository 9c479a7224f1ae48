/*
 * Outbound signalling operations, one per packet kind, most keyed by a channel id plus a tag;
 * CallManager2 passes the local user id as the tag. Parameter order differs from method to method,
 * so each call has to follow its own signature.
 */
package app.voip.signal;

import com.valsalio.global.voip.api.Terminate;
import com.valsalio.global.voip.proto.stomp.packet.Consult;

/**
 * 协议包发送器
 */
public interface PacketSender {

    void sendHeartbeat(String tag, String channelId);

    void sendConsult(String tag, String channelId, Consult consult);

    void sendCancel(String channelId, String tag, int direction, Terminate terminate);

    void sendAnswer(String channelId, String sdp, String tag);

    void sendTryReinvite(String tag, String token);

    void sendInvite(String channelId, String sdp, String iceJson, String tag, String mediaType);

    void sendConnected(String tag, String channelId);

    void sendBye(String channelId, String tag, int direction, Terminate terminate);

    void sendCandidate(String tag, String channelId, String iceCandidateJson);
}
