/*
 * Finds and holds the four views of the activity_group_admin_add layout: a search view, a
 * SmartRefreshLayout, a RecyclerView and a top bar, all under a LinearLayout root. inflate
 * inflates the layout detached, attaches it only on request, and hands the root to bind. bind
 * looks the four views up in a fixed order and either constructs the binding or throws, naming the
 * first missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.AvatarSearchView;
import com.valsalio.global.widget.TopBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityGroupAdminAddBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AvatarSearchView avatarSearchView;

    @NonNull
    public final SmartRefreshLayout refreshChatContent;

    /**
     * Found by its own id search. bind does not check where it sits relative to
     * refreshChatContent.
     */
    @NonNull
    public final RecyclerView rvChatList;

    @NonNull
    public final TopBarView topBar;

    /**
     * Stores the views unchecked; only bind verifies that each one was found.
     */
    public ActivityGroupAdminAddBinding(@NonNull LinearLayout rootView,
            @NonNull AvatarSearchView avatarSearchView, @NonNull SmartRefreshLayout refreshChatContent,
            @NonNull RecyclerView rvChatList, @NonNull TopBarView topBar) {
        this.rootView = rootView;
        this.avatarSearchView = avatarSearchView;
        this.refreshChatContent = refreshChatContent;
        this.rvChatList = rvChatList;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGroupAdminAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupAdminAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams here, so the returned root is the inflated layout and
        // not the parent.
        View root = inflater.inflate(R.layout.activity_group_admin_add, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGroupAdminAddBinding bind(@NonNull View rootView) {
        // When a view is missing, id holds the resource id that was not found.
        int id;
        // A break skips the return and reaches the throw. For example, if rv_chatList is absent,
        // id stays R.id.rv_chatList and topBar is never searched.
        missingId: {
            id = R.id.avatar_search_view;
            AvatarSearchView avatarSearchView = ViewBindings.findChildViewById(rootView, id);
            if (avatarSearchView == null) {
                break missingId;
            }

            id = R.id.refresh_chatContent;
            SmartRefreshLayout refreshChatContent = ViewBindings.findChildViewById(rootView, id);
            if (refreshChatContent == null) {
                break missingId;
            }

            id = R.id.rv_chatList;
            RecyclerView rvChatList = ViewBindings.findChildViewById(rootView, id);
            if (rvChatList == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The root cast runs after all four lookups, so a missing view is reported before a
            // root that is not a LinearLayout raises ClassCastException.
            return new ActivityGroupAdminAddBinding((LinearLayout) rootView, avatarSearchView,
                    refreshChatContent, rvChatList, topBar);
        }
        // Converts the id to its package:type/entry name so the exception message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
