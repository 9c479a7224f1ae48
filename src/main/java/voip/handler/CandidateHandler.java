/*
 * Delivers candidate frames to a CandidateListener. The handler is selected by accepts for event
 * codes or by its receipt id for frames. packetClass makes the base decode build frame data as a
 * CandidatePacket. Non-normal frames then reach handlePacket, where only type 709 triggers the
 * single callback.
 */
package voip.handler;

import app.voip.signal.StompEvent;
import app.voip.signal.StompHeader;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.global.voip.proto.stomp.packet.CandidatePacket;
import com.valsalio.global.voip.proto.stomp.packet.Packet;

public class CandidateHandler extends SocketPacketHandler<CandidateHandler.CandidateListener, CandidatePacket> {

    public CandidateHandler(CandidateListener listener) {
        super(listener);
    }

    @Override
    public boolean accepts(int event) {
        return StompEvent.isTransferEvent(event);
    }

    @Override
    public boolean matchesReceipt(StompHeader receipt) {
        // Claims a frame only when its receipt-id header equals this exact string.
        return "53ef68f3-d512-4d84-8fba-c966c91bc17b".equals(receipt.getReceiptId());
    }

    @Override
    public Class<? extends Packet> packetClass() {
        return CandidatePacket.class;
    }

    @Override
    public void handlePacket(ChatSocketBean statusFrame, CandidatePacket packet) {
        // Every type except 709 is ignored here, with no report.
        switch (statusFrame.getType()) {
            case 709:
                listener.onCandidate(packet);
                break;
        }
    }

    public interface CandidateListener extends SocketListener {

        void onCandidate(CandidatePacket packet);
    }
}
