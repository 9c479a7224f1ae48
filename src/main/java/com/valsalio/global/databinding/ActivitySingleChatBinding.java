/*
 * Holds typed references to the views of the activity_single_chat layout. These are a top bar, a
 * search field with search and clear icons, cancel, date, file and media text buttons, two plain
 * View separators, a RecyclerView of results and a no-match text. Callers either call inflate,
 * which always ends in bind, or pass an already inflated root straight to bind. bind looks up each
 * child id in a fixed order and fails on the first one that is absent, so a returned instance has
 * every field non-null. Fields are final and set once by the constructor, and getRoot returns the
 * same RelativeLayout that was bound.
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

public final class ActivitySingleChatBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView dateButton;

  @NonNull
  public final TextView fileButton;

  @NonNull
  public final TextView mediaButton;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final EditText searchText;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Plain View separators: bind checks only that a view exists under each id and expects no
   * subtype.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout searchTypeLayout;

  /**
   * Same object as rootView, because bind fills it with the cast root rather than a child lookup,
   * so changes made through either field act on one view.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final RecyclerView searchList;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView noMatchResultText;

  public ActivitySingleChatBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView dateButton, @NonNull TextView fileButton,
      @NonNull TextView mediaButton, @NonNull LinearLayout searchContainer,
      @NonNull EditText searchText, @NonNull ImageView clearIcon, @NonNull ImageView searchIcon,
      @NonNull View line1, @NonNull View line2, @NonNull LinearLayout searchTypeLayout,
      @NonNull RelativeLayout containerLayout, @NonNull RecyclerView searchList,
      @NonNull LinearLayout topBar, @NonNull TextView noMatchResultText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dateButton = dateButton;
    this.fileButton = fileButton;
    this.mediaButton = mediaButton;
    this.searchContainer = searchContainer;
    this.searchText = searchText;
    this.clearIcon = clearIcon;
    this.searchIcon = searchIcon;
    this.line1 = line1;
    this.line2 = line2;
    this.searchTypeLayout = searchTypeLayout;
    this.containerLayout = containerLayout;
    this.searchList = searchList;
    this.topBar = topBar;
    this.noMatchResultText = noMatchResultText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivitySingleChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while holding attach at false lets the inflater build layout params for that
    // parent without adding the view. The addView below then attaches it only when asked, and
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_single_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs whether or not the view was attached, so a layout that lacks an expected id
    // fails here with the exception from bind.
    return bind(root);
  }

  /**
   * Succeeds only if every listed id is found beneath rootView and rootView is a RelativeLayout;
   * the first missing id ends the search.
   */
  @NonNull
  public static ActivitySingleChatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the return and falling through to
    // the throw, with id still holding the id that failed. Example: if bt_cancel and bt_date
    // resolve but btn_file does not, id equals R.id.btn_file and the later lookups never run.
    missingId: {
      id = R.id.bt_cancel;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when the id is absent. Its result is cast to the local's type, so a view of another class
      // under this id throws ClassCastException instead of the missing-view message.
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.bt_date;
      TextView dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.btn_file;
      TextView fileButton = ViewBindings.findChildViewById(rootView, id);
      if (fileButton == null) {
        break missingId;
      }

      id = R.id.btn_media;
      TextView mediaButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaButton == null) {
        break missingId;
      }

      id = R.id.cl_search;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.et_search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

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

      id = R.id.ll_search_type;
      LinearLayout searchTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTypeLayout == null) {
        break missingId;
      }

      // The root is reused as containerLayout instead of being looked up. A root of another type
      // throws ClassCastException here, before the remaining ids are checked.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.rv_search_list;
      RecyclerView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_no_match_result;
      TextView noMatchResultText = ViewBindings.findChildViewById(rootView, id);
      if (noMatchResultText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so every constructor argument is
      // non-null.
      return new ActivitySingleChatBinding((RelativeLayout) rootView, cancelButton, dateButton,
          fileButton, mediaButton, searchContainer, searchText, clearIcon, searchIcon, line1, line2,
          searchTypeLayout, containerLayout, searchList, topBar, noMatchResultText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view, for example ending in id/btn_file.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout and this class disagree on an id, and no
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
