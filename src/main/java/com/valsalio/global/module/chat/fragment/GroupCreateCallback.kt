/*
 * Handles the result of a request on a group channel. On success it clears the current
 * conversation, broadcasts a blocked conversation item and a list-position event, then closes the
 * chat screen. On failure it shows the error message.
 */
package com.valsalio.global.module.chat.fragment

import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.framework.view.progresshud.KProgressHUD
import com.valsalio.global.manager.im.ChatManger
import com.valsalio.global.model.bean.im.BCConversation
import app.event.ConversationItem
import app.event.ListPosition
import net.ellazo.ResultObserver

internal class GroupCreateCallback(
    private val hud: KProgressHUD,
    private val channelId: String,
    private val fragment: GroupMessageFragment
) : ResultObserver<Map<*, *>>() {

    /**
     * The progress indicator is dismissed first on both the success and error paths.
     */
    override fun onSuccess(info: Map<*, *>) {
        hud.dismiss()
        ConversationItem(BCConversation()).apply {
            blocked = true
            members = ArrayList<String>().apply {
                add(channelId)
            }
        }.also {
            // The current conversation is set to null before the item is posted, so it is already
            // cleared when the event goes out.
            ChatManger.getInstance().setCurrentConversation(null)
            EventBus.getInstance().post(it)
        }
        EventBus.getInstance().post(ListPosition())
        fragment.finishChat()
    }

    override fun onError(message: String) {
        hud.dismiss()
        ToastUtils2.showError(message)
    }
}
