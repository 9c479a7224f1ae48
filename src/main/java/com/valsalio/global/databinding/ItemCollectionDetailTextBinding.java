/*
 * Wraps the item_collection_detail_text layout, a LinearLayout root holding an avatar, a reply
 * block (reply name and message), name, date and forward labels, and the main text, as typed
 * fields. Both inflate methods end in bind, and callers that already hold an inflated root can
 * call bind directly. bind resolves every child by id once, so later code reads fields instead of
 * searching the view tree again. If any id is absent, it stops at the first one and throws with
 * that id's resource name.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.global.R;
import com.valsalio.imui.view.RoundImageView;

/**
 * An instance is only built by bind after all eight child lookups have succeeded, so each field
 * refers to a real view in the same tree as rootView.
 */
public final class ItemCollectionDetailTextBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivHeader;

  @NonNull
  public final LinearLayout llReplyContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final EmojiTextView tvReplyMessage;

  @NonNull
  public final TextView tvReplyName;

  @NonNull
  public final EmojiTextView tvText;

  public ItemCollectionDetailTextBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView ivHeader, @NonNull LinearLayout llReplyContainer,
      @NonNull TextView tvDate, @NonNull TextView tvForward, @NonNull TextView tvName,
      @NonNull EmojiTextView tvReplyMessage, @NonNull TextView tvReplyName,
      @NonNull EmojiTextView tvText) {
    this.rootView = rootView;
    this.ivHeader = ivHeader;
    this.llReplyContainer = llReplyContainer;
    this.tvDate = tvDate;
    this.tvForward = tvForward;
    this.tvName = tvName;
    this.tvReplyMessage = tvReplyMessage;
    this.tvReplyName = tvReplyName;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the inflater builds no LayoutParams for the root from a container, and
   * the root is left unattached for the caller to place.
   */
  @NonNull
  public static ItemCollectionDetailTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionDetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams for the root. Attaching is
    // always done by the explicit addView below, so when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.item_collection_detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionDetailTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the last id tried, so after a break it names the absent view. For example,
    // if iv_header is found but ll_reply_container is not, the block exits with id set to
    // R.id.ll_reply_container and the remaining six lookups never run.
    missingId: {
      id = R.id.iv_header;
      // findChildViewById searches the root's descendants and returns null when no view carries
      // the id.
      RoundImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_reply_container;
      LinearLayout llReplyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llReplyContainer == null) {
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

      id = R.id.tv_text;
      EmojiTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // rather than the NullPointerException below.
      return new ItemCollectionDetailTextBinding((LinearLayout) rootView, ivHeader,
          llReplyContainer, tvDate, tvForward, tvName, tvReplyMessage, tvReplyName, tvText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which gives the
    // exception message a readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
