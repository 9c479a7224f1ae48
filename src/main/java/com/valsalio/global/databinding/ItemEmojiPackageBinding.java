/*
 * Holds typed references to the views of the item_emoji_package row layout, so callers can reach
 * them without their own lookups. The inflate overloads build the view tree from that layout and
 * hand its root to bind. bind finds each required child by id and either returns a new binding or
 * throws if one is absent. All fields are final and set once, in the constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;

public final class ItemEmojiPackageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CirclePercentView cpProgress;

  @NonNull
  public final TextView emojiPackageAdd;

  @NonNull
  public final TextView emojiPackageAdded;

  @NonNull
  public final TextView emojiPackageName;

  @NonNull
  public final TextView emojiPackageNum;

  /**
   * bind does not look this up by id: it is the root cast to LinearLayout, so it is always the
   * same object as rootView.
   */
  @NonNull
  public final LinearLayout ll;

  /**
   * bind fills this from the view with id iv_new_emoji, not from an id matching the field name.
   */
  @NonNull
  public final ImageView rc;

  @NonNull
  public final RecyclerView rcEmojiDes;

  /**
   * Stores each reference as given, with no null checks; only bind checks that every child exists.
   */
  public ItemEmojiPackageBinding(@NonNull LinearLayout rootView,
      @NonNull CirclePercentView cpProgress, @NonNull TextView emojiPackageAdd,
      @NonNull TextView emojiPackageAdded, @NonNull TextView emojiPackageName,
      @NonNull TextView emojiPackageNum, @NonNull LinearLayout ll, @NonNull ImageView rc,
      @NonNull RecyclerView rcEmojiDes) {
    this.rootView = rootView;
    this.cpProgress = cpProgress;
    this.emojiPackageAdd = emojiPackageAdd;
    this.emojiPackageAdded = emojiPackageAdded;
    this.emojiPackageName = emojiPackageName;
    this.emojiPackageNum = emojiPackageNum;
    this.ll = ll;
    this.rc = rc;
    this.rcEmojiDes = rcEmojiDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached until the next step. With attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_emoji_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiPackageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break from this labeled block leaves id
    // naming the first child not found.
    missingId: {
      id = R.id.cp_progress;
      CirclePercentView cpProgress = ViewBindings.findChildViewById(rootView, id);
      if (cpProgress == null) {
        break missingId;
      }

      id = R.id.emoji_package_add;
      TextView emojiPackageAdd = ViewBindings.findChildViewById(rootView, id);
      if (emojiPackageAdd == null) {
        break missingId;
      }

      id = R.id.emoji_package_added;
      TextView emojiPackageAdded = ViewBindings.findChildViewById(rootView, id);
      if (emojiPackageAdded == null) {
        break missingId;
      }

      id = R.id.emoji_package_name;
      TextView emojiPackageName = ViewBindings.findChildViewById(rootView, id);
      if (emojiPackageName == null) {
        break missingId;
      }

      id = R.id.emoji_package_num;
      TextView emojiPackageNum = ViewBindings.findChildViewById(rootView, id);
      if (emojiPackageNum == null) {
        break missingId;
      }

      // The root is cast, not searched for, so this step cannot break; a root of another type
      // fails here with ClassCastException.
      LinearLayout ll = (LinearLayout) rootView;

      id = R.id.iv_new_emoji;
      ImageView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.rc_emoji_des;
      RecyclerView rcEmojiDes = ViewBindings.findChildViewById(rootView, id);
      if (rcEmojiDes == null) {
        break missingId;
      }

      return new ItemEmojiPackageBinding((LinearLayout) rootView, cpProgress, emojiPackageAdd,
          emojiPackageAdded, emojiPackageName, emojiPackageNum, ll, rc, rcEmojiDes);
    }
    // Reached only by a break. For example, if emoji_package_add is absent, id holds
    // R.id.emoji_package_add and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
