/*
 * Binds the activity_add_group layout to fourteen child views plus the root LinearLayout, which is
 * kept both as root and as layoutRoot. inflate builds the view tree and calls bind. bind resolves
 * each id in a fixed order inside a labeled block, and on the first id with no matching view it
 * leaves the block and throws a NullPointerException carrying that id's resource name. The
 * declared field types fix what class each id's view must have, because a view of another class
 * fails its assignment in bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.framework.view.round.RoundTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ActivityAddGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final RoundLinearLayout clSearch;

  @NonNull
  public final EditText etSearch;

  /**
   * Separate from rivAvatar: iv_avatar and riv_avatar are two distinct ids and both are required.
   * This one must be a RoundedImageView, while the other only needs to be an ImageView.
   */
  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Not looked up: bind stores the cast root view here, making it the same object as root.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final LinearLayout llNoSearchResult;

  @NonNull
  public final LinearLayout llSearchBtn;

  @NonNull
  public final ImageView rivAvatar;

  /**
   * Declared as LinearLayout, so the view with id rv_search_result must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  public final LinearLayout rvSearchResult;

  @NonNull
  public final RoundTextView tvBtnChat;

  @NonNull
  public final MaterialTextView tvGroupName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RoundTextView vAddGroup;

  /**
   * Stores the sixteen arguments unchanged. Called from bind, it receives the same view for root
   * and layoutRoot.
   */
  public ActivityAddGroupBinding(@NonNull LinearLayout root, @NonNull TextView btCancel,
      @NonNull RoundLinearLayout clSearch, @NonNull EditText etSearch,
      @NonNull RoundedImageView ivAvatar, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull LinearLayout layoutRoot, @NonNull LinearLayout llNoSearchResult,
      @NonNull LinearLayout llSearchBtn, @NonNull ImageView rivAvatar,
      @NonNull LinearLayout rvSearchResult, @NonNull RoundTextView tvBtnChat,
      @NonNull MaterialTextView tvGroupName, @NonNull TextView tvName,
      @NonNull RoundTextView vAddGroup) {
    this.root = root;
    this.btCancel = btCancel;
    this.clSearch = clSearch;
    this.etSearch = etSearch;
    this.ivAvatar = ivAvatar;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.layoutRoot = layoutRoot;
    this.llNoSearchResult = llNoSearchResult;
    this.llSearchBtn = llSearchBtn;
    this.rivAvatar = rivAvatar;
    this.rvSearchResult = rvSearchResult;
    this.tvBtnChat = tvBtnChat;
    this.tvGroupName = tvGroupName;
    this.tvName = tvName;
    this.vAddGroup = vAddGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attaching is deferred to addView below. A null
    // parent with attachToParent true cannot be attached.
    View root = inflater.inflate(R.layout.activity_add_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddGroupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out with id still holding the failed id. Only a full set
    // of fourteen views reaches the return statement.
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

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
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

      // This step sets no id, so a root of another class throws a ClassCastException at this cast
      // rather than the missing-id message.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.ll_no_search_result;
      LinearLayout llNoSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (llNoSearchResult == null) {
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

      id = R.id.rv_search_result;
      // findChildViewById returns a generic type, so a view of another class under this id throws
      // a ClassCastException at this assignment instead of giving the missing-id message.
      LinearLayout rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_btn_chat;
      RoundTextView tvBtnChat = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnChat == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      MaterialTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_add_group;
      RoundTextView vAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (vAddGroup == null) {
        break missingId;
      }

      // The second cast of rootView yields the same object as layoutRoot, so both fields point at
      // one view.
      return new ActivityAddGroupBinding((LinearLayout) rootView, btCancel, clSearch, etSearch,
          ivAvatar, ivClear, ivSearch, layoutRoot, llNoSearchResult, llSearchBtn, rivAvatar,
          rvSearchResult, tvBtnChat, tvGroupName, tvName, vAddGroup);
    }
    // Reached only by a break, so id is the first absent view in lookup order. If everything
    // through tv_name was found, the name reported is v_add_group's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
