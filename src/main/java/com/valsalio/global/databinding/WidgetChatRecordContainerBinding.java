/*
 * Binds the record panel, whose root is a RecordControllerView: inflate builds
 * widget_chat_record_container and bind finds the cancel, long-press and send buttons, a
 * ConstraintLayout Group, a circular progress indicator and the hint and time texts. The root is
 * stored twice, as rootView and as recordController. The first child not found stops binding with
 * an exception naming its id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valsalio.global.R;
import com.valsalio.global.module.chat.widget.record.RecordControllerView;

public final class WidgetChatRecordContainerBinding implements ViewBinding {
  @NonNull
  public final RecordControllerView rootView;

  @NonNull
  public final AppCompatImageButton cancelButton;

  @NonNull
  public final AppCompatImageButton longPressButton;

  @NonNull
  public final AppCompatImageButton sendButton;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so a referenced
   * view's own visibility setting can be overridden by the group.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * The same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final RecordControllerView recordController;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView timeText;

  /**
   * recordGroup is stored in the field named group; every other parameter matches its field name.
   */
  public WidgetChatRecordContainerBinding(@NonNull RecordControllerView rootView,
      @NonNull AppCompatImageButton cancelButton, @NonNull AppCompatImageButton longPressButton,
      @NonNull AppCompatImageButton sendButton, @NonNull Group recordGroup,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull RecordControllerView recordController, @NonNull TextView hintText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.longPressButton = longPressButton;
    this.sendButton = sendButton;
    this.group = recordGroup;
    this.progressIndicator = progressIndicator;
    this.recordController = recordController;
    this.hintText = hintText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RecordControllerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChatRecordContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChatRecordContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only, and addView below attaches, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_chat_record_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChatRecordContainerBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.btn_record_cancel;
      AppCompatImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_record_long;
      AppCompatImageButton longPressButton = ViewBindings.findChildViewById(rootView, id);
      if (longPressButton == null) {
        break missingId;
      }

      id = R.id.btn_record_send;
      AppCompatImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.group;
      Group recordGroup = ViewBindings.findChildViewById(rootView, id);
      if (recordGroup == null) {
        break missingId;
      }

      id = R.id.pb_record_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // id is not updated for this step, and a root of another type fails here with
      // ClassCastException after the first five lookups have passed, before the two text views are
      // checked.
      RecordControllerView recordController = (RecordControllerView) rootView;

      id = R.id.tv_record_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new WidgetChatRecordContainerBinding((RecordControllerView) rootView, cancelButton,
          longPressButton, sendButton, recordGroup, progressIndicator, recordController, hintText,
          timeText);
    }
    // id names the lookup that broke out, for example pb_record_indicator when all three buttons
    // and the group were found but the indicator was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
