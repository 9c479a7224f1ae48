/*
 * Finds the views of a chat-record search screen under a root view, stores six of them in the
 * activity's fields and attaches click handlers to eight of them. Every handler forwards to the
 * activity's single onViewClicked method, which receives the clicked view. The views that carry
 * listeners are also kept in this object, so unbind can detach those listeners later. The
 * constructor must run before any bound field is read, and unbind reverses everything once. A
 * second unbind call throws.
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

public class SearchGroupChatRecordActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs. A null value afterwards marks the bindings as already
     * cleared.
     */
    public SearchGroupChatRecordActivity target;

    /**
     * These eight held views exist only so that unbind can take their click listeners off again.
     * Several of them are never stored on the activity itself.
     */
    public View ivClearView;

    public View btCancelView;

    public View llGroupSearchView;

    public View llDateView;

    public View llPicView;

    public View llLinkView;

    public View llFilesView;

    public View llMusicView;

    @UiThread
    public SearchGroupChatRecordActivity_ViewBinding(SearchGroupChatRecordActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window. The activity's content view must already be set, or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchGroupChatRecordActivity_ViewBinding(final SearchGroupChatRecordActivity target, View source) {
        this.target = target;

        // ButterKnife's required lookups throw IllegalStateException when an id is absent or the
        // view has the wrong type. The quoted description names the failing binding in that
        // message.
        target.mEtSearchText = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'mEtSearchText'", EditText.class);
        // The clear icon is both a field and a click source. It is fetched once untyped, then cast
        // for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onViewClicked'");
        target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        ivClearView = view;
        // Each DebouncingOnClickListener captures the final target, so the view keeps a reference
        // to the activity until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mClSearch = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'mClSearch'", LinearLayout.class);
        target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.mRvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRvSearchList'", RecyclerView.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        // The cancel button is bound only for clicks and has no activity field. The local copy in
        // btCancelView is its only retained reference.
        view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
        btCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The local variable view is reused for each click-only row in turn. The group, date,
        // picture, link, file and music rows all share the one onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.ll_group_search, "method 'onViewClicked'");
        llGroupSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
        llDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pic, "method 'onViewClicked'");
        llPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_link, "method 'onViewClicked'");
        llLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_files, "method 'onViewClicked'");
        llFilesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_music, "method 'onViewClicked'");
        llMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchGroupChatRecordActivity target = this.target;
        // Guards against a double unbind. Without it, the listener calls below would hit views
        // that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are nulled, so a re-entrant call also sees the
        // bindings as gone.
        this.target = null;

        target.mEtSearchText = null;
        target.mIvClear = null;
        target.mClSearch = null;
        target.mLlTop = null;
        target.mRvSearchList = null;
        target.mIvSearch = null;

        // Removing each listener drops the captured activity reference held by the view. Nulling
        // the field then releases the view from this object.
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        btCancelView.setOnClickListener(null);
        btCancelView = null;
        llGroupSearchView.setOnClickListener(null);
        llGroupSearchView = null;
        llDateView.setOnClickListener(null);
        llDateView = null;
        llPicView.setOnClickListener(null);
        llPicView = null;
        llLinkView.setOnClickListener(null);
        llLinkView = null;
        llFilesView.setOnClickListener(null);
        llFilesView = null;
        llMusicView.setOnClickListener(null);
        llMusicView = null;
    }
}
