/*
 * Clears the local records and stored files for one channel, then re-emits the incoming map as an
 * Observable.
 */
package com.valsalio.global.module.chat.fragment

import com.valsalio.framework.utils.FileUtils
import com.valsalio.global.model.repository.LocalRepository
import io.reactivex.ObservableSource
import schedulers.RxSchedulers

internal class ExitChatMapper(private val channelId: String) :
    (Map<*, *>) -> ObservableSource<out Map<*, *>> {
    /**
     * The four deletions run in this order and synchronously, before any observable is built;
     * invoke itself does not inspect data.
     */
    override fun invoke(data: Map<*, *>): ObservableSource<out Map<*, *>> {
        LocalRepository.getInstance().deleteMessagesByChannel(channelId)
        LocalRepository.getInstance().deleteOnlineByKey(channelId)
        FileUtils.deleteFromStorageDirs(channelId)
        LocalRepository.getInstance().deleteConversation(channelId)
        return RxSchedulers.toObservable(data)
    }
}
