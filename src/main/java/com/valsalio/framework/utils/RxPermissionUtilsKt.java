package com.valsalio.framework.utils;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Asks for the microphone before a call is started.
 */
public final class RxPermissionUtilsKt {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private RxPermissionUtilsKt() {
    }

    public static void request(RxPermissions rxPermissions, PermissionCallback callback) {
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }, error -> callback.onDenied());
    }
}
