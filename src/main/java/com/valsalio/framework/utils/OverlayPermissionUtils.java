package com.valsalio.framework.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Runtime permission requests for location, camera, microphone and call screens, and the system pages for
 * location services and the app's own settings.
 */
public final class OverlayPermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] VIDEO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};

    private OverlayPermissionUtils() {
    }

    /** Location permission for the map screens. */
    public static void requestPermissions(RxPermissions rxPermissions, PermissionCallback callback) {
        ask(rxPermissions, callback, LOCATION);
    }

    public static void requestLocationPermission(RxPermissions rxPermissions, PermissionCallback callback) {
        ask(rxPermissions, callback, LOCATION);
    }

    /** Camera and microphone for a video call. */
    public static void requestVideoPermissions(RxPermissions rxPermissions, PermissionCallback callback) {
        ask(rxPermissions, callback, VIDEO);
    }

    /** Microphone for a voice call. */
    public static void requestAudioPermissions(RxPermissions rxPermissions, PermissionCallback callback) {
        ask(rxPermissions, callback, AUDIO);
    }

    /** Microphone for recording a voice message. */
    public static void requestPermission(RxPermissions rxPermissions, PermissionCallback callback) {
        ask(rxPermissions, callback, AUDIO);
    }

    /** Camera and microphone for taking a photo or recording a video. */
    public static void request(RxPermissions rxPermissions, PermissionCallback callback) {
        ask(rxPermissions, callback, VIDEO);
    }

    private static void ask(RxPermissions rxPermissions, PermissionCallback callback, String[] permissions) {
        if (rxPermissions == null) {
            return;
        }
        rxPermissions.request(permissions).subscribe(granted -> {
            if (callback == null) {
                return;
            }
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }, error -> {
            if (callback != null) {
                callback.onDenied();
            }
        });
    }

    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) AppContext.getApp().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Any location provider (GPS or network) is on. */
    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) AppContext.getApp().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getApp().startActivity(intent);
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
