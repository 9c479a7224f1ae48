/*
 * Binds the views of the activity_me_data_storage layout into one object that has a public final
 * field for each required view. Callers either inflate the layout through one of the two inflate
 * overloads or pass an already inflated root to bind. Both paths end in bind, which looks up every
 * view by ID and builds the object only when all six are found. A missing view stops binding with
 * a NullPointerException that names its resource, so any binding returned has every field set.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.TopBarView;

/**
 * Holds no state beyond the view references set in the constructor, and none of them is ever
 * reassigned, so one instance stays tied to a single inflated view tree.
 */
public final class ActivityMeDataStorageBinding implements ViewBinding {
    /**
     * This is the same object passed to bind. getRoot narrows the return type to LinearLayout,
     * which is why bind requires the layout's root to be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SettingList itemMediaDownloadFile;

    @NonNull
    public final SettingList itemMediaDownloadPicture;

    @NonNull
    public final SettingList itemMediaDownloadVideo;

    @NonNull
    public final SettingList itemMemorySpace;

    @NonNull
    public final RelativeLayout itemTranslationPackage;

    @NonNull
    public final TopBarView topBar;

    /**
     * Stores the references without checking them. The non-null guarantee comes from bind, so code
     * that calls this constructor directly must supply non-null views itself.
     */
    public ActivityMeDataStorageBinding(@NonNull LinearLayout rootView,
                                        @NonNull SettingList itemMediaDownloadFile,
                                        @NonNull SettingList itemMediaDownloadPicture,
                                        @NonNull SettingList itemMediaDownloadVideo,
                                        @NonNull SettingList itemMemorySpace,
                                        @NonNull RelativeLayout itemTranslationPackage,
                                        @NonNull TopBarView topBar) {
        this.rootView = rootView;
        this.itemMediaDownloadFile = itemMediaDownloadFile;
        this.itemMediaDownloadPicture = itemMediaDownloadPicture;
        this.itemMediaDownloadVideo = itemMediaDownloadVideo;
        this.itemMemorySpace = itemMemorySpace;
        this.itemTranslationPackage = itemTranslationPackage;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeDataStorageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has no container to build LayoutParams from, so layout
        // attributes on the root that need a parent are ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeDataStorageBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that the returned view is the layout's own root
        // rather than the parent. The parent is still passed so the root gets LayoutParams that
        // match the parent's type.
        View root = inflater.inflate(R.layout.activity_me_data_storage, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so a caller that asks to attach must also
            // pass a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeDataStorageBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the failure below can name the missing view.
        int id;
        // Each null lookup breaks out of this labelled block, skipping the return and falling
        // through to the throw with id still holding the failed ID. Checks run in field order, so
        // only the first missing view is reported: if item_memory_space and topBar are both
        // absent, the message names item_memory_space.
        missingId: {
            id = R.id.item_media_download_file;
            SettingList itemMediaDownloadFile = ViewBindings.findChildViewById(rootView, id);
            if (itemMediaDownloadFile == null) {
                break missingId;
            }

            id = R.id.item_media_download_picture;
            SettingList itemMediaDownloadPicture = ViewBindings.findChildViewById(rootView, id);
            if (itemMediaDownloadPicture == null) {
                break missingId;
            }

            id = R.id.item_media_download_video;
            SettingList itemMediaDownloadVideo = ViewBindings.findChildViewById(rootView, id);
            if (itemMediaDownloadVideo == null) {
                break missingId;
            }

            id = R.id.item_memory_space;
            SettingList itemMemorySpace = ViewBindings.findChildViewById(rootView, id);
            if (itemMemorySpace == null) {
                break missingId;
            }

            id = R.id.item_translation_package;
            RelativeLayout itemTranslationPackage = ViewBindings.findChildViewById(rootView, id);
            if (itemTranslationPackage == null) {
                break missingId;
            }

            id = R.id.topBar;
            TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The cast fails with ClassCastException before construction if the root is not a
            // LinearLayout.
            return new ActivityMeDataStorageBinding((LinearLayout) rootView, itemMediaDownloadFile,
                    itemMediaDownloadPicture, itemMediaDownloadVideo, itemMemorySpace,
                    itemTranslationPackage, topBar);
        }
        // getResourceName turns the integer into a package-qualified name ending in, for example,
        // id/item_translation_package, so the message is readable instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
