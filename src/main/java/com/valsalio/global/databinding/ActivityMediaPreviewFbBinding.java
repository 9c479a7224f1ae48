/*
 * Binds the views of the activity_media_preview_fb layout, whose root is a RelativeLayout. The
 * imported PreviewViewPager sits among toolbars, a back button, a delete icon and a name label.
 * The inflate overloads create the tree and hand the root to bind. bind finds seven child views by
 * ID and returns a binding only when all are present, otherwise it throws a NullPointerException
 * naming the first missing ID. The root is exposed twice: as rootView for getRoot, and as root
 * under its own layout ID, with both fields referring to the same object.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

/**
 * Fields are final and public, so callers read them directly and a binding always matches the
 * single tree it was built from.
 */
public final class ActivityMediaPreviewFbBinding implements ViewBinding {
    /**
     * The object passed to bind, which must be a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout bottomToolbar;

    @NonNull
    public final FrameLayout buttonBack;

    @NonNull
    public final TextView chatName;

    @NonNull
    public final FrameLayout clContainer;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final PreviewViewPager pager;

    /**
     * Holds the same object as rootView. It is filled by casting the root, not by an ID lookup.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final LinearLayout topToolbar;

    /**
     * Stores every reference unchecked. root and rootView are expected to be the same view, which
     * bind ensures by passing the root for both.
     */
    public ActivityMediaPreviewFbBinding(@NonNull RelativeLayout rootView,
                                         @NonNull ConstraintLayout bottomToolbar,
                                         @NonNull FrameLayout buttonBack,
                                         @NonNull TextView chatName, @NonNull FrameLayout clContainer,
                                         @NonNull ImageView ivDelete, @NonNull PreviewViewPager pager,
                                         @NonNull RelativeLayout root,
                                         @NonNull LinearLayout topToolbar) {
        this.rootView = rootView;
        this.bottomToolbar = bottomToolbar;
        this.buttonBack = buttonBack;
        this.chatName = chatName;
        this.clContainer = clContainer;
        this.ivDelete = ivDelete;
        this.pager = pager;
        this.root = root;
        this.topToolbar = topToolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMediaPreviewFbBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no parent-derived
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMediaPreviewFbBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that root is the layout's own top view. The parent only
        // supplies the LayoutParams type.
        View root = inflater.inflate(R.layout.activity_media_preview_fb, parent, false);
        if (attachToParent) {
            // Attaching needs a non-null parent, since addView is called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMediaPreviewFbBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the failure below can name the missing view.
        int id;
        // Each failed lookup breaks here with id holding its ID. For example, if iv_delete is
        // missing, bottom_toolbar through cl_container have been found and the message names
        // iv_delete.
        missingId: {
            id = R.id.bottom_toolbar;
            ConstraintLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
            if (bottomToolbar == null) {
                break missingId;
            }

            id = R.id.button_back;
            FrameLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.chat_name;
            TextView chatName = ViewBindings.findChildViewById(rootView, id);
            if (chatName == null) {
                break missingId;
            }

            id = R.id.cl_container;
            FrameLayout clContainer = ViewBindings.findChildViewById(rootView, id);
            if (clContainer == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.pager;
            // The lookup assigns to a PreviewViewPager variable, so a view of another class with
            // this ID fails with ClassCastException.
            PreviewViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // findChildViewById searches only below the root and would never match the root's own
            // ID, so the root is taken directly. This step neither updates id nor can fail with a
            // null view, so a later failure still reports top_toolbar.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.top_toolbar;
            LinearLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
            if (topToolbar == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument, giving two fields that point at
            // one RelativeLayout.
            return new ActivityMediaPreviewFbBinding((RelativeLayout) rootView, bottomToolbar,
                    buttonBack, chatName, clContainer, ivDelete, pager, root, topToolbar);
        }
        // getResourceName turns the failed ID into a readable package-qualified name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
