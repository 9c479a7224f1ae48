/*
 * Butter Knife view binding for GroupDesignateMemberShutupActivity. It finds the top bar, search
 * field, search label and member list by id in a source view and writes them into the activity's
 * fields, and unbind nulls them again. The activity's listener and adapter setup read these
 * fields, so binding must finish first.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

public class GroupDesignateMemberShutupActivity_ViewBinding implements Unbinder {
  public GroupDesignateMemberShutupActivity target;

  @UiThread
  public GroupDesignateMemberShutupActivity_ViewBinding(GroupDesignateMemberShutupActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDesignateMemberShutupActivity_ViewBinding(GroupDesignateMemberShutupActivity target,
      View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", TopBarView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mRvMemberList = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'mRvMemberList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupDesignateMemberShutupActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mRvMemberList = null;
  }
}
