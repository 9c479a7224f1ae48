/*
 * Wraps one inflated dialog_common_avatar layout and exposes its seven required child views as
 * final fields typed to their widget classes. Callers either inflate the layout through an inflate
 * overload, which ends in bind, or pass an existing root to bind directly. bind resolves each view
 * by ID in a fixed order and stops at the first miss, so a binding exists only when every view was
 * found and the root is a RoundLinearLayout.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class DialogCommonAvatarBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView takeAlbumButton;

  @NonNull
  public final AppCompatTextView takeAvatarButton;

  @NonNull
  public final AppCompatTextView takeCameraButton;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvGroupAvatar;

  public DialogCommonAvatarBinding(@NonNull RoundLinearLayout rootView,
      @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView takeAlbumButton,
      @NonNull AppCompatTextView takeAvatarButton, @NonNull AppCompatTextView takeCameraButton,
      @NonNull View line1, @NonNull View line2, @NonNull TextView tvGroupAvatar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.takeAlbumButton = takeAlbumButton;
    this.takeAvatarButton = takeAvatarButton;
    this.takeCameraButton = takeCameraButton;
    this.line1 = line1;
    this.line2 = line2;
    this.tvGroupAvatar = tvGroupAvatar;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static DialogCommonAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than parent, which bind
    // needs to search; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_common_avatar, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonAvatarBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the missing view; since lookups run in
    // this order, only the first absent view is reported.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_take_album;
      AppCompatTextView takeAlbumButton = ViewBindings.findChildViewById(rootView, id);
      if (takeAlbumButton == null) {
        break missingId;
      }

      id = R.id.btn_take_avatar;
      AppCompatTextView takeAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (takeAvatarButton == null) {
        break missingId;
      }

      id = R.id.btn_take_camera;
      AppCompatTextView takeCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (takeCameraButton == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_group_avatar;
      TextView tvGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAvatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RoundLinearLayout, even when every
      // child was found.
      return new DialogCommonAvatarBinding((RoundLinearLayout) rootView, cancelButton,
          takeAlbumButton, takeAvatarButton, takeCameraButton, line1, line2, tvGroupAvatar);
    }
    // Example: if btn_cancel is found but btn_take_album is not, id still holds
    // R.id.btn_take_album and the message ends with a name of the form package:id/btn_take_album.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
