/*
 * Binds the activity_comprehensive_search layout to typed final fields: a search bar with input,
 * clear and search icons, a cancel button, a row of search-type buttons separated by four line
 * views, a result list, and a no-match text. Both inflate overloads inflate the layout and call
 * bind. bind resolves nineteen required children by ID in a fixed sequence and takes the root
 * itself by cast. If any lookup fails, bind throws a NullPointerException naming the first ID it
 * could not resolve; otherwise it returns a binding holding every view.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ActivityComprehensiveSearchBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to RelativeLayout. A root of any other class makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btChatHistory;

  @NonNull
  public final TextView btnChatContacts;

  @NonNull
  public final TextView btnChatFile;

  @NonNull
  public final TextView btnChatGroup;

  @NonNull
  public final TextView btnChatLocation;

  @NonNull
  public final TextView btnPrivateChats;

  /**
   * Despite its prefix, this field is typed LinearLayout, so the view with ID cl_search must be a
   * LinearLayout or subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout clSearch;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final LinearLayout llSearchType;

  /**
   * Holds the same object as rootView. bind obtains it by casting the root rather than by an ID
   * lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RecyclerView rvSearchList;

  /**
   * Typed LinearLayout here, so the view with ID topBar in this layout must be a LinearLayout or
   * subclass. A view of another class makes bind throw ClassCastException instead of reporting a
   * missing ID.
   */
  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvNoMatchResult;

  /**
   * Takes twenty-one views positionally and stores them unchecked. The argument order must match
   * bind's call exactly, because many parameters share the type TextView or View and a swap would
   * still compile.
   */
  public ActivityComprehensiveSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btCancel, @NonNull TextView btChatHistory,
      @NonNull TextView btnChatContacts, @NonNull TextView btnChatFile,
      @NonNull TextView btnChatGroup, @NonNull TextView btnChatLocation,
      @NonNull TextView btnPrivateChats, @NonNull LinearLayout clSearch,
      @NonNull EditText etSearchText, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull LinearLayout llSearchType, @NonNull RelativeLayout main,
      @NonNull RecyclerView rvSearchList, @NonNull LinearLayout topBar,
      @NonNull TextView tvNoMatchResult) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btChatHistory = btChatHistory;
    this.btnChatContacts = btnChatContacts;
    this.btnChatFile = btnChatFile;
    this.btnChatGroup = btnChatGroup;
    this.btnChatLocation = btnChatLocation;
    this.btnPrivateChats = btnPrivateChats;
    this.clSearch = clSearch;
    this.etSearchText = etSearchText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.llSearchType = llSearchType;
    this.main = main;
    this.rvSearchList = rvSearchList;
    this.topBar = topBar;
    this.tvNoMatchResult = tvNoMatchResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComprehensiveSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root receives no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComprehensiveSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in this call. When attachToParent is true, addView attaches the
    // root afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_comprehensive_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComprehensiveSearchBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress through nineteen searches. For example, if line3 is
    // missing, the first thirteen lookups succeed, the fourteenth breaks with id equal to line3,
    // and the search-type row, list, top bar and no-match text are never searched.
    missingId: {
      id = R.id.bt_cancel;
      // findChildViewById is generic, so each assignment casts to the declared field type. A view
      // with the right ID but the wrong class throws ClassCastException here instead of reaching
      // the break.
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_chat_history;
      TextView btChatHistory = ViewBindings.findChildViewById(rootView, id);
      if (btChatHistory == null) {
        break missingId;
      }

      id = R.id.btn_chat_contacts;
      TextView btnChatContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnChatContacts == null) {
        break missingId;
      }

      id = R.id.btn_chat_file;
      TextView btnChatFile = ViewBindings.findChildViewById(rootView, id);
      if (btnChatFile == null) {
        break missingId;
      }

      id = R.id.btn_chat_group;
      TextView btnChatGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnChatGroup == null) {
        break missingId;
      }

      id = R.id.btn_chat_location;
      TextView btnChatLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnChatLocation == null) {
        break missingId;
      }

      id = R.id.btn_private_chats;
      TextView btnPrivateChats = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivateChats == null) {
        break missingId;
      }

      id = R.id.cl_search;
      LinearLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.et_search_text;
      EditText etSearchText = ViewBindings.findChildViewById(rootView, id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // line1 to line4 are typed as plain View, so any view class with these IDs is accepted.
      // Callers get only View methods on them without a cast.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.ll_search_type;
      LinearLayout llSearchType = ViewBindings.findChildViewById(rootView, id);
      if (llSearchType == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because the child lookup searches beneath
      // the root and would not return the root itself. This step cannot take the break. If the
      // root is not a RelativeLayout, it throws ClassCastException before the remaining lookups
      // run.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_no_match_result;
      TextView tvNoMatchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMatchResult == null) {
        break missingId;
      }

      // Reached only after all nineteen child lookups succeed. The root is cast again here, so the
      // rootView and main fields refer to the same view.
      return new ActivityComprehensiveSearchBinding((RelativeLayout) rootView, btCancel,
          btChatHistory, btnChatContacts, btnChatFile, btnChatGroup, btnChatLocation,
          btnPrivateChats, clSearch, etSearchText, ivClear, ivSearch, line1, line2, line3, line4,
          llSearchType, main, rvSearchList, topBar, tvNoMatchResult);
    }
    // The failed ID is turned into a resource name such as package:id/rv_search_list and appended
    // to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
