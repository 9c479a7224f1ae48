/*
 * Binds an add-member cell whose LinearLayout root doubles as the item layout and holds a rounded
 * avatar. Either inflate overload inflates the layout and passes its root to bind. bind casts the
 * root and looks up the one avatar child, throwing if it is absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemGroupMemberAddBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not a separate child: bind sets it to the root view, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final RoundedImageView rivAvatar;

  public ItemGroupMemberAddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemLayout, @NonNull RoundedImageView rivAvatar) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.rivAvatar = rivAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params; attaching happens only through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_group_member_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before the avatar is checked.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // riv_avatar is the only id looked up, so it is the only name the exception below can
      // report.
      id = R.id.riv_avatar;
      RoundedImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      return new ItemGroupMemberAddBinding((LinearLayout) rootView, itemLayout, rivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
