/*
 * Holds one AccountRequest. request and accountRequest return the same object, so both delete
 * screens observe one shared set of results.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest

/**
 * State of the two delete-account screens (code check, then the deletion itself). Both names
 * the screens use lead to the same request.
 */
class AccountDeleteViewModel : BaseViewModel() {
    val request = AccountRequest()
    val accountRequest: AccountRequest
        get() = request
}
