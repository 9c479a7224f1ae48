/*
 * Ties the item_collection_detail_file layout to typed fields: one LinearLayout root and ten
 * required children, including a RoundImageView. Callers use inflate, which creates the layout and
 * passes its root on to bind, or call bind on an existing view. bind finds the ten children in a
 * fixed order and stops at the first id it cannot find. A NullPointerException naming that
 * resource then takes the place of a half-filled object.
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
import com.valsalio.imui.view.RoundImageView;

public final class ItemCollectionDetailFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFileIcon;

  /**
   * A RoundImageView rather than a plain ImageView, so bind's typed assignment requires the
   * iv_header view to be that class.
   */
  @NonNull
  public final RoundImageView ivHeader;

  @NonNull
  public final LinearLayout llFileBox;

  @NonNull
  public final LinearLayout llReplyContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReplyName;

  /**
   * Plain field assignment with no validation; the non-null guarantee comes from bind, which only
   * calls this after every lookup succeeded.
   */
  public ItemCollectionDetailFileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFileIcon, @NonNull RoundImageView ivHeader,
      @NonNull LinearLayout llFileBox, @NonNull LinearLayout llReplyContainer,
      @NonNull TextView tvDate, @NonNull TextView tvFileName, @NonNull TextView tvFileSize,
      @NonNull TextView tvForward, @NonNull TextView tvName, @NonNull TextView tvReplyName) {
    this.rootView = rootView;
    this.ivFileIcon = ivFileIcon;
    this.ivHeader = ivHeader;
    this.llFileBox = llFileBox;
    this.llReplyContainer = llReplyContainer;
    this.tvDate = tvDate;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvForward = tvForward;
    this.tvName = tvName;
    this.tvReplyName = tvReplyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed narrowly so no cast is needed.
    return rootView;
  }

  @NonNull
  public static ItemCollectionDetailFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root: no parent is given, so no container contributes layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionDetailFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout params; adding to
    // parent is left to the branch below.
    View root = inflater.inflate(R.layout.item_collection_detail_file, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionDetailFileBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    // A labeled block lets every failed lookup exit to the single error path below without nested
    // ifs.
    missingId: {
      id = R.id.iv_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.iv_header;
      RoundImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ll_file_box;
      LinearLayout llFileBox = ViewBindings.findChildViewById(rootView, id);
      if (llFileBox == null) {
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

      id = R.id.tv_reply_name;
      TextView tvReplyName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyName == null) {
        break missingId;
      }

      // Runs only when all ten lookups succeed, in the order iv_file_icon through tv_reply_name;
      // the cast needs the root to be a LinearLayout.
      return new ItemCollectionDetailFileBinding((LinearLayout) rootView, ivFileIcon, ivHeader,
          llFileBox, llReplyContainer, tvDate, tvFileName, tvFileSize, tvForward, tvName,
          tvReplyName);
    }
    // Example: if tv_file_size is absent, six lookups pass, id is left at R.id.tv_file_size, and
    // getResourceName turns it into the text shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
