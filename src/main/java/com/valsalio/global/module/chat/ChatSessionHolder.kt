package com.valsalio.global.module.chat

import androidx.fragment.app.FragmentActivity
import chat.listener.ChatInputListener
import chat.listener.ChatPanelListener
import com.valsalio.global.model.bean.im.BCConversation

/**
 * <p>类描述：会话相关实例的初始化</p>
 */
class ChatSessionHolder(
    val activity: FragmentActivity,
    val bcConversation: BCConversation,
    val onMenuClickListener: ChatInputListener,
    val onChatInputListener: ChatPanelListener
) {
    /** The input bar's menu panel; extend actions close it once they are done. */
    val panel = Panel(onChatInputListener)

    class Panel(private val listener: ChatPanelListener) {
        /** Collapses the menu panel (the input bar's onOpen is its collapse). */
        fun hide() = listener.onOpen()
    }

    /**
     * 获取文件后缀名
     */
    fun fileExtension(fileName: String): String {
        // Blank names give "" instead of searching for a dot.
        return if (fileName.isBlank()) {
            ""
        } else {
            // With no dot, lastIndexOf returns -1 and the whole name comes back; "a.tar.gz" gives
            // "gz".
            fileName.substring(fileName.lastIndexOf(".") + 1)
        }
    }
}
