/*
 * Controls the status bar of an Activity or Window: its color and alpha, whether its icons are
 * dark, and how views are shifted below it. Icon changes follow a fixed priority chain, isFlymeOs
 * first, then isMiuiRom, then the standard light-status-bar flag on Android M and above, and most
 * public methods are aliases feeding setStatusBarDarkMode, applyStatusBarColor or setPadding.
 * Colors pass through blendColorAlpha, which rescales the color's alpha byte. The padding helpers
 * add the status bar height on every call, so calling one twice on the same view shifts it twice.
 */
package com.valsalio.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class StatusBarUtils {

    /**
     * Shared defaults read by setTranslucent, setStatusBarTranslucent and
     * setWindowStatusBarDefault; left unassigned they are 0 and 0.0f, which blend to a fully
     * transparent color.
     */
    public static int defaultStatusBarColor;
    public static float defaultStatusBarAlpha;
    public final static int KITKAT_API_LEVEL = 19;

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // translucent status flag is cleared, hence both flag changes first; unlike
        // applyStatusBarColor the color's alpha byte is kept and visibility flags are untouched.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setTranslucent(Activity activity) {
        setTranslucentWindow(activity.getWindow(), defaultStatusBarColor, defaultStatusBarAlpha);
    }

    public static void setTranslucentWithAlpha(Activity activity, int statusBarColor, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        setTranslucentWindow(activity.getWindow(), statusBarColor, alpha);
    }

    /**
     * Only the first matching branch runs; before M, on a device matching neither check, the call
     * does nothing. true turns the icons dark.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        if (isFlymeOs()) {
            setFlymeDarkIcon(activity.getWindow(), isDarkMode);
        } else if (isMiuiRom()) {
            setMiuiDarkIcon(activity.getWindow(), isDarkMode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMarshmallowDarkIcon(activity.getWindow(), isDarkMode);
        }
    }

    /**
     * Each of the first three branches also forces dark icons before coloring; the last branch,
     * for devices before M matching neither check, makes the status bar translucent and lays a
     * colored view over it instead of setting a window color.
     */
    public static void setTranslucentWindow(Window window, int statusBarColor, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        if (isFlymeOs()) {
            setFlymeDarkIcon(window, true);
            applyStatusBarColor(window, statusBarColor, alpha);
        } else if (isMiuiRom()) {
            setMiuiDarkIcon(window, true);
            applyStatusBarColor(window, statusBarColor, alpha);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMarshmallowDarkIcon(window, true);
            applyStatusBarColor(window, statusBarColor, alpha);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            addStatusBarView((ViewGroup) window.getDecorView(), statusBarColor, alpha);
        }
    }

    public static void clearStatusBarDarkMode(Activity activity) {
        Window window = activity.getWindow();
        if (isFlymeOs()) {
            setFlymeDarkIcon(window, false);
        } else if (isMiuiRom()) {
            setMiuiDarkIcon(window, false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMarshmallowDarkIcon(window, false);
        }
    }

    /**
     * Works through reflection on WindowManager.LayoutParams: reads the bit from the static
     * MEIZU_FLAG_DARK_STATUS_BAR_ICON field, sets or clears it in the meizuFlags field of the
     * window's params, and writes the params back so the window applies them. Returns false for a
     * null window or when either field is absent.
     */
    public static boolean setFlymeDarkIcon(Window window, boolean darkMode) {
        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                if (darkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                window.setAttributes(params);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks the system for dark icons, so darkMode true sets it and
     * false clears only that bit, keeping the other visibility flags.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setMarshmallowDarkIcon(Window window, boolean darkMode) {
        int vis = window.getDecorView().getSystemUiVisibility();
        int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (darkMode) {
            vis |= flag;
        } else {
            vis &= ~flag;
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * On M and above the standard flag is set first, so icons change even when the reflective call
     * fails; the boolean reports only the reflective part.
     */
    public static boolean setMiuiDarkIcon(Window window, boolean darkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMarshmallowDarkIcon(window, darkMode);
        }
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz
                    .getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; passing the flag as mask changes only that
            // bit, setting it for dark mode and clearing it with 0 otherwise.
            extraFlagField.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    public static void setDarkStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (isFlymeOs()) {
            setFlymeDarkIcon(window, true);
        } else if (isMiuiRom()) {
            setMiuiDarkIcon(window, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMarshmallowDarkIcon(window, true);
        }
    }

    /**
     * Uses the platform status_bar_height dimension when it resolves; otherwise falls back to
     * 24dp, e.g. 72 px at density 3.0, truncated to int.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Unlike setTranslucent this only colors the bar, without touching icons or the pre-M overlay
     * path.
     */
    public static void setStatusBarTranslucent(Activity activity) {
        setStatusBarColorAlpha(activity, defaultStatusBarColor, defaultStatusBarAlpha);
    }

    public static void setStatusBarColorOpaque(Activity activity, int statusBarColor) {
        applyStatusBarColor(activity.getWindow(), statusBarColor, 1.0f);
    }

    public static void setStatusBarColorAlpha(Activity activity, int statusBarColor, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        applyStatusBarColor(activity.getWindow(), statusBarColor, alpha);
    }

    public static void setWindowStatusBarDefault(Window window) {
        applyStatusBarColor(window, defaultStatusBarColor, defaultStatusBarAlpha);
    }

    public static void setWindowStatusBarOpaque(Window window, int statusBarColor) {
        applyStatusBarColor(window, statusBarColor, 1.0f);
    }

    public static void applyStatusBarColor(Window window, int statusBarColor, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(blendColorAlpha(statusBarColor, alpha));
        // Visibility flags are ORed into the current value, so flags set earlier, such as the
        // light status bar bit, survive.
        int vis = window.getDecorView().getSystemUiVisibility();
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        vis |= 0x00000400;
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * Matches Flyme_OS_4 in the fingerprint or incremental version, or, case-insensitively, Flyme
     * OS followed by one character of the class [4|5] anywhere in the display string.
     */
    public static boolean isFlymeOs() {
        return Build.FINGERPRINT.contains("Flyme_OS_4")
                || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE)
                .matcher(Build.DISPLAY)
                .find();
    }

    // Reads the MIUI version from the system properties; MIUI 6 or newer counts as MIUI
    public static boolean isMiuiRom() {
        try {
            String version = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            // A value such as V12 becomes 12 and passes; a missing property (null) or non-numeric
            // text throws and yields false.
            return Integer.parseInt(version.replaceAll("[vV]", "")) >= 6;
        } catch (Throwable ex) {
            return false;
        }
    }

    /**
     * Keeps the RGB bits and replaces the alpha byte with the original alpha times alpha, an alpha
     * byte of 0 counting as 0xFF. E.g. 0x336699 at 0.5 gives (int)(255 * 0.5) = 127, so
     * 0x7F336699, while 0x80FF0000 at 0.5 gives 64, so 0x40FF0000. The unsigned shift keeps alpha
     * bytes above 0x7F positive.
     */
    public static int blendColorAlpha(int color, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        return (color & 0x00FFFFFF) | (((int) (((color & 0xFF000000) == 0 ? 0xFF : (color >>> 24)) * alpha)) << 24);
    }

    public static void applyStatusBarPaddingHeight(Context context, View view) {
        // Only a fixed positive height grows; MATCH_PARENT and WRAP_CONTENT are negative and stay
        // as they are.
        if (view.getLayoutParams().height > 0) {
            view.getLayoutParams().height = view.getLayoutParams().height + getStatusBarHeight(context);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop()
                        + getStatusBarHeight(context), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /**
     * Only margin-capable params are changed, but setLayoutParams runs either way so a layout pass
     * is requested.
     */
    public static void offsetTopMargin(Context context, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.topMargin += getStatusBarHeight(context);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Adds to the current top padding without changing height, so a fixed-height view loses that
     * much room for content.
     */
    public static void applyTopPadding(final Context context, final View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    /**
     * Same as applyStatusBarPaddingHeight but tolerates null layout params.
     */
    public static void applyStatusBarOffset(final Context context, final View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (null != layoutParams && layoutParams.height > 0) {
            layoutParams.height = layoutParams.height + getStatusBarHeight(context);
        }

        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context), view.getPaddingRight(),
                view.getPaddingBottom());

    }

    /**
     * Reuses any child with id android.R.id.custom as the overlay; a new one is created only when
     * none exists and the blended color is non-zero, so a transparent request never adds a view
     * but still clears an existing one's background.
     */
    public static void addStatusBarView(ViewGroup container, int color, @FloatRange(from = 0.0f, to = 1.0f) float alpha) {
        int statusColor = blendColorAlpha(color, alpha);
        View statusBarView = container.findViewById(android.R.id.custom);
        if (statusBarView == null && statusColor != 0) {
            statusBarView = new View(container.getContext());
            statusBarView.setId(android.R.id.custom);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(container.getContext()));
            // Appended last, so among the decor's children it is drawn on top.
            container.addView(statusBarView, params);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(statusColor);
        }
    }

    /** Default status bar alpha (0-255) for setColor(activity, color, alpha). */
    public static final int DEFAULT_ALPHA = 112;

    /** Light status bar (dark icons) when lightMode is true, else light icons. */
    public static void setLightMode(Activity activity, boolean lightMode) {
        setStatusBarDarkMode(activity, lightMode);
    }

    /**
     * setDarkFont and setDarkMode pass the flag straight through, so true means dark icons in all
     * three.
     */
    public static void setDarkFont(Activity activity, boolean darkFont) {
        setStatusBarDarkMode(activity, darkFont);
    }

    public static void setDarkMode(Activity activity, boolean darkIcons) {
        setStatusBarDarkMode(activity, darkIcons);
    }

    /**
     * Delegates to setStatusBarColor, so the color is applied without alpha blending.
     */
    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Status bar color blended with statusBarAlpha (0 = as is, 255 = opaque black overlay). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // The input is clamped to 0..255 and inverted into a blend factor: 0 gives 1.0 and leaves
        // the color as is, 255 gives 0.0 and an alpha byte of 0, and 300 is treated as 255.
        applyStatusBarColor(activity.getWindow(), color, 1.0f - Math.max(0, Math.min(255, statusBarAlpha)) / 255f);
    }

    /** Transparent status bar with the content drawn behind it. */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the status bar, so a view at the top needs
        // setPadding or a similar helper to clear it.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * Moves a bar drawn under a transparent status bar below it: adds the status bar height to
     * the top padding and, for a fixed height, to the height.
     */
    public static void setPadding(Context context, View view) {
        if (view == null) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed positive height grows, and setLayoutParams is called so the change triggers
        // a layout pass; e.g. a 56 px toolbar with a 72 px status bar becomes 128 px tall with 72
        // px more top padding.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * This and the four methods after it are aliases for setPadding under different view roles.
     */
    public static void applyStatusBarPadding(Context context, View view) {
        setPadding(context, view);
    }

    public static void setTitleBarPadding(Activity activity, View titleBar) {
        setPadding(activity, titleBar);
    }

    public static void fitToolbar(Activity activity, View toolbar) {
        setPadding(activity, toolbar);
    }

    public static void fitHeader(Activity activity, View header) {
        setPadding(activity, header);
    }

    public static void fitRefreshHeader(Activity activity, View header) {
        setPadding(activity, header);
    }
}
