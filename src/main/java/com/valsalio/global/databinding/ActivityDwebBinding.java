/*
 * Binds the views of the dweb layout: a FrameLayout root holding a DWebView, a ProgressBar, a
 * title TextView, and image and frame controls for going back, closing and a right-hand action.
 * inflate inflates the layout, attaches it to a parent when asked and passes the root to bind.
 * bind finds ten children by id in a fixed order and constructs the holder; the first id not found
 * ends the search with an exception naming it. Here both the root and topBar are FrameLayouts, not
 * the LinearLayout and TopBarView used in the other bindings.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.ui.activity.dsbridge.DWebView;

public final class ActivityDwebBinding implements ViewBinding {
  /**
   * Must be a FrameLayout, because bind casts the given view to that class.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  /**
   * Holds an ImageView: bind casts the view found under fl_close to ImageView, so the layout must
   * declare it as one.
   */
  @NonNull
  public final ImageView flClose;

  @NonNull
  public final FrameLayout flGoback;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final ImageView ivRight;

  /**
   * Typed DWebView, so the lookup of ll_dweb in bind throws ClassCastException if the layout puts
   * another class under that id.
   */
  @NonNull
  public final DWebView llDweb;

  /**
   * A plain FrameLayout found under top_bar, not the TopBarView class used by the other bindings.
   */
  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ProgressBar webProgress;

  public ActivityDwebBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull ImageView flClose, @NonNull FrameLayout flGoback,
      @NonNull FrameLayout flRight, @NonNull ImageView ivGoback, @NonNull ImageView ivRight,
      @NonNull DWebView llDweb, @NonNull FrameLayout topBar, @NonNull TextView tvTitle,
      @NonNull ProgressBar webProgress) {
    this.rootView = rootView;
    this.content = content;
    this.flClose = flClose;
    this.flGoback = flGoback;
    this.flRight = flRight;
    this.ivGoback = ivGoback;
    this.ivRight = ivRight;
    this.llDweb = llDweb;
    this.topBar = topBar;
    this.tvTitle = tvTitle;
    this.webProgress = webProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDwebBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller gets a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDwebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the root itself rather than parent; the optional attach
    // happens below.
    View root = inflater.inflate(R.layout.activity_dweb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDwebBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The order is content, fl_close, fl_goback, fl_right, iv_goback, iv_right, ll_dweb, top_bar,
    // tv_title, web_progress. id tracks the current lookup, so a layout lacking both iv_right and
    // tv_title is reported as missing iv_right.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fl_close;
      ImageView flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.fl_goback;
      FrameLayout flGoback = ViewBindings.findChildViewById(rootView, id);
      if (flGoback == null) {
        break missingId;
      }

      id = R.id.fl_right;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_dweb;
      DWebView llDweb = ViewBindings.findChildViewById(rootView, id);
      if (llDweb == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_progress;
      ProgressBar webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      // The cast demands a FrameLayout root; any other root class throws ClassCastException here
      // even when all ten children exist.
      return new ActivityDwebBinding((FrameLayout) rootView, content, flClose, flGoback, flRight,
          ivGoback, ivRight, llDweb, topBar, tvTitle, webProgress);
    }
    // Resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
