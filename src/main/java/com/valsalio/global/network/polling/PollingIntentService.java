package com.valsalio.global.network.polling;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

/**
 * Base of the polling service: each start (one tick of PollingScheduler) is handled in turn on the
 * service's own worker thread by onHandleIntent; the service stops itself when the last start it was
 * given is done.
 */
public abstract class PollingIntentService extends Service {

    private final String name;
    private volatile Looper looper;
    private volatile Handler handler;

    public PollingIntentService(String name) {
        this.name = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("PollingIntentService[" + name + "]");
        thread.start();
        looper = thread.getLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                onHandleIntent((Intent) msg.obj);
                stopSelf(msg.arg1);
            }
        };
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
        // A tick lost with the process is not redelivered: the scheduler sends the next one.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        looper.quit();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Handles one start, on the worker thread. */
    protected abstract void onHandleIntent(@Nullable Intent intent);
}
