/*
 * Builds a bottom-anchored dialog with an optional avatar header, a checkbox list and optional
 * confirm and cancel buttons. showMenuDialog inflates the layout, binds the MenuItem2 list to a
 * CheckboxAdapter and wires clicks to onItemChecked, onConfirmClicked and onCancelClicked. Each
 * MenuItem2 carries its own selected flag: onItemChecked writes it when a row is tapped, convert
 * reads it when a row is drawn, and onConfirmClicked collects the flagged items for the
 * MenuCallback.
 */
package com.valsalio.global.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {

    /**
     * selected is the only place a row's checked state is kept; title and description fill the
     * row's two text views.
     */
    public static class MenuItem2 {
        public String id;
        public String title;
        public String description;
        public boolean selected;
    }

    /**
     * avatarUrl and avatarPlaceholder are passed together to GlideUtils.loadImage; compactAvatar
     * picks a 15 dp instead of a 23 dp corner radius.
     */
    public static class MenuHeader {
        public String title;
        public String avatarUrl;
        public int avatarPlaceholder;
        public boolean compactAvatar;
    }

    /**
     * getConfirmText is read again after every checkbox change, so it can return a label that
     * depends on the current selection; an empty text when the dialog opens hides the button.
     */
    public interface MenuCallback {
        void onItemChanged(int position, MenuItem2 item);

        void onConfirmed(List<MenuItem2> selectedItems);

        String getConfirmText();

        String getCancelText();
    }

    public static class CheckboxAdapter extends BaseQuickAdapter<MenuItem2, BaseViewHolder> {
        public CheckboxAdapter(@Nullable List<MenuItem2> data) {
            super(R.layout.dialog_checkbox, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, MenuItem2 item) {
            CheckBox cb = helper.getView(R.id.item_cb);
            // The row click handler toggles the box, so the checkbox itself takes no clicks.
            // convert sets the checked state from item.selected so recycled rows match their item.
            cb.setClickable(false);
            cb.setChecked(item.selected);
            TextView tvName = helper.getView(R.id.name_tv);
            tvName.setText(item.title);
            TextView tvDesc = helper.getView(R.id.desc_tv);
            tvDesc.setText(item.description);
        }
    }

    /**
     * Returns the text unchanged when a callback exists, otherwise null, so the button counts as
     * empty and is hidden.
     */
    public static String nullIfNoCallback(MenuCallback mc, final String text) {
        if (mc == null) {
            return null;
        } else {
            return text;
        }
    }

    /**
     * cl serves both as the dialog's cancel listener and as the cancel button's handler. Returns
     * the dialog already shown.
     */
    public static Dialog showMenuDialog(Context context, MenuHeader header, List<MenuItem2> menuItems, MenuCallback mc, DialogInterface.OnCancelListener cl) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.dialog_menu2, null);

        LinearLayout headerSection = view.findViewById(R.id.head_layout);
        if (header != null) {
            RoundedImageView headerImage = view.findViewById(R.id.avatar_iv);
            if (header.compactAvatar) {
                headerImage.setCornerRadius(AppContext.dp2px(15));
            } else {
                headerImage.setCornerRadius(AppContext.dp2px(23));
            }

            GlideUtils.loadImage(context, header.avatarUrl, headerImage, header.avatarPlaceholder);

            TextView headerTitle = view.findViewById(R.id.name_tv);
            headerTitle.setText(header.title);
        } else {
            headerSection.setVisibility(View.GONE);
        }

        RecyclerView rv = view.findViewById(R.id.content_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        CheckboxAdapter adapter = new CheckboxAdapter(menuItems);
        rv.setAdapter(adapter);

        TextView tvConfirm = view.findViewById(R.id.confirm_tv);
        String confirmText = nullIfNoCallback(mc, mc.getConfirmText());
        if (TextUtils.isEmpty(confirmText)) {
            tvConfirm.setVisibility(View.GONE);
        } else {
            // Labels go through Html.fromHtml, so they may contain simple HTML markup.
            tvConfirm.setText(Html.fromHtml(confirmText));
            tvConfirm.setOnClickListener(v -> onConfirmClicked(mc, menuItems, dialog, v));
        }

        adapter.setOnItemClickListener((adapter1, view1, position) -> onItemChecked(adapter, rv, mc, tvConfirm, adapter1, view1, position));

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        String cancelText = nullIfNoCallback(mc, mc.getCancelText());
        if (StringUtils.isEmpty(cancelText)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(Html.fromHtml(cancelText));
            tvCancel.setOnClickListener(v -> onCancelClicked(cl, dialog, v));
        }

        dialog.setContentView(view);

        // Anchors the window at the bottom, full width and as tall as its content;
        // onWindowAttributesChanged applies the edited attributes.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;

        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);

        // Touching outside cancels the dialog, which calls cl if one was set.
        dialog.setCanceledOnTouchOutside(true);

        if (cl != null) {
            dialog.setOnCancelListener(cl);
        }

        dialog.show();
        return dialog;
    }

    // region implementation
    public static void onItemChecked(CheckboxAdapter adapter, RecyclerView rv, MenuCallback mc, TextView tvConfirm, BaseQuickAdapter adapter1, View view1, int position) {
        CheckBox cb = (CheckBox) adapter.getViewByPosition(rv, position, R.id.item_cb);
        cb.setChecked(!cb.isChecked());
        MenuItem2 item = adapter.getItem(position);
        item.selected = cb.isChecked();

        String confirmText = nullIfNoCallback(mc, mc.getConfirmText());
        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(Html.fromHtml(confirmText));
        }

        mc.onItemChanged(position, item);
    }

    /**
     * Collects selected items in list order, so the callback sees them in row order. The dialog is
     * dismissed even without a callback, and dismiss does not trigger the cancel listener.
     */
    public static void onConfirmClicked(MenuCallback mc, List<MenuItem2> menuItems, Dialog dialog, View v) {
        if (mc != null) {
            List<MenuItem2> selectedItems = new ArrayList<>();
            for (MenuItem2 item : menuItems) {
                if (item.selected) {
                    selectedItems.add(item);
                }
            }
            mc.onConfirmed(selectedItems);
        }
        dialog.dismiss();
    }

    /**
     * Only notifies cl; it neither cancels nor dismisses the dialog, so closing it is left to the
     * listener.
     */
    public static void onCancelClicked(DialogInterface.OnCancelListener cl, Dialog dialog, View v) {
        if (cl != null) {
            cl.onCancel(dialog);
        }
    }
    //endregion
}
