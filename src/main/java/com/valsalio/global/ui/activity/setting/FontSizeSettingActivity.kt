/*
 * Lets the user pick a chat font size on a seek bar, previews it on a sample sent and received
 * message, and saves it only after confirmation. initObserver loads the avatars, fits the seek bar
 * to the FontSize values and moves the thumb to the stored size. The seek bar listener drives
 * previewSize, and the top-bar right button runs confirmExit, which either finishes or saves,
 * refreshes and relaunches the app.
 */
package com.valsalio.global.ui.activity.setting

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.util.TypedValue
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.valsalio.framework.manager.FontSize
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivitySettingFontSizeBinding
import com.valsalio.global.module.TipsDialog
import com.valsalio.global.utils.GlideUtils
import com.valsalio.global.utils.UserSessionManager
import w9.AppRefresher
import app.theme.FontSizeStore

class FontSizeSettingActivity : BaseVmActivity<ActivitySettingFontSizeBinding>(ActivitySettingFontSizeBinding::inflate) {
    override fun initView() {
    }

    override fun initObserver() {
        super.initObserver()
        val userInfo = UserSessionManager.getUserInfo()
        GlideUtils.loadImage(this, userInfo?.avatarFilePath, binding.ivSendAvatar, R.drawable.icon_default_avatar)
        GlideUtils.loadResourceInto(this, R.mipmap.ic_launcher, binding.ivReceiveAvatar)

        // Seek bar progress is a FontSize ordinal, so its range runs from 0 to the last index.
        val maxIndex = FontSize.values().size - 1
        binding.seekBarSize.max = maxIndex
        val currentSize = FontSizeStore.getFontSize()
        // With no stored size, the progress is left as it is.
        currentSize?.let { binding.seekBarSize.setProgress(it.ordinal) }
        binding.spaceSizeNormal.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Each step spans 1/maxIndex of the width; for example, with five sizes maxIndex is 4
            // and the spacer takes 25 percent.
            matchConstraintPercentWidth = 1f / maxIndex
        }
    }

    override fun initListener() {
        super.initListener()
        binding.seekBarSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs on every progress change, whether or not it came from the user, so the
                // preview follows the thumb.
                previewSize(progressToFontSize(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {  }
            override fun onStopTrackingTouch(seekBar: SeekBar?) { }
        })

        binding.topBar.tv_right.setOnClickListener {
            confirmExit()
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity,FontSizeSettingActivity::class.java))
        }
    }

    /**
     * Out-of-range progress yields null, which previewSize ignores.
     */
    fun progressToFontSize(progress: Int = binding.seekBarSize.progress): FontSize? {
        // SeekBar 值直接映射到 FontSize 下标
        return FontSize.values().getOrNull(progress)
    }

    fun previewSize(size: FontSize?) {
        if (size == null) return
        // A base of 15 times the size's scale; for example, a scale of 1.2 gives 18.
        val scaledSp = 15f * size.scale
        binding.tvSendMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scaledSp)
        binding.tvReceiveMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scaledSp)
    }


    fun confirmExit() {
        val current = progressToFontSize()
        // An unchanged choice exits without a prompt. If no size is stored yet, a non-null current
        // does not match, so the dialog is shown.
        if (current == FontSizeStore.getFontSize()) {
            finish()
            return
        }
        TipsDialog.showBottomTips(
            this,
            getString(R.string.tips),
            getString(R.string.font_size_confirm_tip),
            getString(R.string.ok),
            getString(R.string.cancel)
        ) { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Reads the seek bar again, then relaunches the app so every screen starts with
                // the new size.
                FontSizeStore.saveFontSize(progressToFontSize())
                AppRefresher.refresh()
                com.blankj.utilcode.util.AppUtils.relaunchApp()
            } else {
                dialog.dismiss()
            }
        }
    }
}
