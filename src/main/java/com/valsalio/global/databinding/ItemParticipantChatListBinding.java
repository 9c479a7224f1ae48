/*
 * Wraps the item_participant_chat_list layout and holds its ConstraintLayout root and six
 * children: logo, avatar, content text, date, name and a content container. inflate creates the
 * tree and hands it to bind. bind resolves the children one by one, and the first one missing ends
 * the search and produces an exception that names it. All references are final and set once in the
 * constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemParticipantChatListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * Content and name are EmojiTextView while date is a plain TextView. Callers that set text must
   * use the type stored in each field.
   */
  @NonNull
  public final EmojiTextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final EmojiTextView name;

  /**
   * This is looked up under v_content. It is a LinearLayout that holds the content area, separate
   * from the content text view itself.
   */
  @NonNull
  public final LinearLayout contentLayout;

  public ItemParticipantChatListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logo, @NonNull RoundedImageView avatar, @NonNull EmojiTextView content,
      @NonNull TextView date, @NonNull EmojiTextView name, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.logo = logo;
    this.avatar = avatar;
    this.content = content;
    this.date = date;
    this.name = name;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParticipantChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParticipantChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params; the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_participant_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParticipantChatListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The six lookups run in field order. For example, if everything up to tv_date resolves but
    // tv_name is missing, id holds tv_name when the block exits, and v_content is never searched.
    missingId: {
      id = R.id.iv_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      EmojiTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tv_name;
      EmojiTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.v_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. The root must be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new ItemParticipantChatListBinding((ConstraintLayout) rootView, logo, avatar, content,
          date, name, contentLayout);
    }
    // The message is built from the resource name of whichever id was assigned last before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
