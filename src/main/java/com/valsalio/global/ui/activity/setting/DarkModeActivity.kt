/*
 * Lets the user pick automatic, light or dark theme, and applies the choice only after the user
 * confirms a restart. currentMode holds the pending choice. initObserver loads the saved mode into
 * the UI, and each control calls updateModeUi. The top-bar right button compares that pending mode
 * with the saved one to decide between finishing and asking to restart.
 */
package com.valsalio.global.ui.activity.setting

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.valsalio.framework.manager.ModeType
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivitySettingDarkModeBinding
import com.valsalio.global.module.TipsDialog
import app.theme.DarkModeUtils

class DarkModeActivity : BaseVmActivity<ActivitySettingDarkModeBinding>(ActivitySettingDarkModeBinding::inflate){

    companion object {

        fun start(activity: Activity) {
            val starter = Intent(activity, DarkModeActivity::class.java)
            activity.startActivity(starter)
        }
    }

    /**
     * Pending selection, written only by updateModeUi; it differs from the saved mode until the
     * restart dialog is confirmed.
     */
    private var currentMode = ModeType.LIGHT

    override fun initView() {

    }

    override fun initObserver() {
        updateModeUi(DarkModeUtils.getMode())
    }

    override fun initListener() {
        // Turning the automatic switch off falls back to light, not to a dark mode chosen earlier.
        binding.switchAuto.setOnSettingItemClickListener { _, isChecked ->
            updateModeUi(
                if (isChecked) {
                    ModeType.Auto
                } else {
                    ModeType.LIGHT
                }
            )
        }
        binding.tvModeNormal.setOnClickListener {
            updateModeUi(ModeType.LIGHT)
        }
        binding.tvModeDark.setOnClickListener {
            updateModeUi(ModeType.DARK)
        }
        binding.topBar.tv_right.setOnClickListener {
            val currentModeType = DarkModeUtils.getMode()
            // Leaving with an unchanged selection skips the dialog and saves nothing.
            if (currentModeType != currentMode) {
                showRestartDialog(currentMode)
            } else {
                finish()
            }
        }
    }

    /**
     * Automatic mode hides the manual choices and both check marks. Any other mode shows them and
     * checks the dark row only for DARK, so every other non-Auto value checks the normal row.
     */
    private fun updateModeUi(mode: ModeType) {
        when (mode) {
            ModeType.Auto -> {
                binding.switchAuto.setChecked(true)
                binding.tvSelect.visibility = View.GONE
                binding.tvModeNormal.visibility = View.GONE
                binding.tvModeDark.visibility = View.GONE
                binding.ivCheckedNormal.visibility = View.GONE
                binding.ivCheckedDark.visibility = View.GONE
            }
            else -> {
                binding.switchAuto.setChecked(false)
                binding.tvSelect.visibility = View.VISIBLE
                binding.tvModeNormal.visibility = View.VISIBLE
                binding.tvModeDark.visibility = View.VISIBLE
                binding.ivCheckedNormal.visibility = if (mode != ModeType.DARK) View.VISIBLE else View.GONE
                binding.ivCheckedDark.visibility =  if (mode == ModeType.DARK) View.VISIBLE else View.GONE
            }
        }
        currentMode = mode
    }

    private fun showRestartDialog(type: ModeType) {
        TipsDialog.showBottomTips(
            mContext,
            mContext.getString(R.string.tips),
            mContext.getString(R.string.setting_changed_restart_tip),
            mContext.getString(R.string.ok),
            mContext.getString(R.string.cancel)
        ) { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // The mode is saved and applied before relaunching so the restarted app starts
                    // with it; cancelling leaves the saved mode as it was.
                    DarkModeUtils.saveMode(type)
                    DarkModeUtils.applyMode(type)
                    com.blankj.utilcode.util.AppUtils.relaunchApp()
                }
                else -> {
                    dialog.dismiss()

                }
            }
            dialog.dismiss()
        }
    }
}
