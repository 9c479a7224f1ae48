/*
 * Attaches VoIP signalling to the app's existing STOMP connection instead of opening a new one.
 * The constructor reads the manager's client and socket by reflection, registers as a delegate and
 * as an ADD_STOMP_FILTER observer, and starts a thread that resends queued packets. Outgoing
 * packets become SEND frames with destination and receipt-id headers. Incoming frames are turned
 * into ErrorReporter events.
 */
package com.valsalio.global.voip.socket;

import static com.valsalio.global.voip.VoipConstants.debugLogEnabled;

import com.valsalio.framework.model.ChatSocketBean;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.manager.StompWebSocketManger;
import com.valsalio.global.voip.BlackCubeError;
import com.valsalio.global.voip.proto.stomp.packet.CandidatePacket;
import com.valsalio.global.voip.proto.stomp.packet.HeartbeatPacket;
import com.valsalio.global.voip.proto.stomp.packet.Packet;

import app.voip.signal.StompEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

import event.EventObserver;
import check.ParamCheck;
import app.debug.Logger;

import ua.naiksoftware.stomp.BaseStompSocket;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.StompSocketDefaults;
import ua.naiksoftware.stomp.StompSocketDelegateDefaults;
import ua.naiksoftware.stomp.pathmatcher.PathMatcher;
import ua.naiksoftware.stomp.StompClient;

public final class StompSocketImpl implements PacketSocket, BaseStompSocket.StompSocketDelegate, EventObserver {

    public static String sendLogTag = "IMStompSocketCustom_send";

    public static String receivedLogTag = "IMStompSocketCustom_received";

    public StompClient stompClient;

    public BaseStompSocket webSocket;

    /**
     * Unbounded queue of packets held back while disconnected; transmitPacket adds only candidate
     * and heartbeat packets to it.
     */
    public LinkedBlockingQueue<Packet> pendingPackets = new LinkedBlockingQueue<>();

    /**
     * A missing method or field, or a failed invoke, throws out of the constructor; SocketFactory
     * catches that and builds a FallbackStompSocket instead.
     */
    public StompSocketImpl() throws Exception {
        Method getInstanceMethod = StompWebSocketManger.class.getDeclaredMethod("getInstance");
        getInstanceMethod.setAccessible(true);
        Object socketMgr = getInstanceMethod.invoke(null);

        Method getStompClientMethod = StompWebSocketManger.class.getDeclaredMethod("getStompClient");
        getStompClientMethod.setAccessible(true);
        stompClient = (StompClient) getStompClientMethod.invoke(socketMgr);

        Field stompWebSocketField = StompWebSocketManger.class.getDeclaredField("mStompWebSocket");
        stompWebSocketField.setAccessible(true);
        webSocket = (BaseStompSocket) stompWebSocketField.get(socketMgr);

        webSocket.addStompSocketDelegate(this);
        event.ErrorReporter.addObserver(this,event.ErrorReporter.ADD_STOMP_FILTER);

        // Started last, so the loop thread first sees stompClient already set.
        startSendLoop();
    }

    @Override
    public void onClientCreated(StompClient stompClient) {
        if (debugLogEnabled) {
            Logger.info("BCVoIP", "use new stompclient instance:"+stompClient);
        }
        // Replaces the reflected client, so transmitPacket and the send loop use the new instance
        // from here on.
        this.stompClient = stompClient;
        // With no filters, the new client keeps its own path matcher; matchesTopic is installed
        // only once a filter exists.
        if (stompClient != null && !filters.isEmpty()) {
            stompClient.setPathMatcher(this::matchesTopic);
        }
        event.ErrorReporter.post(event.ErrorReporter.STOMP_CLIENT_CHANGED);
    }


    @Override
    public void onEvent(int eventCode, Object... args) {
        if (eventCode == event.ErrorReporter.ADD_STOMP_FILTER) {
            if (args == null) {
                return;
            }
            // Each PathMatcher among the args is added and other argument types are skipped; the
            // client matcher is reset after every addition.
            for (Object arg : args) {
                if (arg instanceof PathMatcher) {
                    if (debugLogEnabled) {
                        Logger.info("BCVoIP", "add stomp filter:"+arg);
                    }
                    filters.add((PathMatcher) arg);
                    stompClient.setPathMatcher(this::matchesTopic);
                }
            }
        }
    }

    /** Filters added through ADD_STOMP_FILTER; they let their frames through on the user's own queue. */
    public final java.util.List<PathMatcher> filters = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final PathMatcher topicMatcher = new ua.naiksoftware.stomp.pathmatcher.SimplePathMatcher();

