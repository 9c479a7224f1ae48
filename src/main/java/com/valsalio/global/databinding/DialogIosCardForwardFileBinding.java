/*
 * Binds the nine views of the dialog_ios_card_forward_file layout to final fields, so callers
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each child id in a fixed order and throws on the first one it cannot find, so an
 * instance returned by bind holds every view. The fields are set once in the constructor and never
 * change.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class DialogIosCardForwardFileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fileContainer;

  @NonNull
  public final ImageView ivCloseIcon;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final TextView ivFileName;

  @NonNull
  public final FrameLayout pictureContainer;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final WebView webView;

  public DialogIosCardForwardFileBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fileContainer, @NonNull ImageView ivCloseIcon,
      @NonNull ImageView ivFileIcon, @NonNull TextView ivFileName,
      @NonNull FrameLayout pictureContainer, @NonNull ImageView pictureView,
      @NonNull FrameLayout webContainer, @NonNull WebView webView) {
    this.rootView = rootView;
    this.fileContainer = fileContainer;
    this.ivCloseIcon = ivCloseIcon;
    this.ivFileIcon = ivFileIcon;
    this.ivFileName = ivFileName;
    this.pictureContainer = pictureContainer;
    this.pictureView = pictureView;
    this.webContainer = webContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIosCardForwardFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIosCardForwardFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it. Attaching
    // is always false here and is done by hand below, so one path serves both cases.
    View root = inflater.inflate(R.layout.dialog_ios_card_forward_file, parent, false);
    // When attachToParent is true, parent must be non-null, because it receives the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIosCardForwardFileBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id then names it.
    int id;
    // Lookups run in this fixed order. When several views are missing, only the first one,
    // starting with file_container, is named in the error.
    missingId: {
      id = R.id.file_container;
      FrameLayout fileContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileContainer == null) {
        break missingId;
      }

      id = R.id.iv_close_icon;
      ImageView ivCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_icon;
      ImageView ivFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFileIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_name;
      TextView ivFileName = ViewBindings.findChildViewById(rootView, id);
      if (ivFileName == null) {
        break missingId;
      }

      id = R.id.picture_container;
      FrameLayout pictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureContainer == null) {
        break missingId;
      }

      id = R.id.picture_view;
      ImageView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after every child is found. A root of another type
      // fails here with ClassCastException instead of the missing-view error.
      return new DialogIosCardForwardFileBinding((FrameLayout) rootView, fileContainer, ivCloseIcon,
          ivFileIcon, ivFileName, pictureContainer, pictureView, webContainer, webView);
    }
    // getResourceName turns the int id into a name of the form package:id/entry. For example, a
    // missing R.id.webView gives a message ending in id/webView, which says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
