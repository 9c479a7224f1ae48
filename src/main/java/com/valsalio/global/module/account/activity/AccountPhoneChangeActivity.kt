/*
 * Shows the account's phone number with a button to replace it, or a success state after the
 * replacement. The "start" extra picks the state and defaults to true. The state is applied in
 * onResume, so the views and click listeners are set again each time the screen comes back to the
 * front.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.valsalio.global.R
import com.valsalio.global.base.BaseBindingActivity
import com.valsalio.global.databinding.ActivityAccountPhoneChangeBinding
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.utils.UserSessionManager

class AccountPhoneChangeActivity : BaseBindingActivity<ActivityAccountPhoneChangeBinding>(ActivityAccountPhoneChangeBinding::inflate) {

    override fun onResume() {
        super.onResume()
        if (isStartMode) {
            //初始状态
            val phoneNumber = MUserInfo.getDisplayPhone(UserSessionManager.getUserInfo())
            binding.tvPhone.text = phoneNumber
            binding.btnPhoneChange.setOnClickListener {
                // The number shown is the one passed on to AccountPhoneBindActivity when the
                // button is tapped.
                AccountPhoneBindActivity.start(this, phoneNumber!!)
            }
        } else {
            //成功状态
            binding.toolbar.setTitle(R.string.replaced_successfully_title)
            binding.groupStart.visibility = View.GONE
            binding.groupEnd.visibility = View.VISIBLE
            binding.btnSuccess.setOnClickListener { finish() }
        }
    }

    /**
     * Read from the current intent on each access, so a missing extra means the start state.
     */
    private val isStartMode: Boolean get() = intent.getBooleanExtra("start", true);

    companion object Navigator {
        fun start(context: Context, start: Boolean) {
            Intent(context, AccountPhoneChangeActivity::class.java).also {
                it.putExtra("start", start)
                context.startActivity(it)
            }
        }
    }
}
