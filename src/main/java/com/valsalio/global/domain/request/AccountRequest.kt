/*
 * Turns account actions into UserApi calls and publishes each outcome as a Result on an observable
 * field that screens watch. The actions are login, registration, verification codes, profile
 * edits, PC session control and account deletion. Most request methods follow one path: call
 * UserApi, apply RxSchedulers.applySchedulers through compose, then subscribe an observer whose
 * onError posts Result.failed(-1, message) and whose onSuccess posts Result.success. Several
 * methods post Result.loading() first, so a screen can show progress before the reply. Successful
 * login and registration also write the token, user id and user record into UserSessionManager
 * before the status field changes, and callers read every field through a get method typed as
 * ProtectedUnPeekLiveData.
 */
package com.valsalio.global.domain.request

import api.UserApi
import com.valsalio.code.request.BaseRequest
import com.valsalio.code.response.DataStatus
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.framework.utils.AppContext
import com.valsalio.framework.utils.StringUtils
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.model.bean.CheckCodeBean
import com.valsalio.global.model.bean.MUserBean
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.model.bean.PCOnlineStatusResponse
import com.valsalio.global.model.bean.RegisterByEmailResponse
import com.valsalio.global.model.bean.SendTokenBean
import com.valsalio.global.model.repository.RequestExecutor
import com.valsalio.global.utils.UserSessionManager
import result.Result
import net.ellazo.ResultObserver
import schedulers.RxSchedulers

open class AccountRequest : BaseRequest() {

    /**
     * Asks RequestExecutor for the stored user record. Only a Success load reaches userInfo, so
     * other statuses leave its last value in place, and screens never see loading or failure from
     * this path.
     */
    fun observeUserInfo() {
        RequestExecutor.getInstance().loadUserInfo {
            if (it.status === DataStatus.Success) {
                // Set at once: RequestExecutor hands successful loads over on the main thread. A
                // postValue showed them a turn later, after a change saved and shown meanwhile.
                userInfo.setValue(it)
            }
        }
    }

    /**
     * Hands the record to RequestExecutor to store. No status field changes here, so nothing on
     * this class reports whether the save happened.
     */
    fun saveUserInfo(userInfo: MUserInfo) {
        RequestExecutor.getInstance().saveUserInfo(userInfo)
    }

    /**
     * Reports a registration to the server and passes the reply to MapSubscriber. No status field
     * is touched, so screens cannot observe this call.
     */
    fun updateRegisterStat() {
        UserApi.instance.reportRegisterStat()
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(MapSubscriber())
    }

    /**
     * Login counterpart of updateRegisterStat. loginEmail and loginPhone call it only after a
     * successful login has been stored in the session.
     */
    fun updateLoginInfo() {
        UserApi.instance.reportLoginStat()
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(MapObserver())
    }

    /**
     * A reply counts as a login only when it carries a user with a non-blank authKey. Any other
     * reply posts success(false), so screens must tell a false success apart from a failed Result,
     * which carries the server message.
     */
    fun loginEmail(email: String, password: String) {
        UserApi.instance.loginByEmailPassword(email, password)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<MUserBean>() {
                override fun onError(message: String) {
                    loginStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(userBean: MUserBean) {
                    // The session is written in this order before loginStatus changes, so an
                    // observer reacting to true already finds the token, id and user record in
                    // UserSessionManager.
                    if (userBean.user != null && StringUtils.isNotBlank(userBean.user.authKey)) {
                        val userInfo = userBean.user
                        UserSessionManager.setUserToken(userInfo.authKey)
                        UserSessionManager.setCurrentUserId(userInfo.id)
                        UserSessionManager.saveUserInfo(userInfo)
                        loginStatus.value = Result.success(true)
                        updateLoginInfo()
                    } else {
                        // The call worked, but the reply had no user or a blank authKey: nothing
                        // is stored and no login stat is sent.
                        loginStatus.value = Result.success(false)
                    }
                }
            })
    }

    /**
     * Uses the same success rule and session writes as loginEmail. phoneCode, phone and password
     * go to loginByPassword in that order.
     */
    fun loginPhone(phoneCode: String, phone: String, password: String) {
        UserApi.instance.loginByPassword(phoneCode, phone, password)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<MUserBean>() {
                override fun onError(message: String) {
                    loginStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(userBean: MUserBean) {
                    if (userBean.user != null && StringUtils.isNotBlank(userBean.user.authKey)) {
                        val userInfo = userBean.user
                        UserSessionManager.setUserToken(userInfo.authKey)
                        UserSessionManager.setCurrentUserId(userInfo.id)
                        UserSessionManager.saveUserInfo(userInfo)
                        loginStatus.value = Result.success(true)
                        updateLoginInfo()
                    } else {
                        loginStatus.value = Result.success(false)
                    }
                }
            })
    }

