/*
 * Binds the footer row that ends a file search section, setting only its text from the footer item
 * in item_comprehensive_search_foot and passing taps to an optional listener. The adapter inflates
 * the row, fills it in convert and calls onClick when it is tapped. The base handling runs before
 * the listener.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.FileSearchResultFoot;
import androidx.annotation.NonNull;

public class FileSearchResultFootBinder extends BaseItemBinder<FileSearchResultFoot, BaseViewHolder> {
    public OnFootClickListener listener;

    @Override
    public void convert(@NonNull BaseViewHolder holder, FileSearchResultFoot data) {
        holder.setText(R.id.tv_foot_text, data.getFootText());
    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, FileSearchResultFoot data, int position) {
        super.onClick(holder, view, data, position);
        // Without a listener, a tap on the footer runs only the base class handling.
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    public void setListener(OnFootClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_foot, parent, false));
    }

    public interface OnFootClickListener {
        void onItemClick(FileSearchResultFoot data);
    }
}
