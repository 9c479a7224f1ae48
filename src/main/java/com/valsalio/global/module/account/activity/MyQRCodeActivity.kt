package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityMyQrcodeBinding
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.module.account.state.MyQRCodeViewModel
import com.valsalio.global.utils.GlideUtils
import com.valsalio.global.utils.UrlUtils
import com.valsalio.global.utils.UserSessionManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * My QR code: a card with my avatar, my name and the code others scan to add me; the card can be
 * saved to the album.
 */
class MyQRCodeActivity : BaseVmActivity<ActivityMyQrcodeBinding>(ActivityMyQrcodeBinding::inflate) {

    private lateinit var mState: MyQRCodeViewModel

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyQRCodeActivity::class.java))
        }
    }

    override fun initView() {
        mState = getViewModel(MyQRCodeViewModel::class.java)
        binding.toolbar.title = getString(R.string.main_qr_title)
        UserSessionManager.getUserInfo()?.let { showUser(it) }
    }

    override fun initData() {
        super.initData()
        // The link is fetched for the signed-in user; its image is drawn with the avatar in the middle.
        mState.qrCodeRequest().getUserInfoLive().observe(this, object : UIObserver<MUserInfo>(this) {
            override fun onSuccess(data: MUserInfo?) {
                data?.let {
                    showUser(it)
                    drawCode(it)
                }
            }
        })
        mState.qrCodeRequest().getQrBitmapLive().observe(this, object : UIObserver<Bitmap>(this) {
            override fun onSuccess(data: Bitmap?) {
                binding.qrcodeImage.setImageBitmap(data)
            }
        })
        mState.qrCodeRequest().getUserQr()
    }

    override fun initListener() {
        binding.saveButton.setOnClickListener { saveCard() }
    }

    private fun showUser(user: MUserInfo) {
        val nickname = user.nickname
        binding.nameText.text = if (nickname.isNullOrEmpty()) user.myDisplayName else nickname
        GlideUtils.loadImage(this, UrlUtils.toFullUrl(user.photoFileId), binding.avatarImage,
            R.drawable.icon_default_avatar)
    }

    /** The code's image, with my avatar (or the default one) in its middle. */
    private fun drawCode(user: MUserInfo) {
        val link = user.userQr
        Glide.with(this).asBitmap().load(UrlUtils.toFullUrl(user.photoFileId))
            .into(object : CustomTarget<Bitmap>(128, 128) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mState.qrCodeRequest().getQRImg(link, resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    val fallback = ContextCompat.getDrawable(this@MyQRCodeActivity, R.drawable.icon_default_avatar)
                    mState.qrCodeRequest().getQRImg(link, ImageUtils.drawable2Bitmap(fallback))
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // The bitmap is handed on at once and not kept here: nothing to let go.
                }
            })
    }

    /** Saves the card as it is shown into the album. */
    private fun saveCard() {
        val card = ImageUtils.view2Bitmap(binding.qrCardLayout)
        addDisposable(Single.fromCallable { ImageUtils.save2Album(card, Bitmap.CompressFormat.PNG) != null }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saved ->
                ToastUtils2.show(getString(if (saved) R.string.has_saved_album else R.string.saved_fail))
            }, {
                ToastUtils2.show(getString(R.string.saved_fail))
            }))
    }
}
