/*
 * Exposes an AccountRequest and a CountryRequest as read-only properties, each created once per
 * view model instance.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest
import com.valsalio.global.domain.request.CountryRequest

/**
 * State of the login screen: the login call and the calling-code lookup for the picked country.
 */
class AccountLoginViewModel : BaseViewModel() {
    val accountRequest = AccountRequest()
    val countryRequest = CountryRequest()
}
