/*
 * Binds the widget_avatar_search_view layout: a LinearLayout root, a RecyclerView with id
 * rl_roundview and an EditText with id tv_search. inflate builds the tree and hands its root to
 * bind. bind casts the root, checks both children and returns a binding only when both exist,
 * otherwise throwing with the first missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class WidgetAvatarSearchViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The same object as rootLayout; bind passes the root view for both.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Resolved from id rl_roundview, not rv_roundview.
     */
    @NonNull
    public final RecyclerView rvRoundview;

    @NonNull
    public final EditText tvSearch;

    public WidgetAvatarSearchViewBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearLayout rootView, @NonNull RecyclerView rvRoundview,
            @NonNull EditText tvSearch) {
        this.rootLayout = rootLayout;
        this.rootView = rootView;
        this.rvRoundview = rvRoundview;
        this.tvSearch = tvSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static WidgetAvatarSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetAvatarSearchViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. When attachToParent is true,
        // the addView call that follows needs a non-null parent.
        View root = inflater.inflate(R.layout.widget_avatar_search_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetAvatarSearchViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root cast happens first and without an id check, so a root that is not a
            // LinearLayout throws ClassCastException before either child is looked up. rootView2
            // becomes the rootView field, distinct from this method's rootView parameter.
            LinearLayout rootView2 = (LinearLayout) rootView;

            id = R.id.rl_roundview;
            // id is set before each search, so a break reports rl_roundview if it is absent, and
            // tv_search only when the RecyclerView was found.
            RecyclerView rvRoundview = ViewBindings.findChildViewById(rootView, id);
            if (rvRoundview == null) {
                break missingId;
            }

            id = R.id.tv_search;
            EditText tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            // Receives the root twice, as rootLayout and as rootView2, so getRoot() and the
            // rootView field return the same LinearLayout.
            return new WidgetAvatarSearchViewBinding((LinearLayout) rootView, rootView2, rvRoundview,
                    tvSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
