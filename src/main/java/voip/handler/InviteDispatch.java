/*
 * Static hooks taking an invite listener and packet; neither body does anything.
 */
package voip.handler;

import com.valsalio.global.voip.proto.stomp.packet.InvitePacket;

/** No-op callbacks for {@link InviteHandler.InviteListener}. */
public final class InviteDispatch {
    public static void notifyInvite(InviteHandler.InviteListener listener, InvitePacket packet) {
    }

    public static void notifyInviteRetry(InviteHandler.InviteListener listener, InvitePacket packet) {
    }
}
