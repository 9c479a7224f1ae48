/*
 * Binds the activity_add_friend layout, giving callers typed references to its search bar parts,
 * one RecyclerView and several text and image views. inflate feeds the new root into bind. bind
 * looks up thirteen ids in a fixed order and throws a NullPointerException naming the first id it
 * cannot resolve. The root view is stored twice, as root and as layoutRoot, and both come from
 * casting the view passed to bind. Every field is final, so a binding is tied to one inflated
 * tree.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class ActivityAddFriendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final RoundLinearLayout clSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Not found by id: bind stores the cast root view here, so this is the same object as root.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout llNotSearch;

  @NonNull
  public final LinearLayout llSearchBtn;

  @NonNull
  public final ImageView rivAvatar;

  /**
   * The only RecyclerView in this binding. bind requires the view with id rv_chatList to exist, so
   * a layout without it cannot be bound at all.
   */
  @NonNull
  public final RecyclerView rvChatList;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotTitle;

  @NonNull
  public final TextView tvNotUser;

  @NonNull
  public final TextView tvShowSearch;

  /**
   * Stores the fifteen arguments as given. When bind is the caller, root and layoutRoot are the
   * same view.
   */
  public ActivityAddFriendBinding(@NonNull LinearLayout root, @NonNull TextView btCancel,
      @NonNull RoundLinearLayout clSearch, @NonNull EditText etSearch, @NonNull ImageView ivClear,
      @NonNull ImageView ivSearch, @NonNull LinearLayout layoutRoot,
      @NonNull LinearLayout llNotSearch, @NonNull LinearLayout llSearchBtn,
      @NonNull ImageView rivAvatar, @NonNull RecyclerView rvChatList, @NonNull TextView tvName,
      @NonNull TextView tvNotTitle, @NonNull TextView tvNotUser, @NonNull TextView tvShowSearch) {
    this.root = root;
    this.btCancel = btCancel;
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.layoutRoot = layoutRoot;
    this.llNotSearch = llNotSearch;
    this.llSearchBtn = llSearchBtn;
    this.rivAvatar = rivAvatar;
    this.rvChatList = rvChatList;
    this.tvName = tvName;
    this.tvNotTitle = tvNotTitle;
    this.tvNotUser = tvNotUser;
    this.tvShowSearch = tvShowSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout parameters without attaching it.
    // The addView call below does the attaching and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view raises its exception with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddFriendBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still naming the failed view. Only when all thirteen
    // lookups succeed does control reach the return and skip the error path.
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.cl_search;
      RoundLinearLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // This step sets no id, so a root that is not a LinearLayout throws a ClassCastException
      // here instead of producing a missing-id message.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.ll_not_search;
      LinearLayout llNotSearch = ViewBindings.findChildViewById(rootView, id);
      if (llNotSearch == null) {
        break missingId;
      }

      id = R.id.ll_search_btn;
      LinearLayout llSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBtn == null) {
        break missingId;
      }

      id = R.id.riv_avatar;
      ImageView rivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rivAvatar == null) {
        break missingId;
      }

      id = R.id.rv_chatList;
      RecyclerView rvChatList = ViewBindings.findChildViewById(rootView, id);
      if (rvChatList == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_not_title;
      TextView tvNotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotTitle == null) {
        break missingId;
      }

      id = R.id.tv_not_user;
      TextView tvNotUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNotUser == null) {
        break missingId;
      }

      id = R.id.tv_show_search;
      TextView tvShowSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvShowSearch == null) {
        break missingId;
      }

      // rootView is cast again for root. The result is the same object already held in layoutRoot.
      return new ActivityAddFriendBinding((LinearLayout) rootView, btCancel, clSearch, etSearch,
          ivClear, ivSearch, layoutRoot, llNotSearch, llSearchBtn, rivAvatar, rvChatList, tvName,
          tvNotTitle, tvNotUser, tvShowSearch);
    }
    // Reached only by a break. If the first three lookups succeed and iv_clear is absent, id is
    // R.id.iv_clear, and getResourceName yields its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
