package com.valsalio.global.domain.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valsalio.code.request.BaseRequest
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.global.manager.im.ChatManger
import com.valsalio.global.model.bean.im.ChannelBean
import com.valsalio.global.model.bean.im.ChatType
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.utils.ModelConverter
import com.valsalio.global.utils.UserSessionManager
import io.reactivex.Observable
import net.ellazo.ResultObserver
import net.ellazo.toSimpleSingle
import result.Result

/**
 * Forwarding: collects the messages to forward (the preview of the forward dialog) and sends them,
 * with an optional note, to the chosen chat.
 */
class ChatRequest : BaseRequest() {
    // Loaded before the forward dialog observes: its last value is handed to the later observer.
    private val messagesLiveData = MutableLiveData<Result<ArrayList<MyMessage>>>()
    private val forwardLiveData = UnPeekLiveData<Result<Boolean>>()
    private val sendLiveData = UnPeekLiveData<Result<Boolean>>()

    val messages: LiveData<Result<ArrayList<MyMessage>>>
        get() = messagesLiveData

    val forwardResult: ProtectedUnPeekLiveData<Result<Boolean>>
        get() = forwardLiveData

    val sendResult: ProtectedUnPeekLiveData<Result<Boolean>>
        get() = sendLiveData

    fun forwardMessage(message: MyMessage) {
        messagesLiveData.value = Result.success(arrayListOf(message))
    }

    fun forwardMediaMessages(messages: List<MyMessage>) {
        messagesLiveData.value = Result.success(ArrayList(messages))
    }

    /** Loads the stored messages of the given local ids (in that order) for the chat [channel]. */
    fun forwardMessagesById(localIds: List<String>, channel: ChannelBean?) {
        Observable.fromCallable {
            val list = ArrayList<MyMessage>()
            for (localId in localIds) {
                val db = LocalRepository.getInstance().getMessageByLocalId(localId) ?: continue
                val message = ModelConverter.toMyMessage(db)
                if (channel != null) {
                    message.channelId = channel.id
                }
                list.add(message)
            }
            list
        }.compose(::toSimpleSingle)
            .subscribe(object : ResultObserver<ArrayList<MyMessage>>() {
                override fun onSuccess(list: ArrayList<MyMessage>) {
                    messagesLiveData.value = Result.success(list)
                }

                override fun onFailed(message: String) {
                    messagesLiveData.value = Result.failed(-1, message)
                }
            })
    }

    /**
     * Sends a copy of each message to [channelId] as a forward of the logged-in user, then the note
     * as a text message when one was typed.
     */
    fun sendForward(messages: List<MyMessage>?, channelId: String?, leaveMessage: String?) {
        if (messages.isNullOrEmpty() || channelId.isNullOrBlank()) {
            postSendResult(Result.failed(-1, "nothing to forward"))
            return
        }
        val userId = UserSessionManager.getCurrentUserId()
        for (source in messages) {
            val message = MyMessage()
            ModelConverter.copyMessageFields(message, source)
            message.id = null
            message.uuid = null
            message.tempKey = null
            message.createdAtLong = 0
            message.channelId = channelId
            message.isOriginal = false
            message.forwardedUserId = userId
            ChatManger.getInstance().sendMessage(message)
        }
        if (!leaveMessage.isNullOrBlank()) {
            val note = MyMessage()
            note.type = ChatType.GENERAL_CHAT.value
            note.message = leaveMessage
            note.channelId = channelId
            note.user = UserSessionManager.getUserInfo()
            ChatManger.getInstance().sendMessage(note)
        }
        postSendResult(Result.success(true))
    }

    private fun postSendResult(result: Result<Boolean>) {
        forwardLiveData.value = result
        sendLiveData.value = result
    }
}
