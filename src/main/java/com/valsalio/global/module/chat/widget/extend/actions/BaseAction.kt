/*
 * Base for the chat input's panel actions. Subclasses implement onClick and use activity and
 * conversation, which read container with !! and so throw until container is set.
 */
package com.valsalio.global.module.chat.widget.extend.actions

import androidx.fragment.app.FragmentActivity
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.module.chat.ChatSessionHolder

/**
 * One entry of the chat input's "+" panel: an icon and a title, and what a tap does. ChatInputView
 * sets index (the position in the panel) and container (the open chat) before the panel is shown.
 */
abstract class BaseAction(val iconResId: Int, val titleId: Int) {

    /** Position in the panel; keeps the request codes of two actions apart. */
    var index: Int = 0

    var container: ChatSessionHolder? = null

    val activity: FragmentActivity
        get() = container!!.activity

    val conversation: BCConversation
        get() = container!!.bcConversation

    abstract fun onClick()

    /** A request code unique to this action and its use (the low byte is the action's index). */
    fun makeRequestCode(requestCode: Int): Int {
        // requestCode must fit in 0..255, and index + 1 goes in the bits above it. Index 2 with
        // code 5 gives (3 shl 8) + 5 = 773, so even index 0 never yields a code below 256.
        require(requestCode and 0xffffff00.toInt() == 0) { "request code must be within 0..255" }
        return ((index + 1) shl 8) + requestCode
    }

    /** Sends the message into the open chat, the way the input bar's send button does. */
    fun sendMessage(message: MyMessage) {
        // Without a container nothing is sent. The message's channel is set from the open
        // conversation before the holder's listener receives it.
        val holder = container ?: return
        message.channelId = holder.bcConversation.channelId
        holder.onMenuClickListener.onMessageLongClick(message)
    }
}
