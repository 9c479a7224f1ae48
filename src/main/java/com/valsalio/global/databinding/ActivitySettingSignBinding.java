/*
 * Binds the activity_setting_sign layout to typed fields. The inflate overloads inflate that
 * layout and pass its root to bind. bind looks up four required child views by id and builds the
 * binding only when all of them are found. A missing view stops the lookups at that point and ends
 * in a NullPointerException naming that view's resource id. Every field is final and set once in
 * the constructor, so a binding keeps pointing at the views of the one tree it was built from.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsalio.global.R;

/**
 * 个性签名
 */
public final class ActivitySettingSignBinding implements ViewBinding {
    /**
     * Layout root. bind casts it to ConstraintLayout only after the child lookups, so a root of
     * another type fails with ClassCastException rather than with the missing-view message.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextInputEditText etSettingSign;

    @NonNull
    public final TextInputLayout inputSettingSign;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvCounterMax;

    /**
     * Takes views that were already looked up. Going through bind ensures each argument was found
     * under the same root and is non-null.
     */
    public ActivitySettingSignBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText etSettingSign,
            @NonNull TextInputLayout inputSettingSign, @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvCounterMax) {
        this.rootView = rootView;
        this.etSettingSign = etSettingSign;
        this.inputSettingSign = inputSettingSign;
        this.toolbar = toolbar;
        this.tvCounterMax = tvCounterMax;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingSignBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root stays detached and gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout root that bind needs. parent
        // only supplies layout params here. When attachToParent is true, parent must be non-null,
        // because addView is called on it below.
        View root = inflater.inflate(R.layout.activity_setting_sign, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingSignBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups run in alphabetical order of id name. The first null leaves this block with id
        // still holding that view's id, so only one missing view is reported even if several are
        // absent. A view found under the right id but of another class fails the typed assignment
        // with ClassCastException instead.
        missingId: {
            id = R.id.et_setting_sign;
            TextInputEditText etSettingSign = ViewBindings.findChildViewById(rootView, id);
            if (etSettingSign == null) {
                break missingId;
            }

            id = R.id.input_setting_sign;
            TextInputLayout inputSettingSign = ViewBindings.findChildViewById(rootView, id);
            if (inputSettingSign == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_counter_max;
            TextView tvCounterMax = ViewBindings.findChildViewById(rootView, id);
            if (tvCounterMax == null) {
                break missingId;
            }

            return new ActivitySettingSignBinding((ConstraintLayout) rootView, etSettingSign, inputSettingSign,
                    toolbar, tvCounterMax);
        }
        // getResourceName turns the int id into its package:type/entry name. For example, if
        // tv_counter_max is absent, the three earlier lookups succeed and the message ends in
        // id/tv_counter_max.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
