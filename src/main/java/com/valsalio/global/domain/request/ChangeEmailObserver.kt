package com.valsalio.global.domain.request

import com.valsalio.global.utils.UserSessionManager
import net.ellazo.ResultObserver
import result.Result

/**
 * Ends the change-email chain: the cached user gets the new address and
 * [AccountRequest.phoneUserInfo] reports the updated user (the screen then shows the
 * "replaced" page).
 */
class ChangeEmailObserver(private val email: String?, private val request: AccountRequest) : ResultObserver<Map<*, *>>() {

    override fun onSuccess(map: Map<*, *>) {
        val userInfo = UserSessionManager.getUserInfo()
        if (userInfo == null) {
            request.phoneUserInfo.value = Result.failed(-1, "")
            return
        }
        userInfo.email = email
        UserSessionManager.saveUserInfo(userInfo)
        request.phoneUserInfo.value = Result.success(userInfo)
    }

    override fun onError(message: String) {
        request.phoneUserInfo.value = Result.failed(-1, message)
    }
}
