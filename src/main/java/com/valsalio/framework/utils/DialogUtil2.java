/*
 * Builds and shows a centred dialog from the dialog_ios_gray layout, with an optional title, an
 * optional message and up to two buttons. Each empty string hides its view, and a hidden button
 * also hides the divider. Clicks go to the given DialogInterface.OnClickListener with which set to
 * 0, and the dialog is already showing when it is returned.
 */
package com.valsalio.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsalio.framework.R;

public class DialogUtil2 {
    /**
     * Both buttons pass which = 0, so a listener shared by the two buttons cannot tell them apart;
     * v is unused, and the dialog is not dismissed here.
     */
    public static void onButtonClick(DialogInterface.OnClickListener onClickListener,Dialog dialog,View v){

        if (onClickListener!=null){
            onClickListener.onClick(dialog,0);
        }
    }

    /**
     * 创建一个对话框
     *
     * @param context     实际引用
     * @param title       标题
     * @param message     消息文本
     * @param btnNegName  按钮名称
     * @param negListener 点击处理函数
     * @param btnPosName  按钮名称
     * @param posListener 点击处理函数
     * @return 对话框
     */
    public static Dialog createDialog(Context context, String title, String message,
                                      String btnNegName, DialogInterface.OnClickListener negListener,
                                      String btnPosName, DialogInterface.OnClickListener posListener,
                                      boolean cancelable
    ) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.dialog_ios_gray, null);

        TextView vTitle = layout.findViewById(R.id.dialog_title);
        TextView vMsg = layout.findViewById(R.id.dialog_message);
        // btnNegName and negListener are applied to the view with id button_neg, and btnPosName
        // and posListener to the view with id button_pos.
        Button negBtn = layout.findViewById(R.id.button_pos);
        Button posBtn = layout.findViewById(R.id.button_neg);
        View v_divider = layout.findViewById(R.id.v_divider);

        if (StringUtils.isEmpty(title)) {
            vTitle.setVisibility(View.GONE);
        } else {
            vTitle.setVisibility(View.VISIBLE);
            vTitle.setText(title);
        }

        if (!StringUtils.isEmpty(message)) {
            vMsg.setText(message);
            vMsg.setVisibility(View.VISIBLE);
        }else{
            vMsg.setVisibility(View.GONE);
        }

        // If either button is missing, v_divider is hidden, so the divider shows only when both
        // buttons have text.
        if (StringUtils.isEmpty(btnNegName)) {
            posBtn.setVisibility(View.GONE);
            v_divider.setVisibility(View.GONE);
        } else {
            posBtn.setText(btnNegName);
            posBtn.setOnClickListener(v -> onButtonClick(negListener,dialog,v));
        }

        if (StringUtils.isEmpty(btnPosName)) {
            negBtn.setVisibility(View.GONE);
            v_divider.setVisibility(View.GONE);
        } else {
            negBtn.setText(btnPosName);
            negBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != posListener) {
                        posListener.onClick(dialog, 0);
                    }
                }
            });
        }


        dialog.setContentView(layout);

        Window dialogWin = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWin.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window width is the display width less AppContext.dpToPx(90.0F), which leaves a
        // margin around the centred window; the height follows the content.
        int ww = dialogWin.getWindowManager().getDefaultDisplay().getWidth() - AppContext.dpToPx(90.0F);
        lp.width = ww; //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);


        // 是否可以通过按返回键关掉对话框
        dialog.setCancelable(cancelable);
        // The dialog is shown before it is returned, so callers get a visible dialog and must not
        // call show again.
        dialog.show();
        return dialog;
    }
}
