package com.valsalio.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

import java.util.List;

/**
 * Permission requests with a plain granted/denied callback, for the screens that hold a
 * permission requester; the request is made from the top activity through PermissionUtils
 * (BaseActivity passes the answer back). Also the location-service checks and the settings pages.
 */
public final class OverlayPermissionUtils {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private OverlayPermissionUtils() {
    }

    private static void ask(int requestCode, final PermissionCallback callback) {
        PermissionUtils.request(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(int code, List<String> permissions, boolean allGranted) {
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(int code, List<String> permissions, boolean allDenied) {
                if (callback != null) {
                    callback.onDenied();
                }
            }
        }, requestCode);
    }

    /** Camera. */
    public static void request(Object requester, PermissionCallback callback) {
        ask(PermissionUtils.REQUEST_CAMERA, callback);
    }

    /** Microphone (voice messages). */
    public static void requestPermission(Object requester, PermissionCallback callback) {
        ask(PermissionUtils.REQUEST_AUDIO, callback);
    }

    /** Location. */
    public static void requestPermissions(Object requester, PermissionCallback callback) {
        ask(PermissionUtils.REQUEST_LOCATION, callback);
    }

    public static void requestLocationPermission(Object requester, PermissionCallback callback) {
        ask(PermissionUtils.REQUEST_LOCATION, callback);
    }

    /** Camera and microphone (video call). */
    public static void requestVideoPermissions(Object requester, PermissionCallback callback) {
        ask(PermissionUtils.REQUEST_VIDEO_CALL, callback);
    }

    /** Microphone (voice call). */
    public static void requestAudioPermissions(Object requester, PermissionCallback callback) {
        ask(PermissionUtils.REQUEST_AUDIO, callback);
    }

    private static LocationManager locationManager() {
        return (LocationManager) AppContext.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean isGpsEnabled() {
        LocationManager lm = locationManager();
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** Whether location services are on at all (any provider). */
    public static boolean isLocationEnabled() {
        LocationManager lm = locationManager();
        return lm != null && LocationManagerCompat.isLocationEnabled(lm);
    }

    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    public static void openAppSettings(Context context) {
        Context c = context != null ? context : AppContext.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", c.getPackageName(), null));
        if (!(c instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }
}
