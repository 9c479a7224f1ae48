/*
 * Detects whether the device runs MIUI by checking for the MIUI version property, caching the
 * answer in a static Boolean after the first call. It also converts dp and sp values to pixels
 * using the system display metrics. Before Android O the check reads build.prop under the system
 * root directory into a shared Properties object; from O onward it calls SystemProperties.get by
 * reflection.
 */
package util;

import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class MiuiUtils {
    public static final String VERSION_NAME_KEY = "ro.miui.ui.version.name";

    /**
     * Filled only on the pre-O path of isMiui; stays empty on newer releases.
     */
    public static Properties buildProps = new Properties();

    /**
     * null means not yet computed; once set, isMiui returns it without rechecking.
     */
    public static Boolean miuiCache;

    public static int dipToPx(int dp) {
        // The cast truncates: 3 dp at density 2.625 is 7.875 px, returned as 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int spToPx(int sp) {
        // Same as dipToPx but the scale also includes the user's font size setting, truncated the
        // same way.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static boolean isMiui() {
        if (miuiCache != null) {
            return miuiCache;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream fileInputStream = null;
            try {
                try {
                    fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                    buildProps.load(fileInputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    throw t;
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the key's presence counts, not its value; if reading failed the properties stay
            // empty and the answer is false.
            miuiCache = buildProps.containsKey(VERSION_NAME_KEY);
        } else {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                // A null or empty property value means not MIUI.
                miuiCache = !TextUtils.isEmpty((String) cls.getDeclaredMethod("get", String.class).invoke(null, VERSION_NAME_KEY));
            } catch (Exception e) {
                // Any reflection failure also caches false, so the lookup is not retried on later
                // calls.
                miuiCache = false;
            }
        }
        return miuiCache;
    }
}
