/*
 * Gives typed access to the views of the dialog_take_group_game layout: an avatar, a cancel icon,
 * several text views, four VideoView instances and a RelativeLayout container. Both inflate
 * overloads end in bind. bind finds each child by id in a fixed order, stops at the first one it
 * cannot find and throws with that id's resource name. One field, dialogRl, is not looked up at
 * all. It is the root cast to LinearLayout, so two fields share the same object. The root's type
 * is checked only by these casts.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ben.android.gifvideo.VideoView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class DialogTakeGroupGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView dialogAvatarIv;

  @NonNull
  public final ImageView dialogCancelIv;

  @NonNull
  public final TextView dialogContentTv;

  /**
   * The same object as rootView, set by the cast in bind, so any change made through either field
   * shows on both.
   */
  @NonNull
  public final LinearLayout dialogRl;

  @NonNull
  public final TextView dialogTitleTv;

  /**
   * The four VideoView fields each come from their own id, emoji_view through emoji_view_3. All
   * four must exist or bind throws.
   */
  @NonNull
  public final VideoView emojiView;

  @NonNull
  public final VideoView emojiView1;

  @NonNull
  public final VideoView emojiView2;

  @NonNull
  public final VideoView emojiView3;

  @NonNull
  public final TextView gameOverTv;

  @NonNull
  public final TextView lookGameDetailsTv;

  @NonNull
  public final RelativeLayout multiEmojiRl;

  @NonNull
  public final TextView startGameTv;

  public DialogTakeGroupGameBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView dialogAvatarIv, @NonNull ImageView dialogCancelIv,
      @NonNull TextView dialogContentTv, @NonNull LinearLayout dialogRl,
      @NonNull TextView dialogTitleTv, @NonNull VideoView emojiView,
      @NonNull VideoView emojiView1, @NonNull VideoView emojiView2, @NonNull VideoView emojiView3,
      @NonNull TextView gameOverTv, @NonNull TextView lookGameDetailsTv,
      @NonNull RelativeLayout multiEmojiRl, @NonNull TextView startGameTv) {
    this.rootView = rootView;
    this.dialogAvatarIv = dialogAvatarIv;
    this.dialogCancelIv = dialogCancelIv;
    this.dialogContentTv = dialogContentTv;
    this.dialogRl = dialogRl;
    this.dialogTitleTv = dialogTitleTv;
    this.emojiView = emojiView;
    this.emojiView1 = emojiView1;
    this.emojiView2 = emojiView2;
    this.emojiView3 = emojiView3;
    this.gameOverTv = gameOverTv;
    this.lookGameDetailsTv = lookGameDetailsTv;
    this.multiEmojiRl = multiEmojiRl;
    this.startGameTv = startGameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTakeGroupGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTakeGroupGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent supplies layout params, then attaches
    // manually. That step throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_take_group_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTakeGroupGameBinding bind(@NonNull View rootView) {
    // Always the id of the latest lookup. After a break, it is the id the exception reports.
    int id;
    // The twelve lookups run in the order written. If dialog_content_tv and game_over_tv are both
    // absent, only dialog_content_tv is reported.
    missingId: {
      id = R.id.dialog_avatar_iv;
      RoundedImageView dialogAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogAvatarIv == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_iv;
      ImageView dialogCancelIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelIv == null) {
        break missingId;
      }

      id = R.id.dialog_content_tv;
      TextView dialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentTv == null) {
        break missingId;
      }

      // Needs no lookup, because it is the root itself. This cast throws ClassCastException before
      // any later lookup if the root is not a LinearLayout.
      LinearLayout dialogRl = (LinearLayout) rootView;

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.emoji_view;
      VideoView emojiView = ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.emoji_view_1;
      VideoView emojiView1 = ViewBindings.findChildViewById(rootView, id);
      if (emojiView1 == null) {
        break missingId;
      }

      id = R.id.emoji_view_2;
      VideoView emojiView2 = ViewBindings.findChildViewById(rootView, id);
      if (emojiView2 == null) {
        break missingId;
      }

      id = R.id.emoji_view_3;
      VideoView emojiView3 = ViewBindings.findChildViewById(rootView, id);
      if (emojiView3 == null) {
        break missingId;
      }

      id = R.id.game_over_tv;
      TextView gameOverTv = ViewBindings.findChildViewById(rootView, id);
      if (gameOverTv == null) {
        break missingId;
      }

      id = R.id.look_game_details_tv;
      TextView lookGameDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (lookGameDetailsTv == null) {
        break missingId;
      }

      id = R.id.multi_emoji_rl;
      RelativeLayout multiEmojiRl = ViewBindings.findChildViewById(rootView, id);
      if (multiEmojiRl == null) {
        break missingId;
      }

      id = R.id.start_game_tv;
      TextView startGameTv = ViewBindings.findChildViewById(rootView, id);
      if (startGameTv == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView and dialogRl are passed as the same
      // view.
      return new DialogTakeGroupGameBinding((LinearLayout) rootView, dialogAvatarIv, dialogCancelIv,
          dialogContentTv, dialogRl, dialogTitleTv, emojiView, emojiView1, emojiView2, emojiView3,
          gameOverTv, lookGameDetailsTv, multiEmojiRl, startGameTv);
    }
    // Gives the resource name of the failing id so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
