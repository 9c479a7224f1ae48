/*
 * Base signalling packet holding a channel, a sender and a numeric type, plus static builders for
 * the call messages. Each builder creates the subclass and stamps it through loadPacketAttr with a
 * fixed type code. It then sets the subtype's own fields and returns the result as a Packet, which
 * a PacketSocket serializes and sends to that packet's destination.
 */
package com.valsalio.global.voip.proto.stomp.packet;

import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.voip.api.Terminate;

public class Packet {

    protected String channelId;

    protected String from;

    /**
     * Numeric message kind. The builders use 701, 703, 705, 707, 709, 711, 713, 714 and 715, while
     * buildSimplePacket accepts any value.
     */
    protected int type;

    public static Packet buildAnswerPacket(String channelId, String from, String sdp) {
        AnswerPacket packet = loadPacketAttr(new AnswerPacket(), channelId, from, 703);
        packet.setSdp(sdp);
        return packet;
    }

    /**
     * Copies only the numeric val of the Terminate into reasonCode; the reason text stays empty.
     */
    public static Packet buildByePacket(String channelId, String from, int direction, Terminate reason) {
        ByePacket packet = loadPacketAttr(new ByePacket(), channelId, from, 707);
        packet.setReasonCode(reason.val);
        packet.setDirection(direction);
        return packet;
    }

    public static Packet buildCancelPacket(String channelId, String from, int direction, Terminate reason) {
        CancelPacket packet = loadPacketAttr(new CancelPacket(), channelId, from, 705);
        packet.setDirection(direction);
        packet.setReasonCode(reason.val);
        return packet;
    }

    public static Packet buildCandidatePacket(String channelId, String from, String candidate) {
        CandidatePacket packet = loadPacketAttr(new CandidatePacket(), channelId, from, 709);
        packet.setCandidate(candidate);
        return packet;
    }

    public static Packet buildConnectedPacket(String channelId, String from) {
        return loadPacketAttr(new ConnectedPacket(), channelId, from, 715);
    }

    public static Packet buildConsultPacket(String channelId, String from, Consult consult) {
        ConsultPacket packet = loadPacketAttr(new ConsultPacket(), channelId, from, 711);
        packet.setConsult(JSONUtil.toJson(consult));
        return packet;
    }

    /**
     *
     *心跳
     *
     */
    public static Packet buildHeartbeatPacket(String channelId, String from) {
        return loadPacketAttr(new HeartbeatPacket(), channelId, from, 714);
    }

    public static Packet buildInvitePacket(String channelId, String from, String sdp, String candidate, String descriptor) {
        InvitePacket packet = loadPacketAttr(new InvitePacket(), channelId, from, 701);
        packet.setSdp(sdp);
        packet.setIces(candidate);
        packet.setMedia(descriptor);
        return packet;
    }

    /**
     * Builds a plain Packet whose getDestination returns null, so it has no endpoint of its own;
     * both sockets check for a missing destination before sending.
     */
    public static Packet buildSimplePacket(String channelId, String from, int type) {
        return loadPacketAttr(new Packet(), channelId, from, type);
    }

    public static Packet buildTryReinvitePacket(String channelId, String from) {
        return loadPacketAttr(new TryReinvitePacket(),"",channelId, 713);
    }

    /**
     * Generic so that each builder keeps the concrete subtype and can call its setters before
     * widening to Packet. It sets type, channel and sender on the given instance and returns that
     * same instance.
     */
    private static <T extends Packet> T loadPacketAttr(T packet, String channelId, String from, int type) {
        packet.setType(type);
        packet.setChannelId(channelId);
        packet.setFrom(from);
        return packet;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getFrom() {
        return from;
    }

    public int getType() {
        return type;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setFrom(String to) {
        this.from = to;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Packet{" +
                "destination='" + this.getDestination()+ '\'' +
                ", channelId='" + channelId + '\'' +
                ", from='" + from + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Subclasses override this with their endpoint; the base returns null, which toString prints
     * as 'null'.
     */
    public String getDestination() {
        return null;
    };


    /**
     * Null unless overridden; the base type and HeartbeatPacket keep this default.
     */
    public String getReceipt() {
        return null;
    }
}
