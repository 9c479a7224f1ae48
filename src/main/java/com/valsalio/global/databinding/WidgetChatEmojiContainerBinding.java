/*
 * Binds the emoji panel, whose root is itself an EmojiControllerView: inflate builds
 * widget_chat_emoji_container, and bind finds the delete and settings buttons, the TabLayout and
 * the ViewPager2 beneath it. The root is stored twice, as rootView and as emojiController. A child
 * missing from the tree stops binding with an exception naming its id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.valsalio.global.R;
import com.valsalio.global.module.chat.widget.emoji.EmojiControllerView;

public final class WidgetChatEmojiContainerBinding implements ViewBinding {
  @NonNull
  public final EmojiControllerView rootView;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final AppCompatImageButton settingButton;

  /**
   * The same object as rootView; bind casts the root instead of looking it up.
   */
  @NonNull
  public final EmojiControllerView emojiController;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public WidgetChatEmojiContainerBinding(@NonNull EmojiControllerView rootView,
      @NonNull AppCompatImageButton deleteButton, @NonNull AppCompatImageButton settingButton,
      @NonNull EmojiControllerView emojiController, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.settingButton = settingButton;
    this.emojiController = emojiController;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public EmojiControllerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetChatEmojiContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetChatEmojiContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, and attachment happens through addView below,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_chat_emoji_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetChatEmojiContainerBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.btn_emoji_delete;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btn_emoji_setting;
      AppCompatImageButton settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      // id is not updated for this step, and a root of another type fails here with
      // ClassCastException rather than the missing-id exception, after both button lookups have
      // already passed.
      EmojiControllerView emojiController = (EmojiControllerView) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new WidgetChatEmojiContainerBinding((EmojiControllerView) rootView, deleteButton,
          settingButton, emojiController, tabLayout, viewPager);
    }
    // id names the lookup that broke out, for example btn_emoji_setting when the delete button was
    // found but the settings button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
