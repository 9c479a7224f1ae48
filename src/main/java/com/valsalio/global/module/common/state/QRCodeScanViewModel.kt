/*
 * Holds the one QRCodeRequest that the scanner sends scanned app codes through and observes for
 * the reply.
 */
package com.valsalio.global.module.common.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.QRCodeRequest

/**
 * State of the scanner: what a scanned code of the app stands for (a user, a group chat or a group
 * to join).
 */
class QRCodeScanViewModel : BaseViewModel() {
    private val qrCodeRequest = QRCodeRequest()

    fun qrCodeRequest(): QRCodeRequest = qrCodeRequest
}
