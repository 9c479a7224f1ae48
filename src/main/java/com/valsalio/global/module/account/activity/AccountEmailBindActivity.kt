/*
 * Binds an email to the account when launched with an empty or absent "mail" extra, or replaces
 * the existing address otherwise. isBindMode reads that extra every time it is asked and decides
 * the labels, the code type sent and whether submit calls bindEmail or changeEmail. initData
 * subscribes to code-sent results and to two user-info results, initListener sets up the suffix
 * drop-down and change-mode labels, and onPostInit combines the mail and code fields to enable the
 * buttons. Each user-info success posts an ArchiveEvent and finishes; the phoneUserInfo path first
 * opens AccountEmailChangeActivity. The send button's countdown lives in the shared
 * VerifyCodeHelper, which is cancelled on entry and checked before the button state is touched.
 */
package com.valsalio.global.module.account.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import app.event.ArchiveEvent
import com.blankj.utilcode.util.RegexUtils
import com.valsalio.code.response.UIObserver
import com.valsalio.framework.base.EventBus
import com.valsalio.framework.utils.ToastUtils2
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityAccountEmailBindBinding
import com.valsalio.global.manager.CountryManager
import com.valsalio.global.manager.VerifyCodeHelper
import com.valsalio.global.model.bean.MUserInfo
import com.valsalio.global.module.account.state.AccountEmailBindViewModel
import io.reactivex.Observable
import com.jakewharton.rxbinding3.widget.textChanges
import inputtokenizer.EmailTokenizer

