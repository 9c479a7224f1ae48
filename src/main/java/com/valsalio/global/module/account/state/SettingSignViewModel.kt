/*
 * Holds one MomentRequest, exposed through data(), which the signature screen uses to save its
 * text.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.MomentRequest

/**
 * State of the signature screen; the signature is saved through the moments request.
 */
class SettingSignViewModel : BaseViewModel() {
    private val momentRequest = MomentRequest()

    fun data(): MomentRequest = momentRequest
}
