/*
 * Turns the screen off while the phone is near the face during a call, using the proximity sensor
 * and a proximity wake lock. The instance registers itself with CallManager when constructed. It
 * starts listening to the sensor when a call connects, and when the call ends it stops listening
 * and releases the lock. Each sensor reading acquires or releases the lock, unless the started
 * count is 0, audio is playing or the call is a video call.
 */
package com.valsalio.global.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.global.GlobalApplication;

import call.CallEventListener;
import media.MediaPlayerHolder;
import media.PlayingState;

public class ProximityManager implements CallEventListener, SensorEventListener {
    public Context context;
    public final SensorManager sensorManager;
    public final Sensor proximitySensor;
    public final PowerManager.WakeLock wakeLock;

    public static ProximityManager instance;

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static ProximityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProximityManager.class) {
                if (instance == null) {
                    instance = new ProximityManager(context);
                }
            }
        }
        return instance;
    }

    @SuppressLint("InvalidWakeLockTag")
    public ProximityManager(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without a proximity sensor, which is why
        // onCallConnected checks for null.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "CallWakeLock");
        CallManager.getInstance().addCallback(this, null);
    }

    @Override
    public void onCallCreated() {

    }

    @Override
    public void onCallRinging() {

    }

    @Override
    public void onCallAnswered() {
    }

    @Override
    public void onCallConnected() {
        if (proximitySensor != null) {
            // Unregistering first keeps this listener registered once, even if a connect is
            // reported again.
            sensorManager.unregisterListener(this);
            sensorManager.registerListener(this, proximitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        GlobalApplication app = (GlobalApplication) AppContext.getContext();
        // While the application's started count is 0, readings are ignored and the lock stays as
        // it is.
        if (app.getStartedCount() == 0) {
            return;
        }
        PlayingState state = MediaPlayerHolder.getPlayingState();
        if (state != null && state.isPlaying()) {
            // 正在播放声音时不处理
            return;
        }
        if (CallManager.getInstance().isVideoCall()) {
            // 视频通话时不处理
            return;
        }
        // A reading of exactly 0 acquires the lock and any other value releases it. The isHeld
        // checks keep acquire and release paired, since wake locks are reference counted by
        // default.
        if (event.values[0] == 0) {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onTimerTick() {

    }

    @Override
    public void onCallMuted() {

    }

    @Override
    public void onCallEnded() {
        // Releasing here covers a call that ends while the phone is still near the face, which
        // would otherwise leave the screen off.
        sensorManager.unregisterListener(this);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
