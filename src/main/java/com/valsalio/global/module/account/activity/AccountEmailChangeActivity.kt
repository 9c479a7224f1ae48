/*
 * Shows either the user's current email with a button to change it, or a "replaced successfully"
 * screen. The Boolean "start" extra chooses the mode. The screen is rebuilt in onResume: start
 * mode reads the email from the session and opens the bind screen with it. The other mode swaps
 * the visible view groups and finishes on Done.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.valsalio.global.R
import com.valsalio.global.base.BaseBindingActivity
import com.valsalio.global.databinding.ActivityAccountEmailChangeBinding
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.utils.UserSessionManager

/**
 * 修改邮箱及修改成功后的提示界面
 */
class AccountEmailChangeActivity :
    BaseBindingActivity<ActivityAccountEmailChangeBinding>(ActivityAccountEmailChangeBinding::inflate) {
    companion object {
        /**
         * isStart 为 true 时展示当前邮箱，否则展示更换成功
         */
        fun start(context: Context, isStart: Boolean) {
            val starter = Intent(context, AccountEmailChangeActivity::class.java)
            starter.putExtra("start", isStart)
            context.startActivity(starter)
        }
    }

    /**
     * Defaults to true, so a launch without the extra shows the current email.
     */
    fun isStartMode() = intent.getBooleanExtra("start", true)

    override fun onResume() {
        super.onResume()
        // Running this in onResume rereads the session's email each time the screen returns to the
        // foreground, such as after coming back from the bind screen.
        if (isStartMode()) {
            val userEmail = MUserInfo.getUserEmail(UserSessionManager.getUserInfo())
            binding.tvEmail.text = userEmail
            binding.btnEmailChange.setOnClickListener {
                onChangeEmailClick(userEmail!!, it)
            }
        } else {
            // Success mode retitles the toolbar, hides the start group and shows the end group.
            binding.toolbar.setTitle(R.string.replaced_successfully_title)
            binding.groupStart.visibility = View.GONE
            binding.groupEnd.visibility = View.VISIBLE
            binding.btnSuccess.setOnClickListener(this::onDoneClick)
        }
    }

    private fun onChangeEmailClick(email: String, v: View) {
        AccountEmailBindActivity.start(this, email)
    }

    private fun onDoneClick(v: View) {
        finish()
    }
}
