/*
 * Sends the user to a screen where this app's permissions can be granted. Each maker-specific
 * opener builds an intent for a security app's permission page and hands it to start. start
 * launches it and, if that page cannot be opened, launches the system app-details page instead.
 */
package permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the permission page of the phone maker's security app (Xiaomi, Meizu, Huawei), falling back to the
 * system page of this app's settings where that page does not exist.
 */
public final class PermissionPageUtils {

    private PermissionPageUtils() {
    }

    public static void openXiaomiSettings(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // The page is named by package and class, so it opens only where that activity exists.
        intent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.PermissionsEditorActivity"));
        intent.putExtra("extra_pkgname", context.getPackageName());
        start(context, intent);
    }

    public static void openMeizuSettings(Context context) {
        // An implicit action: any activity that declares it may open; if none is found, start
        // falls back.
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        start(context, intent);
    }

    public static void openHuaweiSettings(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"));
        start(context, intent);
    }

    /** The system page of this app's settings (permissions, notifications, storage). */
    public static Intent getAppSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // A non-Activity context, such as an Application or Service, can start an activity only in
        // a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent getSettingsIntent(Context context) {
        // Alias of getAppSettingsIntent.
        return getAppSettingsIntent(context);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // ActivityNotFoundException and SecurityException are RuntimeExceptions, so a missing
            // or protected page falls back to the system page.
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // the maker's page is not on this phone
            context.startActivity(getAppSettingsIntent(context));
        }
    }
}
