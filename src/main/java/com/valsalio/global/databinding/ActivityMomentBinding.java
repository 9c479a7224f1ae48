/*
 * Binds the activity_moment layout to typed, final fields so callers can reach its header, hint
 * pages, post image, parallax image, state bar, card list, scroll view and refresh layout without
 * doing their own id lookups. Control enters through either inflate overload, which builds the
 * view tree and hands its root to bind. bind finds each of the twelve required children by id, and
 * only when every one is found does it call the constructor, which just stores the references. A
 * missing child stops binding with a NullPointerException naming that id, so a layout edit that
 * drops or renames one of these ids fails on the first bind rather than later.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.refreshHeader.DefaultHeader;
import com.valsalio.global.R;
import com.valsalio.global.widget.MomentPostStateBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMomentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DefaultHeader header;

  @NonNull
  public final LinearLayout hintOpenLocationPage;

  @NonNull
  public final LinearLayout hintPostMomentPage;

  @NonNull
  public final ImageView ivPostMoment;

  @NonNull
  public final ImageView parallax;

  @NonNull
  public final MomentPostStateBar postStateBar;

  @NonNull
  public final RecyclerView rvMomentCard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvGoToSetting;

  @NonNull
  public final TextView tvHintOpenLocation;

  @NonNull
  public final TextView tvPostMomentHint;

  /**
   * Stores the given views without checking them. Only bind guarantees that each one was actually
   * found under rootView, so direct callers must supply matching, non-null views themselves.
   */
  public ActivityMomentBinding(@NonNull FrameLayout rootView, @NonNull DefaultHeader header,
      @NonNull LinearLayout hintOpenLocationPage, @NonNull LinearLayout hintPostMomentPage,
      @NonNull ImageView ivPostMoment, @NonNull ImageView parallax,
      @NonNull MomentPostStateBar postStateBar, @NonNull RecyclerView rvMomentCard,
      @NonNull NestedScrollView scrollView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvGoToSetting, @NonNull TextView tvHintOpenLocation,
      @NonNull TextView tvPostMomentHint) {
    this.rootView = rootView;
    this.header = header;
    this.hintOpenLocationPage = hintOpenLocationPage;
    this.hintPostMomentPage = hintPostMomentPage;
    this.ivPostMoment = ivPostMoment;
    this.parallax = parallax;
    this.postStateBar = postStateBar;
    this.rvMomentCard = rvMomentCard;
    this.scrollView = scrollView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvGoToSetting = tvGoToSetting;
    this.tvHintOpenLocation = tvHintOpenLocation;
    this.tvPostMomentHint = tvPostMomentHint;
  }

  /**
   * Returns the FrameLayout that was the layout root, the view that contains every other field of
   * this binding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; attaching it is left to the caller.
   */
  @NonNull
  public static ActivityMomentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving attachToRoot false lets the inflater size the root with
    // the parent's layout params without adding it. With true, inflate would return the parent
    // instead of the layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_moment, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that was just
    // tried, so the code after the block knows what to report. For example, if header is found but
    // hintOpenLocationPage is not, id equals R.id.hintOpenLocationPage when control reaches the
    // throw. The block only ends normally through its return statement.
    missingId: {
      id = R.id.header;
      DefaultHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hintOpenLocationPage;
      LinearLayout hintOpenLocationPage = ViewBindings.findChildViewById(rootView, id);
      if (hintOpenLocationPage == null) {
        break missingId;
      }

      id = R.id.hintPostMomentPage;
      LinearLayout hintPostMomentPage = ViewBindings.findChildViewById(rootView, id);
      if (hintPostMomentPage == null) {
        break missingId;
      }

      id = R.id.ivPostMoment;
      ImageView ivPostMoment = ViewBindings.findChildViewById(rootView, id);
      if (ivPostMoment == null) {
        break missingId;
      }

      id = R.id.parallax;
      ImageView parallax = ViewBindings.findChildViewById(rootView, id);
      if (parallax == null) {
        break missingId;
      }

      id = R.id.postStateBar;
      MomentPostStateBar postStateBar = ViewBindings.findChildViewById(rootView, id);
      if (postStateBar == null) {
        break missingId;
      }

      id = R.id.rvMomentCard;
      RecyclerView rvMomentCard = ViewBindings.findChildViewById(rootView, id);
      if (rvMomentCard == null) {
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

      id = R.id.tvGoToSetting;
      TextView tvGoToSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSetting == null) {
        break missingId;
      }

      id = R.id.tvHintOpenLocation;
      TextView tvHintOpenLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHintOpenLocation == null) {
        break missingId;
      }

      id = R.id.tvPostMomentHint;
      TextView tvPostMomentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPostMomentHint == null) {
        break missingId;
      }

      // This line is reached only after all twelve lookups succeed. The cast requires the layout
      // root to be a FrameLayout.
      return new ActivityMomentBinding((FrameLayout) rootView, header, hintOpenLocationPage,
          hintPostMomentPage, ivPostMoment, parallax, postStateBar, rvMomentCard, scrollView,
          smartRefreshLayout, tvGoToSetting, tvHintOpenLocation, tvPostMomentHint);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as written in the layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
