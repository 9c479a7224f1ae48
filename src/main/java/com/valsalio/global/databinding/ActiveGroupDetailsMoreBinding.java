/*
 * Binds the active_group_details_more layout. It has a LinearLayout root with seven children: a
 * LinearLayout, three SettingList rows, a SettingSwitch, a TopBarView and a TextView. The inflate
 * methods create the tree and hand it to bind, which finds each child by id in turn. bind returns
 * the binding only when every child is found; otherwise it throws a NullPointerException naming
 * the first id it could not resolve.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

public final class ActiveGroupDetailsMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final SettingList slCleanHistory;

  @NonNull
  public final SettingList slComplaintFriend;

  @NonNull
  public final SettingSwitch slConfirm;

  @NonNull
  public final SettingList slGroupRemark;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvDelete;

  public ActiveGroupDetailsMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDelete, @NonNull SettingList slCleanHistory,
      @NonNull SettingList slComplaintFriend, @NonNull SettingSwitch slConfirm,
      @NonNull SettingList slGroupRemark, @NonNull TopBarView topBar, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.llDelete = llDelete;
    this.slCleanHistory = slCleanHistory;
    this.slComplaintFriend = slComplaintFriend;
    this.slConfirm = slConfirm;
    this.slGroupRemark = slGroupRemark;
    this.topBar = topBar;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActiveGroupDetailsMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout attributes produce no LayoutParams and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveGroupDetailsMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper LayoutParams while addView attaches it only on request;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.active_group_details_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveGroupDetailsMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // findChildViewById searches only the descendants of rootView, not rootView itself, so a
      // root that carries ll_delete would not satisfy this lookup.
      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.sl_clean_history;
      SettingList slCleanHistory = ViewBindings.findChildViewById(rootView, id);
      if (slCleanHistory == null) {
        break missingId;
      }

      id = R.id.sl_complaint_friend;
      SettingList slComplaintFriend = ViewBindings.findChildViewById(rootView, id);
      if (slComplaintFriend == null) {
        break missingId;
      }

      id = R.id.sl_confirm;
      // The found view is cast to SettingSwitch; if the view with sl_confirm is of another class,
      // the assignment throws ClassCastException instead of breaking out.
      SettingSwitch slConfirm = ViewBindings.findChildViewById(rootView, id);
      if (slConfirm == null) {
        break missingId;
      }

      id = R.id.sl_group_remark;
      SettingList slGroupRemark = ViewBindings.findChildViewById(rootView, id);
      if (slGroupRemark == null) {
        break missingId;
      }

      id = R.id.topBar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new ActiveGroupDetailsMoreBinding((LinearLayout) rootView, llDelete, slCleanHistory,
          slComplaintFriend, slConfirm, slGroupRemark, topBar, tvDelete);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name for the message, such as the tv_delete entry when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
