/*
 * Gives typed access to the single text view of the dialog_text_item layout. The inflate overloads
 * pass the inflated root to bind, which requires that view and a LinearLayout root.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class DialogTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView reply;

  public DialogTextItemBinding(@NonNull LinearLayout rootView, @NonNull TextView reply) {
    this.rootView = rootView;
    this.reply = reply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only sets layout params. A true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field named reply is bound from the id tvReply. This is the only lookup, so it is the
      // only id the exception can name.
      id = R.id.tvReply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new DialogTextItemBinding((LinearLayout) rootView, reply);
    }
    // Names the unfound view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
