/*
 * Binds the activity_moment_detail layout to typed, final fields: a message input, several
 * FrameLayout tap areas, an indicator bar, a Lottie animation view, two rounded avatars, a title
 * row, a bottom bar, a comment list and a refresh layout. Either inflate overload builds the tree
 * and passes its root to bind. bind looks up seventeen children by id in a fixed order and throws
 * on the first one missing. The container field is not looked up by id; it is the root itself, so
 * container and rootView always refer to the same FrameLayout. Several fields differ in spelling
 * from the ids they come from, such as etSendMessage from et_sendmessage and commentList from
 * rvComment.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalio.framework.view.emoji.EmojiEditText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.widget.MomentDetailIndicatorBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMomentDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmojiEditText etSendMessage;

  @NonNull
  public final FrameLayout flGoBack;

  @NonNull
  public final FrameLayout flPrise;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final FrameLayout flSend;

  @NonNull
  public final MomentDetailIndicatorBar indicatorBar;

  @NonNull
  public final ImageView ivGoBack;

  @NonNull
  public final LottieAnimationView ivPrise;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RoundedImageView momentAvatar;

  @NonNull
  public final LinearLayout rlBottom;

  /**
   * Holds the same FrameLayout as rootView. bind fills it by casting the root, not by searching
   * for an id.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Filled from the id rvComment, so renaming this field does not touch the layout, and searching
   * the layout for commentList finds nothing.
   */
  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RoundedImageView userAvatar;

  /**
   * Assigns the views as given with no checks. The invariant that container is the root holds only
   * when the binding is built through bind.
   */
  public ActivityMomentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull EmojiEditText etSendMessage, @NonNull FrameLayout flGoBack,
      @NonNull FrameLayout flPrise, @NonNull FrameLayout flRight, @NonNull FrameLayout flSend,
      @NonNull MomentDetailIndicatorBar indicatorBar, @NonNull ImageView ivGoBack,
      @NonNull LottieAnimationView ivPrise, @NonNull ImageView ivRight,
      @NonNull LinearLayout llTitle, @NonNull RoundedImageView momentAvatar,
      @NonNull LinearLayout rlBottom, @NonNull FrameLayout container,
      @NonNull RecyclerView commentList, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tvSend, @NonNull TextView tvTitle,
      @NonNull RoundedImageView userAvatar) {
    this.rootView = rootView;
    this.etSendMessage = etSendMessage;
    this.flGoBack = flGoBack;
    this.flPrise = flPrise;
    this.flRight = flRight;
    this.flSend = flSend;
    this.indicatorBar = indicatorBar;
    this.ivGoBack = ivGoBack;
    this.ivPrise = ivPrise;
    this.ivRight = ivRight;
    this.llTitle = llTitle;
    this.momentAvatar = momentAvatar;
    this.rlBottom = rlBottom;
    this.container = container;
    this.commentList = commentList;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvSend = tvSend;
    this.tvTitle = tvTitle;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller decides where the returned root goes.
   */
  @NonNull
  public static ActivityMomentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMomentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root, which bind needs,
    // while still using parent for layout params. Attaching is done explicitly on the next lines.
    View root = inflater.inflate(R.layout.activity_moment_detail, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMomentDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Each null lookup breaks here with id set to the view being sought. For example, if every
    // view up to fl_right is found but fl_send is not, the error message names fl_send. Views
    // later in the order are never searched once one fails.
    missingId: {
      id = R.id.et_sendmessage;
      EmojiEditText etSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (etSendMessage == null) {
        break missingId;
      }

      id = R.id.fl_goback;
      FrameLayout flGoBack = ViewBindings.findChildViewById(rootView, id);
      if (flGoBack == null) {
        break missingId;
      }

      id = R.id.fl_prise;
      FrameLayout flPrise = ViewBindings.findChildViewById(rootView, id);
      if (flPrise == null) {
        break missingId;
      }

      id = R.id.fl_right;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.fl_send;
      FrameLayout flSend = ViewBindings.findChildViewById(rootView, id);
      if (flSend == null) {
        break missingId;
      }

      id = R.id.indicator_bar;
      MomentDetailIndicatorBar indicatorBar = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBar == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGoBack == null) {
        break missingId;
      }

      id = R.id.iv_prise;
      LottieAnimationView ivPrise = ViewBindings.findChildViewById(rootView, id);
      if (ivPrise == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.moment_avatar;
      RoundedImageView momentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (momentAvatar == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // This step uses the root itself, so it checks no id and can never be the view reported as
      // missing. If the root is not a FrameLayout, the cast throws ClassCastException before the
      // remaining lookups run.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.rvComment;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. rootView is passed both as the root and,
      // through container, as a separate field.
      return new ActivityMomentDetailBinding((FrameLayout) rootView, etSendMessage, flGoBack,
          flPrise, flRight, flSend, indicatorBar, ivGoBack, ivPrise, ivRight, llTitle, momentAvatar,
          rlBottom, container, commentList, smartRefreshLayout, tvSend, tvTitle, userAvatar);
    }
    // The numeric id from the failed step is turned into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
