/*
 * Wraps the given PacketSocket in a new PacketSenderImpl on each call, exposed only as the
 * PacketSender interface.
 */
package voip2;

import com.valsalio.global.voip.socket.PacketSocket;

import app.voip.signal.PacketSender;
import app.voip.signal.PacketSenderImpl;

public class SocketHandlerFactory {
    public static PacketSender create(PacketSocket socket) {
        return new PacketSenderImpl(socket);
    }
}
