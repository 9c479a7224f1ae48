/*
 * Gives typed access to the views of the fragment_nearbly_pre layout, whose root is a
 * LinearLayout. The children are a FrameLayout, three ImageViews, a LottieAnimationView, two
 * LinearLayouts and four TextViews. inflate creates the tree and hands it to bind, and bind also
 * accepts a tree inflated elsewhere. bind looks up all eleven children before building the object,
 * so each field of a returned instance is non-null. A tree missing one of them throws a
 * NullPointerException that carries that child's resource name.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalio.global.R;

public final class FragmentNearblyPreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout flGoback;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final ImageView ivNearbySizer;

  @NonNull
  public final ImageView ivTitleIcon;

  /**
   * The lookup result is assigned to this type in bind, so the view under la_search_anim must be a
   * LottieAnimationView. Any other class there fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView laSearchAnim;

  @NonNull
  public final LinearLayout llStartSearch;

  @NonNull
  public final LinearLayout llTipSetPermission;

  @NonNull
  public final TextView tvGoSearch;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvSetPermission;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the views without checks. bind is the path that proves each one was found.
   */
  public FragmentNearblyPreBinding(@NonNull LinearLayout root, @NonNull FrameLayout flGoback,
      @NonNull ImageView ivGoback, @NonNull ImageView ivNearbySizer, @NonNull ImageView ivTitleIcon,
      @NonNull LottieAnimationView laSearchAnim, @NonNull LinearLayout llStartSearch,
      @NonNull LinearLayout llTipSetPermission, @NonNull TextView tvGoSearch,
      @NonNull TextView tvPermission, @NonNull TextView tvSetPermission,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.flGoback = flGoback;
    this.ivGoback = ivGoback;
    this.ivNearbySizer = ivNearbySizer;
    this.ivTitleIcon = ivTitleIcon;
    this.laSearchAnim = laSearchAnim;
    this.llStartSearch = llStartSearch;
    this.llTipSetPermission = llTipSetPermission;
    this.tvGoSearch = tvGoSearch;
    this.tvPermission = tvPermission;
    this.tvSetPermission = tvSetPermission;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentNearblyPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearblyPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, because attaching is done by hand afterwards.
    // When attachToParent is true, parent must not be null, since addView is called on it.
    // Attaching happens before bind, so a failed bind leaves the root already inside the parent.
    View root = inflater.inflate(R.layout.fragment_nearbly_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearblyPreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // A null from any lookup leaves the block with id still holding that lookup's ID. The return
    // at the end is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.fl_goback;
      FrameLayout flGoback = ViewBindings.findChildViewById(rootView, id);
      if (flGoback == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.iv_nearby_sizer;
      ImageView ivNearbySizer = ViewBindings.findChildViewById(rootView, id);
      if (ivNearbySizer == null) {
        break missingId;
      }

      id = R.id.iv_title_icon;
      ImageView ivTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleIcon == null) {
        break missingId;
      }

      id = R.id.la_search_anim;
      LottieAnimationView laSearchAnim = ViewBindings.findChildViewById(rootView, id);
      if (laSearchAnim == null) {
        break missingId;
      }

      id = R.id.ll_start_search;
      LinearLayout llStartSearch = ViewBindings.findChildViewById(rootView, id);
      if (llStartSearch == null) {
        break missingId;
      }

      id = R.id.ll_tip_set_permission;
      LinearLayout llTipSetPermission = ViewBindings.findChildViewById(rootView, id);
      if (llTipSetPermission == null) {
        break missingId;
      }

      id = R.id.tv_go_search;
      TextView tvGoSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSearch == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_set_permission;
      TextView tvSetPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPermission == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a layout whose top element is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentNearblyPreBinding((LinearLayout) rootView, flGoback, ivGoback,
          ivNearbySizer, ivTitleIcon, laSearchAnim, llStartSearch, llTipSetPermission, tvGoSearch,
          tvPermission, tvSetPermission, tvTitle);
    }
    // Reached only by a break. The recorded ID is expanded to its full resource name, for example
    // one ending in id/tv_title when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
