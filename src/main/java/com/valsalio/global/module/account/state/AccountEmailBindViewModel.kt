/*
 * Holds the single AccountRequest that the email bind screen calls and observes.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest

/**
 * State of the bind/change email screen.
 */
class AccountEmailBindViewModel : BaseViewModel() {
    val request = AccountRequest()
}
