/*
 * Binds the srl_default_header layout into a parent the caller owns. inflate attaches the layout's
 * views to that parent, and bind then finds five children under it: an arrow image, a center
 * LinearLayout, a progress image, and title and update texts. The parent itself is kept as the
 * root, so the binding holds no separate top-level view of its own.
 */
package com.valsalio.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.R;

public final class SrlDefaultHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final ImageView progressView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView updateView;

  public SrlDefaultHeaderBinding(@NonNull View rootView, @NonNull ImageView arrowView,
      @NonNull LinearLayout centerLayout, @NonNull ImageView progressView,
      @NonNull TextView titleView, @NonNull TextView updateView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.centerLayout = centerLayout;
    this.progressView = progressView;
    this.titleView = titleView;
    this.updateView = updateView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SrlDefaultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required since it is both the target of the inflation and the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent at once, and bind is then given parent rather than the inflater's return
    // value.
    inflater.inflate(R.layout.srl_default_header, parent);
    return bind(parent);
  }

  @NonNull
  public static SrlDefaultHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Ids are checked in field order, so when both center and title are missing the exception
      // names srl_classics_center.
      id = R.id.srl_classics_arrow;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.srl_classics_center;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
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

      id = R.id.srl_classics_update;
      TextView updateView = ViewBindings.findChildViewById(rootView, id);
      if (updateView == null) {
        break missingId;
      }

      return new SrlDefaultHeaderBinding(rootView, arrowView, centerLayout, progressView, titleView,
          updateView);
    }
    // getResourceName gives a readable package:id/entry name for whichever id stopped the search,
    // and throws Resources.NotFoundException instead if these resources do not know that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
