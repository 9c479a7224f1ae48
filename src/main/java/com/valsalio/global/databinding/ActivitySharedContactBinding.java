/*
 * Binds the activity_shared_contact layout, whose root is a LinearLayout, to typed fields for ten
 * child views. inflate builds the view tree and hands its root to bind, which looks up each child
 * by id before calling the constructor. The lookups stop at the first absent view, and bind throws
 * NullPointerException with that view's resource name instead of returning. The constructor only
 * stores references to views that live in the inflated tree.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.TopBarView;

/**
 * @see R.layout.activity_shared_contact
 */
public final class ActivitySharedContactBinding implements ViewBinding {
    /**
     * Returned by getRoot. The cast in bind requires the inflated root to be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText etSearchText;

    @NonNull
    public final ImageView ivIconStatus;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final LinearLayout llChatSearch;

    @NonNull
    public final LinearLayout llChooseGroup;

    @NonNull
    public final RecyclerView rlRoundview;

    @NonNull
    public final RecyclerView rvCreateList;

    /**
     * TopBarView is a project widget. findChildViewById returns it typed, so a view with id topBar
     * but of another class fails the assignment in bind.
     */
    @NonNull
    public final TopBarView topBar;

    @NonNull
    public final TextView tvRecent;

    @NonNull
    public final TextView tvSettingTitle;

    /**
     * Public, so a binding can be built from views found some other way. Only bind checks that
     * every argument is present under one root.
     */
    public ActivitySharedContactBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchText,
            @NonNull ImageView ivIconStatus, @NonNull ImageView ivSearch, @NonNull LinearLayout llChatSearch,
            @NonNull LinearLayout llChooseGroup, @NonNull RecyclerView rlRoundview,
            @NonNull RecyclerView rvCreateList, @NonNull TopBarView topBar, @NonNull TextView tvRecent,
            @NonNull TextView tvSettingTitle) {
        this.rootView = rootView;
        this.etSearchText = etSearchText;
        this.ivIconStatus = ivIconStatus;
        this.ivSearch = ivSearch;
        this.llChatSearch = llChatSearch;
        this.llChooseGroup = llChooseGroup;
        this.rlRoundview = rlRoundview;
        this.rvCreateList = rvCreateList;
        this.topBar = topBar;
        this.tvRecent = tvRecent;
        this.tvSettingTitle = tvSettingTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySharedContactBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent with attachToParent false. The root keeps default layout
        // params until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySharedContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only so the inflater can build matching layout params. attachToRoot
        // stays false so the call returns the layout root rather than parent.
        View root = inflater.inflate(R.layout.activity_shared_contact, parent, false);
        if (attachToParent) {
            // Attaching is done by hand. With attachToParent true, a null parent throws
            // NullPointerException here, before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySharedContactBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Ten lookups run in alphabetical order of id name. Any null jumps past the return to the
        // throw below, with id set to the view that was missing.
        missingId: {
            id = R.id.et_search_text;
            EditText etSearchText = ViewBindings.findChildViewById(rootView, id);
            if (etSearchText == null) {
                break missingId;
            }

            id = R.id.iv_icon_status;
            ImageView ivIconStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivIconStatus == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.ll_chat_search;
            LinearLayout llChatSearch = ViewBindings.findChildViewById(rootView, id);
            if (llChatSearch == null) {
                break missingId;
            }

            id = R.id.ll_choose_group;
            LinearLayout llChooseGroup = ViewBindings.findChildViewById(rootView, id);
            if (llChooseGroup == null) {
                break missingId;
            }

            id = R.id.rl_roundview;
            RecyclerView rlRoundview = ViewBindings.findChildViewById(rootView, id);
            if (rlRoundview == null) {
                break missingId;
            }

            id = R.id.rv_create_list;
            RecyclerView rvCreateList = ViewBindings.findChildViewById(rootView, id);
            if (rvCreateList == null) {
                break missingId;
            }

            // A null here means rootView has no descendant with id topBar. ViewBindings searches
            // only the root's children and their subtrees, not the root itself.
            id = R.id.topBar;
            TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tv_recent;
            TextView tvRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvRecent == null) {
                break missingId;
            }

            id = R.id.tv_setting_title;
            TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null. The root cast happens last,
            // after every child was found.
            return new ActivitySharedContactBinding((LinearLayout) rootView, etSearchText, ivIconStatus, ivSearch,
                    llChatSearch, llChooseGroup, rlRoundview, rvCreateList, topBar, tvRecent, tvSettingTitle);
        }
        // Example: if ll_choose_group is missing, the four earlier lookups succeed and id holds
        // R.id.ll_choose_group, so the message names that resource. The five later views are never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
