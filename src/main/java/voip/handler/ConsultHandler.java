/*
 * Routes consult frames to a ConsultListener. HandlerRegistry finds the handler through accepts or
 * through matchesReceipt. packetClass tells the base decode to build the frame's data as a
 * ConsultPacket. Frames that are not normal events then reach handlePacket, which maps type 711 to
 * onConsultAccept and type 712 to onConsultReject.
 */
package voip.handler;

import app.voip.signal.StompEvent;
import app.voip.signal.StompHeader;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.global.voip.proto.stomp.packet.ConsultPacket;
import com.valsalio.global.voip.proto.stomp.packet.Packet;

public class ConsultHandler extends SocketPacketHandler<ConsultHandler.ConsultListener, ConsultPacket> {

    public ConsultHandler(ConsultListener listener) {
        super(listener);
    }

    @Override
    public boolean accepts(int event) {
        return StompEvent.isMuteEvent(event);
    }

    @Override
    public boolean matchesReceipt(StompHeader receipt) {
        // Only this exact receipt id matches; a frame missing the receipt-id header is rejected
        // earlier in matches.
        return "418d56a5-23d0-4781-80fc-f942034904f1".equals(receipt.getReceiptId());
    }

    @Override
    public Class<? extends Packet> packetClass() {
        return ConsultPacket.class;
    }

    @Override
    public void handlePacket(ChatSocketBean statusFrame, ConsultPacket packet) {
        // Types other than 711 and 712 pass through without any callback or error.
        switch (statusFrame.getType()) {
            case 711:
                listener.onConsultAccept(packet);
                break;
            case 712:
                listener.onConsultReject(packet);
                break;
        }
    }

    public interface ConsultListener extends SocketListener {

        void onConsultAccept(ConsultPacket packet);

        void onConsultReject(ConsultPacket packet);
    }
}
