/*
 * Owns one StompClient at a time and fans its events out to a copy-on-write list of delegates.
 * createSocket replaces the client and subscribes to its lifecycle on the main thread.
 * connectSocket sets isConnecting and lets the subclass send CONNECT. addTopic subscribes
 * destinations whose frames go through handleMessage, and releaseSocket drops it all. Lifecycle
 * events from a client that is no longer current are ignored, and a static list of weak references
 * to every socket lets socketOf find the socket a delegate belongs to.
 */
package ua.naiksoftware.stomp;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsalio.framework.model.ChatSocketBean;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * The app's STOMP socket base: it makes the {@link StompClient} for {@link #getSocketUrl()}, connects it through
 * the subclass's {@link #connect(StompClient)}, turns the client's lifecycle into callbacks on every registered
 * {@link StompSocketDelegate} delegate, subscribes topics and hands each MESSAGE frame, parsed as a {@link ChatSocketBean}, to the
 * delegates. Lifecycle events and frames are delivered on the main thread.
 */
public abstract class BaseStompSocket implements StompSocket<StompMessage> {

    /**
     * Log tag for every message this class writes.
     */
    public static final String TAG = "StompSocket";

    /** Client heart-beat interval and the server heart-beat asked for, in ms. */
    public static final int HEARTBEAT_MS = 10000;

    /**
     * One Gson instance shared by all sockets.
     */
    private static final Gson GSON = new Gson();

    /**
     * Volatile because createSocket and releaseSocket replace it while other threads read it;
     * methods copy it into a local first, so a concurrent swap cannot null it mid-call.
     */
    protected volatile StompClient mStompClient;

    /** True from a connect (or a teardown) until the next connect has opened or failed. */
    protected volatile boolean isConnecting;

    /** Set on each open; the first topic-list frame after it reports "connected". */
    protected volatile boolean isFirstSubscribe;

    /** Network availability as last reported to the socket. */
    protected volatile boolean netWorkEnable = true;

    /**
     * Copy-on-write, so delegates can register or leave while a callback loop walks a snapshot.
     */
    private final List<StompSocketDelegate> delegates = new CopyOnWriteArrayList<>();

    /** Every socket made in this process, so a delegate can be traced to the socket it listens to. */
    private static final List<WeakReference<BaseStompSocket>> SOCKETS = new CopyOnWriteArrayList<>();

    /**
     * Subscription to the current client's lifecycle; replaced in createSocket and disposed in
     * releaseSocket.
     */
    private Disposable lifecycleDisposable;

    protected BaseStompSocket() {
        // Weak references keep this registry from holding sockets alive; cleared entries are
        // pruned in socketOf.
        SOCKETS.add(new WeakReference<>(this));
    }

    /** The socket the delegate is registered with, or null. */
    public static BaseStompSocket socketOf(StompSocketDelegate delegate) {
        // Removing entries during the loop works on a copy-on-write list, because the iteration
        // keeps its snapshot.
        for (WeakReference<BaseStompSocket> ref : SOCKETS) {
            BaseStompSocket socket = ref.get();
            if (socket == null) {
                SOCKETS.remove(ref);
            } else if (socket.delegates.contains(delegate)) {
                return socket;
            }
        }
        return null;
    }

    /** The WebSocket URL to open. */
    public abstract String getSocketUrl();

    /** Sends CONNECT on the given client, with the headers the server expects. */
    public abstract void connect(StompClient stompClient);

    public void addStompSocketDelegate(StompSocketDelegate delegate) {
        // Null and duplicate delegates are ignored, so each delegate gets every event once.
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    /**
     * Removing a delegate that was never added does nothing.
     */
    public void removeStompSocketDelegate(StompSocketDelegate delegate) {
        delegates.remove(delegate);
    }

    public StompClient getStompClient() {
        return mStompClient;
    }

    /** Makes a new client for the socket URL (dropping the previous one) and tells the delegates about it. */
    @Override
    public void createSocket() {
        // The old lifecycle subscription is cut first, so the old client's closing events never
        // reach the delegates.
        disposeLifecycle();
        StompClient old = mStompClient;
        if (old != null) {
            old.disconnect();
        }
        // Heart-beats run both ways every HEARTBEAT_MS; a missed server beat arrives as
        // FAILED_SERVER_HEARTBEAT.
        StompClient client = Stomp.over(Stomp.ConnectionProvider.OKHTTP, getSocketUrl())
                .withClientHeartbeat(HEARTBEAT_MS)
                .withServerHeartbeat(HEARTBEAT_MS);
        // Assigned before subscribing, so onLifecycle's current-client check passes for this
        // client's events.
        mStompClient = client;
        lifecycleDisposable = client.lifecycle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onLifecycle(client, event), t -> Log.w(TAG, "lifecycle stream failed", t));
        // When connectSocket triggers this, the delegates hear about the new client before CONNECT
        // is sent on it.
        for (StompSocketDelegate delegate : delegates) {
            delegate.onClientCreated(client);
        }
    }

    /** Connects the current client (creating it first when there is none). */
    @Override
    public void connectSocket() {
        // A missing client is created here; an existing one is reused even after its last
        // connection closed.
        if (mStompClient == null) {
            createSocket();
        }
        // Set before connecting; the OPENED or ERROR lifecycle event clears it.
        isConnecting = true;
        connect(mStompClient);
    }

