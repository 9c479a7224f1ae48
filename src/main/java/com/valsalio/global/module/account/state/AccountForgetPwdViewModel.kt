/*
 * Holds an AccountRequest and a CountryRequest, each created once with the view model. The screen
 * reaches them only through accessor functions and cannot replace them.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest
import com.valsalio.global.domain.request.CountryRequest

/**
 * State of the forgotten-password screen: code sending and checking, the reset call and the picked
 * country.
 */
class AccountForgetPwdViewModel : BaseViewModel() {
    private val accountRequest = AccountRequest()
    private val countryState = CountryRequest()

    fun accountRequest(): AccountRequest = accountRequest

    fun countryState(): CountryRequest = countryState
}
