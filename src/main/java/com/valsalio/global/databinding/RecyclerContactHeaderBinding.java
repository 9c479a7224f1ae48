/*
 * Binds the views of the recycler_contact_header layout to typed fields. The inflate overloads
 * build the view tree from that layout and pass its root to bind. bind looks up five required
 * children by id and passes them, with the root cast to ConstraintLayout, to the constructor. It
 * returns a binding only when every lookup succeeds; otherwise it throws, so every field of a
 * returned instance is non-null. Callers attach getRoot() and use the fields to set text or
 * listeners.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.framework.view.round.RoundLinearLayout;
import com.valsalio.global.R;

public final class RecyclerContactHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView groupButton;

    @NonNull
    public final TextView inviteButton;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final RoundLinearLayout searchLayout;

    @NonNull
    public final TextView searchText;

    public RecyclerContactHeaderBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView groupButton, @NonNull TextView inviteButton,
            @NonNull ImageView searchIcon, @NonNull RoundLinearLayout searchLayout,
            @NonNull TextView searchText) {
        this.rootLayout = rootLayout;
        this.groupButton = groupButton;
        this.inviteButton = inviteButton;
        this.searchIcon = searchIcon;
        this.searchLayout = searchLayout;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false gives a root that is attached nowhere and has no layout params
        // generated by a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets the parent supply layout params, and the
        // inflater returns the layout's own root instead of the parent. That root is what bind
        // needs. attachToParent=true requires a non-null parent, because addView is then called on
        // it.
        View root = inflater.inflate(R.layout.recycler_contact_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerContactHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so breaking out of this labeled block leaves
        // id holding the first required view that was not found. The remaining ids are not
        // checked, and the lookups run in the order written here.
        missingId: {
            id = R.id.btn_contacts_group;
            TextView groupButton = ViewBindings.findChildViewById(rootView, id);
            if (groupButton == null) {
                break missingId;
            }

            id = R.id.btn_contacts_invite;
            TextView inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.ll_search;
            RoundLinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root element is not a
            // ConstraintLayout.
            return new RecyclerContactHeaderBinding((ConstraintLayout) rootView, groupButton,
                    inviteButton, searchIcon, searchLayout, searchText);
        }
        // getResourceName converts the numeric id into its "package:id/name" form, so the message
        // names the view, for example tv_search, instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
