/*
 * Builds and shows a list popup of PopupBean entries next to an anchor view. Callers set the
 * anchor and items, plus an optional listener, size, focus and animation, and then call show().
 * show() inflates a RecyclerView layout, fills it through PopupListAdapter and sizes the popup
 * from its measured content when no size was set. It then places the popup at the anchor's centre,
 * flipped left or up when that centre lies past the middle of the screen. A single PopupWindow is
 * created lazily and reused by later show() calls, and message is only stored and returned here.
 */
package com.valsalio.global.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.imui.commons.models.IMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PopupWindowList {
    public View anchorView;             //展示popupWindow的向下坐标的View
    public View contentView;                   //PopupWindow要展示的布局
    public PopupWindow popupWindow;            //展示的PopupWindow
    /**
     * Screen size in pixels from initScreenSize; a field stays 0 if the display reports 0.
     */
    public int screenWidth;                    //屏幕宽度
    public int screenHeight;                   //屏幕高度
    /**
     * For both width and height, 0 means show() measures the content. show() stores the value it
     * computes here, so later calls reuse it unless it is reset to 0 through the setter.
     */
    public int popupWidth;                     //弹出框的宽度
    public int popupHeight;                    //弹出框的高度
    /**
     * show() rejects a null list but accepts an empty one.
     */
    public List<PopupBean> items = new ArrayList<>();
    public Context context;
    public int animationStyle;                 //弹出动画样式
    public boolean focusable;
    public BaseQuickAdapter.OnItemClickListener2 itemClickListener;     //Item点击事件
    public IMessage message;
    public PopupWindow.OnDismissListener dismissListener;      //窗口关闭事件

    /**
     * A null context fails right away, since the screen size lookup below needs it.
     */
    public PopupWindowList(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        this.context = context;
        initScreenSize();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public View getAnchorView() {
        return anchorView;
    }

    public List<PopupBean> getItems() {
        return items;
    }

    public IMessage getMessage() {
        return message;
    }

    /**
     * Unlike dismiss(), this calls through only when the window exists and is currently showing.
     */
    public void dismissIfShowing() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Returns the view's bounds in screen coordinates, or null when the view is null or
     * getLocationOnScreen throws NullPointerException.
     */
    public Rect getViewRect(View view) {
        if (view == null) {
            return null;
        }
        Rect rect = null;
        int[] location = new int[2];
        try {
            view.getLocationOnScreen(location);
        } catch (NullPointerException e) {
            return rect;
        }
        rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        return rect;
    }

    public void setAnchorView(@Nullable View anchorView) {
        this.anchorView = anchorView;
    }


    /**
     * Reads the default display's size; a zero dimension leaves its field unchanged.
     */
    public void initScreenSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        int width = size.x;
        if (width != 0) {
            this.screenWidth = width;
        }

        int height = size.y;
        if (height != 0) {
            this.screenHeight = height;
        }
    }

    public void setItems(List<PopupBean> items) {
        this.items = items;
    }

    public void setMessage(IMessage message) {
        this.message = message;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setPopupHeight(int popupHeight) {
        this.popupHeight = popupHeight;
    }

    public void setPopupWidth(int popupWidth) {
        this.popupWidth = popupWidth;
    }

    /**
     * Both the anchor and the items must be set, and either one being null throws before anything
     * is inflated.
     */
    public void show() {
        if (anchorView == null) {
            throw new IllegalArgumentException("PopupWindow show location view can  not be null");
        } else if (items == null) {
            throw new IllegalArgumentException("please fill ListView Data");
        }
        // A new content view and adapter are built on every call, so changes to items appear on
        // the next show().
        contentView = View.inflate(context, R.layout.popup_window_message, null);
        RecyclerView rvData = contentView.findViewById(R.id.rv_popupList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvData.setLayoutManager(layoutManager);
        rvData.setHasFixedSize(true);  //RecyclerView的大小不会被改变
        PopupListAdapter adapeter = new PopupListAdapter(items);
        rvData.setAdapter(adapeter);

        if (itemClickListener != null) {
            adapeter.setOnItemClickListener(itemClickListener);
        }
        // An unconstrained measure gives the content's natural size, which the capping and
        // placement below need as real numbers.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        if (popupWidth == 0) {
            popupWidth = contentView.getMeasuredWidth();
            // Example: on a 1080 px wide screen, a measured width of 500 is capped to 360; the
            // height is capped the same way at half the screen height.
            if (popupWidth > screenWidth / 3) {
                popupWidth = screenWidth / 3;
            }
        }

        if (popupHeight == 0) {
            popupHeight = contentView.getMeasuredHeight();
            if (popupHeight > screenHeight / 2) {
                popupHeight = screenHeight / 2;
            }
        }

        // The window is built once. Later show() calls reuse it, applying the new contentView
        // and the current listener, focus and animation settings.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(contentView);

        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(focusable);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        // A null listener clears any earlier one on the reused window.
        popupWindow.setOnDismissListener(dismissListener);

        int offx;
        int offy;
        // Placement example on a 1080x1920 screen with a 360 px wide popup: an anchor centred at x
        // 850 is past 540, so offx becomes 490 and the popup's right edge sits on the anchor
        // centre. The same test against half the height moves the popup above the centre when the
        // anchor is in the lower half.
        Rect rect = getViewRect(anchorView);
        // With no rect the popup is not shown, although the window and its settings have already
        // been updated.
        if (rect != null) {
            offx = rect.left + anchorView.getWidth() / 2;
            if (offx > screenWidth / 2) {
                 offx = offx - popupWidth;
            }
            offy = rect.top + anchorView.getHeight() / 2;
            if (offy > screenHeight / 2) {
                offy = offy - popupHeight;
            }
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, offx, offy);
        }

    }

    public void setOnDismissListener(@Nullable PopupWindow.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnItemClickListener (@Nullable BaseQuickAdapter.OnItemClickListener2 itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public static class PopupBean implements Serializable {
        private int id;
        private String name;     //具体内容
        private String image;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        /**
         * Maps the id to a tooltip icon; an id with no case, such as 3, gets the launcher icon.
         */
        public int getImageResource() {

            int imgSrc;
            switch (id) {
                case 1:
                    imgSrc = R.mipmap.icon_tooltips_copy;
                    break;
                case 5:
                    imgSrc = R.mipmap.icon_tooltips_delete;
                    break;
                case 2:
                    imgSrc = R.mipmap.icon_tooltips_forward;
                    break;
                case 0:
                    imgSrc = R.mipmap.icon_tooltips_reply;
                    break;
                case 4:
                    imgSrc = R.mipmap.icon_tooltips_recall;
                    break;
                case 6:
                    imgSrc = R.mipmap.icon_tooltips_translate;
                    break;
                case 9:
                    imgSrc = R.mipmap.icon_tooltips_favorite;
                    break;
                case 7:
                    imgSrc = R.mipmap.icon_tooltips_multiple_select;
                    break;
                case 8:
                    imgSrc = R.mipmap.icon_tooltips_all_select;
                    break;
                default:
                    imgSrc = R.mipmap.ic_launcher;
            }

            return imgSrc;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Inner class that binds only each bean's name into tv_des.
     */
    public class PopupListAdapter extends BaseQuickAdapter<PopupBean, BaseViewHolder> {

        public PopupListAdapter(@Nullable List<PopupBean> data) {
            super(R.layout.item_popup, data);
        }


        @Override
        public void convert(@NonNull BaseViewHolder helper, PopupBean item) {
            helper.setText(R.id.tv_des, item.getName());
        }
    }
}
