/*
 * Wraps a Dialog that builds its content in code: the outer class keeps the settings (dim, panel
 * colour and corners, label, cancellable) and the inner ProgressDialog reads them when its
 * onCreate first runs, on the first show. Setters called before show therefore take effect through
 * onCreate; after that only the label reaches the view, through updateLabel. show and dismiss walk
 * the context's wrappers to the activity and skip the dialog call while that activity is going
 * away.
 */
package com.valsalio.framework.view.progresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal progress HUD: a dimmed window with a rounded dark panel holding a spinner and an optional
 * label. Built with {@link #create(Context)} and the setters, then {@link #show()}n and
 * {@link #dismiss()}ed by the screen around its request.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Context context;
    private final ProgressDialog progressDialog;
    /**
     * 0 means no dimming; read once when the dialog is created, so later changes do not reach a
     * dialog that has already been shown.
     */
    private float dimAmount = 0f;
    private int windowColor = Color.parseColor("#B0000000");
    private float cornerRadius = 10f;
    private boolean cancellable;
    private String label;

    public KProgressHUD(Context context) {
        this.context = context;
        this.progressDialog = new ProgressDialog(context);
        setStyle(Style.SPIN_INDETERMINATE);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // One style is used: an indeterminate spinner.
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        // Values outside 0 to 1 are ignored and keep the previous amount.
        if (dimAmount >= 0 && dimAmount <= 1) {
            this.dimAmount = dimAmount;
        }
        return this;
    }

    public KProgressHUD setLabel(String label) {
        this.label = label;
        // Before the dialog is created labelText is null and this does nothing; buildContent
        // applies the label later.
        progressDialog.updateLabel();
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        this.cancellable = isCancellable;
        progressDialog.setCancelable(isCancellable);
        // Back may cancel when allowed, but a touch outside the panel never does.
        progressDialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public boolean isShowing() {
        return progressDialog.isShowing();
    }

    /** Shows the HUD unless it is already showing or its activity is going away. */
    public KProgressHUD show() {
        if (!isShowing()) {
            Activity activity = findActivity(context);
            // A null activity, such as with an application context, shows anyway; a finishing or
            // destroyed one is skipped so no window is added for it.
            if (activity == null || !(activity.isFinishing() || activity.isDestroyed())) {
                progressDialog.show();
            }
        }
        return this;
    }

    public void dismiss() {
        if (progressDialog.isShowing()) {
            Activity activity = findActivity(context);
            // Only a destroyed activity is skipped, so the HUD can still be closed while its
            // activity is finishing.
            if (activity == null || !activity.isDestroyed()) {
                progressDialog.dismiss();
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; a context that is no wrapper
        // ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class ProgressDialog extends Dialog {
        private TextView labelText;

        ProgressDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, below, or the feature request is rejected.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            if (window != null) {
                // The transparent window background leaves only the rounded panel visible, and
                // FLAG_DIM_BEHIND darkens the screen behind it by dimAmount.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = dimAmount;
                layoutParams.gravity = Gravity.CENTER;
                window.setAttributes(layoutParams);
            }
            setCanceledOnTouchOutside(false);
            setContentView(buildContent());
        }

        private View buildContent() {
            Context ctx = getContext();
            float density = ctx.getResources().getDisplayMetrics().density;
            LinearLayout panel = new LinearLayout(ctx);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setGravity(Gravity.CENTER);
            // Sizes are dp turned into pixels: at density 2, the 20 dp padding is 40 px and the
            // panel is at least 200 px square.
            int padding = (int) (20 * density);
            panel.setPadding(padding, padding, padding, padding);
            panel.setMinimumWidth((int) (100 * density));
            panel.setMinimumHeight((int) (100 * density));
            GradientDrawable background = new GradientDrawable();
            background.setColor(windowColor);
            background.setCornerRadius(cornerRadius * density);
            panel.setBackground(background);

            ProgressBar spinner = new ProgressBar(ctx);
            spinner.setIndeterminate(true);
            // A white spinner to stand out on the dark panel.
            spinner.setIndeterminateTintList(ColorStateList.valueOf(Color.WHITE));
            int size = (int) (40 * density);
            panel.addView(spinner, new LinearLayout.LayoutParams(size, size));

            labelText = new TextView(ctx);
            labelText.setTextColor(Color.WHITE);
            labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            labelText.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) (8 * density);
            panel.addView(labelText, lp);
            // Applies any label set before creation.
            updateLabel();
            return panel;
        }

        void updateLabel() {
            if (labelText == null) {
                return;
            }
            labelText.setText(label);
            // An empty or null label removes the text from layout, leaving the spinner centred
            // alone.
            labelText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
    }
}
