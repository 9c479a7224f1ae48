/*
 * Binds one file search hit into item_comprehensive_search_individual_content: a sender avatar, a
 * highlighted name, a highlighted minor line and a formatted send time. The adapter inflates the
 * row and fills it in convert. On a tap it calls onClick, which runs the base handling and then
 * the optional listener.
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
import com.valsalio.global.model.bean.search.FileSearchResult;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.TimeFormatUtils;
import com.valsalio.global.utils.UrlUtils;
import highlight.LightTextFormatter;
import androidx.annotation.NonNull;

public class FileSearchResultBinder extends BaseItemBinder<FileSearchResult, BaseViewHolder> {
    public OnResultClickListener listener;

    @Override
    public void convert(@NonNull BaseViewHolder holder, FileSearchResult data) {
        final View itemView = holder.itemView;
        Context context = itemView.getContext().getApplicationContext();

        ImageView rv_head = holder.getView(R.id.rv_head);
        // The avatar path goes through UrlUtils.toFullUrl before loading, with icon_default_avatar
        // as the fallback image.
        GlideUtils.loadImage(context, UrlUtils.toFullUrl(data.getAvatarUrl()), rv_head, R.drawable.icon_default_avatar);
        holder.setText(R.id.tv_main_name, LightTextFormatter.format(context, data.getMainInfo()));
        SpannableString minorInfo = LightTextFormatter.format(context, data.getMinorInfo());
        holder.setText(R.id.tv_minor_info, minorInfo);
        // The minor line is hidden when its formatted text is empty and shown otherwise, so a
        // recycled row gets its visibility reset on each bind.
        holder.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));
        //time
        long sendAt = data.getSendAtLong();
        // A send time of 0 is treated as absent: the time view gets a single space instead of a
        // formatted time. This still overwrites any time left by an item previously bound to the
        // same holder.
        if (sendAt == 0L) {
            holder.setText(R.id.tv_time, " ");
        } else {
            // Any non-zero value goes through TimeFormatUtils.formatChatTime, and String.valueOf
            // turns the result into the displayed text.
            holder.setText(R.id.tv_time, String.valueOf(TimeFormatUtils.formatChatTime(sendAt)));
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, FileSearchResult data, int position) {
        super.onClick(holder, view, data, position);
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
                .inflate(R.layout.item_comprehensive_search_individual_content, parent, false));
    }

    public interface OnResultClickListener {
        void onItemClick(FileSearchResult item);
    }
}
