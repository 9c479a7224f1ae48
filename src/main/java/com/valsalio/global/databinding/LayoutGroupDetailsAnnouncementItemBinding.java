/*
 * Binds the layout_group_details_announcement_item layout, a ConstraintLayout root holding an
 * announcement text, a title and an image. bind takes containerLayout straight from the root, then
 * resolves tv_announcement, tv_announcement_title and tv_array in order. The first one missing
 * ends binding with a NullPointerException naming it, so a caller gets either a full binding or
 * none.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.global.R;

public final class LayoutGroupDetailsAnnouncementItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same instance as rootView, filled by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * EmojiTextView comes from the project's framework package; bind needs the view with ID
   * tv_announcement to be of this type.
   */
  @NonNull
  public final EmojiTextView announcement;

  @NonNull
  public final TextView announcementTitle;

  /**
   * Looked up by ID tv_array.
   */
  @NonNull
  public final ImageView arrow;

  public LayoutGroupDetailsAnnouncementItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull EmojiTextView announcement,
      @NonNull TextView announcementTitle, @NonNull ImageView arrow) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.announcement = announcement;
    this.announcementTitle = announcementTitle;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupDetailsAnnouncementItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupDetailsAnnouncementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_group_details_announcement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupDetailsAnnouncementItemBinding bind(@NonNull View rootView) {
    // `id` holds the view looked up last, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before id is set and never breaks out; if the root is not a
      // ConstraintLayout, ClassCastException is thrown and the missing-ID path never runs.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.tv_announcement;
      EmojiTextView announcement = ViewBindings.findChildViewById(rootView, id);
      if (announcement == null) {
        break missingId;
      }

      id = R.id.tv_announcement_title;
      TextView announcementTitle = ViewBindings.findChildViewById(rootView, id);
      if (announcementTitle == null) {
        break missingId;
      }

      id = R.id.tv_array;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      return new LayoutGroupDetailsAnnouncementItemBinding((ConstraintLayout) rootView,
          containerLayout, announcement, announcementTitle, arrow);
    }
    // When tv_announcement_title is missing, the message ends in id/tv_announcement_title and
    // tv_array is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
