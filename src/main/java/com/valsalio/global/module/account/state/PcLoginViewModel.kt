/*
 * Holds the single AccountRequest that the desktop-login confirmation screen calls.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest

/**
 * State of the desktop-login confirmation screen (code check, then the confirmation).
 */
class PcLoginViewModel : BaseViewModel() {
    val request = AccountRequest()
}
