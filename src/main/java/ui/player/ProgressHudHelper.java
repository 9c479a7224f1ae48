/*
 * Builds KProgressHUD spinners with a fixed indeterminate style and half-dim background; the
 * methods differ in whether they show immediately, are cancellable, or carry a label.
 */
package ui.player;

import android.content.Context;

import com.valsalio.framework.view.progresshud.KProgressHUD;

public class ProgressHudHelper {

    /**
     * Returns the HUD without showing it, so the caller must call show(); the user cannot cancel
     * it.
     */
    public static KProgressHUD create(Context context) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f);
    }

    /**
     * Shown at once and non-cancellable, so the caller must dismiss it.
     */
    public static KProgressHUD createAndShow(Context context) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Unlike the others, this one is always cancellable by the user and shows a label.
     */
    public static KProgressHUD createWithLabel(Context context, String label) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(label)
                .setCancellable(true)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Shown at once, with cancellation left to the caller's flag.
     */
    public static KProgressHUD createCancelable(Context context, boolean cancelable) {
        return KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(cancelable)
                .setDimAmount(0.5f)
                .show();
    }

}
