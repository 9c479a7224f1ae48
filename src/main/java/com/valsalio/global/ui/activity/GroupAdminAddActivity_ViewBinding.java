/*
 * Binds the four views of GroupAdminAddActivity by id into its fields and clears them again. The
 * constructors look each view up under the given root, the window's decor view by default, and
 * fail if one is missing or has the wrong type. unbind nulls the fields once; a second call
 * throws.
 */
package com.valsalio.global.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsalio.global.R;
import com.valsalio.global.widget.AvatarSearchView;
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupAdminAddActivity_ViewBinding implements Unbinder {

    public GroupAdminAddActivity activity;

    @UiThread
    public GroupAdminAddActivity_ViewBinding(GroupAdminAddActivity activity) {
        // Searches the whole window so that any view in the activity's layout can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public GroupAdminAddActivity_ViewBinding(GroupAdminAddActivity activity, View source) {
        this.activity = activity;
        activity.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBarView.class);
        activity.avatarSearchView=Utils.findRequiredViewAsType(source,R.id.avatar_search_view,"field 'avatarSearchView'", AvatarSearchView.class);
        activity.mRvChatList = Utils.findRequiredViewAsType(source, R.id.rv_chatList, "field 'mRvChatList'", RecyclerView.class);
        activity.mRefreshChatContent = Utils.findRequiredViewAsType(source, R.id.refresh_chatContent, "field 'mRefreshChatContent'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupAdminAddActivity target = this.activity;
        // activity is nulled below, which is how a repeated unbind is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.topBar = null;
        target.avatarSearchView = null;
        target.mRvChatList = null;
        target.mRefreshChatContent = null;
    }
}
