/*
 * Signalling packet addressed to "/message/connected"; its receipt key comes from
 * StompHeader.selectSecond over that destination and a fixed key string.
 */
package com.valsalio.global.voip.proto.stomp.packet;

import app.voip.signal.StompHeader;

/**
 * Tells the server that the media link of the call is up; its acknowledgement starts the call
 * heartbeat.
 */
public class ConnectedPacket extends Packet {

    @Override
    public String getDestination() {
        return "/message/connected";
    }

    @Override
    public String getReceipt() {
        // The key PacketHandler matches for the connected acknowledgement.
        return StompHeader.selectSecond(this.getDestination(), "276cff10-2249-4d79-a3f4-bef3f60ddddb0");
    }
}
