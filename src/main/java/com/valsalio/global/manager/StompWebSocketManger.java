/*
 * Holds the single StompWebSocket for the process and forwards connection, listener and lifecycle
 * calls to it. Its own additions are the SEND frame builder and the send-cancel hook. connect does
 * nothing while the socket is connected, so callers may invoke it on every screen start. Listeners
 * registered through setMessageListener receive the dispatched frames through MessageListener,
 * whose callbacks all default to doing nothing, so a screen overrides only the ones it needs.
 */
package com.valsalio.global.manager;

import com.valsalio.framework.base.BaseActivity;
import com.valsalio.framework.manager.NetWorkState;
import com.valsalio.global.manager.im.ChatManger;
import com.valsalio.global.model.bean.im.KeyboardInputtingBean;
import com.valsalio.global.model.bean.im.MessageIsReadBean;
import com.valsalio.global.model.bean.im.MyMessage;
import com.valsalio.global.model.bean.im.OnlineBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import listener.SocketStatusListener;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * The app's one chat socket. It owns the {@link StompWebSocket} (which opens, subscribes and dispatches the
 * frames) and is what screens, the chat manager and the VoIP socket (by reflection on {@code getInstance},
 * {@code getStompClient} and {@code mStompWebSocket}) reach it through.
 */
public class StompWebSocketManger {

    /**
     * Volatile, so the double-checked creation in getInstance makes a fully built manager visible
     * to other threads.
     */
    private static volatile StompWebSocketManger instance;

    /**
     * Created together with the manager and never replaced, so every caller sees the same socket
     * object for the life of the process.
     */
    private final StompWebSocket mStompWebSocket = new StompWebSocket();

    public static StompWebSocketManger getInstance() {
        if (instance == null) {
            synchronized (StompWebSocketManger.class) {
                if (instance == null) {
                    instance = new StompWebSocketManger();
                }
            }
        }
        return instance;
    }

    private StompWebSocketManger() {
    }

    /**
     * Opens the socket for the logged-in user (once the main screen is up after login): warms the latest-message
     * cache, connects and subscribes. Does nothing while the socket is connected.
     */
    public void connect() {
        if (mStompWebSocket.isConnected()) {
            return;
        }
        // Any state other than connected, including an earlier connection that has dropped, leads
        // to a fresh create call.
        mStompWebSocket.create();
    }

    public StompWebSocket getStompWebSocket() {
        return mStompWebSocket;
    }

    public StompClient getStompClient() {
        return mStompWebSocket.getStompClient();
    }

    public boolean isConnected() {
        return mStompWebSocket.isConnected();
    }

    /** Sends a SEND frame to the destination; with a receipt id the server's answer carries it back. */
    public Completable send(String destination, String receiptId, String body) {
        StompClient client = getStompClient();
        // Before the socket exists, the failure is returned as an error Completable instead of
        // being thrown, so it reaches the subscriber's error path.
        if (client == null) {
            return Completable.error(new IllegalStateException("socket not created"));
        }
        // The headers go out in this order: the destination, then the optional receipt-id, then a
        // JSON content type.
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.DESTINATION, destination));
        if (receiptId != null) {
            // Skipped when null, so plain sends carry no receipt header.
            headers.add(new StompHeader("receipt-id", receiptId));
        }
        headers.add(new StompHeader(StompHeader.CONTENT_TYPE, "application/json;charset=UTF-8"));
        return client.send(new StompMessage("SEND", headers, body));
    }

    public void setMessageListener(MessageListener listener, BaseActivity activity) {
        mStompWebSocket.setMessageListener(listener, activity);
    }

    public void removeMessageListener(MessageListener listener) {
        mStompWebSocket.removeMessageListener(listener);
    }

    /** Stores and shows a message as if it had come in (used for messages this device sends or makes). */
    public void handleMessage(MyMessage message) {
        mStompWebSocket.handleMessage(message);
    }

    public void removeOneTopic(String url) {
        mStompWebSocket.removeOneTopic(url);
    }

    /** Closes the socket and drops every subscription (logout). */
    public void onDestroy() {
        mStompWebSocket.onDestroy();
    }

    public void onNetWorkStatusChange(NetWorkState netWorkState, BaseActivity activity) {
        mStompWebSocket.onNetWorkStatusChange(netWorkState, activity);
    }

    /**
     * A message that the server never acknowledged was deleted here: it stops being sent and waited for, and an
     * answer that still arrives for it is dropped.
     */
    public void onDeleteLocalSendMsg(String localId) {
        // Handled entirely by the chat manager; the socket object is not touched.
        ChatManger.getInstance().cancelSending(localId);
    }

    public static void registerOnSocketStatusChangeListener(SocketStatusListener listener) {
        // Passes no activity, so the listener is registered without a screen attached to it.
        StompWebSocket.registerOnSocketStatusChangeListener(listener, null);
    }

    public static void registerOnSocketStatusChangeListener(SocketStatusListener listener, BaseActivity activity) {
        StompWebSocket.registerOnSocketStatusChangeListener(listener, activity);
    }

    public static void unRegisterOnSocketStatusChangeListener(SocketStatusListener listener) {
        StompWebSocket.unRegisterOnSocketStatusChangeListener(listener);
    }

    /** What the socket tells the screens; each callback is optional. */
    public interface MessageListener {

        /** A new or updated message was stored (type 301/302, or a local one). */
        default void onMessageReceived(MyMessage message) {
        }

        /** The other side received one of my messages (type 331). */
        default void onMessageReceived(MessageIsReadBean messageIsReadBean) {
        }

        /** Type 331 as dispatched by the socket; reaches {@link #onMessageReceived(MessageIsReadBean)}. */
        default void onReceivedAck(MessageIsReadBean messageIsReadBean) {
            // Overriding onReceivedAck replaces this forwarding, so the onMessageReceived that
            // takes the bean is then not called unless the override calls it.
            onMessageReceived(messageIsReadBean);
        }

        /** My messages were read (type 313). */
        default void onMessagesRead(List<MessageIsReadBean> messageIsReadBeans) {
        }

        /** A message was removed (status 1 or 2). */
        default void onMessageRemoved(MyMessage message) {
        }

        /** The server's copy of a message this device sent (type 301 with a receipt id). */
        default void onReceivedWithReceipt(String receiptId, MyMessage message) {
        }

        /** The server's answer to a send that did not go through (type 306). */
        default void onReceipt(String receiptId, MyMessage message, String errorMessage) {
        }

        /** The other side is typing in the open conversation (type 105). */
        default void onInputting(KeyboardInputtingBean inputtingBean) {
        }

        /** A user's online state (type 103). */
        default void onOnlineStatus(OnlineBean onlineBean) {
        }

        /** Messages deleted for me by id (type 316). */
        default void onNotified(List<String> chatIds) {
        }
    }
}
