/*
 * Binds the views of the activity_new_friend_info layout to typed final fields, so callers reach
 * each child without doing their own lookups. A caller either inflates the layout through one of
 * the inflate overloads, which hand the new root to bind, or passes an already inflated root
 * straight to bind. bind resolves thirty child IDs in a fixed order and builds the holder only
 * when every one is found. The first absent ID ends the lookup with a NullPointerException that
 * names that resource. The root must be a LinearLayout, because bind casts it before calling the
 * constructor.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.valsalio.framework.view.round.RoundConstraintLayout;
import com.valsalio.framework.view.round.RoundTextView;
import com.valsalio.framework.view.round.RoundView;
import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

/**
 * Holds one reference per bound view. Every field is final and set once in the constructor, so a
 * holder never changes which views it points at.
 */
public final class ActivityNewFriendInfoBinding implements ViewBinding {
  /**
   * The layout root itself, which getRoot returns. It is the view that bind searched, not one of
   * the looked-up children.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout commonGroupButton;

  @NonNull
  public final LinearLayout momentButton;

  @NonNull
  public final FrameLayout prohibitViewingContainer;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ImageView chatBlockIcon;

  @NonNull
  public final LinearLayout momentImageLayout;

  /**
   * Bound to R.id.line and typed as a plain View, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View divider;

  /**
   * Bound to R.id.ll_add_friend, but the view found there must be an AppCompatTextView.
   * findChildViewById is generic, so a view of another type fails with ClassCastException when it
   * is assigned in bind.
   */
  @NonNull
  public final AppCompatTextView addFriendButton;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final ConstraintLayout flexHeader;

  @NonNull
  public final AppCompatTextView friendSendButton;

  /**
   * Bound to R.id.ll_functional_zone as a RoundConstraintLayout rather than a plain
   * ConstraintLayout.
   */
  @NonNull
  public final RoundConstraintLayout functionalZone;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final AppCompatTextView secretCreateButton;

  @NonNull
  public final AppCompatTextView voicePhoneButton;

  @NonNull
  public final AppCompatTextView voiceVideoButton;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Bound to R.id.space and typed as RoundView.
   */
  @NonNull
  public final RoundView spaceView;

  @NonNull
  public final TopBarView topBar;

  /**
   * Bound to R.id.tv_chat_block as a RoundTextView, unlike the plain TextView fields that follow.
   */
  @NonNull
  public final RoundTextView chatBlockText;

  @NonNull
  public final TextView commonGroupText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView emailLabel;

