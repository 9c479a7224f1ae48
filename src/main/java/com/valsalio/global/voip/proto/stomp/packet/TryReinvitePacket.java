/*
 * Signalling packet for "/message/try-reinvite" that carries only the common Packet fields, with a
 * receipt derived from that destination through StompHeader.selectSecond.
 */
package com.valsalio.global.voip.proto.stomp.packet;

import app.voip.signal.StompHeader;

public class TryReinvitePacket extends Packet {

    @Override
    public String getDestination() {
        return "/message/try-reinvite";
    }

    @Override
    public String getReceipt() {
        return StompHeader.selectSecond(this.getDestination(),"276cff10-2249-4d79-a3f4-bef3f60bbbd0");
    }

    @Override
    public String toString() {
        return "TryReinvitePacket{" +
                "channelId='" + channelId + '\'' +
                ", from='" + from + '\'' +
                ", type=" + type +
                '}';
    }
}
