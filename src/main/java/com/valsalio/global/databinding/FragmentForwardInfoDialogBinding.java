/*
 * Gives typed references to the views of the fragment_forward_info_dialog layout, whose root is a
 * RoundLinearLayout. Both inflate overloads produce the tree and pass its root to bind. bind
 * resolves fifteen required children by id in a fixed order and constructs the object only when
 * every one is found. The container field is not looked up: bind takes it from the root itself, so
 * container and rootView refer to the same view. The first missing id ends the search and is
 * reported by resource name in a NullPointerException.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.framework.view.round.RoundFrameLayout;
import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class FragmentForwardInfoDialogBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind obtains it by casting its argument, so the layout's outermost
   * view must be a RoundLinearLayout.
   */
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final AppCompatImageButton btnGroupAvatar;

  @NonNull
  public final MaterialButton btnSend;

  /**
   * Same object as rootView, kept under a second name; it never goes through findChildViewById.
   */
  @NonNull
  public final RoundLinearLayout container;

  @NonNull
  public final TextInputEditText etSendMessage;

  @NonNull
  public final RoundFrameLayout groupLayout;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivMessageImg;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final FrameLayout messageLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final EmojiTextView tvMessageText;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextInputLayout viewSearch;

  /**
   * Stores the seventeen references as given, without null checks; bind performs those before it
   * calls here.
   */
  public FragmentForwardInfoDialogBinding(@NonNull RoundLinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull AppCompatImageButton btnGroupAvatar,
      @NonNull MaterialButton btnSend, @NonNull RoundLinearLayout container,
      @NonNull TextInputEditText etSendMessage, @NonNull RoundFrameLayout groupLayout,
      @NonNull ShapeableImageView ivAvatar, @NonNull ImageView ivMessageImg,
      @NonNull ImageView ivVideoPlay, @NonNull FrameLayout messageLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCount,
      @NonNull EmojiTextView tvMessageText, @NonNull TextView tvName, @NonNull TextView tvTitle,
      @NonNull TextInputLayout viewSearch) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnGroupAvatar = btnGroupAvatar;
    this.btnSend = btnSend;
    this.container = container;
    this.etSendMessage = etSendMessage;
    this.groupLayout = groupLayout;
    this.ivAvatar = ivAvatar;
    this.ivMessageImg = ivMessageImg;
    this.ivVideoPlay = ivVideoPlay;
    this.messageLayout = messageLayout;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
    this.tvMessageText = tvMessageText;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.viewSearch = viewSearch;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForwardInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForwardInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root LayoutParams suited to it. Attach false makes
    // it return the layout root itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_forward_info_dialog, parent, false);
    // When this is true, parent must be non-null; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForwardInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, past the return, to the throw. The order
    // matters for the message: if btn_send and tv_title are both absent, the search stops at
    // btn_send, so tv_title is never tried or reported.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_group_avatar;
      // findChildViewById searches the views below rootView, and the result is cast to the local's
      // declared type. A view of another class under this id therefore throws ClassCastException
      // instead of reaching the null check.
      AppCompatImageButton btnGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupAvatar == null) {
        break missingId;
      }

      id = R.id.btn_send;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // There is no lookup or null check here, and id is left unchanged. A root that is not a
      // RoundLinearLayout fails this cast with ClassCastException before any of the later ids are
      // searched.
      RoundLinearLayout container = (RoundLinearLayout) rootView;

      id = R.id.et_send_message;
      TextInputEditText etSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (etSendMessage == null) {
        break missingId;
      }

      id = R.id.group_layout;
      RoundFrameLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_message_img;
      ImageView ivMessageImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageImg == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.message_layout;
      FrameLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_message_text;
      EmojiTextView tvMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_search;
      TextInputLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeeded; container and the cast root passed here are
      // the same view.
      return new FragmentForwardInfoDialogBinding((RoundLinearLayout) rootView, btnCancel,
          btnGroupAvatar, btnSend, container, etSendMessage, groupLayout, ivAvatar, ivMessageImg,
          ivVideoPlay, messageLayout, recyclerView, tvCount, tvMessageText, tvName, tvTitle,
          viewSearch);
    }
    // getResourceName expands the numeric id to its package:type/entry name so the exception
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
