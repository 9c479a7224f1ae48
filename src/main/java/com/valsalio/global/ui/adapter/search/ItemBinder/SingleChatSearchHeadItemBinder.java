/*
 * Fills the header row above one conversation's search hits: an avatar chosen from how many URLs
 * the head carries, and a title built from a format string and the head text. No click handling is
 * defined here.
 */
package com.valsalio.global.ui.adapter.search.ItemBinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.BaseItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.search.SingleChatSearchResultHead;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.ResourceHelper;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;
import java.util.Locale;

public class SingleChatSearchHeadItemBinder extends BaseItemBinder<SingleChatSearchResultHead, BaseViewHolder> {
    @Override
    public void convert(@NonNull BaseViewHolder helper, SingleChatSearchResultHead data) {
        Context context = helper.itemView.getContext();
        RoundedImageView avatarView = helper.getView(R.id.rv_head);
        // The 23dp corner radius is converted to pixels before any image is loaded.
        avatarView.setCornerRadius(com.valsalio.framework.utils.AppContext.dpToPx(23));
        List<String> avatarUrlList = data.getAvatarUrlList();
        // A null or empty list skips to the default avatar branch.
        if (avatarUrlList != null && !avatarUrlList.isEmpty()) {
            int size = avatarUrlList.size();
            // A single URL loads as a normal avatar; two or more go to
            // ConversationUtils.loadGroupAvatar with the whole list.
            if (size == 1) {
                GlideUtils.loadImage(context, UrlUtils.toFullUrl(avatarUrlList.get(0)), avatarView, R.drawable.icon_default_avatar);
            } else {
                ConversationUtils.loadGroupAvatar(context, avatarUrlList, avatarView, 48);
            }
        } else {
            // An empty URL is passed so the default avatar resource is what ends up shown.
            GlideUtils.loadImage(context, "", avatarView, R.drawable.icon_default_avatar);
        }
        String headText = ResourceHelper.getInstance().getString(R.string.search_result_item_type_record_head);
        // The head text fills the format resource's placeholder, using Locale.US so the formatting
        // does not change with the device locale.
        headText = String.format(Locale.US, headText, data.getHeadText());
        helper.setText(R.id.head_title, headText);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comprehensive_search_individual_head, parent, false));
    }
}
