/*
 * Shows the signed-in user's QR card. The cached user fills the name and avatar at once, then
 * QRCodeRequest fetches the QR content. This screen loads the avatar bitmap on the io scheduler,
 * and the request draws the QR bitmap that the second observer puts into the image view. Every Rx
 * job goes into one CompositeDisposable that is cleared in onDestroy. Saving renders the card to a
 * bitmap on the main thread, then writes, registers and scans the JPEG on the io scheduler.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.valsalio.code.response.DataStatus
import com.valsalio.framework.utils.ImageUtils2
import com.valsalio.framework.utils.MediaStoreUtils
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseBindingActivity
import com.valsalio.global.databinding.ActivityMyQrcodeBinding
import com.valsalio.global.domain.request.QRCodeRequest
import com.valsalio.global.utils.GlideUtils
import com.valsalio.global.utils.UrlUtils
import com.valsalio.global.utils.UserSessionManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * My QR code card: avatar, nickname and a QR code of my share link with my avatar in its centre.
 * The save button stores the whole card in the gallery.
 */
class MyQRCodeActivity : BaseBindingActivity<ActivityMyQrcodeBinding>(ActivityMyQrcodeBinding::inflate) {

    private val qrRequest = QRCodeRequest()
    private val disposables = CompositeDisposable()

    override fun onViewReady() {
        // Registered first, so the request follows this activity's lifecycle before any of its
        // calls run.
        lifecycle.addObserver(qrRequest)

        val user = UserSessionManager.getUserInfo()
        binding.nameText.text = user?.nickName
        GlideUtils.loadImage(this, user?.photoFileId, binding.avatarImage, R.drawable.icon_default_avatar)

        qrRequest.getUserInfoLive().observe(this) { result ->
            when (result.status) {
                // On success, the QR content and the server's photo id go on to showQrCode.
                // Statuses other than success and failure are ignored.
                DataStatus.Success -> showQrCode(result.data.userQr, result.data.photoFileId)
                DataStatus.Failed -> ToastUtils2.show(result.message)
                else -> {}
            }
        }
        qrRequest.getQrBitmapLive().observe(this) { result ->
            if (result.status == DataStatus.Success) binding.qrcodeImage.setImageBitmap(result.data)
        }
        binding.saveButton.setOnClickListener { saveCard() }

        qrRequest.getUserQr()
    }

    /** Loads my avatar off the main thread and has the request draw the code around it. */
    private fun showQrCode(content: String?, photoFileId: String?) {
        // Without QR content, nothing is drawn and the image view keeps what it had.
        if (content.isNullOrEmpty()) return
        // The synchronous Glide load blocks, so it runs on io. The bitmap returns to the main
        // thread before getQRImg, whose drawing arrives through getQrBitmapLive. If the avatar
        // fails to load, a toast is shown and no QR is drawn.
        disposables.add(Single.fromCallable { GlideUtils.loadBitmapSync(this, UrlUtils.toFullUrl(photoFileId)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ avatar -> qrRequest.getQRImg(content, avatar) }, { ToastUtils2.show(it.message) }))
    }

    private fun saveCard() {
        val card = binding.qrCardLayout
        // Before layout the card has zero size, and Bitmap.createBitmap throws for zero width or
        // height, so the save is ignored.
        if (card.width == 0 || card.height == 0) return
        val bitmap = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
        // The view is drawn on the main thread, and only the file work below moves to io.
        card.draw(Canvas(bitmap))
        disposables.add(Single.fromCallable {
            // The JPEG is written first, then inserted into MediaStore with the card's size and
            // the current time, then scanned. An exception at any step gives the save-failed
            // toast.
            val path = MediaStoreUtils.createImageFile().absolutePath
            ImageUtils2.saveBitmapJpeg(bitmap, path)
            MediaStoreUtils.insertImage(this, path, System.currentTimeMillis(), bitmap.width, bitmap.height)
            MediaStoreUtils.scanFile(this, path)
            path
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ToastUtils2.show(getString(R.string.had_saved_album)) },
                { ToastUtils2.show(getString(R.string.save_fail)) }))
    }

    override fun onDestroy() {
        // Disposes pending avatar loads and saves so their callbacks do not touch a destroyed
        // activity. A save cut off here shows no toast.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyQRCodeActivity::class.java))
        }
    }
}
