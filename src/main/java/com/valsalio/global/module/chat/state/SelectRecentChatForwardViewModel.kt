/*
 * Gives the forward picker two request objects, one for chats and one for conversations, each
 * created once and kept for the view model's lifetime.
 */
package com.valsalio.global.module.chat.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.ChatRequest
import com.valsalio.global.domain.request.ConversationRequest

/**
 * State of the forward picker: the recent chats and the messages being forwarded.
 */
class SelectRecentChatForwardViewModel : BaseViewModel() {
    val chatRequest = ChatRequest()
    val conversationRequest = ConversationRequest()
}
