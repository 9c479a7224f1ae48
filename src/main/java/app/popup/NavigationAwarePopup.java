/*
 * Shows a PopupWindow together with a dimming mask window that covers a rectangle bounded by
 * optional anchor views or, after resetBounds, the full width and the usable height. Each show
 * call first runs showMask, which refreshes the bounds from weakly held anchors, builds
 * non-focusable, non-touchable sub-window parameters on the target's window token and adds the
 * mask through the WindowManager; dismiss removes it again. The left, right, top and bottom fields
 * are shared by the anchor setters, resetBounds and applyBounds. Static helpers pick the default
 * mask height from the screen aspect ratio and vendor-specific navigation settings.
 */
package app.popup;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.valsalio.code.R;

import java.lang.ref.WeakReference;

public class NavigationAwarePopup extends PopupWindow {

    /**
     * Edge anchors are held weakly so the popup does not keep views alive; each one supplies only
     * the single bound named by its setter.
     */
    public WeakReference<View> leftAnchor;
    public WeakReference<View> rightAnchor;
    public WeakReference<View> topAnchor;
    public WeakReference<View> bottomAnchor;
    /**
     * Whole-rectangle anchor whose window position and size set all four bounds at once.
     */
    public WeakReference<View> anchor;
    /**
     * Mask bounds in window pixels; 0 is treated as "not yet set" by the update methods, so a real
     * edge at coordinate 0 gets recomputed on every show.
     */
    public int left;
    public int right;
    public int top;
    public int bottom;
    /**
     * Scratch buffer reused and overwritten by every anchor setter; read it immediately after
     * getLocationInWindow.
     */
    public final int[] location = new int[2];
    public WindowManager windowManager;
    public View maskView;  // 遮罩 View
    /**
     * -1 is the sentinel for "no custom style", which makes resolveAnimationStyle fall back to the
     * DarkAnimation style.
     */
    public int animationStyle = -1;
    /**
     * Holds the value of getNavBarHeight, which is a usable screen height rather than a bar
     * height; resetBounds uses it as the bottom bound.
     */
    public int navBarHeight;       // 遮罩区域的默认高度
    public int screenWidth;        // 屏幕宽度
    public boolean maskShown = false; // 遮罩是否已经显示

    public NavigationAwarePopup(View contentView, int width, int height) {
        super(contentView, width, height);
        // With a null content view, windowManager and maskView stay null and screenWidth and
        // navBarHeight stay 0, so no mask is ever added.
        if (null != contentView) {
            windowManager = (WindowManager) contentView.getContext().getSystemService(Context.WINDOW_SERVICE);

            maskView = new View(contentView.getContext());
            maskView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
             maskView.setBackgroundColor(Color.parseColor("#a0000000"));

            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;

            navBarHeight = getNavBarHeight(contentView.getContext());
        }
    }

    /**
     * The argument is applied directly as an ARGB color, not resolved as a resource id.
     */
    public void setMaskColor(int resColor) {
         if (maskView != null) {
             maskView.setBackgroundColor(resColor);
         }
    }

    public void setMaskAnimationStyle(int style) {
        animationStyle = style;
    }

