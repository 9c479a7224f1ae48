/*
 * A single shared broadcast receiver, once registered with a context, relays network and clock
 * events to ConnectionListener objects. Connectivity broadcasts notify listeners only when the
 * connected state flips. Minute ticks are thinned to one notification every tickInterval ticks.
 * Time and date changes go to DateTimeHelper instead of the listeners. register must be called
 * before any events arrive; unregister undoes it, guarded by the registered flag.
 */
package com.valsalio.framework.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import connection.ConnectionListener;

import com.valsalio.framework.utils.DateTimeHelper;
import net.ellazo.NetworkUtils2;

import app.debug.Logger;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionChangeReceiver extends BroadcastReceiver {
    public static final String TAG = "ConnectionChangeReceiver";
    public static volatile ConnectionChangeReceiver instance;
    /**
     * A plain ArrayList, iterated by index in onReceive; addListener and removeListener take no
     * lock.
     */
    public List<ConnectionListener> listeners = new ArrayList<>();
    /**
     * With tickInterval 4 and tickCounter starting at 1, ticks one to three raise the counter to
     * 4, and the fourth tick notifies listeners and resets it to 1, so listeners hear every fourth
     * minute tick.
     */
    public int tickInterval = 4;
    public int tickCounter = 1;

    public boolean registered = false;
    /**
     * This starts false, so a first broadcast that reports a connection notifies listeners with
     * true, while one that reports no connection notifies no one.
     */
    public boolean connected = false;

    private ConnectionChangeReceiver() {
        listeners.clear();
    }

    public static ConnectionChangeReceiver getInstance() {
        if (instance == null) {
            synchronized (ConnectionChangeReceiver.class) {
                if (instance == null) {
                    instance = new ConnectionChangeReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            // notify listeners once every tickInterval ticks
            if (tickCounter >= tickInterval) {
                tickCounter = 1;
                for (int i = 0; i < listeners.size(); i++) {
                    // Listeners receive the interval, not the counter, which tells them how many
                    // ticks have gone by.
                    listeners.get(i).onTimeTick(tickInterval);
                }
            } else
                tickCounter++;
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean isConn = NetworkUtils2.isNetworkConnected(context);
            if (connected != isConn) {
                connected = isConn;
                if (!listeners.isEmpty()) {
                    for (int i = 0; i < listeners.size(); i++) {
                        listeners.get(i).onNetworkChanged(isConn);
                    }
                }
            }
        } else if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) ||
                Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            Logger.debug(TAG, "date time changed!");
            // DateTimeHelper alone handles this; listeners get no callback for clock or date
            // changes.
            DateTimeHelper.onDateTimeChanged();
        }
    }

    public void addListener(ConnectionListener listener) {
        // Null and already present listeners are skipped, so each listener is called at most once
        // per event.
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * The registered flag turns repeat calls into no-ops; ACTION_TIME_TICK reaches only receivers
     * registered from code, as this one is.
     */
    public synchronized void register(Context context) {
        if (!registered && context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);
            context.registerReceiver(this, filter);
            registered = true;
        }
    }

    public void removeListener(ConnectionListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    /**
     * This does nothing unless register succeeded, and it resets the flag so that a later register
     * can add the receiver again.
     */
    public synchronized void unregister(Context context) {
        if (registered && context != null) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }
}
