/*
 * Implements the dialog contract with an Android Dialog built from the framework's Dialog style.
 * Content is sized in dp, as in the popup variant. Background dimming comes from the activity's
 * alpha rather than the dialog window. Animation style, touchability and the showAt position are
 * not applied.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.valsalio.framework.R;
import com.valsalio.framework.utils.AppContext;

public class SystemDialog implements DialogController {


    public Dialog dialog;
    public Activity activity;
    public SystemDialog(Activity activity) {
        this.activity=activity;
        this.dialog=new Dialog(activity, R.style.Dialog);
    }

    @Override
    public void setAnimationStyle(int animationStyle) {

    }

    @Override
    public void setTouchable(boolean touchable) {

    }

    @Override
    public void setContent(View view, int w, int h, boolean focus) {

        // Non-negative sizes become pixels, while negative LayoutParams constants such as -2
        // (WRAP_CONTENT) are kept as they are.
        if(w>=0) {
            w = AppContext.dp2px(w);
        }

        if(h>=0) {
            h = AppContext.dp2px(h);
        }

        dialog.setContentView(view,new ViewGroup.LayoutParams(w,h));
    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        Window window=dialog.getWindow();
        // Clearing the dim flag stops the dialog window's own dimming, leaving the activity alpha
        // as the only darkening.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        AppContext.setBackgroundAlpha(activity,alpha);
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void showAt(View parent, int gravity, int x, int y) {
        // Parent, gravity and offsets are ignored, so this behaves the same as show.
        dialog.show();
    }


    public final void notifyDismiss(DismissListener listener,DialogInterface di) {
        // The DialogInterface argument goes unused; the listener receives this wrapper instead.
        listener.onDismiss(this);
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void setOnDismissListener(DismissListener listener) {
        dialog.setOnDismissListener((d)->{
            notifyDismiss(listener,d);
        });
    }

    @Override
    public void show() {
        dialog.show();
    }


}
