/*
 * Binds item_select_recent_chat_forward, a ConstraintLayout root with a ShapeableImageView avatar
 * and two TextViews for a name and a people count. The inflate overloads produce the view tree and
 * pass its root to bind. bind finds the three children in order and returns a holder with final
 * references to the root and children, or throws naming the first one not found. The public
 * constructor takes the views as given, with no checks.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.global.R;

public final class ItemSelectRecentChatForwardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivConversationAvatar;

  @NonNull
  public final TextView tvConversationName;

  @NonNull
  public final TextView tvPeopleCount;

  public ItemSelectRecentChatForwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivConversationAvatar, @NonNull TextView tvConversationName,
      @NonNull TextView tvPeopleCount) {
    this.rootView = rootView;
    this.ivConversationAvatar = ivConversationAvatar;
    this.tvConversationName = tvConversationName;
    this.tvPeopleCount = tvPeopleCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectRecentChatForwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: null parent and no attachment, so the caller must add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectRecentChatForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout params while bind still receives the
    // inflated root. The manual addView follows only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select_recent_chat_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectRecentChatForwardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw, leaving id set to the view that
    // was absent.
    missingId: {
      id = R.id.iv_conversation_avatar;
      ShapeableImageView ivConversationAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivConversationAvatar == null) {
        break missingId;
      }

      id = R.id.tv_conversation_name;
      TextView tvConversationName = ViewBindings.findChildViewById(rootView, id);
      if (tvConversationName == null) {
        break missingId;
      }

      id = R.id.tv_people_count;
      TextView tvPeopleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleCount == null) {
        break missingId;
      }

      // Reached only with all three views found; the root must be a ConstraintLayout or the cast
      // throws.
      return new ItemSelectRecentChatForwardBinding((ConstraintLayout) rootView,
          ivConversationAvatar, tvConversationName, tvPeopleCount);
    }
    // For instance, if tv_people_count is missing, the first two lookups succeed, id becomes
    // R.id.tv_people_count, and the NullPointerException message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
