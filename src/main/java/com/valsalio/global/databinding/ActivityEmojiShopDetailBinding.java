/*
 * Binds the activity_emoji_shop_detail layout to nine typed fields under a LinearLayout root: a
 * CirclePercentView, five TextViews, an ImageView, a RecyclerView and a TopBarView. inflate always
 * inflates without attaching, attaches by hand when asked, and hands the root to bind. bind
 * resolves the children one at a time and constructs the binding only once all nine are found, so
 * every field of an instance it returns is non-null.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityEmojiShopDetailBinding implements
    ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CirclePercentView cpProgress;

  @NonNull
  public final TextView emojiPackageAdd;

  @NonNull
  public final TextView emojiPackageAdded;

  @NonNull
  public final TextView emojiPackageName;

  @NonNull
  public final TextView emojiPackageNum;

  @NonNull
  public final ImageView ivNewEmoji;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvEmojiRemove;

  /**
   * Stores the views exactly as given, with no checks of its own; bind is the path that guarantees
   * none of them is null.
   */
  public ActivityEmojiShopDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CirclePercentView cpProgress, @NonNull TextView emojiPackageAdd,
      @NonNull TextView emojiPackageAdded, @NonNull TextView emojiPackageName,
      @NonNull TextView emojiPackageNum, @NonNull ImageView ivNewEmoji,
      @NonNull RecyclerView mRecyclerView, @NonNull TopBarView topBar,
      @NonNull TextView tvEmojiRemove) {
    this.rootView = rootView;
    this.cpProgress = cpProgress;
    this.emojiPackageAdd = emojiPackageAdd;
    this.emojiPackageAdded = emojiPackageAdded;
    this.emojiPackageName = emojiPackageName;
    this.emojiPackageNum = emojiPackageNum;
    this.ivNewEmoji = ivNewEmoji;
    this.mRecyclerView = mRecyclerView;
    this.topBar = topBar;
    this.tvEmojiRemove = tvEmojiRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmojiShopDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiShopDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply that parent's layout params to the root
    // without adding it; the addView below does the attaching, and only when requested.
    View root = inflater.inflate(R.layout.activity_emoji_shop_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmojiShopDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order from cp_progress to tv_emoji_remove and stop at the first null.
    // If emoji_package_name and tv_emoji_remove are both missing, the fourth lookup breaks out and
    // only emoji_package_name is reported; the later views are never searched.
    missingId: {
      id = R.id.cp_progress;
      CirclePercentView cpProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpProgress == null) {
        break missingId;
      }

      id = R.id.emoji_package_add;
      TextView emojiPackageAdd = ViewBindings.findChildViewById(rootView, id);
      if (emojiPackageAdd == null) {
        break missingId;
      }

      id = R.id.emoji_package_added;
      TextView emojiPackageAdded = ViewBindings.findChildViewById(rootView, id);
      if (emojiPackageAdded == null) {
        break missingId;
      }

      id = R.id.emoji_package_name;
      TextView emojiPackageName = ViewBindings.findChildViewById(rootView, id);
      if (emojiPackageName == null) {
        break missingId;
      }

      id = R.id.emoji_package_num;
      TextView emojiPackageNum = ViewBindings.findChildViewById(rootView, id);
      if (emojiPackageNum == null) {
        break missingId;
      }

      id = R.id.iv_new_emoji;
      ImageView ivNewEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivNewEmoji == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_emoji_remove;
      TextView tvEmojiRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiRemove == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast needs the layout root to be a
      // LinearLayout, or it throws ClassCastException.
      return new ActivityEmojiShopDetailBinding((LinearLayout) rootView, cpProgress, emojiPackageAdd,
          emojiPackageAdded, emojiPackageName, emojiPackageNum, ivNewEmoji, mRecyclerView, topBar,
          tvEmojiRemove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
