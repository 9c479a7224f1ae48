/*
 * Binds the activity_apply_join_group_message_list layout, whose root is a RelativeLayout, to four
 * typed child fields. Both inflate overloads build the tree and then call bind. bind resolves each
 * child id in order and throws on the first one that the layout lacks, so a returned binding never
 * holds a null view.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public final class ActivityApplyJoinGroupMessageListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Looked up under R.id.apply_message_list, so the field name and the id differ. A layout edit
   * must keep that id.
   */
  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final LinearLayout bottomConfirmBtn;

  /**
   * A Button found under R.id.confirm_btn_text. Its lookup is separate from the bottom_confirm_btn
   * container, and both views must exist.
   */
  @NonNull
  public final Button confirmBtnText;

  @NonNull
  public final TopBarView topBar;

  public ActivityApplyJoinGroupMessageListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView messageList, @NonNull LinearLayout bottomConfirmBtn,
      @NonNull Button confirmBtnText, @NonNull TopBarView topBar) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.bottomConfirmBtn = bottomConfirmBtn;
    this.confirmBtnText = confirmBtnText;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplyJoinGroupMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyJoinGroupMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call that follows, so the inflater uses parent only for
    // layout params.
    View root = inflater.inflate(R.layout.activity_apply_join_group_message_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyJoinGroupMessageListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null lookup the block is left with id still set to that lookup's id, and the code
    // after the block reports it.
    missingId: {
      id = R.id.apply_message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.bottom_confirm_btn;
      LinearLayout bottomConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomConfirmBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn_text;
      Button confirmBtnText = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtnText == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all four lookups return views. The root must be a RelativeLayout, or
      // the cast throws.
      return new ActivityApplyJoinGroupMessageListBinding((RelativeLayout) rootView, messageList,
          bottomConfirmBtn, confirmBtnText, topBar);
    }
    // A failed lookup surfaces as a NullPointerException that carries the resource name; it never
    // produces a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
