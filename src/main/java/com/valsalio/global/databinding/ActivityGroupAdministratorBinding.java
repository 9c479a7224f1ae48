/*
 * Finds and holds the views of the activity_group_administrator layout. bind looks up seven child
 * views by id and reuses the root itself as llContainer, so an instance has eight view fields
 * besides rootView. inflate inflates the layout detached, attaches it only on request, and hands
 * the root to bind. bind throws, naming the first id it cannot find, so a binding it returns has
 * no null fields.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

public final class ActivityGroupAdministratorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView addNumber;

    @NonNull
    public final LinearLayout flBottom;

    @NonNull
    public final SettingList itemAddAdmin;

    /**
     * The same object as rootView, because bind fills both from the passed root and makes no id
     * lookup for it.
     */
    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final RecyclerView rvAdmin;

    @NonNull
    public final TopBarView topBar;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final View vDeleteLine;

    /**
     * Stores the views as given and performs no checks.
     */
    public ActivityGroupAdministratorBinding(@NonNull LinearLayout rootView,
            @NonNull TextView addNumber, @NonNull LinearLayout flBottom,
            @NonNull SettingList itemAddAdmin, @NonNull LinearLayout llContainer,
            @NonNull RecyclerView rvAdmin, @NonNull TopBarView topBar, @NonNull TextView tvDelete,
            @NonNull View vDeleteLine) {
        this.rootView = rootView;
        this.addNumber = addNumber;
        this.flBottom = flBottom;
        this.itemAddAdmin = itemAddAdmin;
        this.llContainer = llContainer;
        this.rvAdmin = rvAdmin;
        this.topBar = topBar;
        this.tvDelete = tvDelete;
        this.vDeleteLine = vDeleteLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGroupAdministratorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGroupAdministratorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams; attaching happens below so that root stays the
        // inflated layout.
        View root = inflater.inflate(R.layout.activity_group_administrator, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGroupAdministratorBinding bind(@NonNull View rootView) {
        // When a view is missing, id holds the resource id that was not found.
        int id;
        // Each lookup sets id before searching, so a break reports the first missing view in this
        // order. For example, if add_number exists but fl_bottom does not, id stays
        // R.id.fl_bottom.
        missingId: {
            id = R.id.add_number;
            TextView addNumber = ViewBindings.findChildViewById(rootView, id);
            if (addNumber == null) {
                break missingId;
            }

            id = R.id.fl_bottom;
            LinearLayout flBottom = ViewBindings.findChildViewById(rootView, id);
            if (flBottom == null) {
                break missingId;
            }

            id = R.id.item_add_admin;
            SettingList itemAddAdmin = ViewBindings.findChildViewById(rootView, id);
            if (itemAddAdmin == null) {
                break missingId;
            }

            // The root is taken without a lookup, so id is not reassigned here. This cast runs
            // before rv_admin is searched, so a root that is not a LinearLayout throws
            // ClassCastException even when a later view is also missing.
            LinearLayout llContainer = (LinearLayout) rootView;

            id = R.id.rv_admin;
            RecyclerView rvAdmin = ViewBindings.findChildViewById(rootView, id);
            if (rvAdmin == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.v_delete_line;
            View vDeleteLine = ViewBindings.findChildViewById(rootView, id);
            if (vDeleteLine == null) {
                break missingId;
            }

            // rootView and llContainer receive the same reference.
            return new ActivityGroupAdministratorBinding((LinearLayout) rootView, addNumber,
                    flBottom, itemAddAdmin, llContainer, rvAdmin, topBar, tvDelete, vDeleteLine);
        }
        // getResourceName turns the int into a package:type/entry name for the message, and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
