/*
 * Drives a one-to-one chat's settings. Each action calls UserApi, ContactApi or ChannelApi and
 * reports through its own UnPeekLiveData, exposed only as the protected type. Most calls go
 * through post, which applies toSimpleSingle and turns the body or failure into a Result. Channel
 * changes are applied only after the server accepts them: to the stored conversation's channel and
 * to ChatManger's copy, then announced through LocalRepository's conversation event. The
 * burn-after-reading timer and tap mode are sent together, so each update reads the other value
 * from storage first.
 */
package com.valsalio.global.module.chat.state

import api.UserApi
import channel.ChannelApi
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.manager.im.ChatManger
import com.valsalio.global.model.bean.BlackListUserBean
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.model.bean.contact.ContentBean
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.bean.im.ChannelBean
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.utils.ModelConverter
import contact.ContactApi
import io.reactivex.Observable
import net.ellazo.ResultObserver
import net.ellazo.toSimpleSingle
import result.Result

/**
 * State of a one-to-one chat's settings: the peer, friendship, block list, mute, pin, the
 * burn-after-reading timer and clearing the history.
 */
class ChatMessageSetViewModel : BaseViewModel() {
    private val userInfoLiveData = UnPeekLiveData<Result<MUserInfo>>()
    private val addFriendLiveData = UnPeekLiveData<Result<ContentBean>>()
    private val finishLiveData = UnPeekLiveData<Result<Boolean>>()
    private val muteLiveData = UnPeekLiveData<Result<BCConversation>>()
    private val stickyOnTopLiveData = UnPeekLiveData<Result<BCConversation>>()
    private val blackListUserLiveData = UnPeekLiveData<Result<BlackListUserBean>>()
    private val blackListStateLiveData = UnPeekLiveData<Result<Boolean>>()
    private val channelSettingLiveData = UnPeekLiveData<Result<ChannelBean>>()

    fun getUserInfoLiveData(): ProtectedUnPeekLiveData<Result<MUserInfo>> = userInfoLiveData
    fun getAddFriendLiveData(): ProtectedUnPeekLiveData<Result<ContentBean>> = addFriendLiveData
    fun getFinishLiveData(): ProtectedUnPeekLiveData<Result<Boolean>> = finishLiveData
    fun getMuteLiveData(): ProtectedUnPeekLiveData<Result<BCConversation>> = muteLiveData
    fun getStickyOnTopLiveData(): ProtectedUnPeekLiveData<Result<BCConversation>> = stickyOnTopLiveData
    fun getBlackListUserLiveData(): ProtectedUnPeekLiveData<Result<BlackListUserBean>> = blackListUserLiveData
    fun getBlackListStateLiveData(): ProtectedUnPeekLiveData<Result<Boolean>> = blackListStateLiveData
    fun getChannelSettingLiveData(): ProtectedUnPeekLiveData<Result<ChannelBean>> = channelSettingLiveData

    /** Subscribes with the request's scheduling and hands the body or the failure to [target]. */
    private fun <T : Any> post(observable: Observable<T>, target: UnPeekLiveData<Result<T>>) {
        // Every failure is reported with code -1 and the observer's message. The map blocks that
        // callers pass in sit inside this chain, so their storage work runs only when the request
        // succeeds.
        observable.compose(::toSimpleSingle).subscribe(object : ResultObserver<T>() {
            override fun onSuccess(t: T) {
                target.value = Result.success(t)
            }

            override fun onFailed(message: String) {
                target.value = Result.failed(-1, message)
            }
        })
    }

    fun loadUserInfo(userId: String?) {
        // Every load posts to userInfoLiveData, and the userId is passed to UserApi as given, even
        // when it is null.
        post(UserApi.getInstance().getUserInfo(userId), userInfoLiveData)
    }

    /** Reports the stored block-list entry of the user; nothing when the user is not blocked. */
    fun loadBlackListUser(userId: String?) {
        // A null id does nothing, and no result is posted.
        userId ?: return
        Observable.fromCallable {
            val db = LocalRepository.getInstance().getBlackListEntity(userId)
            // The entry is wrapped in a list because an RxJava 2 chain cannot carry null; an empty
            // list means the user is not blocked.
            if (db == null) emptyList() else listOf(ModelConverter.toBlackListUserBean(db))
        }.compose(::toSimpleSingle).subscribe(object : ResultObserver<List<BlackListUserBean>>() {
            // Only onSuccess is overridden here. An empty list posts nothing, so the screen keeps
            // its previous block state.
            override fun onSuccess(list: List<BlackListUserBean>) {
                if (list.isNotEmpty()) {
                    blackListUserLiveData.value = Result.success(list[0])
                }
            }
        })
    }

    /** Blocks or unblocks the user; reports the new state. */
    fun updateBlackList(block: Boolean, userInfo: MUserInfo?) {
        val userId = userInfo?.id ?: return
        val request = if (block) ContactApi.getInstance().addToBlackList(userId)
            else ContactApi.getInstance().removeFromBlackList(userId)
        // The server's reply is replaced with the requested flag, so observers get the new state:
        // true after blocking, false after unblocking.
        post(request.map { block }, blackListStateLiveData)
    }

