/*
 * Sends a new signature to the server and reports progress through one live data stream: loading
 * first, then failure or success. On success it also writes the signature into the locally saved
 * user info, so the cached session matches what was sent. It then publishes that updated object.
 */
package com.valsalio.global.domain.request

import com.valsalio.code.request.BaseRequest
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.utils.UserSessionManager
import moment.ApiService
import result.Result
import net.ellazo.ResultObserver
import schedulers.RxSchedulers

class MomentRequest : BaseRequest() {
    private val userInfoLiveData = UnPeekLiveData<Result<MUserInfo>>()

    val userInfoResult: ProtectedUnPeekLiveData<Result<MUserInfo>>
        get() = userInfoLiveData

    //设置签名
    fun setSignature(sign: String) {
        // Loading is posted before the call, so observers can show progress until one of the
        // callbacks replaces it.
        userInfoLiveData.value = Result.loading()
        ApiService.instance().updateSignature(sign)
            .compose {
                RxSchedulers.toSimpleSingle(it)
            }.subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onError(error: String) {
                    super.onError(error)
                    userInfoLiveData.value = Result.failed(-1, error)
                }

                // The response map is not read; a successful call only triggers the local update.
                override fun onSuccess(t: Map<*, *>) {
                    val body = UserSessionManager.getUserInfo()
                    // If no user info is saved, nothing is stored and the success Result carries
                    // null.
                    if (null != body) {
                        body.profiles = sign
                        UserSessionManager.saveUserInfo(body)
                    }
                    userInfoLiveData.value = Result.success(body)
                }
            })
    }
}
