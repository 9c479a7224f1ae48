package floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may draw the floating call window over other apps.
 */
public final class FloatWindowPermission {

    private FloatWindowPermission() {
    }

    public static boolean hasPermission(Context context) {
        // The short-circuit keeps Settings.canDrawOverlays, which exists only from API 23, from
        // being called on older releases, where the permission is granted at install.
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
