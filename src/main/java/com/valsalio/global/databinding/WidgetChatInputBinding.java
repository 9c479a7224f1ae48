/*
 * Binds the chat input bar: inflate builds widget_chat_input, and bind finds twelve required
 * children under the LinearLayout root. These are the reply views, the message field, the input
 * and menu containers, and three ViewStubs under the vs_emoji_container, vs_extend_container and
 * vs_record_container ids. The stubs hold places in the tree until something inflates them, so
 * this binding exposes only the stubs, not the views they later become. The first child not found
 * stops binding with an exception naming its id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiEditText;
import com.valsalio.framework.view.emoji.EmojiTextView;
import com.valsalio.framework.view.round.RoundConstraintLayout;
import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class WidgetChatInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnReplyClose;

  /**
   * Found by its own id like every other child; the reply views are searched across the whole root
   * tree, so bind does not check that they sit inside this container.
   */
  @NonNull
  public final RoundConstraintLayout clReplyContainer;

  @NonNull
  public final EmojiEditText etSendMessage;

  @NonNull
  public final FrameLayout flMenuContainer;

  @NonNull
  public final RoundLinearLayout llInputContainer;

  @NonNull
  public final LinearLayout llMenuItemContainer;

  @NonNull
  public final EmojiTextView replyContentText;

  @NonNull
  public final TextView replyHintText;

  @NonNull
  public final TextView replyUserText;

  /**
   * Like extendStub and recordStub, this holds the stub as found at bind time; ViewStub.inflate()
   * swaps the stub out of its parent for the inflated layout and may be called only once, so the
   * field keeps pointing at the stub, not at its replacement.
   */
  @NonNull
  public final ViewStub emojiStub;

  @NonNull
  public final ViewStub extendStub;

  @NonNull
  public final ViewStub recordStub;

  /**
   * Parameter names differ from the fields they fill: replyCloseButton goes to btnReplyClose,
   * replyContainer to clReplyContainer, sendEditText to etSendMessage, and the three container
   * parameters to the fl and ll fields.
   */
  public WidgetChatInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton replyCloseButton,
      @NonNull RoundConstraintLayout replyContainer, @NonNull EmojiEditText sendEditText,
      @NonNull FrameLayout menuContainer, @NonNull RoundLinearLayout inputContainer,
      @NonNull LinearLayout menuItemContainer, @NonNull EmojiTextView replyContentText,
      @NonNull TextView replyHintText, @NonNull TextView replyUserText,
      @NonNull ViewStub emojiStub, @NonNull ViewStub extendStub, @NonNull ViewStub recordStub) {
    this.rootView = rootView;
    this.btnReplyClose = replyCloseButton;
    this.clReplyContainer = replyContainer;
    this.etSendMessage = sendEditText;
    this.flMenuContainer = menuContainer;
    this.llInputContainer = inputContainer;
    this.llMenuItemContainer = menuItemContainer;
    this.replyContentText = replyContentText;
    this.replyHintText = replyHintText;
    this.replyUserText = replyUserText;
    this.emojiStub = emojiStub;
    this.extendStub = extendStub;
    this.recordStub = recordStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only, and attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the id names, not in layout order, so when several
   * children are missing the exception names the first in that order; the root is cast to
   * LinearLayout only after all twelve pass.
   */
  @NonNull
  public static WidgetChatInputBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.btn_reply_close;
      AppCompatImageButton replyCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (replyCloseButton == null) {
        break missingId;
      }

      id = R.id.cl_reply_container;
      RoundConstraintLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.et_send_message;
      EmojiEditText sendEditText = ViewBindings.findChildViewById(rootView, id);
      if (sendEditText == null) {
        break missingId;
      }

      id = R.id.fl_menu_container;
      FrameLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.ll_input_container;
      RoundLinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.ll_menu_item_container;
      LinearLayout menuItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuItemContainer == null) {
        break missingId;
      }

      id = R.id.tv_reply_content;
      EmojiTextView replyContentText = ViewBindings.findChildViewById(rootView, id);
      if (replyContentText == null) {
        break missingId;
      }

      id = R.id.tv_reply_hint;
      TextView replyHintText = ViewBindings.findChildViewById(rootView, id);
      if (replyHintText == null) {
        break missingId;
      }

      id = R.id.tv_reply_user;
      TextView replyUserText = ViewBindings.findChildViewById(rootView, id);
      if (replyUserText == null) {
        break missingId;
      }

      id = R.id.vs_emoji_container;
      ViewStub emojiStub = ViewBindings.findChildViewById(rootView, id);
      if (emojiStub == null) {
        break missingId;
      }

      id = R.id.vs_extend_container;
      ViewStub extendStub = ViewBindings.findChildViewById(rootView, id);
      if (extendStub == null) {
        break missingId;
      }

      id = R.id.vs_record_container;
      ViewStub recordStub = ViewBindings.findChildViewById(rootView, id);
      if (recordStub == null) {
        break missingId;
      }

      return new WidgetChatInputBinding((LinearLayout) rootView, replyCloseButton, replyContainer,
          sendEditText, menuContainer, inputContainer, menuItemContainer, replyContentText,
          replyHintText, replyUserText, emojiStub, extendStub, recordStub);
    }
    // id names the lookup that broke out; for instance, with et_send_message absent the message
    // names it even if later ids such as vs_record_container are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
