/*
 * The Builder collects colors, text size, cancelability and an anchor. show() copies the source
 * text into a fresh padded TextView with a rounded, colored background, measures it and shows a
 * non-focusable PopupWindow whose top-left corner sits at the anchor's left edge, one balloon
 * height above it. The returned BalloonPopup only wraps that window so callers can query or
 * dismiss it.
 */
package text;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A rounded balloon showing a text view's text just above an anchor view.
 */
public class BalloonPopup {

    private final PopupWindow window;

    private BalloonPopup(PopupWindow window) {
        this.window = window;
    }

    public void dismiss() {
        // Dismisses only while showing, so repeat calls do nothing.
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public static class Builder {
        private final TextView source;
        /**
         * Colors are packed ARGB ints, in the form GradientDrawable and TextView take them.
         */
        private int backgroundColor = 0xEE333333;
        private int textColor = 0xFFFFFFFF;
        private float textSizeSp = 14;
        private boolean cancelable = true;
        private View anchor;

        public Builder(TextView source) {
            this.source = source;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder setTextSize(float sp) {
            this.textSizeSp = sp;
            return this;
        }

        /** Cancelable balloons close on a touch outside them. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setAnchorView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public BalloonPopup show() {
            // With no anchor set, the balloon sits over the source text view itself.
            View at = anchor != null ? anchor : source;
            float density = at.getResources().getDisplayMetrics().density;
            TextView content = new TextView(at.getContext());
            content.setText(source.getText());
            content.setTextColor(textColor);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            // Padding and corner radius are both 8 dp converted to pixels; at density 2.0 that is
            // 16 px.
            int pad = (int) (8 * density);
            content.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(backgroundColor);
            bg.setCornerRadius(8 * density);
            content.setBackground(bg);
            PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            window.setOutsideTouchable(cancelable);
            // Measured by hand because the popup is not laid out yet, and its height is needed to
            // place it above the anchor.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] loc = new int[2];
            at.getLocationInWindow(loc);
            // In window coordinates: with the anchor at y=400 and a 60 px balloon, the balloon's
            // top lands at 340, so its bottom edge meets the anchor's top.
            window.showAtLocation(at, Gravity.NO_GRAVITY, loc[0], loc[1] - content.getMeasuredHeight());
            return new BalloonPopup(window);
        }
    }
}
