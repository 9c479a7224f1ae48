/*
 * Exposes one AccountRequest and one CountryRequest as read-only properties, created together with
 * the view model.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest
import com.valsalio.global.domain.request.CountryRequest

/**
 * State of the register screen: sending and checking the email/SMS code, and the picked country.
 */
class AccountRegisterViewModel : BaseViewModel() {
    val request = AccountRequest()
    val countryState = CountryRequest()
}
