/*
 * Binds a GroupInnerChatHead row in a multi-type search list. onCreateViewHolder inflates the
 * shared search head layout, and convert writes the head text into it.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.GroupInnerChatHead;

/**
 * Binds the head text of a group of in-chat search results.
 */
public class GroupChatHeadBinder extends BaseItemBinder<GroupInnerChatHead, BaseViewHolder> {
    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupInnerChatHead data) {
        // setText on root_container needs that view to be a TextView in
        // item_comprehensive_search_head. The head text is shown unchanged.
        holder.setText(R.id.root_container, data.getHeadText());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the list adds the row itself.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_head, parent, false));
    }
}
