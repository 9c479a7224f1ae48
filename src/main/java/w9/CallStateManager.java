/*
 * Reads AudioManager's current mode to tell whether a call is holding the phone.
 */
package w9;

import android.content.Context;
import android.media.AudioManager;

import com.valsalio.framework.utils.AppContext;

/**
 * Whether the phone is busy with a call: a cellular call, or any voice/video call holding the audio.
 */
public final class CallStateManager {
    private static final CallStateManager INSTANCE = new CallStateManager();

    private CallStateManager() {
    }

    public static CallStateManager getInstance() {
        return INSTANCE;
    }

    private int audioMode() {
        AudioManager am = (AudioManager) AppContext.getApp().getSystemService(Context.AUDIO_SERVICE);
        // With no AudioManager the mode counts as normal, so both checks report no call.
        return am == null ? AudioManager.MODE_NORMAL : am.getMode();
    }

    /** A cellular call rings or is in progress. */
    public boolean isPhoneCallActive() {
        int mode = audioMode();
        // The ringing mode counts as well, so an incoming cellular call that hasn't been answered
        // already makes the phone busy.
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_RINGTONE;
    }

    /** A cellular call or an internet call (this app's or another's) is going on. */
    public boolean isCalling() {
        // The mode is read a second time here, after the first check has failed.
        return isPhoneCallActive() || audioMode() == AudioManager.MODE_IN_COMMUNICATION;
    }
}
