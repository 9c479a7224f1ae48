/*
 * Implements the dialog contract on top of a PopupWindow shown over an activity's window. Content
 * size is given in dp and converted to pixels, and show centres the popup over the activity's
 * decor view. Most contract options map directly to PopupWindow settings, while setCancelable is
 * ignored.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.valsalio.framework.utils.AppContext;

public class PopupDialog implements DialogController {
     public Activity activity;
     public PopupWindow popup;
    public PopupDialog(Activity activity) {
        this.activity=activity;
        popup=new PopupWindow();
    }

    @Override
    public void setAnimationStyle(int animationStyle) {
        popup.setAnimationStyle(animationStyle);
    }

    @Override
    public void setTouchable(boolean touchable) {
        popup.setTouchable(touchable);
    }

    @Override
    public void setContent(View view, int w, int h, boolean focus) {
        // Only non-negative sizes are converted from dp. Negative values such as -1 or -2 (the
        // MATCH_PARENT and WRAP_CONTENT layout constants) pass through unchanged.
        if(w>=0) {
            w = AppContext.dp2px(w);
        }

        if(h>=0) {
            h = AppContext.dp2px(h);
        }

        popup.setContentView(view);
        popup.setWidth(w);
        popup.setHeight(h);
        popup.setFocusable(focus);
    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        AppContext.setBackgroundAlpha(activity,alpha);
    }

    @Override
    public void dismiss() {
        popup.dismiss();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        //Has no effect

    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancelable) {
        popup.setOutsideTouchable(cancelable);
    }

    @Override
    public void showAt(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent,gravity,x,y);
    }


    @Override
    public boolean isShowing() {
        return popup.isShowing();
    }

    @Override
    public void setOnDismissListener(DismissListener listener) {
        // The listener is handed this wrapper, not the PopupWindow itself.
        popup.setOnDismissListener(()->{
            listener.onDismiss(this);
        });
    }

    @Override
    public void show() {
        // Centred with zero offset on the decor view, so no anchor view has to be supplied.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER,0,0);
    }
}
