/*
 * Binds the contacts search screen: an EditText with search and clear ImageViews, two TextViews, a
 * RecyclerView and three LinearLayout containers. The inflate overloads build the tree from the
 * layout and give its root to bind. bind looks up nine child ids in order and returns them in one
 * binding, or throws naming the first id that is absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class ActivitySearchContactsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final LinearLayout clSearch;

  @NonNull
  public final EditText etSearchText;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llMoreContacts;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView rvSearchList;

  @NonNull
  public final TextView tvHaveContacts;

  /**
   * Assigns each view to its field without checks; because three parameters are LinearLayout, two
   * are ImageView and two are TextView, it is only the argument order that ties each field to its
   * id.
   */
  public ActivitySearchContactsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btCancel, @NonNull LinearLayout clSearch, @NonNull EditText etSearchText,
      @NonNull ImageView ivClear, @NonNull ImageView ivSearch, @NonNull LinearLayout llMoreContacts,
      @NonNull LinearLayout llTop, @NonNull RecyclerView rvSearchList,
      @NonNull TextView tvHaveContacts) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.clSearch = clSearch;
    this.etSearchText = etSearchText;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.llMoreContacts = llMoreContacts;
    this.llTop = llTop;
    this.rvSearchList = rvSearchList;
    this.tvHaveContacts = tvHaveContacts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, which leaves the root
   * without layout params from a parent.
   */
  @NonNull
  public static ActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static ActivitySearchContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root equal to the layout's own top view; with attachToRoot true,
    // inflate would return parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_search_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchContactsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // For example, a layout with every id except tv_haveContacts passes eight checks, then breaks
    // with id set to tv_haveContacts, and the exception message carries that resource's full name.
    missingId: {
      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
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

      id = R.id.ll_more_contacts;
      LinearLayout llMoreContacts = ViewBindings.findChildViewById(rootView, id);
      if (llMoreContacts == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rv_search_list;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      id = R.id.tv_haveContacts;
      TextView tvHaveContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveContacts == null) {
        break missingId;
      }

      // Reached only when all nine children were found; the cast requires the root to be a
      // LinearLayout.
      return new ActivitySearchContactsBinding((LinearLayout) rootView, btCancel, clSearch,
          etSearchText, ivClear, ivSearch, llMoreContacts, llTop, rvSearchList, tvHaveContacts);
    }
    // getResourceName resolves the id through the root's resources, giving a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
