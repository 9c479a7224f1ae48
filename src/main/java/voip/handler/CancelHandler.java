/*
 * Handles cancel frames for a CancelListener. accepts is used to look up the handler by event
 * code, and matchesReceipt is used to claim frames by receipt id. packetClass makes the base
 * decode build each frame's data as a CancelPacket. Frames that are not normal events reach
 * handlePacket. There, type 705 branches on the packet's reason code and type 706 goes straight to
 * the listener.
 */
package voip.handler;

import app.voip.signal.StompEvent;
import app.voip.signal.StompHeader;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.global.voip.BlackCubeError;
import com.valsalio.global.voip.proto.stomp.packet.CancelPacket;
import com.valsalio.global.voip.proto.stomp.packet.Packet;
import event.ErrorReporter;

public class CancelHandler extends SocketPacketHandler<CancelHandler.CancelListener, CancelPacket> {

    public CancelHandler(CancelListener listener) {
        super(listener);
    }

    @Override
    public boolean accepts(int event) {
        return StompEvent.isAnswerEvent(event);
    }

    @Override
    public boolean matchesReceipt(StompHeader receipt) {
        // Equality with this one receipt id is the only test; frames lacking a receipt-id header
        // never get here as a match.
        return "0af48c9e-2b27-482e-a2ae-e1569ef3e413".equals(receipt.getReceiptId());
    }

    @Override
    public Class<? extends Packet> packetClass() {
        return CancelPacket.class;
    }

    @Override
    public void handlePacket(ChatSocketBean statusFrame, CancelPacket packet) {
        switch (statusFrame.getType()) {
            case 705:
                // Reason 0 calls onCancelLocal and reason 1 calls onCancelReject. Reasons 2 to 4
                // only produce an ErrorReporter report. For example, reason 4 reports
                // CALLEEISCALLING. Other reasons do nothing.
                if (packet.getReasonCode() == 0) {
                    listener.onCancelLocal(packet);
                } else if (packet.getReasonCode() == 1) {
                    listener.onCancelReject(packet);
                } else if (packet.getReasonCode() == 2) {
                    ErrorReporter.report(ErrorReporter.TAG, BlackCubeError.of(BlackCubeError.ErrorCode.CALLINVITETIMEOUT));
                } else if (packet.getReasonCode() == 3) {
                    ErrorReporter.report(ErrorReporter.TAG, BlackCubeError.of(BlackCubeError.ErrorCode.SESSIONHEARTBEATTIMEOUT));
                } else if (packet.getReasonCode() == 4) {
                    ErrorReporter.report(ErrorReporter.TAG, BlackCubeError.of(BlackCubeError.ErrorCode.CALLEEISCALLING));
                }
                break;
            case 706:
                // Type 706 always calls onCancelRemote, whatever the reason code.
                listener.onCancelRemote(packet);
                break;
        }
    }

    public interface CancelListener extends SocketListener {

        void onCancelLocal(CancelPacket packet);

        void onCancelReject(CancelPacket packet);

        void onCancelRemote(CancelPacket packet);
    }
}
