/*
 * Static hooks that take an answer listener and packet; both bodies are empty, so calling them
 * changes nothing.
 */
package voip.handler;

import com.valsalio.global.voip.proto.stomp.packet.AnswerPacket;

/** No-op callbacks for {@link AnswerHandler.AnswerListener}. */
public final class AnswerDispatch {
    public static void notifyAnswer(AnswerHandler.AnswerListener listener, AnswerPacket packet) {
    }

    public static void notifyAnswerRetry(AnswerHandler.AnswerListener listener, AnswerPacket packet) {
    }
}
