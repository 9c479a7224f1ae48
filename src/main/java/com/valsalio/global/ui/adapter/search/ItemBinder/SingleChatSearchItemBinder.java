/*
 * Binds one chat-record search hit: remote avatar, highlighted name and secondary text, and a send
 * time. Taps run the base handling and are then forwarded to an optional listener set through
 * setListener.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.SingleChatSearchResult;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.TimeFormatUtils;
import com.valsalio.global.utils.UrlUtils;

import highlight.LightTextFormatter;

public class SingleChatSearchItemBinder extends BaseItemBinder<SingleChatSearchResult,BaseViewHolder> {
    /**
     * Notified from onClick; while null, taps do only the base handling.
     */
    public SingleChatClickListener listener;
    @Override
    public void convert(@NonNull BaseViewHolder helper, SingleChatSearchResult data) {
        // The application context is passed to both Glide and the text formatter.
        Context context = helper.itemView.getContext().getApplicationContext();
        ImageView avatarView = helper.getView(R.id.rv_head);
        GlideUtils.loadImage(context, UrlUtils.toFullUrl(data.getAvatarUrl()), avatarView, R.drawable.icon_default_avatar);
        helper.setText(R.id.tv_main_name, LightTextFormatter.format(context, data.getMainInfo()));
        SpannableString minorInfo = LightTextFormatter.format(context, data.getMinorInfo());
        helper.setText(R.id.tv_minor_info, minorInfo);
        // An empty formatted secondary line is hidden, so only the name row remains.
        helper.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));

        long timeInfo = data.getSendAtLong();
        // A send time of 0 counts as missing: a single space is shown instead of a formatted time.
        if (timeInfo == 0) {
            helper.setText(R.id.tv_time, " ");
        }else {
            // Non-zero times go through TimeFormatUtils.formatChatTime and are shown as their
            // string form.
            helper.setText(R.id.tv_time, String.valueOf(TimeFormatUtils.formatChatTime(timeInfo)));
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, SingleChatSearchResult data, int position) {
        super.onClick(helper, view, data, position);
        if (listener != null){
            listener.onItemSelected(data);
        }
    }

    public void setListener(SingleChatClickListener singleChatClickListener){
        this.listener = singleChatClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the layout that has the time view this binder fills in convert.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_individual_content, parent, false));
    }

    public interface SingleChatClickListener{
        void onItemSelected(SingleChatSearchResult singleChatSearchResult);
    }
}
