package com.valsalio.global.module.account.state

import com.valsalio.framework.base.BaseViewModel
import com.valsalio.global.domain.request.QRCodeRequest

/**
 * State of my QR code screen: the code's link for the signed-in user and its image.
 */
class MyQRCodeViewModel : BaseViewModel() {
    private val qrCodeRequest = QRCodeRequest()

    fun qrCodeRequest(): QRCodeRequest = qrCodeRequest
}
