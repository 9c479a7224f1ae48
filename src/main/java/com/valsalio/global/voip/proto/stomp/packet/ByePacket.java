/*
 * Ends a call over "/message/bye", carrying a reason text, a numeric reason code and a direction
 * next to the common Packet fields. Packet.buildByePacket fills the code from Terminate.val and
 * sets the direction, but leaves reason at its default.
 */
package com.valsalio.global.voip.proto.stomp.packet;

import app.voip.signal.StompHeader;

public class ByePacket extends Packet {

    /**
     * Starts as an empty string, so the serialized packet and toString show '' rather than null
     * unless setReason(null) is called.
     */
    private String reason = "";

    /**
     * Stays 0 until a Terminate value is applied.
     */
    private int reasonCode;

    private int direction;

    @Override
    public String getDestination() {
        return "/message/bye";
    }

    public int getDirection() {
        return direction;
    }

    public String getReason() {
        return reason;
    }


    public int getReasonCode() {
        return reasonCode;
    }

    @Override
    public String getReceipt() {
        return StompHeader.selectSecond(this.getDestination(),"1e33f1d7-9731-497a-be19-eae21d4bb2e9");
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    @Override
    public String toString() {
        return "ByePacket{" +
                "reason='" + reason + '\'' +
                ", reasonCode=" + reasonCode +
                ", direction=" + direction +
                ", channelId='" + channelId + '\'' +
                ", from='" + from + '\'' +
                ", type=" + type +
                '}';
    }
}
