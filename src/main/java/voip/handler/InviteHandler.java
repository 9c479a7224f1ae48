/*
 * Routes invite frames to an InviteListener. accepts and matchesReceipt let HandlerRegistry select
 * this handler by event code or by receipt id. packetClass makes the base decode build frame data
 * as an InvitePacket. Frames that are not normal events reach handlePacket, which sends type 701
 * to onInviteRequest and type 702 to onInviteReply.
 */
package voip.handler;

import app.voip.signal.StompEvent;
import app.voip.signal.StompHeader;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.global.voip.proto.stomp.packet.InvitePacket;
import com.valsalio.global.voip.proto.stomp.packet.Packet;

public class InviteHandler extends SocketPacketHandler<InviteHandler.InviteListener, InvitePacket> {

    public InviteHandler(InviteListener listener) {
        super(listener);
    }

    @Override
    public boolean accepts(int type) {
        return StompEvent.isReinviteEvent(type);
    }

    @Override
    public boolean matchesReceipt(StompHeader receipt) {
        // Only a receipt-id header exactly equal to this string claims the frame.
        return "198eefa5-6e90-4194-a513-03d5bd058101".equals(receipt.getReceiptId());
    }

    @Override
    public Class<? extends Packet> packetClass() {
        return InvitePacket.class;
    }

    @Override
    public void handlePacket(ChatSocketBean statusFrame, InvitePacket packet) {
        // Any type other than 701 or 702 is ignored silently.
        switch (statusFrame.getType()) {
            case 701:
                listener.onInviteRequest(packet);
                break;
            case 702:
                listener.onInviteReply(packet);
                break;
        }
    }

    public interface InviteListener extends SocketListener{

        void onInviteRequest(InvitePacket packet);

        void onInviteReply(InvitePacket packet);
    }
}
