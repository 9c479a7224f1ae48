/*
 * Binds a ParticipantChatContent row of a search list: the avatar, the display name, and a minor
 * line holding the message text or, without text, the date. A tap runs the base binder's click
 * handling and then reaches the OnContentClickListener set through setListener or the public
 * field.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.ParticipantChatContent;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

/**
 * Binds one message of a member's chat list: sender avatar and name, the message text and its time.
 */
public class ParticipantChatContentBinder extends BaseItemBinder<ParticipantChatContent, BaseViewHolder> {

    /**
     * Public, and also set by setListener. It may stay null, and onClick checks it on each tap.
     */
    public OnContentClickListener listener;

    @Override
    public void convert(@NonNull BaseViewHolder holder, ParticipantChatContent data) {
        // The application context is handed to the image load, so the load is not bound to the
        // screen holding the row.
        Context context = holder.itemView.getContext().getApplicationContext();
        ImageView head = holder.getView(R.id.rv_head);
        // The avatar path is made full by UrlUtils, and icon_default_avatar is passed as the
        // fallback image.
        GlideUtils.loadImage(context, UrlUtils.toFullUrl(data.getAvatarUrl()), head, R.drawable.icon_default_avatar);
        holder.setText(R.id.tv_main_name, data.getDisplayName());
        // A row without a message gives null text, which sends the date to the minor line instead.
        String text = data.getMyMessage() != null ? data.getMyMessage().getDisplayText() : null;
        holder.setText(R.id.tv_minor_info, TextUtils.isEmpty(text) ? data.getDate() : text);
        // The line is hidden only when both are empty. With text null and a date set, the date
        // shows; with text null and the date blank, the line is gone.
        holder.setGone(R.id.tv_minor_info, TextUtils.isEmpty(text) && TextUtils.isEmpty(data.getDate()));
    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, ParticipantChatContent data, int position) {
        // super runs first, so the base binder's click handling is kept. With no listener set,
        // that is all a tap does.
        super.onClick(holder, view, data, position);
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
                .inflate(R.layout.item_comprehensive_search_content, parent, false));
    }

    /**
     * Gets the whole row item, not its position.
     */
    public interface OnContentClickListener {
        void onItemClick(ParticipantChatContent item);
    }
}
