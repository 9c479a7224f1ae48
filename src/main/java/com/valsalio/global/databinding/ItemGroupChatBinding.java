/*
 * Binds a group chat row made of a group avatar and two labels, one for the contact name and one
 * for a people count. Each inflate overload inflates the layout and hands its root to bind. bind
 * resolves the three children in a fixed order and builds the binding only when all are found. The
 * root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.global.R;

public final class ItemGroupChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivGroupAvatar;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvPeopleCount;

  public ItemGroupChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivGroupAvatar, @NonNull TextView tvContactName,
      @NonNull TextView tvPeopleCount) {
    this.rootView = rootView;
    this.ivGroupAvatar = ivGroupAvatar;
    this.tvContactName = tvContactName;
    this.tvPeopleCount = tvPeopleCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps attachment under this method's control,
    // while a non-null parent still supplies layout params. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that lookup's id. For example, if only
    // tv_people_count is absent, the first two lookups succeed and the exception names
    // tv_people_count.
    missingId: {
      id = R.id.iv_group_avatar;
      ShapeableImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_people_count;
      TextView tvPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleCount == null) {
        break missingId;
      }

      // The cast happens only after every child is found, so a missing child is reported before a
      // wrong root type would be.
      return new ItemGroupChatBinding((ConstraintLayout) rootView, ivGroupAvatar, tvContactName,
          tvPeopleCount);
    }
    // getResourceName gives a readable name for the failing id in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
