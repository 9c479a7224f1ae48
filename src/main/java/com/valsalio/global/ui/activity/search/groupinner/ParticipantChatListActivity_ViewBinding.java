package com.valsalio.global.ui.activity.search.groupinner;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;

/**
 * Binds the list page, the recycler view and the no-data page by resource id and clears them again
 * on unbind.
 */
public class ParticipantChatListActivity_ViewBinding implements Unbinder {
    public ParticipantChatListActivity target;

    @UiThread
    public ParticipantChatListActivity_ViewBinding(ParticipantChatListActivity target) {
        // Without an explicit root, the views are looked up under the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParticipantChatListActivity_ViewBinding(ParticipantChatListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing, and the recycler lookup also throws on a wrong
        // view type.
        target.listPage = Utils.findRequiredView(source, R.id.list_page, "field 'listPage'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.noDataPage = Utils.findRequiredView(source, R.id.no_data_page, "field 'noDataPage'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ParticipantChatListActivity target = this.target;
        // A second unbind call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the screen's references to its views once they are unbound.
        target.listPage = null;
        target.mRecyclerView = null;
        target.noDataPage = null;
    }
}
