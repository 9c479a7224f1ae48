/*
 * Binds the chat settings screen's layout to typed references for its entry rows, switches,
 * burn-after-read controls, avatar and text labels. Both inflate overloads load the layout and
 * pass the root to bind. bind resolves twenty-seven child views by id, one after another, and
 * builds the binding only when all of them exist. Otherwise it throws, naming the first missing
 * id. Every field is final and set once through the constructor, and getRoot returns the
 * LinearLayout root for use as the screen's content view.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.valsalio.framework.view.switchView.SwitchView;
import com.valsalio.global.R;
import com.valsalio.global.widget.seekbar.BubbleSeekBar;

public final class ActivityChatMessageSetBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to LinearLayout only after all child lookups
   * succeed, so a root of another type fails with a ClassCastException at that point.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a FrameLayout rather than a button, so any click listener goes on this container; the
   * other entries named as buttons are likewise plain layout containers.
   */
  @NonNull
  public final FrameLayout addFriendButton;

  @NonNull
  public final FrameLayout chatRecordButton;

  @NonNull
  public final FrameLayout cleanHistoryButton;

  @NonNull
  public final FrameLayout commonGroupButton;

  @NonNull
  public final FrameLayout complaintButton;

  /**
   * Unlike the other entries, this one is a ConstraintLayout, so code that handles the entries as
   * FrameLayouts cannot include it.
   */
  @NonNull
  public final ConstraintLayout friendCardButton;

  /**
   * Held as a LinearLayout, the same class as the root but a separate view found by
   * btn_remark_name.
   */
  @NonNull
  public final LinearLayout remarkNameButton;

  @NonNull
  public final FrameLayout sharedContactButton;

  /**
   * Seek bar from the app's own widget package; the binding stores only the reference and sets no
   * listener or range.
   */
  @NonNull
  public final BubbleSeekBar destroyTimeSeekBar;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final MaterialRadioButton autoDestroyRadioButton;

  @NonNull
  public final MaterialRadioButton clickedDestroyRadioButton;

  /**
   * Looked up on its own, apart from the two radio buttons above; the binding does not link them,
   * so which buttons belong to the group comes from the layout alone.
   */
  @NonNull
  public final RadioGroup readDestroyRadioGroup;

  /**
   * The four SwitchView fields come from the framework view package; each is resolved by its own
   * switch_ id and carries no state from this class.
   */
  @NonNull
  public final SwitchView addBlackSwitch;

  @NonNull
  public final SwitchView chatDestroySwitch;

  @NonNull
  public final SwitchView chatMuteSwitch;

  @NonNull
  public final SwitchView chatTopSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView commonGroupText;

  @NonNull
  public final TextView destroyTimeText;

  /**
   * Resolved from tv_first; its partner secondText comes from tv_second.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView remarkNameText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView timingMethodText;

  /**
   * Resolved from view_burn_after_read and held as a FrameLayout.
   */
  @NonNull
  public final FrameLayout burnAfterReadLayout;

  /**
   * Takes twenty-eight arguments by position. Many share a type (eight FrameLayouts, seven
   * TextViews, four SwitchViews), so swapping two of the same type still compiles and silently
   * binds the wrong view. The order must match the assignments below. No argument is checked for
   * null here.
   */
  public ActivityChatMessageSetBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout addFriendButton, @NonNull FrameLayout chatRecordButton,
      @NonNull FrameLayout cleanHistoryButton, @NonNull FrameLayout commonGroupButton,
      @NonNull FrameLayout complaintButton, @NonNull ConstraintLayout friendCardButton,
      @NonNull LinearLayout remarkNameButton, @NonNull FrameLayout sharedContactButton,
      @NonNull BubbleSeekBar destroyTimeSeekBar, @NonNull ImageView arrowImage,
      @NonNull ShapeableImageView avatarImage,
      @NonNull MaterialRadioButton autoDestroyRadioButton,
      @NonNull MaterialRadioButton clickedDestroyRadioButton,
      @NonNull RadioGroup readDestroyRadioGroup, @NonNull SwitchView addBlackSwitch,
      @NonNull SwitchView chatDestroySwitch, @NonNull SwitchView chatMuteSwitch,
      @NonNull SwitchView chatTopSwitch, @NonNull MaterialToolbar toolbar,
      @NonNull TextView commonGroupText, @NonNull TextView destroyTimeText,
      @NonNull TextView firstText, @NonNull TextView nameText, @NonNull TextView remarkNameText,
      @NonNull TextView secondText, @NonNull TextView timingMethodText,
      @NonNull FrameLayout burnAfterReadLayout) {
    this.rootView = rootView;
    this.addFriendButton = addFriendButton;
    this.chatRecordButton = chatRecordButton;
    this.cleanHistoryButton = cleanHistoryButton;
    this.commonGroupButton = commonGroupButton;
    this.complaintButton = complaintButton;
    this.friendCardButton = friendCardButton;
    this.remarkNameButton = remarkNameButton;
    this.sharedContactButton = sharedContactButton;
    this.destroyTimeSeekBar = destroyTimeSeekBar;
    this.arrowImage = arrowImage;
    this.avatarImage = avatarImage;
    this.autoDestroyRadioButton = autoDestroyRadioButton;
    this.clickedDestroyRadioButton = clickedDestroyRadioButton;
    this.readDestroyRadioGroup = readDestroyRadioGroup;
    this.addBlackSwitch = addBlackSwitch;
    this.chatDestroySwitch = chatDestroySwitch;
    this.chatMuteSwitch = chatMuteSwitch;
    this.chatTopSwitch = chatTopSwitch;
    this.toolbar = toolbar;
    this.commonGroupText = commonGroupText;
    this.destroyTimeText = destroyTimeText;
    this.firstText = firstText;
    this.nameText = nameText;
    this.remarkNameText = remarkNameText;
    this.secondText = secondText;
    this.timingMethodText = timingMethodText;
    this.burnAfterReadLayout = burnAfterReadLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root; nothing is inflated or looked up.
    return rootView;
  }

  @NonNull
  public static ActivityChatMessageSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMessageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from parent
    // while the addView below decides attachment. If attachToParent is true, parent must not be
    // null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_chat_message_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any of the twenty-seven ids throws here, right after inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessageSetBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // The lookups run in the order written, and id is overwritten before each one, so after a
    // break it holds the first id that failed. For example, if tv_name were absent, the first
    // twenty-two lookups succeed, the twenty-third breaks, and the message names tv_name. Later
    // ids such as tv_second are never checked, so a layout missing several views reports them one
    // at a time.
    missingId: {
      id = R.id.btn_add_friend;
      // findChildViewById searches the views beneath rootView, not the root itself. A view of
      // another class under this id fails the inferred cast with a ClassCastException rather than
      // breaking out.
      FrameLayout addFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (addFriendButton == null) {
        break missingId;
      }

      id = R.id.btn_chat_record;
      FrameLayout chatRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (chatRecordButton == null) {
        break missingId;
      }

      id = R.id.btn_clean_history;
      FrameLayout cleanHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanHistoryButton == null) {
        break missingId;
      }

      id = R.id.btn_common_group;
      FrameLayout commonGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (commonGroupButton == null) {
        break missingId;
      }

      id = R.id.btn_complaint;
      FrameLayout complaintButton = ViewBindings.findChildViewById(rootView, id);
      if (complaintButton == null) {
        break missingId;
      }

      id = R.id.btn_friend_card;
      ConstraintLayout friendCardButton = ViewBindings.findChildViewById(rootView, id);
      if (friendCardButton == null) {
        break missingId;
      }

      id = R.id.btn_remark_name;
      LinearLayout remarkNameButton = ViewBindings.findChildViewById(rootView, id);
      if (remarkNameButton == null) {
        break missingId;
      }

      id = R.id.btn_shared_contact;
      FrameLayout sharedContactButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedContactButton == null) {
        break missingId;
      }

      id = R.id.destroy_time_seekBar;
      BubbleSeekBar destroyTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (destroyTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.rb_auto_destroy;
      MaterialRadioButton autoDestroyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (autoDestroyRadioButton == null) {
        break missingId;
      }

      id = R.id.rb_clicked_destroy;
      MaterialRadioButton clickedDestroyRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (clickedDestroyRadioButton == null) {
        break missingId;
      }

      // The id ends in _des, while the field is named readDestroyRadioGroup; keep both in step
      // when renaming.
      id = R.id.rg_read_destroy_des;
      RadioGroup readDestroyRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (readDestroyRadioGroup == null) {
        break missingId;
      }

      id = R.id.switch_add_black;
      SwitchView addBlackSwitch = ViewBindings.findChildViewById(rootView, id);
      if (addBlackSwitch == null) {
        break missingId;
      }

      id = R.id.switch_chat_destroy;
      SwitchView chatDestroySwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatDestroySwitch == null) {
        break missingId;
      }

      id = R.id.switch_chat_mute;
      SwitchView chatMuteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatMuteSwitch == null) {
        break missingId;
      }

      id = R.id.switch_chat_top;
      SwitchView chatTopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (chatTopSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_common_group;
      TextView commonGroupText = ViewBindings.findChildViewById(rootView, id);
      if (commonGroupText == null) {
        break missingId;
      }

      id = R.id.tv_destroy_time;
      TextView destroyTimeText = ViewBindings.findChildViewById(rootView, id);
      if (destroyTimeText == null) {
        break missingId;
      }

      id = R.id.tv_first;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_remark_name;
      TextView remarkNameText = ViewBindings.findChildViewById(rootView, id);
      if (remarkNameText == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.tv_timing_method;
      TextView timingMethodText = ViewBindings.findChildViewById(rootView, id);
      if (timingMethodText == null) {
        break missingId;
      }

      id = R.id.view_burn_after_read;
      FrameLayout burnAfterReadLayout = ViewBindings.findChildViewById(rootView, id);
      if (burnAfterReadLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null values; the root cast is the last
      // check.
      return new ActivityChatMessageSetBinding((LinearLayout) rootView, addFriendButton,
          chatRecordButton, cleanHistoryButton, commonGroupButton, complaintButton, friendCardButton,
          remarkNameButton, sharedContactButton, destroyTimeSeekBar, arrowImage, avatarImage,
          autoDestroyRadioButton, clickedDestroyRadioButton, readDestroyRadioGroup, addBlackSwitch,
          chatDestroySwitch, chatMuteSwitch, chatTopSwitch, toolbar, commonGroupText,
          destroyTimeText, firstText, nameText, remarkNameText, secondText, timingMethodText,
          burnAfterReadLayout);
    }
    // getResourceName gives the package:type/entry name of the id that failed, and throws
    // Resources.NotFoundException if these resources do not define it.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers receive either a fully bound object or an exception, never
    // nulls.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
