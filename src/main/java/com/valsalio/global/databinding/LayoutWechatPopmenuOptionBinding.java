/*
 * Wraps the popup menu option layout, a FrameLayout root holding an image and a MaterialTextView,
 * so callers reach both through final fields instead of repeated lookups. Both inflate overloads
 * end in bind, which finds each required child by id and builds the binding, or throws naming the
 * first id it could not find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.valsalio.global.R;

public final class LayoutWechatPopmenuOptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivOption;

  @NonNull
  public final MaterialTextView tvOption;

  public LayoutWechatPopmenuOptionBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivOption, @NonNull MaterialTextView tvOption) {
    this.rootView = rootView;
    this.ivOption = ivOption;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWechatPopmenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWechatPopmenuOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater take layout params from the
    // parent without adding the view. The add happens below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_wechat_popmenu_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWechatPopmenuOptionBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the shared throw. At that point id
    // still holds the id that was being searched.
    missingId: {
      id = R.id.ivOption;
      ImageView ivOption = ViewBindings.findChildViewById(rootView, id);
      if (ivOption == null) {
        break missingId;
      }

      id = R.id.tvOption;
      MaterialTextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      return new LayoutWechatPopmenuOptionBinding((FrameLayout) rootView, ivOption, tvOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
