/*
 * Gives typed access to the item_channel_inner_file_content layout, whose LinearLayout root holds
 * a file-type icon and four text views for file and sender details. The inflate overloads inflate
 * the layout and pass the view to bind, and bind can also wrap a view inflated elsewhere. bind
 * finds the five children by id one after another. It returns a complete holder, or throws on the
 * first id it cannot find, so a returned holder never has an empty field.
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

import com.valsalio.global.R;

public final class ItemChannelInnerFileContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvSendDate;

  @NonNull
  public final TextView tvSenderName;

  /**
   * The constructor only stores the references; bind is what checks that each view exists before
   * calling it.
   */
  public ItemChannelInnerFileContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFileType, @NonNull TextView tvFileName, @NonNull TextView tvFileSize,
      @NonNull TextView tvSendDate, @NonNull TextView tvSenderName) {
    this.rootView = rootView;
    this.ivFileType = ivFileType;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvSendDate = tvSendDate;
    this.tvSenderName = tvSenderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelInnerFileContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelInnerFileContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params while the inflater leaves the view
    // unattached; the addView below does the attaching and fails if attachToParent is true with a
    // null parent.
    View root = inflater.inflate(R.layout.item_channel_inner_file_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelInnerFileContentBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Children are checked in the order iv_file_type, tv_file_name, tv_file_size, tv_send_date,
    // tv_sender_name, and the first null lookup leaves the block with id still set to that view.
    missingId: {
      id = R.id.iv_file_type;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_send_date;
      TextView tvSendDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSendDate == null) {
        break missingId;
      }

      id = R.id.tv_sender_name;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      // The root cast happens last, so a layout with every child but a root that is not a
      // LinearLayout throws ClassCastException here.
      return new ItemChannelInnerFileContentBinding((LinearLayout) rootView, ivFileType, tvFileName,
          tvFileSize, tvSendDate, tvSenderName);
    }
    // Only reachable through a break, so the name always refers to a lookup that returned null,
    // never to one that succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
