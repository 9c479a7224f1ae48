/*
 * Lets the user set an account ID. Each edit is checked against a pattern, which updates the field
 * error and enables or disables the change button. A click sends the text through changeID. A
 * successful result is posted on the EventBus as an ArchiveEvent and the screen closes, while
 * failures appear inline or as a toast, depending on the error code.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import androidx.core.text.HtmlCompat
import app.event.ArchiveEvent
import com.blankj.utilcode.util.RegexUtils
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivitySettingIdBinding
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.module.account.state.SettingIDViewModel
import com.jakewharton.rxbinding3.widget.textChanges

class SettingIDActivity : BaseVmActivity<ActivitySettingIdBinding>(ActivitySettingIdBinding::inflate) {

    lateinit var mState: SettingIDViewModel
    companion object{
        fun start(context: Context) {
            val intent = Intent(context, SettingIDActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initListener() {
        binding.tvIdTips.text = HtmlCompat.fromHtml(getString(R.string.set_id_explanation), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun initView() {
        mState = getViewModel(SettingIDViewModel::class.java)
    }

    override fun initData() {
        super.initData()
        mState.request.changeInfo.observe(this, object : UIObserver<MUserInfo>(this) {
            override fun onSuccess(result: MUserInfo) {
                val event = ArchiveEvent(result)
                EventBus.getInstance().post(event)
                finish()
            }

            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                // Error code -2 is shown under the input field, and every other code appears as a
                // toast.
                if (code == -2) {
                    binding.inputSettingId.error = message
                } else {
                    ToastUtils2.show(message)
                }
            }
        })
    }

    override fun onPostInit() {
        // skip(1) drops the emission of the initial text, so no error is shown before the user
        // types, and the button keeps its layout-defined state until the first edit.
        binding.etSettingId.textChanges()
            .skip(1)
            .map {
                // Only 6 to 20 letters, digits or underscores pass: "abc_12" is valid, while "abc"
                // shows the tip. Empty text is invalid but clears the error, so the button is
                // simply disabled.
                val invalidInput: Boolean = !RegexUtils.isMatch("^[a-zA-Z_0-9]{6,20}$", it) // 正确输入符合为数字字母下划线，数量为6-20位
                if (invalidInput && it.isNotEmpty()) {
                    binding.inputSettingId.error = getString(R.string.me_tip)
                } else {
                    binding.inputSettingId.error = ""
                }
                return@map !invalidInput
            }
            .subscribe {
                binding.btnChange.isEnabled = it
            }
        binding.btnChange.setOnClickListener {
            // No check is made here, because the button can only be clicked while the last edit
            // matched the pattern.
            mState.request.changeID(binding.etSettingId.text.toString())
        }
    }

}
