/*
 * Inflates or wraps the activity_select_recent_chat_forward layout and keeps typed references to
 * its root LinearLayout and five views, one of them an included layout wrapped in an
 * ItemSearchHeaderBinderBinding. Both inflate overloads end in bind, which resolves the children
 * in a fixed order and constructs the binding only once all are found. The first failed lookup
 * throws, so a returned binding always has every field set.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.valsalio.framework.view.round.RoundFrameLayout;
import com.valsalio.global.R;

public final class ActivitySelectRecentChatForwardBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundFrameLayout btnSearch;

  /**
   * Nested binding for the included layout under itemHeader; its inner views are reached through
   * it, not through fields here.
   */
  @NonNull
  public final ItemSearchHeaderBinderBinding itemHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvSearch;

  public ActivitySelectRecentChatForwardBinding(@NonNull LinearLayout rootView,
      @NonNull RoundFrameLayout btnSearch, @NonNull ItemSearchHeaderBinderBinding itemHeader,
      @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.itemHeader = itemHeader;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvSearch = tvSearch;
  }

  /**
   * Returns LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectRecentChatForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectRecentChatForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return this layout's root; attaching below needs a non-null parent
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_select_recent_chat_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectRecentChatForwardBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // A break skips the return and lands on the throw, with id naming the failed lookup.
    missingId: {
      id = R.id.btn_search;
      RoundFrameLayout btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.itemHeader;
      // Fetched as a plain View because only the nested binding needs its concrete contents.
      View itemHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemHeader == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside it throws from the nested bind before
      // recyclerView, toolbar and tv_search are checked.
      ItemSearchHeaderBinderBinding binding_itemHeader = ItemSearchHeaderBinderBinding.bind(itemHeader);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySelectRecentChatForwardBinding((LinearLayout) rootView, btnSearch,
          binding_itemHeader, recyclerView, toolbar, tvSearch);
    }
    // Example: if btn_search and itemHeader resolve but recyclerView is absent, id equals
    // R.id.recyclerView and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
