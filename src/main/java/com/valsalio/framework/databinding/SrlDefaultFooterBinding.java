/*
 * Binds the srl_default_footer layout, whose arrow, progress and title views are added straight
 * into a parent the caller supplies. inflate attaches the layout to that parent and bind then
 * searches the parent. The parent therefore becomes the binding's root instead of a view the
 * layout creates.
 */
package com.valsalio.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.R;

public final class SrlDefaultFooterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final ImageView progressView;

  @NonNull
  public final TextView titleView;

  public SrlDefaultFooterBinding(@NonNull View rootView, @NonNull ImageView arrowView,
      @NonNull ImageView progressView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.progressView = progressView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SrlDefaultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the parent becomes the root here, and a null parent could not
    // receive the inflated views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why its return
    // value is not needed.
    inflater.inflate(R.layout.srl_default_footer, parent);
    return bind(parent);
  }

  @NonNull
  public static SrlDefaultFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run arrow, progress, then title; the first missing id ends the search and is the
      // one reported.
      id = R.id.srl_classics_arrow;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.srl_classics_progress;
      ImageView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.srl_classics_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new SrlDefaultFooterBinding(rootView, arrowView, progressView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
