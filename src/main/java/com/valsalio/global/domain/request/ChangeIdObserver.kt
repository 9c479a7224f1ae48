package com.valsalio.global.domain.request

import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.network.HttpCodeException
import com.valsalio.global.network.ServerException
import com.valsalio.global.utils.UserSessionManager
import net.ellazo.ResultObserver
import result.Result
import retrofit2.HttpException

/**
 * Ends the set-ID call. On success the cached user gets the new ID, which can no longer be edited,
 * and [AccountRequest.changeInfo] reports it. A refusal from the server (ID taken or not allowed)
 * is reported with code -2, which the screen shows under the input field; any other failure
 * (no connection, timeout) with -1.
 */
class ChangeIdObserver(private val userName: String, private val request: AccountRequest) : ResultObserver<MUserInfo>() {
    private var refused = false

    override fun onSuccess(info: MUserInfo) {
        val userInfo = UserSessionManager.getUserInfo() ?: info
        userInfo.username = info.username?.takeIf { it.isNotEmpty() } ?: userName
        userInfo.isUsernameEditable = false
        UserSessionManager.saveUserInfo(userInfo)
        request.changeInfo.value = Result.success(userInfo)
    }

    override fun onError(e: Throwable) {
        refused = e is ServerException || e is HttpCodeException || e is HttpException
        super.onError(e)
    }

    override fun onError(message: String) {
        request.changeInfo.value = Result.failed(if (refused) -2 else -1, message)
    }
}
