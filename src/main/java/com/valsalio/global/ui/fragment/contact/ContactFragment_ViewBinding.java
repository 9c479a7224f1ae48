/*
 * Binds a ContactFragment's RecyclerView and IndexBar fields from its inflated view, and each
 * lookup fails if the id is missing or has the wrong type. unbind nulls both fields and drops the
 * fragment reference.
 */
package com.valsalio.global.ui.fragment.contact;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;

public class ContactFragment_ViewBinding implements Unbinder {
  public ContactFragment fragment;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    fragment.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'mIndexBar'", IndexBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ContactFragment fragment = this.fragment;
    // The reference is nulled just after this check, so a second unbind call fails here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mRecyclerView = null;
    fragment.mIndexBar = null;
  }
}
