/*
 * Lets the signed-in user request a verification code at their bound email or phone, type it in,
 * and get it checked; a returned evidence string opens AccountDeleteConfirmActivity. initView
 * obtains the view model, initData subscribes to its request results, and onPostInit wires the two
 * buttons and the code field. The cached userInfo picks the email or phone branch in every step,
 * and a null userInfo makes each of them do nothing. Code-sent results share one observer and
 * evidence results share another, so both channels react the same way.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityAccountDeleteBinding
import com.valsalio.global.manager.VerifyCodeHelper
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.module.account.state.AccountDeleteViewModel
import com.valsalio.global.utils.UserSessionManager

class AccountDeleteActivity :
    BaseVmActivity<ActivityAccountDeleteBinding>(ActivityAccountDeleteBinding::inflate) {

    companion object {
        /**
         * Launches with no extras; the account to delete is read from the session instead.
         */
        fun start(context: Context) {
            val intent = Intent(context, AccountDeleteActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * 账户数据 VM
     */
    private lateinit var state: AccountDeleteViewModel

    /**
     * 用户信息
     */
    private val userInfo: MUserInfo? by lazy {
        // Read once on first access and cached for the activity's lifetime, so later session
        // changes are not seen here.
        UserSessionManager.getUserInfo()
    }

    override fun initObserver() {
        // Without user info the two notice tips keep whatever text the layout gives them.
        val userInfo = this.userInfo ?: return
        // Email is shown when bound, otherwise the phone number, without checking isBindPhone.
        val accountText = if (userInfo.isBindEmail) {
            userInfo.email
        } else {
            userInfo.phone
        }

        binding.tvNoticeTip1.text = getString(R.string.account_delete_notice_tip1, accountText)
        binding.tvNoticeTip2.text = getString(R.string.account_delete_notice_tip2, accountText)
    }

    override fun initView() {
        state = getViewModel(AccountDeleteViewModel::class.java)
    }

    override fun initData() {
        // Reads state, so it relies on initView having assigned it first.
        state.request.emailCodeSent.observe(this, sendCodeObserver)

        state.request.emailEvidence.observe(this, verifyCodeObserver)

        // bindEmailStatus is routed to the same observer as emailCodeSent, so a true result also
        // toasts and starts the countdown.
        state.request.bindEmailStatus.observe(this, sendCodeObserver)

        state.request.phoneEvidence.observe(this, verifyCodeObserver)
    }

    override fun onPostInit() {
        super.onPostInit()

        // 点击发送验证码
        binding.btnSendVerification.setOnClickListener(this::onSendCodeClick)

        // 提交
        binding.btnDeleteConfirm.setOnClickListener(this::onConfirmClick)

        // 输入验证码的回调，决定是否能够支持确认按钮
        binding.etCode.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Confirm is enabled only at exactly 4 characters, e.g. "123" and "12345" disable
                // it and "1234" enables it.
                binding.btnDeleteConfirm.isEnabled = s != null && s.length == 4
            }
        })
    }

    // ----------------------------------------------------------------
    // MARK: - internal send verify code logic
    // ----------------------------------------------------------------

    /**
     * 点击发送验证码回调
     */
    private fun onSendCodeClick(view: View) {
        sendVerifyCode()
    }

    /**
     * 确认按钮回调
     */
    private fun onConfirmClick(view: View) {
        submitDelete()
    }

    /**
     * 发送验证码处理
     */
    private fun sendVerifyCode() {
        val userInfo = this.userInfo ?: return

        // Email takes priority; if neither email nor phone is bound, nothing is sent and no
        // loading is shown.
        if (userInfo.isBindEmail) {
            showLoading()

            state.request.getEmailCode(email = userInfo.email, type = 9)

        } else if (userInfo.isBindPhone) {

            // On the phone path showLoading is handed to getPhoneCode as a callback instead of
            // being shown here.
            state.request.getPhoneCode(
                phone = userInfo.phone,
                phoneCode = userInfo.phoneCode,
                type = 9,
                { showLoading() }
            )
        }
    }


    /**
     * 提交点击事件处理
     */
    private fun submitDelete() {
        val userInfo = this.userInfo ?: return

        // Loading is shown before the branch, so it appears for both the email and the phone
        // check.
        showLoading()

        val code = binding.etCode.text.toString()

        // Same priority as sending: email when bound, otherwise phone without checking
        // isBindPhone.
        if (userInfo.isBindEmail) {
            state.request.checkEmailVerifyCode(email = userInfo.email, code = code, type = 9)

        } else {

            state.request.checkPhoneVerifyCode(
                userInfo.phone, userInfo.phoneCode, validationToken = code, type = 9,
            )
        }
    }

    // ----------------------------------------------------------------
    // MARK: - BaseObserver, just handle callback logic and toasty
    // ----------------------------------------------------------------
    /**
     * 发送验证码
     */
    private val sendCodeObserver = object : UIObserver<Boolean>(this@AccountDeleteActivity) {
        override fun onSuccess(result: Boolean) {
            val success = result as Boolean

            handleSendResult(success)
        }

        override fun onError(code: Int, msg: String?) {
            super.onError(code, msg)
            ToastUtils2.show(msg)
        }

        private fun handleSendResult(success: Boolean) {
            // Only a true result toasts and starts the countdown on the send button; false is
            // silent.
            if (success) {
                ToastUtils2.show(getString(R.string.sent_successfully))

                VerifyCodeHelper.startCountdown(
                    this@AccountDeleteActivity,
                    binding.btnSendVerification
                )
            }
        }

    }

    /**
     * 验证码校验逻辑处理
     */
    private val verifyCodeObserver = object : UIObserver<String>(this@AccountDeleteActivity) {
        override fun onSuccess(result: String) {
            // Any evidence string counts as verified and is passed on unchanged.
            val evidence = result

            // 不需要判断 success，只要回调了 evidence，就认为通过了
            AccountDeleteConfirmActivity.start(this@AccountDeleteActivity, evidence)
        }

        override fun onError(code: Int, msg: String?) {
            super.onError(code, msg)
            ToastUtils2.show(msg)
        }
    }
}
