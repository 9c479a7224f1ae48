/*
 * Binds the top_bar layout: a ConstraintLayout root, two FrameLayouts, two ImageViews and three
 * TextViews found by id. It also has a second reference to the root itself. inflate builds the
 * tree and delegates to bind. bind resolves the children in a fixed order and returns a binding
 * only when all seven are present, throwing with the first missing id otherwise. Field names do
 * not all match their ids, so the mapping in bind is the one to rely on.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class TopBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Holds the view with id iv_back, a FrameLayout, not the view with id iv_goback.
     */
    @NonNull
    public final FrameLayout fLayoutBack;

    @NonNull
    public final FrameLayout flRight;

    /**
     * Holds the view with id iv_goback.
     */
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivRight;

    /**
     * Always the same object as rootLayout; bind assigns the root view to both.
     */
    @NonNull
    public final ConstraintLayout llRoot;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameter order differs from field declaration order: flRight comes before fLayoutBack.
     * Callers must follow this signature because both are FrameLayouts and a swap would still
     * compile.
     */
    public TopBarBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout flRight,
            @NonNull FrameLayout fLayoutBack, @NonNull ImageView ivBack, @NonNull ImageView ivRight,
            @NonNull ConstraintLayout llRoot, @NonNull TextView tvCancel,
            @NonNull TextView tvRight, @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.flRight = flRight;
        this.fLayoutBack = fLayoutBack;
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.llRoot = llRoot;
        this.tvCancel = tvCancel;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is never done by the inflater itself. When attachToParent is true, parent
        // must be non-null for the addView call that follows.
        View root = inflater.inflate(R.layout.top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopBarBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its search, so a break leaves id naming the first absent
        // view. Order: fl_right, iv_back, iv_goback, iv_more, then tv_cancel, tv_right, tv_title.
        missingId: {
            id = R.id.fl_right;
            FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
            if (flRight == null) {
                break missingId;
            }

            id = R.id.iv_back;
            FrameLayout fLayoutBack = ViewBindings.findChildViewById(rootView, id);
            if (fLayoutBack == null) {
                break missingId;
            }

            id = R.id.iv_goback;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            // No lookup and no null check here, because the root is the view itself. If the four
            // lookups above succeed and the root is not a ConstraintLayout, this cast throws
            // ClassCastException before the remaining ids are checked.
            ConstraintLayout llRoot = (ConstraintLayout) rootView;

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // llRoot and the first argument are the same root view, so both fields refer to one
            // object.
            return new TopBarBinding((ConstraintLayout) rootView, flRight, fLayoutBack, ivBack,
                    ivRight, llRoot, tvCancel, tvRight, tvTitle);
        }
        // Produces the "package:id/name" form of the failed id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
