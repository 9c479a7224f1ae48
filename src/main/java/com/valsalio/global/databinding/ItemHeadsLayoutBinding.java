/*
 * Holds the views of item_heads_layout: a LinearLayout root with a RoundImageView riv_avatar and a
 * TextView tv_name. The inflate overloads create the tree and hand it to bind. bind searches the
 * root's children for each id in field order and builds the holder only once both are found.
 * Otherwise it throws, naming the first id it could not find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.imui.view.RoundImageView;

public final class ItemHeadsLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView rivAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * The avatar comes before the name, which is the order bind passes them in.
   */
  public ItemHeadsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView rivAvatar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.rivAvatar = rivAvatar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater uses the parent only to make layout params for the
    // root. The explicit addView then attaches it when the caller asked for that.
    View root = inflater.inflate(R.layout.item_heads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.riv_avatar;
      RoundImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemHeadsLayoutBinding((LinearLayout) rootView, rivAvatar, tvName);
    }
    // For example, if riv_avatar is found but tv_name is not, id was last set to R.id.tv_name. The
    // message then ends with the resource name of tv_name, and the avatar is never wrapped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
