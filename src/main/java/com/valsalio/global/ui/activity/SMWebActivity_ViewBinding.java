/*
 * Binds SMWebActivity's top bar, web view and progress bar from its layout, and clears those three
 * fields in unbind. unbind may run only once, since a second call throws.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class SMWebActivity_ViewBinding implements Unbinder {
    public SMWebActivity activity;

    @UiThread
    public SMWebActivity_ViewBinding(SMWebActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SMWebActivity_ViewBinding(SMWebActivity activity, View source) {
        this.activity = activity;

        activity.mTbvTopbar = Utils.findRequiredViewAsType(source, R.id.tbv_topbar, "field 'mTbvTopbar'", TopBarView.class);

        // The WebView comes from id ll_web, and the lookup fails if the view at that id is not a
        // WebView.
        activity.webView = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'webView'", WebView.class);

        activity.mWebProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mWebProgress'", ProgressBar.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SMWebActivity target = activity;
        // The activity reference is nulled before the fields so a repeated unbind fails this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mTbvTopbar = null;
        target.webView = null;
        target.mWebProgress = null;

    }
}
