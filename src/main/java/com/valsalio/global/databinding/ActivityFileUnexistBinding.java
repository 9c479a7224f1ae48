/*
 * Holds typed references to the LinearLayout root of the activity_file_unexist layout and fourteen
 * of its child views, so callers can reach them without looking each one up. Either inflate
 * overload turns the layout into a view tree and hands it to bind, which looks up every child by
 * id in a fixed order. A caller who already has the tree can call bind directly. The instance only
 * keeps the references given to its constructor, and getRoot returns the top view, for example to
 * pass to setContentView.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.progressView.CirclePercentView;
import com.valsalio.global.R;

public final class ActivityFileUnexistBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to LinearLayout, so it is the top of the tree that
   * every other field lives under.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final FrameLayout buttonBack;

  @NonNull
  public final TextView cancelRedown;

  @NonNull
  public final CirclePercentView downloadProgress;

  @NonNull
  public final ProgressBar downloading;

  @NonNull
  public final TextView expired;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final FrameLayout flStatus;

  @NonNull
  public final ImageView forwardView;

  @NonNull
  public final ImageView ivFileType;

  @NonNull
  public final LinearLayout llDes;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each argument as given, with no checks. Only bind guarantees that every view was found,
   * so code that calls this constructor directly must supply non-null views itself.
   */
  public ActivityFileUnexistBinding(@NonNull LinearLayout rootView, @NonNull Button btNext,
      @NonNull FrameLayout buttonBack, @NonNull TextView cancelRedown,
      @NonNull CirclePercentView downloadProgress, @NonNull ProgressBar downloading,
      @NonNull TextView expired, @NonNull TextView fileName, @NonNull FrameLayout flStatus,
      @NonNull ImageView forwardView, @NonNull ImageView ivFileType, @NonNull LinearLayout llDes,
      @NonNull FrameLayout topBar, @NonNull TextView tvFileSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.buttonBack = buttonBack;
    this.cancelRedown = cancelRedown;
    this.downloadProgress = downloadProgress;
    this.downloading = downloading;
    this.expired = expired;
    this.fileName = fileName;
    this.flStatus = flStatus;
    this.forwardView = forwardView;
    this.ivFileType = ivFileType;
    this.llDes = llDes;
    this.topBar = topBar;
    this.tvFileSize = tvFileSize;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent until
   * something adds it to one.
   */
  @NonNull
  public static ActivityFileUnexistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Otherwise the addView call below throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityFileUnexistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params. It also makes the returned view the layout's own root rather than parent,
    // which bind and the LinearLayout cast need. Attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_file_unexist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated by any means and searches under rootView for each child. The first
   * child it cannot find makes the whole call fail.
   */
  @NonNull
  public static ActivityFileUnexistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run in declaration order, so when several ids are missing the error names only the
    // first. For example, if bt_next is present and button_back is absent, id holds
    // R.id.button_back at the break and the later ids are never searched.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.button_back;
      FrameLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.cancel_redown;
      TextView cancelRedown = ViewBindings.findChildViewById(rootView, id);
      if (cancelRedown == null) {
        break missingId;
      }

      id = R.id.download_progress;
      CirclePercentView downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloading;
      ProgressBar downloading = ViewBindings.findChildViewById(rootView, id);
      if (downloading == null) {
        break missingId;
      }

      id = R.id.expired;
      TextView expired = ViewBindings.findChildViewById(rootView, id);
      if (expired == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fl_status;
      FrameLayout flStatus = ViewBindings.findChildViewById(rootView, id);
      if (flStatus == null) {
        break missingId;
      }

      id = R.id.forward_view;
      ImageView forwardView = ViewBindings.findChildViewById(rootView, id);
      if (forwardView == null) {
        break missingId;
      }

      id = R.id.iv_file_type;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.ll_des;
      LinearLayout llDes = ViewBindings.findChildViewById(rootView, id);
      if (llDes == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all fourteen lookups succeed. A root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new ActivityFileUnexistBinding((LinearLayout) rootView, btNext, buttonBack,
          cancelRedown, downloadProgress, downloading, expired, fileName, flStatus, forwardView,
          ivFileType, llDes, topBar, tvFileSize, tvTitle);
    }
    // getResourceName gives the full package:type/entry form, so the button_back case above yields
    // a message ending in <package>:id/button_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
