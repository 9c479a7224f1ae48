/*
 * Holds the AccountRequest that the second register step calls, created once per view model.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest

/**
 * State of the second register step (nickname, gender, password).
 */
class AccountRegisterInfoViewModel : BaseViewModel() {
    val request = AccountRequest()
}
