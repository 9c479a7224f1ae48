/*
 * Supplies the rows of a group participant list: the base quick adapter inflates the
 * avatar-and-name item layout, and convert fills each row from one ParticipantChannel, setting the
 * shown name from ConversationUtils and loading the user's photo.
 */
package com.valsalio.global.module.chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valsalio.code.extensions.viewBinding
import com.valsalio.global.R
import com.valsalio.global.databinding.ItemGroupAvatarNameBinding
import com.valsalio.global.model.bean.contact.ParticipantChannel
import com.valsalio.global.utils.ConversationUtils
import com.valsalio.global.utils.GlideUtils
import com.valsalio.global.utils.UrlUtils

class GroupAvatarAdapter(list:MutableList<ParticipantChannel>) :
    BaseQuickAdapter<ParticipantChannel,BaseViewHolder>(R.layout.item_group_avatar_name,list) {

    override fun convert(holder: BaseViewHolder, item: ParticipantChannel) {

        val binding = holder.viewBinding(ItemGroupAvatarNameBinding::bind)
        binding.tvName.text = ConversationUtils.getChannelShownName(item)
        // The photo file id is turned into a full URL before loading, and the default avatar
        // drawable is passed along with it.
        GlideUtils.loadImage(
            context,
            UrlUtils.toFullUrl(item.user.photoFileId),
            binding.ivAvatar,
            R.drawable.icon_default_avatar
        )
    }
}
