/*
 * Singleton that sits between ConnectionChangeReceiver and the rest of the app. It is itself a
 * ConnectionListener and attaches to the receiver once, on the first addListener call. It hands
 * each change first to its own listeners and then to the EventBus as a NetworkStateHolder.
 * Attachment is never undone here, so the receiver stays registered after the last listener is
 * removed.
 */
package com.valsalio.framework.utils.broadcast;

import com.valsalio.framework.utils.AppContext;

import connection.ConnectionListener;

import java.util.List;

import app.event.NetworkStateHolder;
import com.valsalio.framework.base.EventBus;
import net.ellazo.NetworkUtils2;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connectivity changes for app-level listeners: on the first listener it registers
 * ConnectionChangeReceiver with the application context and forwards its network changes.
 */
public final class NetworkStateReceiver implements ConnectionListener {
    public interface NetworkChangeListener {
        void onNetworkChanged(boolean isNetConnected);
    }

    private static final NetworkStateReceiver INSTANCE = new NetworkStateReceiver();
    /**
     * Copy-on-write, so the loop in onNetworkChanged can run while other threads add or remove
     * listeners.
     */
    private final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean attached;

    private NetworkStateReceiver() {
    }

    public static NetworkStateReceiver getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(NetworkChangeListener listener) {
        // A null or already added listener is not added again, but even such a first call still
        // attaches the receiver.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!attached) {
            ConnectionChangeReceiver receiver = ConnectionChangeReceiver.getInstance();
            receiver.addListener(this);
            receiver.register(AppContext.getContext());
            attached = true;
        }
    }

    public void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners, and the screens that show the state (the chats tab's hint) by the bus. */
    @Override
    public void onNetworkChanged(boolean isConnected) {
        for (NetworkChangeListener l : listeners) {
            l.onNetworkChanged(isConnected);
        }
        // Posted even when there are no listeners. The state is read afresh from NetworkUtils2
        // rather than taken from isConnected.
        EventBus.getInstance().post(new NetworkStateHolder(NetworkUtils2.getNetWorkState(AppContext.getContext())));
    }
}
