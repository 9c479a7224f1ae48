/*
 * show builds a new tip view for the type and hands it to TipsWrapper with the type's view id;
 * hide later finds that tip again by the same id among the container's children. The two methods
 * keep the target's visibility in step: a message tip hides the target, and hide restores it only
 * when neither message tip remains.
 */
package com.valsalio.code.widget.statustips;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valsalio.code.R;

/**
 * Shows and hides the tip views over a target view. The target is wrapped in a TipsContainer
 * (see TipsWrapper); a loading tip sits over the target, an empty or error tip hides it. The
 * empty/error tip is an icon (id R.id.icon) above a text (id R.id.description).
 */
public final class TipsViews {
    private TipsViews() {
    }

    /** The child of container with viewId, or null. */
    public static View find(ViewGroup container, int viewId) {
        // Only direct children are searched, and the first match wins.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getId() == viewId) {
                return child;
            }
        }
        return null;
    }

    public static View show(View targetView, TipsType type) {
        Context context = targetView.getContext();
        // The flag passed to TipsWrapper is true for EMPTY and LOADING_FAILED, and false for
        // LOADING.
        View tip = type == TipsType.LOADING ? createLoading(context) : createMessage(context);
        View shown = new TipsWrapper(tip, type != TipsType.LOADING).wrap(targetView, type.getViewId());
        if (shown != null && type != TipsType.LOADING) {
            // INVISIBLE rather than GONE, so the target keeps its size in the layout while the tip
            // takes its place.
            targetView.setVisibility(View.INVISIBLE);
        }
        // When wrap returns null, the caller still gets the newly built tip.
        return shown != null ? shown : tip;
    }

    /** Removes the tip of this type; the target is shown again once no empty/error tip is left. */
    public static void hide(View targetView, TipsType type) {
        ViewParent parent = targetView.getParent();
        // A target not wrapped in a TipsContainer has no tips to remove.
        if (!(parent instanceof TipsContainer)) {
            return;
        }
        ViewGroup container = (ViewGroup) parent;
        View tip = find(container, type.getViewId());
        if (tip != null) {
            container.removeView(tip);
        }
        // Hiding LOADING while an EMPTY tip is up leaves the target invisible.
        if (find(container, TipsType.EMPTY.getViewId()) == null
                && find(container, TipsType.LOADING_FAILED.getViewId()) == null) {
            targetView.setVisibility(View.VISIBLE);
        }
    }

    private static View createLoading(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // Clickable, so taps on the loading overlay are consumed and do not reach the target
        // beneath.
        layout.setClickable(true);
        layout.addView(new ProgressBar(context));
        return layout;
    }

    private static View createMessage(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setId(R.id.icon);
        layout.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView description = new TextView(context);
        description.setId(R.id.description);
        description.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 12 dp truncated toward zero: at density 2.625 that is 31.5, so 31 pixels.
        lp.topMargin = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.addView(description, lp);
        return layout;
    }
}
