/*
 * The base callback shared by every handler listener; SocketPacketHandler.decode calls onMessage
 * for normal-event frames with status 200.
 */
package voip.handler;

import com.valsalio.framework.model.ChatSocketBean;

public interface SocketListener {

    void onMessage(ChatSocketBean statusFrame);

}
