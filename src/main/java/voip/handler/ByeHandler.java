/*
 * Handles bye frames for a ByeListener. The handler is found by accepts for event codes, or by its
 * receipt id for incoming frames. SocketPacketHandler.decode builds each frame's data as a
 * ByePacket through packetClass, then calls handlePacket for frames that are not normal events.
 * Type 707 fans out on the packet's reason code to listener callbacks or error reports. Type 708
 * always goes to the listener.
 */
package voip.handler;

import app.voip.signal.StompEvent;
import app.voip.signal.StompHeader;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.global.voip.BlackCubeError;
import com.valsalio.global.voip.proto.stomp.packet.ByePacket;
import com.valsalio.global.voip.proto.stomp.packet.Packet;
import event.ErrorReporter;

public class ByeHandler extends SocketPacketHandler<ByeHandler.ByeListener, ByePacket> {

    public ByeHandler(ByeListener listener) {
        super(listener);
    }

    @Override
    public boolean accepts(int event) {
        return StompEvent.isRingEvent(event);
    }

    @Override
    public boolean matchesReceipt(StompHeader receipt) {
        // The header reaching here comes from the frame's receipt-id header; only this exact id
        // claims the frame.
        return "1e33f1d7-9731-497a-be19-eae21d4bb2e9".equals(receipt.getReceiptId());
    }

    @Override
    public Class<? extends Packet> packetClass() {
        return ByePacket.class;
    }

    @Override
    public void handlePacket(ChatSocketBean statusFrame, ByePacket packet) {
        switch (statusFrame.getType()) {
            case 707:
                // Reasons 0 and 1 reach the listener, while 2, 3 and 4 are reported through
                // ErrorReporter with no callback. Any other reason is dropped. For example, a 707
                // frame with reason 3 reports SESSIONHEARTBEATTIMEOUT and calls no listener
                // method.
                if (packet.getReasonCode() == 0) {
                    listener.onByeReject(packet);
                } else if (packet.getReasonCode() == 1) {
                    listener.onByeRemote(packet);
                } else if (packet.getReasonCode() == 2) {
                    ErrorReporter.report(ErrorReporter.TAG, BlackCubeError.of(BlackCubeError.ErrorCode.CALLINVITETIMEOUT));
                } else if (packet.getReasonCode() == 3) {
                    ErrorReporter.report(ErrorReporter.TAG, BlackCubeError.of(BlackCubeError.ErrorCode.SESSIONHEARTBEATTIMEOUT));
                } else if (packet.getReasonCode() == 4) {
                    ErrorReporter.report(ErrorReporter.TAG, BlackCubeError.of(BlackCubeError.ErrorCode.CALLEEISCALLING));
                }
                break;
            case 708:
                // Type 708 calls onByeLocal regardless of the packet's reason code.
                listener.onByeLocal(packet);
                break;
        }
    }

    public interface ByeListener extends SocketListener {

        void onByeReject(ByePacket packet);

        void onByeRemote(ByePacket packet);

        void onByeLocal(ByePacket packet);
    }
}
