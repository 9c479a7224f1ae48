/*
 * Binds item_add_group_admin, a LinearLayout row with a check box, an inner layout, a frame
 * holding an image, a rounded avatar and two text views. bind looks up seven children by id in a
 * fixed order and builds the object only if all of them are present. The root field holds the same
 * LinearLayout as rootView. Both inflate overloads pass the newly inflated tree to bind.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemAddGroupAdminBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox cbAdd;

  @NonNull
  public final LinearLayout clSearchInfo;

  @NonNull
  public final FrameLayout flMsg;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvMinorInfo;

  @NonNull
  public final TextView tvName;

  public ItemAddGroupAdminBinding(@NonNull LinearLayout rootView, @NonNull MaterialCheckBox cbAdd,
      @NonNull LinearLayout clSearchInfo, @NonNull FrameLayout flMsg, @NonNull ImageView ivMsg,
      @NonNull RoundedImageView rivAvatar, @NonNull LinearLayout root,
      @NonNull TextView tvMinorInfo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbAdd = cbAdd;
    this.clSearchInfo = clSearchInfo;
    this.flMsg = flMsg;
    this.ivMsg = ivMsg;
    this.rivAvatar = rivAvatar;
    this.root = root;
    this.tvMinorInfo = tvMinorInfo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddGroupAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddGroupAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps the inflater from adding the view; parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.item_add_group_admin, parent, false);
    // parent must be non-null whenever this flag is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddGroupAdminBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it naming the first missing child.
    int id;
    missingId: {
      id = R.id.cb_add;
      MaterialCheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
        break missingId;
      }

      id = R.id.cl_search_info;
      LinearLayout clSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSearchInfo == null) {
        break missingId;
      }

      id = R.id.fl_msg;
      FrameLayout flMsg = ViewBindings.findChildViewById(rootView, id);
      if (flMsg == null) {
        break missingId;
      }

      id = R.id.iv_msg;
      ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsg == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      // Not looked up by id: root is the passed view itself, so the root and rootView fields
      // always refer to the same object. The cast runs after the riv_avatar check, so a wrong root
      // type throws ClassCastException only if the first five children exist.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_minor_info;
      TextView tvMinorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMinorInfo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; swapping two views of the same
      // type would still compile but bind the wrong fields.
      return new ItemAddGroupAdminBinding((LinearLayout) rootView, cbAdd, clSearchInfo, flMsg,
          ivMsg, rivAvatar, root, tvMinorInfo, tvName);
    }
    // If riv_avatar is missing, for example, tv_minor_info and tv_name are never checked and the
    // message names riv_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
