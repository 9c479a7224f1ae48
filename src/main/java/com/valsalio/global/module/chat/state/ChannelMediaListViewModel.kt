/*
 * Exposes a MediaRequest for the list, a MessageRequest for deleting and collecting, and a
 * SaveRequest for saving. All three are created once with the view model.
 */
package com.valsalio.global.module.chat.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.MediaRequest
import com.valsalio.global.domain.request.MessageRequest
import com.valsalio.global.domain.request.SaveRequest

/**
 * State of a chat's photos and videos: the list, and deleting, collecting and saving a selection.
 */
class ChannelMediaListViewModel : BaseViewModel() {
    val mediaRequest = MediaRequest()
    val messageRequest = MessageRequest()
    val saveRequest = SaveRequest()
}
