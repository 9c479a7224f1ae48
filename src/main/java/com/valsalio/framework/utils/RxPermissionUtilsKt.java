package com.valsalio.framework.utils;

import java.util.List;

/** Call permissions (camera and microphone) with a granted/denied callback, asked from the top activity. */
public final class RxPermissionUtilsKt {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private RxPermissionUtilsKt() {
    }

    public static void request(Object requester, final PermissionCallback callback) {
        PermissionUtils.request(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(int code, List<String> permissions, boolean allGranted) {
                callback.onGranted();
            }

            @Override
            public void onDenied(int code, List<String> permissions, boolean allDenied) {
                callback.onDenied();
            }
        }, PermissionUtils.REQUEST_VIDEO_CALL);
    }
}
