/*
 * Connects SearchGroupChatActivity's annotated fields to views found under a root view, and routes
 * clicks on the clear icon and cancel button to onViewClicked. unbind then nulls those fields and
 * detaches the listeners, and it may run only once.
 */
package com.valsalio.global.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsalio.global.R;

public class SearchGroupChatActivity_ViewBinding implements Unbinder {
    public SearchGroupChatActivity target;

    public View clearView;
    public View cancelView;

    @UiThread
    public SearchGroupChatActivity_ViewBinding(SearchGroupChatActivity target) {
        // Uses the activity window's decor view as the root, so every id must exist in the
        // inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchGroupChatActivity_ViewBinding(SearchGroupChatActivity target, View source) {
        this.target = target;

        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
        // The clear icon is looked up once and used both for the mIvClear field and for the click
        // handler.
        View view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        clearView = view;
        // Butter Knife's debouncing listener drops a click that arrives right after another before
        // passing it to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);

        // bt_cancel has no field; only the view is kept, so its listener can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchGroupChatActivity t = this.target;
        // A second unbind throws, because target is null after the first.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        t.mLlTop = null;
        t.mClSearch = null;
        t.mIvSearch = null;
        t.mEtSearchText = null;
        t.mIvClear = null;
        t.mRvSearchList = null;

        // Listeners are detached so the views no longer keep the activity through the click
        // handlers.
        clearView.setOnClickListener(null);
        clearView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
