/*
 * Wraps a concrete dialog chosen by type and forwards every DialogController call to it, adding
 * one behaviour on dismissal. The constructor picks the implementation and immediately registers
 * its own dismiss hook on it. As a result, the activity's window alpha is reset to 1.0 on every
 * dismissal before any listener supplied through setOnDismissListener is notified.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.dialog.DialogType;

public class  DialogDelegate implements DialogController {

    public DialogController dialog;
    public Activity activity;
    public DismissListener dismissListener;

    public static DialogController create(Activity activity,DialogType type){
        return new DialogDelegate(activity,type);
    }

    public DialogDelegate(Activity activity, DialogType type) {
        this.activity = activity;
        // DialogType.Dialog gives a SystemDialog; every other type value falls through to a
        // PopupDialog.
        if(type==DialogType.Dialog){
            this.dialog=new SystemDialog(activity);
        }else{
            this.dialog=new PopupDialog(activity);
        }
        // This must run after the inner dialog exists, and it is the only place where the inner
        // dismiss listener is set.
        bindDismissListener();
    }


    @Override
    public void setAnimationStyle(int animationStyle) {
        dialog.setAnimationStyle(animationStyle);
    }

    @Override
    public void setTouchable(boolean touchable) {
        dialog.setTouchable(touchable);
    }

    @Override
    public void setContent(View view, int w, int h, boolean focus) {
        dialog.setContent(view,w,h,focus);
    }

    @Override
    public void setBackgroundAlpha(float alpha) {
        dialog.setBackgroundAlpha(alpha);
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
        dialog.showAt(parent,gravity,x,y);
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }


    public final void bindDismissListener() {
        // The caller's listener is kept in a field instead of being passed down, so replacing it
        // never removes the alpha reset.
        dialog.setOnDismissListener((d) -> {
            onDialogDismissed(d);
        });
    }

    // Restores the window alpha before forwarding the dismiss event
    public final void onDialogDismissed( DialogController d) {
        AppContext.setBackgroundAlpha(activity,1.0f);
        if (dismissListener != null) {
            // The listener receives the inner dialog as its argument, not this delegate.
            dismissListener.onDismiss(d);
        }
    }

    @Override
    public void setOnDismissListener(DismissListener listener) {
        // A null listener is allowed; onDialogDismissed then only restores the alpha.
        dismissListener=listener;
    }

    @Override
    public void show() {
        dialog.show();
    }
}
