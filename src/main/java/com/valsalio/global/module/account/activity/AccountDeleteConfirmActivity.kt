/*
 * Second step of account deletion: sends the deletion evidence passed in the launch intent and
 * then logs the user out. A button click calls deleteAccount on the view model's request object.
 * The deleteAccountStatus observer toasts the error message on failure. On success it ends the
 * session with LoginOutReason.SelfQuit.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityAccountDeleteConfirmBinding
import com.valsalio.global.model.bean.common.LoginOutReason
import com.valsalio.global.module.account.state.AccountDeleteViewModel
import com.valsalio.global.utils.UserSessionManager

/**
 * 删除账号第二步，上传删号证明
 */
class AccountDeleteConfirmActivity : BaseVmActivity<ActivityAccountDeleteConfirmBinding>(ActivityAccountDeleteConfirmBinding::inflate) {
    private lateinit var mState: AccountDeleteViewModel
    /**
     * Read lazily on first click. A missing extra becomes an empty string, which is still sent.
     */
    private val mEvidence by lazy {
        intent.getStringExtra(EXTRA_EVIDENCE) ?: ""
    }

    companion object {
        /**
         * 删号的证明
         */
        const val EXTRA_EVIDENCE = "evidence"

        fun start(context: Context, evidence: String) {
            val starter = Intent(context, AccountDeleteConfirmActivity::class.java)
            starter.putExtra(EXTRA_EVIDENCE, evidence)
            context.startActivity(starter)
        }
    }

    override fun initView() {
        mState = getViewModel(AccountDeleteViewModel::class.java)
    }

    override fun observe() {
        super.observe()
        mState.accountRequest.deleteAccountStatus.observe(this, object : UIObserver<Boolean>(this) {
            override fun onError(code: Int, message: String?) {
                super.onError(code, message)
                ToastUtils2.show(message)
            }

            // The boolean in data is not checked, so any success response leads to logout.
            override fun onSuccess(data: Boolean) {
                //不论返回结果如何都直接退出登录
                UserSessionManager.logout(LoginOutReason.SelfQuit)
            }
        })
    }

    override fun onPostInit() {
        binding.btnDelete.setOnClickListener(this::onConfirmClick)
    }

    private fun onConfirmClick(v: View) {
        mState.accountRequest.deleteAccount(mEvidence)
    }
}
