/*
 * Feeds ConversationCache rows to a RecyclerView through a binder and forwards a row tap to one
 * replaceable listener.
 */
package com.valsalio.global.ui.activity.storagespace;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.List;

public class MeStorageSpaceAdapter extends BaseBinderAdapter {

    public ItemClickListener clickListener;

    public MeStorageSpaceAdapter(@Nullable List<Object> data) {
        super(data);
        ConversationBinder binder = new ConversationBinder();
        addItemBinder(ConversationCache.class, binder);

        // The binder's callback hands back an Object, cast here because only ConversationCache is
        // registered.
        binder.setItemClickCallback(it -> onItemClick((ConversationCache) it));
    }

    public final void onItemClick(ConversationCache data) {
        if (clickListener != null) clickListener.onItemClick(data);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A class with an empty default, so callers override only what they need; with no listener set
     * a tap does nothing.
     */
    public static class ItemClickListener {
        public void onItemClick(ConversationCache data) {
        }
    }
}
