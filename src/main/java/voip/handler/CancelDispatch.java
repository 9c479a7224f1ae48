/*
 * Static hooks taking a cancel listener and packet; all three bodies are empty, so a call leaves
 * the listener unchanged.
 */
package voip.handler;

import com.valsalio.global.voip.proto.stomp.packet.CancelPacket;

/** No-op callbacks for {@link CancelHandler.CancelListener}. */
public final class CancelDispatch {
    public static void notifyCancel(CancelHandler.CancelListener listener, CancelPacket packet) {
    }

    public static void notifyCancelRetry(CancelHandler.CancelListener listener, CancelPacket packet) {
    }

    public static void notifyCancelTimeout(CancelHandler.CancelListener listener, CancelPacket packet) {
    }
}
