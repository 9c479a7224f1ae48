/*
 * A static hook taking a packet listener and packet; its body is empty.
 */
package voip.handler;

import com.valsalio.global.voip.proto.stomp.packet.Packet;

/** No-op callbacks for {@link PacketHandler.PacketListener}. */
public final class PacketDispatch {
    public static void notifyPacket(PacketHandler.PacketListener listener, Packet packet) {
    }
}
