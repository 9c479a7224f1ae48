/*
 * Binds dialog_head, a LinearLayout holding a RoundedImageView avatar and a name TextView. bind
 * requires both children and exposes the root twice, as rootView and as contentView.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class DialogHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatarIv;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView nameTv;

  public DialogHeadBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView avatarIv,
      @NonNull LinearLayout contentView, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.contentView = contentView;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the return value as the LinearLayout root; addView below attaches
    // it only when asked.
    View root = inflater.inflate(R.layout.dialog_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar_iv;
      RoundedImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      // Not a lookup: contentView is the root itself, so rootView and contentView refer to the
      // same object and this step never takes the missing-ID path. If the root is not a
      // LinearLayout this cast throws ClassCastException before name_tv is checked.
      LinearLayout contentView = (LinearLayout) rootView;

      // id changes only here after avatar_iv, so a missing name_tv reports R.id.name_tv rather
      // than avatar_iv.
      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new DialogHeadBinding((LinearLayout) rootView, avatarIv, contentView, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
