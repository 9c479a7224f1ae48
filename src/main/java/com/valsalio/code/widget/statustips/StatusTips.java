/*
 * Drives a loading, empty or error overlay on top of one target view, using settings gathered by
 * the nested Builder. A Builder is created with the target view and filled through chained
 * setters; the int overloads resolve string resources through that view's context when they are
 * called. build() passes the Builder to the constructor, which copies its values into the public
 * fields here. Each show method first hides the other two states and then asks TipsViews for the
 * overlay of its TipsType, filling that overlay's icon and description views from these fields.
 * Every show and hide method does nothing when targetView is null.
 */
package com.valsalio.code.widget.statustips;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.valsalio.code.R;

/**
 * 通信状态的描述性信息提示
 */
public class StatusTips {

    /**
     * View the overlays are placed over; when null, every show and hide call returns without doing
     * anything.
     */
    public View targetView;
    public String description;
    public String emptyText;
    public String loadingText;
    public int loadingLayoutRes;
    @LayoutRes
    public int loadingLayoutId;
    public String loadingFailedText;
    public int loadingFailedLayoutRes;
    public boolean retryEnabled;
    /**
     * Drawable id for the empty overlay's icon; showEmptyText applies it only when it is above
     * zero, so 0 keeps the image the overlay layout already has.
     */
    public int emptyIconRes;

    /**
     * Passed to ContextCompat.getColor, so it must be a color resource id rather than a color
     * value; 0 leaves the description text color as the layout defines it.
     */
    public int descriptionColorRes;
    public String retryText;
    public int retryColorRes;
    public boolean retryVisible;
    /**
     * Applied by showError to the error overlay's icon, and only when it is above zero.
     */
    public int loadingIconRes;
    public View loadingView;
    public View emptyView;
    public View errorView;
    public int gravity;
    public TipsListener listener;
    @LayoutRes
    public int emptyLayoutRes;
    @LayoutRes
    public int errorLayoutRes;
    @IdRes
    public int iconViewId;
    @IdRes
    public int descriptionViewId;

    /**
     * Lets the icon change after build; the new value is used on the next showEmptyText call.
     */
    public void setEmptyIconRes(@DrawableRes int emptyIconRes) {
        this.emptyIconRes = emptyIconRes;
    }


    public void setLoadingIconRes(@DrawableRes int loadingIconRes) {
        this.loadingIconRes = loadingIconRes;
    }

    /**
     * Values are read from the Builder once, here, so setter calls made on the Builder afterwards
     * don't reach this instance.
     */
    public StatusTips(Builder builder) {
        this.targetView = Builder.getView(builder);
        this.emptyText = Builder.getEmptyText(builder);
        this.loadingText = Builder.getLoadingText(builder);
        this.loadingLayoutRes = Builder.getLoadingLayoutRes(builder);
        this.loadingFailedText = Builder.getLoadingFailedText(builder);
        this.loadingFailedLayoutRes = Builder.getLoadingFailedLayoutRes(builder);
        this.retryEnabled = Builder.isRetryEnabled(builder);
        this.emptyIconRes = Builder.getEmptyIcon(builder);
        this.description = Builder.getDescription(builder);
        this.descriptionColorRes = Builder.getDescriptionColor(builder);
        this.retryText = Builder.getRetryText(builder);
        this.retryColorRes = Builder.getRetryColor(builder);
        this.retryVisible = Builder.isRetryVisible(builder);
        this.loadingIconRes = Builder.getLoadingIcon(builder);
        this.gravity = Builder.getGravity(builder);
        this.listener = Builder.getListener(builder);
    }


    /**
     * Used by showError, showLoading and hideAll to clear the empty overlay before another state
     * is shown.
     */
    public final void hideEmpty() {
        if (targetView == null) {
            return;
        }
        TipsViews.hide(targetView, TipsType.EMPTY);
    }

    public final void hideError() {
        if (targetView == null) {
            return;
        }
        TipsViews.hide(targetView, TipsType.LOADING_FAILED);
    }

    public final void hideLoading() {
        if (targetView == null) {
            return;
        }
        TipsViews.hide(targetView, TipsType.LOADING);
    }

