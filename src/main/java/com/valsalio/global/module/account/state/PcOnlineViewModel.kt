/*
 * Holds the single AccountRequest that the desktop-online screen calls and observes.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest

/**
 * State of the desktop-online screen: status, phone mute and the desktop logout.
 */
class PcOnlineViewModel : BaseViewModel() {
    val request = AccountRequest()
}
