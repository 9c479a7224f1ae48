/*
 * Binds the view_toolbar layout, whose root is a MaterialToolbar, together with six required
 * descendants. These are an ActionMenuView, a TextInputEditText, a RoundedImageView, a TextView, a
 * TextInputLayout and a ConstraintLayout. inflate creates the tree from the layout and passes the
 * root to bind. bind resolves each child by id in a fixed order and constructs the binding only if
 * all are found; a missing one makes it throw with that id's resource name. The root is exposed
 * twice, through getRoot() and through the toolbar field.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;

public final class ViewToolbarBinding implements ViewBinding {
    @NonNull
    public final MaterialToolbar rootToolbar;

    @NonNull
    public final ActionMenuView actionMenuView;

    @NonNull
    public final TextInputEditText etSearch;

    @NonNull
    public final RoundedImageView ivAvatar;

    /**
     * The same object as rootToolbar; bind assigns the root view to both.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextInputLayout viewSearch;

    @NonNull
    public final ConstraintLayout viewTitle;

    /**
     * Arguments are stored positionally. rootToolbar and toolbar are both MaterialToolbar, and
     * bind passes the same view for each.
     */
    public ViewToolbarBinding(@NonNull MaterialToolbar rootToolbar,
            @NonNull ActionMenuView actionMenuView, @NonNull TextInputEditText etSearch,
            @NonNull RoundedImageView ivAvatar, @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvTitle, @NonNull TextInputLayout viewSearch,
            @NonNull ConstraintLayout viewTitle) {
        this.rootToolbar = rootToolbar;
        this.actionMenuView = actionMenuView;
        this.etSearch = etSearch;
        this.ivAvatar = ivAvatar;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.viewSearch = viewSearch;
        this.viewTitle = viewTitle;
    }

    @Override
    @NonNull
    public MaterialToolbar getRoot() {
        return rootToolbar;
    }

    @NonNull
    public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation; the caller adds getRoot() to a container when needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps root equal to the layout's MaterialToolbar,
        // which bind casts. The optional addView that follows requires a non-null parent.
        View root = inflater.inflate(R.layout.view_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToolbarBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every search, so a break leaves it naming the first missing view.
        // Order: actionMenuView, et_search, ivAvatar, tvTitle, view_search, viewTitle. The ids mix
        // camelCase and snake_case and must match the layout exactly.
        missingId: {
            id = R.id.actionMenuView;
            ActionMenuView actionMenuView = ViewBindings.findChildViewById(rootView, id);
            if (actionMenuView == null) {
                break missingId;
            }

            id = R.id.et_search;
            TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            // Not looked up by id. If the first three lookups succeed and the root is not a
            // MaterialToolbar, this cast throws ClassCastException before the later ids are
            // checked.
            MaterialToolbar toolbar = (MaterialToolbar) rootView;

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_search;
            // The search field's container and the edit field are looked up separately by their
            // own ids, view_search and et_search, and both must be present.
            TextInputLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
            if (viewSearch == null) {
                break missingId;
            }

            id = R.id.viewTitle;
            ConstraintLayout viewTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewTitle == null) {
                break missingId;
            }

            // Reached only after all six lookups return non-null. The root is cast again here and
            // passed alongside toolbar, which is that same view.
            return new ViewToolbarBinding((MaterialToolbar) rootView, actionMenuView, etSearch,
                    ivAvatar, toolbar, tvTitle, viewSearch, viewTitle);
        }
        // Turns the numeric id left by the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
