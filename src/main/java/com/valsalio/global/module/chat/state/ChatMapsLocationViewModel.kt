/*
 * Collects one location message through ChatApi and reports the outcome in an UnPeekLiveData,
 * which observers see only as its protected type. The labels sent with the item depend on the
 * conversation type. The request runs from io to main, so a network result is set on the main
 * thread.
 */
package com.valsalio.global.module.chat.state

import app.chat.GroupMemberUtils
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.model.bean.CollectItemBean
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.bean.im.MyMessage
import message.ChatApi
import net.ellazo.ResultObserver
import result.Result
import schedulers.RxSchedulers

/**
 * State of the received-location screen: collecting the location message.
 */
class ChatMapsLocationViewModel : BaseViewModel() {
    val state = State()

    class State {
        private val collectLiveData = UnPeekLiveData<Result<Boolean>>()

        // Observers get the protected type, so they cannot set results themselves.
        val collectResult: ProtectedUnPeekLiveData<Result<Boolean>>
            get() = collectLiveData

        /**
         * Collects the one location message; the labels follow the chat message collection: the
         * sender in a single chat, the group name (or its members' names) in a group.
         */
        fun collect(conversation: BCConversation?, message: MyMessage) {
            if (conversation == null) {
                // A null conversation is reported at once on the calling thread, which must be the
                // main thread because LiveData.setValue requires it.
                collectLiveData.value = Result.failed(-1, null)
                return
            }
            val channelId = conversation.channelId
            val groupName: String?
            val nickName: String?
            if (conversation.type == 1) {
                // This branch is taken only for type 1; every other type goes to the group labels
                // below.
                groupName = message.user.nickname
                nickName = message.user.getDisplayName(channelId)
            } else {
                groupName = GroupMemberUtils.getGroupName(channelId) ?: GroupMemberUtils.getMemberNames(channelId)
                val notes = conversation.channel?.participant?.groupNameNotes
                // Blank or missing group notes fall back to the group name. Otherwise the notes
                // are trimmed, so "  Team  " becomes "Team".
                nickName = if (notes.isNullOrBlank()) groupName else notes.trim()
            }
            // Only this one message is collected. The returned CollectItemBean is not used, and
            // success is reported as true.
            ChatApi.getInstance().createCollectItem(channelId, listOf(message.id.toLong()), groupName, nickName)
                .compose { RxSchedulers.ioToMain(it) }
                .subscribe(object : ResultObserver<CollectItemBean>() {
                    override fun onSuccess(t: CollectItemBean) {
                        collectLiveData.value = Result.success(true)
                    }

                    override fun onFail(error: String?) {
                        collectLiveData.value = Result.failed(-1, error)
                    }
                })
        }
    }
}
