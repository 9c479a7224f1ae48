/*
 * Inflates or wraps the activity_select_contact layout and keeps typed references to its root
 * LinearLayout and ten views below it, one of them an included layout wrapped in its own
 * ItemTextBinding. Both inflate overloads end in bind, which looks up each child once in a fixed
 * order and builds the binding only after all are found. The first lookup that fails stops the
 * sequence and throws, so a returned binding always has every field set.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.IndexBar.widget.IndexBar;
import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySelectContactBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; the other fields are found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View divider;

  /**
   * The included layout under hint_no_contacts, reached through this nested binding; its inner
   * views have no fields of their own here.
   */
  @NonNull
  public final ItemTextBinding hintNoContacts;

  @NonNull
  public final IndexBar indexBar;

  @NonNull
  public final LinearLayout indexBarGroup;

  @NonNull
  public final FrameLayout listPage;

  @NonNull
  public final SmartRefreshLayout refreshChatContent;

  @NonNull
  public final RecyclerView rvCreateList;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancels;

  @NonNull
  public final TextView tvSideBarHint;

  /**
   * Takes already-resolved views and performs no checks itself; bind is the path that guarantees
   * the non-null arguments.
   */
  public ActivitySelectContactBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ItemTextBinding hintNoContacts, @NonNull IndexBar indexBar,
      @NonNull LinearLayout indexBarGroup, @NonNull FrameLayout listPage,
      @NonNull SmartRefreshLayout refreshChatContent, @NonNull RecyclerView rvCreateList,
      @NonNull TextView title, @NonNull TextView tvCancels, @NonNull TextView tvSideBarHint) {
    this.rootView = rootView;
    this.divider = divider;
    this.hintNoContacts = hintNoContacts;
    this.indexBar = indexBar;
    this.indexBarGroup = indexBarGroup;
    this.listPage = listPage;
    this.refreshChatContent = refreshChatContent;
    this.rvCreateList = rvCreateList;
    this.title = title;
    this.tvCancels = tvCancels;
    this.tvSideBarHint = tvSideBarHint;
  }

  /**
   * Returns LinearLayout rather than View so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is left detached and gets no container layout params.
   */
  @NonNull
  public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind requires; the parent, if
    // any, only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_select_contact, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectContactBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // Each break jumps past the return to the throw, leaving id set to the ID that was not found.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hint_no_contacts;
      // Fetched as a plain View because only the nested binding needs to know what it contains.
      View hintNoContacts = ViewBindings.findChildViewById(rootView, id);
      if (hintNoContacts == null) {
        break missingId;
      }
      // The nested bind runs at once, so a view missing inside the included layout throws from
      // ItemTextBinding.bind before indexBar or any later ID is checked.
      ItemTextBinding binding_hintNoContacts = ItemTextBinding.bind(hintNoContacts);

      id = R.id.indexBar;
      IndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.indexBarGroup;
      LinearLayout indexBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (indexBarGroup == null) {
        break missingId;
      }

      id = R.id.list_page;
      FrameLayout listPage = ViewBindings.findChildViewById(rootView, id);
      if (listPage == null) {
        break missingId;
      }

      id = R.id.refresh_chatContent;
      SmartRefreshLayout refreshChatContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshChatContent == null) {
        break missingId;
      }

      id = R.id.rv_create_list;
      RecyclerView rvCreateList = ViewBindings.findChildViewById(rootView, id);
      if (rvCreateList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_cancels;
      TextView tvCancels = ViewBindings.findChildViewById(rootView, id);
      if (tvCancels == null) {
        break missingId;
      }

      id = R.id.tvSideBarHint;
      TextView tvSideBarHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSideBarHint == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root throws ClassCastException.
      return new ActivitySelectContactBinding((LinearLayout) rootView, divider,
          binding_hintNoContacts, indexBar, indexBarGroup, listPage, refreshChatContent, rvCreateList,
          title, tvCancels, tvSideBarHint);
    }
    // Example: if divider and hint_no_contacts resolve but indexBar is absent, id equals
    // R.id.indexBar and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
