/*
 * STAND-IN for com.igexin.sdk.PushService of the Getui push SDK (not served): the Service an app
 * subclasses so that the SDK's push connection runs in the app's process. Here no push connection
 * exists, so the service only runs and stops; nothing binds to it.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops at once and never binds, unlike the SDK's service, which holds the push
        // connection.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
