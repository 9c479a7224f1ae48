/*
 * Holds the MapRequest that the send-location screen reaches through mapRequest(), created once
 * per view model.
 */
package com.valsalio.global.module.chat.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.MapRequest

/**
 * State of the send-location screen: the nearby and place-search requests.
 */
class ChatMapsSendViewModel : BaseViewModel() {
    private val request = MapRequest()

    fun mapRequest(): MapRequest = request
}
