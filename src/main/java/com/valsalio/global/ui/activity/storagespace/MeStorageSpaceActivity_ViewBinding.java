/*
 * Binds the storage-space activity's views by id and routes taps on the cache-lifetime and clean
 * rows to onViewClicked. Binding fills the activity's fields; unbind clears them and removes the
 * two click listeners, and may run only once.
 */
package com.valsalio.global.ui.activity.storagespace;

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

public class MeStorageSpaceActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    public MeStorageSpaceActivity target;

    /**
     * Kept so unbind can remove the click listeners.
     */
    public View viewSlCacheLife;
    public View viewSlCleanCache;

    @UiThread
    public MeStorageSpaceActivity_ViewBinding(MeStorageSpaceActivity target) {
        // Binds against the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeStorageSpaceActivity_ViewBinding(final MeStorageSpaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the field, when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.sl_cache_life, "field 'slCacheLife' and method 'onViewClicked'");
        target.slCacheLife = Utils.castView(view, R.id.sl_cache_life, "field 'slCacheLife'", SettingList.class);
        viewSlCacheLife = view;
        // The debouncing listener swallows rapid repeat taps, so one quick double tap does not
        // open the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loadingLl = Utils.findRequiredViewAsType(source, R.id.loading_ll, "field 'loadingLl'", LinearLayout.class);
        target.cacheLl = Utils.findRequiredViewAsType(source, R.id.cache_ll, "field 'cacheLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.sl_clean_cache, "field 'slCleanCache' and method 'onViewClicked'");
        target.slCleanCache = Utils.castView(view, R.id.sl_clean_cache, "field 'slCleanCache'", SettingList.class);
        viewSlCleanCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.chatTv = Utils.findRequiredViewAsType(source, R.id.chat_tv, "field 'chatTv'", TextView.class);
        target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading the field into a local lets the method null it before releasing the views.
        MeStorageSpaceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.slCacheLife = null;
        target.loadingLl = null;
        target.cacheLl = null;
        target.slCleanCache = null;
        target.chatTv = null;
        target.rvConversation = null;

        // Listeners are removed through the saved views, since the activity fields are already
        // null.
        viewSlCacheLife.setOnClickListener(null);
        viewSlCacheLife = null;
        viewSlCleanCache.setOnClickListener(null);
        viewSlCleanCache = null;
    }
}
