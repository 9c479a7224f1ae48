/*
 * STAND-IN for ua.naiksoftware.stomp.StompClient of the StompProtocolAndroid client library (not served):
 * a STOMP 1.2 client over OkHttp's WebSocket, with RxJava 2 streams. connect() opens the socket and sends
 * CONNECT (with the caller's headers and the heart-beat wanted); lifecycle() reports OPENED / CLOSED / ERROR /
 * FAILED_SERVER_HEARTBEAT; topic() subscribes a destination while it has subscribers; send() sends a SEND frame.
 * Frames sent before the server's CONNECTED are queued and go out once it has arrived.
 */
package ua.naiksoftware.stomp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompCommand;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;
import ua.naiksoftware.stomp.pathmatcher.PathMatcher;
import ua.naiksoftware.stomp.pathmatcher.SimplePathMatcher;

public class StompClient {

    private static final String SUPPORTED_VERSIONS = "1.1,1.2";

    private final String uri;
    private final Map<String, String> handshakeHeaders;
    private final OkHttpClient okHttpClient;
    private final Subject<LifecycleEvent> lifecycle = PublishSubject.<LifecycleEvent>create().toSerialized();
    private final Subject<StompMessage> messages = PublishSubject.<StompMessage>create().toSerialized();
    private final Map<String, Flowable<StompMessage>> streams = new ConcurrentHashMap<>();
    private final Map<String, String> topicIds = new ConcurrentHashMap<>();
    private final Map<String, List<StompHeader>> topicHeaders = new ConcurrentHashMap<>();
    private final List<String> queued = Collections.synchronizedList(new ArrayList<>());

    private volatile PathMatcher pathMatcher = new SimplePathMatcher();
    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private volatile List<StompHeader> connectHeaders;
    private volatile int clientHeartbeat = 1000;
    private volatile int serverHeartbeat = 1000;
    private volatile long lastReceived;
    private ScheduledExecutorService timer;
    private ScheduledFuture<?> beatTask;

    StompClient(String uri, Map<String, String> handshakeHeaders, OkHttpClient okHttpClient) {
        this.uri = uri;
        this.handshakeHeaders = handshakeHeaders;
        this.okHttpClient = okHttpClient;
    }

    /** Interval in ms at which this client sends heart-beats (0: none). */
    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    /** Interval in ms at which the server is asked to send heart-beats (0: none). */
    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public void setPathMatcher(PathMatcher pathMatcher) {
        this.pathMatcher = pathMatcher;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        connect(null);
    }

    /** Opens the socket (if not open) and sends CONNECT with these headers once it is open. */
    public synchronized void connect(List<StompHeader> headers) {
        connectHeaders = headers;
        if (webSocket != null) {
            return;
        }
        Request.Builder rb = new Request.Builder().url(uri);
        if (handshakeHeaders != null) {
            for (Map.Entry<String, String> e : handshakeHeaders.entrySet()) {
                rb.addHeader(e.getKey(), e.getValue());
            }
        }
        webSocket = okHttpClient.newWebSocket(rb.build(), new Listener());
    }

