/*
 * Holds the single AccountRequest that the set-my-ID screen uses.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest

/**
 * State of the set-my-ID screen.
 */
class SettingIDViewModel : BaseViewModel() {
    val request = AccountRequest()
}
