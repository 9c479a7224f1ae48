/*
 * Wraps the item_comprehensive_search_head layout, whose root is itself a TextView, exposing that
 * single view as both rootView and rootContainer. Because bind has no children to look up, it
 * cannot throw a missing-id error, and inflate simply hands the new root to it.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalio.global.R;

public final class ItemComprehensiveSearchHeadBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * The same TextView object as rootView.
   */
  @NonNull
  public final TextView rootContainer;

  public ItemComprehensiveSearchHeadBinding(@NonNull TextView rootView,
      @NonNull TextView rootContainer) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComprehensiveSearchHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComprehensiveSearchHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the root is added to parent afterwards, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.item_comprehensive_search_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComprehensiveSearchHeadBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only NullPointerException this bind can raise, and
    // it is reported under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException.
    TextView rootContainer = (TextView) rootView;

    return new ItemComprehensiveSearchHeadBinding((TextView) rootView, rootContainer);
  }
}
