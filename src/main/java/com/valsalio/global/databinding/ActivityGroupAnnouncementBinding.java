/*
 * Finds and holds the two views of the activity_group_announcement layout: an EditText and a
 * GroupAnnouncementTopBarView under a LinearLayout root. inflate inflates the layout detached,
 * attaches it only on request, and passes the root to bind. bind either returns a binding with
 * both views or throws, naming the first missing id.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.GroupAnnouncementTopBarView;

public final class ActivityGroupAnnouncementBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Looked up under R.id.et_content, so renaming that id in the layout must be matched in bind.
     */
    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final GroupAnnouncementTopBarView topBar;

    public ActivityGroupAnnouncementBinding(@NonNull LinearLayout rootView,
            @NonNull EditText contentEdit, @NonNull GroupAnnouncementTopBarView topBar) {
        this.rootView = rootView;
        this.contentEdit = contentEdit;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGroupAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for LayoutParams, so the returned root is the inflated layout
        // itself.
        View root = inflater.inflate(R.layout.activity_group_announcement, parent, false);
        // Requires a non-null parent when attachToParent is true; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGroupAnnouncementBinding bind(@NonNull View rootView) {
        // When a view is missing, id holds the resource id that was not found.
        int id;
        // If et_content is missing, the break leaves id at R.id.et_content and topBar is never
        // searched.
        missingId: {
            id = R.id.et_content;
            EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
            if (contentEdit == null) {
                break missingId;
            }

            id = R.id.topBar;
            GroupAnnouncementTopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The root cast runs last, so a missing view is reported before a wrong root type
            // raises ClassCastException.
            return new ActivityGroupAnnouncementBinding((LinearLayout) rootView, contentEdit,
                    topBar);
        }
        // The resource name, rather than the raw int, appears in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
