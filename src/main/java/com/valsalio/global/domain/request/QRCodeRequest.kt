/*
 * Produces QR-related data for the UI on three UnPeekLiveData streams: a rendered QR bitmap, the
 * current user's record updated with a QR download link, and the outcome of resolving a scanned QR
 * id. A scan starts at getUserInfoFormQrId. Its ScanInfoCallback sends the fetched ScanUserInfo to
 * checkUserChange for a user code or to groupProcessLogic for a channel code, and both write
 * scanResult. Because scanResult carries Serializable, observers must check whether they got an
 * MUserInfo, a BCConversation or the raw ScanUserInfo.
 */
package com.valsalio.global.domain.request

import android.graphics.Bitmap
import android.graphics.Color
import channel.ChannelApi
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.SizeUtils
import com.valsalio.code.request.BaseRequest
import com.valsalio.code.ui.callback.ProtectedUnPeekLiveData
import com.valsalio.code.ui.callback.UnPeekLiveData
import com.valsalio.framework.utils.AitTextUtil
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.model.bean.MUserQrBean
import com.valsalio.global.model.bean.ScanUserInfo
import com.valsalio.global.model.bean.im.BCConversation
import com.valsalio.global.model.repository.LocalRepository
import com.valsalio.global.utils.ConversationUtils
import com.valsalio.global.utils.ModelConverter
import com.valsalio.global.utils.UserSessionManager
import contact.ContactApi
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import net.ellazo.RequestUtils
import net.ellazo.ResultObserver
import schedulers.RxSchedulers
import qrcode.QrCodes
import api.UserApi
import result.Result

class QRCodeRequest : BaseRequest() {
    val userInfo = UnPeekLiveData<Result<MUserInfo>>()
    /**
     * This is private, but ScanInfoCallback writes it through its request reference, because a
     * nested class can reach the outer class's private members.
     */
    private val scanResult: UnPeekLiveData<Result<Serializable>> = UnPeekLiveData()

    fun getScanResultLive(): ProtectedUnPeekLiveData<Result<Serializable>> {
        return scanResult
    }

    fun getUserInfoLive(): ProtectedUnPeekLiveData<Result<MUserInfo>> {
        return userInfo
    }

    val qrBitmap: UnPeekLiveData<Result<Bitmap>> = UnPeekLiveData()

    fun getQrBitmapLive(): ProtectedUnPeekLiveData<Result<Bitmap>> {
        return qrBitmap
    }