    /**
     * Accepts a frame whenever the default matcher does; otherwise only paths under "/user/" are
     * offered to the filters. For example, "/topic/room" rejected by the default returns false at
     * once, while "/user/queue/x" returns true if any filter matches it.
     */
    public boolean matchesTopic(String path, ua.naiksoftware.stomp.dto.StompMessage msg) {
        if (topicMatcher.matches(path, msg)) {
            return true;
        }
        if (path == null || !path.startsWith("/user/")) {
            return false;
        }
        // CopyOnWriteArrayList iterates over a snapshot, so this loop can run while onEvent adds
        // filters.
        for (PathMatcher filter : filters) {
            if (filter.matches(path, msg)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void sendPacket(Object packet) {
        transmitPacket((Packet) packet);
    }

    @Override
    public void connectSocket() {

    }

    @Override
    public void createSocket() {
        event.ErrorReporter.post(event.ErrorReporter.CREATE_SOCKET,this);
    }

    public final void startSendLoop() {
        new Thread(() -> drainPendingPackets()).start();
    }

    // Resends queued packets whenever the stomp client is connected
    public final void drainPendingPackets() {
        try {
            while (true) {
                // Reads the field once, so the null check and isConnected use the same client even
                // if onClientCreated swaps it meanwhile.
                StompClient client = stompClient;
                if (client != null && client.isConnected()) {
                    // Blocks while the queue is empty. If the link drops during the wait,
                    // transmitPacket queues the packet again.
                    Packet packet = pendingPackets.take();
                    Logger.info("BCVoIP", "send history packet:"+packet);
                    transmitPacket(packet);
                    // The 100 ms gap limits resending to about ten packets a second; while
                    // disconnected, the loop checks again every 2000 ms.
                    Thread.sleep(100);
                    continue;
                }
                Thread.sleep(2000);
            }
        } catch (InterruptedException iex) {
            iex.printStackTrace();
        }
    }


    public void transmitPacket(Packet packet) {
        // While disconnected, candidate and heartbeat packets are queued for the send loop, and
        // every other packet is dropped after the warning.
        if (stompClient == null || !stompClient.isConnected()) {
            if (packet instanceof CandidatePacket || packet instanceof HeartbeatPacket) {
                pendingPackets.add(packet);
            }
            if (debugLogEnabled) {
                Logger.warn("BCVoIP","sendMessage: stomp client unavailable");
            }
            return;
        }

        String destination = packet.getDestination();
        if (ParamCheck.isMissing(destination, "The packet that needs to be sent must specify destination")) {
            return;
        }
        if (debugLogEnabled)
            Logger.info(sendLogTag, "sendMessage >>  destination:" + destination+"; message:"+packet.toString());
        // The body is the JSON of the whole packet, so the serialized channelId, from and type go
        // along with the subtype's own fields.
        ua.naiksoftware.stomp.dto.StompMessage Send = new ua.naiksoftware.stomp.dto.StompMessage("SEND", Arrays.asList(new ua.naiksoftware.stomp.dto.StompHeader("destination", destination),
                new ua.naiksoftware.stomp.dto.StompHeader("receipt-id", packet.getReceipt())), JSONUtil.toJson(packet));

        stompClient.send(Send).subscribe();
    }

    @Override
    public void releaseSocket() {
       if (webSocket != null) {
           webSocket.removeStompSocketDelegate(this);
       }
    }

    @Override
    public void handleMessage(Object stompFrame) {
        StompSocketDefaults.handleMessage(this, stompFrame);
    }

    @Override
    public void handleSocketMessage(ua.naiksoftware.stomp.dto.StompMessage stompFrame, ChatSocketBean<Object> chatSocketBean, String messageData) {
        try {
            // The type checks are independent, so one frame may post SOCKET_READY or ERROR and
            // also SOCKET_MESSAGE when StompEvent knows its type.
            if (chatSocketBean.getType() == 205) {
                event.ErrorReporter.post(event.ErrorReporter.SOCKET_READY,this);
            }
            // 101 means the token was logged out
            if (chatSocketBean.getType() == 101) {
                event.ErrorReporter.post(event.ErrorReporter.ERROR, BlackCubeError.of(BlackCubeError.ErrorCode.TOKENLOGOUT));
            }

            if (StompEvent.isKnownEvent(chatSocketBean.getType())) {
                if (debugLogEnabled)
                    Logger.info(receivedLogTag, "handleSocketMessage: "+messageData);

                // Unlike the fallback socket, this passes the stomp frame along as a third
                // argument.
                event.ErrorReporter.post(event.ErrorReporter.SOCKET_MESSAGE,chatSocketBean,messageData,stompFrame);
            }

        } catch (Exception ex) {
            // Failures are logged and not rethrown, so the exception never reaches the caller.
            Logger.error(ex);
        }
    }


    @Override
    public boolean isConnected() {
        return StompSocketDefaults.isConnected(this);
    }


    @Override
    public void onSocketOpened(LifecycleEvent event) {
        StompSocketDelegateDefaults.onSocketOpened(this, event);
    }


    @Override
    public void onSocketError(LifecycleEvent event) {
        StompSocketDelegateDefaults.onSocketError(this, event);
    }

    @Override
    public void onSocketClosed(LifecycleEvent event) {
        StompSocketDelegateDefaults.onSocketClosed(this, event);
    }

    @Override
    public void onSocketFailedServerHeartbeat(LifecycleEvent event) {
        StompSocketDelegateDefaults.onSocketFailedServerHeartbeat(this, event);
    }

    @Override
    public void reconnectSocket() {
        StompSocketDefaults.reconnectSocket(this);
    }
}
