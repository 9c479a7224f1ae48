/*
 * Binds the sixteen required views of the activity_me_privacy_safety layout: SettingSwitch rows,
 * SettingList rows and a TopBarView. The root is exposed as a LinearLayout. Both inflate overloads
 * inflate the layout and hand the root to bind. bind searches the root's descendants for each ID
 * in the order the fields are declared and constructs the binding only when all sixteen exist. The
 * first missing ID ends the search and is reported in a NullPointerException. Callers then read
 * the public final fields directly. The class keeps no other state and adds no behaviour to the
 * views.
 */
package com.valsalio.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsalio.global.R;
import com.valsalio.global.widget.SettingList;
import com.valsalio.global.widget.SettingSwitch;
import com.valsalio.global.widget.TopBarView;

/**
 * Every field is final and set exactly once, so the binding reflects the one view tree it was
 * built from.
 */
public final class ActivityMePrivacySafetyBinding implements ViewBinding {
    /**
     * Same object as the argument to bind. Its LinearLayout type is enforced by the cast in bind.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Declared as SettingList, so the view with this ID in the layout must be a SettingList or a
     * subclass of it.
     */
    @NonNull
    public final SettingList itemAccountDelete;

    /**
     * Declared as SettingSwitch. bind's lookup assigns the found view to a variable of this type,
     * so a view of another class there fails with ClassCastException rather than returning null.
     */
    @NonNull
    public final SettingSwitch itemAllowFindByEmail;

    @NonNull
    public final SettingSwitch itemAllowFindById;

    @NonNull
    public final SettingSwitch itemAllowFindByMoment;

    @NonNull
    public final SettingSwitch itemAllowFindByNearby;

    @NonNull
    public final SettingSwitch itemAllowFindByPhone;

    @NonNull
    public final SettingList itemBlacklist;

    @NonNull
    public final SettingList itemFindMeWay;

    @NonNull
    public final SettingList itemHasPassword;

    @NonNull
    public final SettingList itemPersonalShown;

    @NonNull
    public final SettingSwitch itemPrivacyProtectScreenContent;

    @NonNull
    public final SettingSwitch itemPrivacyShowEmail;

    @NonNull
    public final SettingSwitch itemPrivacyShowInputState;

    @NonNull
    public final SettingSwitch itemPrivacyShowPhone;

    @NonNull
    public final SettingSwitch itemTemporaryChat;

    @NonNull
    public final TopBarView topBar;

    /**
     * Takes the sixteen views in the same order bind finds them, storing each without validation.
     * A caller that bypasses bind owns the non-null guarantee.
     */
    public ActivityMePrivacySafetyBinding(@NonNull LinearLayout rootView,
                                          @NonNull SettingList itemAccountDelete,
                                          @NonNull SettingSwitch itemAllowFindByEmail,
                                          @NonNull SettingSwitch itemAllowFindById,
                                          @NonNull SettingSwitch itemAllowFindByMoment,
                                          @NonNull SettingSwitch itemAllowFindByNearby,
                                          @NonNull SettingSwitch itemAllowFindByPhone,
                                          @NonNull SettingList itemBlacklist,
                                          @NonNull SettingList itemFindMeWay,
                                          @NonNull SettingList itemHasPassword,
                                          @NonNull SettingList itemPersonalShown,
                                          @NonNull SettingSwitch itemPrivacyProtectScreenContent,
                                          @NonNull SettingSwitch itemPrivacyShowEmail,
                                          @NonNull SettingSwitch itemPrivacyShowInputState,
                                          @NonNull SettingSwitch itemPrivacyShowPhone,
                                          @NonNull SettingSwitch itemTemporaryChat,
                                          @NonNull TopBarView topBar) {
        this.rootView = rootView;
        this.itemAccountDelete = itemAccountDelete;
        this.itemAllowFindByEmail = itemAllowFindByEmail;
        this.itemAllowFindById = itemAllowFindById;
        this.itemAllowFindByMoment = itemAllowFindByMoment;
        this.itemAllowFindByNearby = itemAllowFindByNearby;
        this.itemAllowFindByPhone = itemAllowFindByPhone;
        this.itemBlacklist = itemBlacklist;
        this.itemFindMeWay = itemFindMeWay;
        this.itemHasPassword = itemHasPassword;
        this.itemPersonalShown = itemPersonalShown;
        this.itemPrivacyProtectScreenContent = itemPrivacyProtectScreenContent;
        this.itemPrivacyShowEmail = itemPrivacyShowEmail;
        this.itemPrivacyShowInputState = itemPrivacyShowInputState;
        this.itemPrivacyShowPhone = itemPrivacyShowPhone;
        this.itemTemporaryChat = itemTemporaryChat;
        this.topBar = topBar;
    }

