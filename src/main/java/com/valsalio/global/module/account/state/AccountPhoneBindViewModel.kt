/*
 * Holds an AccountRequest and a CountryRequest, each created once with the view model. They are
 * exposed only through getter functions, so the screen always uses these two instances.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest
import com.valsalio.global.domain.request.CountryRequest

/**
 * State of the bind/change phone screen: the code, the bind or change call and the picked
 * country.
 */
class AccountPhoneBindViewModel : BaseViewModel() {
    private val accountRequest = AccountRequest()
    private val countryRequest = CountryRequest()

    fun getAccountRequest(): AccountRequest = accountRequest

    fun getCountryRequest(): CountryRequest = countryRequest
}
