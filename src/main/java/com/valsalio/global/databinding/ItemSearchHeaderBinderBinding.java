/*
 * Binds item_search_header_binder, a FrameLayout root with two TextViews. btnCreateChat is itself
 * a TextView, so it is found and typed as one. Both inflate overloads end in bind, which looks up
 * btnCreateChat and then tvHeaderName. bind returns a holder only when both exist; otherwise it
 * throws, naming the first missing one.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ItemSearchHeaderBinderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnCreateChat;

  @NonNull
  public final TextView tvHeaderName;

  public ItemSearchHeaderBinderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCreateChat, @NonNull TextView tvHeaderName) {
    this.rootView = rootView;
    this.btnCreateChat = btnCreateChat;
    this.tvHeaderName = tvHeaderName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHeaderBinderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHeaderBinderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false in the inflate call and is honoured by the addView below, so the
    // returned binding's root is always the inflated layout.
    View root = inflater.inflate(R.layout.item_search_header_binder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHeaderBinderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookup order decides which id is reported: with both views absent, btn_create_chat is named.
    missingId: {
      id = R.id.btn_create_chat;
      TextView btnCreateChat = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateChat == null) {
        break missingId;
      }

      id = R.id.tv_header_name;
      TextView tvHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemSearchHeaderBinderBinding((FrameLayout) rootView, btnCreateChat, tvHeaderName);
    }
    // id still holds the lookup that broke out, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
