/*
 * Binds the recycler_conversation_footer layout: its LinearLayout root plus a MaterialButton, an
 * ImageView and a TextView found by id. inflate builds the tree and delegates to bind. bind checks
 * the three children in a fixed order and builds the binding only if all three exist; otherwise it
 * throws with the first missing id's name.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valsalio.global.R;

public final class RecyclerConversationFooterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton defaultButton;

    @NonNull
    public final ImageView defaultImage;

    @NonNull
    public final TextView defaultText;

    public RecyclerConversationFooterBinding(@NonNull LinearLayout rootLayout,
            @NonNull MaterialButton defaultButton, @NonNull ImageView defaultImage,
            @NonNull TextView defaultText) {
        this.rootLayout = rootLayout;
        this.defaultButton = defaultButton;
        this.defaultImage = defaultImage;
        this.defaultText = defaultText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RecyclerConversationFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent and no attachment, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerConversationFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attachment happens in the next
        // step, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.recycler_conversation_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerConversationFooterBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is btn_default_button, iv_default_image, then tv_default_text. If, say, the
        // first and third are both absent, only btn_default_button is reported, because the break
        // happens at the first miss.
        missingId: {
            id = R.id.btn_default_button;
            MaterialButton defaultButton = ViewBindings.findChildViewById(rootView, id);
            if (defaultButton == null) {
                break missingId;
            }

            id = R.id.iv_default_image;
            ImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
            if (defaultImage == null) {
                break missingId;
            }

            id = R.id.tv_default_text;
            TextView defaultText = ViewBindings.findChildViewById(rootView, id);
            if (defaultText == null) {
                break missingId;
            }

            // The root is not looked up by id; it is cast directly and throws ClassCastException
            // if the layout root is not a LinearLayout.
            return new RecyclerConversationFooterBinding((LinearLayout) rootView, defaultButton,
                    defaultImage, defaultText);
        }
        // id still holds the value assigned just before the failed lookup, so the message names
        // exactly that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