    public int getMaskAnimationStyle() {
        return animationStyle;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The mask is added before the popup's own window so that the isShowing check in showMask
        // still sees the popup as hidden.
        showMask(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        showMask(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showMask(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // The popup closes first; the mask is removed only if showMask actually added it, and the
        // flag is reset so the next show adds it again.
        super.dismiss();
        if (maskView != null && maskShown) {
            windowManager.removeViewImmediate(maskView);
            maskShown = false;
        }
    }

    public final void showMask(View target) {
        // 如果弹窗或者遮罩 View 已经显示，不再增加遮罩 View
        if (maskShown || isShowing() || getContentView() == null) {
            return;
        }
        // 更新各个锚点的坐标
        updateAnchors();

        // 添加遮罩 View
        if (maskView != null) {
            // The mask becomes a sub-window of the target's window; applyBounds then replaces the
            // MATCH_PARENT size from createLayoutParams with the anchor rectangle.
            WindowManager.LayoutParams bgParams = createLayoutParams(target.getWindowToken());
            applyBounds(bgParams);
            bgParams.windowAnimations = resolveAnimationStyle();
            windowManager.addView(maskView, bgParams);
            maskShown = true;
        }
    }

    /**
     * Edge anchors run first; updateAnchor then runs only if right or bottom is still 0, and when
     * it does it overwrites all four bounds.
     */
    public final void updateAnchors() {
        updateRight();
        updateLeft();
        updateTop();
        updateBottom();
        updateAnchor();
    }

    public final void updateRight() {
        if (rightAnchor != null) {
            View right = rightAnchor.get();
            // Recomputes only while the bound is 0, so a value set earlier is kept even if the
            // anchor view has since moved.
            if (right != null&&this.right==0) {
                setRightAnchor(right);
            }
        }
    }

    public final void updateLeft() {
        if (leftAnchor != null) {
            View left = leftAnchor.get();
            if (left != null&&this.left==0) {
                setLeftAnchor(left);
            }
        }
    }

    public final void updateTop() {
        if (topAnchor != null) {
            View top = topAnchor.get();
            if (top != null&&this.top==0) {
                setTopAnchor(top);
            }
        }
    }

    public final void updateBottom() {
        if (bottomAnchor != null) {
            View bottom = bottomAnchor.get();
            if (bottom != null&&this.bottom==0) {
                setBottomAnchor(bottom);
            }
        }
    }

    public final void updateAnchor() {
        if (anchor != null) {
            View anchor = this.anchor.get();
            // Example: with no right anchor, right is 0, so the whole-rectangle anchor is
            // re-measured and replaces left, top and bottom as well.
            if (anchor != null&&(this.right==0||this.bottom==0)) {
                setAnchor(anchor);
            }
        }
    }
    public void setAnchor(View anchor) {
        this.anchor = new WeakReference<>(anchor);
        anchor.getLocationInWindow(this.location);
        // 遮罩区域与 Anchor 的范围一致
        left = this.location[0];
        // Example: a view at (40, 200) of size 300×100 gives left 40, right 340, top 200, bottom
        // 300.
        right = left + anchor.getWidth();
        bottom = this.location[1] + anchor.getHeight();
        top = this.location[1];
    }
    public void setRightAnchor(View rightAnchor) {
        this.rightAnchor = new WeakReference<>(rightAnchor);
        rightAnchor.getLocationInWindow(this.location);
        // The right bound is the anchor's left edge, so the mask stops where the anchor view
        // begins.
        right = this.location[0];
    }

    public void setLeftAnchor(View leftAnchor) {
        this.leftAnchor = new WeakReference<>(leftAnchor);
        leftAnchor.getLocationInWindow(this.location);
        // The left bound is the anchor's right edge; a view at x 0 with width 100 gives left 100.
        left = this.location[0] + leftAnchor.getWidth();
    }

    public void setTopAnchor(View topAnchor) {
        this.topAnchor = new WeakReference<>(topAnchor);
        topAnchor.getLocationInWindow(this.location);
        // The mask starts just below the top anchor.
        top = this.location[1] + topAnchor.getHeight();
    }

    public void setBottomAnchor(View bottomAnchor) {
        this.bottomAnchor = new WeakReference<>(bottomAnchor);
        bottomAnchor.getLocationInWindow(this.location);
        // The mask ends at the bottom anchor's top edge.
        bottom = this.location[1];
    }

    public void resetBounds() {
        // 没有设置 Anchor，展示到整个屏幕
        left = 0;
        right = screenWidth;
        bottom = navBarHeight;
        top = 0;
    }

    public final void applyBounds(WindowManager.LayoutParams lp) {
        // Example: left 100, right 900, top 200, bottom 1800 give a window at (100, 200) of size
        // 800×1600; the START|TOP gravity makes x and y offsets from the top-left corner.
        lp.x = left;
        lp.y = top;
        lp.width = right - left;
        lp.height = bottom - top;
    }

    public final int resolveAnimationStyle() {
        return animationStyle == -1 ? R.style.DarkAnimation : animationStyle;
    }

    // 遮罩不获取焦点，也不响应触摸
    public final int adjustFlags(int flags) {
        // Clears the listed flags, then sets NOT_FOCUSABLE and NOT_TOUCHABLE; for input 0 the
        // result is exactly those two flags, so keys and touches reach the windows beneath the
        // mask.
        int newFlags = flags;
        newFlags &= ~(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_SPLIT_TOUCH);
        newFlags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        newFlags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        return newFlags;
    }

    public final WindowManager.LayoutParams createLayoutParams(IBinder token) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.gravity = Gravity.START | Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.format = PixelFormat.TRANSLUCENT;
        lp.flags = adjustFlags(lp.flags);
        // Sub-window type, so the token passed in must belong to an attached window or addView
        // fails.
        lp.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        lp.token = token;
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
        return lp;
    }
    public void clearAnchors() {
        // Restores the full-screen bounds before dropping the anchors, so the next show without
        // anchors covers the whole area.
        resetBounds();
        if (this.leftAnchor!=null){
            this.leftAnchor.clear();
        }
        if (this.rightAnchor!=null){
            this.rightAnchor.clear();
        }if (this.topAnchor!=null){
            this.topAnchor.clear();
        }if (this.bottomAnchor!=null){
            this.bottomAnchor.clear();
        }if (this.anchor!=null){
            this.anchor.clear();
        }
        this.anchor=null;
        this.bottomAnchor=null;
        this.rightAnchor=null;
        this.topAnchor=null;
        this.leftAnchor=null;
    }
    /**
     * 计算遮罩默认可用的高度，三键导航的全面屏上减去状态栏高度
     */
    public static int getNavBarHeight(Context context) {
        // On tall screens with navigation mode 0 the bar height is subtracted; any other mode, and
        // every shorter screen, uses the full screen height.
        if(isTallScreen()){
            int navType = getNavBarMode(context);
            if(navType==0){
                return com.blankj.utilcode.util.ScreenUtils.getScreenHeight() - com.blankj.utilcode.util.BarUtils.getNavBarHeight();
            }else if(navType==-1){
                return com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
            }else{
                return com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
            }
        }else{
            return com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
        }
    }

    /**
     * 判断屏幕长宽比是否达到全面屏阈值
     */
    public static boolean isTallScreen() {
        // Below API 24 no screen counts as tall, whatever its ratio.
        if (Build.VERSION.SDK_INT < 24) {
            return false;
        }
        int width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
        int height = com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
        int min = Math.min(width, height);
        int max = Math.max(width, height);
        // Example: 1080×2340 gives about 2.17 and counts as tall; 1080×1920 gives about 1.78 and
        // does not.
        float ratio = (float) max / (float) min;
        return ratio >= 1.86F;
    }

    /**
     * 判断虚拟导航栏的模式或状态
     *
     * @return 导航栏模式，无法判断时为 -1
     */
    public static int getNavBarMode(Context context) {
        // Each vendor ROM check reads its own settings key, so the meaning of a returned value
        // depends on the branch taken; unrecognised ROMs return -1.
        if (com.blankj.utilcode.util.RomUtils.isVivo()) {
            return getNavGestureOn(context);
        } else if (com.blankj.utilcode.util.RomUtils.isOppo()) {
            return getHideNavBarFlag(context);
        } else if (com.blankj.utilcode.util.RomUtils.isXiaomi()) {
            return getForceFsgNavBar(context);
        } else if (com.blankj.utilcode.util.RomUtils.isHuawei()) {
            return getNavBarMinMode(context);
        } else if (com.blankj.utilcode.util.RomUtils.isOneplus()) {
            return getNavigationMode(context);
        } else if (com.blankj.utilcode.util.RomUtils.isSamsung()) {
            return getGlobalHideNavBar(context);
        } else if (com.blankj.utilcode.util.RomUtils.isSmartisan()) {
            return getNavTriggerMode(context);
        } else if (com.blankj.utilcode.util.RomUtils.isGoogle()) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * 读取 navigation_mode 设置值
     */
    public static int getNavigationMode(Context context) {
        int navigationMode = 0;
        ContentResolver contentResolver = context.getContentResolver();
        navigationMode = Settings.Secure.getInt(contentResolver, "navigation_mode", 0);
        // 模式为 2 且开启了屏幕导航键时，按 0 处理
        if (navigationMode == 2) {
            // Only consulted for mode 2; a non-zero value here downgrades the result to 0.
            int showOnScreenNavkeys = Settings.System.getInt(contentResolver, "buttons_show_on_screen_navkeys", 0);
            if (showOnScreenNavkeys != 0) {
                navigationMode = 0;
            }
        }
        return navigationMode;
    }


    /**
     * 读取 hide_navigationbar_enable 设置值
     */
    public static int getHideNavBarFlag(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // Missing keys fall back to 0 in this and every other settings reader below.
        return Settings.Secure.getInt(contentResolver, "hide_navigationbar_enable", 0);
    }


    /**
     * 读取 navigationbar_hide_bar_enabled 设置值
     */
    public static int getGlobalHideNavBar(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        return Settings.Global.getInt(contentResolver, "navigationbar_hide_bar_enabled", 0);
    }


    /**
     * 读取 navigationbar_is_min 设置值
     */
    public static int getNavBarMinMode(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        return Settings.Global.getInt(contentResolver, "navigationbar_is_min", 0);
    }


    /**
     * 读取 force_fsg_nav_bar 设置值
     */
    public static int getForceFsgNavBar(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        return Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0);
    }


    /**
     * 读取 navigation_gesture_on 设置值
     */
    public static int getNavGestureOn(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        return Settings.Secure.getInt(contentResolver, "navigation_gesture_on", 0);
    }


    /**
     * 读取 navigationbar_trigger_mode 设置值
     */
    public static int getNavTriggerMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "navigationbar_trigger_mode", 0);
    }
}
