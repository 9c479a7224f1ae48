/*
 * Cancels a call over "/message/cancel" with the same reason, reason code and direction fields as
 * ByePacket. Packet.buildCancelPacket sets the direction and the code from Terminate.val, but
 * never the reason text.
 */
package com.valsalio.global.voip.proto.stomp.packet;

import app.voip.signal.StompHeader;

public class CancelPacket extends Packet {

    /**
     * Empty by default, so a built packet carries '' as its reason unless a caller sets null.
     */
    private String reason = "";

    private int reasonCode;

    /**
     * Stays 0 until set; its meaning comes from the caller of buildCancelPacket.
     */
    private int direction;

    @Override
    public String getDestination() {
        return "/message/cancel";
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
        return StompHeader.selectSecond(this.getDestination(),"0af48c9e-2b27-482e-a2ae-e1569ef3e413");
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
        return "CancelPacket{" +
                "reason='" + reason + '\'' +
                ", reasonCode=" + reasonCode +
                ", direction=" + direction +
                ", channelId='" + channelId + '\'' +
                ", from='" + from + '\'' +
                ", type=" + type +
                '}';
    }
}
