/*
 * Wraps a selectable group row whose root is a LinearLayout. The row holds a checkbox, a message
 * frame with its image, a rounded avatar and a name label. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up five children by id, in declaration order, and
 * fails on the first that is absent. The root field is not a child: bind sets it to the layout
 * root itself, so it is the same object as rootView.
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
import com.valsalio.global.R;

public final class ItemGroupDeleteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAdd;

  @NonNull
  public final FrameLayout flMsg;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final RoundedImageView rivAvatar;

  /**
   * Same instance as rootView, because bind fills both from the one cast of the root view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvName;

  public ItemGroupDeleteBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAdd,
      @NonNull FrameLayout flMsg, @NonNull ImageView ivMsg, @NonNull RoundedImageView rivAvatar,
      @NonNull LinearLayout root, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbAdd = cbAdd;
    this.flMsg = flMsg;
    this.ivMsg = ivMsg;
    this.rivAvatar = rivAvatar;
    this.root = root;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through the inflater still lets a non-null parent
    // shape the layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupDeleteBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the missing child. The order
    // is cb_add, fl_msg, iv_msg, riv_avatar, tv_name; a row missing iv_msg and tv_name reports
    // iv_msg.
    missingId: {
      id = R.id.cb_add;
      CheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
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

      // The root is taken by cast rather than by lookup, so it cannot be missing and needs no null
      // check. It throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemGroupDeleteBinding((LinearLayout) rootView, cbAdd, flMsg, ivMsg, rivAvatar,
          root, tvName);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
