package w9;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.valsalio.framework.base.EventBus;
import com.valsalio.framework.utils.AppContext;

import app.event.PhoneStateEvent;

/**
 * Knows whether a system (cellular) phone call is going on: from the telephony state changes posted
 * as {@link PhoneStateEvent} and from the audio mode the phone app sets while it is in a call.
 */
public final class CallStateManager {

    private static volatile CallStateManager instance;

    private volatile int phoneState = TelephonyManager.CALL_STATE_IDLE;

    private CallStateManager() {
        EventBus.getDefault().toObservable(PhoneStateEvent.class)
                .subscribe(event -> phoneState = event.state, Throwable::printStackTrace);
    }

    public static CallStateManager getInstance() {
        if (instance == null) {
            synchronized (CallStateManager.class) {
                if (instance == null) {
                    instance = new CallStateManager();
                }
            }
        }
        return instance;
    }

    /** A phone call rings or is off-hook. */
    public boolean isPhoneCallActive() {
        if (phoneState != TelephonyManager.CALL_STATE_IDLE) {
            return true;
        }
        AudioManager audioManager = (AudioManager) AppContext.getApp().getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && (audioManager.getMode() == AudioManager.MODE_IN_CALL
                || audioManager.getMode() == AudioManager.MODE_RINGTONE);
    }

    /** The user is on a phone call, so no app call may start. */
    public boolean isCalling() {
        return isPhoneCallActive();
    }
}
