/*
 * Builds the settings hub of the me tab on a view binding. Each visible row gets a title and opens
 * its screen by class name, and the log-out button asks for confirmation before ending the
 * session. The item and open helpers keep row setup uniform, and open lets a row add extras first,
 * as the language row does with its page title and type. A screen that is not in the app is logged
 * instead of stopping the app.
 */
package com.valsalio.global.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.valsalio.global.R
import com.valsalio.global.base.BaseBindingActivity
import com.valsalio.global.databinding.ActivityMeCommonSettingBinding
import com.valsalio.global.model.bean.common.LoginOutReason
import com.valsalio.global.utils.UserSessionManager
import com.valsalio.global.widget.SettingList
import app.debug.Logger

/**
 * The settings hub of the me tab: privacy, notifications, font size, dark mode, language and data
 * storage each open their screen; log out ends the session (UserSessionManager.logout goes back to
 * the login screen).
 */
class MeCommonSettingActivity :
    BaseBindingActivity<ActivityMeCommonSettingBinding>(ActivityMeCommonSettingBinding::inflate) {

    companion object {
        /** The screens the hub opens, by class name: each comes into the build with its own area. */
        const val PRIVACY_SCREEN = "com.valsalio.global.ui.activity.MePrivacySafetyActivity"
        const val NOTIFICATION_SCREEN = "com.valsalio.global.ui.activity.MeNotificationSoundActivity"
        const val FONT_SCREEN = "com.valsalio.global.ui.activity.setting.FontSizeSettingActivity"
        const val THEME_SCREEN = "com.valsalio.global.ui.activity.setting.DarkModeActivity"
        const val LANGUAGE_SCREEN = "com.valsalio.global.ui.activity.SettingListSelectionActivity"
        const val STORAGE_SCREEN = "com.valsalio.global.ui.activity.MeDataStorageActivity"

        /** SettingListSelectionActivity's list of the app languages (0 is the tone list). */
        const val PAGE_TYPE_LANGUAGE = 1
    }

    /**
     * The title is set on the layout's own binding.topBar instead.
     */
    override fun isToolbarHidden(): Boolean = true

    override fun onViewReady() {
        super.onViewReady()
        binding.topBar.tv_title.setText(R.string.main_setting_title)
        item(binding.privacySafetyItem, R.string.main_setting_privacy) { open(PRIVACY_SCREEN) }
        item(binding.notificationVoiceItem, R.string.main_setting_notification) { open(NOTIFICATION_SCREEN) }
        item(binding.fontSizeItem, R.string.main_setting_font_size) { open(FONT_SCREEN) }
        item(binding.themeItem, R.string.main_setting_theme) { open(THEME_SCREEN) }
        item(binding.languageItem, R.string.main_setting_language) {
            // open runs this block before starting the screen. PageType picks the language list on
            // the shared selection screen.
            open(LANGUAGE_SCREEN) { intent ->
                intent.putExtra("PageTitle", getString(R.string.main_setting_language))
                intent.putExtra("PageType", PAGE_TYPE_LANGUAGE)
            }
        }
        item(binding.dataStorageItem, R.string.main_setting_data_storage) { open(STORAGE_SCREEN) }
        // No screen of the app changes the account or the chat background: those rows stay hidden.
        binding.changeItem.visibility = View.GONE
        binding.chatBackgroundItem.visibility = View.GONE
        // The media auto-play choice comes with the user's settings; nothing in the app changes it.
        binding.mobileNetworkSwitch.setChecked(UserSessionManager.getUserSetting().mobileNetworkAutoPlay)
        // Disabled, so a tap cannot flip the switch away from the stored value.
        binding.mobileNetworkSwitch.setSwitchEnable(false)
        binding.logoutButton.setText(R.string.main_setting_logout)
        binding.logoutButton.setOnClickListener { confirmLogout() }
    }

    private fun item(row: SettingList, title: Int, onClick: () -> Unit) {
        row.setTitleText(getString(title))
        // The whole row takes the click and runs the row's action.
        row.setOnClickListener { onClick() }
    }

    private fun open(screen: String, extras: (Intent) -> Unit = {}) {
        // Resolved by class name in this app's package, so a screen missing from the app only
        // fails at startActivity.
        val intent = Intent().setClassName(this, screen)
        extras(intent)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The tap then does nothing but log the screen name.
            Logger.log("screen not available: $screen")
        }
    }

    private fun confirmLogout() {
        AlertDialog.Builder(this)
            .setMessage(R.string.main_setting_logout_confirm)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.main_setting_logout) { _, _ ->
                UserSessionManager.logout(LoginOutReason.SelfQuit)
                // The hub closes once the logout has been started; the cancel button only
                // dismisses the dialog.
                finish()
            }
            .show()
    }
}
