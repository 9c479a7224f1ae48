/*
 * Holds an AccountRequest for profile changes and an UploadRequest for the avatar file. Both are
 * created once and reached only through accessor functions.
 */
package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.AccountRequest
import com.valsalio.global.domain.request.UploadRequest

/**
 * State of the profile screen: the user, gender and avatar changes, and the avatar upload.
 */
class MyBasicInfoViewModel : BaseViewModel() {
    private val accountRequest = AccountRequest()
    private val uploadRequest = UploadRequest()

    fun accountRequest(): AccountRequest = accountRequest

    fun uploadRequest(): UploadRequest = uploadRequest
}
