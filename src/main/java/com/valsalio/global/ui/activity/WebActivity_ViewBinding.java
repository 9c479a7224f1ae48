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

/**
 * Binds WebActivity's top bar, WebView and progress bar from a root view into its fields, with
 * required lookups that fail on a missing or mistyped id. The one-argument constructor searches
 * the window's decor view. unbind nulls the three fields once, and a second call throws
 * IllegalStateException.
 */
public class WebActivity_ViewBinding implements Unbinder {
  public WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.mTbvTopbar = Utils.findRequiredViewAsType(source, R.id.tbv_topbar, "field 'mTbvTopbar'", TopBarView.class);
    // The WebView is bound from the id ll_web.
    target.webView = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'webView'", WebView.class);
    target.mWebProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mWebProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbvTopbar = null;
    // WebActivity.onDestroy checks webView for null because this field can be cleared here.
    target.webView = null;
    target.mWebProgress = null;
  }
}