    public synchronized void disconnect() {
        WebSocket ws = webSocket;
        if (ws != null) {
            if (connected) {
                ws.send(new StompMessage(StompCommand.DISCONNECT, null, null).compile());
            }
            ws.close(1000, "disconnect");
        }
        closed(ws, new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }

    public Completable disconnectCompletable() {
        return Completable.fromAction(this::disconnect);
    }

    public Completable send(String destination) {
        return send(destination, null);
    }

    public Completable send(String destination, String data) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.DESTINATION, destination));
        return send(new StompMessage(StompCommand.SEND, headers, data));
    }

    /** Sends a frame; before CONNECTED it is queued and sent once the connection is up. */
    public Completable send(StompMessage stompMessage) {
        return Completable.fromAction(() -> sendFrame(stompMessage.compile()));
    }

    public Flowable<StompMessage> topic(String destination) {
        return topic(destination, null);
    }

    /** The MESSAGE frames of a destination; SUBSCRIBE goes out with the first subscriber, UNSUBSCRIBE after the last. */
    public Flowable<StompMessage> topic(String destination, List<StompHeader> headers) {
        return streams.computeIfAbsent(destination, dest -> {
            AtomicReference<Flowable<StompMessage>> self = new AtomicReference<>();
            self.set(messages.toFlowable(BackpressureStrategy.BUFFER)
                    .filter(msg -> StompCommand.MESSAGE.equals(msg.getStompCommand()) && pathMatcher.matches(dest, msg))
                    // SUBSCRIBE goes out once the stream listens: the server's answer to it comes at once
                    .mergeWith(Completable.fromAction(() -> {
                        topicHeaders.put(dest, headers == null ? Collections.<StompHeader>emptyList() : headers);
                        subscribePath(dest, headers);
                    }))
                    .doFinally(() -> {
                        streams.remove(dest, self.get());
                        topicHeaders.remove(dest);
                        unsubscribePath(dest);
                    })
                    .share());
            return self.get();
        });
    }

    private void subscribePath(String destination, List<StompHeader> extra) {
        String id = UUID.randomUUID().toString();
        topicIds.put(destination, id);
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.ID, id));
        headers.add(new StompHeader(StompHeader.DESTINATION, destination));
        headers.add(new StompHeader(StompHeader.ACK, "auto"));
        if (extra != null) {
            headers.addAll(extra);
        }
        sendFrame(new StompMessage(StompCommand.SUBSCRIBE, headers, null).compile());
    }

    private void unsubscribePath(String destination) {
        String id = topicIds.remove(destination);
        if (id == null || !connected) {
            return;
        }
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader(StompHeader.ID, id));
        sendFrame(new StompMessage(StompCommand.UNSUBSCRIBE, headers, null).compile());
    }

    private void sendFrame(String text) {
        WebSocket ws = webSocket;
        synchronized (queued) {
            if (!connected || ws == null) {
                queued.add(text);
                return;
            }
            ws.send(text);
        }
    }

    private void onConnected(StompMessage frame) {
        String hb = frame.findHeader(StompHeader.HEART_BEAT);
        long sx = 0;
        long sy = 0;
        if (hb != null && hb.contains(",")) {
            try {
                sx = Long.parseLong(hb.split(",")[0].trim());
                sy = Long.parseLong(hb.split(",")[1].trim());
            } catch (NumberFormatException ignored) {
                // no heart-beat then
            }
        }
        long sendEvery = clientHeartbeat > 0 && sy > 0 ? Math.max(clientHeartbeat, sy) : 0;
        long expectEvery = serverHeartbeat > 0 && sx > 0 ? Math.max(serverHeartbeat, sx) : 0;
        WebSocket ws = webSocket;
        synchronized (queued) {
            connected = true;
            for (String text : queued) {
                if (ws != null) {
                    ws.send(text);
                }
            }
            queued.clear();
        }
        // Topics still subscribed from before a reconnect are subscribed again on the new connection.
        for (Map.Entry<String, List<StompHeader>> e : topicHeaders.entrySet()) {
            if (!topicIds.containsKey(e.getKey())) {
                subscribePath(e.getKey(), e.getValue());
            }
        }
        startHeartbeat(ws, sendEvery, expectEvery);
    }

    private synchronized void startHeartbeat(WebSocket ws, long sendEvery, long expectEvery) {
        if (sendEvery <= 0 && expectEvery <= 0) {
            return;
        }
        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "stomp-heartbeat");
                t.setDaemon(true);
                return t;
            });
        }
        long tick = Math.max(100, Math.min(sendEvery > 0 ? sendEvery : Long.MAX_VALUE, expectEvery > 0 ? expectEvery : Long.MAX_VALUE) / 2);
        final long[] lastSent = {System.currentTimeMillis()};
        beatTask = timer.scheduleAtFixedRate(() -> {
            long now = System.currentTimeMillis();
            if (ws != webSocket) {
                return;
            }
            if (sendEvery > 0 && now - lastSent[0] >= sendEvery) {
                ws.send("\n");
                lastSent[0] = now;
            }
            if (expectEvery > 0 && now - lastReceived > expectEvery * 3) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
                ws.cancel();
                closed(ws, null);
            }
        }, tick, tick, TimeUnit.MILLISECONDS);
    }

    private synchronized void closed(WebSocket ws, LifecycleEvent event) {
        if (ws == null || ws != webSocket) {
            return;
        }
        webSocket = null;
        connected = false;
        topicIds.clear();
        queued.clear();
        if (beatTask != null) {
            beatTask.cancel(false);
            beatTask = null;
        }
        if (event != null) {
            lifecycle.onNext(event);
        }
    }

    /** Whether a callback comes from the socket in use (waits for connect() to have stored it). */
    private synchronized boolean current(WebSocket ws) {
        return ws == webSocket;
    }

    private final class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket ws, Response response) {
            if (!current(ws)) {
                return;
            }
            lastReceived = System.currentTimeMillis();
            List<StompHeader> headers = new ArrayList<>();
            headers.add(new StompHeader(StompHeader.VERSION, SUPPORTED_VERSIONS));
            headers.add(new StompHeader(StompHeader.HEART_BEAT, clientHeartbeat + "," + serverHeartbeat));
            List<StompHeader> extra = connectHeaders;
            if (extra != null) {
                headers.addAll(extra);
            }
            ws.send(new StompMessage(StompCommand.CONNECT, headers, null).compile());
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (!current(ws)) {
                return; // a frame from a socket already given up
            }
            lastReceived = System.currentTimeMillis();
            int start = 0;
            int nul;
            while ((nul = text.indexOf('\u0000', start)) >= 0) {
                handleFrame(ws, text.substring(start, nul));
                start = nul + 1;
            }
            if (start < text.length() && !text.substring(start).trim().isEmpty()) {
                handleFrame(ws, text.substring(start));
            }
        }

        private void handleFrame(WebSocket ws, String text) {
            StompMessage frame = StompMessage.from(text);
            if (StompCommand.CONNECTED.equals(frame.getStompCommand())) {
                onConnected(frame);
            } else if (StompCommand.ERROR.equals(frame.getStompCommand())) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(
                        frame.findHeader("message") != null ? frame.findHeader("message") : frame.getPayload())));
            }
            if (!StompCommand.UNKNOWN.equals(frame.getStompCommand())) {
                messages.onNext(frame);
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            closed(ws, new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            closed(ws, new LifecycleEvent(LifecycleEvent.Type.ERROR,
                    t instanceof Exception ? (Exception) t : new Exception(t)));
        }
    }
}
