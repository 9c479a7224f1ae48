/*
 * Maps thirteen id-tagged views plus a root LinearLayout into the parent binding's fields. The
 * sViewsWithIds table gives each view a fixed slot in the 14-slot array that mapBindings fills.
 * The constructor chain runs mapBindings, casts each slot to its view type, tags the root, then
 * calls invalidateAll so that one rebind is scheduled. No variables or observable fields are
 * bound, so a rebind only clears the mDirtyFlags value that invalidateAll sets and
 * hasPendingBindings reads.
 */
package com.valsalio.global.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valsalio.global.R;

public class ActivityGameDetailsBindingImpl extends ActivityGameDetailsBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is left out because
        // the root takes it; for example, R.id.game_rv lands in bindings[12] and is passed on as
        // the RecyclerView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 1);
        sViewsWithIds.put(R.id.avatar_iv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.content_tv, 4);
        sViewsWithIds.put(R.id.my_game_ll, 5);
        sViewsWithIds.put(R.id.my_game_name_tv, 6);
        sViewsWithIds.put(R.id.emoji_view_1, 7);
        sViewsWithIds.put(R.id.emoji_view_2, 8);
        sViewsWithIds.put(R.id.emoji_view_3, 9);
        sViewsWithIds.put(R.id.game_number_tv, 10);
        sViewsWithIds.put(R.id.sort_iv, 11);
        sViewsWithIds.put(R.id.game_rv, 12);
        sViewsWithIds.put(R.id.no_join_game_tv, 13);
    }
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public ActivityGameDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size: the root at slot 0 plus slots 1 to 13 from sViewsWithIds. A new
        // table entry needs a slot below this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ActivityGameDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so each cast
        // must match what sits at that slot. For example, bindings[2] is the RoundedImageView for
        // avatar_iv.
        super(bindingComponent, root, 0
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (com.ben.android.gifvideo.VideoView) bindings[7]
            , (com.ben.android.gifvideo.VideoView) bindings[8]
            , (com.ben.android.gifvideo.VideoView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (com.valsalio.global.widget.TopBarView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view so the binding can be found again from the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class ever sets. It replaces the all-ones starting
                // value and stays set until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the starting all-ones value, means executeBindings has
            // not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }


    @Override
    public void executeBindings() {
        // With no expressions to evaluate, clearing the flags is all a rebind does.
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
