/*
 * Lets the user change their password and routes them to a reset flow if they forgot it. The three
 * password fields are combined into one stream that enables the confirm button and shows a
 * mismatch error. A click sends the old and new password with the user ID from the launch intent
 * through the view model's request object. Its status is observed to toast and close on success or
 * toast the error. The forgot-password button picks the phone or email reset flow from the cached
 * user info.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityAccountChangePwdBinding
import com.valsalio.global.module.account.AccountType
import com.valsalio.global.module.account.state.AccountChangePwdViewModel
import com.valsalio.global.utils.UserSessionManager
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges

/**
 * 修改密码页面
 */
class AccountChangePwdActivity : BaseVmActivity<ActivityAccountChangePwdBinding>(ActivityAccountChangePwdBinding::inflate) {

    private lateinit var mState: AccountChangePwdViewModel

    companion object {
        /** 必须要传入的依赖用户ID */
        const val EXTRA_NEED_USER_ID = "need_user_id"

        /**
         * Launches this screen with the user ID that getNeedUserId later reads back and sends with
         * the change request.
         */
        fun start(context: Context, userID: String) {
            val starter = Intent(context, AccountChangePwdActivity::class.java)
            starter.putExtra(EXTRA_NEED_USER_ID, userID)
            context.startActivity(starter)
        }
    }

    override fun initView() {
        // The observe method reads mState, so this assignment must already have run by then.
        mState = getViewModel(AccountChangePwdViewModel::class.java)
    }

    override fun observe() {
        super.observe()
        // Registers the request object as a lifecycle observer so it follows this activity's
        // lifecycle.
        lifecycle.addObserver(mState.accountRequest)
        //密码输入后判断按钮是否需要使能
        val observeLength = binding.etOldPd.textChanges()
        val observeConfirm = binding.etNewOk.textChanges()
        val observePwd = binding.etNewPd.textChanges()
        // combineLatest emits only once all three fields have emitted, and textChanges emits the
        // current text on subscribe, so the button state is computed right away and again on every
        // edit.
        addDisposable(
            Observable.combineLatest(
                observeLength,
                observePwd,
                observeConfirm
            ) { oldPwd, newPwd, confirmPwd ->
                val hasOld = oldPwd.isNotBlank()
                val hasNew = newPwd.isNotBlank()
                // TextUtils.equals treats two empty values as equal, so empty fields count as
                // matching. The hasNew check still keeps the button disabled then.
                val confirm = TextUtils.equals(newPwd, confirmPwd)
                // Example: new "abc" and confirm "ab" shows the error and disables the button. An
                // empty confirm shows no error, but the button stays disabled.
                if (!confirm && !TextUtils.isEmpty(confirmPwd)) {
                    binding.inputOkPwd.error =
                        getString(R.string.account_password_confirm_error)
                } else {
                    binding.inputOkPwd.error = ""
                }
                hasOld && hasNew && confirm
            }.subscribe { enabledChange -> binding.btnChangePwd.isEnabled = enabledChange }
        )

        mState.accountRequest
            .changePasswordStatus.observe(this, object : UIObserver<Boolean>(this) {
                override fun onError(code: Int, message: String?) {
                    super.onError(code, message)
                    ToastUtils2.show(message)
                }

                // A false result does nothing, so the user stays on the page with no message.
                override fun onSuccess(data: Boolean) {
                    if (data) {
                        ToastUtils2.show(getString(R.string.password_set_ok_tip))
                        finish()
                    }
                }
            })
    }

    override fun onPostInit() {
        binding.btnChangePwd.setOnClickListener(this::onConfirmClick)
        binding.btnForgetPwd.setOnClickListener(this::onForgetPwdClick)
    }

    private fun onConfirmClick(v: View) {
        // The confirmation field's text is sent as the new password. The button is only enabled
        // when it equals the new-password field.
        val pwd = binding.etNewOk.text.toString()
        val oldPwd = binding.etOldPd.text.toString()
        mState.accountRequest.changePasswordByPhone(pwd, oldPwd, getNeedUserId())
    }

    private fun onForgetPwdClick(view: View) {
        //绑定了手机跳转到手机重置流程，否则跳转到邮箱重置流程
        val user = UserSessionManager.getUserInfo() ?: return
        if (user.isBindPhone) {
            AccountForgetPwdActivity.start(this, AccountType.Phone)
        } else {
            AccountForgetPwdActivity.start(this, AccountType.Email)
        }
    }

    /**
     * Returns null when the extra was not supplied, and that null is passed straight to the
     * request.
     */
    fun getNeedUserId(): String? =
        intent.getStringExtra(EXTRA_NEED_USER_ID)
}
