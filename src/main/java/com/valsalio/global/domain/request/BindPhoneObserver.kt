package com.valsalio.global.domain.request

import com.valsalio.global.utils.UserSessionManager
import net.ellazo.ResultObserver
import result.Result

/**
 * Ends the bind-phone chain: the cached user gets the calling code and number and
 * [AccountRequest.otherUserInfo] reports the updated user.
 */
class BindPhoneObserver(
    private val phoneCode: String?,
    private val phone: String?,
    private val request: AccountRequest
) : ResultObserver<Map<*, *>>() {

    override fun onSuccess(map: Map<*, *>) {
        val userInfo = UserSessionManager.getUserInfo()
        if (userInfo == null) {
            request.otherUserInfo.value = Result.failed(-1, "")
            return
        }
        userInfo.phoneCode = phoneCode
        userInfo.phone = phone
        UserSessionManager.saveUserInfo(userInfo)
        request.otherUserInfo.value = Result.success(userInfo)
    }

    override fun onError(message: String) {
        request.otherUserInfo.value = Result.failed(-1, message)
    }
}
