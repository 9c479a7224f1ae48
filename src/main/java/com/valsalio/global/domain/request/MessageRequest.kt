/*
 * Holds two independent flows, each publishing on its own live data. deleteMessages turns local
 * ids into server ids, deletes on the server and continues with DeleteMessageFunction for the
 * local ids, or deletes only locally when no message has a server id, then removes media files.
 * collectMessages picks labels by chat type, asks the server to create a favourite and then copies
 * the media through ChatMessagePresenter.
 */
package com.valsalio.global.domain.request

import app.chat.ContactDisplayHelper
import app.chat.GroupMemberUtils
import com.valsalio.code.request.BaseRequest
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.global.model.bean.CollectItemBean
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.bean.im.MyMessage
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.presenter.ChatMessagePresenter
import io.reactivex.Observable
import message.ChatApi
import net.ellazo.ResultObserver
import net.ellazo.toSimpleSingle
import result.Result
import java.io.File

/** Deleting and collecting messages of a chat. */
class MessageRequest : BaseRequest() {
    private val deleteResult = UnPeekLiveData<Result<Boolean>>()
    private val collectResult = UnPeekLiveData<Result<Boolean>>()

    val deleteLiveData: ProtectedUnPeekLiveData<Result<Boolean>>
        get() = deleteResult

    val collectLiveData: ProtectedUnPeekLiveData<Result<Boolean>>
        get() = collectResult

    /**
     * Deletes the messages of the given local ids (level 1: for me, 2: for everyone) on the server when
     * they have a server id, then locally, and removes the local media files [urls] points to.
     */
    fun deleteMessages(channelId: String, localIds: ArrayList<String>, urls: List<String>, level: Int) {
        // Server ids of the selected messages, as strings for the API call.
        val remoteIds = ArrayList<String>()
        for (localId in localIds) {
            // A message that is missing, or has a null or zero id, was never stored on the server
            // and is skipped. For example, ids 12, null and 0 give ["12"].
            val id = LocalRepository.getInstance().getMessageByLocalId(localId)?.id ?: 0L
            if (id > 0) {
                remoteIds.add(id.toString())
            }
        }
        // When none of the messages is on the server, the server call is skipped and only the
        // local store is asked.
        val deletion = if (remoteIds.isEmpty()) {
            LocalRepository.getInstance().deleteMessagesObservable(localIds)
        } else {
            ChatApi.getInstance().deleteMessages(channelId, remoteIds, level)
                .flatMap(DeleteMessageFunction(localIds))
        }
        // Files are removed only after the deletion stream emits, so a failed deletion leaves them
        // in place. A url that is not an existing regular file is ignored.
        deletion.map {
            for (url in urls) {
                val file = File(url)
                if (file.isFile) {
                    file.delete()
                }
            }
            // The deletion result passes through unchanged to the observer.
            it
        }.compose(DeleteMessageSingleMapper)
            .subscribe(object : ResultObserver<Result<Boolean>>() {
                override fun onSuccess(result: Result<Boolean>) {
                    deleteResult.value = result
                }

                override fun onFailed(message: String) {
                    deleteResult.value = Result.failed(-1, message)
                }
            })
    }

    /** Adds the sent messages to the favourites, labelled with the chat (or, for one message, its sender). */
    fun collectMessages(conversation: BCConversation, messages: List<MyMessage>) {
        // Ids that are null or not numeric are dropped. If none remain, the request ends with -1
        // and nothing is sent to the server.
        val ids = messages.mapNotNull { it.id?.toLongOrNull() }
        if (ids.isEmpty()) {
            collectResult.value = Result.failed(-1, "nothing to collect")
            return
        }
        val channelId = conversation.channelId
        val groupName: String?
        val nickName: String?
        if (conversation.type == 1) {
            // With exactly one message that has a sender, that sender's names are used; otherwise
            // the conversation's target user's names.
            if (messages.size == 1 && messages[0].user != null) {
                groupName = messages[0].user.nickname
                nickName = messages[0].user.getDisplayName(channelId)
            } else {
                groupName = ContactDisplayHelper.getNickName(conversation.targetUserId)
                nickName = ContactDisplayHelper.getDisplayName(conversation.targetUserId)
            }
        } else {
            // Falls back to the member names when the group has no name set.
            groupName = GroupMemberUtils.getGroupName(channelId) ?: GroupMemberUtils.getMemberNames(channelId)
            val notes = conversation.channel?.participant?.groupNameNotes
            // The participant's group notes, trimmed, replace the name when they are not blank.
            nickName = if (notes.isNullOrBlank()) groupName else notes.trim()
        }
        // Success is reported only after copyMediaForCollect emits for the created item, and the
        // item itself is not published.
        ChatApi.getInstance().createCollectItem(channelId, ids, groupName, nickName)
            .flatMap { ChatMessagePresenter.copyMediaForCollect(messages, it) }
            .compose(::toSimpleSingle)
            .subscribe(object : ResultObserver<CollectItemBean>() {
                override fun onSuccess(item: CollectItemBean) {
                    collectResult.value = Result.success(true)
                }

                override fun onFailed(message: String) {
                    collectResult.value = Result.failed(-1, message)
                }
            })
    }
}
