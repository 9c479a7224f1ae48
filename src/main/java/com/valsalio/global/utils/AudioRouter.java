/*
 * Selects where call audio plays (wired or USB headset, Bluetooth, loudspeaker or earpiece) and
 * restores the audio state afterwards, all through the system AudioManager. routeAudio picks a
 * target from the devices it detects and hands off to one route method. Each route method uses
 * setCommunicationDevices on API 31 and above, and the older mode, speakerphone and SCO switches
 * below it. The shared state is savedAudioMode: saveAudioMode must run before routing so that
 * releaseAudio can put that mode back. releaseAudio also clears the communication device, stops
 * SCO and abandons focus taken by requestAudioFocus2.
 */
package com.valsalio.global.utils;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：统一处理系统音频
 */
public class AudioRouter {

    /**
     * Holds -10 until saveAudioMode records the real mode; releaseAudio passes whatever value is
     * here to setMode, so the save has to come first.
     */
    public static int savedAudioMode = -10;


    /**
     * A2DP是Advanced Audio Distribution Profile(高级音频分发协议)
     */
    public static boolean isA2dpConnected(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Reports only whether A2DP output is on; routeAudio uses this as its Bluetooth test after
        // the headset check.
        return audioManager.isBluetoothA2dpOn();
    }

    /**
     * Returns true as soon as any input device has the USB device type; no Bluetooth device type
     * is examined. routeToCallDevice uses this to choose between the USB and wired type lists.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean hasBluetoothHeadset(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
        for (AudioDeviceInfo device : devices) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHeadsetPlugged(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // On API 23 and above, any wired-headset or USB input device returns true at once; if none
        // is found, the code still falls through to the older isWiredHeadsetOn check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AudioDeviceInfo[] devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
            for (AudioDeviceInfo device : devices) {
                final int type = device.getType();
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET)
                    return true;
                else if (type == AudioDeviceInfo.TYPE_USB_DEVICE)
                    return true;
            }
        }
        return mAudioManager.isWiredHeadsetOn();
    }

    /**
     * Forces MODE_NORMAL without touching savedAudioMode, unlike releaseAudio, which restores the
     * saved value.
     */
    public static void resetAudioMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Has to run before any routing call changes the mode, because releaseAudio restores exactly
     * this value.
     */
    public static void saveAudioMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        savedAudioMode = audioManager.getMode();
    }

    /**
     * Chooses in a fixed priority: headset, then A2DP, then the speaker flag, then the earpiece.
     * For example, with a wired headset plugged in and isSpeakerOn true, audio still goes to the
     * headset; the flag only matters when neither a headset nor A2DP is detected.
     */
    public static void routeAudio(Context context, boolean isSpeakerOn) {
        if (AudioRouter.isHeadsetPlugged(context)){
            AudioRouter.routeToCallDevice(context);
        }else if (AudioRouter.isA2dpConnected(context)){
            AudioRouter.routeToBluetooth(context);
        }else if (isSpeakerOn){
            AudioRouter.routeToSpeaker(context);
        }else {
            AudioRouter. routeToReceiver(context);
        }
    }

    public static void routeToBluetooth(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // On API 31 and above an SCO device is selected through the communication-device API; if
        // none is listed as available, nothing changes.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            ArrayList<Integer> deviceIds = new ArrayList<>();
            deviceIds.add(AudioDeviceInfo.TYPE_BLUETOOTH_SCO);
            setCommunicationDevices(context, deviceIds);
        } else {

            // Communication mode is set before SCO is started and enabled, and the speakerphone is
            // switched off last.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    public static void routeToReceiver(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= 31) {
            ArrayList<Integer> deviceIds = new ArrayList<>();
            deviceIds.add(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
            setCommunicationDevices(context, deviceIds);
        } else {

            // Below API 31 this branch and the one in routeToCallDevice do the same two steps; the
            // earpiece and headset routes differ only on API 31 and above.
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public static void routeToCallDevice(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= 31) {
            ArrayList<Integer> deviceIds = new ArrayList<>();
            // When a USB input device is present the USB types are requested, otherwise the wired
            // ones; setCommunicationDevices applies each listed type that is available, in this
            // order.
            if (hasBluetoothHeadset(context)) {
                deviceIds.add(AudioDeviceInfo.TYPE_USB_HEADSET);
                deviceIds.add(AudioDeviceInfo.TYPE_USB_DEVICE);
                deviceIds.add(AudioDeviceInfo.TYPE_USB_ACCESSORY);
            } else {
                deviceIds.add(AudioDeviceInfo.TYPE_WIRED_HEADSET);
                deviceIds.add(AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
            }
            setCommunicationDevices(context, deviceIds);
        } else {

            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public static void routeToSpeaker(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= 31) {
            ArrayList<Integer> deviceIds = new ArrayList<>();
            deviceIds.add(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
            setCommunicationDevices(context, deviceIds);
        } else {

            // Unlike the other legacy branches, this one returns to MODE_NORMAL and tears down SCO
            // before enabling the speakerphone.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    public static void releaseAudio(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Restores the mode captured by saveAudioMode, or passes -10 if that never ran.
        audioManager.setMode(savedAudioMode);
        // The device chosen by setCommunicationDevices is cleared only on API 31 and above; the
        // legacy routes are undone by the mode and SCO steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            audioManager.clearCommunicationDevice();
        }
        // SCO is switched off only while it is on, which covers the legacy Bluetooth route.
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        audioManager.unloadSoundEffects();
        // With a null listener, focus is not abandoned, so focus from requestAudioFocus2 is
        // released only when the same listener is passed here.
        if (listener != null)
            audioManager.abandonAudioFocus(listener);
    }

    public static void requestAudioFocus2(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Requests lasting focus on the music stream and ignores the returned result; releaseAudio
        // abandons it with the same listener.
        audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * For each requested type in list order, the first available communication device of that type
     * is selected and the inner loop stops. Each successful selection replaces the previous one,
     * so when several listed types are present the last of them stays active. For the wired list,
     * a headset followed by headphones ends on the headphones. Types with no available device are
     * skipped silently.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void setCommunicationDevices(Context context, ArrayList<Integer> deviceTypes) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // For each requested type, use the first available device of that type.
        List<AudioDeviceInfo> availableDevices = audioManager.getAvailableCommunicationDevices();
        for (int deviceType : deviceTypes) {
            for (AudioDeviceInfo device : availableDevices) {
                if (device.getType() == deviceType) {
                    boolean isSucceed = audioManager.setCommunicationDevice(device);
                    new StringBuilder().append("setCommunicationDevice type:").append(deviceType).append(" result:")
                            .append(isSucceed);
                    break;
                }
            }
        }

    }
}
