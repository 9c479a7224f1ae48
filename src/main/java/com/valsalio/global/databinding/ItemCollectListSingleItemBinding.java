/*
 * Binds the item_collect_list_single_item layout, which has a LinearLayout root and seven required
 * child views, to final typed fields. inflate creates the view hierarchy and hands its root to
 * bind. bind checks each id in turn and fails on the first one it cannot find. Once construction
 * succeeds the references never change, so one instance can be kept for as long as its row view
 * lives.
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

public final class ItemCollectListSingleItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemTypeIcon;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llContainerIcon;

  @NonNull
  public final TextView tvItemDate;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemTitle;

  /**
   * The only EmojiTextView in this layout, so bind needs the view with id tv_single_text to be
   * that class and not just a TextView.
   */
  @NonNull
  public final EmojiTextView tvSingleText;

  /**
   * Assigns the references as given, with no lookups or null checks; bind is the path that
   * guarantees they are present.
   */
  public ItemCollectListSingleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemTypeIcon, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llContainerIcon, @NonNull TextView tvItemDate,
      @NonNull TextView tvItemName, @NonNull TextView tvItemTitle,
      @NonNull EmojiTextView tvSingleText) {
    this.rootView = rootView;
    this.ivItemTypeIcon = ivItemTypeIcon;
    this.llContainer = llContainer;
    this.llContainerIcon = llContainerIcon;
    this.tvItemDate = tvItemDate;
    this.tvItemName = tvItemName;
    this.tvItemTitle = tvItemTitle;
    this.tvSingleText = tvSingleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectListSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): the returned root has no parent and no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectListSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can size the root for that
    // container, and the add is done separately when attachToParent is set.
    View root = inflater.inflate(R.layout.item_collect_list_single_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectListSingleItemBinding bind(@NonNull View rootView) {
    // Keeps the id last tried, so the failure message can point at the exact view that was
    // missing.
    int id;
    missingId: {
      id = R.id.iv_item_type_icon;
      ImageView ivItemTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemTypeIcon == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.ll_container_icon;
      LinearLayout llContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (llContainerIcon == null) {
        break missingId;
      }

      id = R.id.tv_item_date;
      TextView tvItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDate == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_single_text;
      EmojiTextView tvSingleText = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleText == null) {
        break missingId;
      }

      // Reached only if all seven lookups found a view of the expected type; a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new ItemCollectListSingleItemBinding((LinearLayout) rootView, ivItemTypeIcon,
          llContainer, llContainerIcon, tvItemDate, tvItemName, tvItemTitle, tvSingleText);
    }
    // Example: when tv_item_title is missing, the first five lookups pass, id stays at
    // R.id.tv_item_title, and that resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
