/*
 * Builds a month-sectioned list of a channel's messages and publishes it as a Result through live
 * data. The repository stream is mapped into header and item sections and passed through
 * RxSchedulers.toSimpleSingle. The observer's success or failure then writes searchResults, which
 * callers read through the protected getter.
 */
package com.valsalio.global.domain.request

import androidx.collection.SimpleArrayMap
import com.valsalio.code.request.BaseRequest
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.model.section.ChannelDataSection
import result.Result
import net.ellazo.ResultObserver
import schedulers.RxSchedulers

class SearchRequest : BaseRequest() {

    private val searchResults = UnPeekLiveData<Result<ArrayList<ChannelDataSection>>>()

    fun getSearchResults(): ProtectedUnPeekLiveData<Result<ArrayList<ChannelDataSection>>> {
        return searchResults
    }

    //时间分区
    fun searchGroupImageAndVideo(channelId: String) {
        LocalRepository.getInstance().observeChannelMessages(channelId)
            .map {
                // Only whether a key is present matters; the stored 1 is never read. A header is
                // added the first time a month is seen, so months A, A, B give header A, item,
                // item, header B, item. If a month comes back after another month, its later items
                // stay under the other month's header.
                val monthArray: SimpleArrayMap<String, Int> = SimpleArrayMap()
                val dataList = ArrayList<ChannelDataSection>()
                for (one in it.data) {
                    val timeMonth = com.blankj.utilcode.util.TimeUtils.millis2String(one.createdAtLong, "yyyy-MM")
                    if (monthArray.containsKey(timeMonth)) {
                        dataList.add(ChannelDataSection(one))
                    } else {
                        monthArray.put(timeMonth, 1)
                        // Header sections carry no message, only the month text and the true flag.
                        dataList.add(ChannelDataSection(null, timeMonth!!, true))
                        dataList.add(ChannelDataSection(one))
                    }
                }
                dataList
            }
            .compose { t -> RxSchedulers.toSimpleSingle(t) }
            .subscribe(object : ResultObserver<ArrayList<ChannelDataSection>>() {
                override fun onFailure(message: String) {
                    // Failures always use code -1 with the observer's message.
                    searchResults.value = Result.failed(-1, message)
                }

                override fun onSuccess(list: ArrayList<ChannelDataSection>) {
                    searchResults.value = Result.success(list)
                }
            })
    }
}
