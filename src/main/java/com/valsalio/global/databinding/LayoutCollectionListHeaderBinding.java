/*
 * Holds typed references to the twelve child views of the collection list header layout and its
 * LinearLayout root. inflate builds R.layout.layout_collection_list_header and passes the result
 * to bind, while bind also accepts a view tree inflated elsewhere. bind resolves each ID in a
 * fixed order, returning a fully populated instance or throwing on the first view that cannot be
 * found. Every field is final and set once, so an instance always points at one view tree.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class LayoutCollectionListHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView chatHistoryButton;

  @NonNull
  public final AppCompatTextView chatFileButton;

  @NonNull
  public final AppCompatTextView chatGroupButton;

  @NonNull
  public final AppCompatTextView chatLocationButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final RoundLinearLayout chatSearchLayout;

  @NonNull
  public final AppCompatTextView picVideoText;

  @NonNull
  public final TextView searchText;

  /**
   * Assigns the thirteen views without any null or type checks; callers that skip bind must supply
   * views that really belong to the same tree themselves.
   */
  public LayoutCollectionListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView chatHistoryButton, @NonNull AppCompatTextView chatFileButton,
      @NonNull AppCompatTextView chatGroupButton, @NonNull AppCompatTextView chatLocationButton,
      @NonNull ImageView searchIcon, @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull View thirdDivider, @NonNull View fourthDivider,
      @NonNull RoundLinearLayout chatSearchLayout, @NonNull AppCompatTextView picVideoText,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.chatHistoryButton = chatHistoryButton;
    this.chatFileButton = chatFileButton;
    this.chatGroupButton = chatGroupButton;
    this.chatLocationButton = chatLocationButton;
    this.searchIcon = searchIcon;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.chatSearchLayout = chatSearchLayout;
    this.picVideoText = picVideoText;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCollectionListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCollectionListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added to parent
    // afterwards, which requires parent to be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_collection_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCollectionListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup the break jumps past the return, carrying the failing ID in id to the
    // error path below.
    missingId: {
      id = R.id.bt_chat_history;
      AppCompatTextView chatHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (chatHistoryButton == null) {
        break missingId;
      }

      id = R.id.btn_chat_file;
      AppCompatTextView chatFileButton = ViewBindings.findChildViewById(rootView, id);
      if (chatFileButton == null) {
        break missingId;
      }

      id = R.id.btn_chat_group;
      AppCompatTextView chatGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupButton == null) {
        break missingId;
      }

      id = R.id.btn_chat_location;
      AppCompatTextView chatLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (chatLocationButton == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The four divider views are looked up in order; if line3 is missing, line1 and line2 have
      // been found, id is left at R.id.line3, and line4 is never looked up.
      id = R.id.line1;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.line2;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.line3;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.line4;
      View fourthDivider = ViewBindings.findChildViewById(rootView, id);
      if (fourthDivider == null) {
        break missingId;
      }

      id = R.id.ll_chat_search;
      // findChildViewById returns its result through an unchecked generic cast, so if the view
      // under ll_chat_search is not a RoundLinearLayout, this assignment throws ClassCastException
      // rather than reaching the missing-view error.
      RoundLinearLayout chatSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSearchLayout == null) {
        break missingId;
      }

      id = R.id.tv_pic_video;
      AppCompatTextView picVideoText = ViewBindings.findChildViewById(rootView, id);
      if (picVideoText == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, otherwise ClassCastException is
      // thrown after all lookups succeed.
      return new LayoutCollectionListHeaderBinding((LinearLayout) rootView, chatHistoryButton,
          chatFileButton, chatGroupButton, chatLocationButton, searchIcon, firstDivider,
          secondDivider, thirdDivider, fourthDivider, chatSearchLayout, picVideoText, searchText);
    }
    // getResourceName turns the remembered integer ID into a readable name of the form
    // package:id/entry, so the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
