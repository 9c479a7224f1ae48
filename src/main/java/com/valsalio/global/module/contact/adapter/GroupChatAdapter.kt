/*
 * Lists group conversations, one row per conversation, with a composite avatar, the group title
 * and the participant count. Each value is looked up by the conversation's channelId through
 * GroupMemberUtils and ConversationUtils, so the rows reflect whatever member data those helpers
 * hold at bind time.
 */
package com.valsalio.global.module.contact.adapter

import app.chat.GroupMemberUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valsalio.code.extensions.viewBinding
import com.valsalio.global.R
import com.valsalio.global.databinding.ItemGroupChatBinding
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.utils.ConversationUtils

class GroupChatAdapter: BaseQuickAdapter<BCConversation, BaseViewHolder>(R.layout.item_group_chat) {
    override fun convert(holder: BaseViewHolder, item: BCConversation) {
        val binding = holder.viewBinding(ItemGroupChatBinding::bind)
        val avatarUserIds = GroupMemberUtils.getMemberAvatarIds(item.channelId)
        ConversationUtils.loadAvatar(context, item.channelId, avatarUserIds, binding.ivGroupAvatar)
        binding.tvContactName.text = GroupMemberUtils.getGroupTitle(item.channelId)
        // A channel with 5 participants shows "(5)".
        binding.tvPeopleCount.text = "(${item.channel.participantCount})"
    }
}
