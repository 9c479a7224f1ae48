/*
 * Binds one message match found inside a group chat into the shared
 * item_comprehensive_search_content row: the sender's avatar, a highlighted main line and a
 * highlighted minor line. The adapter builds the row in onCreateViewHolder and fills it in
 * convert. On a tap it calls onClick, which runs the base handling and then the optional listener.
 * Unlike the group chat binder, it loads one avatar URL with GlideUtils.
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
import com.valsalio.global.model.bean.search.GroupInnerChatContent;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;
import highlight.LightTextFormatter;
import androidx.annotation.NonNull;

public class GroupInnerChatContentBinder extends BaseItemBinder<GroupInnerChatContent, BaseViewHolder> {

    public OnContentClickListener listener;

    @Override
    public void convert(@NonNull BaseViewHolder holder, GroupInnerChatContent data) {
        final View itemView = holder.itemView;
        Context context = itemView.getContext().getApplicationContext();

        ImageView rv_head = holder.getView(R.id.rv_head);
        // The avatar path is expanded with UrlUtils.toFullUrl, and icon_default_avatar is passed
        // as the fallback image for the load.
        GlideUtils.loadImage(context, UrlUtils.toFullUrl(data.getAvatarUrl()), rv_head, R.drawable.icon_default_avatar);
        holder.setText(R.id.tv_main_name, LightTextFormatter.format(context, data.getMainInfo()));
        SpannableString minorInfo = LightTextFormatter.format(context, data.getMinorInfo());
        holder.setText(R.id.tv_minor_info, minorInfo);
        // The minor line is hidden when its formatted text is empty and made visible otherwise, so
        // a recycled row cannot keep an earlier item's visibility.
        holder.setGone(R.id.tv_minor_info, TextUtils.isEmpty(minorInfo.toString()));
    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, GroupInnerChatContent data, int position) {
        super.onClick(holder, view, data, position);
        // The null check makes taps harmless until setListener provides a listener.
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

    public interface OnContentClickListener {
        void onItemClick(GroupInnerChatContent item);
    }
}
