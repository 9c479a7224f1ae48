/*
 * A static hook taking a candidate listener and packet; its body is empty.
 */
package voip.handler;

import com.valsalio.global.voip.proto.stomp.packet.CandidatePacket;

/** No-op callbacks for {@link CandidateHandler.CandidateListener}. */
public final class CandidateDispatch {
    public static void notifyCandidate(CandidateHandler.CandidateListener listener, CandidatePacket packet) {
    }
}
