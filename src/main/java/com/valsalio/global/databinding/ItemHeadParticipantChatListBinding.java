/*
 * Binds a header layout whose entire root is a single TextView, so no child lookups are needed.
 * Both inflate overloads pass the inflated root to bind. bind exposes that one view as both
 * rootView and contentText.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsalio.global.R;

public final class ItemHeadParticipantChatListBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView contentText;

  public ItemHeadParticipantChatListBinding(@NonNull TextView rootView,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeadParticipantChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeadParticipantChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params; attachToParent true adds the root through addView
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_head_participant_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeadParticipantChatListBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this explicit check is the only null guard. A null view throws
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentText is this same cast view, so it and rootView are one object; a root that is not a
    // TextView throws ClassCastException.
    TextView textView = (TextView) rootView;

    return new ItemHeadParticipantChatListBinding((TextView) rootView, textView);
  }
}
