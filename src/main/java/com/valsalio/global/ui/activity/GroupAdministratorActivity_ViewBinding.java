/*
 * Uses ButterKnife to bind GroupAdministratorActivity's views from the layout and to wire two
 * click targets. The constructor fills each annotated field from the given source view, failing on
 * a missing required view. It also attaches debounced click listeners to the add row and the
 * bottom delete bar, which call onClickAddAdmin and onClickRemove. unbind reverses this once: it
 * nulls the activity's view fields and detaches both listeners.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

public class GroupAdministratorActivity_ViewBinding implements Unbinder {
  public GroupAdministratorActivity target;

  /**
   * Kept so that unbind can detach the listener set on the add row; removeView does the same for
   * the bottom bar.
   */
  public View addAdminView;

  public View removeView;

  @UiThread
  public GroupAdministratorActivity_ViewBinding(GroupAdministratorActivity target) {
    // The window's decor view is the root that is searched for every bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupAdministratorActivity_ViewBinding(final GroupAdministratorActivity target,
      View source) {
    this.target = target;

    target.topBarView = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBarView'", TopBarView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_add_admin, "field 'itemAddAdmin' and method 'onClickAddAdmin'");
    target.itemAddAdmin = Utils.castView(view, R.id.item_add_admin, "field 'itemAddAdmin'", SettingList.class);

    addAdminView = view;

    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // runs onClickAddAdmin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickAddAdmin();
          }
        });
    target.mRvAdmin = Utils.findRequiredViewAsType(source, R.id.rv_admin, "field 'mRvAdmin'", RecyclerView.class);
    target.vDeleteLine = Utils.findRequiredView(source, R.id.v_delete_line, "field 'vDeleteLine'");

    view = Utils.findRequiredView(source, R.id.fl_bottom, "field 'mFlBottom' and method 'onClickRemove'");
    target.mFlBottom = Utils.castView(view, R.id.fl_bottom, "field 'mFlBottom'", LinearLayout.class);

    removeView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClickRemove();
          }
        });
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mAddNumber = Utils.findRequiredViewAsType(source, R.id.add_number, "field 'mAddNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupAdministratorActivity target = this.target;
    // A second unbind throws instead of running twice, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.itemAddAdmin = null;
    target.mRvAdmin = null;
    target.vDeleteLine = null;
    target.mFlBottom = null;
    target.mTvDelete = null;
    target.mAddNumber = null;

    addAdminView.setOnClickListener(null);
    addAdminView = null;
    removeView.setOnClickListener(null);
    removeView = null;
  }
}
