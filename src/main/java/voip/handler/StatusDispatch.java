package voip.handler;

import com.valsalio.framework.model.ChatSocketBean;

/** No-op callbacks for {@link SocketListener}. */
public final class StatusDispatch {
    /**
     * Empty body: the status frame is ignored.
     */
    public static void notifyStatus(SocketListener listener, ChatSocketBean statusFrame) {
    }
}
