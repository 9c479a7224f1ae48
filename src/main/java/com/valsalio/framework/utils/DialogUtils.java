/*
 * Wraps AlertDialog.Builder for the app's common dialogs. Each builder method adds the title only
 * when it is non-empty and a button only when its text is non-null, then creates and shows the
 * dialog and returns it so the caller can dismiss it later. showDialog, showActionSheet and
 * showChoiceDialog forward their arguments unchanged. isFastClick is separate: a process-wide
 * debounce guarded by the class lock.
 */
package com.valsalio.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Standard dialogs: confirm (message with a negative and a positive button), text input, and
 * item lists / action sheets (items plus a cancel button). Each returns the dialog it showed.
 * A null or empty title is not shown; a null button text leaves that button out.
 */
public final class DialogUtils {
    private static final long FAST_CLICK_MS = 500;
    /**
     * Shared by every caller of isFastClick, so an accepted click anywhere also suppresses a quick
     * click elsewhere; 0 means no click has been accepted yet.
     */
    private static long lastClickTime;

    /** Receives the position of the chosen list item. */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /** Result of an input dialog: the dialog, whether it was confirmed, and the text typed. */
    public interface InputListener {
        void onInput(DialogInterface dialog, boolean confirmed, String text);
    }

    private DialogUtils() {
    }

    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message,
                                           CharSequence negativeText, DialogInterface.OnClickListener negativeListener,
                                           CharSequence positiveText, DialogInterface.OnClickListener positiveListener,
                                           boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The message is set even when null or empty, unlike the title.
        builder.setMessage(message);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        // cancelable governs both back-press cancel and, two lines below, touches outside the
        // dialog.
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        // Called after create because it acts on the dialog, not the builder.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message,
                                    CharSequence negativeText, DialogInterface.OnClickListener negativeListener,
                                    CharSequence positiveText, DialogInterface.OnClickListener positiveListener,
                                    boolean cancelable) {
        return showConfirmDialog(context, title, message, negativeText, negativeListener, positiveText,
                positiveListener, cancelable);
    }

    /** A one-line text field under message; the listener gets the text when a button is pressed. */
    public static Dialog showInputDialog(Context context, CharSequence title, CharSequence message,
                                         CharSequence negativeText, CharSequence positiveText,
                                         final InputListener listener, boolean cancelable) {
        // The field is captured by the button lambdas, which read its text only at click time.
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        FrameLayout container = new FrameLayout(context);
        // Padding is 20 dp left and right, 10 dp on top, and none at the bottom.
        int pad = AppContext.dpToPx(20);
        container.setPadding(pad, pad / 2, pad, 0);
        container.addView(input);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setView(container);
        if (negativeText != null) {
            // Both buttons report the typed text, with confirmed false here and true for the
            // positive button. The dialog closes after either button, as AlertDialog buttons do.
            builder.setNegativeButton(negativeText, (d, w) -> {
                if (listener != null) {
                    listener.onInput(d, false, input.getText().toString());
                }
            });
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (d, w) -> {
                if (listener != null) {
                    listener.onInput(d, true, input.getText().toString());
                }
            });
        }
        // setCanceledOnTouchOutside is not called here, so outside touches follow the dialog's
        // default. A back-press cancel never reaches the listener.
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** Items to choose from plus a cancel button; choosing an item closes the dialog first. */
    public static Dialog showListDialog(Context context, CharSequence title, List<? extends CharSequence> items,
                                        CharSequence cancelText, final ItemClickListener itemListener,
                                        final DialogInterface.OnCancelListener cancelListener) {
        // the callers give their items as simple HTML (a coloured or sized entry)
        CharSequence[] array = new CharSequence[items.size()];
        // Only String items are parsed as HTML; other CharSequences, such as prepared Spanned
        // text, pass through unchanged.
        for (int i = 0; i < array.length; i++) {
            CharSequence item = items.get(i);
            array[i] = item instanceof String ? Html.fromHtml((String) item, Html.FROM_HTML_MODE_LEGACY) : item;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(array, (d, which) -> {
            // Dismisses before calling back, so the listener runs with this dialog already
            // closing.
            d.dismiss();
            if (itemListener != null) {
                itemListener.onItemClick(which);
            }
        });
        if (cancelText != null) {
            // With a cancel listener the button calls it directly. The dialog still closes
            // afterwards, as with any AlertDialog button.
            builder.setNegativeButton(cancelText, (d, w) -> {
                if (cancelListener != null) {
                    cancelListener.onCancel(d);
                } else {
                    d.dismiss();
                }
            });
        }
        // A back-press or outside-touch cancel reaches the same listener. Pressing the cancel
        // button does not also fire it, because a button dismisses rather than cancels.
        builder.setOnCancelListener(cancelListener);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static Dialog showListDialog(Context context, CharSequence title, List<? extends CharSequence> items,
                                        CharSequence cancelText, ItemClickListener itemListener) {
        // With no cancel listener, the cancel button just dismisses.
        return showListDialog(context, title, items, cancelText, itemListener, null);
    }

    public static Dialog showActionSheet(Context context, CharSequence title, List<? extends CharSequence> items,
                                         CharSequence cancelText, ItemClickListener itemListener,
                                         DialogInterface.OnCancelListener cancelListener) {
        return showListDialog(context, title, items, cancelText, itemListener, cancelListener);
    }

    /** Like showListDialog (items as simple HTML, e.g. a red "delete" entry). */
    public static Dialog showChoiceDialog(Context context, CharSequence title, List<? extends CharSequence> items,
                                          CharSequence cancelText, ItemClickListener itemListener,
                                          DialogInterface.OnCancelListener cancelListener) {
        return showListDialog(context, title, items, cancelText, itemListener, cancelListener);
    }

    /** True for a click within 500 ms of the last accepted one. */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime is monotonic, so changing the device clock cannot block or release
        // clicks.
        long now = SystemClock.elapsedRealtime();
        // Example: a click accepted at 10,000; one at 10,300 returns true and leaves lastClickTime
        // at 10,000, and one at 10,500 returns false and moves it to 10,500.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
