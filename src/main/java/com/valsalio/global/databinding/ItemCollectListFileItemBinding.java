/*
 * Gives typed access to the item_collect_list_file_item layout, where a LinearLayout root holds a
 * file icon, two inner LinearLayout containers and four text views for file details. The inflate
 * overloads create the view and pass it to bind, which can also wrap an existing view. bind finds
 * each of the seven children by id in a fixed order and returns a holder only when all are
 * present. If one is missing, it throws, naming the first id not found. Every field is final and
 * set once by the constructor that bind calls.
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

public final class ItemCollectListFileItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFileIcon;

  /**
   * A child container found by id, separate from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llContainer;

  /**
   * Also a LinearLayout child found by id; the file's text views are looked up from the root, not
   * from inside this container.
   */
  @NonNull
  public final LinearLayout llTextContainer;

  @NonNull
  public final TextView tvItemDate;

  @NonNull
  public final TextView tvItemFileSize;

  @NonNull
  public final TextView tvItemFileTitle;

  @NonNull
  public final TextView tvItemName;

  public ItemCollectListFileItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFileIcon, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llTextContainer, @NonNull TextView tvItemDate,
      @NonNull TextView tvItemFileSize, @NonNull TextView tvItemFileTitle,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.ivFileIcon = ivFileIcon;
    this.llContainer = llContainer;
    this.llTextContainer = llTextContainer;
    this.tvItemDate = tvItemDate;
    this.tvItemFileSize = tvItemFileSize;
    this.tvItemFileTitle = tvItemFileTitle;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectListFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectListFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build the root's layout params from
    // it; the addView that follows attaches the root, and that call requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_collect_list_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectListFileItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // The seven lookups run from iv_file_icon to tv_item_name, and the first null one exits the
    // block; for example, if only tv_item_file_size is absent, the six lookups before it succeed
    // and the message names it.
    missingId: {
      id = R.id.iv_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_text_container;
      LinearLayout llTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTextContainer == null) {
        break missingId;
      }

      id = R.id.tv_item_date;
      TextView tvItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDate == null) {
        break missingId;
      }

      id = R.id.tv_item_file_size;
      TextView tvItemFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFileSize == null) {
        break missingId;
      }

      id = R.id.tv_item_file_title;
      TextView tvItemFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFileTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found; a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new ItemCollectListFileItemBinding((LinearLayout) rootView, ivFileIcon, llContainer,
          llTextContainer, tvItemDate, tvItemFileSize, tvItemFileTitle, tvItemName);
    }
    // The message carries the resource name instead of the numeric id, taken from the last id
    // assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
