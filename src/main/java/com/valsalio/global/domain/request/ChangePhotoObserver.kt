package com.valsalio.global.domain.request

import com.valsalio.global.utils.UserSessionManager
import net.ellazo.ResultObserver
import result.Result
import com.valsalio.global.model.bean.MUserInfo

/**
 * Ends the change-avatar call: the cached user gets the new photo key (the server's, else the one
 * sent) and [AccountRequest.updateInfo] reports the updated user.
 */
class ChangePhotoObserver(private val photo: String?, private val request: AccountRequest) : ResultObserver<MUserInfo>() {

    override fun onSuccess(info: MUserInfo) {
        val newPhoto = info.photoFileId?.takeIf { it.isNotEmpty() } ?: photo
        val userInfo = UserSessionManager.getUserInfo() ?: info
        userInfo.photoFileId = newPhoto
        UserSessionManager.saveUserInfo(userInfo)
        request.updateInfo.value = Result.success(userInfo)
    }

    override fun onError(message: String) {
        request.updateInfo.value = Result.failed(-1, message)
    }
}
