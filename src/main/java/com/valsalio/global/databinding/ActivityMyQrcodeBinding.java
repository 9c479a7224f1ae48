/*
 * Binds the activity_my_qrcode layout. inflate builds the view tree and hands its root to bind,
 * which finds six child views by id and passes them, with the root, to the constructor. The result
 * has every field set; otherwise bind throws and names the first view it could not find.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class ActivityMyQrcodeBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts its argument to ConstraintLayout, so the root of this layout
   * must be of that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ImageView qrcodeImage;

  /**
   * Bound from R.id.roundLinearLayout rather than from an id matching the field name; search the
   * layout by that id when changing this view.
   */
  @NonNull
  public final RoundLinearLayout qrCardLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView nameText;

  /**
   * Stores the given views without checks; bind is what guarantees they are non-null.
   */
  public ActivityMyQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton saveButton, @NonNull ShapeableImageView avatarImage,
      @NonNull ImageView qrcodeImage, @NonNull RoundLinearLayout qrCardLayout,
      @NonNull MaterialToolbar toolbar, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.avatarImage = avatarImage;
    this.qrcodeImage = qrcodeImage;
    this.qrCardLayout = qrCardLayout;
    this.toolbar = toolbar;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_my_qrcode, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id left at the failing id. The six lookups run
    // in order and stop at the first miss.
    missingId: {
      id = R.id.btn_save;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      id = R.id.roundLinearLayout;
      RoundLinearLayout qrCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCardLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded; the cast needs a ConstraintLayout root.
      return new ActivityMyQrcodeBinding((ConstraintLayout) rootView, saveButton, avatarImage,
          qrcodeImage, qrCardLayout, toolbar, nameText);
    }
    // Converts the failing id to its resource name for the exception message. For example, a
    // missing iv_qrcode is reported by that name instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
