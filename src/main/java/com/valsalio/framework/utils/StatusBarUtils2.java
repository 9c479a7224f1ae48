/*
 * Controls status and navigation bar appearance through window flags, system UI visibility bits
 * and, for some device builds, reflection on hidden fields and methods. Two static fields are
 * shared state. mode picks the icon path in setDarkStatusBarForMode. forceStatusBarColor makes the
 * color appliers use the caller's color and skip the translucent-only shortcut. The flag helpers
 * read the decor view's current visibility, OR bits in or mask them out, and write the value back,
 * so they combine with earlier settings. applyStatusBarColor and applyWindowStatusBarColor instead
 * replace the visibility outright, so call them before any helper that adds bits. Bar heights come
 * from the platform dimen resources, read through BaseApplication's resources.
 */
package com.valsalio.framework.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.valsalio.framework.base.BaseApplication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils2 {

	/**
	 * These values are shared by the mode field and by the styleType argument of
	 * setDarkStatusBarForType.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_MIUI = 1;
	public static final int MODE_FLYME = 2;
	public static final int MODE_ANDROID_M = 3;
	/**
	 * Read by setDarkStatusBarForMode. MODE_NONE makes that method return true without touching
	 * the window.
	 */
	public static int mode = MODE_NONE;
	/**
	 * When true, the color appliers always paint the caller's color and skip the translucent
	 * shortcut, and setDarkStatusBarForMode returns false without acting.
	 */
	public static boolean forceStatusBarColor = false;
	public static final int FLAG_FULLSCREEN = 4;
	public static final int FLAG_HIDE_NAVIGATION = 2;

	/**
	 * Used by setDarkStatusFlags and clearDarkStatusFlags. It lays content under a hidden status
	 * bar with sticky immersive behavior.
	 */
	public static final int FLAGS_DARK_STATUS_TRANSPARENT = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	//沉浸式隐藏导航栏
	public static final int FLAGS_LIGHT_NAV_BAR = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

	public static final int FLAGS_LAYOUT_HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

	/**
	 * Matched in hasNavigationBarView against the resource entry names of the decor view's
	 * children.
	 */
	public static final String NAV_BAR_BG_ENTRY_NAME = "navigationBarBackground";

	public static int getNavigationBarHeight() {
		Resources resources = BaseApplication.getInstance().getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		// Returns 0 when the platform dimen is missing or hasNavigationBar reports no bar.
		int height = resourceId > 0 && hasNavigationBar()
				? resources.getDimensionPixelSize(resourceId)
				: 0;
		return height;
	}

	public static int getStatusBarHeight() {
		Resources resources = BaseApplication.getInstance().getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		// resourceId is not checked, so a missing dimen makes getDimensionPixelSize throw
		// Resources.NotFoundException.
		return resources.getDimensionPixelSize(resourceId);
	}

	public static boolean hasNavigationBar() {
		boolean hasNavigationBar = false;
		Resources rs = BaseApplication.getInstance().getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		// The system property read by reflection overrides the resource config: "1" forces false
		// and "0" forces true. Any other value, or a reflection failure (silently caught), keeps
		// the resource result.
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
		}
		return hasNavigationBar;
	}

	public static boolean hasNavigationBarView(@NonNull Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		if (decor != null) {
			// Only the decor view's direct children are scanned. A child with id -1 (View.NO_ID)
			// is skipped. An id with no resource entry makes getResourceEntryName throw
			// Resources.NotFoundException, and that exception is not caught.
			for (int i = 0; i < decor.getChildCount(); i++) {
				String packageName = decor.getChildAt(i).getContext().getPackageName();
				int viewId = decor.getChildAt(i).getId();
				if (viewId != -1 && NAV_BAR_BG_ENTRY_NAME.equals(activity.getResources().getResourceEntryName(viewId))) {
					return true;
				}
			}
		}
		return false;
	}

	public static int getMode() {
		return mode;
	}

	/**
	 * 按当前模式清除状态栏黑色字体图标
	 */
	public static boolean setDarkStatusBarForMode(Activity activity) {
		// Each branch passes false, so dark icons are cleared, not set. The MODE_ANDROID_M path
		// ignores its return value and falls through to return true.
		if (forceStatusBarColor) {
			return false;
		}
		if (null == activity) {
			return false;
		}
		if (mode == MODE_NONE) {
			return true;
		} else if (mode == MODE_MIUI) {
			return setMiuiStatusBarDarkIcon(activity.getWindow(), false);
		} else if (mode == MODE_FLYME) {
			return setMeizuStatusBarDarkIcon(activity.getWindow(), false);
		} else if (mode == MODE_ANDROID_M) {
			setAndroidMStatusBarTheme(activity.getWindow(), false);
		}

		return true;
	}

	/**
	 * 判断当前设备是否是特殊设备
	 */
	public static boolean isSpecialRom() {
		// Used by the color appliers to decide between a transparent status bar and the caller's
		// color on API 23+.
		if ((DeviceUtils.isMiui() && Build.VERSION.SDK_INT < 23)
				|| DeviceUtils.isEmui()
				|| DeviceUtils.isNubia()
				|| DeviceUtils.isLenovo()
				|| DeviceUtils.isSmartisan()) {
			return true;
		}
		return false;
	}

	public static boolean isNotSpecialRom() {
		if (!DeviceUtils.isVivo() && !DeviceUtils.isOppo()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断当前设备是否是EssentialPhone设备
	 */
	public static boolean isNotEssentialDevice() {
		if (Build.BRAND.toLowerCase().contains("essential")) {
			return false;
		}
		return true;
	}

	public static void setDefaultStatusBarColor(Activity activity) {
		// The fixed color reaches the status bar only when color is forced or the transparent
		// branch in applyStatusBarColor is not taken.
		StatusBarUtils2.applyStatusBarColor(activity, 0x40000000);
	}

	/**
	 * 拓展状态栏并设置状态栏颜色, EssentialPhone设备和部分魅族手机不处理
	 *
	 * @param statusColor 颜色
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void applyStatusBarColor(Activity activity, @ColorInt int statusColor) {
		// Checks run in this order: the brand exit, the translucent shortcut, a visibility reset,
		// then the color choice. For example, on API 29 with force off and isNotSpecialRom true,
		// the bar becomes transparent whatever statusColor is.
		if (!isNotEssentialDevice()) {//处理EssentialPhone手机
			return;
		}
		if ((DeviceUtils.isFlyme() || DeviceUtils.isMeizu()) && !forceStatusBarColor) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			return;
		}
		int sdkInt = Build.VERSION.SDK_INT;
		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		int vis = GLOBAL_LAYOUT_FLAG;
		// setSystemUiVisibility replaces every bit, so earlier bits such as LIGHT_STATUS_BAR or
		// HIDE_NAVIGATION are cleared. Set icon style after this call.
		decorView.setSystemUiVisibility(vis);
		if (forceStatusBarColor) {
			// TRANSLUCENT_STATUS must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
			// setStatusBarColor has no visible effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(statusColor);
		} else {
			if (sdkInt >= 23 && isNotSpecialRom()) {//防止6.0状态栏问题(设置成全透明)
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(statusColor);
			}
		}
	}

	public static void setForceStatusBarColor(Activity activity, boolean forceStatusBarColorEnable) {
		forceStatusBarColor = forceStatusBarColorEnable;
		// Re-applies at once with the default color, so the new force setting takes effect
		// immediately.
		applyStatusBarColor(activity, 0x40000000);
	}

	/**
	 * 拓展状态栏并设置状态栏颜色
	 *
	 * @param statusColor 颜色
	 */
	public static void applyWindowStatusBarColor(Window window, @ColorInt int statusColor) {
		// Uses the same decision order as applyStatusBarColor, but for a bare Window, with its
		// layout flags written inline.
		if (!isNotEssentialDevice()) {
			return;
		}
		if ((DeviceUtils.isFlyme() || DeviceUtils.isMeizu()) && !forceStatusBarColor) {
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			return;
		}
		int sdkInt = Build.VERSION.SDK_INT;
		View decorView = window.getDecorView();
		int vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		decorView.setSystemUiVisibility(vis);
		if (forceStatusBarColor) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(statusColor);
		} else {
			if (sdkInt >= 23 && isNotSpecialRom()) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(statusColor);
			}
		}
	}

	/**
	 * 设置导航栏透明(5.0以上)
	 */
	public static void setTransparentNavigationBar(Activity activity) {
		// Adds the layout-hide-navigation and stable flags first so content extends under the now
		// transparent navigation bar.
		setLayoutStableFlags(activity);
		Window window = activity.getWindow();
		window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
	}

	/**
	 * 设置状态栏全透明
	 */
	public static void makeStatusBarTransparent(Activity activity) {
		final int sdkInt = Build.VERSION.SDK_INT;
		Window window = activity.getWindow();
		//第一个设置 绘制系统栏背景
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		//第二个设置 透明状态栏
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		//设置状态栏全透明
		window.setStatusBarColor(Color.TRANSPARENT);
		// From API 24 the decor view's private overlay color field is overwritten by reflection.
		// On failure the stack trace is printed and the default overlay stays.
		if (sdkInt >= 24) {
			// 去掉状态栏的半透明遮罩
			try {
				Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
				Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
				field.setAccessible(true);
				field.setInt(window.getDecorView(), Color.TRANSPARENT);  //改为透明
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setForceTint(boolean forceTint) {
		// Only stores the flag; unlike setForceStatusBarColor, it applies nothing until the next
		// color call.
		forceStatusBarColor = forceTint;
	}

	/**
	 * 保留窗口当前已设置的全屏、隐藏导航栏等标志
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static int computeSystemUiFlags(Window window, int vis) {
		// ORs into vis each listed bit already fully set on the decor view, so a new icon style
		// keeps fullscreen and hidden-navigation state. For example, with
		// FULLSCREEN|HIDE_NAVIGATION already set and vis = LIGHT_STATUS_BAR, the result is
		// LIGHT_STATUS_BAR|FULLSCREEN|HIDE_NAVIGATION. LAYOUT_STABLE is not in the list, so it is
		// kept only when it is the base.
		vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_FULLSCREEN);
		vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		vis = addFlagIfSet(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		return vis;
	}

	/**
	 * 设置6.0以上状态栏图标样式
	 *
	 * @param enabled        true: set bar icons/texts blue-ish dark or generally very dark,
	 *                       false: set bar icons/texts white-ish light or generally very light.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean setAndroidMStatusBarTheme(Window window, boolean enabled) {
		// true passes LIGHT_STATUS_BAR (dark icons) as the base, and false passes LAYOUT_STABLE,
		// which drops the light bit. The method always returns true.
		window.getDecorView().setSystemUiVisibility(computeSystemUiFlags(window,
				enabled ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
		//在6.0的机型上面进行判断MIUI的状态栏模式
		if (DeviceUtils.isMiui()) {
			setMiuiStatusBarDarkIcon(window, enabled);
		}
		return true;
	}

	/**
	 * Reads the flag value from a hidden LayoutParams class and calls setExtraFlags(value, mask):
	 * dark sets the bit, and 0 with the same mask clears it. Returns true only when every
	 * reflective step succeeds. A null window or any exception gives false.
	 */
	public static boolean setMiuiStatusBarDarkIcon(Window window, boolean dark) {
		boolean result = false;
		if (window != null) {
			Class clazz = window.getClass();
			try {
				int darkModeFlag = 0;
				Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				darkModeFlag = field.getInt(layoutParams);
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				if (dark) {
					extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
				} else {
					extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
				}
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 通过反射设置魅族状态栏深色图标标志位
	 */
	public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
		boolean result = false;
		if (window != null) {
			// The standard API path runs first and its result is ignored, so the return value
			// reflects only the reflective field update below.
			setAndroidMStatusBarTheme(window, dark);
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				// The flag is a static field, so null is passed as the receiver.
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				if (dark) {
					value |= bit;
				} else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				// The changed params apply only once they are written back through setAttributes.
				window.setAttributes(lp);
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}

	//适配布局常用的组合
	public static final int GLOBAL_LAYOUT_FLAG =
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

	/**
	 * Adds flag only when all of its bits are already set on the decor view.
	 */
	public static int addFlagIfSet(Window window, int vis, int flag) {
		int windowVisibility = window.getDecorView().getSystemUiVisibility();
		return (windowVisibility & flag) == flag ? vis | flag : vis;
	}

	public static void addSystemUiFlags(Activity activity, int flags) {
		final View decorView = activity.getWindow().getDecorView();
		final int vis = decorView.getSystemUiVisibility();
		final int toAdd = vis | flags;
		decorView.setSystemUiVisibility(toAdd);
	}

	public static void clearSystemUiFlags(Activity activity, int flags) {
		final View decorView = activity.getWindow().getDecorView();
		final int vis = decorView.getSystemUiVisibility();
		// Masks out exactly the given bits. For example, vis 0x506 with flags 0x4 gives 0x502.
		final int toClear = ~flags;
		final int toAdd = vis & toClear;
		decorView.setSystemUiVisibility(toAdd);
	}

	//让Content布局延伸到导航栏下面
	public static void setLayoutStableFlags(Activity activity) {
		int flags = FLAGS_LAYOUT_HIDE_NAVIGATION;
		addSystemUiFlags(activity, flags);
	}

	//让Content完全填充屏幕,不留出拓展状态栏部分
	public static void setLayoutFullscreenFlags(Activity activity) {
		int flags = GLOBAL_LAYOUT_FLAG;
		addSystemUiFlags(activity, flags);
	}

	public static void setLightNavFlags(Activity activity) {
		// FLAGS_LIGHT_NAV_BAR hides the navigation bar with sticky immersive behavior and lays
		// content under it. It contains no light-navigation-bar bit.
		addSystemUiFlags(activity, FLAGS_LIGHT_NAV_BAR);
	}

	public static void addWindowSystemUiFlags(Window window, int flags) {
		final View decorView = window.getDecorView();
		final int vis = decorView.getSystemUiVisibility();
		final int toAdd = vis | flags;
		decorView.setSystemUiVisibility(toAdd);
	}

	public static void setWindowLightNavFlags(Window window) {
		addWindowSystemUiFlags(window, FLAGS_LIGHT_NAV_BAR);
	}

	public static void clearDarkNavFlags(Activity activity) {
		// Clears the same bit set that setLightNavFlags adds.
		clearSystemUiFlags(activity, FLAGS_LIGHT_NAV_BAR);
	}

	public static void setDarkStatusFlags(Activity activity) {
		addSystemUiFlags(activity, FLAGS_DARK_STATUS_TRANSPARENT);
	}

	public static void clearDarkStatusFlags(Activity activity) {
		clearSystemUiFlags(activity, FLAGS_DARK_STATUS_TRANSPARENT);
	}

	public static void setHideNavFlag(Activity activity) {
		addSystemUiFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	public static void clearHideNavFlag(Activity activity) {
		clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	public static void setFullscreenFlag(Activity activity) {
		addSystemUiFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	public static void clearFullscreenFlag(Activity activity) {
		clearSystemUiFlags(activity, View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	public static void toggleSystemUiFlag(Activity activity, int uiFlag) {
		// hasSystemUiFlag needs every bit of uiFlag set, so a partly set multi-bit flag is
		// completed rather than cleared on toggle.
		boolean hasFlag = hasSystemUiFlag(activity, uiFlag);
		if (hasFlag) {
			clearSystemUiFlags(activity, uiFlag);
		} else {
			addSystemUiFlags(activity, uiFlag);
		}
	}

	public static boolean hasSystemUiFlag(Activity activity, int uiFlag) {
		final View decorView = activity.getWindow().getDecorView();
		final int vis = decorView.getSystemUiVisibility();
		return (vis & uiFlag) == uiFlag;
	}

	/**
	 * Below API 23 this does nothing. Unlike applyStatusBarColor, it ignores device checks,
	 * forceStatusBarColor and visibility bits, and reflection failures are swallowed silently.
	 */
	public static void applyStatusBarColorCompat(Activity activity, int statusColor) {
		Window window = activity.getWindow();
		int sdkInt = Build.VERSION.SDK_INT;
		if (sdkInt >= 23) {
			if (sdkInt >= 24) {
				try {
					Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
					Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
					field.setAccessible(true);
					field.setInt(activity.getWindow().getDecorView(), Color.TRANSPARENT);
				} catch (Exception e) {
				}
			}
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(statusColor);
		}
	}

	/**
	 * Sets dark icons for the given style regardless of mode or forceStatusBarColor. MODE_NONE or
	 * any unknown value returns false.
	 */
	public static boolean setDarkStatusBarForType(Activity activity, int styleType) {
		if (styleType == MODE_MIUI) {
			return setMiuiStatusBarDarkIcon(activity.getWindow(), true);
		} else if (styleType == MODE_FLYME) {
			return setMeizuStatusBarDarkIcon(activity.getWindow(), true);
		} else if (styleType == MODE_ANDROID_M) {
			return setAndroidMStatusBarTheme(activity.getWindow(), true);
		}
		return false;
	}

	/**
	 * Retained only in source, so the annotation has no runtime effect.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface StatusBarStyle {
	}
}