    /**
     * type is passed through unchanged. The reply body is ignored, and any successful reply posts
     * true to emailCodeSent.
     */
    fun getEmailCode(email: String, type: Int) {
        UserApi.instance.sendEmail(email, type)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onError(message: String) {
                    super.onError(message)
                    emailCodeSent.value = Result.failed(-1, message)
                }

                override fun onSuccess(map: Map<*, *>) = emailCodeSent.setValue(Result.success(true))
            })
    }

    /**
     * Checks the code with type 4 and only then changes the email: flatMap starts changeEmail
     * after the check succeeds, feeding it the evidence entry from the check's map. A failed
     * check, or an evidence value that is not a String, ends the chain with an error that reaches
     * ChangeEmailObserver without calling changeEmail.
     */
    fun changeEmail(email: String?, code: String?) {
        UserApi.instance.checkEmailValidationToken(email, 4, code)
            .flatMap { UserApi.instance.changeEmail(email, it["evidence"] as String?) }
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(ChangeEmailObserver(email, this))
    }

    /**
     * changeInfo shows loading before the call. ChangeIdObserver receives the new name and this
     * instance for the outcome.
     */
    fun changeID(userName: String) {
        changeInfo.setValue(Result.loading())
        UserApi.instance.changeBcid(userName)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(ChangeIdObserver(userName, this))
    }

    /**
     * Works like changeEmail but checks with type 3 and then binds the email. BindEmailObserver
     * receives the email and this instance.
     */
    fun bindEmail(email: String?, code: String?) {
        UserApi.instance.checkEmailValidationToken(email, 3, code)
            .flatMap { UserApi.instance.bindEmail(email, it["evidence"] as String?) }
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(BindEmailObserver(email, this))
    }

    /**
     * Registers by email using evidence from a prior code check. The last three API arguments are
     * sent as empty strings.
     */
    fun registerByEmail(email: String, evidence: String, nickName: String, gender: String, password: String) {
        UserApi.instance.registerByEmail(
            email,
            evidence,
            nickName,
            gender,
            password,
            "",
            "",
            ""
        ).compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<RegisterByEmailResponse>() {
                override fun onError(message: String) {
                    registerStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(response: RegisterByEmailResponse) {
                    // With a user and a non-blank authKey, the session is stored, registerStatus
                    // posts true and the method returns at once. Only the other branch posts false
                    // and calls updateRegisterStat.
                    if (response.user != null && StringUtils.isNotBlank(response.user.authKey)) {
                        val userInfo = response.user
                        UserSessionManager.setUserToken(userInfo.authKey)
                        UserSessionManager.setCurrentUserId(userInfo.id)
                        UserSessionManager.saveUserInfo(userInfo)
                        registerStatus.value = Result.success(true)
                        return
                    }
                    registerStatus.value = Result.success(false)
                    updateRegisterStat()
                }
            })
    }

    /**
     * Sends the code to loginByQrCode. The reply body is ignored, and success posts true to
     * qrLoginStatus.
     */
    fun qrLogin(code: String?) {
        UserApi.instance.loginByQrCode(code)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onError(message: String) {
                    super.onError(message)
                    qrLoginStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(map: Map<*, *>) = qrLoginStatus.setValue(Result.success(true))
            })
    }

    /**
     * type is passed to the check as given. Only the evidence entry of the reply map is posted to
     * emailEvidence; other keys are dropped.
     */
    fun checkEmailVerifyCode(email: String, code: String, type: Int) {
        UserApi.instance.checkEmailValidationToken(email, type, code)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onError(message: String) {
                    super.onError(message)
                    emailEvidence.value = Result.failed(-1, message)
                }

                override fun onSuccess(map: Map<*, *>) = emailEvidence.setValue(Result.success(map["evidence"] as String))
            })
    }

    /**
     * Both outcomes land in resetPasswordStatus, which resetPasswordByPhone shares, so the field
     * alone does not say which reset produced a value.
     */
    fun resetPasswordByEmail(evidence: String, newPassword: String, email: String) {
        UserApi.instance.resetEmailPassword(evidence, newPassword, email)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onError(message: String) {
                    super.onError(message)
                    resetPasswordStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(map: Map<*, *>) = resetPasswordStatus.setValue(Result.success(true))
            })
    }

    /**
     * Phone counterpart of checkEmailVerifyCode. The reply is a CheckCodeBean, and only its
     * evidence field goes to phoneEvidence.
     */
    fun checkPhoneVerifyCode(phone: String, phoneCode: String, validationToken: String, type: Int) {
        UserApi.instance.checkPhoneCode(phone, phoneCode, validationToken, type)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<CheckCodeBean>() {
                override fun onError(message: String) {
                    super.onError(message)
                    phoneEvidence.value = Result.failed(-1, message)
                }

                override fun onSuccess(checkCodeBean: CheckCodeBean) = phoneEvidence.setValue(Result.success(checkCodeBean.evidence))
            })
    }

    /**
     * Arguments go to resetPassword in the order evidence, newPassword, phone, phoneCode. The
     * outcome shares resetPasswordStatus with resetPasswordByEmail.
     */
    fun resetPasswordByPhone(
        evidence: String,
        newPassword: String,
        phone: String,
        phoneCode: String
    ) {
        UserApi.instance.resetPassword(evidence, newPassword, phone, phoneCode)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onError(message: String) {
                    super.onError(message)
                    resetPasswordStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(map: Map<*, *>) = resetPasswordStatus.setValue(Result.success(true))
            })
    }

    /**
     * Checks the phone code with type 7, then binds the phone with the evidence from that check.
     * token and nickName go only to the bind call, and a failed check skips the bind so its error
     * reaches BindPhoneObserver.
     */
    fun bindPhone(token: String?, nickName: String?, phoneCode: String?, phone: String?, validationToken: String?) {
        UserApi.instance.checkPhoneCode(phone, phoneCode, validationToken, 7)
            .flatMap { UserApi.instance.bindPhone(token, nickName, phone, phoneCode, it.evidence) }
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(BindPhoneObserver(phoneCode, phone, this))
    }

    /**
     * changeInfo gets loading here, while both outcomes are posted to genderInfo.
     */
    fun changeGender(gender: String) {
        changeInfo.value = Result.loading()
        UserApi.instance.changeGender(gender)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<MUserInfo>() {
                override fun onError(message: String) {
                    super.onError(message)
                    genderInfo.value = Result.failed(-1, message)
                }

                override fun onSuccess(info: MUserInfo) {
                    // The reply supplies only the gender; it is copied onto the cached session
                    // user, which is then saved and posted. With no cached user, nothing is posted
                    // and genderInfo keeps its previous value.
                    val userInfo = UserSessionManager.getUserInfo()
                    userInfo?.let {
                        it.gender = info.gender
                        UserSessionManager.saveUserInfo(it)
                        genderInfo.setValue(Result.success(it))
                    }
                }
            })
    }

    /**
     * Arguments reach the API in its own order: country, evidence, nick, gender, isoTwo, pwd,
     * phone, code, then three empty strings. Any change to these parameters must keep that call's
     * order.
     */
    fun registerByPhone(
        phone: String,
        evidence: String,
        nick: String,
        gender: String,
        pwd: String,
        code: String,
        country: String,
        isoTwo: String
    ) {
        UserApi.instance.registerByPhone(
            country,
            evidence,
            nick,
            gender,
            isoTwo,
            pwd,
            phone,
            code,
            "",
            "",
            ""
        ).compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<MUserBean>() {
                override fun onError(message: String) {
                    registerStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(userBean: MUserBean) {
                    // Uses the same rule as login: only a user with a non-blank authKey counts.
                    // The session is stored before registerStatus posts true, and the registration
                    // stat is sent afterwards.
                    if (userBean.user != null && StringUtils.isNotBlank(userBean.user.authKey)) {
                        val userInfo = userBean.user
                        UserSessionManager.setUserToken(userInfo.authKey)
                        UserSessionManager.setCurrentUserId(userInfo.id)
                        UserSessionManager.saveUserInfo(userInfo)
                        registerStatus.value = Result.success(true)
                        updateRegisterStat()
                    } else {
                        registerStatus.value = Result.success(false)
                    }
                }
            })
    }

    /**
     * Unlike bindPhone, there is no code check first: validationToken is sent straight to
     * changePhone.
     */
    fun changePhone(token: String?, nickName: String?, phoneCode: String?, phone: String?, validationToken: String?) {
        UserApi.instance.changePhone(token, nickName, phone, phoneCode, validationToken)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(ChangePhoneObserver(phoneCode, phone, this))
    }

    /**
     * ChangePhotoObserver receives the photo value and this instance, and handles both outcomes.
     */
    fun changePhoto(photo: String?) {
        UserApi.instance.changePhoto(photo)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(ChangePhotoObserver(photo, this))
    }

    /**
     * Posts loading before the call. token is sent along with both passwords, and the reply body
     * is ignored.
     */
    fun changePasswordByPhone(newPassword: String, oldPassword: String, token: String?) {
        changePasswordStatus.value = Result.loading()
        UserApi.instance.changePassword(newPassword, oldPassword, token)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onError(message: String) {
                    super.onError(message)
                    changePasswordStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(map: Map<*, *>) = changePasswordStatus.setValue(Result.success(true))
            })
    }

    /**
     * Sends the scanned code to scanUserCode. Any successful reply posts true, whatever its body
     * holds.
     */
    fun scanCode(code: String?) {
        UserApi.instance.scanUserCode(code)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onError(message: String) {
                    super.onError(message)
                    scanCodeStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(map: Map<*, *>) = scanCodeStatus.setValue(Result.success(true))
            })
    }

    /**
     * Loading is posted before the call, then replaced by true or by failed(-1, message).
     */
    fun pcOffline() {
        pcOfflineStatus.setValue(Result.loading())
        UserApi.instance.setPcOffline()
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onError(message: String) {
                    super.onError(message)
                    pcOfflineStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(map: Map<*, *>) = pcOfflineStatus.setValue(Result.success(true))
            })
    }

    // Sends the SMS code (signed send-token call). The screens watch bindEmailStatus for the
    // result of a phone code send; callback runs just before the request goes out.
    fun getPhoneCode(phone: String, phoneCode: String, type: Int, callback: (() -> Unit)? = null) {
        callback?.invoke()
        // The last argument is sent as an empty string. callback has already run by this point,
        // even if the request later fails.
        UserApi.instance.sendPhoneToken(phone, phoneCode, type, "")
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<SendTokenBean>() {
                override fun onError(message: String) {
                    super.onError(message)
                    bindEmailStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(bean: SendTokenBean) = bindEmailStatus.setValue(Result.success(true))
            })
    }

    /**
     * Posts loading, then the whole PCOnlineStatusResponse on success. The field's accessor is
     * named getPcOnlineStatusResult because this method already takes the name getPcOnlineStatus.
     */
    fun getPcOnlineStatus() {
        pcOnlineStatus.setValue(Result.loading())
        UserApi.instance.getPcOnlineStatus()
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<PCOnlineStatusResponse>() {
                // This override takes a nullable message, so the failed Result can carry null.
                override fun onError(message: String?) {
                    super.onError(message)
                    pcOnlineStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(response: PCOnlineStatusResponse) = pcOnlineStatus.setValue(Result.success(response))
            })
    }

    /**
     * Success posts back the mute value that was requested, not one read from the reply. For
     * example, setPhoneMute(true) leaves success(true) in phoneMuteStatus once the server accepts
     * it.
     */
    fun setPhoneMute(mute: Boolean) {
        phoneMuteStatus.setValue(Result.loading())
        UserApi.instance.changePhoneMute(mute)
            .compose { RxSchedulers.applySchedulers(it) }
            .subscribe(object : ResultObserver<Map<*, *>>() {
                override fun onError(message: String) {
                    super.onError(message)
                    phoneMuteStatus.value = Result.failed(-1, message)
                }

                override fun onSuccess(map: Map<*, *>) = phoneMuteStatus.setValue(Result.success(mute))
            })
    }

    /**
     * Sends the evidence to verifyEvidence. Loading is posted from doOnSubscribe, when the
     * subscription starts, rather than before the call as elsewhere. The observer is typed Any, so
     * any successful reply posts true.
     */
    fun deleteAccount(evidence: String) {
        UserApi.instance.verifyEvidence(evidence)
            .compose(RxSchedulers::applySchedulers)
            .doOnSubscribe { deleteAccountStatus.setValue(Result.loading()) }
            .subscribe(object : ResultObserver<Any>() {
                override fun onError(s: String?) {
                    super.onError(s)
                    deleteAccountStatus.value = Result.failed(-1, s)
                }

                override fun onSuccess(o: Any?) = deleteAccountStatus.setValue(Result.success(true))
            })
    }

    @JvmField
    val userInfo = UnPeekLiveData<Result<MUserInfo>>()
    @JvmField
    val loginStatus = UnPeekLiveData<Result<Boolean>>()
    @JvmField
    val emailCodeSent = UnPeekLiveData<Result<Boolean>>()
    @JvmField
    val emailEvidence = UnPeekLiveData<Result<String>>()
    @JvmField
    val bindEmailStatus = UnPeekLiveData<Result<Boolean>>()
    @JvmField
    val phoneEvidence = UnPeekLiveData<Result<String>>()
    @JvmField
    val registerStatus = UnPeekLiveData<Result<Boolean>>()
    @JvmField
    val resetPasswordStatus = UnPeekLiveData<Result<Boolean>>()
    @JvmField
    val changePasswordStatus = UnPeekLiveData<Result<Boolean>>()
    @JvmField
    val genderInfo = UnPeekLiveData<Result<MUserInfo>>()
    @JvmField
    val changeInfo = UnPeekLiveData<Result<MUserInfo>>()
    @JvmField
    val updateInfo = UnPeekLiveData<Result<MUserInfo>>()
    @JvmField
    val myUserInfo = UnPeekLiveData<Result<MUserInfo>>()
    @JvmField
    val phoneUserInfo = UnPeekLiveData<Result<MUserInfo>>()
    @JvmField
    val otherUserInfo = UnPeekLiveData<Result<MUserInfo>>()
    @JvmField
    val pcUserInfo = UnPeekLiveData<Result<MUserInfo>>()
    @JvmField
    val scanCodeStatus = UnPeekLiveData<Result<Boolean>>()
    @JvmField
    val qrLoginStatus = UnPeekLiveData<Result<Boolean>>()
    @JvmField
    val pcOnlineStatus = UnPeekLiveData<Result<PCOnlineStatusResponse>>()
    @JvmField
    val pcOfflineStatus = UnPeekLiveData<Result<Boolean>>()
    @JvmField
    val phoneMuteStatus = UnPeekLiveData<Result<Boolean>>()
    @JvmField
    val deleteAccountStatus = UnPeekLiveData<Result<Boolean>>()

    /**
     * Each get method returns the same field instance, typed as ProtectedUnPeekLiveData, so
     * callers see the narrower type.
     */
    fun getUserInfo(): ProtectedUnPeekLiveData<Result<MUserInfo>> = userInfo

    fun getLoginStatus(): ProtectedUnPeekLiveData<Result<Boolean>> = loginStatus

    fun getEmailCodeSent(): ProtectedUnPeekLiveData<Result<Boolean>> = emailCodeSent

    fun getEmailEvidence(): ProtectedUnPeekLiveData<Result<String>> = emailEvidence

    fun getBindEmailStatus(): ProtectedUnPeekLiveData<Result<Boolean>> = bindEmailStatus

    fun getPhoneEvidence(): ProtectedUnPeekLiveData<Result<String>> = phoneEvidence

    fun getRegisterStatus(): ProtectedUnPeekLiveData<Result<Boolean>> = registerStatus

    fun getResetPasswordStatus(): ProtectedUnPeekLiveData<Result<Boolean>> = resetPasswordStatus

    fun getChangePasswordStatus(): ProtectedUnPeekLiveData<Result<Boolean>> = changePasswordStatus

    fun getGenderInfo(): ProtectedUnPeekLiveData<Result<MUserInfo>> = genderInfo

    fun getChangeInfo(): ProtectedUnPeekLiveData<Result<MUserInfo>> = changeInfo

    fun getUpdateInfo(): ProtectedUnPeekLiveData<Result<MUserInfo>> = updateInfo

    fun getMyUserInfo(): ProtectedUnPeekLiveData<Result<MUserInfo>> = myUserInfo

    fun getPhoneUserInfo(): ProtectedUnPeekLiveData<Result<MUserInfo>> = phoneUserInfo

    fun getOtherUserInfo(): ProtectedUnPeekLiveData<Result<MUserInfo>> = otherUserInfo

    fun getPcUserInfo(): ProtectedUnPeekLiveData<Result<MUserInfo>> = pcUserInfo

    fun getScanCodeStatus(): ProtectedUnPeekLiveData<Result<Boolean>> = scanCodeStatus

    fun getQrLoginStatus(): ProtectedUnPeekLiveData<Result<Boolean>> = qrLoginStatus

    fun getPcOnlineStatusResult(): ProtectedUnPeekLiveData<Result<PCOnlineStatusResponse>> = pcOnlineStatus

    fun getPcOfflineStatus(): ProtectedUnPeekLiveData<Result<Boolean>> = pcOfflineStatus

    fun getPhoneMuteStatus(): ProtectedUnPeekLiveData<Result<Boolean>> = phoneMuteStatus

    fun getDeleteAccountStatus(): ProtectedUnPeekLiveData<Result<Boolean>> = deleteAccountStatus
}
