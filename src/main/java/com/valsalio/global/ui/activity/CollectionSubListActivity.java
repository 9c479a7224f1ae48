/*
 * Reuses the picture and video list for every other kind and changes only the type handed to the
 * presenter, falling back to 1 when the extra is absent.
 */
package com.valsalio.global.ui.activity;

/**
 * One kind of favourites, chosen by CollectionListActivity.EXTRA_LIST_TYPE: 2 voice, 3 chat records,
 * 4 locations, 5 files; otherwise as the pictures and videos list.
 */
public class CollectionSubListActivity extends CollectionSubPicListActivity {

    @Override
    public int listType() {
        return getIntent().getIntExtra(CollectionListActivity.EXTRA_LIST_TYPE, 1);
    }
}
