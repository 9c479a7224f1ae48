/*
 * Holds typed references to the views of the fragment_mine layout, whose root is a
 * CoordinatorLayout. Inside it are an app bar with a collapsing toolbar, a scroll view, six
 * FrameLayout entries, avatar and background images, a dot view, and name and ID texts. inflate
 * builds the view tree from the layout and passes it to bind, and bind can also be called on a
 * tree that is already inflated. bind resolves each of the seventeen children before constructing
 * anything, so a returned instance has no null field.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.global.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageButton btnQr;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout itemAbout;

  @NonNull
  public final FrameLayout itemFavorite;

  @NonNull
  public final FrameLayout itemMoment;

  @NonNull
  public final FrameLayout itemScan;

  @NonNull
  public final FrameLayout itemSetting;

  @NonNull
  public final FrameLayout itemShare;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarBg;

  @NonNull
  public final ImageView ivAvatarEdit;

  @NonNull
  public final ImageView ivMaskBg;

  /**
   * Declared as a plain View, so any view class under iv_red_dot passes the lookup. The other
   * fields need their declared class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final View ivRedDot;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RoundTextView tvId;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the views as given and checks nothing. Only bind guarantees they are non-null, so code
   * that calls this directly carries that duty itself.
   */
  public FragmentMineBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appbarLayout,
      @NonNull ImageButton btnQr, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FrameLayout itemAbout, @NonNull FrameLayout itemFavorite,
      @NonNull FrameLayout itemMoment, @NonNull FrameLayout itemScan,
      @NonNull FrameLayout itemSetting, @NonNull FrameLayout itemShare,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivAvatarBg,
      @NonNull ImageView ivAvatarEdit, @NonNull ImageView ivMaskBg, @NonNull View ivRedDot,
      @NonNull NestedScrollView nestedScrollView, @NonNull RoundTextView tvId,
      @NonNull TextView tvName) {
    this.root = root;
    this.appbarLayout = appbarLayout;
    this.btnQr = btnQr;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.itemAbout = itemAbout;
    this.itemFavorite = itemFavorite;
    this.itemMoment = itemMoment;
    this.itemScan = itemScan;
    this.itemSetting = itemSetting;
    this.itemShare = itemShare;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg = ivAvatarBg;
    this.ivAvatarEdit = ivAvatarEdit;
    this.ivMaskBg = ivMaskBg;
    this.ivRedDot = ivRedDot;
    this.nestedScrollView = nestedScrollView;
    this.tvId = tvId;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes get no container to produce layout
    // params, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so it only supplies layout params and attaching is
    // done by hand below. parent must be non-null whenever attachToParent is true, because addView
    // is called on it directly. The root is added before bind runs, so a missing child still
    // throws after the parent already holds the view.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // Every failed lookup jumps to the shared error code after the block. Control can only leave
    // the block by a break, because its last statement returns.
    missingId: {
      // id is set before each lookup and never after, so at a break it still holds the ID of the
      // lookup that came back null.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btn_qr;
      ImageButton btnQr = ViewBindings.findChildViewById(rootView, id);
      if (btnQr == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.item_about;
      FrameLayout itemAbout = ViewBindings.findChildViewById(rootView, id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.item_favorite;
      FrameLayout itemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (itemFavorite == null) {
        break missingId;
      }

      id = R.id.item_moment;
      FrameLayout itemMoment = ViewBindings.findChildViewById(rootView, id);
      if (itemMoment == null) {
        break missingId;
      }

      id = R.id.item_scan;
      FrameLayout itemScan = ViewBindings.findChildViewById(rootView, id);
      if (itemScan == null) {
        break missingId;
      }

      id = R.id.item_setting;
      FrameLayout itemSetting = ViewBindings.findChildViewById(rootView, id);
      if (itemSetting == null) {
        break missingId;
      }

      id = R.id.item_share;
      FrameLayout itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_bg;
      ImageView ivAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarBg == null) {
        break missingId;
      }

      id = R.id.iv_avatar_edit;
      ImageView ivAvatarEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarEdit == null) {
        break missingId;
      }

      id = R.id.iv_mask_bg;
      ImageView ivMaskBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMaskBg == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      View ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv_id;
      RoundTextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A tree whose top view is not a CoordinatorLayout
      // throws ClassCastException here, not the missing-view error.
      return new FragmentMineBinding((CoordinatorLayout) rootView, appbarLayout, btnQr,
          collapsingToolbarLayout, itemAbout, itemFavorite, itemMoment, itemScan, itemSetting,
          itemShare, ivAvatar, ivAvatarBg, ivAvatarEdit, ivMaskBg, ivRedDot, nestedScrollView,
          tvId, tvName);
    }
    // getResourceName turns the recorded integer ID into its full package:type/entry name. If
    // btn_qr were absent, the message would end in id/btn_qr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
