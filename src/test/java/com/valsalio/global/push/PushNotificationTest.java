/*
 * Feeds a pass-through push message directly into GetuiIntentService's receive callback, then
 * inspects what reached the notification manager. The payload's title and message fields become
 * the notification's title and text. The notification's content intent targets the splash and
 * carries the raw payload string as an extra, so the launch flow receives it unchanged.
 */
package com.valsalio.global.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/**
 * A chat notification pushed to the device: it shows as a system notification that opens the app's
 * launcher with the payload, which the main screen then opens the chat from.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushedMessageShowsANotificationThatOpensTheAppWithItsPayload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String payload = "{\"channelId\":\"c42\",\"title\":\"Ann\",\"message\":\"See you at 8\",\"chatType\":1}";
        // The push SDK hands the app's intent service a pass-through message.
        GetuiIntentService service = Robolectric.buildIntentService(GetuiIntentService.class).create().get();
        service.onReceiveMessageData(service, new GTTransmitMessage("m1", payload.getBytes(StandardCharsets.UTF_8)));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so the service posts one notification per received
        // message.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ann", shadowOf(shown).getContentTitle().toString());
        assertEquals("See you at 8", shadowOf(shown).getContentText().toString());

        // getSavedIntent reads the intent wrapped inside the PendingIntent, which is what a tap on
        // the notification would launch.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertNotNull(opened.getComponent());
        assertEquals("com.valsalio.global.ui.activity.SplashActivity", opened.getComponent().getClassName());
        // The extra is compared with the exact string that was sent, so the service passes the
        // bytes through without re-encoding the JSON.
        assertEquals(payload, opened.getStringExtra("notificationRawData"));
    }
}
