/*
 * Binds item_apply_join_group_message, a LinearLayout row with a check box, a rounded avatar and
 * two text views. The root field holds the same LinearLayout as rootView. bind finds the children
 * by id and either builds the object or throws, naming the first id it could not find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemApplyJoinGroupMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAdd;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  /**
   * The parameter order (cbAdd, root, rivAvatar) differs from the field order; the assignments go
   * by name, so callers must follow this signature and not the field order.
   */
  public ItemApplyJoinGroupMessageBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAdd, @NonNull LinearLayout root, @NonNull RoundedImageView rivAvatar,
      @NonNull TextView tvContent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cbAdd = cbAdd;
    this.rivAvatar = rivAvatar;
    this.root = root;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplyJoinGroupMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplyJoinGroupMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; the attach flag below decides whether the view is
    // added.
    View root = inflater.inflate(R.layout.item_apply_join_group_message, parent, false);
    // Requires a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplyJoinGroupMessageBinding bind(@NonNull View rootView) {
    // Updated before each lookup so a break leaves the failing id here.
    int id;
    missingId: {
      id = R.id.cb_add;
      CheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
        break missingId;
      }

      // root is the passed view itself and is cast before the remaining lookups. A
      // non-LinearLayout root therefore throws ClassCastException even if riv_avatar, tv_content
      // or tv_time is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Arguments match the constructor signature, with root placed before rivAvatar.
      return new ItemApplyJoinGroupMessageBinding((LinearLayout) rootView, cbAdd, root, rivAvatar,
          tvContent, tvTime);
    }
    // If tv_time alone is missing, every earlier check passes and the message names tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
