/*
 * Wraps one content view in a focusable PopupWindow sized to its content. The Builder collects a
 * context, a view and an outside-touch flag, and create() passes them to the constructor.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A focusable popup around one content view, wrapped to its size, built with {@link Builder}.
 */
public class QuickPopup extends PopupWindow {

    public QuickPopup(View contentView, boolean outsideTouchable) {
        // The final true makes the window focusable, so it takes key events such as back while it
        // is shown.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for outside touches and back to reach the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(outsideTouchable);
    }

    public static class Builder {
        /**
         * Used only to make the empty fallback view in create().
         */
        private final Context context;
        private View view;
        /**
         * Defaults to true, so a built popup closes on an outside tap unless the caller turns this
         * off.
         */
        private boolean outsideTouchable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        /** An empty view stands in when no content view was set. */
        public QuickPopup create() {
            return new QuickPopup(view != null ? view : new View(context), outsideTouchable);
        }
    }
}
