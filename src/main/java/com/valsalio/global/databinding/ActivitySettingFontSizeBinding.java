/*
 * Wraps one inflated layout whose root is a ConstraintLayout and exposes eleven descendant views
 * as typed final fields, among them a nested ConstraintLayout, a Space and project widget types.
 * The inflate overloads build the tree from the layout resource and pass its root to bind. bind
 * resolves each child by id in field order, then either returns the holder or throws a
 * NullPointerException naming the first id it failed to resolve. The instance keeps no state
 * beyond these view references.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;
import com.valsalio.global.widget.seekbar.FontSizeSeekBar;

/**
 * The constructor checks nothing; bind or inflate give an instance whose eleven child views were
 * each confirmed present under the root.
 */
public final class ActivitySettingFontSizeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSize;

  @NonNull
  public final ShapeableImageView ivReceiveAvatar;

  @NonNull
  public final ShapeableImageView ivSendAvatar;

  @NonNull
  public final FontSizeSeekBar seekBarSize;

  /**
   * Held as a view reference like the others; bind requires it to be present even though a Space
   * draws nothing.
   */
  @NonNull
  public final Space spaceSizeNormal;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final RoundTextView tvReceiveMessage;

  @NonNull
  public final RoundTextView tvSendMessage;

  @NonNull
  public final TextView tvSizeMax;

  @NonNull
  public final TextView tvSizeMin;

  @NonNull
  public final TextView tvSizeNormal;

  public ActivitySettingFontSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSize, @NonNull ShapeableImageView ivReceiveAvatar,
      @NonNull ShapeableImageView ivSendAvatar, @NonNull FontSizeSeekBar seekBarSize,
      @NonNull Space spaceSizeNormal, @NonNull TopBarView topBar,
      @NonNull RoundTextView tvReceiveMessage, @NonNull RoundTextView tvSendMessage,
      @NonNull TextView tvSizeMax, @NonNull TextView tvSizeMin, @NonNull TextView tvSizeNormal) {
    this.rootView = rootView;
    this.clSize = clSize;
    this.ivReceiveAvatar = ivReceiveAvatar;
    this.ivSendAvatar = ivSendAvatar;
    this.seekBarSize = seekBarSize;
    this.spaceSizeNormal = spaceSizeNormal;
    this.topBar = topBar;
    this.tvReceiveMessage = tvReceiveMessage;
    this.tvSendMessage = tvSendMessage;
    this.tvSizeMax = tvSizeMax;
    this.tvSizeMin = tvSizeMin;
    this.tvSizeNormal = tvSizeNormal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root stands alone until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflate result the new root rather than the parent. Attaching, when
    // asked, follows below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingFontSizeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a miss can be reported by name.
    int id;
    // All eleven lookups sit inside this labeled block, and each sets id first. Breaking out at a
    // null therefore leaves id pointing at the view not found, and the views after it are never
    // searched. Example: if cl_size through seekBar_size are found but space_size_normal is not,
    // id ends as R.id.space_size_normal.
    missingId: {
      id = R.id.cl_size;
      ConstraintLayout clSize = ViewBindings.findChildViewById(rootView, id);
      if (clSize == null) {
        break missingId;
      }

      id = R.id.iv_receive_avatar;
      ShapeableImageView ivReceiveAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveAvatar == null) {
        break missingId;
      }

      id = R.id.iv_send_avatar;
      ShapeableImageView ivSendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSendAvatar == null) {
        break missingId;
      }

      id = R.id.seekBar_size;
      FontSizeSeekBar seekBarSize = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSize == null) {
        break missingId;
      }

      id = R.id.space_size_normal;
      Space spaceSizeNormal = ViewBindings.findChildViewById(rootView, id);
      if (spaceSizeNormal == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_receive_message;
      RoundTextView tvReceiveMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveMessage == null) {
        break missingId;
      }

      id = R.id.tv_send_message;
      RoundTextView tvSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMessage == null) {
        break missingId;
      }

      id = R.id.tv_size_max;
      TextView tvSizeMax = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeMax == null) {
        break missingId;
      }

      id = R.id.tv_size_min;
      TextView tvSizeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeMin == null) {
        break missingId;
      }

      id = R.id.tv_size_normal;
      TextView tvSizeNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeNormal == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivitySettingFontSizeBinding((ConstraintLayout) rootView, clSize,
          ivReceiveAvatar, ivSendAvatar, seekBarSize, spaceSizeNormal, topBar, tvReceiveMessage,
          tvSendMessage, tvSizeMax, tvSizeMin, tvSizeNormal);
    }
    // getResourceName maps the id to its package:type/entry name for the message and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
