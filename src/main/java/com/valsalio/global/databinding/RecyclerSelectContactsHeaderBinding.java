/*
 * Binds the recycler_select_contacts_header layout: a LinearLayout root, a RoundFrameLayout found
 * under btn_search and two TextViews found under btn_select_group and tv_search. inflate builds
 * the tree and passes its root to bind. bind verifies all three children before constructing the
 * binding and throws naming the first one that is absent.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundFrameLayout;
import com.valsalio.global.R;

public final class RecyclerSelectContactsHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RoundFrameLayout searchButton;

    @NonNull
    public final TextView selectGroupButton;

    @NonNull
    public final TextView searchText;

    public RecyclerSelectContactsHeaderBinding(@NonNull LinearLayout rootLayout,
            @NonNull RoundFrameLayout searchButton, @NonNull TextView selectGroupButton,
            @NonNull TextView searchText) {
        this.rootLayout = rootLayout;
        this.searchButton = searchButton;
        this.selectGroupButton = selectGroupButton;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerSelectContactsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached header; nothing is added to any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerSelectContactsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so inflation can produce layout params suited to it. Adding to
        // the parent is a separate step that requires parent to be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.recycler_select_contacts_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerSelectContactsHeaderBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so leaving the block by break keeps the id of the
        // failed lookup for the message below. The search order is btn_search, btn_select_group,
        // tv_search.
        missingId: {
            id = R.id.btn_search;
            RoundFrameLayout searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.btn_select_group;
            // Typed as TextView although the id and field name say button; the declared type must
            // match the layout's view class, or the assignment fails with ClassCastException.
            TextView selectGroupButton = ViewBindings.findChildViewById(rootView, id);
            if (selectGroupButton == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            // The root is cast rather than looked up, and throws ClassCastException if the layout
            // root is not a LinearLayout.
            return new RecyclerSelectContactsHeaderBinding((LinearLayout) rootView, searchButton,
                    selectGroupButton, searchText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
