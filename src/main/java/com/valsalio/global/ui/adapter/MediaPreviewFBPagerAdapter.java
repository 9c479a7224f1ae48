/*
 * Shows one preview fragment per media item in a pager and lets a page be removed while the pager
 * is on screen. The constructor builds the fragment list and fills two maps from each fragment's
 * hash code to its index in the list. To remove a page, take the fragment out of the list, remove
 * it from the FragmentManager, then refresh. The refresh rebuilds savedPositions from the
 * shortened list before notifyDataSetChanged, while currentPositions still holds the indices from
 * the previous refresh. getItemPosition compares the two maps, so the pager keeps only pages whose
 * index did not change.
 */
package com.valsalio.global.ui.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.valsalio.global.base.BaseMvpFragment;
import com.valsalio.global.ui.fragment.feedback.MediaPreviewFeedbackFrgment;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

public class MediaPreviewFBPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept so that detachFragment can run its own remove transactions on the same manager the
     * adapter pages with.
     */
    public final FragmentManager fragmentManager;
    /**
     * Keys in both maps are fragment hash codes, narrowed from getItemId; values are list indices
     * stored as strings. Two fragments with equal hash codes would share one key.
     */
    public ArrayList<BaseMvpFragment> fragments;
    public SparseArray<String> currentPositions;
    public SparseArray<String> savedPositions;
    public MediaPreviewFBPagerAdapter(FragmentManager fm, List<Item> items) {
        super(fm);
        this.fragmentManager = fm;
        fragments = new ArrayList<>();
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            final Item item = items.get(i);
            fragments.add(MediaPreviewFeedbackFrgment.newInstance(item));
        }
        currentPositions = new SparseArray<>();
        savedPositions = new SparseArray<>();
        updateCurrentPositions();
        updateSavedPositions();
    }

    public BaseMvpFragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * The order of steps matters. savedPositions must hold the new layout before
     * notifyDataSetChanged calls getItemPosition, and currentPositions is brought up to date only
     * afterwards.
     */
    public final void refreshAfterChange() {
        updateSavedPositions();
        notifyDataSetChanged();
        updateCurrentPositions();
    }

    public void removeFragment(BaseMvpFragment fragment) {
        fragments.remove(fragment);
        // commitNow removes the fragment at once, so it is gone before the pager asks for item
        // positions during the refresh.
        detachFragment(fragment);
        refreshAfterChange();
    }

    public void detachFragment(BaseMvpFragment fragment) {
        FragmentTransaction tx = fragmentManager.beginTransaction();
        tx.remove(fragment);
        tx.commitNow();
    }

    public final void updateCurrentPositions() {
        currentPositions.clear();
        for (int i = 0; i < fragments.size(); ++i) {
            currentPositions.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    public final void updateSavedPositions() {
        savedPositions.clear();
        for (int i = 0; i < fragments.size(); ++i) {
            savedPositions.put(Long.valueOf(getItemId(i)).intValue(), String.valueOf(i));
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        final Fragment item = fragments.get(position);
        // The id is the fragment's hash code, so it matches object.hashCode() in getItemPosition
        // and the keys in both maps.
        return item.hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        //找到当前object中hashCode
        int hashCode = object.hashCode();

        //通过hashCode在之保存的位置中找到position
        String savedPosition = savedPositions.get(hashCode);
        // A fragment missing from the new layout, such as the one just removed, is dropped from
        // the pager.
        if (savedPosition == null) {
            return POSITION_NONE;
        }

        //遍历寻找hashCode
        final int range = currentPositions.size();
        for (int i = 0; i < range; ++i) {
            final int key = currentPositions.keyAt(i);
            if (key == hashCode) {
                // Example: A, B and C sit at indices 0, 1 and 2, and B is removed. For A, both
                // maps give "0", so A stays. For C, the new map gives "1" but the previous one
                // gives "2", so C's page is rebuilt at its new index.
                if (savedPosition.equals(currentPositions.get(key))) {
                    return POSITION_UNCHANGED;
                } else {
                    return POSITION_NONE;
                }
            }
        }

        // The hash is in the new layout but not in the previous one, so the page is left as it is.
        return POSITION_UNCHANGED;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }
}
