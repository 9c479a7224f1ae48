/*
 * Sends generic packet frames to a PacketListener. It keeps the base packetClass, so frame data is
 * built as plain Packet. It is selected by accepts or by receipt id. Only type 715 reaches
 * onPacket.
 */
package voip.handler;

import app.voip.signal.StompEvent;
import app.voip.signal.StompHeader;
import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.global.voip.proto.stomp.packet.Packet;

public class PacketHandler extends SocketPacketHandler<PacketHandler.PacketListener, Packet> {

    public PacketHandler(PacketListener listener) {
        super(listener);
    }

    @Override
    public boolean accepts(int event) {
        return StompEvent.isHangupEvent(event) ;
    }

    @Override
    public boolean matchesReceipt(StompHeader receipt) {
        // Compared by exact string equality against the frame's receipt-id header.
        return "276cff10-2249-4d79-a3f4-bef3f60ddddb0".equals(receipt.getReceiptId());
    }

    @Override
    public void handlePacket(ChatSocketBean statusFrame, Packet packet) {
        // Every type other than 715 is dropped without a callback.
        switch (statusFrame.getType()) {
            case 715:
                listener.onPacket(packet);
                break;
        }
    }


    public interface PacketListener extends SocketListener {

        void onPacket(Packet packet);
    }
}
