/*
 * Carries one candidate string to "/message/candidate". When the stomp client is down,
 * StompSocketImpl.transmitPacket queues packets of this type for resending instead of dropping
 * them.
 */
package com.valsalio.global.voip.proto.stomp.packet;

import app.voip.signal.StompHeader;

public class CandidatePacket extends Packet {

    /**
     * Null until setCandidate is called, which Packet.buildCandidatePacket always does.
     */
    private String candidate;

    public String getCandidate() {
        return candidate;
    }

    @Override
    public String getDestination() {

        return "/message/candidate";
    }

    @Override
    public String getReceipt() {
        return StompHeader.selectSecond(this.getDestination(),"53ef68f3-d512-4d84-8fba-c966c91bc17b");
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    @Override
    public String toString() {
        return "CandidatePacket{" +
                "candidate='" + candidate + '\'' +
                ", channelId='" + channelId + '\'' +
                ", from='" + from + '\'' +
                ", type=" + type +
                '}';
    }
}