class AccountEmailBindActivity :
    BaseVmActivity<ActivityAccountEmailBindBinding>(ActivityAccountEmailBindBinding::inflate) {

    companion object {

        /**
         * @param mail 首次绑定时，填写 "" 空串
         */
        fun start(context: Context, mail: String) {
            val intent = Intent(context, AccountEmailBindActivity::class.java)
            // An empty string puts the screen in bind mode, because isBindMode treats null and ""
            // alike.
            intent.putExtra("mail", mail)
            context.startActivity(intent)
        }
    }

    private lateinit var state: AccountEmailBindViewModel

    override fun initView() {
        state = getViewModel(AccountEmailBindViewModel::class.java)
    }

    override fun initData() {
        super.initData()

        state.request.emailCodeSent.observe(this, object : UIObserver<Boolean>(this@AccountEmailBindActivity) {
            override fun onSuccess(result: Boolean) {
                val success = result as Boolean

                handleSendResult(success)
            }

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)
                ToastUtils2.show(msg)
            }

            private fun handleSendResult(success: Boolean) {
                // Only a true result toasts and starts the countdown; false is silent.
                if (success) {
                    ToastUtils2.show(getString(R.string.sent_successfully))

                    VerifyCodeHelper.startCountdown(
                        this@AccountEmailBindActivity,
                        binding.btnSendVerification
                    )
                }
            }
        })

        state.request.myUserInfo.observe(this, object : UIObserver<MUserInfo>(this@AccountEmailBindActivity) {

            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)

                // Undoes the setLoading(true) from onConfirmClick, restoring clickability and the
                // mode's label so the user can retry.
                setLoading(false)

                ToastUtils2.show(msg)
            }

            override fun onSuccess(result: MUserInfo) {
                setLoading(false)

                // 通知刷新
                EventBus.getInstance().post(ArchiveEvent(result))

                ToastUtils2.show(getString(R.string.update_email_success))

                // Finishes only after the toast is shown and the refresh event is posted.
                finish()
            }
        })

        state.request.phoneUserInfo.observe(this, object : UIObserver<MUserInfo>(this@AccountEmailBindActivity) {
            override fun onError(code: Int, msg: String?) {
                super.onError(code, msg)

                setLoading(false)

                ToastUtils2.show(msg)
            }

            override fun onSuccess(result: MUserInfo) {
                setLoading(false)

                // 通知刷新
                EventBus.getInstance().post(ArchiveEvent(result))

                // 跳转到更换邮箱页面
                AccountEmailChangeActivity.start(this@AccountEmailBindActivity, false)

                finish()
            }

        })
    }

    override fun initListener() {
        // Clears any countdown held by VerifyCodeHelper before this screen relies on
        // isCountingDown.
        VerifyCodeHelper.cancelCountdown()

        // 初始化设置数据源
        val emailSufixAdapter = ArrayAdapter(
            this@AccountEmailBindActivity,
            R.layout.item_account_email_sufix,
            R.id.tv_email_sufix,
            CountryManager.getEmailSuffixes()
        )

        binding.etMail.apply {
            setDropDownBackgroundResource(R.color.white)
            setAdapter(emailSufixAdapter)
            setTokenizer(EmailTokenizer())
        }

        // 根据类型展示
        if (!isBindMode()) {

            // change email
            binding.toolbar.setTitle(R.string.change_email)
            binding.tvTitle1.setText(R.string.email)

            binding.tvTitle2.text = getOldMail()
            binding.tvTitle2.setTextSize(14F)
            binding.tvTitle2.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.c_333333
                )
            )

            binding.btnEmailBind.setText(R.string.confirm_replacement)
        }
    }

    override fun onPostInit() {
        super.onPostInit()

        val mailObservable = binding.etMail.textChanges()
        val codeObservable = binding.etCode.textChanges()

        // combineLatest emits once both fields have emitted; RxBinding's textChanges emits the
        // current text on subscribe, so both buttons get a state right away.
        val combineObs = Observable.combineLatest(mailObservable, codeObservable) { mail, code ->

            // 检查邮箱合法性, 刷新发送验证码按钮状态
            val mailOk = RegexUtils.isEmail(mail)

            // 检查验证码合法性
            val codeOk = !code.isNullOrBlank() && code.length == 4

            // 刷新验证码发送按钮状态
            if(!VerifyCodeHelper.isCountingDown()) {
                binding.btnSendVerification.isEnabled = mailOk
            }

            if (mailOk && codeOk) {
                return@combineLatest true
            }

            return@combineLatest false
        }

        // addDisposable ties the subscription to the base activity's disposal so it stops updating
        // the views.
        addDisposable(
            combineObs.subscribe {
                binding.btnEmailBind.isEnabled = it
            }
        )

        // 点击发送验证码回调
        binding.btnSendVerification.setOnClickListener(this::onSendCodeClick)

        // 提交
        binding.btnEmailBind.setOnClickListener(this::onConfirmClick)
    }

    private fun getOldMail(): String? {
        return intent.getStringExtra("mail")
    }

    private fun isBindMode(): Boolean {
        val oldMail = getOldMail()

        // Null or "" means bind mode; any non-empty address means change mode.
        if (oldMail.isNullOrEmpty()) {
            return true
        }

        return false
    }

    /**
     * 设置页面事件过程中的 loading 动画
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loading.visibility = View.VISIBLE

            // Only isClickable is turned off and isEnabled is left alone; the emptied text leaves
            // room for the loading view.
            binding.btnEmailBind.isClickable = false
            binding.btnEmailBind.text = ""

        } else {
            binding.loading.visibility = View.GONE

            binding.btnEmailBind.isClickable = true

            // The label must be set again by mode because the loading state cleared it.
            if (isBindMode()) {
                binding.btnEmailBind.setText(R.string.confirm_binding)
            } else {
                binding.btnEmailBind.setText(R.string.confirm_replacement)
            }
        }
    }

    /**
     * 点击发送验证码回调
     */
    private fun onSendCodeClick(view: View) {
        val mail = binding.etMail.text.toString()

        // The typed address is sent as is; the button is enabled only while it matches
        // RegexUtils.isEmail. Bind and change modes pass different type values.
        if (isBindMode()) {

            // 绑定邮箱时发送验证码
            state.request.getEmailCode(email = mail, type = 3)

        } else {

            // 更换邮箱时发送验证码
            state.request.getEmailCode(email = mail, type = 4)
        }
    }

    /**
     * 提交回调
     */
    private fun onConfirmClick(view: View) {
        // Loading starts before the request; the user-info observers turn it off on success or
        // error.
        setLoading(true)

        val mail = binding.etMail.text.toString()
        val code = binding.etCode.text.toString()

        if (isBindMode()) {

            // 走绑定邮箱流程
            state.request.bindEmail(email = mail, code = code)

        } else {

            // 走更换邮箱流程
            state.request.changeEmail(email = mail, code = code)
        }

    }
}
