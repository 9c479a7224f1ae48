/*
 * Gives typed access to the views of the item_shutup_member layout, which must contain a
 * SwipeMenuLayout, a content LinearLayout, a delete FrameLayout, a divider, an avatar and a name
 * text. inflate builds the layout, optionally adds it to a parent, and delegates to bind. bind
 * checks six required IDs in a fixed order and calls the constructor only after all of them are
 * found. If any one is absent, no binding is created and a NullPointerException names the first
 * missing ID.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.view.swipeMenu.SwipeMenuLayout;
import com.valsalio.global.R;

public final class ItemShutupMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final FrameLayout itemDelete;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final RoundedImageView rivAvatar;

  @NonNull
  public final SwipeMenuLayout smlItem;

  @NonNull
  public final TextView tvName;

  public ItemShutupMemberBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContent, @NonNull FrameLayout itemDelete,
      @NonNull View itemDivider, @NonNull RoundedImageView rivAvatar,
      @NonNull SwipeMenuLayout smlItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemDelete = itemDelete;
    this.itemDivider = itemDivider;
    this.rivAvatar = rivAvatar;
    this.smlItem = smlItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast from the inflated view.
    return rootView;
  }

  @NonNull
  public static ItemShutupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShutupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches by itself; parent only shapes LayoutParams, and it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_shutup_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShutupMemberBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it holding the ID
    // that was not found.
    missingId: {
      id = R.id.item_content;
      LinearLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_delete;
      FrameLayout itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.sml_item;
      SwipeMenuLayout smlItem = ViewBindings.findChildViewById(rootView, id);
      if (smlItem == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a missing child is always reported
      // before a root of the wrong type can throw ClassCastException.
      return new ItemShutupMemberBinding((LinearLayout) rootView, itemContent, itemDelete,
          itemDivider, rivAvatar, smlItem, tvName);
    }
    // Converts the stored ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
