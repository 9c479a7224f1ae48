/*
 * Static hooks taking a bye listener and packet; each of the three has an empty body, so calling
 * them has no effect.
 */
package voip.handler;

import com.valsalio.global.voip.proto.stomp.packet.ByePacket;

/** No-op callbacks for {@link ByeHandler.ByeListener}. */
public final class ByeDispatch {
    public static void notifyBye(ByeHandler.ByeListener listener, ByePacket packet) {
    }

    public static void notifyByeRetry(ByeHandler.ByeListener listener, ByePacket packet) {
    }

    public static void notifyByeTimeout(ByeHandler.ByeListener listener, ByePacket packet) {
    }
}