    /**
     * Shows the empty overlay with loadingFailedText as its message by way of
     * showEmptyText(String); a null or empty value keeps the layout's own description text.
     */
    public void showEmpty() {
        showEmptyText(loadingFailedText);
    }

    /**
     * The null check has to come before the lookup because the string is resolved through
     * targetView's context.
     */
    public void showEmptyText(@StringRes int textRes) {
        if (targetView == null) {
            return;
        }
        showEmptyText(targetView.getContext().getString(textRes));
    }

    public void showEmptyText(String text) {
        if (targetView == null) {
            return;
        }
        // Clears the other two states first so that only the empty overlay is left over the
        // target.
        hideLoading();
        hideError();
        // TipsViews.show returns the overlay's root view. The overlay layout is expected to
        // contain an ImageView with id R.id.icon and a TextView with id R.id.description.
        View emptyView = TipsViews.show(targetView, TipsType.EMPTY);
        ImageView imageHolder = emptyView.findViewById(R.id.icon);
        TextView txtHolder = emptyView.findViewById(R.id.description);
        // Null or empty text keeps the layout's existing description and also skips the color,
        // because the color is applied only together with new text.
        if (!TextUtils.isEmpty(text)) {
            txtHolder.setText(text);
            if (descriptionColorRes != 0) {
                txtHolder.setTextColor(ContextCompat.getColor(targetView.getContext(), descriptionColorRes));
            }
        }

        // Zero means no icon was configured, so the layout's default image is left in place.
        if (emptyIconRes > 0) {
            imageHolder.setImageResource(emptyIconRes);
        }
    }


    /**
     * Resolves textRes through the target view's context and then delegates to the String
     * overload.
     */
    public void showError(int textRes, boolean retryable) {
        if (targetView == null) {
            return;
        }
        showError(targetView.getContext().getString(textRes), retryable);
    }

