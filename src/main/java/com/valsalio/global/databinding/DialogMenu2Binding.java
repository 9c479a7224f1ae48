/*
 * Binds the dialog_menu2 layout to final fields: a LinearLayout root holding a confirm text, a
 * RecyclerView list and a cancel text. Both inflate methods inflate that layout and finish in
 * bind. bind finds the three children in order and throws a NullPointerException naming the first
 * id it misses.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class DialogMenu2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView confirmTv;

  /**
   * bind stores the list as found and sets no adapter on it.
   */
  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final TextView tvCancel;

  public DialogMenu2Binding(@NonNull LinearLayout rootView, @NonNull TextView confirmTv,
      @NonNull RecyclerView contentList, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.confirmTv = confirmTv;
    this.contentList = contentList;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMenu2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMenu2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a true attachToParent adds the root to parent below, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.dialog_menu2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMenu2Binding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id then names it.
    int id;
    missingId: {
      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      // Reached only when confirm_tv was found. A missing content_list is then the id named in the
      // error.
      id = R.id.content_list;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all three children exist, so a root of another
      // type throws ClassCastException here.
      return new DialogMenu2Binding((LinearLayout) rootView, confirmTv, contentList, tvCancel);
    }
    // The int id becomes a readable resource name. For example, a missing tv_cancel gives a
    // message ending in id/tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
