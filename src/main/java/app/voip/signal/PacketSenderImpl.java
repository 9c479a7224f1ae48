/*
 * Implements PacketSender by building each packet with a Packet factory method and handing it
 * straight to the wrapped socket's sendPacket. Every method except sendTryReinvite passes the
 * channel id first, which is the order the builders take, and reorders its other arguments where
 * needed.
 */
package app.voip.signal;

import com.valsalio.global.voip.api.Terminate;
import com.valsalio.global.voip.proto.stomp.packet.Consult;
import com.valsalio.global.voip.proto.stomp.packet.Packet;
import com.valsalio.global.voip.socket.PacketSocket;

/**
 * 协议包发送器（代理模式）
 */
public final class PacketSenderImpl implements PacketSender {

    /**
     * Every send goes through this socket, and it is never null-checked, so the object must be
     * built with a socket.
     */
    public PacketSocket socket;

    public PacketSenderImpl(PacketSocket socket) {
        this.socket = socket;
    }

    @Override
    public void sendHeartbeat(String tag, String channelId) {
        // Arguments arrive as (tag, channelId), but the builder takes (channelId, tag); heartbeat,
        // consult and connected all swap them this way.
        socket.sendPacket(Packet.buildHeartbeatPacket(channelId, tag));
    }

    @Override
    public void sendConsult(String tag, String channelId, Consult consult) {
        socket.sendPacket(Packet.buildConsultPacket(channelId, tag, consult));
    }

    @Override
    public void sendCancel(String channelId, String tag, int direction, Terminate terminate) {
        socket.sendPacket(Packet.buildCancelPacket(channelId, tag, direction, terminate));
    }

    @Override
    public void sendAnswer(String channelId, String sdp, String tag) {
        // The sdp moves after the tag: the interface takes (channelId, sdp, tag) and the builder
        // takes (channelId, tag, sdp).
        socket.sendPacket(Packet.buildAnswerPacket(channelId, tag, sdp));
    }

    @Override
    public void sendTryReinvite(String tag, String token) {
        // The only packet with no channel id; it carries just the tag and the token.
        socket.sendPacket(Packet.buildTryReinvitePacket(tag, token));
    }

    @Override
    public void sendInvite(String channelId, String sdp, String iceJson, String tag, String mediaType) {
        // The tag moves from fourth to second place, while sdp, ICE JSON and media type keep their
        // order.
        socket.sendPacket(Packet.buildInvitePacket(channelId, tag, sdp, iceJson, mediaType));
    }

    @Override
    public void sendConnected(String tag, String channelId) {
        socket.sendPacket(Packet.buildConnectedPacket(channelId, tag));
    }

    @Override
    public void sendBye(String channelId, String tag, int direction, Terminate terminate) {
        socket.sendPacket(Packet.buildByePacket(channelId, tag, direction, terminate));
    }

    @Override
    public void sendCandidate(String tag, String channelId, String iceCandidateJson) {
        socket.sendPacket(Packet.buildCandidatePacket(channelId, tag, iceCandidateJson));
    }
}
