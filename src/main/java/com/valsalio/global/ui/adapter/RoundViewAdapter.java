/*
 * Picks the avatar source from the ContentBean. A group (type 2 with a private channel) uses its
 * thumbnail, or a composite of member avatars when it has no thumbnail and more than one member
 * avatar. Any other item is treated as a contact and uses the target user's photo.
 */
package com.valsalio.global.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valsalio.framework.utils.StringUtils;
import com.valsalio.global.R;
import com.valsalio.global.model.bean.contact.ContentBean;
import com.valsalio.framework.base.adpter.BaseQuickAdapter;
import com.valsalio.framework.base.adpter.BaseViewHolder;
import com.valsalio.global.utils.ConversationUtils;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.utils.UrlUtils;

import java.util.List;

import app.chat.GroupMemberUtils;

/**
 * The avatars of the contacts (type 1) and groups (type 2, channel in privateChannel) chosen so
 * far; tapping one (riv_header) reaches the item-child click listener, which deselects it.
 */
public class RoundViewAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

    public RoundViewAdapter(@Nullable List<ContentBean> data) {
        super(R.layout.item_roundview, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ContentBean item) {
        RoundedImageView avatar = holder.getView(R.id.riv_header);
        if (item.getType() == 2 && item.getPrivateChannel() != null) {
            String channelId = item.getPrivateChannel().getId();
            String thumbnail = item.getPrivateChannel().getThumbnailId();
            List<String> avatars = GroupMemberUtils.getMemberAvatarIds(channelId);
            // With one member avatar or none, no composite is drawn; the blank thumbnail goes down
            // the single-image path with the default group image. For example, 3 member avatars
            // and no thumbnail give a composite at size 32.
            if (StringUtils.isBlank(thumbnail) && avatars.size() > 1) {
                ConversationUtils.loadGroupAvatar(mContext, avatars, avatar, 32);
            } else {
                GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(thumbnail), avatar, R.drawable.icon_group_default);
            }
        } else {
            // A type 2 item without a private channel also ends up here and is drawn as a contact.
            String photo = item.getTargetUser() == null ? "" : item.getTargetUser().getPhotoFileId();
            GlideUtils.loadImage(mContext, UrlUtils.toFullUrl(photo), avatar, R.drawable.icon_default_avatar);
        }
        holder.addOnClickListener(R.id.riv_header);
    }
}
