/*
 * Checks a call before it starts: the session must be non-null, have a non-empty channel id and a
 * call direction, and use a known session provider. The app must also hold the runtime permissions
 * that the session's media type needs. The two check helpers log a message and return true when a
 * check fails, so callers stop at the first true. Missing permissions are sent to the error
 * reporter instead of the log.
 */
package app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.valsalio.global.voip.BlackCubeError;
import com.valsalio.global.voip.api.CallSession;
import com.valsalio.global.voip.api.RTCConfig;
import com.valsalio.global.voip.api.SessionProvider;

import app.debug.Logger;

import event.ErrorReporter;

/**
 *  检查
 */
@RestrictTo({RestrictTo.Scope.LIBRARY})
public class CallChecks {

    // Returns true after logging when condition holds. The condition describes the failure, so
    // true means the check did not pass.
    public static boolean checkArgument(boolean condition, String message) {
        if (condition) {
            Logger.log("BCVoIP", "CheckArgument: " + message);
            return true;
        }
        return false;
    }

    // Returns true after logging when value is null, so true again marks the failed check.
    public static boolean checkNotNull(Object value, String message) {
        if (value == null) {
            Logger.log("BCVoIP", "CheckNotNull: " + message);
            return true;
        }
        return false;
    }

    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }


    // Returns true only when every check passes. The null test comes first because the later
    // checks dereference session. Each branch returns at the first failure, so at most one message
    // is logged.
    public static boolean checkSessionArgs(CallSession session) {
        if (checkNotNull(session, "必须使用非空的session发起会话")) {
            return false;
        } else if (checkArgument(TextUtils.isEmpty(session.getChannelId()), "发起会话必须指定channelId")) {
            return false;
        } else if (checkNotNull(session.getCallDirection(), "必须指定呼叫方向")) {
            return false;
        } else {
            return !checkArgument(session.getSessionProvider() == SessionProvider.UNKNOWN, "必须指定可用的SessionProvider");
        }
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasRecordPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断是否有录音和相机权限
     */
    public static boolean checkMediaPermissions(Context context, CallSession session) {
        // Video calls need both camera and microphone, and any other media type needs the
        // microphone only. The camera is tested first, so when both are missing only the camera
        // error is reported. session and its RTC config are dereferenced and must not be null.
        if (session.getRTCConfig().getMediaType() == RTCConfig.MediaType.VIDEO) {
            if (!CallChecks.hasCameraPermission(context)) {
                ErrorReporter.report(ErrorReporter.EVENT_ERROR, BlackCubeError.of(BlackCubeError.ErrorCode.PERMISSIONCAMERAFAILED));
                return false;
            }

            if (!CallChecks.hasRecordPermission(context)) {
                ErrorReporter.report(ErrorReporter.EVENT_ERROR, BlackCubeError.of(BlackCubeError.ErrorCode.PERMISSIONRECORDFAILED));
                return false;
            }

        } else {
            if (!CallChecks.hasRecordPermission(context)) {
                ErrorReporter.report(ErrorReporter.EVENT_ERROR, BlackCubeError.of(BlackCubeError.ErrorCode.PERMISSIONRECORDFAILED));
                return false;
            }
        }

        return true;
    }
}