    public fun getQRImg(qrCodeId: String?, resource: Bitmap) {
        // A null or empty id returns before any work, so qrBitmap gets no value.
        if (qrCodeId.isNullOrEmpty()) return
        // Rendering runs on the io scheduler, and the bitmap arrives on the main thread before it
        // is posted.
        Single.create<Bitmap> {
            createQrBitmap(resource, qrCodeId, it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                qrBitmap.postValue(Result.success(it))
            }
    }

    private fun createQrBitmap(
        it: Bitmap,
        content: String,
        singleSubscriber: SingleEmitter<Bitmap>
    ) {
        // The logo gets a white border 1.5dp wide with 10dp rounded corners, both converted to
        // pixels. The code is then rendered in black at a 170dp size in pixels with that logo.
        val circleBitmap: Bitmap = ImageUtils.addCornerBorder(it, SizeUtils.dp2px(1.5f).toFloat(), Color.WHITE, SizeUtils.dp2px(10f).toFloat())
        singleSubscriber.onSuccess(
            QrCodes.renderQrColoredWithLogo(content, SizeUtils.dp2px(170f), Color.BLACK, circleBitmap)
        )
    }

    class ScanInfoCallback(val channelScan: Boolean, val request: QRCodeRequest) :
        ResultObserver<ScanUserInfo>() {

        override fun onFailure(message: String) {
            // Failures go straight to scanResult with code -1, for both user and channel scans.
            request.scanResult.setValue(Result.failed(-1, message))
        }

        override fun onSuccess(info: ScanUserInfo) {
            // channelScan picks the branch; it comes from the caller, not from the fetched info.
            if (channelScan) {
                request.groupProcessLogic(info)
            } else {
                request.checkUserChange(info)
            }
        }
    }

    fun getUserInfoFormQrId(qrId: String, channelScan: Boolean) {
        val getScanUserInfo = UserApi.getInstance().getQrInfo(qrId)
        val scanUserInfo =
            getScanUserInfo.compose(RxSchedulers::toSimpleSingle)
        scanUserInfo.subscribe(ScanInfoCallback(channelScan, this))
    }

    // Builds the download link carrying the encrypted QR id and user id
    public fun getUserQr() {
        val getMUserQr =
            UserApi.getInstance().getUserQrCode("PRIVATE")
        val userQr = getMUserQr.compose(RxSchedulers::toSimpleSingle)
        userQr.subscribe(object : ResultObserver<MUserQrBean>() {
            override fun onFailure(message: String) {
                super.onFailure(message)
                // A failed fetch is reported on userInfo, the same stream that carries the updated
                // user on success.
                userInfo.setValue(Result.failed(-1, message))
            }

            override fun onSuccess(muserQrBean: MUserQrBean) {
                // HashMap gives no key order, so the parameter order in the built query is not
                // fixed.
                val map: MutableMap<String, Any> = HashMap()
                map["app"] = "demoapp"
                map["v"] = 1
                map["type"] = 1
                val encryptedQrId: String = AitTextUtil.encrypt(muserQrBean.qrCodeId, "QR_KEY_PLACEHOLDER")
                // Sealed values hold "+", "/" and "=": encoded so the scanner reads them back whole.
                map["qr"] = android.net.Uri.encode(encryptedQrId)
                // The current user id is sealed with the same key as the QR id.
                val encryptedUserId: String =
                    AitTextUtil.encrypt(UserSessionManager.getCurrentUserId(), "QR_KEY_PLACEHOLDER")
                map["userId"] = android.net.Uri.encode(encryptedUserId)
                val query: String = RequestUtils.buildQuery(map)

                val qrUrl = "https://www.app-download.example/download?$query"

                val bean = UserSessionManager.getUserInfo()
                // With no stored session user, the link is discarded and userInfo gets no value.
                if (bean != null) {
                    bean.userQr = qrUrl
                    UserSessionManager.saveUserInfo(bean)
                    userInfo.setValue(Result.success(bean))
                }
            }
        })
    }

    fun checkUserChange(userBean: ScanUserInfo) {

        // A scan result without a user posts nothing, not even loading.
        if (userBean.user == null) return
        scanResult.setValue(Result.loading())
        val userId = userBean.user.id
        // Scanning one's own code returns the stored session record without a network call.
        if (userId == UserSessionManager.getCurrentUserId()) {
            scanResult.setValue(Result.success(UserSessionManager.getUserInfo()))
        } else {
            // The profile and contact requests run together. zip emits once both return, and an
            // error from either one ends the zip.
            val getUserInfo = UserApi.getInstance().getUserById(userId)
            val getContactByUserId =
                ContactApi.getInstance().getContactByUserId(userId)
            // Take the friend flag from the contact entry
            Observable.zip(getUserInfo, getContactByUserId) { user: MUserInfo, contact: MUserInfo ->
                user.isFriend = contact.isFriend
                user
            }.compose(RxSchedulers::toSimpleSingle)
                .subscribe(object : ResultObserver<MUserInfo>() {
                    override fun onFailure(message: String) {
                        scanResult.setValue(Result.failed(-1, message))
                    }

                    override fun onSuccess(userBean: MUserInfo) {
                        scanResult.setValue(Result.success(userBean))
                    }
                })
        }

    }

    /**
     * Unlike checkUserChange, no loading value is posted first.
     */
    fun groupProcessLogic(userBean: ScanUserInfo) {
        val conversationId = userBean.channel.id
        // When ConversationUtils.isChannelActive is true for this channel and the current user,
        // the conversation is returned; otherwise the raw ScanUserInfo is posted.
        val channelActive = ConversationUtils.isChannelActive(conversationId , UserSessionManager.getCurrentUserId())
        if (channelActive) {
            val it = LocalRepository.getInstance()
                .getConversationDb(conversationId)
            // The local database copy is preferred, and the channel info is fetched from the
            // network only when no row exists.
            if (it != null) {
                scanResult.setValue(Result.success(ModelConverter.toBCConversationFromDB(it)))
            } else {
                val channelInfo = ChannelApi.getInstance().getChannelInfo(conversationId)
                channelInfo.compose(RxSchedulers::toSimpleSingle)
                    .subscribe(object : ResultObserver<BCConversation>() {
                        override fun onFailure(message: String) {
                            super.onFailure(message)
                            scanResult.setValue(Result.failed(-1, message))
                        }

                        override fun onSuccess(response: BCConversation) {
                            scanResult.setValue(Result.success(response))
                        }

                    })
            }
        } else {
            scanResult.setValue(Result.success(userBean))
        }

    }
}
