/*
 * Wraps the item_comprehensive_search_content layout, a LinearLayout root holding a checkbox, two
 * inner LinearLayouts, an owner tag label, a rounded avatar and two emoji text lines, as typed
 * fields. inflate creates the tree and passes it to bind. bind resolves seven children by id in
 * order, and the first absent one ends the process with a NullPointerException naming it.
 * rootContainer needs no lookup because it is the root view itself, so both rootView and
 * rootContainer end up pointing at the same object.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.emoji.EmojiTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ItemComprehensiveSearchContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAdd;

  @NonNull
  public final LinearLayout clSearchInfo;

  @NonNull
  public final LinearLayout llListBox;

  /**
   * The same LinearLayout instance as rootView, exposed under a second name.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView ownerTag;

  @NonNull
  public final RoundedImageView rvHead;

  @NonNull
  public final EmojiTextView tvMainName;

  @NonNull
  public final EmojiTextView tvMinorInfo;

  public ItemComprehensiveSearchContentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAdd, @NonNull LinearLayout clSearchInfo, @NonNull LinearLayout llListBox,
      @NonNull LinearLayout rootContainer, @NonNull TextView ownerTag,
      @NonNull RoundedImageView rvHead, @NonNull EmojiTextView tvMainName,
      @NonNull EmojiTextView tvMinorInfo) {
    this.rootView = rootView;
    this.cbAdd = cbAdd;
    this.clSearchInfo = clSearchInfo;
    this.llListBox = llListBox;
    this.rootContainer = rootContainer;
    this.ownerTag = ownerTag;
    this.rvHead = rvHead;
    this.tvMainName = tvMainName;
    this.tvMinorInfo = tvMinorInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComprehensiveSearchContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComprehensiveSearchContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's LayoutParams; addView below attaches it, and
    // that call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_comprehensive_search_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComprehensiveSearchContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so whichever lookup breaks leaves its own id for the
    // error message below.
    missingId: {
      id = R.id.cb_add;
      CheckBox cbAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbAdd == null) {
        break missingId;
      }

      id = R.id.cl_search_info;
      LinearLayout clSearchInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSearchInfo == null) {
        break missingId;
      }

      id = R.id.ll_list_box;
      LinearLayout llListBox = ViewBindings.findChildViewById(rootView, id);
      if (llListBox == null) {
        break missingId;
      }

      // The root doubles as rootContainer, so this step sets no id and cannot break out. A
      // non-LinearLayout root fails here with ClassCastException.
      LinearLayout rootContainer2 = (LinearLayout) rootView;

      // Lookups resume after rootContainer. If owner_tag and rv_head were both missing, owner_tag
      // would be reported, because it comes first.
      id = R.id.owner_tag;
      TextView ownerTag = ViewBindings.findChildViewById(rootView, id);
      if (ownerTag == null) {
        break missingId;
      }

      id = R.id.rv_head;
      RoundedImageView rvHead = ViewBindings.findChildViewById(rootView, id);
      if (rvHead == null) {
        break missingId;
      }

      id = R.id.tv_main_name;
      EmojiTextView tvMainName = ViewBindings.findChildViewById(rootView, id);
      if (tvMainName == null) {
        break missingId;
      }

      id = R.id.tv_minor_info;
      EmojiTextView tvMinorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMinorInfo == null) {
        break missingId;
      }

      // rootView and rootContainer2 are passed as the same object, so changes made through either
      // field affect the same view.
      return new ItemComprehensiveSearchContentBinding((LinearLayout) rootView, cbAdd, clSearchInfo,
          llListBox, rootContainer2, ownerTag, rvHead, tvMainName, tvMinorInfo);
    }
    // Only a break reaches this line, and getResourceName expands the failing id into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
