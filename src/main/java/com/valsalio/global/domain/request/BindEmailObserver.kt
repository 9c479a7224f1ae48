package com.valsalio.global.domain.request

import com.valsalio.global.utils.UserSessionManager
import net.ellazo.ResultObserver
import result.Result

/**
 * Ends the bind-email chain: the server accepted the address, so the cached user gets it and
 * [AccountRequest.myUserInfo] reports the updated user.
 */
class BindEmailObserver(private val email: String?, private val request: AccountRequest) : ResultObserver<Map<*, *>>() {

    override fun onSuccess(map: Map<*, *>) {
        val userInfo = UserSessionManager.getUserInfo()
        if (userInfo == null) {
            request.myUserInfo.value = Result.failed(-1, "")
            return
        }
        userInfo.email = email
        UserSessionManager.saveUserInfo(userInfo)
        request.myUserInfo.value = Result.success(userInfo)
    }

    override fun onError(message: String) {
        request.myUserInfo.value = Result.failed(-1, message)
    }
}
