/*
 * Builds and shows the confirmation dialog that asks before content is sent into one or more
 * chats. The title joins a fixed "send to" string with targetNames, which names each target
 * through nameOf, and the message is describe's labelled content. Both buttons end in the one
 * OnSendListener, and so does a cancel by back or an outside tap when the dialog is cancelable.
 * With no listener, the buttons just dismiss the dialog.
 */
package com.valsalio.global.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChatType;

import java.util.List;

/**
 * The confirm-send dialog shown before something is shared into chats: "Send to:" the names of the
 * targets, the content (a card, a moment or text) below, then Cancel / Send. The listener is told
 * which button was pressed; it decides whether to dismiss the dialog.
 */
public class SendTargetDialog {

    /** Told the user's choice: confirmed is true for Send, false for Cancel. */
    public interface OnSendListener {
        void onResult(DialogInterface dialog, boolean confirmed);
    }

    private SendTargetDialog() {
    }

    /**
     * Builds and shows the dialog.
     *
     * @param targets    the chats the content goes to (conversations, or users for a card)
     * @param content    what is sent, as shown to the user
     * @param type       the message type (ChatType value), which labels the content
     * @param cancelable whether back and an outside tap close the dialog as Cancel
     */
    public static AlertDialog createSendDialog(Context context, List<?> targets, String content, int type,
                                               OnSendListener listener, boolean cancelable) {
        // The title reads the "send to" string, a space, then the names; with no nameable targets
        // it ends in that space alone.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.send_to2) + " " + targetNames(targets))
                .setMessage(describe(context, content, type))
                .setCancelable(cancelable)
                .setNegativeButton(R.string.cancel, (d, which) -> {
                    // Without a listener a button only closes the dialog, so nothing is reported.
                    if (listener != null) {
                        listener.onResult(d, false);
                    } else {
                        d.dismiss();
                    }
                })
                .setPositiveButton(R.string.send, (d, which) -> {
                    if (listener != null) {
                        listener.onResult(d, true);
                    } else {
                        d.dismiss();
                    }
                })
                .create();
        // A cancel by back or an outside tap is reported as not confirmed, the same as Cancel; it
        // is wired only when the dialog can be cancelled and a listener is set.
        if (cancelable && listener != null) {
            dialog.setOnCancelListener(d -> listener.onResult(d, false));
        }
        dialog.show();
        return dialog;
    }

    /** Same as createSendDialog, under the name some screens use. */
    public static AlertDialog show(Context context, List<?> targets, String content, int type,
                                   OnSendListener listener, boolean cancelable) {
        return createSendDialog(context, targets, content, type, listener, cancelable);
    }

    /** The targets' names, comma separated. */
    public static String targetNames(List<?> targets) {
        StringBuilder names = new StringBuilder();
        // A null list gives an empty string.
        if (targets == null) {
            return "";
        }
        for (Object target : targets) {
            String name = nameOf(target);
            // Targets without a usable name are skipped, so no doubled separators appear: a
            // conversation titled "Team", a user with a blank display name and the string "Ann"
            // give "Team, Ann".
            if (StringUtils.isBlank(name)) {
                continue;
            }
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(name);
        }
        return names.toString();
    }

    /**
     * Picks the shown name by type: a conversation's title, a user's display name, or any other
     * object's string form; null yields null, which targetNames skips.
     */
    private static String nameOf(Object target) {
        if (target instanceof BCConversation) {
            return ((BCConversation) target).getTitle();
        }
        if (target instanceof MUserInfo) {
            return ((MUserInfo) target).getDisplayName();
        }
        return target != null ? String.valueOf(target) : null;
    }

    /** The content with the label of its type in front: a card or a moment; other types as given. */
    public static String describe(Context context, String content, int type) {
        // Null content is shown as empty, so a card with no text still shows its label followed by
        // a space.
        String text = content != null ? content : "";
        if (type == ChatType.Card_CHAT.getValue()) {
            return context.getString(R.string.send_target_card) + " " + text;
        }
        if (type == ChatType.MOMENT_SHARED.getValue()) {
            return context.getString(R.string.send_target_moment) + " " + text;
        }
        return text;
    }
}