    /**
     * Has the same effect and result as updateBlackList.
     */
    fun setBlocked(block: Boolean, userInfo: MUserInfo?) = updateBlackList(block, userInfo)

    fun addFriend(userInfo: MUserInfo?, source: Int, greeting: String?) {
        // A missing user or user id does nothing. The server's answer is posted to
        // addFriendLiveData.
        val userId = userInfo?.id ?: return
        post(ContactApi.getInstance().addFriend(greeting, userId, source, null), addFriendLiveData)
    }

    /** The screen stores the new flag itself once this reports the conversation. */
    fun updateMuteNotifications(channelId: String, mute: Boolean, conversation: BCConversation) {
        // Only the server call happens here, and the conversation passed in is reported back
        // unchanged.
        post(ChannelApi.getInstance().updateMute(channelId, mute).map { conversation }, muteLiveData)
    }

    fun updateStickyOnTop(channelId: String, stickyOnTop: Boolean, conversation: BCConversation) {
        post(ChannelApi.getInstance().updateStickyOnTop(channelId, stickyOnTop).map {
            // After success, the flag is set on the given conversation and on ChatManger's copy if
            // it holds one. Then the conversation event is posted so other screens refresh.
            conversation.isStickyOnTop = stickyOnTop
            ChatManger.getInstance().findConversation(channelId)?.isStickyOnTop = stickyOnTop
            LocalRepository.getInstance().postConversationEvent(conversation)
            conversation
        }, stickyOnTopLiveData)
    }

    /** Burn-after-reading on or off. */
    fun updateDestruct(channelId: String?, destruct: Boolean) {
        channelId ?: return
        post(ChannelApi.getInstance().requestDestruct(channelId, destruct).map {
            // saveChannel runs only after the server accepts, and the channel it returns is what
            // channelSettingLiveData reports.
            saveChannel(channelId) { channel -> channel.isDestruct = destruct }
        }, channelSettingLiveData)
    }

    /** The timer of burn-after-reading messages. */
    fun updateDestructType(channelId: String?, destructType: Int) {
        channelId ?: return
        // The server takes the timer and tap mode together, so the stored tap mode is read and
        // sent back unchanged. A chat with no stored row or channel sends false.
        val needClick = localChannel(channelId)?.isNeedClick ?: false
        post(ChannelApi.getInstance().updateDestruct(channelId, destructType, needClick).map {
            saveChannel(channelId) { channel -> channel.destructType = destructType }
        }, channelSettingLiveData)
    }

    /** Whether a burn-after-reading message goes when tapped rather than once read. */
    fun updateNeedClick(channelId: String?, needClick: Boolean) {
        channelId ?: return
        // Likewise, the stored timer is sent back unchanged, and with no stored row or channel the
        // timer goes as 0.
        val destructType = localChannel(channelId)?.destructType ?: 0
        post(ChannelApi.getInstance().updateDestruct(channelId, destructType, needClick).map {
            saveChannel(channelId) { channel -> channel.isNeedClick = needClick }
        }, channelSettingLiveData)
    }

    /** Clears the history on the server (its 208 frame clears the stored messages), then closes the screen. */
    fun clearHistory(channelId: String?) {
        if (channelId.isNullOrBlank()) {
            // This is posted synchronously on the calling thread, so the screen sees the failure
            // at once.
            finishLiveData.value = Result.failed(-1, "no chat")
            return
        }
        // On success, true is posted whatever the server's body was. A failure goes to the same
        // LiveData with its message.
        post(ChannelApi.getInstance().clearHistory(channelId).map { true }, finishLiveData)
    }

    private fun localChannel(channelId: String): ChannelBean? {
        // Returns null when the chat has no stored conversation row, and callers then use their
        // defaults.
        val db = LocalRepository.getInstance().getConversationDb(channelId) ?: return null
        return ModelConverter.toBCConversationFromDB(db).channel
    }

    /** Applies [change] to the stored conversation's channel, stores it and returns the channel. */
    private fun saveChannel(channelId: String, change: (ChannelBean) -> Unit): ChannelBean {
        val db = LocalRepository.getInstance().getConversationDb(channelId)
        // With no stored row, the change goes onto a new channel holding only the id. Nothing is
        // stored or announced, and ChatManger's copy is left unchanged.
        if (db == null) {
            val channel = ChannelBean()
            channel.id = channelId
            change(channel)
            return channel
        }
        val conversation = ModelConverter.toBCConversationFromDB(db)
        // A stored conversation without a channel gets a new one attached, so the change has a
        // place to land and travels with the event below.
        val channel = conversation.channel ?: ChannelBean().also {
            it.id = channelId
            conversation.channel = it
        }
        change(channel)
        // The same change lambda runs on ChatManger's in-memory channel, if there is one, so its
        // copy matches the converted conversation.
        ChatManger.getInstance().findConversation(channelId)?.channel?.let(change)
        // The event carries the converted conversation with its changed channel.
        LocalRepository.getInstance().postConversationEvent(conversation)
        return channel
    }
}
