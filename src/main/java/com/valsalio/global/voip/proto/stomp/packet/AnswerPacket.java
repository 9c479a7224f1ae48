/*
 * Carries an SDP answer in a signalling packet sent to "/message/answer", with a receipt derived
 * from that destination through StompHeader.selectSecond.
 */
package com.valsalio.global.voip.proto.stomp.packet;

import app.voip.signal.StompHeader;

public class AnswerPacket extends Packet {

    /**
     * Session description text; stays null unless set, as Packet.buildAnswerPacket does.
     */
    private String sdp;

    @Override
    public String getDestination() {
        return "/message/answer";
    }

    @Override
    public String getReceipt() {
        return StompHeader.selectSecond(this.getDestination(),"e881a3e0-7706-4cd8-9986-246962ec8b4b");
    }

    public String getSdp() {

        return sdp;
    }

    public void setSdp(String sdp) {
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        return "AnswerPacket{" +
                "sdp='" + sdp + '\'' +
                ", channelId='" + channelId + '\'' +
                ", from='" + from + '\'' +
                ", type=" + type +
                '}';
    }
}
