/*
 * Builds a PopupWindow of options for a long-pressed view. setOptionMenus stores the options; each
 * showMenu then inflates a fresh row with one view per option, measures it, and places it above or
 * below the anchor within the given bounds. Option taps and dismissal go to the EventListener.
 * getPopupWindow returns the window from the latest showMenu.
 */
package com.valsalio.global.widget.popmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valsalio.global.databinding.LayoutWechatPopmenuBinding;
import com.valsalio.global.databinding.LayoutWechatPopmenuOptionBinding;
import com.valsalio.global.widget.PopupWindowList;

import java.util.ArrayList;
import java.util.List;

/**
 * Pop-up menu of options in a row (layout layout_wechat_popmenu) shown over a long-pressed view:
 * above it when there is room inside the given bounds, else below it, centred on it and kept inside
 * the bounds.
 */
public class WeChatPopMenu {

    private final Activity activity;
    /**
     * A copy of the caller's list, so later changes to that list need another setOptionMenus call.
     */
    private final List<PopupWindowList.PopupBean> options = new ArrayList<>();
    private PopupWindow popupWindow;
    private EventListener eventListener;
    private int invadeSize;

    public WeChatPopMenu(Activity activity) {
        this.activity = activity;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setOptionMenus(List<PopupWindowList.PopupBean> menus) {
        options.clear();
        if (menus != null) {
            options.addAll(menus);
        }
    }

    /** How far, in pixels, the menu may reach over the anchor view. */
    public void setInvadeSize(int invadeSize) {
        this.invadeSize = invadeSize;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Shows the menu over {@code anchor}.
     *
     * @param bounds the area, in window coordinates, the menu has to stay in
     */
    public void showMenu(Activity host, View anchor, Rect bounds) {
        // Falls back to the constructor's activity when no host is given.
        LayoutInflater inflater = LayoutInflater.from(host != null ? host : activity);
        LayoutWechatPopmenuBinding binding = LayoutWechatPopmenuBinding.inflate(inflater);
        for (final PopupWindowList.PopupBean bean : options) {
            LayoutWechatPopmenuOptionBinding option =
                    LayoutWechatPopmenuOptionBinding.inflate(inflater, binding.menuLineContainer, true);
            option.tvOption.setText(bean.getName());
            // An image resource of 0 means no icon, and the icon view then takes no space in the
            // option.
            if (bean.getImageResource() != 0) {
                option.ivOption.setImageResource(bean.getImageResource());
                option.ivOption.setVisibility(View.VISIBLE);
            } else {
                option.ivOption.setVisibility(View.GONE);
            }
            // Closing the menu after a choice is left to the listener, which can reach the window
            // through getPopupWindow().
            option.getRoot().setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.OnOptionClickListener(bean);
                }
            });
        }

        View content = binding.getRoot();
        // The window is focusable with a transparent background and allows outside touches, so a
        // tap outside dismisses it and the dismiss listener fires.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> {
            if (eventListener != null) {
                eventListener.OnDismiss();
            }
        });

        // Measured with no limits before showing, so its natural size is known for placement.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int menuWidth = content.getMeasuredWidth();
        int menuHeight = content.getMeasuredHeight();

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // With no bounds the area is effectively unlimited, so only the choice between above and
        // below applies.
        Rect area = bounds != null ? bounds : new Rect(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
        // Example: an anchor at (100, 500) sized 300x80, a menu of 200x60, invadeSize 10 and a
        // bounds top of 200 give x = 100 + 50 = 150 and y = 500 - 60 + 10 = 450, above the anchor.
        // With the anchor top at 220, y would be 170, above the bounds, so the menu drops to 220 +
        // 80 - 10 = 290.
        int x = location[0] + (anchor.getWidth() - menuWidth) / 2;
        x = Math.max(area.left, Math.min(x, area.right - menuWidth));
        int y = location[1] - menuHeight + invadeSize;
        if (y < area.top) {
            y = location[1] + anchor.getHeight() - invadeSize;
        }
        // A last clamp keeps the menu inside the bounds even when neither side fits.
        y = Math.max(area.top, Math.min(y, area.bottom - menuHeight));
        popupWindow.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
    }
}
