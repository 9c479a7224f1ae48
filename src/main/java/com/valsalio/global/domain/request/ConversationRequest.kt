/*
 * Reads the stored chats through LocalRepository and publishes them on recentConversations. The
 * repository already yields a Result, which is passed on as it is, so a failure it reports keeps
 * its own code. An error in the stream itself becomes code -1 with its message.
 */
package com.valsalio.global.domain.request

import com.valsalio.code.request.BaseRequest
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.repository.LocalRepository
import net.ellazo.ResultObserver
import net.ellazo.toSimpleSingle
import result.Result

/** The stored chats (not archived), newest first, for the pickers. */
class ConversationRequest : BaseRequest() {
    private val recentLiveData = UnPeekLiveData<Result<List<BCConversation>>>()

    /**
     * Read-only view of recentLiveData. Screens observe it and call loadRecentConversations to
     * fill it.
     */
    val recentConversations: ProtectedUnPeekLiveData<Result<List<BCConversation>>>
        get() = recentLiveData

    /**
     * Each call starts a new read, so overlapping calls can each publish a result.
     */
    fun loadRecentConversations() {
        LocalRepository.getInstance().observeActiveConversations()
            .compose(::toSimpleSingle)
            .subscribe(object : ResultObserver<Result<List<BCConversation>>>() {
                override fun onSuccess(result: Result<List<BCConversation>>) {
                    recentLiveData.value = result
                }

                override fun onFailed(message: String) {
                    recentLiveData.value = Result.failed(-1, message)
                }
            })
    }
}
