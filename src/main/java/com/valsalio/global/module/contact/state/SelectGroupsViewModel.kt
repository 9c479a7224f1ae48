/*
 * Gives the group picker the stored group conversations. loadGroupChatListByDb reads them from
 * LocalRepository, converts them to BCConversation and publishes a success or failure Result on
 * the private live data. The view observes it only through the read-only dataState.
 */
package com.valsalio.global.module.contact.state

import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.utils.ModelConverter
import net.ellazo.ResultObserver
import net.ellazo.toSimpleSingle
import result.Result

/**
 * State of the group picker: the stored group conversations, newest first.
 */
class SelectGroupsViewModel : BaseViewModel() {
    val groupChatList = GroupChatList()

    class GroupChatList {
        // This stays writable only inside GroupChatList. dataState hands it out as the protected
        // type, so observers cannot post to it.
        private val liveData = UnPeekLiveData<Result<MutableList<BCConversation>>>()

        val dataState: ProtectedUnPeekLiveData<Result<MutableList<BCConversation>>>
            get() = liveData

        /** An empty title matches every group of the signed-in user. */
        fun loadGroupChatListByDb() {
            // The repository's data is converted with ModelConverter before it is published.
            LocalRepository.getInstance().observeGroupConversations("")
                .map { ModelConverter.toBCConversationList(it.data) }
                .compose(::toSimpleSingle)
                .subscribe(object : ResultObserver<MutableList<BCConversation>>() {
                    override fun onSuccess(list: MutableList<BCConversation>) {
                        liveData.value = Result.success(list)
                    }

                    override fun onFailed(message: String) {
                        // Failures carry -1 as their code together with the message from
                        // ResultObserver.
                        liveData.value = Result.failed(-1, message)
                    }
                })
        }
    }
}
