/*
 * Binds the eight required views of the activity_me_storage_space layout, including linear
 * layouts, a TextView, a ProgressBar, a RecyclerView, two SettingList rows and a TopBarView. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up every ID below the
 * root in declared order and builds the binding only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID. The binding holds references only and
 * configures none of the views.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

/**
 * A binding is tied to one inflated tree. Reinflating the layout requires a new binding.
 */
public final class ActivityMeStorageSpaceBinding implements ViewBinding {
    /**
     * The object handed to bind, exposed through getRoot as a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout cacheLl;

    @NonNull
    public final TextView chatTv;

    @NonNull
    public final LinearLayout loadingLl;

    @NonNull
    public final ProgressBar pbLoading;

    /**
     * The RecyclerView comes from androidx. The binding only references it, so attaching an
     * adapter and layout manager is left to whoever uses the binding.
     */
    @NonNull
    public final RecyclerView rvConversation;

    @NonNull
    public final SettingList slCacheLife;

    @NonNull
    public final SettingList slCleanCache;

    @NonNull
    public final TopBarView topBar;

    /**
     * Stores the eight views and the root as given, without checks. Only bind guarantees that they
     * are non-null.
     */
    public ActivityMeStorageSpaceBinding(@NonNull LinearLayout rootView,
                                         @NonNull LinearLayout cacheLl, @NonNull TextView chatTv,
                                         @NonNull LinearLayout loadingLl,
                                         @NonNull ProgressBar pbLoading,
                                         @NonNull RecyclerView rvConversation,
                                         @NonNull SettingList slCacheLife,
                                         @NonNull SettingList slCleanCache,
                                         @NonNull TopBarView topBar) {
        this.rootView = rootView;
        this.cacheLl = cacheLl;
        this.chatTv = chatTv;
        this.loadingLl = loadingLl;
        this.pbLoading = pbLoading;
        this.rvConversation = rvConversation;
        this.slCacheLife = slCacheLife;
        this.slCleanCache = slCleanCache;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeStorageSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so LayoutParams for the root are not created from any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeStorageSpaceBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the layout's own top view. The parent, when
        // present, only supplies the LayoutParams type.
        View root = inflater.inflate(R.layout.activity_me_storage_space, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeStorageSpaceBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the failure below can name the missing view.
        int id;
        // On any null lookup the break skips the return below, and id still holds that lookup's
        // ID. For example, if pb_loading is absent, cache_ll, chat_tv and loading_ll have been
        // found, and the error names pb_loading.
        missingId: {
            id = R.id.cache_ll;
            LinearLayout cacheLl = ViewBindings.findChildViewById(rootView, id);
            if (cacheLl == null) {
                break missingId;
            }

            id = R.id.chat_tv;
            TextView chatTv = ViewBindings.findChildViewById(rootView, id);
            if (chatTv == null) {
                break missingId;
            }

            id = R.id.loading_ll;
            LinearLayout loadingLl = ViewBindings.findChildViewById(rootView, id);
            if (loadingLl == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.rv_conversation;
            // The assignment to a RecyclerView variable fails with ClassCastException if the view
            // with this ID is of another class.
            RecyclerView rvConversation = ViewBindings.findChildViewById(rootView, id);
            if (rvConversation == null) {
                break missingId;
            }

            id = R.id.sl_cache_life;
            SettingList slCacheLife = ViewBindings.findChildViewById(rootView, id);
            if (slCacheLife == null) {
                break missingId;
            }

            id = R.id.sl_clean_cache;
            SettingList slCleanCache = ViewBindings.findChildViewById(rootView, id);
            if (slCleanCache == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout. A different root class throws here
            // even though every lookup succeeded.
            return new ActivityMeStorageSpaceBinding((LinearLayout) rootView, cacheLl, chatTv,
                    loadingLl, pbLoading, rvConversation, slCacheLife, slCleanCache, topBar);
        }
        // getResourceName converts the failed integer ID into a readable package-qualified name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
