/*
 * Binds the five view fields ForwardFragment declares with @BindView to views found by id under a
 * source view, and nulls them on unbind; unbind may run only once.
 */
package com.valsalio.global.ui.fragment.collection;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class ForwardFragment_ViewBinding implements Unbinder {
    public ForwardFragment target;

    @UiThread
    public ForwardFragment_ViewBinding(ForwardFragment target, View source) {
        this.target = target;

        // Each id must be present under source with the named class, or the lookup throws
        // IllegalStateException naming the field.
        target.tvTiles = Utils.findRequiredViewAsType(source, R.id.tv_tiles, "field 'tvTiles'", TextView.class);
        target.tvDataType = Utils.findRequiredViewAsType(source, R.id.tv_data_type, "field 'tvDataType'", TextView.class);
        target.rvHeads = Utils.findRequiredViewAsType(source, R.id.rv_heads, "field 'rvHeads'", RecyclerView.class);
        target.button_pos = Utils.findRequiredViewAsType(source, R.id.button_pos, "field 'button_pos'", Button.class);
        target.ivFileTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_type_icon, "field 'ivFileTypeIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForwardFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the view fields makes a repeated unbind throw at the check above.
        this.target = null;

        // After this the fragment's view fields are null until a new binding is created.
        target.tvTiles = null;
        target.tvDataType = null;
        target.rvHeads = null;
        target.button_pos = null;
        target.ivFileTypeIcon = null;
    }
}
