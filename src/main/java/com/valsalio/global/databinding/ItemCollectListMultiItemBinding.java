/*
 * Gives typed access to the views of the item_collect_list_multi_item layout, whose root is a
 * LinearLayout with nine required child views. The inflate methods build that layout and pass its
 * root to bind, and bind can also be called on a view created elsewhere. bind looks each child up
 * by id in a fixed order and builds the object only when all nine are found. Otherwise it throws,
 * so every constructed instance holds no null views.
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

public final class ItemCollectListMultiItemBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout, so the layout's top-level
   * element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemIconA;

  @NonNull
  public final ImageView ivItemIconB;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvItemDate;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemNameA;

  @NonNull
  public final TextView tvItemNameB;

  /**
   * bind assigns the lookup result to an EmojiTextView variable, so the view with this id must be
   * of that class or the assignment throws ClassCastException.
   */
  @NonNull
  public final EmojiTextView tvItemTitleA;

  @NonNull
  public final EmojiTextView tvItemTitleB;

  /**
   * Stores the references without any checks, so code other than bind must pass views it has
   * already found and type-checked.
   */
  public ItemCollectListMultiItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemIconA, @NonNull ImageView ivItemIconB,
      @NonNull LinearLayout llContainer, @NonNull TextView tvItemDate,
      @NonNull TextView tvItemName, @NonNull TextView tvItemNameA, @NonNull TextView tvItemNameB,
      @NonNull EmojiTextView tvItemTitleA, @NonNull EmojiTextView tvItemTitleB) {
    this.rootView = rootView;
    this.ivItemIconA = ivItemIconA;
    this.ivItemIconB = ivItemIconB;
    this.llContainer = llContainer;
    this.tvItemDate = tvItemDate;
    this.tvItemName = tvItemName;
    this.tvItemNameA = tvItemNameA;
    this.tvItemNameB = tvItemNameB;
    this.tvItemTitleA = tvItemTitleA;
    this.tvItemTitleB = tvItemTitleB;
  }

  /**
   * Narrows the ViewBinding return type so callers can use LinearLayout methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectListMultiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectListMultiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params and any attaching
    // happens below; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_collect_list_multi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectListMultiItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the first view that
    // was missing.
    int id;
    // Any failed lookup breaks out of this block and skips the return, so the code after the block
    // runs only on failure.
    missingId: {
      id = R.id.iv_item_icon_a;
      ImageView ivItemIconA = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIconA == null) {
        break missingId;
      }

      id = R.id.iv_item_icon_b;
      ImageView ivItemIconB = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIconB == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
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

      id = R.id.tv_item_name_a;
      TextView tvItemNameA = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNameA == null) {
        break missingId;
      }

      id = R.id.tv_item_name_b;
      TextView tvItemNameB = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNameB == null) {
        break missingId;
      }

      id = R.id.tv_item_title_a;
      EmojiTextView tvItemTitleA = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitleA == null) {
        break missingId;
      }

      id = R.id.tv_item_title_b;
      EmojiTextView tvItemTitleB = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitleB == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast fails with ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemCollectListMultiItemBinding((LinearLayout) rootView, ivItemIconA, ivItemIconB,
          llContainer, tvItemDate, tvItemName, tvItemNameA, tvItemNameB, tvItemTitleA, tvItemTitleB
         );
    }
    // Example: if only tv_item_date is absent, the first three lookups pass, id stays at
    // R.id.tv_item_date, and that resource's package:type/name string goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