    public void showError(String text, boolean retryable) {
        if (targetView == null) {
            return;
        }
        hideLoading();
        hideEmpty();
        // Fills the LOADING_FAILED overlay the same way as the empty state, but takes its icon
        // from loadingIconRes.
        View emptyView = TipsViews.show(targetView, TipsType.LOADING_FAILED);
        ImageView imageHolder = emptyView.findViewById(R.id.icon);


        if (loadingIconRes > 0) {
            imageHolder.setImageResource(loadingIconRes);
        }
        // As in showEmptyText, the color is applied only when non-empty text is set.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) emptyView.findViewById(R.id.description)).setText(text);
            if (descriptionColorRes != 0) {
                ((TextView) emptyView.findViewById(R.id.description)).setTextColor(ContextCompat.getColor(targetView.getContext(), descriptionColorRes));
            }
        }

    }

    /**
     * Always clears the empty and error overlays, but shows the loading overlay only when
     * requestingWork is true. For example, calling showLoading(false) after showLoading(true)
     * clears the other states and leaves the loading overlay that is already shown untouched.
     */
    public void showLoading(boolean requestingWork) {
        if (targetView == null) {
            return;
        }
        hideEmpty();
        hideError();
        if (requestingWork) {
            TipsViews.show(targetView, TipsType.LOADING);
        }
    }

    /**
     * Each hide call below checks targetView itself, so this is a no-op when targetView is null.
     */
    public void hideAll() {
        hideEmpty();
        hideLoading();
        hideError();
    }


    /**
     * Mutable settings holder. Every setter returns this for chaining, and build() passes the
     * Builder to the StatusTips constructor.
     */
    public final static class Builder {
        public View view;//主view
        public String description;
        public String emptyText;
        public String retryText;
        public int retryColor;
        public boolean retryVisible;



        public String loadingText;
        public int loadingLayoutRes;
        public String loadingFailedText;
        public int loadingFailedLayoutRes;

        @DrawableRes
        public int emptyIcon;

        @DrawableRes
        public int loadingIcon;

        public int gravity;
        public int descriptionColor;

        public TipsListener listener;
        public boolean retryEnabled;

        public Builder(@NonNull View view) {
            this.view = view;
        }

        /**
         * The text is resolved at the moment this is called, so the value kept is the string for
         * the current configuration.
         */
        public Builder setRetryText(@StringRes int textRes) {
            this.retryText = view.getContext().getResources().getString(textRes);
            return this;
        }

        public Builder setRetryText(String text) {
            this.retryText = text;
            return this;
        }

        public Builder setRetryColor( int color) {
            this.retryColor = color;
            return this;
        }

        /**
         * 描述文字的color
         */
        public Builder setDescriptionColor( int descriptionColor) {
            this.descriptionColor = descriptionColor;
            return this;
        }

        public Builder setRetryVisible( boolean retryVisible) {
            this.retryVisible = retryVisible;
            return this;
        }

        /**
         * 加载失败状态样式的icon
         */
        public Builder setLoadingIcon( @DrawableRes int res) {
            this.loadingIcon = res;
            return this;
        }

        public Builder setDescription( @StringRes int descriptionId) {
            this.description = view.getContext().getResources().getString(descriptionId);
            return this;
        }

        public Builder setDescription( String description) {
            this.description = description;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setEmptyText(@StringRes int emptyTextRes) {
            this.emptyText = view.getContext().getResources().getString(emptyTextRes);
            return this;
        }

        public Builder setEmptyText( String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public Builder setListener(TipsListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public StatusTips build() {
            return new StatusTips(this);
        }

        /**
         * A zero id is ignored, which keeps any text set earlier; any other id is resolved
         * immediately.
         */
        public Builder setLoadingFailedText(@StringRes int loadingFailedRes) {
            if (loadingFailedRes != 0) {
                this.loadingFailedText = view.getContext().getResources().getString(loadingFailedRes);
            }
            return this;
        }

        public Builder setLoadingFailedText(String loadingFailedText) {
            this.loadingFailedText = loadingFailedText;
            return this;
        }

        public Builder setLoadingFailedLayoutRes(int loadingFailedRes) {
            this.loadingFailedLayoutRes = loadingFailedRes;
            return this;
        }


        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        /**
         * A zero id is ignored, so an icon set earlier is kept.
         */
        public Builder setEmptyIcon(@DrawableRes int emptyIconRes) {
            if (emptyIconRes != 0) {
                this.emptyIcon = emptyIconRes;
            }
            return this;
        }

        public Builder setLoadingText(@StringRes int loadingTextId) {
            this.loadingText = view.getContext().getResources().getString(loadingTextId);
            return this;
        }

        public Builder setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public Builder setLoadingLayoutRes(int loadingLayoutRes) {
            this.loadingLayoutRes = loadingLayoutRes;
            return this;
        }

        /**
         * Static accessors read by the StatusTips constructor. They return fields as stored, so
         * anything never set comes back as null, false or 0.
         */
        public static View getView(Builder builder) {
            return builder.view;
        }

        public static String getEmptyText(Builder builder) {
            return builder.emptyText;
        }

        public static String getLoadingText(Builder builder) {
            return builder.loadingText;
        }

        public static int getLoadingLayoutRes(Builder builder) {
            return builder.loadingLayoutRes;
        }

        public static String getLoadingFailedText(Builder builder) {
            return builder.loadingFailedText;
        }

        public static int getLoadingFailedLayoutRes(Builder builder) {
            return builder.loadingFailedLayoutRes;
        }

        public static boolean isRetryEnabled(Builder builder) {
            return builder.retryEnabled;
        }

        public static int getEmptyIcon(Builder builder) {
            return builder.emptyIcon;
        }

        public static String getDescription(Builder builder) {
            return builder.description;
        }

        public static int getDescriptionColor(Builder builder) {
            return builder.descriptionColor;
        }

        public static String getRetryText(Builder builder) {
            return builder.retryText;
        }

        public static int getRetryColor(Builder builder) {
            return builder.retryColor;
        }

        public static boolean isRetryVisible(Builder builder) {
            return builder.retryVisible;
        }

        public static int getLoadingIcon(Builder builder) {
            return builder.loadingIcon;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static TipsListener getListener(Builder builder) {
            return builder.listener;
        }

    }
}
