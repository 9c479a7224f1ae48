/*
 * Sends a heartbeat event with the current session every 10 seconds on its own HandlerThread.
 * startHandlerThread must run first, because it creates the handler that startHeartbeat posts to.
 * startHeartbeat stops any earlier runner, then creates a new instance registered for session
 * start and end events and posts it. Each run dispatches EVENT_HEARTBEAT and reposts itself. The
 * loop stops when no session is held or when EVENT_SESSION_END arrives.
 */
package com.valsalio.global.voip;

import android.os.Handler;
import android.os.HandlerThread;

import com.valsalio.global.voip.api.CallSession;

import app.debug.Logger;
import event.ErrorReporter;
import event.EventObserver;

public final class HeartbeatService implements Runnable, EventObserver {

    public static HandlerThread handlerThread;

    public static Handler handler;

    /**
     * Ten seconds, expressed in milliseconds as postDelayed expects.
     */
    public static final int HEARTBEAT_INTERVAL = 10 * 1000;

    public static HeartbeatService instance;

    public static void stopHeartbeat() {

        if (instance == null) return;

        if (VoipConstants.debugLogEnabled) {
            Logger.log("BCVoIP", "stop heartbeat service");
        }
        ErrorReporter.removeListener(instance, ErrorReporter.EVENT_SESSION_START);
        ErrorReporter.removeListener(instance, ErrorReporter.EVENT_SESSION_END);

        handler.removeCallbacks(instance);
        // Passing null clears every pending callback and message on this handler, not just this
        // runner.
        handler.removeCallbacksAndMessages(null);

        instance = null;
    }

    public static Runnable createHeartbeat() {
        instance = new HeartbeatService();
        ErrorReporter.addListener(instance, ErrorReporter.EVENT_SESSION_START);
        ErrorReporter.addListener(instance, ErrorReporter.EVENT_SESSION_END);
        return instance;
    }

    // 创建心跳线程
    public static void startHandlerThread() {
        handlerThread = new HandlerThread("BlackCubeHeartbeatService");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so that two starts cannot both stop the old runner and each post a new one.
     */
    public static synchronized void startHeartbeat() {
        stopHeartbeat();
        if (VoipConstants.debugLogEnabled) {
            Logger.log("BCVoIP", "start heartbeat service");
        }
        handler.post(createHeartbeat());
    }

    @Override
    public void onEvent(int event, Object... args) {
        // EVENT_SESSION_START is registered too, but only the end event changes anything.
        if (event == ErrorReporter.EVENT_SESSION_END) {
            stopHeartbeat();
        }
    }

    @Override
    public void run() {
        CallSession session = CallSessionManager.getInstance().getSession();
        // Returning without reposting ends the loop. The instance stays registered as a listener
        // until stopHeartbeat runs.
        if (session == null) {
            Logger.log("BCVoIP", "Invalid session, stop heartbeat service!");
            return;
        }
        ErrorReporter.dispatch(ErrorReporter.EVENT_HEARTBEAT, session);
        handler.postDelayed(this, HEARTBEAT_INTERVAL);
    }

}
