/*
 * Binds one chat-level search hit into the shared item_comprehensive_search_content row: an avatar
 * for the chat, a highlighted main name and a highlighted minor line. The adapter inflates the row
 * in onCreateViewHolder and fills it in convert. It routes taps through onClick to the optional
 * listener. LightTextFormatter turns each LightText into the SpannableString that is shown.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.ChatsSearchResult;
import com.valsalio.global.utils.ConversationUtils;
import highlight.LightTextFormatter;
import androidx.annotation.NonNull;

import java.util.List;

public class ChatsSearchResultBinder extends BaseItemBinder<ChatsSearchResult, BaseViewHolder> {
    public OnResultClickListener listener;

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChatsSearchResult data) {
        final View itemView = holder.itemView;
        Context context = itemView.getContext().getApplicationContext();
        ImageView rv_head = holder.getView(R.id.rv_head);
        List<String> avatarUrlList = data.getAvatarUrlList();
        // The avatar comes from the chat id and the URL list together, through ConversationUtils
        // rather than a single image load.
        ConversationUtils.loadAvatar(context, data.getChatChanelId(), avatarUrlList, rv_head);
        holder.setText(R.id.tv_main_name, LightTextFormatter.format(context, data.getMainInfo()));
        SpannableString minorInfo = LightTextFormatter.format(context, data.getMinorInfo());
        holder.setText(R.id.tv_minor_info, minorInfo);
        // The minor line is hidden when its formatted text is empty and shown otherwise, so a
        // reused holder cannot keep the visibility set for a previous item.
        holder.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));
    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, ChatsSearchResult data, int position) {
        super.onClick(holder, view, data, position);
        // The null check makes a tap harmless before setListener has been called; the base
        // handling has already run by this point.
        if (listener != null) {
            listener.onItemClick(data);
        }
    }

    public void setListener(OnResultClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comprehensive_search_content, parent, false));
    }

    public interface OnResultClickListener {
        void onItemClick(ChatsSearchResult item);
    }
}
