/*
 * Looks up MomentLikeFragment's srfList and rlList by id in the source view and assigns them to
 * the fragment; unbind nulls them again.
 */
package com.valsalio.global.ui.fragment.moments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MomentLikeFragment_ViewBinding implements Unbinder {
    public MomentLikeFragment target;

    @UiThread
    public MomentLikeFragment_ViewBinding(MomentLikeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // the layout must contain both views.
        target.srfList = Utils.findRequiredViewAsType(source, R.id.srf_list, "field 'srfList'", SmartRefreshLayout.class);
        target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentLikeFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srfList = null;
        target.rlList = null;
    }
}
