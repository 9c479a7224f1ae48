/*
 * Wraps the item_game_detai_shimmerl layout: a LinearLayout root with one required child, dice_ll.
 * inflate builds the tree and passes its root to bind. bind returns the binding or throws when
 * dice_ll is missing.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ItemGameDetaiShimmerlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class carrying dice_ll satisfies bind.
   */
  @NonNull
  public final View diceLl;

  public ItemGameDetaiShimmerlBinding(@NonNull LinearLayout rootView, @NonNull View diceLl) {
    this.rootView = rootView;
    this.diceLl = diceLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameDetaiShimmerlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameDetaiShimmerlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. Attaching is done by addView only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_game_detai_shimmerl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameDetaiShimmerlBinding bind(@NonNull View rootView) {
    int id;
    // There is a single lookup, so a break always reports dice_ll; the root cast to LinearLayout
    // follows only on success.
    missingId: {
      id = R.id.dice_ll;
      View diceLl = ViewBindings.findChildViewById(rootView, id);
      if (diceLl == null) {
        break missingId;
      }

      return new ItemGameDetaiShimmerlBinding((LinearLayout) rootView, diceLl);
    }
    // Converts the id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
