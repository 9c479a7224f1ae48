/*
 * Binds the subscriber_call_layout layout: a RelativeLayout root and one required FrameLayout
 * child with id rl_call. inflate builds the tree and calls bind. bind returns a binding only if
 * that child exists and throws with its resource name otherwise.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;

public final class SubscriberCallLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final FrameLayout rlCall;

    public SubscriberCallLayoutBinding(@NonNull RelativeLayout rootLayout,
            @NonNull FrameLayout rlCall) {
        this.rootLayout = rootLayout;
        this.rlCall = rlCall;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SubscriberCallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriberCallLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to the parent only on request; a null parent
        // with attachToParent=true would fail at addView.
        View root = inflater.inflate(R.layout.subscriber_call_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubscriberCallLayoutBinding bind(@NonNull View rootView) {
        // With only one required child, a single null check replaces the labeled-block pattern, so
        // the missing id is always rl_call.
        FrameLayout rlCall = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.rl_call);
        if (rlCall == null) {
            String missingId =
                    rootView.getResources().getResourceName(R.id.rl_call);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the layout root is not a RelativeLayout.
        return new SubscriberCallLayoutBinding((RelativeLayout) rootView, rlCall);
    }
}
