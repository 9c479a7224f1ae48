/*
 * Chooses the first screen. The guide is shown while the "ShowGuidePageActivity" flag is true or
 * unset; otherwise a logged-in user gets the main screen, and anyone else gets the country's login
 * screen. Any "notificationRawData" extra is forwarded unchanged, as null when absent. The splash
 * then finishes so back does not return to it.
 */
package com.valsalio.global.ui.activity

import android.content.Intent
import com.valsalio.framework.utils.SpUtils
import com.valsalio.global.base.BaseBindingActivity
import com.valsalio.global.databinding.ActivitySplashBinding
import com.valsalio.global.manager.CountryManager
import com.valsalio.global.module.common.activity.GuideActivity
import com.valsalio.global.utils.UserSessionManager

/**
 * The launcher: shows the logo, then the guide on a first run, else the main screen when logged in,
 * else the login screen; a notification payload is handed on.
 */
class SplashActivity : BaseBindingActivity<ActivitySplashBinding>(ActivitySplashBinding::inflate) {

    override fun isToolbarHidden(): Boolean = true

    override fun onViewReady() {
        super.onViewReady()
        val target = when {
            SpUtils.getInstance().getBoolean("ShowGuidePageActivity", true) -> GuideActivity::class.java
            UserSessionManager.isLoggedIn() -> MainActivity::class.java
            else -> CountryManager.loginActivityClass()
        }
        val intent = Intent(this, target)
        intent.putExtra("notificationRawData", getIntent().getStringExtra("notificationRawData"))
        startActivity(intent)
        finish()
    }
}
