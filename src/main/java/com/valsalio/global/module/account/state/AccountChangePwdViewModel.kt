/*
 * Holds one AccountRequest for the change-password screen, created with this view model.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest

/**
 * State of the change-password screen.
 */
class AccountChangePwdViewModel : BaseViewModel() {
    val accountRequest = AccountRequest()
}