    /** Stops listening to the client and disconnects it. */
    @Override
    public void releaseSocket() {
        disposeLifecycle();
        StompClient client = mStompClient;
        // The field is cleared before disconnecting and the lifecycle subscription is already
        // disposed, so no delegate hears about this close.
        mStompClient = null;
        if (client != null) {
            client.disconnect();
        }
        isConnecting = false;
    }

    @Override
    public boolean isConnected() {
        // Reads a local copy, so a concurrent release cannot null the client between the check and
        // the call.
        StompClient client = mStompClient;
        return client != null && client.isConnected();
    }

    /** Subscribes a destination; each frame goes to {@link #handleMessage(StompMessage)} on the main thread. */
    public Disposable addTopic(String destination) {
        StompClient client = mStompClient;
        if (client == null) {
            // Topics need a client, so createSocket or connectSocket must run first.
            throw new IllegalStateException("no stomp client for topic " + destination);
        }
        // The caller owns the returned Disposable and ends the subscription by disposing it.
        return client.topic(destination)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleMessage, t -> Log.w(TAG, "topic " + destination + " failed", t));
    }

    /**
     * Called after the subclass disposed its subscription of a destination; the client sends UNSUBSCRIBE when
     * the last subscriber of the destination goes, so here it only is logged.
     */
    public void removeTopic(String destination) {
        Log.i(TAG, "topic removed: " + destination);
    }

    /** Parses the frame body as a ChatSocketBean and hands it to every delegate. */
    @Override
    public void handleMessage(StompMessage frame) {
        String json = frame.getPayload();
        // Blank bodies are skipped without logging.
        if (json == null || json.trim().isEmpty()) {
            return;
        }
        ChatSocketBean<Object> bean;
        try {
            // Parsed once into a ChatSocketBean with an Object payload; the delegates also receive
            // the raw json string.
            bean = GSON.fromJson(json, new TypeToken<ChatSocketBean<Object>>() {
            }.getType());
        } catch (RuntimeException ex) {
            Log.w(TAG, "not a socket message: " + json, ex);
            return;
        }
        // Gson returns null for a body such as the literal null.
        if (bean == null) {
            return;
        }
        for (StompSocketDelegate delegate : delegates) {
            // Each delegate is guarded on its own, so one that throws does not stop the others.
            try {
                delegate.handleSocketMessage(frame, bean, json);
            } catch (RuntimeException ex) {
                Log.e(TAG, "handling type " + bean.getType() + " failed", ex);
            }
        }
    }

    private void onLifecycle(StompClient client, LifecycleEvent event) {
        // Ignores events from any client other than the current one, such as a client already
        // replaced or released.
        if (client != mStompClient) {
            return;
        }
        switch (event.getType()) {
            case OPENED:
                isConnecting = false;
                // Reset on every open, so the next topic-list frame again counts as the first.
                isFirstSubscribe = true;
                for (StompSocketDelegate delegate : delegates) {
                    delegate.onSocketOpened(event);
                }
                break;
            case ERROR:
                // A failed connect ends the connecting phase, so a later connect is no longer
                // blocked.
                isConnecting = false;
                for (StompSocketDelegate delegate : delegates) {
                    delegate.onSocketError(event);
                }
                break;
            case CLOSED:
                // A close while connecting (the app tore the socket down itself) keeps the flag set, so the
                // delegates' reconnect stays blocked until the next connect opens or fails.
                for (StompSocketDelegate delegate : delegates) {
                    delegate.onSocketClosed(event);
                }
                break;
            case FAILED_SERVER_HEARTBEAT:
                for (StompSocketDelegate delegate : delegates) {
                    delegate.onSocketFailedServerHeartbeat(event);
                }
                break;
            // Other event types reach no delegate.
            default:
                break;
        }
    }

    /**
     * Can run repeatedly, because the field is nulled after disposing.
     */
    private void disposeLifecycle() {
        if (lifecycleDisposable != null) {
            lifecycleDisposable.dispose();
            lifecycleDisposable = null;
        }
    }

    /** What a socket tells the parties that registered with {@link #addStompSocketDelegate}. */
    public interface StompSocketDelegate {

        /** A new client instance was made; defaults in {@link StompSocketDelegateDefaults#onClientCreated}. */
        void onClientCreated(StompClient stompClient);

        /** One MESSAGE frame with its body parsed. */
        void handleSocketMessage(StompMessage frame, ChatSocketBean<Object> msg, String json);

        /**
         * The default handlers live in StompSocketDelegateDefaults, which receives the delegate
         * itself along with the event.
         */
        default void onSocketOpened(LifecycleEvent event) {
            StompSocketDelegateDefaults.onSocketOpened(this, event);
        }

        default void onSocketError(LifecycleEvent event) {
            StompSocketDelegateDefaults.onSocketError(this, event);
        }

        default void onSocketClosed(LifecycleEvent event) {
            StompSocketDelegateDefaults.onSocketClosed(this, event);
        }

        default void onSocketFailedServerHeartbeat(LifecycleEvent event) {
            StompSocketDelegateDefaults.onSocketFailedServerHeartbeat(this, event);
        }
    }
}
