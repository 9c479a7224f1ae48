/*
 * Static entry point returning a DialogDelegate wrapper for the given activity and type.
 */
package app.dialog;

import android.app.Activity;

import com.valsalio.framework.utils.dialog.DialogType;

public final class DialogFactory {

    public static DialogController create(Activity activity,DialogType type) {
        return DialogDelegate.create(activity,type);
    }
}
