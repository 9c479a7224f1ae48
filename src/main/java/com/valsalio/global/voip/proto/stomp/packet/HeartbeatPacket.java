/*
 * Heartbeat sent to "/message/callheartbeat"; it keeps Packet's null receipt.
 */
package com.valsalio.global.voip.proto.stomp.packet;

public class HeartbeatPacket extends Packet {

    @Override
    public String getDestination() {
        return "/message/callheartbeat";
    }
}
