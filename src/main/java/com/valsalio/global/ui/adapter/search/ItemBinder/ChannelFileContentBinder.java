/*
 * Renders one file entry from a channel search into a row inflated from
 * item_channel_inner_file_content, and forwards taps on that row to an optional listener. The
 * owning multi-type adapter calls onCreateViewHolder to build the row and convert to copy the
 * icon, name, size, sender and date onto it. It calls onClick when the row is tapped.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.ChannelFileContent;
import androidx.annotation.NonNull;

public class ChannelFileContentBinder extends BaseItemBinder<ChannelFileContent, BaseViewHolder> {

    public OnContentClickListener listener;

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChannelFileContent data) {
        // All five views are written on each bind, so a recycled holder never shows values left
        // from an earlier item.
        holder.setImageResource(R.id.iv_file_type, data.getFileIconResId());
        holder.setText(R.id.tv_file_name, data.getFileName());
        holder.setText(R.id.tv_file_size, data.getFileSize());
        holder.setText(R.id.tv_sender_name, data.getSenderName());
        holder.setText(R.id.tv_send_date, data.getSendDate());
    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, ChannelFileContent data, int position) {
        super.onClick(holder, view, data, position);
        // The listener is optional, so until setListener is called a tap runs only the base class
        // handling.
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    public void setListener(OnContentClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_channel_inner_file_content, parent, false));
    }

    public interface OnContentClickListener {
        void onItemClick(ChannelFileContent item);
    }
}