  /**
   * firstText, secondText and thirdText come from R.id.tv_first, R.id.tv_second and R.id.tv_third
   * respectively.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneAlertText;

  @NonNull
  public final TextView phoneNumLabel;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView signatureText;

  @NonNull
  public final TextView thirdText;

  /**
   * Stores the arguments exactly as passed, with no null checks and no lookups. Only bind
   * guarantees that each view was actually found, so a direct caller must supply non-null views
   * itself.
   */
  public ActivityNewFriendInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout commonGroupButton, @NonNull LinearLayout momentButton,
      @NonNull FrameLayout prohibitViewingContainer, @NonNull ShapeableImageView avatar,
      @NonNull ImageView chatBlockIcon, @NonNull LinearLayout momentImageLayout,
      @NonNull View divider, @NonNull AppCompatTextView addFriendButton,
      @NonNull LinearLayout emailLayout, @NonNull ConstraintLayout flexHeader,
      @NonNull AppCompatTextView friendSendButton,
      @NonNull RoundConstraintLayout functionalZone, @NonNull LinearLayout phoneLayout,
      @NonNull AppCompatTextView secretCreateButton, @NonNull AppCompatTextView voicePhoneButton,
      @NonNull AppCompatTextView voiceVideoButton, @NonNull ProgressBar loadingProgress,
      @NonNull RoundView spaceView, @NonNull TopBarView topBar,
      @NonNull RoundTextView chatBlockText, @NonNull TextView commonGroupText,
      @NonNull TextView emailText, @NonNull TextView emailLabel, @NonNull TextView firstText,
      @NonNull TextView nameText, @NonNull TextView phoneAlertText, @NonNull TextView phoneNumLabel,
      @NonNull TextView secondText, @NonNull TextView signatureText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.commonGroupButton = commonGroupButton;
    this.momentButton = momentButton;
    this.prohibitViewingContainer = prohibitViewingContainer;
    this.avatar = avatar;
    this.chatBlockIcon = chatBlockIcon;
    this.momentImageLayout = momentImageLayout;
    this.divider = divider;
    this.addFriendButton = addFriendButton;
    this.emailLayout = emailLayout;
    this.flexHeader = flexHeader;
    this.friendSendButton = friendSendButton;
    this.functionalZone = functionalZone;
    this.phoneLayout = phoneLayout;
    this.secretCreateButton = secretCreateButton;
    this.voicePhoneButton = voicePhoneButton;
    this.voiceVideoButton = voiceVideoButton;
    this.loadingProgress = loadingProgress;
    this.spaceView = spaceView;
    this.topBar = topBar;
    this.chatBlockText = chatBlockText;
    this.commonGroupText = commonGroupText;
    this.emailText = emailText;
    this.emailLabel = emailLabel;
    this.firstText = firstText;
    this.nameText = nameText;
    this.phoneAlertText = phoneAlertText;
    this.phoneNumLabel = phoneNumLabel;
    this.secondText = secondText;
    this.signatureText = signatureText;
    this.thirdText = thirdText;
  }

  /**
   * Narrows the return type to LinearLayout from the View that ViewBinding declares, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFriendInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the root detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFriendInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root itself rather than the parent,
    // and bind searches the right tree. A non-null parent is still passed so that the root's
    // layout params are generated for it. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_new_friend_info, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so the caller must supply a non-null parent in
      // that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFriendInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // throw. id always holds the most recently tried ID, so after a break it names exactly the
    // view that was missing.
    missingId: {
      id = R.id.btn_common_group;
      // Example: if btn_common_group and btn_moment are found but fl_prohibit_viewing is not, the
      // third check breaks with id equal to R.id.fl_prohibit_viewing, and none of the later
      // twenty-seven IDs are looked up.
      FrameLayout commonGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (commonGroupButton == null) {
        break missingId;
      }

      id = R.id.btn_moment;
      LinearLayout momentButton = ViewBindings.findChildViewById(rootView, id);
      if (momentButton == null) {
        break missingId;
      }

      id = R.id.fl_prohibit_viewing;
      FrameLayout prohibitViewingContainer = ViewBindings.findChildViewById(rootView, id);
      if (prohibitViewingContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_chat_block;
      ImageView chatBlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatBlockIcon == null) {
        break missingId;
      }

      id = R.id.layout_moment_img;
      LinearLayout momentImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentImageLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_add_friend;
      // The generic lookup casts to the declared type here. A matching ID on a view that is not an
      // AppCompatTextView throws ClassCastException instead of breaking to the missing-view
      // report.
      AppCompatTextView addFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (addFriendButton == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.ll_flex_header;
      ConstraintLayout flexHeader = ViewBindings.findChildViewById(rootView, id);
      if (flexHeader == null) {
        break missingId;
      }

      id = R.id.ll_friend_send;
      AppCompatTextView friendSendButton = ViewBindings.findChildViewById(rootView, id);
      if (friendSendButton == null) {
        break missingId;
      }

      id = R.id.ll_functional_zone;
      RoundConstraintLayout functionalZone = ViewBindings.findChildViewById(rootView, id);
      if (functionalZone == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.ll_secret_create;
      AppCompatTextView secretCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (secretCreateButton == null) {
        break missingId;
      }

      id = R.id.ll_voice_phone;
      AppCompatTextView voicePhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (voicePhoneButton == null) {
        break missingId;
      }

      id = R.id.ll_voice_video;
      AppCompatTextView voiceVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceVideoButton == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.space;
      RoundView spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_chat_block;
      RoundTextView chatBlockText = ViewBindings.findChildViewById(rootView, id);
      if (chatBlockText == null) {
        break missingId;
      }

      id = R.id.tv_common_group;
      TextView commonGroupText = ViewBindings.findChildViewById(rootView, id);
      if (commonGroupText == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tv_email_label;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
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

      id = R.id.tv_phone_alert;
      TextView phoneAlertText = ViewBindings.findChildViewById(rootView, id);
      if (phoneAlertText == null) {
        break missingId;
      }

      id = R.id.tv_phone_num_label;
      TextView phoneNumLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumLabel == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView signatureText = ViewBindings.findChildViewById(rootView, id);
      if (signatureText == null) {
        break missingId;
      }

      id = R.id.tv_third;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Reached only after all thirty lookups returned non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityNewFriendInfoBinding((LinearLayout) rootView, commonGroupButton,
          momentButton, prohibitViewingContainer, avatar, chatBlockIcon, momentImageLayout, divider,
          addFriendButton, emailLayout, flexHeader, friendSendButton, functionalZone, phoneLayout,
          secretCreateButton, voicePhoneButton, voiceVideoButton, loadingProgress, spaceView,
          topBar, chatBlockText, commonGroupText, emailText, emailLabel, firstText, nameText,
          phoneAlertText, phoneNumLabel, secondText, signatureText, thirdText);
    }
    // getResourceName gives the package:type/entry form. In the example above, the name ends in
    // id/fl_prohibit_viewing, so the message carries a readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means bind never returns a partly bound holder, and no field can hold null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
