/*
 * Binds a contact-sync row: a ConstraintLayout root holding an avatar, a name, a second text line
 * and a Material button. inflate loads the layout and hands the root to bind. bind finds the four
 * children by ID and returns a binding exposing them, so callers set text, images and click
 * handling through fields rather than lookups. The first child not found aborts binding with an
 * exception.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.global.R;

public final class ItemContactSyncListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContactButton;

  @NonNull
  public final ShapeableImageView ivContactAvatar;

  @NonNull
  public final TextView tvContactIm;

  @NonNull
  public final TextView tvContactName;

  public ItemContactSyncListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContactButton, @NonNull ShapeableImageView ivContactAvatar,
      @NonNull TextView tvContactIm, @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.btnContactButton = btnContactButton;
    this.ivContactAvatar = ivContactAvatar;
    this.tvContactIm = tvContactIm;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This convenience overload builds a detached row with no parent, so the root's layout_
   * attributes are not turned into layout params.
   */
  @NonNull
  public static ItemContactSyncListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactSyncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the row root,
    // which bind needs, while still giving it layout params for that parent.
    View root = inflater.inflate(R.layout.item_contact_sync_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactSyncListBinding bind(@NonNull View rootView) {
    int id;
    // Each found child stays local until the final return, so a failure partway creates no
    // binding. id is set before each lookup so the error below can name which of the four views
    // was absent.
    missingId: {
      id = R.id.btn_contact_button;
      MaterialButton btnContactButton = ViewBindings.findChildViewById(rootView, id);
      if (btnContactButton == null) {
        break missingId;
      }

      id = R.id.iv_contact_avatar;
      ShapeableImageView ivContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.tv_contact_im;
      TextView tvContactIm = ViewBindings.findChildViewById(rootView, id);
      if (tvContactIm == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      return new ItemContactSyncListBinding((ConstraintLayout) rootView, btnContactButton,
          ivContactAvatar, tvContactIm, tvContactName);
    }
    // getResourceName gives the package-qualified name of the ID, which is appended to the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
