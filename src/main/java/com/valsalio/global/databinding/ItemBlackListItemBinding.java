/*
 * Gives typed access to the item_black_list_item layout, in which a FrameLayout root holds a
 * SwipeMenuLayout, an avatar, a name, a remove action and a FrameLayout container. Both inflate
 * overloads create the view and hand it to bind, and bind can also be given a view inflated
 * elsewhere. bind looks up each required child by id and either returns a holder with all of them
 * or throws, naming the missing one. Callers reach the views only through the public final fields,
 * which are all set once in the constructor.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.view.swipeMenu.SwipeMenuLayout;
import com.valsalio.global.R;

public final class ItemBlackListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout llAddFriend;

  @NonNull
  public final RoundedImageView rivAvatar;

  /**
   * Unlike rootView, the swipe layout is a child found by id, so the root and the swipe container
   * are separate views.
   */
  @NonNull
  public final SwipeMenuLayout smlItem;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemoveBlackList;

  public ItemBlackListItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout llAddFriend,
      @NonNull RoundedImageView rivAvatar, @NonNull SwipeMenuLayout smlItem,
      @NonNull TextView tvName, @NonNull TextView tvRemoveBlackList) {
    this.rootView = rootView;
    this.llAddFriend = llAddFriend;
    this.rivAvatar = rivAvatar;
    this.smlItem = smlItem;
    this.tvName = tvName;
    this.tvRemoveBlackList = tvRemoveBlackList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlackListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater size the root's layout params from
    // the parent; the addView call that follows requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_black_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlackListItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in a fixed order, starting with ll_add_friend, and stop at the first one
    // that fails, so if several views are absent only the earliest in this order is reported.
    missingId: {
      id = R.id.ll_add_friend;
      FrameLayout llAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (llAddFriend == null) {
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

      id = R.id.tv_remove_black_list;
      TextView tvRemoveBlackList = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveBlackList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all five children are found; a root of any
      // other type throws ClassCastException instead of the missing-view error.
      return new ItemBlackListItemBinding((FrameLayout) rootView, llAddFriend, rivAvatar, smlItem,
          tvName, tvRemoveBlackList);
    }
    // Turns the numeric id left from the failed lookup into its resource name, so the exception
    // text reads as the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
