/*
 * STOMP socket contract extended with one operation that sends a packet of type P.
 */
package com.valsalio.global.voip.socket;

import androidx.annotation.RestrictTo;

import ua.naiksoftware.stomp.dto.StompMessage;

import ua.naiksoftware.stomp.StompSocket;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface PacketSocket <P> extends StompSocket<StompMessage> {

    void sendPacket(P packet);
}
