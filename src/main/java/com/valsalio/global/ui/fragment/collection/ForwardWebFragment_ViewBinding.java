/*
 * Binds a ForwardWebFragment's web container and WebView from its inflated view, after the parent
 * binding has bound the fields it handles; each lookup fails if the view id is missing or has the
 * wrong type. Unbinding clears these two fields first and then lets the parent clear its own.
 */
package com.valsalio.global.ui.fragment.collection;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.valsalio.global.R;

public class ForwardWebFragment_ViewBinding extends ForwardFileFragment_ViewBinding {
  public ForwardWebFragment target2;

  @UiThread
  public ForwardWebFragment_ViewBinding(ForwardWebFragment target2, View source) {
    super(target2, source);
    this.target2 = target2;

    target2.webContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", FrameLayout.class);
    target2.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    ForwardWebFragment target2 = this.target2;
    // Because target2 is set to null just below, a second unbind call fails here instead of
    // clearing the fields again.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.webContainer = null;
    target2.webView = null;

    super.unbind();
  }
}
