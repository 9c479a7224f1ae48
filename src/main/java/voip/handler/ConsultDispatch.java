/*
 * Static hooks taking a consult listener and packet; both bodies are empty, so calls have no
 * effect.
 */
package voip.handler;

import com.valsalio.global.voip.proto.stomp.packet.ConsultPacket;

/** No-op callbacks for {@link ConsultHandler.ConsultListener}. */
public final class ConsultDispatch {
    public static void notifyConsult(ConsultHandler.ConsultListener listener, ConsultPacket packet) {
    }

    public static void notifyConsultRetry(ConsultHandler.ConsultListener listener, ConsultPacket packet) {
    }
}
