package com.valsalio.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions by request code: {@link #REQUEST_STORAGE} (1), {@link #REQUEST_CAMERA} (2),
 * {@link #REQUEST_AUDIO} (3), {@link #REQUEST_VIDEO_CALL} (4), {@link #REQUEST_CONTACTS} (5),
 * {@link #REQUEST_LOCATION} (6). request(callback, code) asks for that group from the top activity
 * (or answers at once when everything is held); BaseActivity.onRequestPermissionsResult passes
 * the answer back here, and the callback gets onGranted (all granted) or onDenied.
 */
public final class PermissionUtils {
    public static final int REQUEST_STORAGE = 1;
    public static final int REQUEST_CAMERA = 2;
    public static final int REQUEST_AUDIO = 3;
    public static final int REQUEST_VIDEO_CALL = 4;
    public static final int REQUEST_CONTACTS = 5;
    public static final int REQUEST_LOCATION = 6;

    public interface PermissionCallback {
        void onGranted(int requestCode, List<String> permissions, boolean allGranted);

        void onDenied(int requestCode, List<String> permissions, boolean allDenied);
    }

    private static final Map<Integer, PermissionCallback> PENDING = new HashMap<>();

    private PermissionUtils() {
    }

    /** The permissions a request code stands for. */
    public static String[] permissionsFor(int requestCode) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                return storagePermissions(true);
            case REQUEST_CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case REQUEST_AUDIO:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case REQUEST_VIDEO_CALL:
                return new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
            case REQUEST_CONTACTS:
                return new String[]{Manifest.permission.READ_CONTACTS};
            case REQUEST_LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            default:
                throw new IllegalArgumentException("unknown permission request code " + requestCode);
        }
    }

    /** Media read permissions (Android 13+) or external storage read (and write when asked, before 10). */
    private static String[] storagePermissions(boolean write) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        if (write && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static boolean isGranted(Context context, String... permissions) {
        Context c = context != null ? context : AppContext.getApp();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(c, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // ---- checks ----

    /** Storage (media) access; write also requires write access where the platform still has it. */
    public static boolean hasStoragePermission(Context context, boolean write) {
        return isGranted(context, storagePermissions(write));
    }

    public static boolean checkStoragePermission(Context context, boolean write) {
        return hasStoragePermission(context, write);
    }

    public static boolean checkPermission(Context context, boolean write) {
        return hasStoragePermission(context, write);
    }

    public static boolean checkPermissions(Context context, boolean write) {
        return hasStoragePermission(context, write);
    }

    public static boolean hasCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static boolean checkCameraPermission(Context context) {
        return hasCameraPermission(context);
    }

    /** Camera permission (asked with request code 2). */
    public static boolean hasPermission(Context context) {
        return hasCameraPermission(context);
    }

    /** Coarse or fine location. */
    public static boolean hasLocationPermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Location permission (asked with request code 6); precise requires fine location. */
    public static boolean hasPermissions(Context context, boolean precise) {
        return precise ? isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) : hasLocationPermission(context);
    }

    // ---- requests ----

    public static void request(PermissionCallback callback, int requestCode) {
        request(AppContext.getInstance().getTopActivity(), callback, requestCode);
    }

    public static void request(Activity activity, PermissionCallback callback, int requestCode) {
        String[] permissions = permissionsFor(requestCode);
        if (activity == null || isGranted(activity, permissions)) {
            if (callback != null) {
                List<String> list = Arrays.asList(permissions);
                if (activity != null) {
                    callback.onGranted(requestCode, list, true);
                } else {
                    callback.onDenied(requestCode, list, true);
                }
            }
            return;
        }
        synchronized (PENDING) {
            PENDING.put(requestCode, callback);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermission(PermissionCallback callback, int requestCode) {
        request(callback, requestCode);
    }

    public static void requestPermissions(PermissionCallback callback, int requestCode) {
        request(callback, requestCode);
    }

    /** Asks for storage access (request code 1). */
    public static void requestPermissions(PermissionCallback callback) {
        request(callback, REQUEST_STORAGE);
    }

    /** The answer to a request (from BaseActivity.onRequestPermissionsResult). */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback;
        synchronized (PENDING) {
            callback = PENDING.remove(requestCode);
        }
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && !granted.isEmpty()) {
            callback.onGranted(requestCode, granted, true);
        } else {
            callback.onDenied(requestCode, denied, granted.isEmpty());
        }
    }
}
