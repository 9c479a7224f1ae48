/*
 * Binds the close icon, name text and location text of a ForwardLocationFragment by id under a
 * source view, and nulls all three on unbind.
 */
package com.valsalio.global.ui.fragment.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class ForwardLocationFragment_ViewBinding implements Unbinder {

    public ForwardLocationFragment target;

    @UiThread
    public ForwardLocationFragment_ViewBinding(ForwardLocationFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes this lookup throw IllegalStateException
        // naming the field.
        target.ivCloseFragment = Utils.findRequiredViewAsType(source, R.id.iv_close_fragment, "field 'ivCloseFragment'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardLocationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first turns a second unbind into an IllegalStateException instead of a
        // silent re-clear.
        this.target = null;

        target.ivCloseFragment = null;
        target.tvName = null;
        target.tvLocation = null;
    }
}
