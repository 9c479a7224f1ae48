/*
 * Uses the same avatar rules as the chosen-contacts row, but reads them from a BCConversation. A
 * type 2 channel shows its thumbnail, or a composite of member avatars when it has none and more
 * than one member avatar. Every other conversation shows its public user's photo. Each avatar is a
 * child-click target.
 */
package com.valsalio.global.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.im.BCConversation;
import com.valsalio.global.model.bean.im.ChannelBean;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

import app.chat.GroupMemberUtils;

/**
 * The avatars of the chats chosen so far, in a row; tapping one (riv_header) reaches the
 * item-child click listener, which deselects it.
 */
public class RoundViewGroupAdapter extends BaseQuickAdapter<BCConversation, BaseViewHolder> {

    public RoundViewGroupAdapter(@Nullable List<BCConversation> data) {
        super(R.layout.item_roundview, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BCConversation item) {
        RoundedImageView avatar = holder.getView(R.id.riv_header);
        ChannelBean channel = item.getChannel();
        if (channel != null && channel.getType() == 2) {
            // Member avatars are looked up by the conversation's channel id, not by an id read
            // from the channel bean.
            List<String> avatars = GroupMemberUtils.getMemberAvatarIds(item.getChannelId());
            if (channel != null && StringUtils.isBlank(channel.getThumbnailId()) && avatars.size() > 1) {
                ConversationUtils.loadGroupAvatar(mContext, avatars, avatar, 32);
            } else {
                GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(channel.getThumbnailId()), avatar, R.drawable.icon_group_default);
            }
        } else {
            // Conversations with no channel, or with a channel of another type, land here; a
            // missing public user gives an empty photo id with the default avatar resource.
            String photo = item.getPublicUser() == null ? "" : item.getPublicUser().getPhotoFileId();
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(photo), avatar, R.drawable.icon_default_avatar);
        }
        holder.addOnClickListener(R.id.riv_header);
    }
}