    /**
     * Covariant override of ViewBinding.getRoot, giving callers a LinearLayout without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMePrivacySafetyBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's LayoutParams cannot come from a container and
        // parent-dependent layout attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMePrivacySafetyBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching LayoutParams. attachToRoot
        // stays false so that the returned view is the layout root and not the parent.
        View root = inflater.inflate(R.layout.activity_me_privacy_safety, parent, false);
        if (attachToParent) {
            // Only reached when attaching was requested, which means the caller must have passed a
            // non-null parent.
            parent.addView(root);
        }
        // All paths funnel into bind, so inflate-created and externally inflated roots go through
        // the same checks.
        return bind(root);
    }

    @NonNull
    public static ActivityMePrivacySafetyBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the failure below can name the missing view.
        int id;
        // Labelled block used as a single exit for all sixteen failure checks. id is overwritten
        // before each lookup, so after a break it names the view that was not found.
        missingId: {
            id = R.id.item_account_delete;
            // findChildViewById searches the views below rootView, not rootView itself. If two
            // descendants share an ID, the first match found is bound.
            SettingList itemAccountDelete = ViewBindings.findChildViewById(rootView, id);
            if (itemAccountDelete == null) {
                break missingId;
            }

            id = R.id.item_allow_find_by_email;
            SettingSwitch itemAllowFindByEmail = ViewBindings.findChildViewById(rootView, id);
            if (itemAllowFindByEmail == null) {
                break missingId;
            }

            id = R.id.item_allow_find_by_id;
            SettingSwitch itemAllowFindById = ViewBindings.findChildViewById(rootView, id);
            if (itemAllowFindById == null) {
                break missingId;
            }

            id = R.id.item_allow_find_by_moment;
            SettingSwitch itemAllowFindByMoment = ViewBindings.findChildViewById(rootView, id);
            if (itemAllowFindByMoment == null) {
                break missingId;
            }

            id = R.id.item_allow_find_by_nearby;
            SettingSwitch itemAllowFindByNearby = ViewBindings.findChildViewById(rootView, id);
            if (itemAllowFindByNearby == null) {
                break missingId;
            }

            id = R.id.item_allow_find_by_phone;
            SettingSwitch itemAllowFindByPhone = ViewBindings.findChildViewById(rootView, id);
            if (itemAllowFindByPhone == null) {
                break missingId;
            }

            id = R.id.item_blacklist;
            SettingList itemBlacklist = ViewBindings.findChildViewById(rootView, id);
            if (itemBlacklist == null) {
                break missingId;
            }

            id = R.id.item_find_me_way;
            SettingList itemFindMeWay = ViewBindings.findChildViewById(rootView, id);
            if (itemFindMeWay == null) {
                break missingId;
            }

            id = R.id.item_has_password;
            SettingList itemHasPassword = ViewBindings.findChildViewById(rootView, id);
            if (itemHasPassword == null) {
                break missingId;
            }

            id = R.id.item_personal_shown;
            SettingList itemPersonalShown = ViewBindings.findChildViewById(rootView, id);
            if (itemPersonalShown == null) {
                break missingId;
            }

            // A typical lookup in the middle of the chain: if it fails, the ten earlier views have
            // been found but are discarded, and the five later ones are never looked up.
            id = R.id.item_privacy_protect_screen_content;
            SettingSwitch itemPrivacyProtectScreenContent = ViewBindings.findChildViewById(rootView, id);
            if (itemPrivacyProtectScreenContent == null) {
                break missingId;
            }

            id = R.id.item_privacy_show_email;
            SettingSwitch itemPrivacyShowEmail = ViewBindings.findChildViewById(rootView, id);
            if (itemPrivacyShowEmail == null) {
                break missingId;
            }

            id = R.id.item_privacy_show_input_state;
            SettingSwitch itemPrivacyShowInputState = ViewBindings.findChildViewById(rootView, id);
            if (itemPrivacyShowInputState == null) {
                break missingId;
            }

            id = R.id.item_privacy_show_phone;
            SettingSwitch itemPrivacyShowPhone = ViewBindings.findChildViewById(rootView, id);
            if (itemPrivacyShowPhone == null) {
                break missingId;
            }

            id = R.id.item_temporary_chat;
            SettingSwitch itemTemporaryChat = ViewBindings.findChildViewById(rootView, id);
            if (itemTemporaryChat == null) {
                break missingId;
            }

            // topBar is checked last, so a layout missing several views reports the earliest of
            // them in this order, not topBar.
            id = R.id.topBar;
            TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // The final cast requires the root to be a LinearLayout. It runs only after every
            // lookup has succeeded.
            return new ActivityMePrivacySafetyBinding((LinearLayout) rootView, itemAccountDelete,
                    itemAllowFindByEmail, itemAllowFindById, itemAllowFindByMoment,
                    itemAllowFindByNearby, itemAllowFindByPhone, itemBlacklist, itemFindMeWay,
                    itemHasPassword, itemPersonalShown, itemPrivacyProtectScreenContent,
                    itemPrivacyShowEmail, itemPrivacyShowInputState, itemPrivacyShowPhone,
                    itemTemporaryChat, topBar);
        }
        // getResourceName yields the package-qualified name, for example one ending in
        // id/item_blacklist when that row is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carrying the resource name is the only failure signal. No
        // partially filled binding escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
