/*
 * Claims reinvite-related frames, found through accepts or receipt id. packetClass makes their
 * data build as TryReinvitePacket. Non-normal frames end in handlePacket, whose body is empty.
 * ReinviteListener declares nothing beyond onMessage.
 */
package voip.handler;

import app.voip.signal.StompEvent;
import app.voip.signal.StompHeader;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.global.voip.proto.stomp.packet.Packet;
import com.valsalio.global.voip.proto.stomp.packet.TryReinvitePacket;

public class ReinviteHandler extends SocketPacketHandler<ReinviteHandler.ReinviteListener, Packet> {

    public ReinviteHandler(ReinviteListener listener) {
        super(listener);
    }

    @Override
    public boolean accepts(int type) {
        return StompEvent.isInviteEvent(type);
    }

    @Override
    public boolean matchesReceipt(StompHeader receipt) {
        // Matches only this exact receipt-id value.
        return "276cff10-2249-4d79-a3f4-bef3f60bbbd0".equals(receipt.getReceiptId());
    }

    @Override
    public Class<? extends Packet> packetClass() {
        // Builds frame data as TryReinvitePacket even though the handler's packet parameter is
        // plain Packet.
        return TryReinvitePacket.class;
    }

    @Override
    public void handlePacket(ChatSocketBean statusFrame, Packet packet) {

    }

    public interface ReinviteListener extends SocketListener {

    }
}
