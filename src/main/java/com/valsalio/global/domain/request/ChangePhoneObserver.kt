package com.valsalio.global.domain.request

import com.valsalio.global.utils.UserSessionManager
import net.ellazo.ResultObserver
import result.Result

/**
 * Ends the change-phone call: the cached user gets the new calling code and number and
 * [AccountRequest.pcUserInfo] reports the updated user (the screen then shows the "replaced"
 * page).
 */
class ChangePhoneObserver(
    private val phoneCode: String?,
    private val phone: String?,
    private val request: AccountRequest
) : ResultObserver<Map<*, *>>() {

    override fun onSuccess(map: Map<*, *>) {
        val userInfo = UserSessionManager.getUserInfo()
        if (userInfo == null) {
            request.pcUserInfo.value = Result.failed(-1, "")
            return
        }
        userInfo.phoneCode = phoneCode
        userInfo.phone = phone
        UserSessionManager.saveUserInfo(userInfo)
        request.pcUserInfo.value = Result.success(userInfo)
    }

    override fun onError(message: String) {
        request.pcUserInfo.value = Result.failed(-1, message)
    }
}
