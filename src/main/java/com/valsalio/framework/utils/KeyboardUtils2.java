/*
 * Shows, hides and measures the soft keyboard through the system InputMethodManager.
 * getKeyboardHeight fills the shared visibleFrame with the window's visible area and subtracts its
 * height from the root view's height. Before that subtraction, it removes the status bar height
 * and the bottom stable inset, which getStableInsetsBottom reads by reflection from the view's
 * attach info. The two reflected Field objects are looked up once and kept in static fields, so
 * later calls reuse them.
 */
package com.valsalio.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

/**
 * 键盘工具类
 */
public class KeyboardUtils2 {
    
    /**
     * 可见区域矩形（用于计算键盘高度）
     */
    public static Rect visibleFrame = new Rect();
    
    /**
     * stableInsets字段（用于计算键盘高度）
     */
    public static Field stableInsetsField;
    
    /**
     * mAttachInfo字段（用于计算键盘高度）
     */
    public static Field attachInfoField;
    
    /**
     * 显示键盘
     *
     * @param editText 编辑框
     */
    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager manager = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Two requests are sent: a direct show for this edit text, then a forced toggle through
        // the same manager.
        manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    
    /**
     * 隐藏键盘
     *
     * @param editText 编辑框
     */
    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The edit text's window token picks the window whose keyboard is hidden, and flag 0
            // adds no condition on how it was shown.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
    
    /**
     * 获取键盘高度
     *
     * @param view 参考视图
     * @return 键盘高度
     */
    public static int getKeyboardHeight(View view) {
        View rootView = view.getRootView();
        // Overwrites the static visibleFrame, so whatever it held from an earlier call is replaced
        // by this view's window frame.
        view.getWindowVisibleDisplayFrame(visibleFrame);
        
        // 可见区域无效时返回0
        if (visibleFrame.bottom == 0 && visibleFrame.top == 0) {
            // A frame with both top and bottom at 0 carries no usable area, so no height is
            // reported.
            return 0;
        }
        
        // 计算总高度
        int totalHeight = rootView.getHeight();
        
        // 如果top不为0,需要减去状态栏高度
        if (visibleFrame.top != 0) {
            // A nonzero top means the visible area starts below the status bar, so that height is
            // removed from the total as well. Example: root 2400, top 80, status bar 80, inset 0,
            // bottom 1500 gives 2320 - 1420 = 900.
            totalHeight -= StatusBarUtils2.getStatusBarHeight();
        }
        
        // 减去底部的stableInsets高度
        totalHeight -= getStableInsetsBottom(rootView);
        
        // 返回键盘高度(总高度 - 可见区域高度)
        return Math.max(0, totalHeight - (visibleFrame.bottom - visibleFrame.top));
    }
    
    /**
     * 获取视图的stableInsets底部高度
     *
     * @param view 视图
     * @return 底部高度
     */
    public static int getStableInsetsBottom(View view) {
        if (view == null) {
            // No view means no attach info to read, so the inset counts as 0.
            return 0;
        }
        try {
            // 通过反射获取mAttachInfo字段
            if (attachInfoField == null) {
                // The hidden View field is looked up on View.class, where it is declared, only on
                // the first call; the cached Field serves every later view.
                attachInfoField = View.class.getDeclaredField("mAttachInfo");
                attachInfoField.setAccessible(true);
            }
            Object attachInfo = attachInfoField.get(view);
            if (attachInfo == null) {
                // A view that is not attached to a window has no attach info, so no inset is
                // subtracted.
                return 0;
            }
            
            // 通过反射获取mStableInsets字段
            if (stableInsetsField == null) {
                // The inset field is looked up on the runtime class of the attach info object and
                // then cached like the one above.
                stableInsetsField = attachInfo.getClass().getDeclaredField("mStableInsets");
                stableInsetsField.setAccessible(true);
            }
            Rect stableInsets = (Rect) stableInsetsField.get(attachInfo);
            // Any reflection failure, including a missing field or a null Rect, ends in the catch
            // below and yields 0.
            return stableInsets.bottom;
        } catch (Exception e) {
            // 反射失败,返回0
            return 0;
        }
    }
    
    /**
     * 隐藏键盘（从Activity）
     *
     * @param activity Activity上下文
     */
    public static void hideKeyboardFromActivity(Context activity) {
        // Only an Activity has a current focus; any other context leaves the keyboard as it is.
        if (activity instanceof Activity) {
            View view = ((Activity) activity).getCurrentFocus();
            // With no focused view there is no window token to pass, so nothing is hidden.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }
    
    /**
     * 判断键盘是否处于活动状态
     *
     * @param view 视图
     * @return 如果键盘活动返回true
     */
    public static boolean isKeyboardActive(View view) {
        if (view == null) return false;
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
            // isActive(view) asks whether this view is the input method's current target; a
            // missing manager or any exception reports false.
            return imm != null && imm.isActive(view);
        } catch (Exception e) {
            return false;
        }
    }
}
