/*
 * Binds item_admin_list, a LinearLayout row holding a check box, two frames, an image, an inner
 * layout, a rounded avatar, a SwipeMenuLayout and a name text view. Each child is a required final
 * field. Both inflate overloads lead to bind, which checks all eight ids in order and throws on
 * the first one it cannot find. An instance therefore never holds a null view.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.view.swipeMenu.SwipeMenuLayout;
import com.valsalio.global.R;

public final class ItemAdminListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAdd;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final FrameLayout flMsg;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final LinearLayout llAdmin;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final SwipeMenuLayout smlItem;

  @NonNull
  public final TextView tvName;

  /**
   * The eight child parameters follow the order in which bind looks them up, and each is stored
   * unchanged in the field of the same name.
   */
  public ItemAdminListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAdd,
      @NonNull FrameLayout flDelete, @NonNull FrameLayout flMsg, @NonNull ImageView ivMsg,
      @NonNull LinearLayout llAdmin, @NonNull RoundedImageView rivAvatar,
      @NonNull SwipeMenuLayout smlItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbAdd = cbAdd;
    this.flDelete = flDelete;
    this.flMsg = flMsg;
    this.ivMsg = ivMsg;
    this.llAdmin = llAdmin;
    this.rivAvatar = rivAvatar;
    this.smlItem = smlItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdminListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdminListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; adding the view is done separately
    // below.
    View root = inflater.inflate(R.layout.item_admin_list, parent, false);
    // A true flag with a null parent makes addView throw, so callers that attach must supply the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdminListBinding bind(@NonNull View rootView) {
    // The check order is cb_add, fl_delete, fl_msg, iv_msg, ll_admin, riv_avatar, sml_item,
    // tv_name, and id always holds the current one.
    int id;
    missingId: {
      id = R.id.cb_add;
      CheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
        break missingId;
      }

      id = R.id.fl_delete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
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

      id = R.id.ll_admin;
      LinearLayout llAdmin = ViewBindings.findChildViewById(rootView, id);
      if (llAdmin == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.sml_item;
      // Found by id like the plain widgets; the view in the layout must be a SwipeMenuLayout for
      // this assignment to succeed.
      SwipeMenuLayout smlItem = ViewBindings.findChildViewById(rootView, id);
      if (smlItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all eight lookups succeed, so a wrong
      // root type throws ClassCastException and not the missing-id error.
      return new ItemAdminListBinding((LinearLayout) rootView, cbAdd, flDelete, flMsg, ivMsg,
          llAdmin, rivAvatar, smlItem, tvName);
    }
    // If ll_admin is absent, for example, the last three lookups are skipped and the message names
    // ll_admin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
