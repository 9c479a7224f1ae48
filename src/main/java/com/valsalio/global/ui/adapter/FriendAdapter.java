/*
 * Binds a SelectedWrapper<BCConversation> to a search row. The avatar comes from the
 * conversation's public user, the title is highlighted with the current keyword when one is set,
 * and the last message fills the second line. Only the wrapper's item is read here, not its
 * selection flag.
 */
package com.valsalio.global.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.MUserInfo;
import com.valsalio.global.model.bean.SelectedWrapper;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import ui.player.SpanHighlighter;

import java.util.List;

/**
 * Conversation rows of the casual-chat search: avatar, title with the keyword highlighted and the
 * last message; the row and its swipe "delete" button are reported as child clicks.
 */
public class FriendAdapter extends BaseQuickAdapter<SelectedWrapper<BCConversation>, BaseViewHolder> {

    /**
     * Never null: setKeyword maps null to empty, and an empty keyword means the title is shown
     * plain.
     */
    public String keyword = "";

    public FriendAdapter(@Nullable List<SelectedWrapper<BCConversation>> data) {
        super(R.layout.item_friend_application_list, data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SelectedWrapper<BCConversation> wrapper) {
        BCConversation item = wrapper.getItem();
        RoundedImageView avatar = holder.getView(R.id.riv_avatar);
        MUserInfo user = item.getPublicUser();
        // With no public user, an empty source is passed together with the default avatar
        // resource.
        GlideUtils.loadImage(mContext, user != null ? UrlUtils.toFullUrl(user.getPhotoFileId()) : "", avatar, R.drawable.icon_default_avatar);
        String title = item.getTitle() == null ? "" : item.getTitle();
        TextView tvName = holder.getView(R.id.tv_name);
        if (TextUtils.isEmpty(keyword)) {
            tvName.setText(title);
        } else {
            // The highlight color is c_2865FF. A null title was already mapped to empty above, so
            // the highlighter never receives null.
            tvName.setText(SpanHighlighter.highlightKeyword(mContext.getResources().getColor(R.color.c_2865FF), title, keyword));
        }
        // A null message shows as empty text.
        holder.setText(R.id.tv_message, item.getMessage() == null ? "" : item.getMessage());
        holder.addOnClickListener(R.id.item_content_view, R.id.item_delete);
    }
}
