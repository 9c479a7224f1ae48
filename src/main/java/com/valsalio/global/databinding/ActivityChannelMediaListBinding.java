/*
 * Binds the views of a media list screen to typed final fields: a toolbar, a recycler view and a
 * bottom menu of four image buttons. inflate produces the view tree and forwards its root to bind.
 * bind resolves seven children by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. The root is cast to ConstraintLayout only after every lookup succeeds.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.valsalio.global.R;

public final class ActivityChannelMediaListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The four menu buttons come from ids btn_menu_collect, btn_menu_delete, btn_menu_download and
   * btn_menu_forward, looked up in that order.
   */
  @NonNull
  public final AppCompatImageButton collectButton;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final AppCompatImageButton downloadButton;

  @NonNull
  public final AppCompatImageButton forwardButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled by looking up id selection_state_bottom_menu, unlike rootView, which is the cast root
   * itself.
   */
  @NonNull
  public final ConstraintLayout bottomMenu;

  @NonNull
  public final MaterialToolbar toolbar;

  public ActivityChannelMediaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton collectButton, @NonNull AppCompatImageButton deleteButton,
      @NonNull AppCompatImageButton downloadButton, @NonNull AppCompatImageButton forwardButton,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout bottomMenu,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.collectButton = collectButton;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.forwardButton = forwardButton;
    this.recyclerView = recyclerView;
    this.bottomMenu = bottomMenu;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller gets a detached root without
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelMediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; an optional parent still supplies layout
    // parameters, and attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.activity_channel_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelMediaListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each step stores the id before its lookup, so a break carries that id to the message. If
    // recyclerView is missing after all four buttons resolve, the error names recyclerView and the
    // toolbar is never searched.
    missingId: {
      id = R.id.btn_menu_collect;
      AppCompatImageButton collectButton = ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.btn_menu_delete;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btn_menu_download;
      AppCompatImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.btn_menu_forward;
      AppCompatImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selection_state_bottom_menu;
      ConstraintLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityChannelMediaListBinding((ConstraintLayout) rootView, collectButton,
          deleteButton, downloadButton, forwardButton, recyclerView, bottomMenu, toolbar);
    }
    // Resolves the numeric id to its resource name, which ends in the entry name such as
    // btn_menu_delete, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
