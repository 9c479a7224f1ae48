/*
 * Binds the activity_moment_user layout to typed, final fields for its header, avatar, post-list
 * image, parallax image, comment list, scroll view, refresh layout and two text views. Either
 * inflate overload creates the tree and hands its root to bind. bind looks up nine children by id
 * in a fixed order, and the constructor runs only when all nine are found; otherwise a
 * NullPointerException names the first missing id. Some ids here, such as header, parallax,
 * rvComment, scrollView and smartRefreshLayout, also appear in the other moment layouts. bind
 * searches only the tree it is given, so these shared names do not clash.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.refreshHeader.DefaultHeader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMomentUserBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DefaultHeader header;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivListPostMoment;

  @NonNull
  public final ImageView parallax;

  /**
   * Filled from the id rvComment, so the field name does not match the layout id.
   */
  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProfiles;

  /**
   * Stores the views without validation. bind is the path that guarantees each one was found under
   * rootView.
   */
  public ActivityMomentUserBinding(@NonNull FrameLayout rootView, @NonNull DefaultHeader header,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivListPostMoment,
      @NonNull ImageView parallax, @NonNull RecyclerView commentList,
      @NonNull NestedScrollView scrollView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvName, @NonNull TextView tvProfiles) {
    this.rootView = rootView;
    this.header = header;
    this.ivAvatar = ivAvatar;
    this.ivListPostMoment = ivListPostMoment;
    this.parallax = parallax;
    this.commentList = commentList;
    this.scrollView = scrollView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvName = tvName;
    this.tvProfiles = tvProfiles;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and without container layout params.
   */
  @NonNull
  public static ActivityMomentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root for bind. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_moment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomentUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out with id holding the view just sought. For example, if tv_name
    // exists but tv_profiles does not, the exception names tv_profiles, and all earlier lookups
    // have already succeeded.
    missingId: {
      id = R.id.header;
      DefaultHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivListPostMoment;
      ImageView ivListPostMoment = ViewBindings.findChildViewById(rootView, id);
      if (ivListPostMoment == null) {
        break missingId;
      }

      id = R.id.parallax;
      ImageView parallax = ViewBindings.findChildViewById(rootView, id);
      if (parallax == null) {
        break missingId;
      }

      id = R.id.rvComment;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_profiles;
      TextView tvProfiles = ViewBindings.findChildViewById(rootView, id);
      if (tvProfiles == null) {
        break missingId;
      }

      // Reached only when all nine children are found. The cast requires the layout root to be a
      // FrameLayout.
      return new ActivityMomentUserBinding((FrameLayout) rootView, header, ivAvatar, ivListPostMoment,
          parallax, commentList, scrollView, smartRefreshLayout, tvName, tvProfiles);
    }
    // Converts the failed numeric id into its package:type/entry resource name, so the message
    // identifies the view as it is named in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
