/*
 * The push SDK calls onReceiveClientId when the device gets its id, which is only logged. It calls
 * onReceiveMessageData for each pass-through message. The payload is decoded as UTF-8 and parsed
 * into a GeTuiPoJo; a null, unparsable or null-parsing payload stops there. showNotification then
 * makes sure the channel exists, builds a launcher intent that carries the raw JSON, and posts a
 * notification keyed by the chat's channel id.
 */
package com.valsalio.global.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.valsalio.framework.utils.JSONUtil;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.GeTuiPoJo;

import java.nio.charset.StandardCharsets;

import app.debug.Logger;

/**
 * Receives the push SDK's events (PushHelper registers it): the device's client id, and pass-through
 * messages, whose payload is a notification (GeTuiPoJo as JSON). A message is shown as a system
 * notification; tapping it starts the app with the payload as "notificationRawData", and the main
 * screen opens that chat.
 */
public class GetuiIntentService extends GTIntentService {

    public static final String TAG = "GetuiIntentService";
    /**
     * Every push notification is posted to this channel id. On Android 8 and later the channel is
     * created with high importance.
     */
    public static final String CHANNEL_ID = "messages";

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.log(TAG, "push client id: " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null) {
            return;
        }
        String raw = new String(payload, StandardCharsets.UTF_8);
        GeTuiPoJo push;
        try {
            push = JSONUtil.fromJson(raw, GeTuiPoJo.class);
        } catch (RuntimeException e) {
            Logger.log(TAG, "unreadable push payload: " + raw);
            return;
        }
        if (push == null) {
            return;
        }
        showNotification(context, push, raw);
    }

    private void showNotification(Context context, GeTuiPoJo push, String raw) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs for every message. Creating a channel whose id already exists does not
            // reset the settings the user gave it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.main_push_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        // The app's launcher (the splash screen) takes the payload on to the main screen.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open == null) {
            return;
        }
        // The raw JSON string is passed on, not the parsed object.
        open.putExtra("notificationRawData", raw);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP removes any
        // activities above an existing launcher instance.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // One notification (and one pending intent) per chat: a new message replaces that chat's last.
        int id = TextUtils.isEmpty(push.getChannelId()) ? 0 : push.getChannelId().hashCode();
        // The same id serves as the request code. FLAG_UPDATE_CURRENT puts the newest payload into
        // that chat's existing pending intent, and FLAG_IMMUTABLE is required on Android 12 and
        // later.
        PendingIntent pending = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A missing title falls back to the app name. The body is the pushed message as sent.
        String title = TextUtils.isEmpty(push.getTitle()) ? context.getString(R.string.app_name) : push.getTitle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(push.getMessage())
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(id, builder.build());
    }
}
