/*
 * Binds a footer row of private chat search results, setting its text and passing taps to an
 * optional listener.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.PrivateChatsSearchResultFoot;

public class PrivateChatsSearchFootItemBinder extends BaseItemBinder<PrivateChatsSearchResultFoot, BaseViewHolder> {
    /**
     * Receives onItemSelected from onClick; when null, taps do only the base binder's handling.
     */
    public PrivateChatsFootClickListener listener;
    @Override
    public void convert(@NonNull BaseViewHolder helper, PrivateChatsSearchResultFoot data) {
        // Only the footer text is bound; the row has no other changing state.
        helper.setText(R.id.tv_foot_text, data.getFootText());
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, PrivateChatsSearchResultFoot data, int position) {
        super.onClick(helper, view, data, position);
        // The listener runs after the base click handling and is skipped while unset.
        if (listener != null){
            listener.onItemSelected(data);
        }
    }

    public void setListener(PrivateChatsFootClickListener privateChatsFootClickListener){
        this.listener = privateChatsFootClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView adds the row itself.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_foot, parent, false));
    }

    public interface PrivateChatsFootClickListener{
        void onItemSelected(PrivateChatsSearchResultFoot privateChatsSearchResultFoot);
    }
}
