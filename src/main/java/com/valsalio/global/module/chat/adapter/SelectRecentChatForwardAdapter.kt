/*
 * Binds each row of the recent-chat forward picker. Conversations whose channel type is 2 are
 * treated as groups: they get a composite avatar built from member avatar ids and a participant
 * count. Other conversations get the peer's photo through Glide, with a default avatar as
 * placeholder. The title comes from ConversationHelper, and channels of type 5 get the secret-chat
 * icon before the name.
 */
package com.valsalio.global.module.chat.adapter

import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valsalio.code.extensions.viewBinding
import com.valsalio.global.R
import com.valsalio.global.databinding.ItemSelectRecentChatForwardBinding
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.utils.ConversationUtils
import com.valsalio.global.utils.GlideUtils
import com.valsalio.global.utils.UrlUtils
import app.chat.ConversationHelper
import app.chat.GroupMemberUtils

class SelectRecentChatForwardAdapter :
    BaseQuickAdapter<BCConversation, BaseViewHolder>(R.layout.item_select_recent_chat_forward) {
    override fun convert(holder: BaseViewHolder, item: BCConversation) {
        val binding = holder.viewBinding(ItemSelectRecentChatForwardBinding::bind)
        // Computed once and reused for both the avatar branch and the count label, so the two
        // always agree for a row.
        val isGroup = item.channel.type == 2
        if (isGroup) {
            val list = GroupMemberUtils.getMemberAvatarIds(item.channelId)
            ConversationUtils.loadAvatar(context, item.channelId, list, binding.ivConversationAvatar)
        } else {
            val url = UrlUtils.toFullUrl(item.publicUser.photoFileId)
            GlideUtils.loadImage(context, url, binding.ivConversationAvatar, R.drawable.icon_default_avatar)
        }

        // 显示群聊人数
        binding.tvPeopleCount.isVisible = isGroup
        if (isGroup) {
            binding.tvPeopleCount.text = "(${item.channel.participantCount})"
        }

        // 设置会话名称
        binding.tvConversationName.text = ConversationHelper.getConversationTitle(item)
        // 私密会话
        if (item.channel.type == 5) {
            binding.tvConversationName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_chats_secret, 0, 0, 0)
        } else {
            // The drawable is reset explicitly because rows are recycled; without this, a recycled
            // secret-chat row would keep its icon.
            binding.tvConversationName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
