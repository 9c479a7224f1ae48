/*
 * Binds a selectable list row with a LinearLayout root. The row holds a checkbox, a content
 * container, a divider view, a rounded avatar and a name label. The inflate overloads inflate the
 * layout and pass its root to bind. bind resolves five children by id and stops at the first
 * absent one. Two fields differ from their ids: contentView comes from item_content_view and
 * divider from item_divider. The root field is the layout root itself, the same object as
 * rootView.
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

public final class ItemGroupListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAdd;

  @NonNull
  public final LinearLayout contentView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RoundedImageView rivAvatar;

  /**
   * Same object as rootView, since bind takes both from one cast of the root view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvName;

  public ItemGroupListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAdd,
      @NonNull LinearLayout contentView, @NonNull View divider,
      @NonNull RoundedImageView rivAvatar, @NonNull LinearLayout root, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbAdd = cbAdd;
    this.contentView = contentView;
    this.divider = divider;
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
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes layout params even though the inflater does not attach;
    // attachToParent true then adds the root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break names the missing child. The order is cb_add,
    // item_content_view, item_divider, riv_avatar, tv_name; if only item_divider and tv_name are
    // missing, item_divider is reported.
    missingId: {
      id = R.id.cb_add;
      CheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
        break missingId;
      }

      id = R.id.item_content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      // Cast rather than looked up, so this entry cannot be missing; a root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemGroupListBinding((LinearLayout) rootView, cbAdd, contentView, divider,
          rivAvatar, root, tvName);
    }
    // The resource name of the failing id goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
