/*
 * Common dialog contract that lets callers set content, size, alpha, cancel rules and dismiss
 * callbacks the same way, whether the backing widget is a system Dialog or a PopupWindow.
 */
package app.dialog;

import android.view.View;

public interface DialogController {
     void setAnimationStyle(int animationStyle);

     void setTouchable(boolean touchable);
     void setContent(View view, int w, int h, boolean focus);
     void setBackgroundAlpha(float alpha);
     void dismiss();
     void setCancelable(boolean cancelable);
     void setCanceledOnTouchOutside(boolean cancelable);
     void showAt(View parent,int gravity,int x,int y);
     boolean isShowing();
     void setOnDismissListener(DismissListener listener);
     void show();
     public interface DismissListener{
          void onDismiss(DialogController dialog);
     }

}
