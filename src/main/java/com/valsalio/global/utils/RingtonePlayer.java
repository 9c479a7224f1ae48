/*
 * Plays one ringtone at a time through the shared instance: each play call stops and drops the
 * current ringtone before loading the next, and stop releases it.
 */
package com.valsalio.global.utils;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.valsalio.framework.utils.AppContext;

public class RingtonePlayer {

    public static RingtonePlayer getInstance() {
        return INSTANCE;
    }

    public static final RingtonePlayer INSTANCE = new RingtonePlayer();

    public Ringtone ringtone;

    public void stop() {
        if (ringtone != null) {
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }
            ringtone = null;
        }
    }

    public void playUri(Uri uri) {
        if (this.ringtone != null) {
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }
            ringtone = null;
        }
        // If RingtoneManager returns null for the uri, nothing plays and the field stays null.
        ringtone = RingtoneManager.getRingtone(AppContext.getApp(), uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void playRawResource(String name) {
        if (this.ringtone != null) {
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }
            ringtone = null;
        }
        Uri uri = Uri.parse("android.resource://" + AppContext.getApp().getPackageName() + "/raw/" + name);
        ringtone = RingtoneManager.getRingtone(AppContext.getApp(), uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
