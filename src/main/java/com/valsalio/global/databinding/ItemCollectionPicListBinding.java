/*
 * Wraps the item_collection_pic_list layout, a LinearLayout root with a picture grid and a date
 * label. inflate feeds the new tree to bind, and bind resolves both children by id, throwing with
 * the first missing id's resource name when one is absent.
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

import com.valsalio.global.R;
import com.valsalio.global.widget.MGridView;

public final class ItemCollectionPicListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MGridView gvPics;

  @NonNull
  public final TextView tvDate;

  public ItemCollectionPicListBinding(@NonNull LinearLayout rootView, @NonNull MGridView gvPics,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.gvPics = gvPics;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionPicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here; attachment happens solely through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_collection_pic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionPicListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // gv_pics is checked before tv_date, so if both are absent the exception names gv_pics.
    missingId: {
      id = R.id.gv_pics;
      MGridView gvPics = ViewBindings.findChildViewById(rootView, id);
      if (gvPics == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ItemCollectionPicListBinding((LinearLayout) rootView, gvPics, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
