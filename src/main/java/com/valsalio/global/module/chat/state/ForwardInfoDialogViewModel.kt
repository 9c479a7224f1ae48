/*
 * Holds one ChatRequest for the forward confirmation dialog, created with the view model and kept
 * for its lifetime.
 */
package com.valsalio.global.module.chat.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.ChatRequest

/**
 * State of the forward confirmation dialog: sending the forward of a single message.
 */
class ForwardInfoDialogViewModel : BaseViewModel() {
    val chatRequest = ChatRequest()
}
