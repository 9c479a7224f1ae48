/*
 * Builds a chat's media list as sections for a grouped list. It walks the messages LocalRepository
 * returns for the channel, converts each one to MyMessage and adds a header entry whenever the
 * "yyyy-MM" string changes, so the grouping follows the repository's order. The finished list, or
 * -1 with the error message, goes to mediaListLiveData.
 */
package com.valsalio.global.domain.request

import com.valsalio.code.request.BaseRequest
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.model.section.ChannelDataSection
import com.valsalio.global.utils.ModelConverter
import io.reactivex.Observable
import net.ellazo.ResultObserver
import net.ellazo.toSimpleSingle
import result.Result

/** A chat's pictures and videos, newest first, under a header per "yyyy-MM" month. */
class MediaRequest : BaseRequest() {
    private val mediaResult = UnPeekLiveData<Result<ArrayList<ChannelDataSection>>>()

    val mediaListLiveData: ProtectedUnPeekLiveData<Result<ArrayList<ChannelDataSection>>>
        get() = mediaResult

    fun requestMediaList(channelId: String) {
        Observable.fromCallable {
            val sections = ArrayList<ChannelDataSection>()
            // Starts as null so that the first message always opens a header.
            var month: String? = null
            for (db in LocalRepository.getInstance().getMediaMessages(channelId)) {
                val message = ModelConverter.toMyMessage(db)
                val messageMonth = com.blankj.utilcode.util.TimeUtils.millis2String(message.createdAtLong, "yyyy-MM")
                // Compares only with the previous message, so a month that shows up again after
                // another month gets a second header. For example, months A, A, B give header A,
                // message, message, header B, message.
                if (messageMonth != month) {
                    month = messageMonth
                    // The header entry carries no message, only the month string.
                    sections.add(ChannelDataSection(null, messageMonth, true))
                }
                sections.add(ChannelDataSection(message))
            }
            sections
        }.compose(::toSimpleSingle)
            .subscribe(object : ResultObserver<ArrayList<ChannelDataSection>>() {
                override fun onSuccess(list: ArrayList<ChannelDataSection>) {
                    mediaResult.value = Result.success(list)
                }

                override fun onFailed(message: String) {
                    mediaResult.value = Result.failed(-1, message)
                }
            })
    }
}
