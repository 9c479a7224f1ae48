/*
 * Routes answer frames to an AnswerListener by frame type. HandlerRegistry picks this handler
 * through accepts for an event code, or through matches and matchesReceipt for a STOMP frame. The
 * base decode builds the frame data as the class from packetClass. It passes only frames whose
 * type is not a normal event on to handlePacket.
 */
package voip.handler;

import app.voip.signal.StompEvent;
import app.voip.signal.StompHeader;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.global.voip.proto.stomp.packet.AnswerPacket;
import com.valsalio.global.voip.proto.stomp.packet.Packet;

public class AnswerHandler extends SocketPacketHandler<AnswerHandler.AnswerListener, AnswerPacket> {

    public AnswerHandler(AnswerListener listener) {
        super(listener);
    }

    @Override
    public boolean accepts(int event) {
        return StompEvent.isDecoderEvent(event);
    }

    @Override
    public boolean matchesReceipt(StompHeader receipt) {
        // Only this exact receipt id matches. The inherited matches has already returned false
        // when the frame has no receipt-id header.
        return "e881a3e0-7706-4cd8-9986-246962ec8b4b".equals(receipt.getReceiptId());
    }

    @Override
    public Class<? extends Packet> packetClass() {
        return AnswerPacket.class;
    }

    @Override
    public void handlePacket(ChatSocketBean statusFrame, AnswerPacket packet) {
        // Types other than 703 and 704 leave the switch without a callback or an error report.
        switch (statusFrame.getType()) {
            case 703:
                listener.onAnswerAccepted(packet);
                break;
            case 704:
                listener.onAnswerFailed(packet);
                break;
        }
    }


    public interface AnswerListener extends SocketListener {

        void onAnswerAccepted(AnswerPacket packet);

        void onAnswerFailed(AnswerPacket packet);
    }
}
