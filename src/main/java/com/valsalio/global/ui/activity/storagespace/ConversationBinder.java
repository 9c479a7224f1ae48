/*
 * Binds a ConversationCache to an inflated ItemConversationSizeBinding row. onCreateViewBinding
 * inflates the row, convert fills the avatar, title and size text on each bind, and onClick
 * forwards the tapped item to the callback set through setItemClickCallback, if there is one.
 */
package com.valsalio.global.ui.activity.storagespace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.valsalio.global.databinding.ItemConversationSizeBinding;
import com.valsalio.global.utils.GlideUtils;

/**
 * One chat's row in the storage list: its avatar, title and the size of its cached files. A tap on
 * the row goes to the item click callback.
 */
public class ConversationBinder extends QuickViewBindingItemBinder<ConversationCache, ItemConversationSizeBinding> {

    /**
     * Null until setItemClickCallback is called; onClick drops taps that come before that.
     */
    public ItemClickCallback itemClickCallback;

    public void setItemClickCallback(ItemClickCallback callback) {
        this.itemClickCallback = callback;
    }

    @Override
    public void convert(@NonNull BinderVBHolder<ItemConversationSizeBinding> holder, ConversationCache data) {
        ItemConversationSizeBinding binding = holder.getViewBinding();
        // The avatar id is handed to GlideUtils together with the item's defaultAvatarRes as the
        // default image resource.
        GlideUtils.loadImage(getContext(), data.getAvatarId(), binding.rvHead, data.defaultAvatarRes);
        binding.tvTitle.setText(data.title);
        binding.tvSize.setText(data.getSizeText());
    }

    @NonNull
    @Override
    public ItemConversationSizeBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView attaches the row itself; attaching it
        // here as well would add it twice.
        return ItemConversationSizeBinding.inflate(layoutInflater, parent, false);
    }

    @Override
    public void onClick(@NonNull BinderVBHolder<ItemConversationSizeBinding> holder, @NonNull View view, ConversationCache data, int position) {
        if (itemClickCallback != null) {
            itemClickCallback.onItemClick(data);
        }
    }

    /**
     * onItemClick takes Object, so the receiver gets the ConversationCache and must cast it back.
     */
    public interface ItemClickCallback {
        void onItemClick(Object item);
    }
}
