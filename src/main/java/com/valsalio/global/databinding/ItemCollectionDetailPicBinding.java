/*
 * Exposes the views of the item_collection_detail_pic layout as final typed fields: a LinearLayout
 * root and ten required children, including a RoundImageView and an EmojiTextView. inflate creates
 * the views from the layout and passes the root to bind. bind resolves each child by id in a set
 * order and stops at the first one it cannot find. If any is absent, it throws rather than
 * returning an instance with gaps.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.global.R;
import com.valsalio.imui.view.RoundImageView;

public final class ItemCollectionDetailPicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Must be a RoundImageView in the layout, because bind's typed assignment otherwise fails with
   * ClassCastException.
   */
  @NonNull
  public final RoundImageView ivHeader;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final LinearLayout llReplyContainer;

  @NonNull
  public final TextView tvAddText;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvName;

  /**
   * The one EmojiTextView in this layout, so the view with id tv_reply_message must be of that
   * class.
   */
  @NonNull
  public final EmojiTextView tvReplyMessage;

  @NonNull
  public final TextView tvReplyName;

  /**
   * Takes all eleven views as given and checks none of them; bind supplies them only after
   * confirming each exists.
   */
  public ItemCollectionDetailPicBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView ivHeader, @NonNull ImageView ivPic, @NonNull ImageView ivPlayIcon,
      @NonNull LinearLayout llReplyContainer, @NonNull TextView tvAddText, @NonNull TextView tvDate,
      @NonNull TextView tvForward, @NonNull TextView tvName, @NonNull EmojiTextView tvReplyMessage,
      @NonNull TextView tvReplyName) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.ivPic = ivPic;
    this.ivPlayIcon = ivPlayIcon;
    this.llReplyContainer = llReplyContainer;
    this.tvAddText = tvAddText;
    this.tvDate = tvDate;
    this.tvForward = tvForward;
    this.tvName = tvName;
    this.tvReplyMessage = tvReplyMessage;
    this.tvReplyName = tvReplyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout so callers can use it as a layout without a cast.
    return rootView;
  }

  @NonNull
  public static ItemCollectionDetailPicBinding inflate(@NonNull LayoutInflater inflater) {
    // A root made this way has no parent and no container-based layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionDetailPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false: parent, if given, shapes the layout params, and attaching is
    // done by addView only when requested.
    View root = inflater.inflate(R.layout.item_collection_detail_pic, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionDetailPicBinding bind(@NonNull View rootView) {
    // Set just before each lookup so its value after a break is the id that failed.
    int id;
    // Breaking from this labeled block skips the successful return and goes straight to the error
    // path.
    missingId: {
      id = R.id.iv_header;
      RoundImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.ll_reply_container;
      LinearLayout llReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReplyContainer == null) {
        break missingId;
      }

      id = R.id.tv_add_text;
      TextView tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_forward;
      TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reply_message;
      EmojiTextView tvReplyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyMessage == null) {
        break missingId;
      }

      id = R.id.tv_reply_name;
      TextView tvReplyName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyName == null) {
        break missingId;
      }

      // Runs only when all ten lookups have passed; the root must itself be a LinearLayout for
      // this cast to succeed.
      return new ItemCollectionDetailPicBinding((LinearLayout) rootView, ivHeader, ivPic,
          ivPlayIcon, llReplyContainer, tvAddText, tvDate, tvForward, tvName, tvReplyMessage,
          tvReplyName);
    }
    // Example: if tv_add_text is missing, the first four lookups pass, id stays at
    // R.id.tv_add_text, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
